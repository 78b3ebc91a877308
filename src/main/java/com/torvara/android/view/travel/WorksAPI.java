package com.torvara.android.view.travel;

import unnamed.RouteHost;

/**
 * The shop page's name for the travel-shot works loader.
 */
public class WorksAPI extends TravelWorksLoader {

    public interface LoadCallback extends Callback {
    }

    public WorksAPI(RouteHost host) {
        super(host);
    }

    public void setLoadCallback(LoadCallback callback) {
        setCallback(callback);
    }

    public void loadPage() {
        load();
    }
}
