/*
 * Shows a title and a description line, with an optional top line, inflated from
 * R.layout.item_intro_bar_layout into this RelativeLayout. The two-argument constructor reads the
 * attributes, inflates and looks up the views, then applies the text and fixed styles in that
 * order. After that, the setters replace only the text.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;


public class DxlItemIntroBar extends RelativeLayout {

	private String intro_title;
	private String intro_described;

	private int nTitleStyleId;
	private int nDescribedStyleId;

	private TextView tv_title;
	private TextView tv_described;
	
	private View top_line;
	private boolean bShowTopLine;
	
	private final static int DEFAULT_TITLE_STYLE = R.style.text_16_666666;
	private final static int DEFAULT_DESCRIBED_STYLE = R.style.text_16_999999;

	public DxlItemIntroBar(Context context) {
		super(context); 
	}

	public DxlItemIntroBar(Context context, AttributeSet attrs) {
		// Only this constructor inflates the layout; the one-argument form leaves tv_title,
		// tv_described and top_line null.
		super(context, attrs); 
		initAttr(context,attrs);
		initView(context);
		setValue(context);
	}

	private void initAttr(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.DxlItemIntroBar);

			// The numeric indexes are positions in R.styleable.DxlItemIntroBar; reordering that
			// array changes which attribute each read returns.
			intro_title = ta.getString(2);
			intro_described = ta.getString(0);

			bShowTopLine = ta.getBoolean(4, false);
			ta.recycle();
		}			
		
		// The styles are always the defaults, whether or not attributes were given.
		nTitleStyleId = DEFAULT_TITLE_STYLE;
		nDescribedStyleId = DEFAULT_DESCRIBED_STYLE;
		
	}

	private void initView(Context context) {

		// Inflate view
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.item_intro_bar_layout, this);

		tv_title = (TextView) findViewById(R.id.intro_title);
		tv_described = (TextView) findViewById(R.id.intro_described);
		top_line=findViewById(R.id.top_line);
	}

	private void setValue(Context context) {

		tv_title.setText(intro_title);
		tv_title.setTextAppearance(context, nTitleStyleId);
		tv_described.setText(intro_described);
		tv_described.setTextAppearance(context, nDescribedStyleId);
		
		// Only a true flag changes the line; otherwise it keeps the visibility set in the inflated
		// layout.
		if (bShowTopLine) {
			top_line.setVisibility(View.VISIBLE);
		}	
	}

	public void setIntroDescribed(String introDescribed) {
		tv_described.setText(introDescribed);
	}

	public void setIntroTitle(String introTitle) {
		tv_title.setText(introTitle);
	}

}
