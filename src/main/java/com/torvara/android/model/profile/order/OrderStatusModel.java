/*
 * Holds the result of a payment-status query: amount, return code and message, status values,
 * discount and cash-back rules, order numbers, contract amount, credit and first-pay rate, all as
 * Strings with plain accessors and no checks. Every field starts null.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

/**
 * 支付状态信息
 */
public class OrderStatusModel extends BaseLayer {
    private String amount;//订单金额
    private String msg;//返回信息
    /**
     * code, status and trade_status are three separate text fields; the class does not relate
     * them, so a caller must read the one its check depends on.
     */
    private String code;//返回状态
    private String status;
    private String discount_rule;//优惠规则
    private String cashback_rule;//返现规则
    /**
     * order_serno and trade_no are both kept, and nothing here derives one from the other.
     */
    private String order_serno;
    private String trade_no;
    /**
     * contract_amount is kept apart from amount; the class does no arithmetic between them, and
     * both are text that must be parsed before use as numbers.
     */
    private String contract_amount;
    private String trade_status;
    private String happy_credit;
    private String first_pay_rate;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscount_rule() {
        return discount_rule;
    }

    public void setDiscount_rule(String discount_rule) {
        this.discount_rule = discount_rule;
    }

    public String getCashback_rule() {
        return cashback_rule;
    }

    public void setCashback_rule(String cashback_rule) {
        this.cashback_rule = cashback_rule;
    }

    public String getOrder_serno() {
        return order_serno;
    }

    public void setOrder_serno(String order_serno) {
        this.order_serno = order_serno;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getContract_amount() {
        return contract_amount;
    }

    public void setContract_amount(String contract_amount) {
        this.contract_amount = contract_amount;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }


    @Override
    public String toString() {
        // Builds a one-line dump for logging in which unset fields print as 'null'.
        return "OrderStatusModel{" +
                "amount='" + amount + '\'' +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", status='" + status + '\'' +
                ", discount_rule='" + discount_rule + '\'' +
                ", cashback_rule='" + cashback_rule + '\'' +
                ", trade_no='" + trade_no + '\'' +
                ", contract_amount='" + contract_amount + '\'' +
                ", trade_status='" + trade_status + '\'' +
                ", first_pay_rate='" + first_pay_rate + '\'' +
                '}';
    }

    public String getHappy_credit() {
        return happy_credit;
    }

    public void setHappy_credit(String happy_credit) {
        this.happy_credit = happy_credit;
    }

    /**
     * These accessors are named getFirstPayRate and setFirstPayRate, unlike the underscore-style
     * names used elsewhere in the class, so look under that name when tracing the field.
     */
    public String getFirstPayRate() {
        return first_pay_rate;
    }

    public void setFirstPayRate(String first_pay_rate) {
        this.first_pay_rate = first_pay_rate;
    }
}
