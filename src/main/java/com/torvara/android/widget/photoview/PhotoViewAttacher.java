/*
 * Zooms and pans an ImageView by combining two matrices. baseMatrix fits the drawable into the
 * padded view, suppMatrix holds the user's zoom and pan, and their product becomes the image
 * matrix. Touches go to a ScaleGestureDetector for pinches and to a GestureDetector for taps,
 * double-taps and drags. Each gesture changes suppMatrix and then calls applyMatrix, which centers
 * or clamps the picture and tells the parent whether it may take over touches. update resets both
 * matrices, and it runs again whenever the view's bounds change.
 */
package com.torvara.android.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch or double-tap to zoom (1x to 3x), drag to pan while zoomed,
 * a single tap is reported to the OnViewTapListener. The picture is fitted to the view at 1x.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Zoom limits relative to the fitted size, since getScale reads only suppMatrix.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array that every getScale call reuses.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // ImageView applies an image matrix only in MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the step so the zoom stops exactly at a limit. Example: at 2.8, a factor
                // of 1.2 would give 3.36, so the factor becomes 3 / 2.8, about 1.071.
                float target = getScale() * factor;
                if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 goes to 2; from 2 up to just below 3 goes to 3; at 3 or above goes back
                // to 1. The tapped point stays fixed on screen.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted size, or during a pinch, a drag leaves the picture where it is, so the
                // two gestures do not both move it.
                if (getScale() <= MIN_SCALE || scaleDetector.isInProgress()) {
                    return false;
                }
                // GestureDetector gives the distance as the last position minus the new one, so
                // negating it moves the picture along with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public float getScale() {
        // Reads only the X scale; every postScale in this class uses the same factor on both axes,
        // so this is the whole zoom.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focusX, float focusY) {
        // A ratio applied on top of the current zoom; for example, going from 1.5 to 3 posts a
        // factor of 2 about the focus point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Back to 1x and fitted, e.g. after a new picture is set.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewW = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewH = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable or a measured size, baseMatrix stays the identity, and the picture
        // draws at its intrinsic size until a later bounds change calls update again.
        if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The bounds are corrected in suppMatrix before the product is built, so the matrix that
        // gets drawn is always already centered or clamped.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            // While zoomed, a drag pans the picture instead of turning the pager.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
    }

    /**
     * Maps the drawable's bounds through both matrices and posts the translation that corrects
     * them. On an axis where the picture fits, it is centered; where it is larger, no gap is left
     * at either edge. Example: in a view 1000 wide, a picture 800 wide with left at 50 gets dx =
     * 100 − 50 = 50, so it spans 100 to 900.
     */
    private void keepInBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(displayRect);
        int viewW = imageView.getWidth();
        int viewH = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        if (displayRect.width() <= viewW) {
            dx = (viewW - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < viewW) {
            dx = viewW - displayRect.right;
        }
        if (displayRect.height() <= viewH) {
            dy = (viewH - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewH) {
            dy = viewH - displayRect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so both detectors see the whole gesture from down to up.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only an actual change of bounds refits the picture; a relayout that keeps the same
        // bounds does not reset the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }
}
