/* Stand-in for the aigestudio WheelPicker (com.aigestudio.wheelpicker), which no registry serves. Written from the
 * app's calls: a wheel that shows its items around the current one, which is drawn highlighted; dragging scrolls it,
 * and on release it settles on the nearest item and reports the choice to its listener. Setting the position from
 * code moves the wheel without reporting. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List data = new ArrayList();
    private OnItemSelectedListener listener;
    private int selectedPosition;
    private int currentPosition;
    private float downY;
    private float dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only passed on to View here; the library's own wheel attributes, such
     * as text size or visible item count, are not read, unlike the aigestudio WheelPicker, which
     * reads them from the layout.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (36 * density);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        int position = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        selectedPosition = position;
        currentPosition = position;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        selectedPosition = position;
        currentPosition = position;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.getTextSize() * 4);
        for (Object item : data) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(item)) + itemHeight);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - currentPosition) * itemHeight + dragOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == currentPosition ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), x, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentPosition - Math.round((event.getY() - downY) / itemHeight);
                if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    // a tap above or below the middle moves the wheel one item
                    float fromCenter = event.getY() - getHeight() / 2f;
                    target = currentPosition + (int) Math.signum(Math.round(fromCenter / itemHeight));
                }
                // On release the wheel jumps straight to the target item, while the library
                // settles there with a scrolling animation.
                dragOffset = 0;
                target = Math.max(0, Math.min(target, data.size() - 1));
                currentPosition = target;
                selectedPosition = target;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(this, data.get(target), target);
                }
                return true;
            default:
                return true;
        }
    }
}
