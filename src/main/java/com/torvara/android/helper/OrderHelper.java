/*
 * Turns an OerInfo into form parameters for a createorder request and reports the outcome to up to
 * two OrderCallback listeners. submit and submitBizOrder each fill their own fields, then share
 * postOrder. postOrder adds the common fields, posts on an IO thread and handles the reply on the
 * main thread. createOrder wraps loose values in an OerInfo and goes through submit. On success
 * the order id is passed to OrderTracker before any listener is told.
 */
package com.torvara.android.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.torvara.android.BaseApplication;
import com.torvara.android.bin.OerInfo;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import com.torvara.android.util.Analytics;
import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.AppEnvironment;
import unnamed.DateUtils;
import unnamed.LoginHelper;
import unnamed.OrderTracker;
import unnamed.TrackNameHelper;

public class OrderHelper {
    /**
     * Primary listener given to the constructor; it may be null, and every notify path checks for
     * that.
     */
    private OrderCallback callback;
    /**
     * Optional second listener set through setSecondaryCallback; it receives the same events,
     * always after the primary.
     */
    private OrderCallback secondaryCallback;

    public interface OrderCallback {
        void onSuccess(String msg);

        void onError(String error);
    }

    public OrderHelper(OrderCallback callback) {
        this.callback = callback;
    }

    /**
     * Calls the primary listener first, then the secondary, skipping whichever is null.
     */
    private void notifyError(String error) {
        if (callback != null)
            callback.onError(error);

        if (secondaryCallback != null)
            secondaryCallback.onError(error);
    }

    private void notifySuccess(String msg, String orderId) {
        // Tracking runs before the listeners and happens even when no listener is registered.
        OrderTracker.getInstance().trackPayment(orderId);
        if (callback != null)
            callback.onSuccess(msg);

        if (secondaryCallback != null)
            secondaryCallback.onSuccess(msg);
    }

    @SuppressLint("CheckResult")
    private void postOrder(HashMap<String, String> params, OerInfo infoQuery) {
        // These common keys replace any same-named value the caller already put, because
        // HashMap.put overwrites.
        params.put("order_from", infoQuery.getOrder_from());
        // A null or empty service type falls back to "1"; for example "" sends "1", while "3"
        // sends "3".
        if (TextUtils.isEmpty(infoQuery.getService_type())) {
            params.put("service_type", "1");
        } else {
            params.put("service_type", infoQuery.getService_type());
        }
        params.put("city", AppEnvironment.getCurrentCity().getId());
        params.put("mobile", LoginHelper.getDecodedAccount());
        params.put("act", "createorder");

        // The post runs on Schedulers.io() and the identity map passes the body through unchanged.
        // observeOn moves handling to the main thread, so listeners may update UI directly.
        ApiEndpoints.nClient.post(params)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A null or empty body is reported with the same message as a thrown
                        // network error.
                        if (TextUtils.isEmpty(s)) {
                            notifyError("请求失败...");
                        } else {
                            ApiResponse result = new ApiResponse(s);
                            if (result.isSuccess()) {
                                // Appending "" turns a null service type into the text "null"
                                // here, even though the request itself sent "1" for it.
                                Analytics.INSTANCE.trackOrder(infoQuery, infoQuery.getService_type() + "");
                                // The order_id is read from inside the data payload, and that
                                // whole data string becomes the msg given to listeners.
                                String orderId = result.getValue(result.getData(), "order_id");
                                notifySuccess(result.getData(), orderId);
                            } else {
                                notifyError(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyError("请求失败...");
                    }
                });

        // This event is sent right after the asynchronous request starts, not when it finishes, so
        // it fires whether or not the order succeeds.
        final Map<String, String> map = new HashMap<>();
        map.put("userid", LoginHelper.getUserId());
        // The orderid here is a minute-resolution timestamp from DateUtils, not the id the server
        // returns. The amount is always "1".
        map.put("orderid", DateUtils.currentTimestampMinute());
        map.put("item", infoQuery.getOrder_from());
        map.put("amount", "1");
        MobclickAgent.onEvent(BaseApplication.getInstance2().getApplicationContext(), "__submit_payment", map);
    }

    @SuppressLint("CheckResult")
    public void submit(OerInfo infoQuery) {
        // Fills the hotel-style order fields. Null values are stored as null, since HashMap
        // accepts null values.
        final HashMap<String, String> params = new HashMap<>();
        params.put("region", infoQuery.getRegion());
        params.put("price", infoQuery.getPrice());
        params.put("desk", infoQuery.getDesk());
        params.put("date", infoQuery.getDate());
        params.put("hotel", infoQuery.getHotel());
        params.put("hotel_id", infoQuery.getHotel_id());
        params.put("hotel_class", infoQuery.getHotel_class());
        params.put("user_name", infoQuery.getUsername());
        // The remark key is sent only when it has text; submitBizOrder, by contrast, always puts
        // it.
        if (!TextUtils.isEmpty(infoQuery.getRemark())) {
            params.put("remark", infoQuery.getRemark());
        }

        postOrder(params, infoQuery);
    }

    /**
     * Builds a fresh OerInfo from the arguments and sends it through submit. The from code is
     * turned into the order_from name by TrackNameHelper.
     */
    public void createOrder(String shopId, String date, int from, String price, String shopLevel, String userPhone) {
        OerInfo _order_db = new OerInfo();
        _order_db.setDesk(date);
        _order_db.setMobile(userPhone);
        _order_db.setPrice(price);
        _order_db.setHotel_class(shopLevel);
        _order_db.setHotel_id(shopId);
        String _order_from = TrackNameHelper.getTrackName(from);
        _order_db.setOrder_from(_order_from);
        submit(_order_db);
    }

    public void setSecondaryCallback(OrderCallback secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
    }

    /**
     * Sends the business variant: the id and name come from the hotel id and hotel fields, under
     * the biz_id and biz_name keys.
     */
    public void submitBizOrder(OerInfo infoQuery) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("biz_id", infoQuery.getHotel_id());
        params.put("biz_name", infoQuery.getHotel());
        params.put("remark", infoQuery.getRemark());

        postOrder(params, infoQuery);
    }
}
