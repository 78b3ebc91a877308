/*
 * Sends lifecycle events from androidx.lifecycle to StatisticsLifecycleObserver, one event at a
 * time. Create, start, resume, pause and destroy events each go to the matching observer method,
 * and any other event is ignored. When a MethodCallsLogger is passed, a method runs only if
 * approveCall accepts its name with call type 1.
 */
package com.torvara.android.controller;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

// Dispatches lifecycle events to the observer's annotated methods.
public class StatisticsLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final StatisticsLifecycleObserver mReceiver;

    StatisticsLifecycleObserver_LifecycleAdapter(StatisticsLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger validator) {
        boolean hasValidator = validator != null;
        // The observer has no ON_ANY handlers, so a pass with onAny true calls nothing.
        if(!onAny) {
            if(event == Lifecycle.Event.ON_CREATE) {
                // With no validator the call goes straight through; with one, a rejected
                // approveCall skips the method.
                if(!hasValidator || validator.approveCall("onCraete", 1)) {
                    this.mReceiver.onCraete();
                }

            } else if(event == Lifecycle.Event.ON_RESUME) {
                if(!hasValidator || validator.approveCall("onResume", 1)) {
                    this.mReceiver.onResume();
                }

            } else if(event == Lifecycle.Event.ON_PAUSE) {
                if(!hasValidator || validator.approveCall("onPause", 1)) {
                    this.mReceiver.onPause();
                }

            } else if(event == Lifecycle.Event.ON_DESTROY) {
                if(!hasValidator || validator.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                }

            } else if(event == Lifecycle.Event.ON_START) {
                if(!hasValidator || validator.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }

            }
        }
    }
}
