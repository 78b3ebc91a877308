/*
 * Inflates a layout into this RelativeLayout, finds its EditText, and sets that field up from XML
 * attributes: hint text, hint colour, initial value, text appearance and input type. The
 * constructor must call initFromAttrs before initView, because initView reads the fields the first
 * method fills and uses the EditText it looks up. After construction, the public setters and
 * getters act directly on the inner EditText, and focus listeners are attached to it rather than
 * to the container.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torvara.android.R;


public class DxlEditTextBarWithLine extends RelativeLayout{
    private String nHint;
    private int nHintColor;
    private String nValue;
    private int nValueStyle;
    private int nEditInputType = InputType.TYPE_CLASS_TEXT;
    private EditText mEditText;
    private static final int DEFAULT_HINT_COLOR = R.color.ui_edit_hint;
    private static final int DEFAULT_VALUE_STYLE = R.style.text_16_515c68;
    public DxlEditTextBarWithLine(Context context, AttributeSet attrs) {
       super(context, attrs);
       initFromAttrs(context, attrs);
       initView(context);
   }

    private void initFromAttrs(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_edittext_withline, this);
        mEditText = (EditText) findViewById(R.id.edit_text2);
        // The EditText must be found before the attributes are read, because initView uses it no
        // matter which branch runs.
        if (attrs != null) {
            // The numbers passed to the getters are positions in the
            // R.styleable.DxlEditTextBarWithLine array, so they must follow that array's order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DxlEditTextBarWithLine);
            nHint = typedArray.getString(1);
            // This holds a colour resource id, not a colour value. initView turns it into a colour
            // through getResources().getColor.
            nHintColor = typedArray.getResourceId(2, DEFAULT_HINT_COLOR);
            nValue = typedArray.getString(14);
            nValueStyle = typedArray.getResourceId(6, DEFAULT_VALUE_STYLE);
            nEditInputType = typedArray.getInt(3, EditorInfo.TYPE_CLASS_TEXT);
            typedArray.recycle();
        } else {
            nEditInputType = EditorInfo.TYPE_CLASS_TEXT;
            nHint = null;
            nHintColor = DEFAULT_HINT_COLOR;
        }
    }
    
    private void initView(Context context)
    {
        mEditText.setHint(nHint);
        mEditText.setHintTextColor(getResources().getColor(nHintColor));
        mEditText.setText(nValue);
        mEditText.setTextAppearance(context, nValueStyle);
        mEditText.setInputType(nEditInputType);
    }
    public void setBackground(int backgroundRes)
    {
        this.setBackgroundResource(backgroundRes);
    }
    
    public void setHintText(int hintTextRes)
    {
        mEditText.setHint(hintTextRes);
    }
    
    public void setHintText(String hint)
    {
        mEditText.setHint(hint);
    }
    
    public void setValueText(int valueTextRes)
    {
        mEditText.setText(valueTextRes);
    }
    
    public void setValueText(String value)
    {
        mEditText.setText(value);
    }

    public EditText getEditText() {
        return this.mEditText;
    }

    public String getText () {
        return this.mEditText.getText().toString();
    }
    
    /**
     * setFilters replaces the whole filter array, so any other InputFilter already on the field is
     * dropped and only the length limit is left.
     */
    public void setMaxLength(int maxLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The listener goes on the inner EditText, so it reports focus changes of the text field, not
     * of this container.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mEditText.setOnFocusChangeListener(listener);
    }
}
