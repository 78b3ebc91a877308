package com.torvara.android.baihe.activity.weddings.widget.voide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video page of a seller's banner (see Jzvd).
 */
public class JzvdInBanner extends Jzvd {

    public JzvdInBanner(Context context) {
        super(context);
    }

    public JzvdInBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
