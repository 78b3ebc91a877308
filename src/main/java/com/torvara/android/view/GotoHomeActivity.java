/*
 * Forwards to HomeTabsActivity, copying any extras from the intent that started it, then finishes
 * at once so it does not remain on the back stack.
 */
package com.torvara.android.view;

import android.content.Intent;
import android.os.Bundle;

import com.torvara.android.BaseActivity;

public class GotoHomeActivity extends BaseActivity{

	@Override
	public void initView(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Intent intent = new Intent(this, HomeTabsActivity.class);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            intent.putExtras(bundle);
        }

		jumpActivity(intent);
		finish();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "跳转页_不展示的页面";
	}
}
