package com.torvara.android.view.weddingCelebration;

import unnamed.ResultCallback3;

/**
 * Closes the coupon page when an order is posted on the "activity_exorder" bus.
 */
class CelebrationOrderListener implements ResultCallback3 {

    private final WeddingCelebrationGetCouponActivity activity;

    CelebrationOrderListener(WeddingCelebrationGetCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.finish();
    }
}
