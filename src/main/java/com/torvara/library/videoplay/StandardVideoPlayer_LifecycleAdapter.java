/*
 * Routes lifecycle events to StandardVideoPlayer without reflection: ON_PAUSE calls onPause,
 * ON_DESTROY calls onDestroy, and every other event is ignored.
 */
package com.torvara.library.videoplay;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class StandardVideoPlayer_LifecycleAdapter implements GeneratedAdapter {

    final StandardVideoPlayer player;

    StandardVideoPlayer_LifecycleAdapter(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                                    boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The player has no ON_ANY method, so the onAny pass returns at once. When a logger is
        // given, each call goes ahead only if approveCall allows it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                player.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                player.onDestroy();
            }
            return;
        }
    }

}
