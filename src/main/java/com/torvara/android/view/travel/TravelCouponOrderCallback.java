package com.torvara.android.view.travel;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvara.android.R;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2.RequestConfig;
import unnamed.AppEnvironment;
import unnamed.AppInfo;
import unnamed.BlankPage;
import unnamed.LoginCallback;
import unnamed.NumberUtils;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.SubmitSuccessFragment;
import unnamed.TrackNameHelper;
import unnamed.WeddingApi;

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
        WeddingApi api = new WeddingApi(new RequestConfig().setCallback(new ProgressDialogHelper(activity)).build());
        api.submitOrder(new BusinessHandler(activity) {

            @Override
            public void onSuccess(Object body) {
                if (body instanceof CodeMsgModel) {
                    SubmitSuccessFragment fragment = new BlankPage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("resourceId", R.drawable.ic_submit_success_3);
                    bundle.putString("successTitle", "优惠券领好啦");
                    String phone = activity.thirdCall;
                    if (TextUtils.isEmpty(phone)) {
                        phone = NumberUtils.getServicePhone();
                    }
                    bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + phone);
                    fragment.setArguments(bundle);
                    FragmentContainerActivity.pendingFragment = fragment;
                    activity.jumpActivity(FragmentContainerActivity.class);
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, activity.bizId, "", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), activity.orderFrom),
                AppInfo.getDeviceId(), AppInfo.getChannel(), "");
    }
}
