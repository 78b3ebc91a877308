package com.torvara.android.view.weddingCelebration;

import android.view.View;

import unnamed.LoginCallback;

/**
 * Takes the celebration coupon once the user is logged in. The copywriter setting decides how:
 * "1" asks in a dialog first and takes it on confirm; any other value takes it at once. A
 * cancelled login takes nothing.
 */
class CelebrationCouponOrderCallback implements LoginCallback {

    private final WeddingCelebrationGetCouponActivity activity;
    private final String confirmMode;

    CelebrationCouponOrderCallback(WeddingCelebrationGetCouponActivity activity, String confirmMode) {
        this.activity = activity;
        this.confirmMode = confirmMode;
    }

    @Override
    public void onLoginResult(boolean success) {
        if ("1".equals(confirmMode)) {
            activity.showExcutePopbox("立刻领取优惠券，领取成功后，商家会联系您告知具体优惠使用。", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.fetchCoupons();
                }
            });
        } else {
            activity.fetchCoupons();
        }
    }
}
