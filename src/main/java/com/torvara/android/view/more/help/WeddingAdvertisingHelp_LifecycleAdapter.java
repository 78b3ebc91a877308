/*
 * Routes lifecycle events to the helper: ON_RESUME calls onResume, ON_PAUSE calls onPause, and any
 * other event does nothing.
 */
package com.torvara.android.view.more.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WeddingAdvertisingHelp_LifecycleAdapter implements GeneratedAdapter {
    final WeddingAdvertisingHelp host;

    WeddingAdvertisingHelp_LifecycleAdapter(WeddingAdvertisingHelp host) {
        this.host = host;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY dispatches are ignored, since the helper has no ON_ANY method.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present, the method runs only if the logger approves that name, which
            // prevents a second call in the same dispatch.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                host.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                host.onPause();
            }
            return;
        }
    }
}
