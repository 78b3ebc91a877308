/*
 * Holds one ticket: its title, content, remark, status, code and code type, a QR code, the ticket
 * and activity start and end dates, the time it was taken, the time it was used, and an id. All of
 * these are Strings with plain getters and setters.
 */
package com.torvara.android.model.profile;

import unnamed.BaseLayer;

public class TicketDetail extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String status;
	private String codeType;
	private String code;
	/**
	 * Ticket dates and activity dates are two separate ranges stored as text; nothing here checks
	 * their order or that one range lies inside the other.
	 */
	private String ticketEndDate;
	private String title;
	private String remark;
	private String activityEndDate;
	private String activityStartDate;
	private String content;
	private String qrCode;
	private String ticketStartDate;
	private String id;
	/**
	 * The field is named getTicketTime, so its accessors come out as getGetTicketTime and
	 * setGetTicketTime; renaming it would change those method names too.
	 */
	private String getTicketTime;
	/**
	 * Nothing ties usedTime to status, so a writer must set both for them to agree.
	 */
	private String usedTime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getCode() {
		return code;
	}

	public String getTicketEndDate() {
		return ticketEndDate;
	}

	public void setTicketEndDate(String ticketEndDate) {
		this.ticketEndDate = ticketEndDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getActivityEndDate() {
		return activityEndDate;
	}

	public void setActivityEndDate(String activityEndDate) {
		this.activityEndDate = activityEndDate;
	}

	public String getActivityStartDate() {
		return activityStartDate;
	}

	public String getContent() {
		return content;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getTicketStartDate() {
		return ticketStartDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTicketStartDate(String ticketStartDate) {
		this.ticketStartDate = ticketStartDate;
	}

	public void setActivityStartDate(String activityStartDate) {
		this.activityStartDate = activityStartDate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setGetTicketTime(String getTicketTime) {
		this.getTicketTime = getTicketTime;
	}

	public void setUsedTime(String usedTime) {
		this.usedTime = usedTime;
	}

	public String getGetTicketTime() {
		return getTicketTime;
	}

	public String getUsedTime() {
		return usedTime;
	}
}
