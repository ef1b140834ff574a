// Replacement of the com.hy.frame framework (not served by any registry): BaseApplication.
package com.hy.frame.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局数据存取，并记录打开的界面，exit() 时全部关闭
 */
public class BaseApplication extends Application {

    private final HashMap<String, Object> values = new HashMap<String, Object>();
    private final List<Activity> acts = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                acts.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                acts.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /** 关闭所有打开的界面 */
    public void exit() {
        for (Activity act : new ArrayList<Activity>(acts)) {
            act.finish();
        }
    }
}
