/*
 * Holds one payment record: merchant image and name, amount, order number, time, state, detail
 * text, cash-back flag, service type and cash_flag, all as Strings with plain getters and setters.
 * toString lists every field for logging.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

public class PayModel extends BaseLayer {
    private String bizImg;//商家图片
    /**
     * The amount is text that may include a currency sign and thousands separators, as the sample
     * beside it shows, so strip those before parsing it as a number.
     */
    private String payMoney;//付款金额:￥23,524
    private String payOrder;//订单编号:xxxxxxx
    private String payDate;//支付时间:2012-12-12 12:12
    /**
     * payState and useBack keep their values as text; the class does not map them to labels or
     * booleans.
     */
    private String payState;//付款状态: 1
    private String payDetail;//订单详情
    private String bizName;//商家名称
    private String useBack;//是否返现
    private String service_type;//服务类型
    private String cash_flag;

    public String getBizImg() {
        return bizImg;
    }

    public void setBizImg(String bizImg) {
        this.bizImg = bizImg;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(String payDetail) {
        this.payDetail = payDetail;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getUseBack() {
        return useBack;
    }

    public void setUseBack(String useBack) {
        this.useBack = useBack;
    }


    /**
     * service_type uses underscore accessor names, getService_type and setService_type, unlike the
     * camel-case accessors around it.
     */
    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCash_flag() {
        return cash_flag;
    }

    public void setCash_flag(String cash_flag) {
        this.cash_flag = cash_flag;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field shows as 'null' and an empty one as ''.
        return "PayModel{" +
                "bizImg='" + bizImg + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", payOrder='" + payOrder + '\'' +
                ", payDate='" + payDate + '\'' +
                ", payState='" + payState + '\'' +
                ", payDetail='" + payDetail + '\'' +
                ", bizName='" + bizName + '\'' +
                ", useBack='" + useBack + '\'' +
                ", service_type='" + service_type + '\'' +
                ", cash_flag='" + cash_flag + '\'' +
                '}';
    }
}
