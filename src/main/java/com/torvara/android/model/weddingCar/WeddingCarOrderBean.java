/*
 * Carries a wedding car order: contact details, date, status and price values kept as strings, a
 * msg and code pair, and the booked cars as CarInfo entries. Most string fields start as empty
 * strings, while msg, code and orderCarlist start as null. setBean merges another order into this
 * one and overwrites a field only when the source value is non-empty, so a partial update never
 * wipes values already held. The plain getters and setters read and write each field directly,
 * with no checks.
 */
package com.torvara.android.model.weddingCar;

import android.text.TextUtils;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingCarOrderBean extends BaseLayer { 

    /**
     * Contact fields start as "" rather than null, so reading them before any set gives an empty
     * string.
     */
    private String orderMobile = "", orderName = "", orderPhone = "";

    /**
     * Dates and prices are kept as text, so any date parsing or arithmetic is left to callers.
     */
    private String orderId = "", orderDate = "", orderStatus = "", orderPrice = "";

    /**
     * Fees and discounts here are strings too; setBean copies each one only when it is non-empty,
     * so a value of "0" is copied but an empty value is not.
     */
    private String orderNumber = "", // 订单编号
            orderPath = "", // 行车路线
            orderOuter = "", // 有无外景
            orderTime = "",// 使用时间 11:20:00
            orderDistance = "", // 交通费
            orderOuterPrice = "", // 外景费用
            orderOuterOutOfPrice = "", // 外景超5公里费用
            orderOuterHourPrice = "", // 外景超1小时费用
            balanceDiscount = "", // 账户余额抵扣
            couponDiscount = "", // 优惠券抵扣
            orderIsMeal = "", // 是否搭配套餐
            orderMealId = "", // 选购的套餐id
            orderMealName = "", // 选购的套餐名 
            orderDiscount = "";// 套餐优惠的金额

    /**
     * Unlike the order fields, msg and code have no default, so they stay null until set directly
     * or merged from a bean whose value is non-empty.
     */
    private String msg;

    private String code;

    /**
     * Null until set; getOrderCarlist returns the stored list itself, so changes made through it
     * affect this bean.
     */
    private List<CarInfo> orderCarlist;

    public String getBalanceDiscount() {
        return balanceDiscount;
    }

    public String getCode() {
        return code;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getMsg() {
        return msg;
    }

    public List<CarInfo> getOrderCarlist() {
        return orderCarlist;
    }

    /**
     * Returned exactly as stored; this class checks no date format.
     */
    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public String getOrderDistance() {
        return orderDistance;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIsMeal() {
        return orderIsMeal;
    }

    public String getOrderMealId() {
        return orderMealId;
    }

    public String getOrderMealName() {
        return orderMealName;
    }

    public String getOrderMobile() {
        return orderMobile;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderOuter() {
        return orderOuter;
    }

    public String getOrderOuterHourPrice() {
        return orderOuterHourPrice;
    }

    public String getOrderOuterOutOfPrice() {
        return orderOuterOutOfPrice;
    }

    public String getOrderOuterPrice() {
        return orderOuterPrice;
    }

    public String getOrderPath() {
        return orderPath;
    }

    public String getOrderPhone() {
        return orderPhone;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Direct setters like this one store whatever they are given, including null or "", so they
     * can clear a field that setBean would leave alone.
     */
    public void setBalanceDiscount(String balanceDiscount) {
        this.balanceDiscount = balanceDiscount;
    }

    /**
     * Merges bean into this order one field at a time. TextUtils.isEmpty treats null and "" alike,
     * so each string is copied only when it has at least one character. For example, if this order
     * holds orderName "A" and bean holds "", orderName stays "A", while a bean value of "B" would
     * replace it. bean must not be null, because its getters are called at once. This method never
     * clears a field.
     */
    public void setBean(WeddingCarOrderBean bean) {
        if (!TextUtils.isEmpty(bean.getOrderMobile()) ) {
            this.orderMobile = bean.getOrderMobile();
        }
        if (!TextUtils.isEmpty(bean.getOrderName()) ) {
            this.orderName = bean.getOrderName();
        }
        if (!TextUtils.isEmpty(bean.getOrderPhone()) ) {
            this.orderPhone = bean.getOrderPhone();
        }
        if (!TextUtils.isEmpty( bean.getOrderId()) ) {
            this.orderId = bean.getOrderId();
        }
        if (!TextUtils.isEmpty( bean.getOrderDate()) ) {
            this.orderDate = bean.getOrderDate();
        }
        if (!TextUtils.isEmpty( bean.getOrderStatus()) ) {
            this.orderStatus = bean.getOrderStatus();
        }
        if (!TextUtils.isEmpty( bean.getOrderPrice()) ) {
            this.orderPrice = bean.getOrderPrice();
        }
        if (!TextUtils.isEmpty( bean.getOrderNumber()) ) {
            this.orderNumber = bean.getOrderNumber();
        }
        if (!TextUtils.isEmpty( bean.getOrderPath()) ) {
            this.orderPath = bean.getOrderPath();
        }
        if (!TextUtils.isEmpty( bean.getOrderPhone()) ) {
            this.orderPhone = bean.getOrderPhone();
        }
        if (!TextUtils.isEmpty( bean.getOrderOuter()) ) {
            this.orderOuter = bean.getOrderOuter();
        }

        if (!TextUtils.isEmpty( bean.getOrderDistance()) ) {
            this.orderDistance = bean.getOrderDistance();
        }
        if (!TextUtils.isEmpty( bean.getOrderTime()) ) {
            this.orderTime = bean.getOrderTime();
        }

        if (!TextUtils.isEmpty( bean.getOrderOuterPrice()) ) {
            this.orderOuterPrice = bean.getOrderOuterPrice();
        }

        if (!TextUtils.isEmpty( bean.getOrderOuterOutOfPrice()) ) {
            this.orderOuterOutOfPrice = bean.getOrderOuterOutOfPrice();
        }

        if (!TextUtils.isEmpty( bean.getOrderOuterHourPrice()) ) {
            this.orderOuterHourPrice = bean.getOrderOuterHourPrice();
        }

        if (!TextUtils.isEmpty( bean.getBalanceDiscount()) ) {
            this.balanceDiscount = bean.getBalanceDiscount();
        }
        if (!TextUtils.isEmpty( bean.getCouponDiscount()) ) {
            this.couponDiscount = bean.getCouponDiscount();
        }

        if (!TextUtils.isEmpty( bean.getOrderIsMeal()) ) {
            this.orderIsMeal = bean.getOrderIsMeal();
        }
        if (!TextUtils.isEmpty( bean.getOrderMealId()) ) {
            this.orderMealId = bean.getOrderMealId();
        }
        if (!TextUtils.isEmpty( bean.getOrderMealName()) ) {
            this.orderMealName = bean.getOrderMealName();
        }
        if (!TextUtils.isEmpty( bean.getOrderDiscount()) ) {
            this.orderDiscount = bean.getOrderDiscount();
        }
        // msg and code follow the same rule, so a bean with a null message leaves the current one
        // in place.
        if (!TextUtils.isEmpty( bean.getMsg()) ) {
            this.msg = bean.getMsg();
        }
        if (!TextUtils.isEmpty( bean.getCode()) ) {
            this.code = bean.getCode();
        }
        // The car list is replaced only when the source list is non-null and holds at least one
        // entry; an empty list leaves the current one as it is. The list is shared, not copied, so
        // both beans then refer to the same list object.
        if (bean.getOrderCarlist() != null &&bean.getOrderCarlist().size()>0 ) {
            this.orderCarlist = bean.getOrderCarlist();
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the reference directly and accepts null or an empty list, unlike setBean, which skips
     * both.
     */
    public void setOrderCarlist(List<CarInfo> orderCarlist) {
        this.orderCarlist = orderCarlist;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDiscount(String orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public void setOrderDistance(String orderDistance) {
        this.orderDistance = orderDistance;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderIsMeal(String orderIsMeal) {
        this.orderIsMeal = orderIsMeal;
    }

    public void setOrderMealId(String orderMealId) {
        this.orderMealId = orderMealId;
    }

    public void setOrderMealName(String orderMealName) {
        this.orderMealName = orderMealName;
    }

    public void setOrderMobile(String orderMobile) {
        this.orderMobile = orderMobile;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderOuter(String orderOuter) {
        this.orderOuter = orderOuter;
    }

    public void setOrderOuterHourPrice(String orderOuterHourPrice) {
        this.orderOuterHourPrice = orderOuterHourPrice;
    }

    public void setOrderOuterOutOfPrice(String orderOuterOutOfPrice) {
        this.orderOuterOutOfPrice = orderOuterOutOfPrice;
    }

    public void setOrderOuterPrice(String orderOuterPrice) {
        this.orderOuterPrice = orderOuterPrice;
    }

    public void setOrderPath(String orderPath) {
        this.orderPath = orderPath;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * One booked car inside an order. None of its nine string fields has a default, so each getter
     * returns null until its setter is called.
     */
    public static class CarInfo extends BaseLayer {
        /**
         * Price and service time are held as text; nothing here parses them.
         */
        private String carName, carImgUrl, carNumber, carPrice, carSeries, carColor, carServiceTime, carModel, carId;

        public String getCarColor() {
            return carColor;
        }

        public String getCarId() {
            return carId;
        }

        public String getCarImgUrl() {
            return carImgUrl;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarPrice() {
            return carPrice;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public String getCarServiceTime() {
            return carServiceTime;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public void setCarImgUrl(String carImgUrl) {
            this.carImgUrl = carImgUrl;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setCarPrice(String carPrice) {
            this.carPrice = carPrice;
        }

        public void setCarSeries(String carSeries) {
            this.carSeries = carSeries;
        }

        public void setCarServiceTime(String carServiceTime) {
            this.carServiceTime = carServiceTime;
        }
    }
}
