/*
 * Builds a collapsible information row: a clickable title area with an optional icon, value, unit,
 * badge labels, divider, top and bottom lines and an arrow, above a detail area. The two-argument
 * constructor inflates the layout and reads XML attributes in initFromAttr, then initView applies
 * them, so initView has to come second. The public show, hide and set methods then change the
 * inflated views directly. The title area toggles the detail area's visibility, swaps the arrow
 * between its up and down icons while bShowArraw is set, and then notifies an optional
 * OnInfobarClickListener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;


/**
 * @class DxlExpandableInfobar
 * @descripte 可展开详细栏
 */
public class DxlExpandableInfobar extends RelativeLayout {
    private boolean bShowBottomLine ;
    private boolean bShowTopLine ;
    private boolean bShowDividerView;
    private boolean bShowArraw ;
    private String nTitleStr ;
    private int nTitleStyleId;
    private Drawable mIconDrawable;
    private String nValueStr;
    private int nValueStyleId;
    private String nUnit;
    private View mDivider;
    private View mBottomLine;
    private View mTopLine;
    /**
     * Nothing in this class changes this flag, so clicks on the title always toggle the detail
     * area.
     */
    private boolean bClickToShowDetail = true;

    private RelativeLayout mTitleLayout;
    private RelativeLayout mDetailLayout;
    
    private TextView mTitleText;
    private TextView mValueText;
    private TextView mUnitView;
    protected TextView mNewLabel;
    private TextView mNumLabel;

    private View mIconView;
    private View mLeftArraw;
    private Context mContext;

    private OnInfobarClickListener onInfobarClickListener;

    public void setOnInfobarClickListener(OnInfobarClickListener listener) {
        this.onInfobarClickListener = listener;
    }
    
    private static final int DEFAULT_TITLE_STYLE = R.style.text_14_333333;
    
    public interface OnInfobarClickListener{
        public void onTitleClick();
        public void onDetailClick();
    }

    private void initFromAttr(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_expandable_infobar, this);
        mIconView = this.findViewById(R.id.infobar_icon);
        mNewLabel = (TextView) this.findViewById(R.id.new_msg_icon);
        mNumLabel = (TextView) this.findViewById(R.id.num);
        mTitleText = (TextView) this.findViewById(R.id.title);
        mValueText = (TextView) this.findViewById(R.id.value);
        mDivider = this.findViewById(R.id.devider);
        mTopLine = this.findViewById(R.id.top_line);
        mBottomLine = this.findViewById(R.id.bottom_line);
        mUnitView = (TextView) this.findViewById(R.id.unit);
        mLeftArraw = this.findViewById(R.id.icon_left_arrow);
        mTitleLayout = (RelativeLayout) this.findViewById(R.id.title_layout);
        mDetailLayout = (RelativeLayout) this.findViewById(R.id.detail_layout);
        // The listener is attached only to mTitleLayout, so v is always the title area.
        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.detail_layout:
                    if (onInfobarClickListener != null) {
                        onInfobarClickListener.onDetailClick();
                    }
                    break;
                case R.id.title_layout:
                    if (bClickToShowDetail)
                    {
                        // Only VISIBLE counts as open. A detail area that is GONE or INVISIBLE is
                        // shown on the next click.
                        if(mDetailLayout.getVisibility() == VISIBLE)
                        {
                            hideDetail();
                        } else {
                            showDetail();
                        }
                    }
                    // The listener runs after the toggle, so it sees the detail area's new
                    // visibility.
                    if (onInfobarClickListener != null) {
                        onInfobarClickListener.onTitleClick();
                    }
                default:
                    break;
                }
            }
        });
        if(attrs != null)
        {
            // The getter indexes are positions in R.styleable.DxlExpandableInfoBar and must follow
            // that array's order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DxlExpandableInfoBar);
            this.nTitleStr = typedArray.getString(9);
            this.nTitleStyleId = typedArray.getResourceId(10, DEFAULT_TITLE_STYLE);
            this.mIconDrawable = typedArray.getDrawable(4);
            this.nValueStr = typedArray.getString(12);
            this.nValueStyleId = typedArray.getResourceId(13, DEFAULT_TITLE_STYLE);
            this.bShowDividerView = typedArray.getBoolean(7, false);
            this.bShowTopLine = typedArray.getBoolean(8, false);
            this.bShowBottomLine = typedArray.getBoolean(6, false);
            // The arrow is shown by default when attributes are given, while the divider and both
            // lines are hidden by default.
            this.bShowArraw = typedArray.getBoolean(5, true);
            nUnit = typedArray.getString(11);
            typedArray.recycle();
        }else {
            this.nTitleStyleId = DxlExpandableInfobar.DEFAULT_TITLE_STYLE;
            this.nValueStyleId = DxlExpandableInfobar.DEFAULT_TITLE_STYLE;
        }
    }
    
    private void initView(Context context)
    {
        mTitleText.setText(nTitleStr);
        mTitleText.setTextAppearance(context, nTitleStyleId);
        // An empty or null value hides the value view completely instead of showing blank text.
        // The unit follows the same rule below.
        if (!TextUtils.isEmpty(nValueStr)) {
            mValueText.setVisibility(VISIBLE);
            mValueText.setText(nValueStr);
        } else {
            mValueText.setVisibility(GONE);
        }
        mValueText.setTextAppearance(context, nValueStyleId);
        
        if(mIconDrawable != null)
        {
            mIconView.setVisibility(VISIBLE);
            // The icon is set as the view's background rather than as image content.
            mIconView.setBackgroundDrawable(mIconDrawable);
        } else {
            mIconView.setVisibility(GONE);
        }
        
        if(bShowDividerView)
        {
            mDivider.setVisibility(VISIBLE);
        } else {
            mDivider.setVisibility(GONE);
        }
        
        if(bShowTopLine)
        {
            mTopLine.setVisibility(VISIBLE);
        } else {
            mTopLine.setVisibility(GONE);
        }
        
        if(bShowBottomLine)
        {
            mBottomLine.setVisibility(VISIBLE);
        } else {
            mBottomLine.setVisibility(GONE);
        }
        
        if(bShowArraw)
        {
            mLeftArraw.setVisibility(VISIBLE);
        } else {
            mLeftArraw.setVisibility(GONE);
        }
        
        if(!TextUtils.isEmpty(nUnit))
        {
            mUnitView.setVisibility(View.VISIBLE);
            mUnitView.setText(nUnit);
        } else {
            mUnitView.setVisibility(View.GONE);
        }
    }
    
    public void hideBottomLine()
    {
        mBottomLine.setVisibility(GONE);
    }

    /**
     * The arrow icon changes only while bShowArraw is true, so after hideLeftArraw, collapsing or
     * expanding the row does not bring the arrow back.
     */
    public void hideDetail(){
        if(bShowArraw)
        {
            showUpArraw();
        }
        mDetailLayout.setVisibility(View.GONE);
    }
    public void hideDivider()
    {
        mDivider.setVisibility(GONE);
    }
    public void hideLabelIcon()
    {
        if(mIconView != null)
        {
            mIconView.setVisibility(GONE);
        }
    } 
    
    /**
     * Clearing the flag stops later showDetail and hideDetail calls from showing the arrow again.
     */
    public void hideLeftArraw()
    {
        bShowArraw = false;
        mLeftArraw.setVisibility(View.GONE);
    }

    public void hideNewLabel(){
        mNewLabel.setVisibility(GONE);
    }

    public void hideNumLabel(){
        mNumLabel.setVisibility(GONE);
    }

    public void hideTopline()
    {
        mTopLine.setVisibility(GONE);
    }

    /**
     * Passing null attributes runs the default branch of initFromAttr.
     */
    public DxlExpandableInfobar(Context context) {
        this(context, null);
    }

    public DxlExpandableInfobar(Context context, AttributeSet attrs) {
       super(context, attrs);
       mContext = context;
       initFromAttr(context, attrs);
       initView(context);
   }

    /**
     * Every drawable background goes through setBackgroundDrawable.
     */
    @Override
    public void setBackground(Drawable drawable) {
        this.setBackgroundDrawable(drawable);
    }

    public void setBackground(int drawableId) {
        this.setBackgroundResource(drawableId);
    }

    /**
     * Setting the label text also makes the label visible. The number label below works the same
     * way.
     */
    public void setNewLabel(int msgId){
        mNewLabel.setText(msgId);
        showNewLabel();
    }

    public void setNewLabel(String msg){
        mNewLabel.setText(msg);
        showNewLabel();
    }

    public void setNumLabel(int msgId){
        mNumLabel.setText(msgId);
        showNumLabel();
    }

    public void setNumLabel(String msg){
        mNumLabel.setText(msg);
        showNumLabel();
    }

    public void setTitleAppreance(int styleId)
    {
        mTitleText.setTextAppearance(mContext, styleId);
    }

    /**
     * A null drawable makes the icon INVISIBLE, so it keeps its space, unlike hideLabelIcon, which
     * uses GONE.
     */
    public void setTitleIcon(Drawable iconDrawable)
    {
        if (iconDrawable == null) {
            mIconView.setVisibility(View.INVISIBLE);
        } else {
            mIconView.setBackgroundDrawable(iconDrawable);
            mIconView.setVisibility(View.VISIBLE);
        }
    }
    
    public void setTitleIcon(int iconDrawableId)
    {
        setTitleIcon(mContext.getResources().getDrawable(iconDrawableId));
    }

    public void setTitleName(int resouceId)
    {
        this.setTitleName(getResources().getString(resouceId));
    }
    
    public void setTitleName(String name)
    {
        mTitleText.setText(name);
    }
    
    /**
     * A style id of -1 means there is no value and hides the value view. Any other id shows the
     * view with that style.
     */
    public void setValueAppreance(int styleId)
    {
        if(styleId != -1)
        {
            mValueText.setVisibility(VISIBLE);
            mValueText.setTextAppearance(mContext, styleId);
        } else {
            mValueText.setVisibility(GONE);
        }

    }
    
    /**
     * -1 hides the value view. Any other id is looked up as a string resource and shown.
     */
    public void setValueName(int valueId)
    {
        if (valueId != -1) {
            mValueText.setVisibility(VISIBLE);
            mValueText.setText(getResources().getString(valueId));
        } else {
            mValueText.setVisibility(GONE);
        }
    }


    public void setValueName(String value)
    {
        if (!TextUtils.isEmpty(value)) {
            mValueText.setVisibility(VISIBLE);
            mValueText.setText(value);
        } else {
            mValueText.setVisibility(GONE);
        }
    }

    public void showBottomLine()
    {
        mBottomLine.setVisibility(VISIBLE);
    }

    public void showDetail(){
        if(bShowArraw)
        {
            showDownArraw();
        }
        mDetailLayout.setVisibility(View.VISIBLE);
    }

    public void showDivider()
    {
        mDivider.setVisibility(VISIBLE);
    }
    /**
     * This method makes the arrow visible whatever bShowArraw holds, so calling it directly can
     * bring the arrow back after hideLeftArraw.
     */
    public void showDownArraw()
    {
        mLeftArraw.setVisibility(View.VISIBLE);
        mLeftArraw.setBackgroundResource(R.drawable.icon_down_arraw_small);
    }
    public void showLabelIcon()
    {
        if(mIconView != null)
        {
            mIconView.setVisibility(VISIBLE);
        }
    }
    
    public void showNewLabel(){
        mNewLabel.setVisibility(VISIBLE);
    }

    public void showNumLabel(){
        mNumLabel.setVisibility(VISIBLE);
    }

    public void showTopline()
    {
        mTopLine.setVisibility(VISIBLE);
    }
    
    /**
     * Like showDownArraw, this ignores bShowArraw and always makes the arrow visible.
     */
    public void showUpArraw(){
        mLeftArraw.setVisibility(View.VISIBLE);
        mLeftArraw.setBackgroundResource(R.drawable.icon_up_arraw_small);
    }
}
