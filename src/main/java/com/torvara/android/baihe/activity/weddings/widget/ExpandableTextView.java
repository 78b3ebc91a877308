/*
 * A vertical LinearLayout that creates its own text view and toggle view, clamps long text to a
 * few lines and animates between a collapsed and a full height. setText raises mNeedRelayout. The
 * next onMeasure then measures the text with no line limit. If the text has more lines than
 * mMaxCollapsedLines, onMeasure records the full text height, the collapsed height and the gap
 * below the text, then clamps the text. toggleCollapsedState uses those values to run a
 * HeightAnimation, which rewrites this view's layout height and mTv's max height on every frame.
 * An ExpandIndicator chosen from attributes keeps the toggle in step, and an optional
 * SparseBooleanArray keeps the state for each list position.
 */
package com.torvara.android.baihe.activity.weddings.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;

/**
 * 可展开收起的文本框
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;
    private static final int DEFAULT_ANIM_DURATION = 150;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    private static final String DEFAULT_EXPAND_TEXT = "\u5168\u6587";
    private static final String DEFAULT_COLLAPSE_TEXT = "\u6536\u8d77";
    /**
     * A value of 1 picks the text indicator when the toggle-type attribute is absent.
     */
    private static final int DEFAULT_TOGGLE_TYPE = 1;
    private static final int EXPAND_INDICATOR_IMAGE_BUTTON = 0;
    private static final int EXPAND_INDICATOR_TEXT_VIEW = 1;

    /**
     * init reads this array by index: 0 text size, 1 text color, 2 maxLines, 3 line spacing extra.
     * Reordering the array changes which attribute each read gets.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.maxLines,
            android.R.attr.lineSpacingExtra};
    private float DEFAULT_TEXT_SIZE;
    private int DEFAULT_TEXT_COLOR;
    private float DEFAULT_LINE_SPACING_EXTRA = 0f;

    private boolean mExpandToggleOnTextClick;
    private ExpandIndicator mExpandIndicatorController;
    /**
     * Starts collapsed; flipped only by toggleCollapsedState, setCollapsed or the list form of
     * setText.
     */
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus; // 用于保存对应位置上的收缩状态
    private int mPosition; // 存position

    private float lineSpacingExtra;
    /**
     * Comes from android:maxLines, default 3; text with more lines than this is treated as
     * collapsible.
     */
    private int mMaxCollapsedLines;
    /**
     * The layout height minus the text height. It is subtracted whenever a layout height is turned
     * into a max height for mTv, which keeps room below the text.
     */
    private int mMarginBetweenTxtAndBottom;
    private int mAnimationDuration;
    private float mAnimAlphaStart;
    /**
     * While true, onInterceptTouchEvent takes every touch away from the children.
     */
    private boolean mAnimating;

    /**
     * This view's measured height while the text is clamped. It is the target height when
     * collapsing.
     */
    private int mCollapsedHeight;
    /**
     * Full text height: the top of the line after the last line plus the compound top and bottom
     * padding.
     */
    private int mTextHeightWithMaxLines;
    /**
     * Raised by setText and cleared by the next onMeasure that runs while the view is not GONE.
     */
    private boolean mNeedRelayout;
    /**
     * Becomes true once onMeasure finds more lines than the limit, and is reset by each setText
     * with new text.
     */
    private boolean needCollapsed = false;

    protected TextView mTv;
    protected View mToggleView;
    private OnExpandStateChangeListener mListener;
    private float textSize;
    private ColorStateList textColor;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
        // The platform's default text size in pixels, taken from a throwaway TextView. It is the
        // fallback when no size attribute is given.
        DEFAULT_TEXT_SIZE = new TextView(getContext()).getTextSize();
        textSize = typedArray.getDimension(0, (int) DEFAULT_TEXT_SIZE);
        // Only this second read takes effect, giving a whole-pixel size.
        textSize = typedArray.getDimensionPixelSize(0, (int) DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColorStateList(1);
        mMaxCollapsedLines = typedArray.getInt(2, 3);
        lineSpacingExtra = typedArray.getDimensionPixelSize(3, (int) DEFAULT_LINE_SPACING_EXTRA);
        typedArray.recycle();

        // These reads use the index order of the ExpandableTextView styleable: 1 duration, 0
        // starting alpha, 4 toggle on text click. The indicator factory then reads 5, 3 and 2.
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mAnimationDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        mAnimAlphaStart = typedArray.getFloat(0, DEFAULT_ANIM_ALPHA_START);
        mExpandToggleOnTextClick = typedArray.getBoolean(4, false);
        mExpandIndicatorController = setupExpandToggleController(getContext(), typedArray);
        typedArray.recycle();

        setOrientation(VERTICAL);
        // Hidden until setText receives non-empty text.
        setVisibility(GONE);
        // The children must exist before setupChildViews binds listeners and the indicator to
        // them.
        addViews();
        setupChildViews();
    }

    private void addViews() {
        mTv = new TextView(getContext());
        // Pixel units, matching how the size attribute was read.
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Falls back to opaque black when no color attribute was given.
        mTv.setTextColor(textColor == null ? ColorStateList.valueOf(0xFF000000) : textColor);
        mTv.setLineSpacing(lineSpacingExtra, 1.0f);
        addView(mTv);

        mToggleView = new TextView(getContext());
        mToggleView.setBackgroundColor(Color.GREEN);
        ((TextView) mToggleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) mToggleView).setTextColor(Color.parseColor("#9A6E1D"));
        // Top and bottom padding equal the line spacing extra, rounded down to whole pixels.
        mToggleView.setPadding(0, (int) lineSpacingExtra, 0, (int) lineSpacingExtra);
        addView(mToggleView);
    }

    private void initBlurPaint() {
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurRect = new Rect();
        blurRect.left = 0;
    }

    private void initBlurShader() {
        if (getMeasuredWidth() > 0 && shader == null) {
            shader = new LinearGradient(getMeasuredWidth() / 2, mCollapsedHeight, getMeasuredWidth() / 2,
                    mCollapsedHeight / 3, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            blurPaint.setShader(shader);
        }
    }

    /**
     * Listener interface for notification about expand/collapse.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse state has been toggled
         * 
         * @param textView - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);

        /**
         * Called when the text has more lines than the collapsed line count.
         */
        void onOverflowDetected();
    }

    interface ExpandIndicator {
        /**
         * Updates the UI to match the current state
         */
        void setExpanded(boolean isExpanded);

        /**
         * Provides the expand indicator the relevant view to communicate its state to that view
         */
        void bindView(View indicatorView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildViews();
    }

    /**
     * This runs from init and again from onFinishInflate, so listeners and the indicator are wired
     * however the view is created. The indicator receives mCollapsed as isExpanded, so the expand
     * text shows while collapsed and the collapse text while expanded.
     */
    private void setupChildViews() {
        // A text click toggles only when the attribute enables it; otherwise any listener on mTv
        // is removed.
        if (mExpandToggleOnTextClick) {
            mTv.setOnClickListener(this);
        } else {
            mTv.setOnClickListener(null);
        }
        mExpandIndicatorController.bindView(mToggleView);
        mExpandIndicatorController.setExpanded(mCollapsed);
        mToggleView.setOnClickListener(this);
    }

    /**
     * Type 0 reads drawables from index 3 (expand) and index 2 (collapse). Type 1 reads strings
     * from the same indexes and falls back to built-in labels when they are empty. Any other value
     * throws, which ends construction.
     */
    private static ExpandIndicator setupExpandToggleController(Context context, TypedArray typedArray) {
        ExpandIndicator controller;
        final int expandIndicatorType = typedArray.getInt(5, DEFAULT_TOGGLE_TYPE);
        switch (expandIndicatorType) {
            case EXPAND_INDICATOR_IMAGE_BUTTON:
                Drawable expandDrawable = typedArray.getDrawable(3);
                Drawable collapseDrawable = typedArray.getDrawable(2);
                controller = new ImageExpandIndicator(expandDrawable, collapseDrawable);
                break;
            case EXPAND_INDICATOR_TEXT_VIEW:
                String expandText = typedArray.getString(3);
                String collapseText = typedArray.getString(2);
                expandText = TextUtils.isEmpty(expandText) ? DEFAULT_EXPAND_TEXT : expandText;
                collapseText = TextUtils.isEmpty(collapseText) ? DEFAULT_COLLAPSE_TEXT : collapseText;
                controller = new TextExpandIndicator(expandText, collapseText);
                break;
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, one of "
                        + "EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        return controller;
    }

    @Override
    public void setOrientation(int orientation) {
        // Horizontal orientation throws; every other value is passed to LinearLayout.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the toggle view is not visible. Because mTv shares this
        // handler, text clicks are ignored too.
        if (mToggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        toggleCollapsedState();
    }

    public void toggleCollapsedState() {
        // The indicator receives the new mCollapsed, and the value is saved under mPosition when a
        // status map was supplied.
        mCollapsed = !mCollapsed;
        mExpandIndicatorController.setExpanded(mCollapsed);
        if (mCollapsedStatus != null) { // 对部分Value赋值
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        HeightAnimation mHeightAnimation;
        if (mCollapsed) {
            // Collapsing sets the layout height to mCollapsedHeight first, then animates from the
            // current height down to it.
            getLayoutParams().height = mCollapsedHeight;
            mTv.setMaxHeight(mCollapsedHeight - mMarginBetweenTxtAndBottom);
            mHeightAnimation = new HeightAnimation(this, getHeight(), mCollapsedHeight);
        } else {
            // Expanding grows the view by the hidden part of the text. For example, height 120,
            // text height 90 and full text 300 give a target of 330, and mTv's max height becomes
            // 330 - 30 = 300.
            mHeightAnimation = new HeightAnimation(this, getHeight(), getHeight() + mTextHeightWithMaxLines
                    - mTv.getHeight());
            getLayoutParams().height = getHeight() + mTextHeightWithMaxLines - mTv.getHeight();
            mTv.setMaxHeight(getHeight() + mTextHeightWithMaxLines - mTv.getHeight() - mMarginBetweenTxtAndBottom);
        }
        requestLayout();
        // A running animation is cleared, so a quick second tap starts from the current height.
        clearAnimation();
        startAnimation(mHeightAnimation);

        if (null != mListener) {
            // The listener receives true when the view has just expanded.
            mListener.onExpandStateChanged(mTv, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measuring work below runs once per setText, and only while the view is not GONE.
        if (mNeedRelayout && View.GONE != getVisibility()) {
            mNeedRelayout = false;
            // The toggle is hidden and lines are unlimited, so this measure gives the real line
            // count.
            mToggleView.setVisibility(View.GONE);
            mTv.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Text within the limit returns after a single measure, with the toggle hidden and
            // needCollapsed left false.
            if (mTv.getLineCount() <= mMaxCollapsedLines) {
                return;
            } else {
                needCollapsed = true;
            }

            // getRealTextViewHeight needs mTv's layout, so it runs only after mTv has a non-zero
            // height.
            if (mTv.getMeasuredHeight() > 0) {
                mTextHeightWithMaxLines = getRealTextViewHeight(mTv);
            }

            // Collapsed: clamp to the limit with a trailing ellipsis. Expanded: measure clamped
            // once to record the collapsed height and the gap, then restore all lines.
            if (mCollapsed) {
                mTv.setMaxLines(mMaxCollapsedLines);
                mTv.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                mTv.setMaxLines(mMaxCollapsedLines);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                mCollapsedHeight = getMeasuredHeight();
                mMarginBetweenTxtAndBottom = mCollapsedHeight - mTv.getMeasuredHeight();
                mTv.setMaxLines(Integer.MAX_VALUE);
                mTv.setEllipsize(TextUtils.TruncateAt.START);
            }

            if (null != mListener) {
                // Called only when the text exceeds the line limit.
                mListener.onOverflowDetected();
            }
            // A final measure with the chosen line limit sets this view's reported size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (mCollapsed) {
                // The gap depends on laid-out heights, which exist only after layout, so it is
                // computed in a posted task.
                mTv.post(new Runnable() {
                    @Override
                    public void run() {
                        mMarginBetweenTxtAndBottom = getHeight() - mTv.getHeight();
                    }
                });
                mCollapsedHeight = getMeasuredHeight();
            }
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Paint blurPaint;
    private Rect blurRect;
    private Shader shader;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get no touches while mAnimating is true.
        return mAnimating;
    }

    private int getRealTextViewHeight(TextView textView) {
        // getLineTop at the line count is the bottom of the last line, i.e. the total text height.
        // It needs a non-null layout.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight;
    }

    public CharSequence getText() {
        if (mTv == null) {
            // An empty string comes back if the text view has not been created.
            return "";
        }
        return mTv.getText();
    }
    public boolean getCollapsed() {
        return mCollapsed;
    }

    public boolean ifNeedCollapsed() {
        return needCollapsed;
    }

    /**
     * Takes effect at the next relayout, which only setText with different text triggers.
     */
    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.mMaxCollapsedLines = maxCollapsedLines;
    }

    public void setCollapsed(boolean collapsed) {
        // Only stores the flag; the indicator and heights change at the next setText and measure.
        this.mCollapsed = collapsed;
    }

    public void setText(CharSequence text) {
        // Text equal to the current content returns early and keeps the current state and height.
        if (TextUtils.equals(text, mTv.getText().toString())) {
            return;
        }
        needCollapsed = false;
        mNeedRelayout = true;
        mTv.setText(text);
        // Null or empty text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        clearAnimation();
        // WRAP_CONTENT drops any fixed height left by an earlier toggle. This needs layout params,
        // so the view must already have them, e.g. by having been added to a parent.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void setText(CharSequence sequence, final SparseBooleanArray collapsedStatus, int position) {

        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions with no saved state default to collapsed. The state is applied before setText,
        // so the following measure uses it.
        boolean isCollapsed = collapsedStatus.get(position, true);
        clearAnimation();
        mCollapsed = isCollapsed;
        mExpandIndicatorController.setExpanded(isCollapsed);
        setText(sequence);
    }

    public void setTextColor(int color) {
        mTv.setTextColor(color);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.mListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawable(Context context, int resId) {
        Drawable drawable;
        Resources res = context.getResources();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = res.getDrawable(resId, context.getTheme());
        } else {
            drawable = res.getDrawable(resId);
        }
        return drawable;
    }

    /**
     * An indicator that toggles the expand/collapsed state of a TextView using an ImageView
     */
    static class ImageExpandIndicator implements ExpandIndicator {

        private final Drawable expandDrawable;
        private final Drawable collapseDrawable;
        private ImageButton indicatorButton;

        public ImageExpandIndicator(Drawable expandDrawable, Drawable collapseDrawable) {
            this.expandDrawable = expandDrawable;
            this.collapseDrawable = collapseDrawable;
        }

        @Override
        public void setExpanded(boolean isExanded) {
            // Shows the expand drawable when the flag is true, which setupChildViews passes while
            // collapsed. bindView must run before this.
            indicatorButton.setImageDrawable(isExanded ? expandDrawable : collapseDrawable);
        }

        @Override
        public void bindView(View indicatorView) {
            indicatorButton = (ImageButton) indicatorView;
        }
    }

    /**
     * An indicator that toggles the expand/collapsed state of a TextView using text in a TextView
     */
    static class TextExpandIndicator implements ExpandIndicator {
        private final String expandText;
        private final String collapseText;
        private TextView indicatorText;

        public TextExpandIndicator(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void setExpanded(boolean isExpanded) {
            // Shows the expand text when the flag is true. bindView must run before this.
            indicatorText.setText(isExpanded ? expandText : collapseText);
        }

        @Override
        public void bindView(View indicatorView) {
            indicatorText = (TextView) indicatorView;
        }
    }

    private static boolean isPostLolipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static boolean isPostHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlphaAnimation(View view, float alpha) {
        // From Honeycomb on, alpha is set directly. Older versions hold the value with a
        // zero-length AlphaAnimation that fills after.
        if (isPostHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            // make it instant
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    class HeightAnimation extends Animation {
        private final View target;
        private final int startHeight;
        private final int endHeight;

        public HeightAnimation(View target, int startHeight, int endHeight) {

            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(mAnimationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation of height. For example, 120 to 330 at time 0.5 gives 225.
            final int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            // mTv's max height follows the frame height minus the gap below the text.
            mTv.setMaxHeight(newHeight - mMarginBetweenTxtAndBottom);
            // Fades mTv from mAnimAlphaStart up to 1, e.g. 0.7 at time 0.5 gives 0.85. It is
            // skipped when the start is exactly 1.
            if (Float.compare(mAnimAlphaStart, 1.0f) != 0) {
                applyAlphaAnimation(mTv, mAnimAlphaStart + interpolatedTime * (1.0f - mAnimAlphaStart));
            }
            // The height is written into the layout params on each frame, and a relayout is
            // requested.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
