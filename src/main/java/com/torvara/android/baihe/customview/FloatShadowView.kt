/*
 * Draws a white filled circle with a soft shadow centred behind the views this RelativeLayout
 * wraps. The radius is derived from the view's width in onSizeChanged, and dispatchDraw paints the
 * circle before the children so they stay on top. The software layer set in the constructor lets
 * the paint's shadow layer render on the circle.
 */
package com.torvara.android.baihe.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import unnamed.DensityUtil2

/**
 * 包裹原有的布局，生成具有阴影效果的view
 */
class FloatShadowView : RelativeLayout {
    private val shadowPaint: Paint = Paint()
    private val shadowColor = Color.parseColor("#26464950")
    /**
     * Lazy, so the dp-to-px conversion runs on first use in onSizeChanged, after the context
     * exists.
     */
    private val padding by lazy {
        DensityUtil2.dp2px(context, 10f)
    }
    /**
     * Stays 0 until the first onSizeChanged, so nothing visible is drawn before layout.
     */
    private var radius = 0

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        initPaint()
    }

    private fun initPaint() {
        shadowPaint.isAntiAlias = true
        shadowPaint.style = Paint.Style.FILL
        // Blur radius 15 with a 1px downward offset; the fill colour is set separately below.
        shadowPaint.setShadowLayer(15f, 0.0f, 1f, shadowColor)
        shadowPaint.color = Color.WHITE
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.run {
            drawCircle(measuredWidth.toFloat() / 2, measuredHeight.toFloat() / 2, radius.toFloat(), shadowPaint)
        }
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half of the width minus the padding, e.g. w=200px with padding=30px gives (200-30)/2 =
        // 85px.
        radius = ((w - padding).toFloat() / 2).toInt()
    }
}
