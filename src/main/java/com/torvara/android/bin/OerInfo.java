/*
 * Plain holder of order-related text values, such as source, mobile, region, price, desk, date,
 * hotel with its id and class, username, service type and a remark, each with a getter and a
 * setter. No value is validated or converted, so price and date stay as plain strings.
 */
package com.torvara.android.bin;

public class OerInfo   {
   /**
    * Each field starts as an empty string, so its getter returns "" rather than null until a
    * setter stores null.
    */
   private String order_from="";
    private String mobile="";
    private String region="";
    private String price="";
    private String desk="";
    private String date="";
    private String hotel="";
    private String hotel_id="";
    private String hotel_class="";
    private String username="";
    private String service_type="";
    /**
     * Unlike the other fields it has no initial value, so getRemark returns null until setRemark
     * is called.
     */
    private String remark;


    public String getDate() {
        return date;
    }

    public String getDesk() {
        return desk;
    }

    public String getHotel() {
        return hotel;
    }

    public String getHotel_class() {
        return hotel_class;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_from() {
        return order_from;
    }

    /**
     * Returned as stored text, with no number format checked.
     */
    public String getPrice() {
        return price;
    }

    public String getRegion() {
        return region;
    }

    public String getRemark() {
        return remark;
    }

    public String getService_type() {
        return service_type;
    }

    public String getUsername() {
        return username;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setHotel_class(String hotel_class) {
        this.hotel_class = hotel_class;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
