/*
 * Builds a settings-style row by inflating R.layout.widget_infobar into this RelativeLayout and
 * keeping references to its icon, title, value, badge, arrow and line views. Construction runs in
 * two steps: initFromAttr inflates, looks up the child views and copies the XML attributes into
 * fields, then initView pushes those fields onto the views. After construction, the public setters
 * and show/hide methods change the child views directly. Most of them do not write back to the
 * fields read at construction. Only the icon size setters update their fields.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;


public class DxlInfoBar extends RelativeLayout {

	private ImageView mIconView; // Infobar Icon Resource
	private View icon_right_arrow;
	
	protected TextView mNewLabel; // TeXt类型的NEW标签
	private TextView mNumLabel; // Number类型的红色数字标签，

	private TextView mTitleText;
	private TextView mValueText;
	private TextView notification_switch;

	private String nTitleStr;
	private String nValueStr;
	private String nValueHint;

	private int nTitleStyleId;
	private int nNumStyleId;
	private int nValueStyleId;

	private View mDivider; // Divider 分割线，带缩进
	private View mTopLine; // Top line 全宽分割线
	private View mBottomLine; // Bottom line 全宽分割线

	private boolean bShowDividerView;
	private boolean bShowTopLine;
	private boolean bShowBottomLine;
	private boolean bShowLeftArraw;

	private int showMaxLines;

	private View mLeftArraw;

	private Context mContext;

	private Drawable mIconDrawable;
	private float iconWidth;
	private float iconHeight;

	/**
	 * Single LayoutParams object of the icon, fetched once after inflation; initView and the icon
	 * size setters change it and set it again so a new width or height takes effect.
	 */
	private RelativeLayout.LayoutParams mIconLayoutParams;

	private final static int DEFAULT_TITLE_STYLE = R.style.text_16_333333;
	private final static int DEFAULT_NUM_STYLE = R.style.text_16_ff608e;
	
	public DxlInfoBar(Context context) {
		this(context, null);
	}

	/**
	 * initFromAttr must run first because it inflates the layout and fills the view fields that
	 * initView writes to.
	 */
	public DxlInfoBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		initFromAttr(context, attrs);
		initView(context);
	}

	private void initFromAttr(Context context, AttributeSet attrs) {
		// Inflate view
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root puts the layout's children under this RelativeLayout, so the
		// findViewById calls below can find them.
		mLayoutInflater.inflate(R.layout.widget_infobar, this);

		mIconView = (ImageView) findViewById(R.id.infobar_icon);
		mIconLayoutParams = (LayoutParams) mIconView.getLayoutParams();
		
		mNewLabel = (TextView) findViewById(R.id.new_msg_icon);
		mNumLabel = (TextView) findViewById(R.id.num);
		mTitleText = (TextView) findViewById(R.id.title);
		notification_switch = (TextView) findViewById(R.id.notification_switch);
		mValueText = (TextView) findViewById(R.id.value);
		mDivider = findViewById(R.id.devider);
		mTopLine = findViewById(R.id.top_line);
		mBottomLine = findViewById(R.id.bottom_line);
		mLeftArraw = findViewById(R.id.icon_left_arrow);
		icon_right_arrow = findViewById(R.id.icon_right_arrow);

		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.DxlInfoBar);
			// Each numeric index is a position in R.styleable.DxlInfoBar. Reordering that array
			// changes which attribute each read returns.
			nTitleStr = ta.getString(9);

			nTitleStyleId = ta.getResourceId(10, R.style.text_16_333333);
			mIconDrawable = ta.getDrawable(0);

			nValueStr = ta.getString(13);
			nValueHint = ta.getString(12);

			nValueStyleId = ta.getResourceId(14, R.style.text_16_333333);

			bShowDividerView = ta.getBoolean(5, false);
			bShowTopLine = ta.getBoolean(8, false);
			bShowBottomLine = ta.getBoolean(4, false);
			bShowLeftArraw = ta.getBoolean(6, false);

			nNumStyleId = ta.getResourceId(3, R.style.text_16_ff608e);

			// Defaults to 1 when the attribute is absent, so a bar declared in XML gets a one-line
			// title unless told otherwise.
			showMaxLines = ta.getInt(7, 1);
			
			// getDimension returns pixels already converted from the declared unit; 0 means unset,
			// and initView then leaves the icon size alone.
			iconWidth = ta.getDimension(2, 0);
			
			iconHeight = ta.getDimension(1, 0);

			ta.recycle();

		} else {
			nTitleStyleId = R.style.text_16_333333;
			nValueStyleId = R.style.text_16_333333;
			nNumStyleId = R.style.text_16_ff608e;
		}

	}

	private void initView(Context context) {

		mTitleText.setText(nTitleStr);
		mTitleText.setTextAppearance(context, nTitleStyleId);
		mNumLabel.setTextAppearance(context, nNumStyleId);
		
		// Only positive values are applied, e.g. 2 limits the title to two lines while 0 keeps the
		// layout's own limit.
		if (showMaxLines > 0) {
			mTitleText.setMaxLines(showMaxLines);
		}
		
        // The value view ends up visible in both branches; an empty value clears earlier text so
        // that only a hint, if any, shows.
        if(!TextUtils.isEmpty(nValueStr)){
        	mValueText.setVisibility(View.VISIBLE);
        	mValueText.setText(nValueStr);
        }else{
        	mValueText.setText("");
        	mValueText.setVisibility(View.VISIBLE);
        }
        
        if(!TextUtils.isEmpty(nValueHint)){
        	mValueText.setVisibility(View.VISIBLE);
        	mValueText.setHint(nValueHint);
        }else{
        	mValueText.setVisibility(View.VISIBLE);
        }
        
		mValueText.setTextAppearance(context, nValueStyleId);
		// A missing icon uses GONE here, whereas setTitleIcon(null) uses INVISIBLE and keeps the
		// icon's space.
		if (mIconDrawable != null) {
			mIconView.setVisibility(View.VISIBLE);
			mIconView.setImageDrawable(mIconDrawable);
		} else {
			mIconView.setVisibility(View.GONE);
		}

		// The icon is resized from the attributes only when both sizes are above 1.
		if(iconWidth > 1 && iconHeight > 1){
			// The casts truncate, e.g. 24.7 px becomes 24.
			mIconLayoutParams.width = (int) iconWidth;
			mIconLayoutParams.height = (int) iconHeight;
			mIconView.setLayoutParams(mIconLayoutParams);
		}
		
		if (bShowDividerView) {
			mDivider.setVisibility(View.VISIBLE);
		} else {
			mDivider.setVisibility(View.GONE);
		}

		if (bShowTopLine) {
			mTopLine.setVisibility(View.VISIBLE);
		} else {
			mTopLine.setVisibility(View.GONE);
		}

		if (bShowBottomLine) {
			mBottomLine.setVisibility(View.VISIBLE);
		} else {
			mBottomLine.setVisibility(View.GONE);
		}

		if (bShowLeftArraw) {
			mLeftArraw.setVisibility(View.VISIBLE);
		} else {
			mLeftArraw.setVisibility(View.GONE);
		}

	}

	/**
	 * 单位为像素点
	 */
	public float getIconHeight() {
		// Returns the attribute value or the last setIconHeight argument, not the icon's measured
		// height.
		return iconHeight;
	}

	public float getIconWidth() {
		return iconWidth;
	}

	public int getShowMaxLines() {
		return showMaxLines;
	}

	@Override
	public void setBackground(Drawable background) {
		// Routes to setBackgroundDrawable; the int overload below takes a drawable resource id
		// instead.
		setBackgroundDrawable(background);
	}
	
	public void setBackground(int resid) {
		setBackgroundResource(resid);
	}

	/**
	 * 输入值为float 单位为像素点
	 */
	public void setIconHeight(float iconHeight) {
		// Unlike the attribute path there is no check for values above 1: any value is cast and
		// applied, e.g. 0.5 becomes height 0.
		this.iconHeight = iconHeight;
		mIconLayoutParams.height = (int) iconHeight;
		mIconView.setLayoutParams(mIconLayoutParams);
	}

	public void setIconWidth(float iconWidth) {
		// Same as setIconHeight but for width; the float is truncated toward zero.
		this.iconWidth = iconWidth;
		mIconLayoutParams.width = (int) iconWidth;
		mIconView.setLayoutParams(mIconLayoutParams);
	}

	public void setNewLabel(CharSequence newLabel) {
		// Every setNewLabel and setNewLabelBg variant also shows the label, so hideNewLabel must
		// come after them to keep it hidden.
		mNewLabel.setText(newLabel);
		showNewLabel();
	}
	
	public void setNewLabel(int newLabelid) {
		mNewLabel.setText(newLabelid);
		showNewLabel();
	}

	public void setNewLabelBg(int newLabelbg) {
		mNewLabel.setBackgroundResource(newLabelbg);
		showNewLabel();
	}

	public void setNewLabelBgColor(int newLabelbgco) {
		mNewLabel.setBackgroundColor(newLabelbgco);
		showNewLabel();
	}

	/**
	 * 设置number数字标签，显示
	 */
	public void setNumLabel(String numLabel) {
		// Setting text also shows the red badge; an empty string still leaves the badge visible.
		mNumLabel.setText(numLabel);
		showNumLabel();
	}

	/**
	 * 设置number数字标签，显示
	 */
	public void setNumLabel(int numLabelid) {
		mNumLabel.setText(numLabelid);
		showNumLabel();
	}

	public void setRightArrowVisibility(int visibility) {
		icon_right_arrow.setVisibility(visibility);
	}

	public void setShowMaxLines(int maxLines) {
		// Only the TextView changes; getShowMaxLines keeps returning the value read from the
		// attributes.
		mTitleText.setMaxLines(maxLines);
	}

	/**
	 * 设置title样式
	 * 
	 * @param resid
	 */
	public void setTitleAppreance(int resid) {
		mTitleText.setTextAppearance(mContext, resid);
	}

	/**
	 * 设置title前的图片，如果不显示则图片可以全为空
	 */
	public void setTitleIcon(Drawable drawable) {

		// null hides with INVISIBLE, so the icon's space stays reserved; hideLabelIcon uses GONE
		// instead.
		if (drawable == null) {
			mIconView.setVisibility(View.INVISIBLE);
		} else {
			mIconView.setImageDrawable(drawable);
			mIconView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置title前的图片，如果不显示则图片可以全为空
	 */
	public void setTitleIcon(int resid) {
		// The drawable is resolved through the constructor's context, so an invalid id throws from
		// getDrawable before setTitleIcon runs.
		setTitleIcon(mContext.getResources().getDrawable(resid));
	}

	public CharSequence getTitleName() {
		return mTitleText.getText();
	}

	public void setTitleName(String title) {
		mTitleText.setText(title);
	}

	public void setTitleName(CharSequence title) {
		mTitleText.setText(title);
	}

	public void setTitleName(int resid) {
		// The string is looked up first, so an invalid id throws from getString before the
		// TextView is touched.
		setTitleName(getResources().getString(resid));
	}

	public void setTitlePadding(int left, int top, int right, int bottom) {
		mTitleText.setPadding(left, top, right, bottom);
	}

	/**
	 * 设置value样式，传入-1则隐藏value
	 * 
	 * @param resid
	 */
	public void setValueAppreance(int resid) {
		// -1 is the hide marker; any other id is applied as a style and also makes the value
		// visible again.
		if (resid == -1) {
			mValueText.setVisibility(View.GONE);
		} else {
			mValueText.setVisibility(View.VISIBLE);
			mValueText.setTextAppearance(mContext, resid);
		}
	}
	
	public void setValueHint(CharSequence value) {
		// An empty hint leaves the previous hint in place; both branches keep the value visible.
		if (TextUtils.isEmpty(value)) {
			mValueText.setVisibility(View.VISIBLE);
		} else {
			mValueText.setVisibility(View.VISIBLE);
			mValueText.setHint(value);
		}
	}
	
	public void setValueName(CharSequence value) {
		// Null or empty text is stored as "" so the hint, if one is set, shows instead.
		if (TextUtils.isEmpty(value)) {
			mValueText.setText("");
			mValueText.setVisibility(View.VISIBLE);
		} else {
			mValueText.setVisibility(View.VISIBLE);
			mValueText.setText(value);
		}
	}

	public void setValueName(int resid) {
		// -1 hides the value but keeps its old text; other ids are looked up as string resources.
		if (resid == -1) {
			mValueText.setVisibility(View.GONE);
		} else {
			mValueText.setVisibility(View.VISIBLE);
			mValueText.setText(getResources().getString(resid));
		}
	}

	public CharSequence getValueName() {
		return mValueText.getText();
	}
	/**
	 * 隐藏底部细线
	 */
	public void hideBottomLine() {
		mBottomLine.setVisibility(View.GONE);
	}

	/**
	 * 隐藏分割线
	 */
	public void hideDivider() {
		mDivider.setVisibility(View.GONE);
	}

	/**
	 * 隐藏图标
	 */
	public void hideLabelIcon() {
		if(mIconView!=null){
			mIconView.setVisibility(View.GONE);
		}
	}

	public void hideLeftArraw() {
		mLeftArraw.setVisibility(View.GONE);
	}

	/**
	 * 隐藏白点或 new标签
	 */
	public void hideNewLabel() {
		mNewLabel.setVisibility(View.GONE);
	}

	/**
	 * 隐藏红色标签
	 */
	public void hideNumLabel() {
		mNumLabel.setVisibility(View.GONE);
	}

	/**
	 * 隐藏顶部细线
	 */
	public void hideTopline() {
		mTopLine.setVisibility(View.GONE);
	}

	/**
	 * 显示底部细线
	 */
	public void showBottomLine() {
		mBottomLine.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示分割线
	 */
	public void showDivider() {
		mDivider.setVisibility(View.VISIBLE);
	}

	public void showDownArraw() {
		// showDownArraw and showUpArraw reuse the left-arrow view and swap its background,
		// replacing whatever the layout set on it.
		mLeftArraw.setVisibility(View.VISIBLE);
		mLeftArraw.setBackgroundResource(R.drawable.icon_down_arraw_small);
	}

	/**
	 * 显示图标
	 */
	public void showLabelIcon() {
		if(mIconView!=null){
			mIconView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示白点或 new标签
	 */
	public void showNewLabel() {
		mNewLabel.setVisibility(View.VISIBLE);
	}

	public void showNotification(String content) {
		// Once shown, the switch text stays visible; no method in this class hides it again.
		notification_switch.setText(content);
		notification_switch.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示红色标签
	 */
	public void showNumLabel() {
		mNumLabel.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示顶部细线
	 */
	public void showTopline() {
		mTopLine.setVisibility(View.VISIBLE);
	}

	public void showUpArraw() {
		mLeftArraw.setVisibility(View.VISIBLE);
		mLeftArraw.setBackgroundResource(R.drawable.icon_up_arraw_small);
	}
}
