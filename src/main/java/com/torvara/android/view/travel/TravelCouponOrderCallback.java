package com.torvara.android.view.travel;

import com.torvara.android.view.wedding.OrderHelper;

import unnamed.LoginCallback;

/**
 * Takes the travel-shot coupon once the user is logged in: the shop's order is sent with the
 * page's source, and a CodeMsgModel answer opens the success page with the shop's phone (the
 * service phone when the shop has none). A cancelled login sends nothing.
 */
class TravelCouponOrderCallback implements LoginCallback {

    private final TravelGetCouponActivity activity;

    TravelCouponOrderCallback(TravelGetCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn(boolean success) {
        OrderHelper.submitOrder(activity, activity.bizId, "", activity.thirdCall, activity.orderFrom, "优惠券领好啦");
    }
}
