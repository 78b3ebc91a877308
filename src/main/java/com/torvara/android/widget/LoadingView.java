package com.torvara.android.widget;

import android.content.Context;

/**
 * The spinner box that a request shows while it runs (see LoadingDialog).
 */
public class LoadingView extends LoadingDialog {

    public LoadingView(Context context) {
        super(context);
    }
}
