/* Stand-in for the AMap SDK (com.amap.api.maps): the served map draws with native code that does not run here (a
 * device's renderer). This map draws no tiles: it keeps the markers and camera the app gives it, tells the app once
 * it is laid out, and shows a marker's info window through the app's InfoWindowAdapter. */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private CameraPosition camera;
    private float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
            zoom = update.position.zoom;
        }
        zoom += update.zoomBy;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (markers.size() + 1), options, new Marker.WindowHost() {
            @Override
            public void showInfoWindow(Marker marker) {
                if (infoWindowAdapter != null) {
                    View window = infoWindowAdapter.getInfoWindow(marker);
                    view.showWindow(window != null ? window : infoWindowAdapter.getInfoContents(marker));
                }
            }
        });
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
