/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: which gestures the map takes. */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean compass = true;
    private boolean zoomGestures = true;
    private boolean allGestures = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
