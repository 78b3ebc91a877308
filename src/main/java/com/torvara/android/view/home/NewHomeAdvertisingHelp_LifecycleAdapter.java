/*
 * Dispatches lifecycle events to NewHomeAdvertisingHelp: ON_RESUME calls onResume, ON_PAUSE calls
 * onPause, and other events and the ON_ANY pass are ignored. When a MethodCallsLogger is supplied,
 * the call runs only if the logger approves it, which keeps one method from running twice for the
 * same event.
 */
package com.torvara.android.view.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.LifecycleOwner;

public class NewHomeAdvertisingHelp_LifecycleAdapter implements GeneratedAdapter {
  final NewHomeAdvertisingHelp helper;

  NewHomeAdvertisingHelp_LifecycleAdapter(NewHomeAdvertisingHelp help) {
    helper = help;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume",1)) {
        helper.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause",1)) {
        helper.onPause();
      }
      return;
    }
  }
}
