/*
 * A Glide target that stretches a loaded bitmap into a square of the given size and paints it into
 * a bitmap an ImageTextView span already holds, then invalidates that view.
 */
package com.torvara.android.baihe.customview.seller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.request.target.SimpleTarget as ResourceTarget
import com.bumptech.glide.request.transition.Transition

class SizedBitmapTarget(private val size: Int,private val bitmap: Bitmap,
                             private val view: ImageTextView) : ResourceTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Both axes are scaled to fill the square; for example, a 30×60 image into 15 gives 0.5
        // and 0.25.
        val scaleWidth = size.toFloat() / resource.width.toFloat()
        val scaleHeight = size.toFloat() / resource.height.toFloat()
        val canvas = Canvas(bitmap)
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        canvas.drawBitmap(resource, matrix, view.paint)
        view.invalidate()
    }
}
