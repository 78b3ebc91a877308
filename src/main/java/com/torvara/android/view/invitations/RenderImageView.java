/*
 * Shows one bitmap through imageMatrix, which setupImage starts as a fit-to-cover transform and
 * then adjusts by a stored scale and center. One-finger drags and two-finger pinches change it
 * afterwards. Each move builds a candidate in tempMatrix from the start-of-gesture savedMatrix and
 * keeps it only when checkImageBounds returns false. On each finger lift the matrix is turned back
 * into the stored form, a scale relative to the fit and the image center as a fraction of the
 * view, which is read through the getSubmit methods.
 */
package com.torvara.android.view.invitations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片View<br />
 * 图片通过setupImage方式设置<br />
 */
@SuppressLint("DrawAllocation")
public class RenderImageView extends ImageView {
    /**
     * @param touchListener the touchListener to set
     */
    public void setRenderImageTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * @param touchable 触摸事件 ->是否可响应
     */
    public void setTouchable(boolean touchable) {
        // When false, touch events still reach the touch listener, but no gesture moves the image.
        this.touchable = touchable;
    }

    private Bitmap bitmap = null;
    /**
     * Scale that makes the image cover the view; submitScale is measured relative to it.
     */
    private float fitScale;

    private TouchListener touchListener;

    float startX = 0;
    float startY = 0;
    /**
     * Midpoint of the two fingers at ACTION_POINTER_DOWN, used as the pinch zoom pivot.
     */
    PointF midPoint = new PointF();
    /**
     * Finger spacing at pinch start; each move scales by the current spacing divided by this.
     */
    float startDistance = 1.0f;
    float startAngle = 0.0f;
    /**
     * The transform onDraw uses; tempMatrix holds each move's candidate and savedMatrix the
     * gesture's starting state.
     */
    Matrix imageMatrix = new Matrix();
    Matrix tempMatrix = new
            Matrix();
    Matrix savedMatrix = new
            Matrix();

    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch.
     */
    int mode = 0;

    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;

    boolean outOfBounds = false; // 改变后的状态图片越过了边界
    private boolean touchable = true;//图片是否可响应触摸

    float currentDistance = 0.0f;
    float scaleFactor = 0.0f;
    /**
     * Scale 1 and center 0.5, 0.5 describe the untouched fitted image.
     */
    private float submitScale = 1.0f;
    private float submitLocationX = 0.5f;
    private float submitLocationY = 0.5f;

    public RenderImageView(Context context) {
        super(context);
    }

    public RenderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 计算图片各角坐标，检查是否超出了Layout的范围；目前不做限制，始终返回false
     * <p/>
     * 变形矩阵式算法：
     * <p/>
     * [横向尺寸缩放  x轴倾斜                X轴移动]
     * [y轴倾斜                纵向尺寸缩放  Y轴移动]
     * [0               0                  1]
     */
    private boolean checkImageBounds() {
        if (bitmap == null) {
            return false;
        }
        boolean checkflag = false;
        float left;
        float top;
        float right;
        float bottom;
        float[] point = new float[9];

        // Matrix values are in row order, so entries 0 and 4 are the scales, 1 and 3 the skews,
        // and 2 and 5 the translation.
        tempMatrix.getValues(point);

        //图片的四个角的坐标点计算依据是变形矩阵计算算法
        left = point[0] * 0 + point[1] * 0 + point[2];
        top = point[3] * 0 + point[4] * 0 + point[5];
        right = point[0] * bitmap.getWidth() + point[1] * 0 + point[2];
        bottom = point[3] * bitmap.getWidth() + point[4] * 0 + point[5];
        float leftBottomX = point[0] * 0 + point[1] * bitmap.getHeight() + point[2];
        float leftBottomY = point[3] * 0 + point[4] * bitmap.getHeight() + point[5];
        float rightBottomX = point[0] * bitmap.getWidth() + point[1] * bitmap.getHeight() + point[2];
        float rightBottomY = point[3] * bitmap.getWidth() + point[4] * bitmap.getHeight() + point[5];
        float tempX = left - right;
        float tempY = top - bottom;
        float tempZ = (float) Math.sqrt((tempX * tempX + tempY * tempY));
        return checkflag;
    }

    /**
     * 获取中点坐标
     */
    private void setMidPoint(PointF point, MotionEvent Event) {
        // Sums the coordinates of pointers 0 and 1 and halves them; the event must carry at least
        // two pointers.
        float x = Event.getX(0) + Event.getX(1);
        float y = Event.getY(0) + Event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 多点触控旋转角度
     */
    private float getAngle(MotionEvent Event) {
        double delta_x = (Event.getX(0) - Event.getX(1));
        double delta_y = (Event.getY(0) - Event.getY(1));
        // atan2 gives the direction of the line between the fingers in radians, which is converted
        // to degrees between -180 and 180.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * 多点触控缩放
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance, e.g. fingers at (0,0) and (300,400) give 500.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * @return 手势操作后的源文件
     */
    public Bitmap getRenderBitmap() {
        // Gestures change only imageMatrix, so this is the bitmap given to setupImage.
        return bitmap;
    }

    /**
     * @return the submitLocationX
     */
    public float getSubmitLocationX() {
        return submitLocationX;
    }

    public float getSubmitLocationY() {
        return submitLocationY;
    }

    /**
     * @return the submitScale
     */
    public float getSubmitScale() {
        return submitScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || canvas == null) {
            return;
        }
        canvas.save();
        // super.onDraw is not called, so only this bitmap is drawn and not any drawable set on the
        // ImageView.
        canvas.drawBitmap(bitmap, imageMatrix, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (!touchable || bitmap == null) {
            // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to
            // this view.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                startX = event.getX();
                startY = event.getY();
                savedMatrix.set(imageMatrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    tempMatrix.set(savedMatrix);
                    getAngle(event);
                    currentDistance = getSpacing(event);
                    // E.g. fingers that start 200px apart and are now 300px apart give 1.5,
                    // applied to the start-of-pinch matrix.
                    scaleFactor = currentDistance / startDistance;
                    tempMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                    outOfBounds = checkImageBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(tempMatrix);
                        invalidate();
                    }
                } else if (mode == 1) {
                    tempMatrix.set(savedMatrix);
                    // The total offset since ACTION_DOWN is applied to the saved matrix, not a
                    // per-move delta.
                    tempMatrix.postTranslate(event.getX() - startX, event.getY() - startY);
                    outOfBounds = checkImageBounds();
                    outOfBounds = checkImageBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(tempMatrix);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float[] values = new float[9];
                imageMatrix.getValues(values);

                // 当前缩放值
                float scale = values[0];

                // 初始适应View时的图片宽度
                float nowBitmapWidth = fitScale * bitmap.getWidth();
                // Only scale and translate are ever applied, so entry 0 is the uniform scale, and
                // this reduces to scale divided by fitScale; e.g. fitScale 0.5 zoomed to a matrix
                // scale of 1.0 gives 2.
                submitScale = scale * bitmap.getWidth() / nowBitmapWidth;
                // 平移量
                float moveX = values[2];
                // 平移y
                float moveY = values[5];

                // 图片当前显示宽高
                float imgX = scale * imageWidth;
                float imgY = scale * imageHeight;

                // 图片中心坐标
                imgX = moveX + imgX * 0.5f;
                imgY = moveY + imgY * 0.5f;

                // 图片中心占view比
                submitLocationX = imgX / viewWidth;
                submitLocationY = imgY / viewHeight;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                startDistance = getSpacing(event);
                startAngle = getAngle(event);
                savedMatrix.set(imageMatrix);
                setMidPoint(midPoint, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either pinch finger ends the gesture; the remaining finger does not drag
                // until a new ACTION_DOWN.
                mode = 0;
                break;
        }
        return true;
    }

    /**
     * 初始化图片状态
     */
    private void resetTransform() {
        submitScale = 1.0f;
        submitLocationX = 0.5f;
        submitLocationY = 0.5f;
    }

    /**
     * 以默认状态初始化新图
     *
     * @param bm 原始bitmap文件
     */
    public void setupImage(Context context, Bitmap bm, String scale, String[] location) {
        if (bm == null) {
            return;
        }
        if (bm.getWidth() <= 0 || bm.getHeight() <= 0) {
            return;
        }
        bitmap = bm;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // Read at call time, so the view must already be laid out or the fit uses zero sizes.
        viewWidth = getWidth();
        viewHeight = getHeight();
        imageMatrix = new Matrix();
        float fitAHeight;
        float fitAWidth;

        // Cross-multiplied aspect comparison: an image wider than the view fits its height and
        // overflows sideways, otherwise it fits its width, so the image covers the view. E.g. a
        // 2000x1000 image in a 1000x1000 view gets fitScale 1 and a -500 horizontal offset.
        if (imageWidth * viewHeight > viewWidth * imageHeight) {
            fitScale = (float) viewHeight / imageHeight;
            fitAWidth = (viewWidth - imageWidth * fitScale) * 0.5f;
            fitAHeight = 0.0f;
        } else {
            fitScale = (float) viewWidth / imageWidth;
            fitAWidth = 0.0f;
            fitAHeight = (viewHeight - imageHeight * fitScale) * 0.5f;
        }
        imageMatrix.setScale(fitScale, fitScale);
        imageMatrix.postTranslate(Math.round(fitAWidth), Math.round(fitAHeight));

        resetTransform();

        try {
            // 缩放
            if (!TextUtils.isEmpty(scale)) {
                float scaleF = Float.parseFloat(scale);
                // Scales about the view center, where the fitted image is centered, so the image
                // stays centered.
                imageMatrix.postScale(scaleF, scaleF, viewWidth * 0.5f, viewHeight * 0.5f);
                submitScale = scaleF;
            }

            // 位移
            if (location != null && location.length == 2) {
                // A parse failure here jumps to the catch after the scale has already been
                // applied, which leaves the image centered.
                float locationXf = Float.parseFloat(location[0]);
                float locationYf = Float.parseFloat(location[1]);

                float[] willValues = new float[9];
                imageMatrix.getValues(willValues);

                // 图片缩放值
                float willScale = willValues[0];
                // 图片左上角坐标
                float willX = willValues[2];
                float willY = willValues[5];
                // 图片中心坐标
                float willDestX = willX + (float) imageWidth * willScale * 0.5f;
                float willDestY = willY + (float) imageHeight * willScale * 0.5f;

                float destX = viewWidth * locationXf;
                float destY = viewHeight * locationYf;

                // Moves the image center onto the requested fraction of the view, e.g. location
                // 0.25 in a 1000px wide view puts it at 250px.
                imageMatrix.postTranslate(destX - willDestX, destY - willDestY);
                submitLocationX = locationXf;
                submitLocationY = locationYf;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }
}
