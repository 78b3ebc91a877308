/*
 * Holds the details of one paid order: merchant, order number, payer, time, amount due and paid,
 * cash-back text and amount, trade status, discounts and the unified checkout order number, all as
 * Strings with plain accessors. The three discount fields and order_serno start as empty strings
 * while the rest start null, so only the latter need null checks when they have not been set.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

public class OrderPayDetailModel extends BaseLayer {
    /**
     * The accessors for biz_id and creator_name are named getBizId and getCreatorName, so search
     * by the camel-case name when tracing where these fields are read.
     */
    private String biz_id;// 商家ID
    private String payOrder;// "订单号": "201208036584592806",
    private String payUserName;// "用户名称": "",
    private String payDate;// "支付时间": "xxxxxxx",
    /**
     * shouldPay and payMoney are separate texts; the class does not compute one from the other or
     * from the discounts, so any difference between them comes from whoever set them.
     */
    private String shouldPay;// "应付金额": 123456,
    private String payMoney;// "实付金额": "#####"
    private String cashBackTxt;// 返现文案
    private String cashBack;// "返现金币": "50"
    private String tradeStatus;
    private String totalPrice;
    private String bizName;
    /**
     * Because these three start at "", a getter returns an empty string rather than null when no
     * discount was recorded; a setter given null still stores null.
     */
    private String balanceDiscount = "";    //金币优惠金额
    private String couponDiscount = "";     //优惠券优惠信息
    /**
     * couponType is kept as text, and comparing it against the two codes listed beside it is left
     * to the caller.
     */
    private String couponType = "";         //优惠券优惠类型	1：金币优惠券2：普通优惠券
    private String creator_name;
    private String order_serno = "";//统一收银台的订单号

    public String getBizId() {
        return biz_id;
    }

    public void setBizId(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBalanceDiscount() {
        return balanceDiscount;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setBalanceDiscount(String balanceDiscount) {
        this.balanceDiscount = balanceDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCreatorName() {
        return creator_name;
    }

    public void setCreatorName(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCashBackTxt() {
        return cashBackTxt;
    }

    public void setCashBackTxt(String cashBackTxt) {
        this.cashBackTxt = cashBackTxt;
    }

    @Override
    public String toString() {
        // Each value is quoted, so unset fields print as 'null' and blank ones as '', which tells
        // them apart in logs.
        return "OrderPayDetailModel{" +
                "biz_id='" + biz_id + '\'' +
                ", payOrder='" + payOrder + '\'' +
                ", payUserName='" + payUserName + '\'' +
                ", payDate='" + payDate + '\'' +
                ", shouldPay='" + shouldPay + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", cashBack='" + cashBack + '\'' +
                ", tradeStatus='" + tradeStatus + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", bizName='" + bizName + '\'' +
                ", creator_name='" + creator_name + '\'' +
                ", cashBackTxt='" + cashBackTxt + '\'' +
                '}';
    }

    /**
     * order_serno starts as "", so this getter returns an empty string until it is set; it is
     * separate from payOrder, and the class never copies one into the other.
     */
    public String getOrder_serno() {
        return order_serno;
    }

    public void setOrder_serno(String order_serno) {
        this.order_serno = order_serno;
    }
}
