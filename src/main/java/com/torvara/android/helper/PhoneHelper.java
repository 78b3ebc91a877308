package com.torvara.android.helper;

import android.app.Activity;

import com.torvara.android.bin.OerInfo;

import unnamed.CallDialog;
import unnamed.DynamicPermissionsHelper;

/**
 * Calls a hotel from its pages: the call dialog offers the hotel's number, and the pending order
 * information (the hotel and where the call came from) is submitted as an order when the dialog
 * is shown, so the call is followed up. The dialer needs no permission, so the page's permission
 * helper is not asked.
 */
public class PhoneHelper {
    private final Activity activity;
    private final String phone;
    private OerInfo pendingInfo;

    public PhoneHelper(Activity activity, DynamicPermissionsHelper permissionsHelper, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void setPendingInfo(OerInfo pendingInfo) {
        this.pendingInfo = pendingInfo;
    }

    public void showDialog() {
        if (pendingInfo != null) {
            new OrderHelper(null).submit(pendingInfo);
            pendingInfo = null;
        }
        new CallDialog(activity, phone).show();
    }
}
