/*
 * Holds event data (a list of EventDetail and one selected EventDetail), ticket data (a list of
 * TicketDetail and one selected TicketDetail), plus a code, message, count and ticket id, all
 * filled and read through plain setters and getters. clean resets only the four object fields and
 * the count. code, msg and ticket_id survive a clean and keep whatever was last set.
 * verifyCacheImportData always returns false and save does nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.event.EventDetail;
import com.torvara.android.model.profile.TicketDetail;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

/**
 * 优惠活动 存储类
 *
 */
public class ActivityTicketCacheBean implements HotelDetailResult{
	private ArrayList<EventDetail> activityDetailList = new ArrayList<EventDetail>();
	/**
	 * Starts as a new object, not null, so getActivityDetail is usable before any setter runs.
	 */
	private EventDetail activityDetail = new EventDetail();
	private ArrayList<TicketDetail> ticketList = new ArrayList<TicketDetail>();
	private TicketDetail ticketDetail = new TicketDetail();
	private String code = "";
	private String msg = "";
	/**
	 * An int, so it starts at 0, and clean puts it back to 0.
	 */
	private int count;
	/**
	 * Not touched by clean, so a ticket id set earlier still reads back after a reset.
	 */
	private String ticket_id = "";
	
	/**
	 * Ignores type. It rebuilds the two lists and the two detail objects and zeroes count; code,
	 * msg and ticket_id are left as they were.
	 */
	@Override
	public void clean(String type) {
		activityDetailList =new ArrayList<EventDetail>();
		activityDetail = new EventDetail();
		ticketList = new ArrayList<TicketDetail>();
		ticketDetail = new TicketDetail();
		count = 0;
	}

	public boolean verifyCacheImportData() {
		return false;
	}

	public void save(String url) {

	}

	public EventDetail getActivityDetail() {
		return activityDetail;
	}

	public ArrayList<EventDetail> getActivityDetailList() {
		return activityDetailList;
	}

	public String getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public String getMsg() {
		return msg;
	}

	public TicketDetail getTicketDetail() {
		return ticketDetail;
	}

	public ArrayList<TicketDetail> getTicketList() {
		return ticketList;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setActivityDetail(EventDetail activityDetail) {
		this.activityDetail = activityDetail;
	}

	public void setActivityDetailList(
			ArrayList<EventDetail> activityDetailList) {
		this.activityDetailList = activityDetailList;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTicketDetail(TicketDetail ticketDetail) {
		this.ticketDetail = ticketDetail;
	}

	public void setTicketList(ArrayList<TicketDetail> ticketList) {
		this.ticketList = ticketList;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
}
