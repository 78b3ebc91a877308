package com.torvara.android.model.weddingCelebration;

import java.io.Serializable;

public class WeddingCelebrationEvents implements Serializable {

	private static final long serialVersionUID = 1L;

	private String events;

	public String getEvents() {
		return events;
	}


	public void setEvents(String events) {
		this.events = events;
	}
}
