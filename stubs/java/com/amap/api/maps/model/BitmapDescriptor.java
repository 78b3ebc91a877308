/* Stand-in for the AMap SDK (com.amap.api.maps), whose native renderer does not run here: a marker's icon. */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
