/*
 * Holds one event's detail: title, image, status, text, remark, the remaining count and two date
 * ranges, one for the event and one for tickets. Every field is a String with a getter and setter
 * and no check or conversion.
 */
package com.torvara.android.model.event;

import unnamed.BaseLayer;

public class EventDetail extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * The remaining count is a String, so any arithmetic on it needs a parse first and fails on
	 * text that is not a number.
	 */
	private String remainedCount;
	/**
	 * Event dates stay Strings exactly as set; nothing here checks that the end date is after the
	 * start date.
	 */
	private String endDate;
	private String id;
	private String imageUrl;
	private String startDate;
	/**
	 * The status is free text; no fixed set of values is enforced here.
	 */
	private String status;
	private String content;
	private String remark;
	/**
	 * The ticket sale dates are kept apart from the event's own start and end dates and are never
	 * compared with them.
	 */
	private String ticketEndDate;
	private String ticketStartDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemainedCount() {
		return remainedCount;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTicketEndDate() {
		return ticketEndDate;
	}

	public String getTicketStartDate() {
		return ticketStartDate;
	}

	public void setRemainedCount(String remainedCount) {
		this.remainedCount = remainedCount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTicketEndDate(String ticketEndDate) {
		this.ticketEndDate = ticketEndDate;
	}

	public void setTicketStartDate(String ticketStartDate) {
		this.ticketStartDate = ticketStartDate;
	}
}
