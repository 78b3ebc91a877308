/*
 * Routes lifecycle events to UpDataAPKObserver: ON_CREATE calls onCreate, ON_DESTROY calls
 * onDestroy, and every other event, plus any onAny dispatch, does nothing.
 */
package com.torvara.android.observer;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.LifecycleOwner;

/**
 * Generated Lifecycle adapter for {@link UpDataAPKObserver}.
 */
public class UpDataAPKObserver_LifecycleAdapter implements GeneratedAdapter {
    final UpDataAPKObserver observer;

    UpDataAPKObserver_LifecycleAdapter(UpDataAPKObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger present, the method runs only if approveCall allows this name and call
            // type, which keeps the same observer method from running twice for one event.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                observer.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                observer.onDestroy();
            }
            return;
        }
    }

}
