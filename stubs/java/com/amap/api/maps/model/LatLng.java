/* Stand-in for the AMap SDK (com.amap.api.maps): the served map draws with native code that does not run here (a
 * device's renderer), so the map classes the app calls are plain stand-ins. A point on the map. */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
