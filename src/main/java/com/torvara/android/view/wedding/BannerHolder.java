package com.torvara.android.view.wedding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An ad card of the recommend row; BannerAdapter binds it through its item view.
 */
class BannerHolder extends RecyclerView.ViewHolder {

    BannerHolder(View itemView) {
        super(itemView);
    }
}
