/*
 * Holds one banner page's adapter, image view and already wrapped position. On click it passes the
 * view and position to the adapter's listener, and does nothing when no listener is set.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;
import android.widget.ImageView;

class BannerClickListener implements View.OnClickListener{
        final BannerAdapter adapter;
        final ImageView imageView;
        final int position;

        public BannerClickListener(BannerAdapter adapter, ImageView imageView, int position) {
            this.adapter = adapter;
            this.imageView = imageView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onViewClick(imageView, position);
            }
        }
    }
