/*
 * Carries one appointment: date, order number, city, merchant details, category, price, state and
 * several yes/no flags, all as Strings with plain accessors. Every field starts as an empty
 * string, so a getter returns "" rather than null until a setter stores another value. toString
 * joins the values into one line for logging.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

public class AppointmentModel extends BaseLayer {
    /**
     * The "" initializer on each field is what the getters return when the field was never set; a
     * setter given null replaces it with null, so callers that rely on non-null values must not
     * pass null.
     */
    private String appointmentDate = "";// "预约日期": "9-30",
    private String orderID = "";// "订单号": "201208036584592806",
    private String id = "";// "ID":123456,
    private String city = "";// "城市":北京,
    private String bizImg = "";// "商家图片": "#####"
    private String bizName = "";// "商家名称": "xxxxxxx",
    private String bizID = "";// "商家ID": 123456,
    private String categoryId = "";//商家分类ID
    private String appointmentPrice = "";// "预约价格": "200元"
    /**
     * appointmentState holds the state as text exactly as set; the class does not map or validate
     * it.
     */
    private String appointmentState = "";// "预约状态": "1"
    /**
     * The b-prefixed flags are kept as Strings, not booleans, so the model does no conversion and
     * passes any text through, including the empty default; callers decide what counts as true.
     */
    private String bIsHasOrder = "";// "是否有订单": ture,
    private String entityType = "";
    private String bIsFirstPay = "";//是否支付首付款
    private String appointmentID = "";//预约ID
    private String bEnabledStartPay = "";//是否开启支付
    private String bHasPayOrder = "";//是否可支付订单

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        // Builds a one-line dump with each value in single quotes, so an empty field shows as ''
        // and a null one as 'null', which keeps the two cases apart in logs.
        return "AppointmentModel{" +
                "appointmentDate='" + appointmentDate + '\'' +
                ", orderID='" + orderID + '\'' +
                ", id='" + id + '\'' +
                ", city='" + city + '\'' +
                ", bizImg='" + bizImg + '\'' +
                ", bizName='" + bizName + '\'' +
                ", bizID='" + bizID + '\'' +
                ", appointmentPrice='" + appointmentPrice + '\'' +
                ", appointmentState='" + appointmentState + '\'' +
                ", bIsHasOrder='" + bIsHasOrder + '\'' +
                ", entityType='" + entityType + '\'' +
                ", bIsFirstPay='" + bIsFirstPay + '\'' +
                ", appointmentID='" + appointmentID + '\'' +
                ", bEnabledStartPay='" + bEnabledStartPay + '\'' +
                ", bHasPayOrder='" + bHasPayOrder + '\'' +
                '}';
    }

    public String getBizImg() {
        return bizImg;
    }

    public void setBizImg(String bizImg) {
        this.bizImg = bizImg;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }

    public String getAppointmentPrice() {
        return appointmentPrice;
    }

    public void setAppointmentPrice(String appointmentPrice) {
        this.appointmentPrice = appointmentPrice;
    }

    public String getAppointmentState() {
        return appointmentState;
    }

    public void setAppointmentState(String appointmentState) {
        this.appointmentState = appointmentState;
    }

    /**
     * The accessor names keep the field's lowercase b after get or set, as in getbIsHasOrder, so
     * any code that looks these up by name must use this exact spelling.
     */
    public String getbIsHasOrder() {
        return bIsHasOrder;
    }

    public void setbIsHasOrder(String bIsHasOrder) {
        this.bIsHasOrder = bIsHasOrder;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getbIsFirstPay() {
        return bIsFirstPay;
    }

    public void setbIsFirstPay(String bIsFirstPay) {
        this.bIsFirstPay = bIsFirstPay;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getbEnabledStartPay() {
        return bEnabledStartPay;
    }

    public void setbEnabledStartPay(String bEnabledStartPay) {
        this.bEnabledStartPay = bEnabledStartPay;
    }

    public String getbHasPayOrder() {
        return bHasPayOrder;
    }

    public void setbHasPayOrder(String bHasPayOrder) {
        this.bHasPayOrder = bHasPayOrder;
    }
}
