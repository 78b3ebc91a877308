/*
 * Extends the base payment arguments with what the car goods page passes on: address, demand date,
 * coupon id, the three overage counts and the pickup contact's name and phone. All of these are
 * Strings set through plain setters, with no checks.
 */
package com.torvara.android.model.profile.order;

public class PayCarArgumentModel extends BasePayModel {
    //商品页传递的信息
    //地址
    private String address;
    //需求日期
    private String demand_date;
    //优惠券ID
    private String coupon_id;
    //超环数
    private String over_ring;
    //超里程数
    private String over_mileage;
    //超时数
    private String over_time;
    //取车联系人姓名
    private String orderName;
    //取车联系人电话
    private String orderMobile;


    public String getAddress() {
        return address;
    }

    // 设置车队的地址
    public void setAddress(String address) {
        this.address = address;
    }

    public String getDemandDate() {
        return demand_date;
    }

    // 设置订单的需求时间
    public void setDemandDate(String demand_date) {
        this.demand_date = demand_date;
    }

    /**
     * This coupon_id is a separate field from coupon_receive_id in BasePayModel, which
     * setDiscountInfo fills; setting one does not set the other.
     */
    public String getCouponId() {
        return coupon_id;
    }

    // 设置优惠卷id
    public void setCouponId(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * The overage counts are text, so parse them before any arithmetic; null means the value was
     * never set.
     */
    public String getOverRing() {
        return over_ring;
    }

    // 设置超环数
    public void setOverRing(String over_ring) {
        this.over_ring = over_ring;
    }

    public String getOverMileage() {
        return over_mileage;
    }

    // 设置超里程
    public void setOverMileage(String over_mileage) {
        this.over_mileage = over_mileage;
    }

    public String getOverTime() {
        return over_time;
    }

    // 超时数
    public void setOverTime(String over_time) {
        this.over_time = over_time;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderMobile() {
        return orderMobile;
    }

    public void setOrderMobile(String orderMobile) {
        this.orderMobile = orderMobile;
    }

    @Override
    public String toString() {
        // Prints only the fields declared here, so the base payment fields and the contact name
        // and phone do not appear in it.
        return "PayCarArgumentModel{" +
                "address='" + address + '\'' +
                ", demand_date='" + demand_date + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", over_ring='" + over_ring + '\'' +
                ", over_mileage='" + over_mileage + '\'' +
                ", over_time='" + over_time + '\'' +
                '}';
    }
}
