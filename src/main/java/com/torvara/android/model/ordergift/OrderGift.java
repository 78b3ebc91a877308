/*
 * Holds one gift order and the application behind it: the user's name, phone, id number and id
 * image, the hotel and its image, the city, date, desk count and price, the total, the delivery
 * details, status fields and an express number. Each field has a plain getter and setter that
 * store and return the value as given. There are no checks and no link between fields, so the
 * object is only as complete as whoever filled it.
 */
package com.torvara.android.model.ordergift;

import unnamed.BaseLayer;

public class OrderGift extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * statusCode is an int and starts at 0, while statusText and statusReason are separate
	 * Strings. Nothing here derives one from another, so a writer must set all of them that the
	 * reader needs.
	 */
	private int statusCode;
	private String date;
	private String orderImage;
	private String userIdImage;
	private String city;
	/**
	 * deskCount, deskPrice and totalAmount are all Strings set on their own, and this class never
	 * multiplies count by price. For example, a count of 10 and a price of 2000 leave totalAmount
	 * as whatever setTotalAmount stored, or null.
	 */
	private String deskCount;
	private String deskPrice;
	private String hotelName;
	private String phoneNumber;
	private String totalAmount;
	/**
	 * The consignee fields hold the delivery name, phone, region, address and remarks; they sit
	 * beside needAddress but are not cleared or required by it.
	 */
	private String consigneeAddress;
	private String consigneeName;
	private String consigneeRemarks;
	private String userIdNumber;
	private String userName;
	/**
	 * appointId, applyId, orderId and hotelId are four separate ids, each kept as a String with
	 * its own setter.
	 */
	private String appointId;
	private String applyId;
	private String consigneeRegion;
	private String consigneePhone;
	private String statusText;
	private String message;
	private String messageDesc;
	private String statusReason;
	private String hotelImage;
	/**
	 * needAddress is a primitive boolean that starts false; both getNeedAddress and isNeedAddress
	 * return this same field.
	 */
	private boolean needAddress;
	private String orderId;
	private String hotelId;
	private String expressNumber;

	public int getStatusCode() {
		return statusCode;
	}

	public String getDate() {
		return date;
	}

	public String getOrderImage() {
		return orderImage;
	}

	public String getUserIdImage() {
		return userIdImage;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDeskCount() {
		return deskCount;
	}

	public String getDeskPrice() {
		return deskPrice;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getConsigneeRemarks() {
		return consigneeRemarks;
	}

	public void setConsigneeRemarks(String consigneeRemarks) {
		this.consigneeRemarks = consigneeRemarks;
	}

	public String getUserIdNumber() {
		return userIdNumber;
	}

	public String getUserName() {
		return userName;
	}

	public String getAppointId() {
		return appointId;
	}

	public void setAppointId(String appointId) {
		this.appointId = appointId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUserIdNumber(String userIdNumber) {
		this.userIdNumber = userIdNumber;
	}

	public void setUserIdImage(String userIdImage) {
		this.userIdImage = userIdImage;
	}

	public void setOrderImage(String orderImage) {
		this.orderImage = orderImage;
	}

	public void setDeskCount(String deskCount) {
		this.deskCount = deskCount;
	}

	public void setDeskPrice(String deskPrice) {
		this.deskPrice = deskPrice;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getConsigneeRegion() {
		return consigneeRegion;
	}

	public void setConsigneeRegion(String consigneeRegion) {
		this.consigneeRegion = consigneeRegion;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public String getHotelImage() {
		return hotelImage;
	}

	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}

	public boolean getNeedAddress() {
		return needAddress;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	/**
	 * Returns the same field as getNeedAddress, so either reader gives the same answer.
	 */
	public boolean isNeedAddress() {
		return needAddress;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public String getHotelId() {
		return hotelId;
	}

	public String getExpressNumber() {
		return expressNumber;
	}
}
