/*
 * Otto Bus that always delivers to subscribers on the main thread: a post from the main thread
 * dispatches at once, while a post from any other thread is queued on a main-looper Handler and
 * dispatched when that Runnable runs.
 */
package com.zalmebex.carhub.service;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/*
 * 在主线程分发事件的 Bus：MQTT 和定位线程 post 的事件都转到主线程再交给页面
 */
public class EventBusMain extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventBusMain(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBusMain.super.post(event);
                }
            });
        }
    }
}
