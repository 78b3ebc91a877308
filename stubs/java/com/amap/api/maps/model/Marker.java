/* Stand-in for the AMap SDK (com.amap.api.maps), whose native renderer does not run here: a marker on the map. Its
 * info window is the view the map's InfoWindowAdapter makes, shown by the map view. */
package com.amap.api.maps.model;

public class Marker {

    /** Shows this marker's info window. */
    public interface WindowHost {
        void showInfoWindow(Marker marker);
    }

    private final String id;
    private final MarkerOptions options;
    private final WindowHost host;
    private Object object;

    public Marker(String id, MarkerOptions options, WindowHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
