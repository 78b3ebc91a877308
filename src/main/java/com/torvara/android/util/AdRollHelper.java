package com.torvara.android.util;

import android.app.Activity;
import android.view.View;

import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.widget.DxlImageRollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app's ads (from its own server) in an image roll that plays by itself, and hands a
 * tapped ad to the click listener. A tap is also tracked with the ad's place and position.
 */
public class AdRollHelper {

    public interface ClickListener {
        boolean onAdClick(View view, AdMasModel model);
    }

    public static class Builder {
        private ClickListener listener;

        public Builder setOnAdClickListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRollHelper build() {
            return new AdRollHelper(listener);
        }
    }

    private final ClickListener listener;

    private AdRollHelper(ClickListener listener) {
        this.listener = listener;
    }

    public void show(final Activity activity, DxlImageRollView rollView, final String adPosition,
                     final List<AdMasModel> ads) {
        ArrayList<String> images = new ArrayList<>();
        if (ads != null) {
            for (AdMasModel ad : ads) {
                images.add(ad.getImageUrl());
            }
        }
        rollView.initImageRollView(images, true);
        rollView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ads == null || position < 0 || position >= ads.size()) {
                    return;
                }
                Analytics.INSTANCE.trackClick(activity, "ad_" + adPosition + "_" + position, view);
                if (listener != null) {
                    listener.onAdClick(view, ads.get(position));
                }
            }
        });
    }
}
