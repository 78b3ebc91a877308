/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. A map is a device's renderer, so this
 * map draws no tiles: it keeps the markers, centre and zoom the app gives it, and tells the app once it is laid out. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng center;
    private float zoom = 12;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.center != null) {
            center = update.center;
        }
        zoom += update.zoomBy;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void showInfoWindow(InfoWindow window) {
        view.show(window);
    }

    public void clear() {
        overlays.clear();
        view.show(null);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public LatLng getCenter() {
        return center;
    }
}
