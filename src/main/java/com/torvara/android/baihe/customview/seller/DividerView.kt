/*
 * A thin divider line: a RelativeLayout with side padding holds one full-size child view, forces
 * its own height to 0.5dp when measured, and forwards the three background setters to that child,
 * so only the inset line takes the colour and the padded edges do not.
 */
package com.torvara.android.baihe.customview.seller

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.torvara.android.R
import unnamed.DensityUtil2

class DividerView : RelativeLayout {
    private val divider: View

    constructor(context: Context?) : this(context, null) {}

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With a null context the side padding is 30 raw pixels instead of 15dp converted to
        // pixels; top and bottom padding stay zero.
        this.setPadding(if (context == null) 30 else DensityUtil2.dpToPx(context, 15f),
                0, if (context == null) 30 else DensityUtil2.dpToPx(context, 15f), 0)
        divider = View(context)
        divider.setBackgroundResource(R.color.item_inner_divider_color_v3)
        // The child fills the padded area, so its width is the parent width minus both side
        // paddings.
        addView(divider, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is ignored and replaced with an exact 0.5dp, while the width
        // spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil2.dpToPx(context, 0.5f), MeasureSpec.EXACTLY))
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun setBackground(background: Drawable?) {
        // Going to the child instead of this layout keeps the padding area uncoloured.
        divider.setBackground(background)
    }

    override fun setBackgroundColor(color: Int) {
        divider.setBackgroundColor(color)
    }

    override fun setBackgroundResource(resid: Int) {
        divider.setBackgroundResource(resid)
    }
}
