/*
 * Declares the single pay entry point that each order-type strategy implements, plus the channel,
 * status and order-type constants they share. The interface extends Serializable, so strategies
 * can go through Java serialization.
 */
package com.torvara.android.view.pay;

import com.torvara.android.model.profile.order.BasePayModel;

import java.io.Serializable;

public interface PayStrategy extends Serializable{

    void pay(PayActivity activity, BasePayModel model);

    public enum PayChannel {
        ALIPAY("ALIPAY"), WXPAY("WXPAY"), POS("POS"), UNIONPAY("UNIONPAY"),JIKELOAN("JIKELOAN"), QDDLOAN("QDDLOAN");

        private String value;

        PayChannel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum PayStatus {
        PAYING, PAY_UNABLE, PAY_CANCEL, CREATED_ORDER, CHANNEL_PAY
    }

    public enum OrderType {
        TRADITION,WEDDING_CAR,HONEYMOON
    }
}
