package com.torvara.android.baihe.customview.photoview.gestures;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gallery's zoomable photo: the app's PhotoView under the gallery's package.
 */
public class PhotoView extends com.torvara.android.widget.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
