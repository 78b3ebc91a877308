package com.torvara.android.model.travel;

import java.io.Serializable;

public class TravelDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizId;
	private String events;
	private String third_call;

	public String getBizId() {
		return bizId;
	}

	public String getEvents() {
		return events;
	}

	public String getThird_call() {
		return third_call;
	}

}
