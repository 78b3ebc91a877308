package com.torvara.android.view.weddingCelebration;

import unnamed.RouteHost;

/**
 * The cases of one package's shop, as the package screen pages them.
 */
public class WorksLoader extends WeddingCelebrationWorksLoader {

    public interface LoadCallback extends Callback {
    }

    public WorksLoader(RouteHost host) {
        super(host);
    }

    /** Ready for the first page. */
    public void init() {
        reset();
    }
}
