/*
 * Holds one invitation reply (name, message, date, attend number, type, uid) or, through three
 * lists of the same type, a whole reply list split into attending, absent and undecided groups
 * with a sum total.
 */
package com.torvara.android.model.invitations;

import java.util.List;

import unnamed.BaseLayer;

public class AttendModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The three lists each hold AttendModel entries, one group per list; each is null until its
	 * setter runs.
	 */
	private List<AttendModel> attendModels;
	private List<AttendModel> absentModels;
	private List<AttendModel> tbdModels;
	private String date;
	private String id;
	private String message;
	private String name;
	/**
	 * The attend number is a String, so adding numbers up needs a parse first.
	 */
	private String attend_number;
	private String type;
	private String uid;
	/**
	 * Stored as a String through setSum_total; nothing here computes it from the three lists.
	 */
	private String sum_total;

	public List<AttendModel> getAttendModels() {
		return attendModels;
	}

	public List<AttendModel> getAbsentModels() {
		return absentModels;
	}

	public List<AttendModel> getTbdModels() {
		return tbdModels;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttend_number() {
		return attend_number;
	}

	public void setAttend_number(String attend_number) {
		this.attend_number = attend_number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAbsentModels(List<AttendModel> absentModels) {
		this.absentModels = absentModels;
	}

	public void setAttendModels(List<AttendModel> attendModels) {
		this.attendModels = attendModels;
	}

	public void setTbdModels(List<AttendModel> tbdModels) {
		this.tbdModels = tbdModels;
	}

	public void setSum_total(String sum_total) {
		this.sum_total = sum_total;
	}

	public String getSum_total() {
		return sum_total;
	}
}
