/*
 * Maps hotel ids to Hotel objects in a HashMap. get returns null for an unknown id, put replaces
 * any existing entry for that id, and clean swaps in a new empty map. save does nothing and
 * verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.hotel.Hotel;

import java.util.HashMap;
import java.util.Map;

import unnamed.HotelDetailResult;

/**
 * 按酒店id缓存酒店数据.
 *
 */
public class HotelImageCacheBean implements HotelDetailResult {
	private Map<String, Hotel> hotels = new HashMap<String, Hotel>();

	/**
	 * Returns null both when the id is absent and when it was stored with a null Hotel, since a
	 * HashMap accepts null values.
	 */
	public Hotel get(String hotelId) {
		if (hotels.containsKey(hotelId)) {
			return hotels.get(hotelId);
		}
		return null;
	}
	
	public Map<String, Hotel> getHotels() {
		return hotels;
	}

	public void put(String hotelId, Hotel hotel) {
		hotels.put(hotelId, hotel);
	}

	public void setHotels(Map<String, Hotel> hotels) {
		this.hotels = hotels;
	}

	/**
	 * Replaces the map rather than clearing it, so a map obtained earlier from getHotels keeps its
	 * entries.
	 */
	@Override
	public void clean(String key) {
		hotels = new HashMap<String, Hotel>();
	}

	public void save(String mHotelId) {
		
	}

	public boolean verifyCacheImportData() {
		return false;
	}
}
