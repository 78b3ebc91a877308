/*
 * Builds one page per ad for the carousel pager and maps any page position back onto the ad list,
 * so the pager can run far past the list's end and still wrap around. Each page is a cover card
 * with no elevation and no margins. Its image is loaded through the shared image loader with the
 * adapter's loading listener, and its tap is routed through CardClickListener.
 */
package com.torvara.android.view.more.help;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.torvara.android.R;
import com.torvara.android.model.more.AdMasModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.ListPagerAdapter;
import unnamed.ViewFactory2;

class CardPagerAdapter extends ListPagerAdapter<AdMasModel> {
    CardPagerAdapter(WeddingAdvertisingHelp advertisingHelp, ArrayList<AdMasModel> adMasModels) {
        super(adMasModels);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A large virtual position is reduced to a list index; e.g. position 300001 with 3 ads
        // gives index 1. The list must not be empty, or the modulo throws.
        position = position % this.items.size();
        AdMasModel adMasModel = this.items.get(position);
        View view = ViewFactory2.createCoverCard();
        View view1 = view.findViewById(R.id.card);
        ViewCompat.setElevation(view1, 0.0f);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.card).getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        view1.setLayoutParams(layoutParams);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
        ImageLoader.getInstance().displayImage(adMasModel.getImageUrl(), imageView, this.imageLoadingListener);

        // The reduced index, not the virtual position, is handed to the click listener, so
        // handlers can index the ad list directly.
        view.setOnClickListener(new CardClickListener(this, view, position));
        container.addView(view);
        return view;
    }
}
