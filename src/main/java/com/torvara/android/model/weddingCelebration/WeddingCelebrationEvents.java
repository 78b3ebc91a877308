package com.torvara.android.model.weddingCelebration;

import unnamed.BaseLayer;


public class WeddingCelebrationEvents extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String events;

	public String getEvents() {
		return events;
	}


	public void setEvents(String events) {
		this.events = events;
	}
}
