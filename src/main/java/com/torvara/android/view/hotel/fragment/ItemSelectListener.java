package com.torvara.android.view.hotel.fragment;

/**
 * A pick in the hotel filter's row of activities and banquet classes: the item's position in the
 * row and the item, or null when the pick was cleared.
 */
interface ItemSelectListener {
    void onChildSelected(int position, Object data);

    void onActivitySelected(int position, Object data);
}
