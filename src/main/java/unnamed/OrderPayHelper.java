/*
 * Runs the first-payment step for an appointment. After a login check, it asks OrderStatusApi
 * whether payment has started and then queues either a PayDetailFragment or an
 * OrderStartFirstPayFragment in FragmentContainerActivity.pendingFragment before asking the
 * callback to open that activity. Hand-off state lives in static fields on
 * AppointmentOrderFragment and FragmentContainerActivity. One shared instance holds the
 * OrderCallback, which ignores all events until setCallback replaces it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.profile.order.OrderStatusModel;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.library.controller.BusinessHandler;

public class OrderPayHelper {
    /**
     * Created on the first getInstance call and shared by every caller, so its callback is shared
     * as well.
     */
    private static OrderPayHelper instance;
    /**
     * Picked by reservation type in onLoginResult: index 0 for hotel and any unlisted type, 1 for
     * wedding and lvpai, 2 for ceremony.
     */
    private String[] tipTexts = {"返利额度与合同总金额有关，请慎重填写", "全额付款更享优惠", "返利额度与支付金额有关，请慎重填写"};
    private OrderCallback callback = new DefaultOrderCallback();

    public static OrderPayHelper getInstance() {
        if (instance == null) {
            instance = new OrderPayHelper();
        }
        return instance;
    }

    /**
     * routeHost is cast to BaseActivity for the login check. reservationType is compared with
     * equals and appointmentModel supplies the biz ID for the request, so both are dereferenced.
     */
    public void pay(final RouteHost routeHost, final AppointmentModel appointmentModel, final String from, final String reservationType) {
        LoginHelper.requireLogin((BaseActivity) routeHost, new LoginCallback() {

            @Override
            public void onLoginResult(boolean isLoginSuccess) {
                // This default covers any unlisted type. For example, "lvpai" switches to
                // tipTexts[1] and "ceremony" to tipTexts[2].
                String tipText = tipTexts[0];
                if (reservationType.equals("hotel")) {
                    tipText = tipTexts[0];
                } else if (reservationType.equals("wedding")||reservationType.equals("lvpai")) {
                    tipText = tipTexts[1];
                } else if (reservationType.equals("ceremony")) {
                    tipText = tipTexts[2];
                }
                // Written before the status request is sent, whatever its outcome.
                AppointmentOrderFragment.reservationType = reservationType;

                // The copy exists because tipText is reassigned above, so the anonymous handler
                // cannot capture it directly.
                final String desText = tipText;
                OrderStatusApi request2 = new OrderStatusApi(new ApiRequest2.RequestConfig().build());
                request2.checkFirstPay(new BusinessHandler(routeHost) {
                    @Override
                    public void onFailure(RequestError error) {
                        // On a failed request the flow ends here, and onStart is not called on
                        // this path.
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // onStart fires on every success response, even when the data is not an
                        // OrderStatusModel or its code is not "1".
                        callback.onStart();
                        if (data instanceof OrderStatusModel) {

                            OrderStatusModel model = (OrderStatusModel) data;
                            // Only code "1" continues; any other code passes model.getMsg() to
                            // showToast.
                            if (model.getCode().equals("1")) {
                                // Status "0" opens the pay detail screen and caches the trade
                                // number. Any other status, including null, opens the first-pay
                                // form.
                                if ("0".equals(model.getStatus())) {
                                    PayDetailFragment PayDetailFragment = new PayDetailFragment();
                                    AppointmentOrderFragment.setCachedType(model.getTrade_no());
                                    Bundle bundle = new Bundle();

                                    // biz_id is added only when a model with a non-empty ID is
                                    // present.
                                    if (appointmentModel != null && !TextUtils.isEmpty(appointmentModel.getBizID())) {
                                        bundle.putString("biz_id", appointmentModel.getBizID());
                                    }
                                    PayDetailFragment.setArguments(bundle);
                                    // The fragment is handed over through a static field that is
                                    // set before jumpActivity is called.
                                    FragmentContainerActivity.pendingFragment = PayDetailFragment;
                                    callback.jumpActivity(FragmentContainerActivity.class);
                                } else {

                                    // Clears the cached trade number that the status "0" path
                                    // stores.
                                    AppointmentOrderFragment.setCachedType("");
                                    OrderStartFirstPayFragment fragment = new OrderStartFirstPayFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("appointment_model", appointmentModel);
                                    bundle.putSerializable("contract_amount", model.getContract_amount());
                                    bundle.putString("happy_credit", model.getHappy_credit());
                                    if (!TextUtils.isEmpty(model.getOrder_serno())) {
                                        bundle.putString("order_serno", model.getOrder_serno());
                                    }
                                    bundle.putString("biz_name", "商家名:  " + appointmentModel.getBizName());
                                    bundle.putString("biz_id", appointmentModel.getBizID());
                                    if (!TextUtils.isEmpty(appointmentModel.getAppointmentPrice())) {
                                        bundle.putString("totalAmount", appointmentModel.getAppointmentPrice());
                                    }
                                    bundle.putString("des_txt", desText);
                                    bundle.putString("service_type", reservationType);
                                    fragment.setArguments(bundle);
                                    FragmentContainerActivity.pendingFragment = fragment;
                                    callback.jumpActivity(FragmentContainerActivity.class);
                                    // Swipe-back is switched on for status "1" and off for "2",
                                    // and it is left unchanged for any other status. This runs
                                    // after jumpActivity.
                                    if ("1".equals(model.getStatus())) {
                                        AppointmentOrderFragment.swipeBackEnabled = true;
                                    } else if ("2".equals(model.getStatus())) {
                                        AppointmentOrderFragment.swipeBackEnabled = false;
                                    }
                                }
                            } else {
                                callback.showToast(model.getMsg());
                            }
                        } else {
                            // Data that is not an OrderStatusModel produces an empty message.
                            callback.showToast("");
                        }
                    }
                }, appointmentModel.getBizID(), from, reservationType);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The handlers read this field when they fire, so a new callback also receives responses to
     * requests that are already in flight.
     */
    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }


    /**
     * Ignores every event, so pay works before setCallback is called.
     */
    class DefaultOrderCallback implements OrderCallback {

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void jumpActivity(Class fragmentContainerActivityClass) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStart() {

        }
    }

    /**
     * onStart follows each successful response and onFinish a failed one; showToast carries error
     * messages and jumpActivity opens the container.
     */
    public interface OrderCallback {

        void showToast(String msg);

        void jumpActivity(Class fragmentContainerActivityClass);

        void onFinish();

        void onStart();
    }
}
