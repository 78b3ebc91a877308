/*
 * Declares an ImageView subclass that has only the standard view constructors.
 */
package com.torvara.android.baihe.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SellerArrowView : ImageView {
    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(ctx, attrs, defStyle) {
    }
}
