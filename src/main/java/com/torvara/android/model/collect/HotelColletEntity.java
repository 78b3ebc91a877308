package com.torvara.android.model.collect;

import java.util.List;

import unnamed.BaseLayer;

/**
 * A page of collected hotels: the HotelEntity items plus a count held separately, so the count
 * need not equal items.size().
 */
public class HotelColletEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<HotelEntity> items;
	private int count;

	public List<HotelEntity> getItems() {
		return items;
	}

	public int getCount() {
		return count;
	}

	public void setItems(List<HotelEntity> items) {
		this.items = items;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
