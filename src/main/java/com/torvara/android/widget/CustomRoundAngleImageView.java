/*
 * Clips an image view to a rounded rectangle whose four corner radii come from layout attributes,
 * with any corner that is not set falling back to the shared corner radius. onLayout records the
 * view size, and onDraw uses it to build the clip path before the image is painted. When the view
 * is smaller than the corners need, the image is drawn without clipping.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvara.android.R;

/**
 * 自定义圆角ImageView
 * 
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    private int cornerRadius; // 圆角矩形半径
    private int topLeftRadius; // 圆角矩形半径
    private int bottomLeftRadius; // 圆角矩形半径
    private int topRightRadius; // 圆角矩形半径
    private int bottomRightRadius; // 圆角矩形半径
    /**
     * A corner explicitly set to 0 cannot be told apart from an unset one, so it also takes
     * cornerRadius.
     */
    private int unsetValue = 0;// 未设置属性的默认值
    float viewWidth; // 图片显示宽度
    float viewHeight; // 图片显示高度

    public CustomRoundAngleImageView(Context context) {
        super(context);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs,
    		int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Before API 18, Canvas.clipPath is not supported on hardware-accelerated canvases, so
        // software rendering is forced there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Custom_Round_Image_View);
        cornerRadius = typedArray.getDimensionPixelOffset(0, unsetValue);
        topLeftRadius = typedArray.getDimensionPixelOffset(2, unsetValue);
        topRightRadius = typedArray.getDimensionPixelOffset(4, unsetValue);
        bottomRightRadius = typedArray.getDimensionPixelOffset(3, unsetValue);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(1, unsetValue);
        // Attributes are read by position in the styleable array; each per-corner value left at 0
        // inherits the general radius.
        if (unsetValue == topLeftRadius) {
            topLeftRadius = cornerRadius;
        }
        if (unsetValue == topRightRadius) {
            topRightRadius = cornerRadius;
        }
        if (unsetValue == bottomRightRadius) {
            bottomRightRadius = cornerRadius;
        }
        if (unsetValue == bottomLeftRadius) {
            bottomLeftRadius = cornerRadius;
        }
        typedArray.recycle();
    }

    @Override
	protected void onDraw(Canvas canvas) {
        // 左上角加右上角圆角半径不能大于宽度，左上角加左下角大小不能大于高度
        int widthMin = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        // With every radius at 20, both minimums are 40, so a view 30 px wide is drawn unclipped.
        int heightMin = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        // Width is compared with <, height with <=, so a height exactly equal to the two stacked
        // radii also skips clipping. Before the first layout both sizes are 0, which always takes
        // this branch.
        if (viewWidth < widthMin || viewHeight <= heightMin)
            super.onDraw(canvas);
        else {
            // Traces the outline clockwise from the top edge; each corner is a quadratic curve
            // whose control point is the sharp corner itself, which gives a rounded but not
            // exactly circular arc.
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius,
                    viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(path);
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The clip in onDraw depends on these values, so they are refreshed on every layout pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
