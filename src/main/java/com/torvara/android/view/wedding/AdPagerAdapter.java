/*
 * Builds the ad carousel pages: each page maps the pager position onto the item list, loads the ad
 * image into a flattened card, and wires a click listener that reports the wrapped index back
 * through this adapter.
 */
package com.torvara.android.view.wedding;

import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvara.android.R;
import com.torvara.android.model.more.AdMasModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.CoverPagerAdapter;
import unnamed.TabLayoutUtils;

class AdPagerAdapter extends CoverPagerAdapter {

	AdPagerAdapter(WeddingMainActivity ctx, ArrayList items) {
		super(items);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Positions can be far larger than the list, so the index wraps; with 3 items, position
		// 300001 maps to item 1.
		position = position % items.size();
		AdMasModel dataModel = items.get(position);

		View itemView = TabLayoutUtils.inflate();
		View cardView = itemView.findViewById(R.id.card_view);

		ViewCompat.setElevation(cardView, 0);
		RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.card_view).getLayoutParams();
		cardParams.setMargins(0, 0, 0, 0);
		cardView.setLayoutParams(cardParams);

		ImageView image = (ImageView) itemView.findViewById(R.id.image_view);
		ImageLoader.getInstance().displayImage(dataModel.getImageUrl(), image, imageOptions);

		// The wrapped index, not the raw pager position, reaches the click listener, so callers
		// can index their data list directly.
		itemView.setOnClickListener(new AdItemClickListener(this, itemView, position));

		container.addView(itemView);

		return itemView;
	}
}
