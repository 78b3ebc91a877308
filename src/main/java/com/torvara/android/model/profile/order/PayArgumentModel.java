/*
 * Extends the base payment arguments with a goods id and name, service type, order id, seller id
 * and contract amount, each a String with a plain getter and setter.
 */
package com.torvara.android.model.profile.order;

/**
 * As a BasePayModel it also carries the channel, amount and discount fields, and the base
 * setDiscountInfo applies to it unchanged.
 */
public class PayArgumentModel extends BasePayModel {
    //补充商品Id
    private String common_id;
    //补充商品名称
    private String product_name;
    //服务类型
    private String service_type;
    //补充订单号
    private String order_id;
    //补充商家id
    private String seller_id;
    //合同金额
    private String contract_amount;

    public String getCommon_id() {
        return common_id;
    }

    // 设置商品Id
    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    // 设置商品名称
    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    // 设置订单号
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getService_type() {
        return service_type;
    }

    // 设置服务类型
    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getContract_amount() {
        return contract_amount;
    }

    public void setContract_amount(String contract_amount) {
        this.contract_amount = contract_amount;
    }

    @Override
    public String toString() {
        // Prints only the fields declared here; inherited values such as channel, amount and the
        // discount flag are not in the string, so log them separately when debugging a payment.
        return "PayArgumentModel{" +
                "common_id='" + common_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", order_id='" + order_id + '\'' +
                ", service_type='" + service_type + '\'' +
                ", seller_id='" + seller_id + '\'' +
                ", contract_amount='" + contract_amount + '\'' +
                '}';
    }
}
