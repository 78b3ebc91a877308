/*
 * Keeps an integer count behind a minus button, an editable number field and a plus button laid
 * out in one row. Button taps and typed text both go through setNumAndNotify. It clamps to minNum,
 * redraws through show() and calls the OnNumChangeListener only when the value really changed.
 * setNum and setMinNum clamp and redraw without notifying. The updating flag, shared by show() and
 * the TextWatcher, keeps the text that show() writes from being read back as user input.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with a minus button, the number and a plus button. The count never goes below the
 * minimum (1 unless set); every change is reported with this view, so a row's tag can be read.
 * Sizes given to the setters are in dp.
 */
public class AddSubNumView extends LinearLayout {

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    private final TextView subButton;
    private final TextView addButton;
    private final EditText numText;
    private int num = 1;
    private int minNum = 1;
    private OnNumChangeListener onNumChangeListener;
    /**
     * True only while show() rewrites the field; afterTextChanged returns early then, since
     * otherwise setText would re-enter setNumAndNotify.
     */
    private boolean updating;

    public AddSubNumView(Context context) {
        this(context, null);
    }

    public AddSubNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(1, 0xFFDDDDDD);
        frame.setColor(Color.WHITE);
        setBackground(frame);
        subButton = button("-");
        numText = new EditText(context);
        numText.setBackground(null);
        numText.setGravity(Gravity.CENTER);
        numText.setPadding(0, 0, 0, 0);
        // Number input keeps typing to digits, but a digit string too long for an int can still
        // reach afterTextChanged, which handles it.
        numText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numText.setTextColor(0xFF333333);
        addView(subButton, new LayoutParams(dp(35), dp(40)));
        addView(numText, new LayoutParams(dp(65), dp(40)));
        addView(addButton = button("+"), new LayoutParams(dp(35), dp(40)));
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumAndNotify(num - 1);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumAndNotify(num + 1);
            }
        });
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is left alone so the user can clear it and type anew; num keeps
                // its last value meanwhile.
                if (updating || s.length() == 0) {
                    return;
                }
                try {
                    // Typed values below the minimum are raised: with minNum 1, typing 0 sets num
                    // to 1, and show() writes "1" back into the field.
                    setNumAndNotify(Integer.parseInt(s.toString()));
                } catch (NumberFormatException e) {
                    // parseInt throws on digits beyond the int range, such as 9999999999; show()
                    // then puts the current num back into the field.
                    show();
                }
            }
        });
        show();
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTextColor(0xFF333333);
        return button;
    }

    /**
     * Converts dp to pixels for the current display and truncates the result: at density 2, 35 dp
     * becomes 70 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void setNumAndNotify(int value) {
        int old = num;
        // Clamping before the compare means a minus tap at the minimum leaves num unchanged and so
        // notifies nobody.
        num = Math.max(minNum, value);
        show();
        if (num != old && onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    private void show() {
        updating = true;
        String text = String.valueOf(num);
        // Writes only when the text differs, so the cursor does not jump while the user types a
        // value that already matches num; after a write the cursor goes to the end.
        if (!text.equals(numText.getText().toString())) {
            numText.setText(text);
            numText.setSelection(text.length());
        }
        // The minus button is disabled and greyed exactly when num is at the minimum.
        subButton.setEnabled(num > minNum);
        subButton.setTextColor(num > minNum ? 0xFF333333 : 0xFFCCCCCC);
        updating = false;
    }

    public int getNum() {
        return num;
    }

    /**
     * Clamps like a tap, but never calls the listener.
     */
    public void setNum(int value) {
        num = Math.max(minNum, value);
        show();
    }

    /**
     * Raising the minimum above the current count pulls the count up to it, also without
     * notifying.
     */
    public void setMinNum(int minNum) {
        this.minNum = minNum;
        if (num < minNum) {
            num = minNum;
        }
        show();
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.onNumChangeListener = listener;
    }

    /**
     * Whether the number can be typed (otherwise only the buttons change it).
     */
    public void setEditabelByKeyboard(boolean editable) {
        numText.setFocusable(editable);
        numText.setFocusableInTouchMode(editable);
        numText.setCursorVisible(editable);
    }

    public void setViewsLayoutParm(int width, int height) {
        setFixedSize(this, width, height);
    }

    public void setEditTextLayoutWidth(int width) {
        // The field's layout params exist because the constructor added it with LayoutParams, so
        // they are changed in place; the width is given in dp.
        numText.getLayoutParams().width = dp(width);
        numText.requestLayout();
    }

    public void setEditTextLayoutHeight(int height) {
        numText.getLayoutParams().height = dp(height);
        numText.requestLayout();
    }

    public void setButtonLayoutParm(int width, int height) {
        setFixedSize(subButton, width, height);
        setFixedSize(addButton, width, height);
    }

    /**
     * Reuses the view's existing layout params when it has any, so their type still matches its
     * parent; otherwise new LinearLayout params are made. Both sizes are converted from dp.
     */
    private void setFixedSize(View view, int width, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(dp(width), dp(height));
        } else {
            params.width = dp(width);
            params.height = dp(height);
        }
        view.setLayoutParams(params);
    }
}
