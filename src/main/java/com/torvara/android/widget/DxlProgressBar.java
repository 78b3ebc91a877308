/*
 * Circular progress view that draws a translucent white disc, an arc, a percentage and a status
 * line, with progress measured in degrees from 0 to 360. On each size change, computeBounds
 * centers a square drawing area by adjusting the padding fields, and initPaints then copies the
 * color and size fields into the paints. Animation runs through onDraw: while spinning or below
 * targetProgress, it calls advanceSpin, which steps progress by spinSpeed, clamps it to the target
 * and schedules the next draw after delayMillis. setTargetProgress starts that loop, and
 * setProgress jumps straight to a value.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torvara.android.R;

public class DxlProgressBar extends View {
    private int viewWidth = 0;
    private int viewHeight = 0;

    public interface OnProgressListener {
        void onProgressComplete();
    }

    /**
     * computeBounds recalculates both radii, and they are read only through getCircleRadius;
     * onDraw sizes its shapes from circleBounds and arcRect instead.
     */
    private int arcRadius = 100;
    private int circleRadius = 80;

    private int barLength = 60;
    private int barWidth = 20;
    private int rimWidth = 20;

    private int textSize = 20;

    private float contourSize = 0f;

    /**
     * The getPadding overrides return these fields, so padding set on the View itself is ignored;
     * computeBounds adds a centering offset to these base values of 5 px.
     */
    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int paddingLeft = 5;
    private int paddingRight = 5;

    /**
     * The offset last added to the padding fields, kept so computeBounds can subtract it before
     * adding a new one.
     */
    private int centerOffsetX = 0;
    private int centerOffsetY = 0;

    private int barColor = 0xAA000000;
    private int contourColor = 0xAA000000;
    private int circleColor = 0x00000000;
    private int rimColor = 0xAADDDDDD;

    private int textColor = 0xFF000000;
    private String text = "";

    /**
     * The second line drawn under the percentage; setStatus replaces it.
     */
    private String status="发布中";

    private Paint barPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint rimPaint = new Paint();

    private Paint textPaint = new Paint();
    private Paint statusPaint = new Paint();

    private Paint contourPaint = new Paint();
    private Paint backgroundPaint = new Paint();

    private RectF circleBounds = new RectF();

    private RectF circleOuterContour = new RectF();
    private RectF circleInnerContour = new RectF();



    private RectF arcRect = new RectF();
    private RectF arcOuterRect;
    private RectF arcInnerRect;

    /**
     * Degrees added to progress on each step of the animation.
     */
    private float spinSpeed = 4;
    private int delayMillis = 0;


    private OnProgressListener onProgressListener;


    /**
     * Current sweep in degrees; 360 is a full circle and shows as 100%.
     */
    private float progress = 0;
    private int targetProgress = 0;
    /**
     * When true, onDraw draws a fixed-length arc that rotates with progress and keeps animating;
     * setProgress turns it off.
     */
    boolean spinning = false;

    public DxlProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressWheel);
        readAttributes(attributes);
    }

    // Reads the ProgressWheel attributes by their index in the styleable array
    private void readAttributes(TypedArray attributes) {
        barWidth = (int) attributes.getDimension(
                3, barWidth);
        rimWidth = (int) attributes.getDimension(
                13, rimWidth);

        delayMillis = attributes.getInteger(
                8, delayMillis);
        // A negative delay is raised to 0, so postInvalidateDelayed never gets a negative value.
        if (delayMillis < 0) {
            delayMillis = 0;
        }

        barColor = attributes.getColor(
                0, barColor);

        barLength = (int) attributes.getDimension(
                1, barLength);

        textSize = (int) attributes.getDimension(
                17, textSize);
        textColor = attributes.getColor(
                16, textColor);

        if (attributes.hasValue(15)) {
            // setText runs only when the attribute is present, since it splits the string and
            // String.split would throw on null.
            setText(attributes.getString(15));
        }

        rimColor = attributes.getColor(
                12, rimColor);

        circleColor = attributes.getColor(
                4, circleColor);

        contourColor = attributes.getColor(
                6, contourColor);
        contourSize = attributes.getDimension(
                7, contourSize);

        attributes.recycle();
    }

    private void advanceSpin() {
        // Example: with progress 100, spinSpeed 4 and target 102, progress becomes 104 and is then
        // clamped to 102.
        progress += spinSpeed;
        // Never go past the target progress
        if (progress > targetProgress){
            progress = targetProgress;
        }
        // Schedules the next onDraw, which calls back here while spinning or below the target, so
        // the steps form a redraw loop.
        postInvalidateDelayed(delayMillis);
    }

    private void computeBounds() {
        int min = Math.min(viewWidth, viewHeight);

        // Example for a 200 x 300 view: min is 200 and yPoint is 100. On the first call paddingTop
        // becomes 5 - 0 + 50 = 55 while left and right stay 5, and a second call at the same size
        // gives 55 - 50 + 50 = 55 again.
        int xPoint = viewWidth - min;
        int yPoint = viewHeight - min;

        // getPadding* are overridden to return these fields, so the previously applied offset is
        // removed before the new one is added to the base value, which starts at 5 px.
        paddingTop = getPaddingTop() - centerOffsetY + yPoint / 2;
        paddingBottom = getPaddingBottom() - centerOffsetY + yPoint / 2;
        paddingLeft = getPaddingLeft() - centerOffsetX + xPoint / 2;
        paddingRight = getPaddingRight() - centerOffsetX + xPoint / 2;
        centerOffsetX = xPoint / 2;
        centerOffsetY = yPoint / 2;

        int width = getWidth();
        int height = getHeight();

        // The disc and the arc use the same padded square; a stroked arc is centered on its path,
        // so half of barWidth extends outside arcRect.
        circleBounds = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);

        arcRect = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);

        this.arcOuterRect = new RectF(arcRect.left + rimWidth / 2.0f + contourSize / 2.0f, arcRect.top + rimWidth / 2.0f + contourSize / 2.0f, arcRect.right - rimWidth / 2.0f - contourSize / 2.0f, arcRect.bottom - rimWidth / 2.0f - contourSize / 2.0f);

        this.arcInnerRect = new RectF(arcRect.left - rimWidth / 2.0f - contourSize / 2.0f, arcRect.top - rimWidth / 2.0f - contourSize / 2.0f, arcRect.right + rimWidth / 2.0f + contourSize / 2.0f, arcRect.bottom + rimWidth / 2.0f + contourSize / 2.0f);

        // Example: width 200, paddingRight 5 and barWidth 20 give arcRadius (200 - 5 - 20) / 2 =
        // 87 and circleRadius 87 - 20 + 1 = 68.
        arcRadius = (this.getWidth() - paddingRight - barWidth) / 2;
        circleRadius = arcRadius - barWidth + 1;
    }

    /**
     * Called from onSizeChanged after computeBounds, so each size change reapplies the fields; a
     * paint swapped in with setStatusPaint gets textColor and size 26 again here.
     */
    private void initPaints() {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);


        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);


        backgroundPaint.setARGB(204, 255,255,255);
        backgroundPaint.setAntiAlias(true);



        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        statusPaint.setColor(textColor);
        statusPaint.setStyle(Paint.Style.FILL);
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(26);

        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);

    }

    public int getBarColor() {
        return barColor;
    }

    public int getBarLength() {
        return barLength;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getContourColor() {
        return contourColor;
    }

    public float getContourSize() {
        return contourSize;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public OnProgressListener getOnProgressListener() {
        return onProgressListener;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    public int getRimColor() {
        return rimColor;
    }

    public Shader getRimShader() {
        return rimPaint.getShader();
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    public String getStatus() {
        return status;
    }

    public Paint getStatusPaint() {
        return statusPaint;
    }

    public int getTargetProgress() {
        return targetProgress;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), circleBounds.width() / 2, backgroundPaint);//外层圆形

        // Spinning draws a barLength-degree arc that starts at progress minus 90; otherwise the
        // arc starts at -90, the top, and sweeps progress degrees clockwise.
        if (spinning) {
            canvas.drawArc(arcRect, progress - 90, barLength, false, barPaint);
        } else {
            canvas.drawArc(arcRect, -90, progress, false, barPaint);
        }

        if (targetProgress != 0){
            Log.e("progress", "progress : " + progress);
        }
        float textHeight = textPaint.descent() - textPaint.ascent();
        // Converts degrees to a percent and truncates: 180 gives 50%, and 359 gives 99%.
        int progress1 = (int) ((double)progress / 3.6);
        String progressText = progress1+"%";
        float textWidth = textPaint.measureText(progressText) / 2.0f;
        float status_textWidth = statusPaint.measureText(status) / 2.0f;
        float status_textHeight = statusPaint.descent() - statusPaint.ascent();


        // The percentage baseline sits 12 px above the center, and the status baseline sits below
        // it by the status ascent plus 12 px; both are centered horizontally by subtracting half
        // their measured width.
        canvas.drawText(progressText, this.getWidth() / 2.0f - textWidth, this.getHeight() / 2.0f - 12,
                textPaint);
        canvas.drawText(status, this.getWidth() / 2.0f - status_textWidth, this.getHeight() / 2.0f - statusPaint.ascent() + 12,
                statusPaint);

        // Once progress reaches the target and spinning is false, this call no longer schedules
        // another draw.
        if (spinning || progress < targetProgress) {
            advanceSpin();
        }
        // The exact comparison works because advanceSpin clamps to the target, so a target of 360
        // lands on 360; the listener then fires on each draw while progress stays there.
        if(progress == 360 && onProgressListener != null){
            onProgressListener.onProgressComplete();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int viewHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();

        // Ensures the progress wheel is always a square
        if (viewWidth > viewHeight) {
            viewWidth = viewHeight;
        }

        int finalWidth = viewWidth + this.getPaddingLeft() + this.getPaddingRight();
        // Height is also built from the clamped width, so the result is always square: a request
        // of 300 wide by 200 high with 5 px padding gives 290 and 190 inside, then 200 x 200.
        int finalHeight = viewWidth + this.getPaddingTop() + this.getPaddingBottom();

        this.setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        computeBounds();
        initPaints();
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        // The paint fields are created at declaration, so these checks pass and the change reaches
        // the paint at once; onSizeChanged later reapplies the same field values.
        if (barPaint != null) {
            barPaint.setColor(barColor);
        }
    }

    public void setBarLength(int barLength) {
        this.barLength = barLength;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        if (barPaint != null) {
            barPaint.setStrokeWidth(this.barWidth);
        }
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        if (circlePaint != null) {
            circlePaint.setColor(circleColor);
        }
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setContourColor(int contourColor) {
        this.contourColor = contourColor;
        if (contourPaint != null) {
            contourPaint.setColor(contourColor);
        }
    }

    public void setContourSize(float contourSize) {
        this.contourSize = contourSize;
        if (contourPaint != null) {
            contourPaint.setStrokeWidth(contourSize);
        }
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setProgress(float i) {
        // Jumps straight to the given degrees and stops spinning; postInvalidate may be called off
        // the UI thread, and if the value is below targetProgress, the next draw resumes animating
        // toward the target.
        spinning = false;
        progress = i;

        postInvalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        if (rimPaint != null) {
            rimPaint.setColor(rimColor);
        }
    }

    public void setRimShader(Shader shader) {
        this.rimPaint.setShader(shader);
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        if (rimPaint != null) {
            rimPaint.setStrokeWidth(this.rimWidth);
        }
    }

    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void setStatus(String status) {
        this.status = status;
        postInvalidate();
    }

    public void setStatusPaint(Paint statusPaint) {
        this.statusPaint = statusPaint;
    }

    public void setTargetProgress(int targetProgress) {
        if (targetProgress != 0) {
            // Ignore non-zero targets less than 20 above the current one
            if (this.targetProgress + 20 > targetProgress) {
                return;
            }
            this.targetProgress = targetProgress;
        }
        else{
            // Zero is always accepted, and the advanceSpin call below then resets any non-negative
            // progress to 0.
            this.targetProgress = targetProgress;
        }
        // Starts the redraw loop; a rejected target returns before this line, so no draw is
        // scheduled for it.
        advanceSpin();
    }

    public void setText(String text) {
        this.text = text;
        String[] split = text.split("\n");
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textPaint != null) {
            textPaint.setColor(textColor);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (textPaint != null) {
            textPaint.setTextSize(this.textSize);
        }
    }
}
