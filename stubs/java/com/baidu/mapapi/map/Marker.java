/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker on the map. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private final String title;
    private final Bundle extraInfo;
    private final BitmapDescriptor icon;
    private InfoWindow infoWindow;

    Marker(LatLng position, String title, Bundle extraInfo, BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.extraInfo = extraInfo;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Shows the window above the marker; the map view holds its view. */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        if (map != null) {
            map.showInfoWindow(window);
        }
    }
}
