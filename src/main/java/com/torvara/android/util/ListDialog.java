package com.torvara.android.util;

import android.app.Dialog;
import android.content.Context;

import unnamed.ActionSheetDialog;

/**
 * A list of choices shown as a bottom sheet; a tap reports the row's index, the cancel row
 * reports items.length.
 */
public class ListDialog {

    public interface ItemListener {
        default void onItemClick(int index) {
        }

        default void onItemSelected(int index) {
        }
    }

    public static Dialog show(Context context, String title, String[] items, String cancel,
                              ItemListener listener) {
        return show(context, title, items, cancel, listener, null, true);
    }

    /**
     * styles: text appearances (items, title, cancel); cancelable: whether back and a tap outside
     * close the list.
     */
    public static Dialog show(Context context, String title, String[] items, String cancel,
                              final ItemListener listener, int[] styles, boolean cancelable) {
        return ActionSheetDialog.show(context, title, items, cancel, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onItemClick(int index) {
                if (listener != null) {
                    listener.onItemClick(index);
                    listener.onItemSelected(index);
                }
            }
        }, styles, cancelable);
    }
}
