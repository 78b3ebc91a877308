package com.torvara.android.model.weddingCelebration;

import java.util.ArrayList;
import java.util.Map;

/**
 * A wedding-celebration company or series that carries events: for each event, its lines of text.
 */
public interface WeddingCelebrationEvents {

	Map<String, ArrayList<String>> getEvents();

	void setEvents(Map<String, ArrayList<String>> events);
}
