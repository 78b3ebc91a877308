package com.torvara.android.view.more.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.d;

import unnamed.LifecycleOwner;
import unnamed.MethodCallLogger;

/**
 * Routes only ON_RESUME and ON_PAUSE to the host; every other event is ignored.
 */
public class WeddingAdvertisingHelp_LifecycleAdapter implements d {
    final WeddingAdvertisingHelp host;

    WeddingAdvertisingHelp_LifecycleAdapter(WeddingAdvertisingHelp host) {
        this.host = host;
    }

    public void a(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallLogger logger) {
        boolean hasLogger = logger != null;
        // The host has no any-event handlers, so calls flagged onAny do nothing.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is present, the method runs only if hasCalledMethod returns true for
            // it.
            if (!hasLogger || logger.hasCalledMethod("onResume", 1)) {
                host.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.hasCalledMethod("onPause", 1)) {
                host.onPause();
            }
            return;
        }
    }
}
