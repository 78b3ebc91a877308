/*
 * A Glide target that stretches a loaded bitmap to an exact width and height and paints it into a
 * bitmap an ImageTextView span already holds. It then invalidates that view so the span redraws
 * with the new pixels.
 */
package com.torvara.android.baihe.customview.seller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.request.target.SimpleTarget as ResourceTarget
import com.bumptech.glide.request.transition.Transition

class ScaledBitmapTarget(private val width: Int, private val height: Int, private val bitmap: Bitmap,
                         private val view: ImageTextView) : ResourceTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The two axes are scaled independently, so aspect ratio is not kept; for example, an
        // 82×60 source into 41×15 gives 0.5 and 0.25.
        val scaleWidth = width.toFloat() / resource.width.toFloat()
        val scaleHeight = height.toFloat() / resource.height.toFloat()
        val canvas = Canvas(bitmap)
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // Draws with the view's own text paint over whatever the target bitmap already contains.
        canvas.drawBitmap(resource, matrix, view.paint)
        view.invalidate()
    }
}
