package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvara.android.BaseActivity;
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
 * Orders a coupon series of a wedding photo studio: after login the order goes to the wedding
 * order api with the source (orderFrom) in its track name, and a success page tells the user
 * that the studio will call. The studio's phone is shown there, or the service phone when it
 * has none.
 */
public class OrderHelper {

    static void startOrder(final BaseActivity activity, final String bizId, final String seriesId,
                           final String phone, final int orderFrom) {
        unnamed.OrderHelper.placeOrder(activity, new LoginCallback() {
            @Override
            public void onLoggedIn(boolean success) {
                submitOrder(activity, bizId, seriesId, phone, orderFrom, "提交成功，正在为您安排");
            }
        });
    }

    /**
     * Sends the order and, on a CodeMsgModel answer, opens the success page under the given title
     * with the shop's phone (the service phone when the shop has none).
     */
    public static void submitOrder(final BaseActivity activity, String bizId, String seriesId, final String phone,
                                   int orderFrom, final String successTitle) {
        WeddingApi api = new WeddingApi(new RequestConfig().setCallback(new ProgressDialogHelper(activity)).build());
        api.submitOrder(new BusinessHandler(activity) {

            @Override
            public void onSuccess(Object body) {
                // Only a CodeMsgModel body opens the success page.
                if (body instanceof CodeMsgModel) {
                    SubmitSuccessFragment fragment = new BlankPage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("resourceId", R.drawable.ic_submit_success_3);
                    bundle.putString("successTitle", successTitle);
                    String callPhone = phone;
                    if (TextUtils.isEmpty(callPhone)) {
                        callPhone = NumberUtils.getServicePhone();
                    }
                    bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + callPhone);
                    fragment.setArguments(bundle);
                    FragmentContainerActivity.pendingFragment = fragment;
                    activity.jumpActivity(FragmentContainerActivity.class);
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, bizId, seriesId, TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), orderFrom),
                AppInfo.getDeviceId(), AppInfo.getChannel(), "");
    }
}
