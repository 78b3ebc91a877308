/*
 * Builds a horizontal segmented selector out of RadioButtons whose labels come from itemMap, a
 * label-to-index map filled from XML attributes or setItems. Every setter stores its value and
 * calls update, which removes all children and rebuilds each button with state-dependent
 * background and text colours. As a result, any setter call resets the checked button to
 * defaultSelection. An internal RadioGroup listener turns the checked button's label back into its
 * index through itemMap and passes it to the OnSelectionChangedListener. Because labels are map
 * keys, each distinct label yields one button.
 */
package com.torvara.android.baihe.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvara.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;


public class BaiheSegmentControlView extends RadioGroup {
	private ArrayList<RadioButton> options;
	private int selectedColor = getResources().getColor(R.color.common_gold);
	private int unselectedColor = 0;
	private int unselectedTextColor = getResources().getColor(R.color.common_gold);
	private Context mCtx;
	private int defaultSelection = -1;
	private boolean stretch = true;
	private int selectedTextColor = Color.WHITE;
	private boolean equalWidth = true;
	/**
	 * Insertion order gives button order, and duplicate labels collapse: for {"A","B","A"} the map
	 * holds A→2 and B→1, so buttons A and B appear and choosing A reports index 2.
	 */
	private LinkedHashMap <String, Integer> itemMap = new LinkedHashMap <String, Integer>();
	private int mSdk;
	/**
	 * Built from the initializers above, so before any attribute or setter it maps unchecked text
	 * to common_gold and checked text to white; it is rebuilt whenever either text colour changes.
	 */
	private ColorStateList textColorStateList = new ColorStateList(new int [][]{{-android.R.attr.state_checked},{android.R.attr.state_checked}}, new int[]{unselectedTextColor, selectedTextColor} );
	private OnSelectionChangedListener mListener;

	public interface OnSelectionChangedListener { 
		void onSelectionChanged(BaiheSegmentControlView baiheSegmentControlView, int selectedIndex); 
	}

	public BaiheSegmentControlView(Context context) {
		super(context, null);
		init(context);
		update();
	}

	/**
	 * Reads colours, default selection and layout flags from the MultipleSelectionButton
	 * attributes by index before building the buttons; unselectedColor defaults to 0, a fully
	 * transparent background.
	 */
	public BaiheSegmentControlView(Context context, AttributeSet attrs) throws Exception {
		super(context, attrs);
		init(context);
	    TypedArray ta = context.getTheme().obtainStyledAttributes(
	        attrs,
	        R.styleable.MultipleSelectionButton,
	        0, 0);
	    try {
	        selectedColor = ta.getColor(3, selectedColor);
	        selectedTextColor = ta.getColor(4, selectedTextColor);
	        unselectedColor = ta.getColor(6, unselectedColor);
	        // An absent unselected text color defaults to selectedColor, which has already been
	        // read from the attributes above. An absent selectedTextColor stays Color.WHITE.
	        unselectedTextColor = ta.getColor(7, selectedColor);
	        textColorStateList = new ColorStateList(new int [][]{{-android.R.attr.state_checked},{android.R.attr.state_checked}}, new int[]{unselectedTextColor, selectedTextColor} );
	        defaultSelection = ta.getInt(0, defaultSelection);
	        equalWidth = ta.getBoolean(1, equalWidth);
	        stretch = ta.getBoolean(5, stretch);
	        CharSequence[] items = ta.getTextArray(2);
	        // In the layout editor three sample labels replace whatever was read, so the preview
	        // has content.
	        if (this.isInEditMode()){
	        	items = new CharSequence[]{"item1", "item2", "item3"};
	        }
	        if (items != null){
	        	for (int i = 0;i<items.length;i++){
	        		itemMap.put(items[i].toString(),i);
	        	}
	        }
	    } finally {
	        ta.recycle();
	    }
		update();

	}

	private void init(Context context){
		mCtx = context;
		mSdk = android.os.Build.VERSION.SDK_INT;
        // Padding is given in raw pixels, not dp.
        setPadding(5,5,5,5);
	}

	private RadioGroup.OnCheckedChangeListener selectionChangedlistener = new RadioGroup.OnCheckedChangeListener() {
	   // Fires only when a listener is set; the index is looked up by the checked button's text,
	   // not by its position.
	   public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
		   if (null != mListener) {
			   RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(checkedId);
			   mListener.onSelectionChanged((BaiheSegmentControlView)rGroup, itemMap.get(checkedRadioButton.getText().toString()));
		   }
	   }
	};

	@TargetApi(16)
	private void update(){
		// Each call throws away all buttons and builds new ones, so the check state is not carried
		// over.
		removeAllViews();
		int strokeWidth = (int) getResources().getDimension(R.dimen.wedding_segment_control_stroke);
		LayoutParams params;
        GradientDrawable drawableUnselected;
    	GradientDrawable drawableSelected;
    	StateListDrawable states;
    	float maxTextWidth = 0;

		setOrientation(RadioGroup.HORIZONTAL);

    	options = new ArrayList<RadioButton>();
    	// i is the button's position and picks the left, right or middle background shape; a
    	// single item counts as the left one.
    	int i = 0;
    	RadioButton radBtn;
    	String name;
		for (Map.Entry<String, Integer> item : itemMap.entrySet())
		{
			radBtn = new RadioButton(mCtx);

			radBtn.setIncludeFontPadding(false);

			radBtn.setTextColor(textColorStateList);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			if (stretch){
				params.weight = 1.0f;
			}
			if (i>0){
				// Each button after the first is shifted left by the stroke width so neighbouring
				// borders overlap into one line.
				params.setMargins(-strokeWidth, 0, 0, 0);
			}

			radBtn.setLayoutParams(params);
			// An empty StateListDrawable removes the radio circle, leaving only the background and
			// label.
			radBtn.setButtonDrawable(new StateListDrawable());
			if (i==0){
				// Each background is loaded twice and mutated, so the selected and unselected
				// copies can take different colours without altering the shared resource or each
				// other.
				drawableUnselected = (GradientDrawable) mCtx.getResources().getDrawable(R.drawable.segment_control_bg_left_option).mutate();
				drawableUnselected.setColor(unselectedColor);
		    	drawableSelected = (GradientDrawable)mCtx.getResources().getDrawable(R.drawable.segment_control_bg_left_option).mutate();
		    	drawableSelected.setColor(selectedColor);
		    	states = new StateListDrawable();
		    	states.addState(new int[] {-android.R.attr.state_checked}, drawableUnselected);
		    	states.addState(new int[] {android.R.attr.state_checked}, drawableSelected);
		    	// setBackground exists only from API 16, so older versions use
		    	// setBackgroundDrawable.
		    	if (mSdk < 16) {
			    	radBtn.setBackgroundDrawable(states);
		    	} else {
		    		radBtn.setBackground(states);
		    	}
			} else if (i == itemMap.size() - 1){
				drawableUnselected = (GradientDrawable) mCtx.getResources().getDrawable(R.drawable.segment_control_bg_right_option).mutate();
				drawableUnselected.setColor(unselectedColor);
		    	drawableSelected = (GradientDrawable)mCtx.getResources().getDrawable(R.drawable.segment_control_bg_right_option).mutate();
		    	drawableSelected.setColor(selectedColor);
		    	states = new StateListDrawable();
		    	states.addState(new int[] {-android.R.attr.state_checked}, drawableUnselected);
		    	states.addState(new int[] {android.R.attr.state_checked}, drawableSelected);
		    	if (mSdk < 16) {
			    	radBtn.setBackgroundDrawable(states);
		    	} else {
		    		radBtn.setBackground(states);
		    	}
			} else {
				drawableUnselected = (GradientDrawable) mCtx.getResources().getDrawable(R.drawable.segment_control_bg_middle_option).mutate();
				drawableUnselected.setDither(true);
				drawableUnselected.setColor(unselectedColor);
		    	drawableSelected = (GradientDrawable)mCtx.getResources().getDrawable(R.drawable.segment_control_bg_middle_option).mutate();
		    	drawableSelected.setColor(selectedColor);
		    	states = new StateListDrawable();
		    	states.addState(new int[] {-android.R.attr.state_checked}, drawableUnselected);
		    	states.addState(new int[] {android.R.attr.state_checked}, drawableSelected);
		    	if (mSdk < 16) {
			    	radBtn.setBackgroundDrawable(states);
		    	} else {
		    		radBtn.setBackground(states);
		    	}
			}
			radBtn.setLayoutParams(params);
			radBtn.setSingleLine();
			radBtn.setGravity(Gravity.CENTER);
			name = item.getKey();
			radBtn.setText((CharSequence) name);
			// Text size is set before measuring, since maxTextWidth is taken from this button's
			// paint.
			radBtn.setTextSize(13);

			maxTextWidth = Math.max(radBtn.getPaint().measureText(item.getKey()), maxTextWidth);
			options.add(radBtn);
			i++;
		}

		for (RadioButton option : options){
			if (equalWidth) {
				// With equalWidth every button gets the widest label's width plus its own
				// horizontal padding, e.g. labels measuring 40 and 70 px with 10 px padding on
				// each side give 90 px for all.
				option.setWidth((int) (maxTextWidth + option.getPaddingLeft() + option.getPaddingRight()));
			}
			addView(option);
		}

		// The listener is attached before the default check, so that check reports the default
		// selection to mListener when one is set.
		setOnCheckedChangeListener(selectionChangedlistener);
		if (defaultSelection > -1) {
			// defaultSelection is a child position; values above -1 are checked, and -1 or lower
			// leaves nothing checked.
			check(getChildAt(defaultSelection).getId());
		}

	}

	/**
	 * Expects a checked button and returns the itemMap value for its label.
	 */
	public int getCurrentSelectedIndex() {
		RadioButton checkedRadioButton = (RadioButton)findViewById(this.getCheckedRadioButtonId());
		return itemMap.get(checkedRadioButton.getText().toString());
	}

	/**
	 * The two-colour form inverts the unselected colours: the unselected background takes
	 * selectedTextColor and the unselected text takes selectedColor, e.g. gold with white gives
	 * white segments with gold text when unchecked.
	 */
	public void setColors(int selectedColor, int selectedTextColor){
		this.selectedColor = selectedColor;
		this.selectedTextColor = selectedTextColor;
		this.unselectedColor = selectedTextColor;
		this.unselectedTextColor = selectedColor;
		this.textColorStateList = new ColorStateList(new int [][]{{-android.R.attr.state_checked},{android.R.attr.state_checked}}, new int[]{this.unselectedTextColor, this.selectedTextColor} );
		update();
	}

	public void setColors(int selectedColor, int selectedTextColor, int unselectedColor, int unselectedTextColor){
		this.selectedColor = selectedColor;
		this.selectedTextColor = selectedTextColor;
		this.unselectedColor = unselectedColor;
		this.unselectedTextColor = unselectedTextColor;
		this.textColorStateList = new ColorStateList(new int [][]{{-android.R.attr.state_checked},{android.R.attr.state_checked}}, new int[]{this.unselectedTextColor, this.selectedTextColor} );
		update();
	}

	public void setDefaultSelection(int defaultSelection){
		// An index past the last item is only logged and ignored, leaving the old selection and
		// buttons; negative values are stored.
		if (defaultSelection > (itemMap.size() -1)){
			try {
				throw new Exception("Default selection cannot be greater than the number of items");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			this.defaultSelection = defaultSelection;
			this.update();
		}
	}

	public void setEqualWidth(boolean equalWidth){
		this.equalWidth = equalWidth;
		update();
	}

	public void setItems(String[] items) {
        // Replaces all labels, each keyed to its array position; a null array leaves the control
        // with no buttons.
        itemMap.clear();
        if (items!= null){
        	for (int i = 0;i<items.length;i++){
        		itemMap.put(items[i].toString(),i);
        	}
        }
		update();

	}

	public void setItems(String[] items, int defaultSelection) {
		// The range is checked against the new array before anything is stored, so the default and
		// the items take effect together in the single rebuild done by setItems.
		if (defaultSelection > (items.length -1)){
			try {
				throw new Exception("Default selection cannot be greater than the number of items");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
	        this.defaultSelection = defaultSelection;
	        setItems(items);
		}

	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener listener) { mListener = listener;}
	public void setStretch(boolean stretch){
		this.stretch = stretch;
		update();
	}


}
