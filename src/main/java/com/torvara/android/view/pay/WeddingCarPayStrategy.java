/*
 * Starts payment for a wedding-car order. If the model already has a trade number, it asks
 * WeddingCarApi to pay that order again; otherwise it creates a new order from the model. Both
 * requests show a progress-dialog callback and parse the reply as a JSON string. Code "1" opens
 * the cashier via PayActivity.startPay, other codes pass the server msg to handlePayResult with
 * true, and request or parse failures pass a fixed message with false.
 */
package com.torvara.android.view.pay;

import android.text.TextUtils;

import com.torvara.android.model.profile.order.BasePayModel;
import com.torvara.android.model.profile.order.PayCarArgumentModel;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.EventBus;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.WeddingCarApi;

public class WeddingCarPayStrategy implements PayStrategy {

    @Override
    public void pay(final PayActivity activity, BasePayModel model) {
        // A null model sends nothing and reports nothing to the activity.
        if (model == null) {
            return;
        }
        final String tradeNo = model.getTrade_no();

        // An existing trade number pays the existing order, otherwise a new order is created
        if (!TextUtils.isEmpty(tradeNo)) {
            new WeddingCarApi(new ApiRequest2.RequestConfig().setForceRefresh(true)
                    .setCallback(new ProgressDialogHelper(activity))).repayOrder(new BusinessHandler(activity) {
                @Override
                public void onFailure(RequestError error) {
                    activity.handlePayResult("请求异常", false);
                }

                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        // Android's getString coerces values, so {"code":1} also yields "1". A
                        // missing code throws and is handled by the catch below.
                        String code = json.getString("code");
                        if ("1".equals(code)) {
                            JSONObject dataObj = json.getJSONObject("data");
                            // The URL is nested as data.cashier_url.cashier_url. A missing inner
                            // object or key throws inside the try and is reported as a failure.
                            activity.startPay(tradeNo, dataObj.optJSONObject("cashier_url").getString("cashier_url"), model.getPayChannel());
                        } else {
                            String msg = json.optString("msg");

                            activity.handlePayResult(msg, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.handlePayResult("支付失败", false);
                    }

                }
            }, model.getTrade_no(),model.getOrderFrom(), model.getPayChannel());

        } else {
            new WeddingCarApi(new ApiRequest2.RequestConfig().setForceRefresh(true)
                    .setCallback(new ProgressDialogHelper(activity))).createOrder(new BusinessHandler(activity){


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
                            JSONObject dataObj = json.optJSONObject("data");
                            // The finish event is posted before the payment page opens, whether or
                            // not data is present.
                            EventBus.getInstance("wedding_car_order_success_finish_activity").post(null);
                            if (dataObj instanceof JSONObject) {
                                // The trade number comes from the created order in the reply, and
                                // is empty when absent.
                                activity.startPay(dataObj.optString("trade_no"), dataObj.optJSONObject("cashier_url").optString("cashier_url"),
                                        model.getPayChannel());
                            }

                        } else {
                            String msg = json.optString("msg");

                            activity.handlePayResult(msg, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.handlePayResult("支付失败", false);
                    }
                }

            }, (PayCarArgumentModel) model);
        }
    }
}
