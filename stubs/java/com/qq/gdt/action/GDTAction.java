/* Stand-in for the Tencent GDT ad-conversion SDK (com.qq.gdt.action), which no registry serves: an ad service, so
 * the conversion is only written to the log. */
package com.qq.gdt.action;

import android.util.Log;

public class GDTAction {

    public static void logAction(String actionType) {
        Log.d("GDTAction", actionType);
    }
}
