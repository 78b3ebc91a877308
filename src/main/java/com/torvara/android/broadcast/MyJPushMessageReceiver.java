/*
 * Extends JPushMessageReceiver without overriding anything, so all inherited SDK behavior applies.
 */
package com.torvara.android.broadcast;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
}
