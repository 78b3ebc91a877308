/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties the text when a touch is released over that icon. Focus and text
 * callbacks keep the icon's visibility in step with both conditions. Every edit is passed on to an
 * optional EditTextChangedListener from afterTextChanged.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torvara.android.R;

public class DxlClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private boolean focused;
    private EditTextChangedListener textListener;

    public DxlClearEditText(Context context) {
        this(context, null);
    }

    public DxlClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DxlClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A right drawable set in XML is reused as the clear icon. Otherwise a default resource is
        // used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.dialog_close);
        }
        // The bounds must be set because setCompoundDrawables draws each drawable at its own
        // bounds, and without them the icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != textListener) {
            textListener.onTextEdited(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked only while focused, so text set from code while the field is unfocused does not
        // make the icon appear.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot is non-null only while the icon is visible, so a hidden icon cannot
            // clear the text.
            if (getCompoundDrawables()[2] != null) {
                // The hit area runs from where the right compound padding starts to the plain
                // right padding. With width 300, paddingRight 10 and totalPaddingRight 60, a touch
                // clears only when x is between 240 and 290.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Setting empty text triggers onTextChanged, which hides the icon again. The
                    // event still goes on to super below, so normal cursor handling runs too.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes. The left, top and bottom drawables are read back and passed
        // through unchanged.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setOnEditTextChanged(EditTextChangedListener listener) {
        this.textListener = listener;
    }

    public static interface EditTextChangedListener {
        public void onTextEdited(Editable s);
    }
}
