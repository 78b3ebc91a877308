/*
 * Starts payment for a standard order. A trade number cached in AppointmentOrderFragment decides
 * whether to pay that order again or create a new one. The create path writes the new trade number
 * back into that cache, so a later call with a model takes the pay-existing path. Replies are JSON
 * strings. Code "1" opens the cashier through PayActivity.startPay, other codes forward the server
 * msg to handlePayResult with true, and request or parse failures send a fixed message with false.
 */
package com.torvara.android.view.pay;

import android.text.TextUtils;

import com.torvara.android.model.profile.order.BasePayModel;
import com.torvara.android.model.profile.order.PayArgumentModel;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppointmentOrderFragment;
import unnamed.CommonApi;
import unnamed.EventBus;
import unnamed.LocalDbHelper;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;

public class NormalPayStrategy implements PayStrategy {

    @Override
    public void pay(final PayActivity activity, final BasePayModel payModel) {

        String tradeNo = AppointmentOrderFragment.getCachedType();
        // A cached trade number pays the existing order, otherwise a new order is created
        if (payModel != null && null != tradeNo && tradeNo.trim().length() > 0) {
            final String cacheTradeNo = tradeNo;
            new CommonApi(new ApiRequest2.RequestConfig().setForceRefresh(true)
                    .setCallback(new ProgressDialogHelper(activity))).createPayment(
                    new BusinessHandler(activity) {
                        @Override
                        public void onFailure(RequestError error) {
                            activity.handlePayResult("请求异常", false);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            try {
                                JSONObject json = new JSONObject((String) data);
                                String code = json.getString("code");
                                if ("1".equals(code)) {
                                    JSONObject dataObj = json.getJSONObject("data");
                                    // The trade number passed on is the cached one, not one read
                                    // from the reply. Here cashier_url is a plain string directly
                                    // inside data.
                                    activity.startPay(cacheTradeNo,
                                            dataObj.getString("cashier_url"), payModel.getPayChannel());
                                } else {
                                    String msg = json.optString("msg");
                                    activity.handlePayResult(msg, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.handlePayResult("支付失败", false);
                            }
                        }
                    }, cacheTradeNo, payModel.getPayChannel());

        } else if (payModel != null) {
            new CommonApi(
                    new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(activity)))
                    .createPayOrder(new BusinessHandler(activity) {
                        @Override
                        public void onFailure(RequestError error) {
                            activity.handlePayResult("请求异常", false);

                        }

                        @Override
                        public void onSuccess(Object data) {
                            try {
                                JSONObject json = new JSONObject((String) data);
                                String code = json.getString("code");
                                if ("1".equals(code)) {
                                    JSONObject dataObj = json.getJSONObject("data");
                                    String tradeNo1 = dataObj.optString("trade_no");
                                    // Only a non-empty trade number is cached and announced as
                                    // CREATED_ORDER on the pay_status_change bus. An empty one
                                    // still reaches startPay below.
                                    if (!TextUtils.isEmpty(tradeNo1)) {
                                        AppointmentOrderFragment.setCachedType(tradeNo1);
                                        EventBus.getInstance("pay_status_change").post(PayStatus.CREATED_ORDER);
                                    }
                                    if (payModel != null && !TextUtils.isEmpty(payModel.getCreator_name())) {
                                        // After each successful order creation, a non-empty
                                        // creator name is stored locally under the real_name
                                        // setting.
                                        LocalDbHelper.getInstance().saveSetting("real_name", payModel.getCreator_name());
                                    }
                                    activity.startPay(tradeNo1, dataObj.getString("cashier_url"), payModel.getPayChannel());
                                } else {
                                    String msg = json.optString("msg");
                                    activity.handlePayResult(msg, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.handlePayResult("支付失败", false);
                            }
                        }

                    }, (PayArgumentModel) payModel);
        }
    }
}
