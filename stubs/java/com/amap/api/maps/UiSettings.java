/* Stand-in for the AMap SDK (com.amap.api.maps), whose native renderer does not run here: which controls and
 * gestures the map offers. */
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControls = true;
    private boolean compass;
    private boolean zoomGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
