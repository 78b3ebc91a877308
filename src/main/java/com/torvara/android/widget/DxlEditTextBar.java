/*
 * Builds a labelled input row from the widget_edittext_input layout: an EditText with an optional
 * left icon, left and right labels, clear button and divider, plus an optional row of
 * image-and-text radio options shown in place of the EditText. The constructor reads the XML
 * attributes into fields in initFromAttrs and then applies them in initView, so that order is
 * required. Text changes pass through one TextWatcher that shows or hides the clear button and
 * forwards to an EditTextChangeListener. Editor actions go to an optional OnEditorActionListener.
 * setOptions builds the radio row, and a click or setChoosenIndex keeps the images, mChoosenIndex
 * and mChoosenValue in step.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;

import java.util.ArrayList;

import unnamed.DeviceUtils;

public class DxlEditTextBar extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout mBaseLayout;
    private int nEditBackgroundRes = 0;

    private View mLeftIcon;
    private boolean bShowLeftIcon;
    private int nLeftIconRes;

    private TextView mLeftHint;// 左边提示文字
    private boolean bShowLeftHint;// 是否显示左边提示文字
    private String nLeftHint;// 提示文字内容
    /**
     * Holds a color resource ID, not a color; initView resolves it with getResources().getColor,
     * as it does for the hint and right-text colors.
     */
    private int nLeftHintColor;// 提示文字色值

    private TextView mRightText;// 右边文字提示
    private boolean bShowRightText;// 右边文字显示
    private String nRightText;// 右边文字的内容
    private int nRightTextColor;// 右边文字的色值
    private static final int DEFAULT_CENTER_COLOR = R.color.edit_txt_color;
    private static final int DEFAULT_VALUE_STYLE = R.style.text_14_666666;
    private static final int DEFAULT_HINT_COLOR = R.color.edit_hint_color;
    /**
     * Unlike the other color fields, this holds an already resolved color value read with
     * TypedArray.getColor.
     */
    private int nCenterTextColor;

    private EditText mEditText;// EditText控件
    private int nEditInputType = 0;// EditText输入框输入类型
    /**
     * Index of the selected option: 0 until a radio is clicked or setChoosenIndex is called, and
     * reset to 0 by setOptions.
     */
    public int getChoosenIndex() {
        return mChoosenIndex;
    }

    /**
     * Null until setOptions runs, then the text of the selected option.
     */
    public String getChoosenValue() {
        return mChoosenValue;
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        mEditText.addTextChangedListener(watcher);
    }

    public void setLeftHintTextSize(int size)
    {
        mLeftHint.setTextSize(size);
    }

    /*
        设置当前选中项的序号
     */
    public void setChoosenIndex(int index) {
        // index must be valid for both radioButtonList and options, or get throws
        // IndexOutOfBoundsException; both lists are empty before setOptions. All images are reset
        // first, so exactly one shows as chosen.
        this.mChoosenIndex = index;
        for(ImageView imageView:radioButtonList)
        {
            imageView.setImageResource(R.drawable.radio_unchoosen);
        }
        radioButtonList.get(index).setImageResource(R.drawable.radio_choosen);
        this.mChoosenValue = options.get(index);

    }

    private int mChoosenIndex = 0;
    private String mChoosenValue;

    /**
     * Minimum EditText height in pixels; the attribute replaces it when present.
     */
    private int minHeight = 120;
    /**
     * initView also compares against this: a single-line bar that kept the default is switched to
     * plain text input.
     */
    private int default_InputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE; // 默认多行输入类型
    private String nValue;// EditText输入框值
    private int nValueStyle;// EditText输入值样式
    private String nHint;// EditText输入框提示文字的内容
    private int nHintColor;// EditText输入框提示文字的色值
    private int mEditSize = 17;// EditText输入文字大小
    private int mEditShadow_ = 0;

    private boolean bShowClearButton = false;// 是否显示清除按钮
    private View mClearButton;// 清除按钮
    private boolean bSingleLine;// 是否单行
    private int imeOptions;// 软键盘右下角动作按钮
    private int maxLength;// 最大输入长度
    private View mDividerView;// 分隔条
    private boolean bShowDividerView;// 是否显示分隔条

    private EditTextChangeListener onEditTxtChangeListener;// EditText交互监听类
    private TextView.OnEditorActionListener onEditorActionListener;// 软键盘动作按钮监听类

    private Context mContext;

    private LinearLayout mRadioButtonContainer;//radioButton容器

    /**
     * setOptions stores the caller's list by reference, so later changes to that list affect
     * selection lookups.
     */
    private ArrayList<String> options = new ArrayList<>();//radioButton选项

    /**
     * Image views of the radio row in option order; their indices match options.
     */
    private ArrayList<ImageView> radioButtonList = new ArrayList<>();//radioButtonList

    public DxlEditTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttrs(context, attrs);
        initView(context);
        // mContext is assigned after initView, which does not use it; addRadioButtons does, and it
        // runs only from setOptions after construction.
        this.mContext = context;
    }

    /**
     *  添加radioButton
     */
    private void addRadioButtons() {

        // Each option appends an ImageView and then a TextView: with options A and B the container
        // holds image A, text A, image B, text B, while radioButtonList holds only the two images.
        // The first image starts chosen to match the index that setOptions resets to 0.
        for(int i=0;i<options.size();i++){
            ImageView imageView = new ImageView(mContext);
            if(i==0){
                imageView.setImageResource(R.drawable.radio_choosen);
            }else {
                imageView.setImageResource(R.drawable.radio_unchoosen);
            }
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20 dp before each image separates it from the previous option's label.
            imageView.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(),20.0F),0,0,0);

            imageView.setLayoutParams(lp1);
            radioButtonList.add(imageView);

            mRadioButtonContainer.addView(imageView);



            TextView textView = new TextView(mContext);
            textView.setTextAppearance(mContext,R.style.editTextLeftHint);
            textView.setText(options.get(i));

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(),3.0F),0,DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(),20.0F),0);

            textView.setLayoutParams(lp2);
            mRadioButtonContainer.addView(textView);

            // Image and label share one listener carrying the option index, so tapping either one
            // selects the option.
            RadioClickListener radioClickListener = new RadioClickListener(i);
            imageView.setOnClickListener(radioClickListener);
            textView.setOnClickListener(radioClickListener);
        }

    }

    /**
     * 根据attrs配置属性
     */
    private void initFromAttrs(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate with a non-null root attaches the layout to this view and
        // returns this, so view.findViewById and findViewById search the same tree.
        View view = inflater.inflate(R.layout.widget_edittext_input, this);
        mBaseLayout = (RelativeLayout) view.findViewById(R.id.edit_baselayout);
        mRadioButtonContainer = (LinearLayout) view.findViewById(R.id.radio_button_container);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mLeftIcon = findViewById(R.id.left_icon);
        mLeftHint = (TextView) findViewById(R.id.left_hint);
        mRightText = (TextView) findViewById(R.id.right_text);
        mClearButton = findViewById(R.id.btn_clear);
        mDividerView = findViewById(R.id.divider_view);

        if (attrs != null) {
            // The numeric indices are positions in the R.styleable.DxlEditTextBar styleable array
            // and must stay in step with its order.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.DxlEditTextBar);
            nHint = a
                    .getString(2);
            nHintColor = a
                    .getResourceId(
                            3,
                            R.color.edit_hint_color);
            nLeftHint = a
                    .getString(6);
            nLeftHintColor = a
                    .getResourceId(
                            7,
                            R.color.edit_hint_color);
            nRightText = a
                    .getString(10);
            nRightTextColor = a
                    .getResourceId(
                            11,
                            R.color.edit_hint_color);
            nCenterTextColor = a.getColor(1, context.getResources().getColor(DEFAULT_CENTER_COLOR));
            // 0 means no length limit; initView adds a LengthFilter only for other values.
            maxLength = a.getInt(8, 0);
            nEditInputType = a.getInt(
                    5,
                    default_InputType);
            imeOptions = a.getInt(4, 0);
            bSingleLine = a.getBoolean(22, false);
            bShowLeftIcon = a.getBoolean(
                    20, false);
            bShowLeftHint = a.getBoolean(
                    19, false);
            bShowRightText = a.getBoolean(
                    21, false);
            bShowClearButton = a.getBoolean(
                    17, false);
            bShowDividerView = a.getBoolean(
                    18, false);
            nValue = a.getString(14);
            nValueStyle = a.getResourceId(15, DEFAULT_VALUE_STYLE);
            nEditBackgroundRes = a
                    .getResourceId(
                            0,
                            0);
            nLeftIconRes = a.getResourceId(
                    16, 0);
            // Read in pixels; 120 px when the attribute is absent.
            minHeight = a.getDimensionPixelSize(9, 120);
            // Passed to setTextSize, so it is in sp; 17 when the attribute is absent.
            mEditSize = a.getInteger(13, mEditSize);
            mEditShadow_ = a.getInteger(12, mEditShadow_);
            a.recycle();
        }
    }

    /**
     * 根据配置内容初始化View
     */
    private void initView(Context context) {
        mEditText.setText(nValue);
        // The text appearance is applied before setTextSize and setTextColor so the size and color
        // from attributes override those of the style.
        mEditText.setTextAppearance(context, nValueStyle);
        mEditText.setHint(nHint);
        mEditText.setHintTextColor(getResources().getColor(nHintColor));
        mEditText.setMinHeight(minHeight);
        mEditText.setTextSize(mEditSize);
        mEditText.setTextColor(nCenterTextColor);
        if (maxLength != 0) {
            mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    maxLength) });
        }

        if(nEditBackgroundRes != 0)
            mBaseLayout.setBackgroundResource(nEditBackgroundRes);

        if (bShowLeftIcon) {
            mLeftIcon.setVisibility(View.VISIBLE);
            // This vertical centering holds only for single-line bars; the multi-line branch below
            // replaces it with top-left gravity.
            mEditText.setGravity(Gravity.CENTER_VERTICAL);
            if (nLeftIconRes != 0)
                mLeftIcon.setBackgroundResource(nLeftIconRes);
        } else {
            mLeftIcon.setVisibility(View.GONE);
        }

        if (bShowLeftHint) {
            mLeftHint.setVisibility(View.VISIBLE);
            mLeftHint.setText(nLeftHint);
            mLeftHint.setTextColor(getResources().getColor(nLeftHintColor));
        } else {
            mLeftHint.setVisibility(View.GONE);
        }

        if (bShowRightText) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(nRightText);
            mRightText.setTextColor(getResources().getColor(nRightTextColor));
        } else {
            mRightText.setVisibility(View.GONE);
        }

        // This visibility ignores the current text; the watcher, attached after setText above,
        // recalculates it only on the next change.
        if (bShowClearButton) {
            mClearButton.setVisibility(View.VISIBLE);
            mClearButton.setOnClickListener(this);
        } else {
            mClearButton.setVisibility(View.GONE);
        }
        // The watcher is attached either way, so onEditTxtChangeListener hears every change; it
        // shows the clear button only when that is enabled.
        mEditText.addTextChangedListener(textWatcher);

        mDividerView.setVisibility(bShowDividerView ? View.VISIBLE : View.GONE);

        // 输入类型为9时显示单选按钮代替输入框
        if(nEditInputType == 9){

            // INVISIBLE keeps the EditText's space in the layout while the radio row shows; the
            // input type is not applied in this case.
            mEditText.setVisibility(INVISIBLE);

            mRadioButtonContainer.setVisibility(VISIBLE);

        }else {
            mEditText.setInputType(nEditInputType);
        }

        if (bSingleLine) {
            mEditText.setLines(1);
            // Drops the multi-line flag of the default type; an explicit input type from the
            // attributes is kept.
            if (nEditInputType == default_InputType) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            mEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        }

        mEditText.setImeOptions(imeOptions);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The listener is looked up when the action fires, so one set after construction
                // still works. Returning false leaves the action to the platform's default
                // handling, whatever the listener returns.
                if (onEditorActionListener != null)
                    onEditorActionListener.onEditorAction(v, actionId, event);
                return false;
            }
        });
    }

    @Override
    public void clearFocus() {
        // Clears focus from the inner EditText only; the superclass clearFocus is not run.
        mEditText.clearFocus();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getLeftHint() {
        return mLeftHint.getText().toString();
    }

    public TextView.OnEditorActionListener getOnEditorActionListener() {
        return onEditorActionListener;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getRightTextValue() {
        return mRightText.getText().toString();
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void hideLeftHint() {
        mLeftHint.setVisibility(View.GONE);
    }

    public void hideRightText() {
        mRightText.setVisibility(View.GONE);
    }

    public void hideSearchIcon() {
        mLeftIcon.setVisibility(View.GONE);
    }

    @ViewDebug.ExportedProperty
    @Override
    public boolean isEnabled() {
        // The enabled state is read from and written to the inner EditText, not this layout.
        return mEditText.isEnabled();
    }

    @Override
    public void onClick(View view) {
        // Setting empty text fires the watcher, which hides the clear button and notifies
        // onEditTxtChangeListener.
        if (view.getId() == R.id.btn_clear)
            mEditText.setText("");

    }

    public void setBackground(int resId) {
        this.mBaseLayout.setBackgroundResource(resId);
    }

    public void setBackgroung(Drawable background) {
        this.mBaseLayout.setBackgroundDrawable(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            mEditText.setEnabled(true);
            // Each call replaces the background with a fixed drawable, dropping any background set
            // from attributes or by setBackground.
            mBaseLayout.setBackgroundResource(R.drawable.input);
        } else {
            mEditText.setEnabled(false);
            mBaseLayout.setBackgroundResource(R.drawable.input_disabled);
        }
    }

    public void setHintText(String hintText) {
        mEditText.setHint(hintText);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setLeftHint(CharSequence leftHint) {
        mLeftHint.setText(leftHint);
    }

    public void setMaxLines(int reactLines) {
        mEditText.setMaxLines(reactLines);
    }

    public void setOnEditTxtChangeListener(
            EditTextChangeListener onEditTxtChangeListener) {
        this.onEditTxtChangeListener = onEditTxtChangeListener;
    }

    public void setOnEditorActionListener(
            TextView.OnEditorActionListener onEditorActionListener) {
        this.onEditorActionListener = onEditorActionListener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mEditText.setOnFocusChangeListener(listener);
    }

    public void setOnSearchListener(View.OnClickListener onClickListener) {
        mLeftIcon.setOnClickListener(onClickListener);
    }

    public void setOptions(ArrayList<String> options) {

        this.options = options;

        // options must be non-empty, or get(0) throws IndexOutOfBoundsException.
        mChoosenValue = options.get(0);

        // The container and radioButtonList are cleared, so each call replaces the previous set of
        // buttons.
        mRadioButtonContainer.removeAllViews();
        radioButtonList.clear();
        mChoosenIndex = 0;
        addRadioButtons();
    }

    /*
        请求获取焦点
     */
    public void setRequestFocus(boolean show) {
        mEditText.requestFocus();
        // Focus is requested at once; the keyboard call runs 300 ms later on the main looper, and
        // only when show is true.
        if (show) {
            new Handler(BaseApplication.getInstance2().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) BaseApplication.getInstance2()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput toggles the keyboard instead of forcing it on, so the result
                    // depends on whether the keyboard is already showing.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 300);

        }
    }

    public void setRightTextValue(String rightText) {
        mRightText.setText(rightText);
    }

    public void setSelection(int location) {
        mEditText.setSelection(location);
    }

    public void setTextGravity(int gravity) {
        mEditText.setGravity(gravity);
    }

    public void setValueText(CharSequence valueText) {
        mEditText.setText(valueText);
    }

    public void showLeftHint() {
        mLeftHint.setVisibility(View.VISIBLE);
    }

    public void showRightText() {
        mRightText.setVisibility(View.VISIBLE);
    }

    public void showSearchIcon() {
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    public void setHintText(int resid) {
        mEditText.setHint(resid);
    }

    public void setLeftHint(int resid) {
        mLeftHint.setText(resid);
    }

    public void setSelection(int start, int stop) {
        mEditText.setSelection(start, stop);
    }

    public void setValueText(int resid) {
        mEditText.setText(resid);
    }

    // eidtText监听接口
    public interface EditTextChangeListener {
        /**
         * Called from afterTextChanged with the EditText's content after every change, setText
         * calls included.
         */
        public void onEditTextChanged(Editable editable);
    }

    // 输入改变监听类
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {

            // Shown only when the clear button is enabled and the text is non-empty. With it
            // enabled, typing "a" shows it and deleting back to "" hides it.
            if (!bShowClearButton || TextUtils.isEmpty(editable.toString())) {
                mClearButton.setVisibility(View.GONE);
            } else {
                mClearButton.setVisibility(View.VISIBLE);
            }

            if (onEditTxtChangeListener != null)
                onEditTxtChangeListener.onEditTextChanged(editable);
        }

        @Override
        public void beforeTextChanged(CharSequence ca, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {
        }
    };

    /**
     * Selects a fixed option index: resets every image, marks the chosen one, then updates
     * mChoosenIndex and mChoosenValue, the same steps setChoosenIndex takes.
     */
    class RadioClickListener implements OnClickListener{

        private int index;

        public RadioClickListener(int i){
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            for (ImageView imageView:radioButtonList){
                imageView.setImageResource(R.drawable.radio_unchoosen);
            }
            radioButtonList.get(index).setImageResource(R.drawable.radio_choosen);

            mChoosenIndex = index;

            mChoosenValue = options.get(index);
        }
    }
}
