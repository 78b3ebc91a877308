/*
 * Connects an OrderDialog to an OrderHelper. The constructor builds the dialog, registers this
 * object as its callback and creates the submitter. When the dialog asks to submit, the OerInfo
 * stored by setPendingInfo is sent through the submitter. setPendingInfo has to be called before
 * the user submits, or the request is dropped.
 */
package com.torvara.android.helper;

import android.app.Activity;

import com.torvara.android.bin.OerInfo;

import unnamed.DynamicPermissionsHelper;
import unnamed.OrderDialog;

public class OrderDialogHelper implements OrderDialog.Callback, OrderHelper.OrderCallback {

    private Activity activity;
    private DynamicPermissionsHelper request;
    private OrderDialog dialog;
    private OrderHelper submitter;
    private OerInfo pendingInfo;

    public OrderDialogHelper(Activity activity, DynamicPermissionsHelper request, String title) {
        this.activity = activity;
        this.request = request;
        // setupDialog must run before setDialogTitle, because the dialog field stays null until
        // setupDialog creates it.
        setupDialog();
        dialog.setDialogTitle(title);
    }

    private void setupDialog() {
        dialog = new OrderDialog(activity, request);
        dialog.setCallback(this);
        // Passing this makes the helper's onSuccess and onError below receive the result of every
        // submit.
        submitter = new OrderHelper(this);
    }

    @Override
    public void submitOrder(String userPhone) {
        // With no pending info nothing is posted and neither callback fires, so the dialog gets no
        // response at all.
        if (pendingInfo != null) {
            submitter.submit(pendingInfo);
        }
    }

    public void setPendingInfo(OerInfo pendingInfo) {
        this.pendingInfo = pendingInfo;
    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onError(String error) {

    }
}
