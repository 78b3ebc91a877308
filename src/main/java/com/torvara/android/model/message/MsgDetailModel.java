/*
 * Holds one message: its status code, text, time, sender and receiver ids and a message id,
 * through getters and setters with no logic.
 */
package com.torvara.android.model.message;

import unnamed.BaseLayer;

public class MsgDetailModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int status;
	private String content;
	private String time;
	private String fromUid;
	private String mId;
	private String toUid;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFromUid() {
		return fromUid;
	}

	public void setFromUid(String fromUid) {
		this.fromUid = fromUid;
	}

	/**
	 * getmId/setmId and getMId/setMId below all read and write the same mId field, so a value set
	 * through either pair is seen through both.
	 */
	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getMId() {
		return mId;
	}

	public void setMId(String mId) {
		this.mId = mId;
	}
}
