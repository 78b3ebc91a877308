/*
 * Forwards a tap on one ad card to the adapter's click listener, with the card view and its list
 * index; the listener is read at tap time, and a null one ignores the tap.
 */
package com.torvara.android.view.more.help;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final CardPagerAdapter adapter;
    final View itemView;
    final int position;

    CardClickListener(CardPagerAdapter adapter, View itemView, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    public void onClick(View v) {
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onViewClick(this.itemView, this.position);
        }
    }
}
