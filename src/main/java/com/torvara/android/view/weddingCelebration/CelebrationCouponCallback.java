package com.torvara.android.view.weddingCelebration;

import android.os.Bundle;

import com.torvara.android.R;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.library.controller.BusinessHandler;

import unnamed.BlankPage;
import com.torvara.android.model.more.CodeMsgModel;
import unnamed.RequestError;
import unnamed.RouteHost;
import unnamed.ServicePhoneProvider;

/**
 * The answer to taking a celebration coupon: a CodeMsgModel opens the success page, with the
 * service phone to wait for; a failure leaves the user on the coupon page.
 */
class CelebrationCouponCallback extends BusinessHandler {

    private final WeddingCelebrationGetCouponActivity activity;

    CelebrationCouponCallback(RouteHost host, WeddingCelebrationGetCouponActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        if (body instanceof CodeMsgModel) {
            BlankPage fragment = new BlankPage();
            Bundle bundle = new Bundle();
            bundle.putInt("resourceId", R.drawable.ic_submit_success);
            bundle.putString("successTitle", "优惠券领好啦");
            bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + ServicePhoneProvider.getServicePhone());
            fragment.setArguments(bundle);
            FragmentContainerActivity.pendingFragment = fragment;
            activity.jumpActivity(FragmentContainerActivity.class);
        }
    }

    @Override
    public void onFailure(RequestError error) {
    }
}
