/*
 * Turns the order response into feedback. A failure always shows a toast and then reaches the
 * listener, if one is set. A success is logged as an analytics event and goes to the listener or,
 * when there is none, to the activity's result screen.
 */
package com.torvara.android.view.order;

import com.torvara.android.model.more.OrderModel;
import com.torvara.android.util.Analytics;
import com.torvara.library.controller.BusinessHandler;

import unnamed.BaseFragment2;
import unnamed.LoginHelper;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.RouteHost;
import unnamed.SubmitListener;
import unnamed.SubmitSuccessFragment;

class OrderSubmitHandler extends BusinessHandler {
  final OrderSubmitCallback callback;

  OrderSubmitHandler(OrderSubmitCallback callback, RouteHost host) {
    super(host);
    this.callback = callback;
  }

  @Override
  public void onFailure(RequestError error) {
    this.callback.activity.showSubmitFailure();
    SubmitListener submitListener = this.callback.listener;
    if (submitListener != null) {
        submitListener.onFailure(error);
    }
  }

  @Override
  public void onSuccess(Object result) {
    Analytics.sendEvent(this.callback.activity, "", "Submit_Success", "提交成功");
    // The cast comes before the listener check, so a result that is not an OrderModel throws even
    // when a listener is set.
    OrderModel orderModel = (OrderModel) result;

    SubmitListener submitListener = this.callback.listener;
      if (submitListener == null) {
          SubmitSuccessFragment submitSuccessFragment = this.callback.fragment;
          // With no listener and a fragment that is not a BaseFragment2, null included, the result
          // is not shown.
          if (submitSuccessFragment instanceof BaseFragment2) {
              this.callback.activity.handleOrderResult(submitSuccessFragment, orderModel);
          }
      } else {
        submitListener.onSuccess(result);
      }

    // Set to true under the current user id after every successful response, whatever code the
    // order model carries.
    PreferenceStore.getInstance("user_order_flag").putBoolean(LoginHelper.getUserId(), true);
  }
}
