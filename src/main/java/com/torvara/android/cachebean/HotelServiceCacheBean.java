/*
 * Caches hotel service entries in a map keyed by id string. put overwrites any entry with the same
 * id, and get returns null for an id never stored. clean swaps in an empty map, while save does
 * nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.hotel.HotelService;

import java.util.HashMap;
import java.util.Map;

import unnamed.HotelDetailResult;

public class HotelServiceCacheBean implements HotelDetailResult {
    Map<String, HotelService> hotelServices = new HashMap<String, HotelService>();

    public void put(String id, HotelService hotelService) {

        hotelServices.put(id, hotelService);

    }

    public HotelService get(String id) {
        if (hotelServices.containsKey(id)) {
            return hotelServices.get(id);
        }
        return null;
    }

    @Override
    public void save(String flag) {

    }

    @Override
    public void clean(String flag) {
        hotelServices = new HashMap<String, HotelService>();

    }

    @Override
    public boolean verifyCacheImportData() {

        return false;
    }

}
