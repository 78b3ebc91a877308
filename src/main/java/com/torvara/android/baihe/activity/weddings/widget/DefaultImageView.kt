/*
 * ImageView that paints a placeholder while it has no drawable: a background in
 * default_loading_img_bg_color, rounded when cornerRadius is non-zero, with img_ph_default
 * stretched over the whole view. Images load through DensityUtil2 with a corner radius, and each
 * load method stores that radius so the placeholder corners match. cornerRadius starts from the
 * android:radius attribute read in init. While no drawable is set, onSizeChanged keeps the
 * placeholder bounds and the rounded rectangle in step with the view size.
 */
package com.torvara.android.baihe.activity.weddings.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView

import com.torvara.android.R

import unnamed.DensityUtil2
import androidx.core.content.ContextCompat as DrawableHelper2
import unnamed.RoundedCropTransformation

open class DefaultImageView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {


    private val width = DensityUtil2.dip2px(getContext(), 50f)
    private val height = DensityUtil2.dip2px(getContext(), 82f)
    /**
     * This is a one-entry attribute array for obtainStyledAttributes, so android:radius is read at
     * index 0.
     */
    private val attrs = intArrayOf(android.R.attr.radius)

    private var rect = RectF()
    private val paint = Paint()

    // 自定义属性
    private var cornerRadius = 0

    private val placeholderColor: Int
    private var placeholder: Drawable

    fun loadDefault(url: String?) {
        // toInt truncates the dimension to whole pixels.
        loadWithRadius(url, getContext().getResources().getDimension(R.dimen.round_image_default_radius).toInt())
    }

    fun loadWithRadius(url: String?, radius: Int) {
        cornerRadius = radius
        DensityUtil2.loadRoundedImage(getContext(), url, this, radius)
    }

    fun loadCropped(url: String?, radius: Int, cropType: RoundedCropTransformation.Gravity) {
        cornerRadius = radius
        DensityUtil2.loadRoundedCroppedImage(getContext(), url, this, radius, cropType)
    }

    override fun onDraw(canvas: Canvas) {
        // The placeholder is painted only while no drawable is set, and it lies beneath whatever
        // super.onDraw then draws.
        if (getDrawable() == null) {
            // Draw the placeholder.
            if (cornerRadius != 0) {
                // Draw a round rectangle
                canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
            } else {
                canvas.drawColor(placeholderColor)
            }

            placeholder.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Once a drawable is set, size changes are no longer tracked, so rect and the placeholder
        // bounds keep their last values.
        if (getDrawable() != null) {
            return
        }
        placeholder.setBounds(0, 0, w, h)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    init {

        var array: TypedArray? = null
        if (context == null) {
            array = null
        } else {
            array = context!!.obtainStyledAttributes(attrs, this.attrs)
        }

        // Without a radius attribute the radius is 0, so onDraw falls back to a plain full fill.
        cornerRadius = array?.getDimensionPixelSize(0, 0) ?: 0
        array?.recycle()

        placeholderColor = DrawableHelper2.getColor(context!!, R.color.default_loading_img_bg_color)

        // The two-argument getDrawable, which takes a theme, exists from Lollipop on; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            placeholder = resources.getDrawable(R.drawable.img_ph_default, null)!!
        } else {
            placeholder = resources.getDrawable(R.drawable.img_ph_default)!!
        }

        val bitmapWidth = placeholder.intrinsicHeight
        val bitmapHeight = placeholder.intrinsicWidth

        // paint serves only the rounded placeholder, so it uses the same colour as the plain fill.
        paint.color = placeholderColor
        paint.isAntiAlias = true
    }
}
