/*
 * A plain light-grey spacer whose height is always forced to 8dp while its width follows the
 * parent; GiftAndSaleLayout appends one after its content.
 */
package com.torvara.android.baihe.customview.seller

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import unnamed.DensityUtil2

class SpaceView : View {
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.parseColor("#F8F8F8"))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is discarded in favour of an exact 8dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil2.dpToPx(context, 8f), MeasureSpec.EXACTLY))
    }
}
