/*
 * Lists a merchant's branches. For each WeddingBizBranch in the "bizBranchs" intent extra it adds
 * a name row with an address icon and then an indented address row to a vertical container. The
 * list is rebuilt in onResume after the container is cleared, so returning to the screen does not
 * duplicate rows.
 */
package com.torvara.android.view.wedding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingBizBranch;

import java.util.ArrayList;

import unnamed.DensityUtil2;

public class WeddingSubbranchActivity extends BaseActivity {

	private LinearLayout branchContainer;
	/**
	 * 8 dp in pixels, used as the icon size, the gap between icon and text, and the address
	 * padding unit.
	 */
	private int iconPadding;

	/**
	 * The icon is drawn as a square with iconPadding on each side, placed left of the text with a
	 * gap of the same size.
	 */
	private void setIconDrawable(TextView editText) {
		Drawable drawable = getResources()
				.getDrawable(R.drawable.dxl_label_address_icon);
		drawable.setBounds(0, 0, iconPadding, iconPadding);
		editText.setCompoundDrawables(drawable, null, null, null);
		editText.setCompoundDrawablePadding(iconPadding);
	}

    @Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.dxl_activity_wedding_subbranch);
		branchContainer = (LinearLayout) findViewById(R.id.activity_wedding_subbranch_branch_container);
		iconPadding = DensityUtil2.dpToPx(this.getResources().getDisplayMetrics(), 8);
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Clearing first is needed because onResume runs each time the screen returns to the
		// foreground.
		branchContainer.removeAllViews();
		ArrayList<WeddingBizBranch> bizBranches = (ArrayList<WeddingBizBranch>) getIntent().getSerializableExtra("bizBranchs");
		if (bizBranches != null) {
			for (WeddingBizBranch bizBranch : bizBranches) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView textView = new TextView(this);
				textView.setText(bizBranch.getName());
				textView.setTextAppearance(this, R.style.WeddingSubbranchBranchName);
				setIconDrawable(textView);
				branchContainer.addView(textView);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				TextView textView2 = new TextView(this);
				textView2.setText(bizBranch.getAddress());
				// A left padding of twice iconPadding lines the address up with the name text: the
				// 8 dp icon plus its 8 dp gap make 16 dp.
				textView2.setPadding(iconPadding * 2, iconPadding, 0,
						iconPadding);
				textView2.setTextAppearance(this,R.style.WeddingSubbranchBranchAddress);
				branchContainer.addView(textView2);
			}
		}
	}
	@Override
	public String initAnalyticsScreenName() {
		return "WeddingSubbranchActivity";
	}

}
