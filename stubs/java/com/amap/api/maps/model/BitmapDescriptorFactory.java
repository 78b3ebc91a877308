/* Stand-in for the AMap SDK (com.amap.api.maps), whose native renderer does not run here: makes marker icons. */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
