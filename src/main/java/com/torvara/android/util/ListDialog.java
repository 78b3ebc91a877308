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
                              final ItemListener listener) {
        return ActionSheetDialog.show(context, title, items, cancel, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onItemClick(int index) {
                if (listener != null) {
                    listener.onItemClick(index);
                    listener.onItemSelected(index);
                }
            }
        });
    }
}
