/*
 * Dispatches lifecycle events to HomeAdvertisingHelp: ON_RESUME calls onResume and ON_PAUSE calls
 * onPause, and other events are ignored. Dispatch stops at once when isLifecycleChanged is true.
 * When a MethodCallsLogger is supplied, its approveCall result decides whether each method runs.
 */
package com.torvara.android.view.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.LifecycleOwner;

public class HomeAdvertisingHelp_LifecycleAdapter implements GeneratedAdapter {
    final HomeAdvertisingHelp owner;

    HomeAdvertisingHelp_LifecycleAdapter(HomeAdvertisingHelp owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean isLifecycleChanged, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (isLifecycleChanged) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.owner.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.owner.onPause();
            }
            return;
        }
    }
}
