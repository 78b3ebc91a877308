/*
 * Base for screens that submit a booking form. Each public submit method fills in defaults and
 * ends in submitOrderRequest, which asks for login and hands the form to OrderSubmitCallback.
 * Results come back through OrderSubmitHandler, which calls showSubmitFailure and
 * handleOrderResult here. userId is shared state: initView sets it and a login result refreshes
 * it.
 */
package com.torvara.android.view.order;

import android.os.Bundle;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.view.FragmentContainerActivity;

import unnamed.LoginHelper;
import unnamed.OrderResultCode;
import unnamed.OrderSubmitter;
import unnamed.SubmitListener;
import unnamed.SubmitSuccessFragment;

public abstract class BaseOrderActivity extends BaseActivity implements OrderSubmitter {

    /**
     * Empty until initView or a login result sets it.
     */
    protected String userId = "";

  @Override
  public void initView(Bundle savedInstanceState) {
    this.userId = LoginHelper.getDecodedAccount();
  }

    /**
     * Argument mapping: time becomes other; the
     * remaining form fields are sent empty.
     */
    public void submitOrder(String hotelName, String hotelAddress, String mobile, String weddingDate, String time, int hotelId,
                            final SubmitListener submitListener, final SubmitSuccessFragment fragment) {
        // Because this goes through submitOrderWithProgress, a progress text is shown while the
        // request runs.
        submitOrderWithProgress(hotelName, hotelAddress, mobile, "", "", "", weddingDate,"", time,hotelId,submitListener,fragment);
    }

    public void submitOrderWithProgress(String hotelName, String hotelAddress, String mobile, String wechat, String number, String squaremeter, String weddingDate, String scheduleWork,
                                        String other, int hotelId, final SubmitListener listener, final SubmitSuccessFragment fragment) {
        // A non-empty tips string makes the request show a progress dialog with that text while it
        // runs.
        submitOrderRequest(hotelName, hotelAddress, mobile, wechat, number, squaremeter, weddingDate, scheduleWork,
            other, "正在提交，请稍后...", hotelId, listener, fragment);
    }

    /**
     * A lead (a call or a visit asked for) sent as an order form without a progress text, so
     * nothing is shown while it runs; with no listener and no fragment its result is not shown.
     */
    public void submitOrderLeads(String hotelName, String hotelAddress, String mobile, String weddingDate, String scheduleWork,
                                 String other, int hotelId, final SubmitListener listener, final SubmitSuccessFragment fragment) {
        submitOrderRequest(hotelName, hotelAddress, mobile, "", "", "", weddingDate, scheduleWork, other, "", hotelId, listener, fragment);
    }

    @Override
    public void submitOrderRequest(final String hotelName, final String hotelAddress, final String mobile,
                                   final String wechat, final String number, final String squaremeter, final String weddingDate,
                                   final String scheduleWork, final String other, final String tips, final int hotelId, final SubmitListener listener,
                                   final SubmitSuccessFragment fragment) {
    // The form is sent only once login reports a result; a cancelled login sends nothing.
    LoginHelper.requireLogin(this, new OrderSubmitCallback(this, hotelId, tips, listener, fragment,
            hotelAddress, mobile, wechat, number, squaremeter, weddingDate, scheduleWork, other));
    }

    final void showSubmitFailure() {
    // Shown on every request failure, before any listener is told.
    showToast("预约失败，请重试！");
    }

    final void handleOrderResult(SubmitSuccessFragment fragment, OrderModel model) {
    // Progress is dismissed whatever code comes back.
    dismissProgress();
    if (OrderResultCode.success.getCode().equals(model.getCode())) {
        // The fragment is passed through a static field that is set before the container activity
        // is launched. Any other code shows the server's message as a toast.
        FragmentContainerActivity.pendingFragment = fragment;
        jumpActivity(FragmentContainerActivity.class);
    } else {
        showToast(model.getMsg());
    }
    }
}
