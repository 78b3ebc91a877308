/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a change of the map's centre or zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final LatLng center;
    final float zoomBy;

    MapStatusUpdate(LatLng center, float zoomBy) {
        this.center = center;
        this.zoomBy = zoomBy;
    }
}
