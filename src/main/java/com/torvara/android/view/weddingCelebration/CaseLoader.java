package com.torvara.android.view.weddingCelebration;

import unnamed.RouteHost;

/**
 * The cases of one shop, as its detail screen pages them: loadNext asks for the page after the
 * last one loaded.
 */
public class CaseLoader extends WeddingCelebrationWorksLoader {

    public interface OnLoadListener extends Callback {
    }

    public CaseLoader(RouteHost host) {
        super(host);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        setCallback(listener);
    }

    public void loadNext() {
        load();
    }
}
