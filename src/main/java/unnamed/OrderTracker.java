/*
 * A process-wide singleton for order tracking. trackPayment and trackOrder read the user id from
 * the "user_info" preference store, defaulting to an empty string, and pass it to track with a
 * fixed cash value of 1000 and currency "CNY".
 */
package unnamed;

import com.torvara.android.model.more.OrderModel;

/// <summary>
/// 订单监测
/// </summary>
public class OrderTracker {

    private static OrderTracker instance = null;


    private OrderTracker() {
    }

    public static OrderTracker getInstance(){
        if (instance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (OrderTracker.class){
                if (instance == null){
                    instance = new OrderTracker();
                }
            }
        }

        return instance;
    }

    public void onEvent(String eventId, String describe) {
        String userId = PreferenceStore.getInstance("user_info")
                .getString("no_encrypt_user_id", "");
    }


    public void onError(String errorMessage) {
    }


    /// <summary>
    /// 订单
    /// </summary>
    /// <param name="orderId">订单Id</param>
    /// <param name="currency">货币类型 比如 CNY：人民币</param>
    public void track(String userId, String orderId, int cash, String currency) {
    }
    public void trackPayment(String orderId) {
        track(PreferenceStore.getInstance("user_info").getString("no_encrypt_user_id", ""),
                orderId, 1000, "CNY");
    }
    public void trackOrder(Object order) {
        // A null argument, or anything other than an OrderModel, is ignored without any error.
        if (order == null) {
            return;
        }
        if (order instanceof OrderModel) {
            OrderModel orderModel = (OrderModel) order;
            track(PreferenceStore.getInstance("user_info").getString("no_encrypt_user_id", ""),
                    orderModel.getOrder_id(), 1000, "CNY");
        }
    }
}
