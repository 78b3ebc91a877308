package com.torvara.android.baihe.activity.weddings.widget.voide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video page of a wedding banner (see Jzvd).
 */
public class JzvdInWeddingBanner extends Jzvd {

    public JzvdInWeddingBanner(Context context) {
        super(context);
    }

    public JzvdInWeddingBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
