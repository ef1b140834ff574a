/*
 * Lazily creates one process-wide Otto bus, allowing posts from any thread, and hands that same
 * instance to every caller.
 */
package com.zalmebex.carhub.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/*
 * EventBus全局 
 */
public final class EventBusProvider {
    private static EventBusMain BUS =null;

    public static Bus getInstance() {
    	if(BUS == null )BUS = new EventBusMain(ThreadEnforcer.ANY);
        return BUS;
    }
}
