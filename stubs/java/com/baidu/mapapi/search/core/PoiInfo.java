/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: one place found. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    private final String uid;
    private final String name;
    private final String address;
    private final int adCode;
    private final LatLng location;

    /**
     * Fixed once built here; the SDK's PoiInfo offers a no-argument constructor and setters.
     */
    public PoiInfo(String uid, String name, String address, int adCode, LatLng location) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.adCode = adCode;
        this.location = location;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getAdCode() {
        return adCode;
    }

    public LatLng getLocation() {
        return location;
    }
}
