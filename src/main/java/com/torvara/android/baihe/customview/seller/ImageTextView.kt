/*
 * A TextView that assembles mixed text and images in a private SpannableStringBuilder. addText
 * appends text, addImageFromUrl and addPromiseImages append blank bitmaps wrapped in
 * SpacedImageSpan, and applyText pushes the buffer into the view. Glide later paints each
 * downloaded image into the same bitmap the span already holds, through a target that invalidates
 * this view. Because of that, each image's size is fixed before loading completes. The builder
 * methods return this for chaining, and applyText must follow them; the buffer is never cleared
 * here, so content keeps accumulating across calls.
 */
package com.torvara.android.baihe.customview.seller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torvara.android.baihe.activity.weddings.entity.detail.PromiseEntity
import unnamed.BitmapPool
import unnamed.DensityUtil2

class ImageTextView : TextView {

    /**
     * This field hides TextView's own text property inside the class, so text here always means
     * the builder.
     */
    private val text = SpannableStringBuilder()

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun applyText() {
        // Shows the buffer as it stands, including images whose downloads have not yet been
        // painted in.
        setText(text)
    }

    /**
     * 拼接图片
     * @param type 只有为1时拼接
     */
    fun addImageFromUrl(type: Int, url: String?): ImageTextView {
        // Any type other than 1, or a null or empty url, leaves the buffer untouched.
        if (type != 1 || url.isNullOrEmpty()) {
            return this
        }
        val width = DensityUtil2.dpToPx(context, 41.0f)
        val height = DensityUtil2.dpToPx(context, 15.0f)
        // A pooled 41x15dp bitmap is used if one is available; otherwise a new one is created.
        val bitmap = BitmapPool.get(width, height,
                Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val span = SpacedImageSpan(context, bitmap)
        // The span covers this single placeholder character, so the image is drawn in its place.
        val spannableString = SpannableString("1")
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text.append(spannableString)
        // The target draws into the same bitmap object the span wraps, so the span shows the image
        // once the target invalidates the view.
        Glide.with(context).asBitmap().load(url).into(ScaledBitmapTarget(width, height, bitmap, this))
        return this
    }

    /**
     * 添加文字描述
     */
    fun addText(content: String?): ImageTextView {
        text.append(content)
        return this
    }

    /**
     * 拼接图片
     * @param type 只有为1时拼接
     */
    fun addPromiseImages(type: Int, promises: List<PromiseEntity>?): ImageTextView {
        // Nothing is appended unless type is 1 and the list has at least one promise.
        if (type != 1 || promises == null || promises.isEmpty()) {
            return this
        }
        val imgSize = DensityUtil2.dpToPx(context, 15.0f)
        for ((index, promise) in promises.withIndex()) {
            val bitmap = BitmapPool.get(imgSize, imgSize,
                    Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(imgSize, imgSize, Bitmap.Config.ARGB_8888)
            val span = SpacedImageSpan(context, bitmap)
            val spannableString = SpannableString("1")
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text.append(spannableString)
            // Each promise gets its own 15dp square bitmap and its own load, appended in list
            // order.
            Glide.with(context).asBitmap().load(promise.img).into(SizedBitmapTarget(imgSize, bitmap, this))
        }
        return this
    }

    /**
     * Shifts the image right by 5dp and centres it vertically on the text line.
     */
    inner class SpacedImageSpan(context: Context, bitmap:Bitmap) : ImageSpan(context,bitmap) {
        private val spacing: Int = DensityUtil2.dpToPx(context, 5f)
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            drawable?.let { drawable ->
                paint.fontMetricsInt.let { fm ->
                    val transY = (y + fm.ascent + y + fm.descent) / 2 - drawable.bounds.bottom / 2
                    canvas.save()
                    canvas.translate((x + spacing), transY.toFloat())
                    drawable.draw(canvas)
                    canvas.restore()
                }
            }
        }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The reported width is widened by the same 5dp, so the following text starts after
            // the shifted image instead of overlapping it.
            return super.getSize(paint, text, start, end, fm) + spacing
        }
    }
}
