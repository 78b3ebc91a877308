/*
 * Shows coupon usage instructions with a layout the caller may pass as the "layout_view_id" extra,
 * falling back to the default instructions layout.
 */
package com.torvara.android.view.card;

import android.content.Intent;
import android.os.Bundle;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

/**
 * 优惠券使用说明Activity
 */
public class CouponInstructionsActivity extends BaseActivity {

	@Override
	public void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		int layoutViewId = R.layout.view_coupon_instructions_layout;
		if(intent != null){// 可由调用方指定布局
			// getIntExtra returns the default when the key is missing, so only a supplied id
			// replaces it.
			layoutViewId = intent.getIntExtra("layout_view_id", layoutViewId);
		}
		setContentView(layoutViewId);
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "mCouponInstructionActivity";
	}

}
