package com.torvara.android.view.travel;

import unnamed.ResultCallback3;

/**
 * Closes the coupon page when an order is posted on the "activity_exorder" bus.
 */
class TravelOrderListener implements ResultCallback3 {

    private final TravelGetCouponActivity activity;

    TravelOrderListener(TravelGetCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.finish();
    }
}
