package com.torvara.android.view.travel;

import android.view.View;

/**
 * The confirm button of the dialog that asks before a travel-shot coupon is taken: it places the
 * order.
 */
class TravelCouponDialogCallback implements View.OnClickListener {

    private final TravelGetCouponActivity activity;

    TravelCouponDialogCallback(TravelGetCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmOrder();
    }
}
