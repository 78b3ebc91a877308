/*
 * Forwards a tap on one ad page to the owning AdPagerAdapter's item listener, passing the page
 * view and its index, then records the click with the Sensors Data tracker.
 */
package com.torvara.android.view.wedding;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdItemClickListener implements View.OnClickListener {

	final int position;
	final View anchorView;
	final AdPagerAdapter adapter;

	AdItemClickListener(AdPagerAdapter adapter, View anchorView, int position) {
		this.adapter = adapter;
		this.anchorView = anchorView;
		this.position = position;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// With no listener set, the tap is only tracked.
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(anchorView, position);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
