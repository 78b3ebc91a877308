/*
 * Builds a choice sheet in code on a plain Dialog and pins it to the bottom of the screen: an
 * optional title row, one row per item, and a cancel row set apart by a larger gap. Every show,
 * showSheet and showActionSheet overload ends in the seven-argument show, which takes styles as
 * null and cancelable as true when they are not given. An item tap marks the sheet answered,
 * dismisses it and dispatches that row's index. The cancel row goes through the cancel listener,
 * as do back and an outside tap when the sheet is cancelable; that listener dispatches rows.length
 * at most once.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices that rises from the bottom of the screen: an optional title, one row per
 * item and a cancel row. A tap on an item reports its index; the cancel row (and a tap
 * outside or back) reports items.length.
 */
public class ActionSheetDialog {

    /**
     * Told which row was tapped. The screens override whichever of these names they use.
     */
    public interface ActionSheetListener {
        /**
         * Empty defaults let a listener override just one of the four names, since dispatch calls
         * all of them.
         */
        default void onItemClick(int index) {
        }

        default void onItemSelected(int index) {
        }

        default void onSelected(int index) {
        }

        default void onSelect(int index) {
        }
    }

    public interface OnSheetItemClickListener extends ActionSheetListener {
    }

    public static Dialog show(Context context, String title, String[] items, String cancel,
                              final ActionSheetListener listener) {
        return show(context, title, items, cancel, listener, null, true);
    }

    /**
     * styles: text appearances, the first for the items, the second for the title, the last for
     * the cancel row.
     */
    public static Dialog show(Context context, String title, String[] items, String cancel,
                              ActionSheetListener listener, int[] styles) {
        return show(context, title, items, cancel, listener, styles, true);
    }

    /**
     * cancelable: whether back and a tap outside close the sheet.
     */
    public static Dialog show(Context context, String title, String[] items, String cancel,
                              final ActionSheetListener listener, int[] styles, boolean cancelable) {
        // When the activity is finishing, nothing is built and null is returned, so callers must
        // allow for a null dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // A null items array becomes empty: the sheet then shows only the title and cancel rows,
        // and a cancel reports index 0.
        final String[] rows = items == null ? new String[0] : items;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A one-element array lets the inner listeners share a mutable flag, which limits each
        // showing to a single answer.
        final boolean[] answered = {false};

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFF2F2F2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(context, title, 13, 0xFF999999);
            applyStyle(context, titleView, styles, 1);
            sheet.addView(titleView, rowParams(context, 1));
        }
        for (int i = 0; i < rows.length; i++) {
            final int index = i;
            TextView item = row(context, rows[i], 17, 0xFF333333);
            applyStyle(context, item, styles, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss, so a later cancel cannot also dispatch rows.length.
                    answered[0] = true;
                    dialog.dismiss();
                    dispatch(listener, index);
                }
            });
            sheet.addView(item, rowParams(context, 1));
        }
        // Falls back to a built-in label when cancel is null or empty.
        TextView cancelView = row(context, TextUtils.isEmpty(cancel) ? "取消" : cancel, 17, 0xFF333333);
        // Takes the last styles entry. A one-entry array shares it with the items, and an empty
        // array gives -1, which applyStyle skips.
        applyStyle(context, cancelView, styles, styles == null ? 0 : styles.length - 1);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so the cancel listener runs and reports
                // rows.length.
                dialog.cancel();
            }
        });
        // An 8dp top margin, against 1dp for the other rows, sets the cancel row apart.
        sheet.addView(cancelView, rowParams(context, 8));
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                // Back and outside taps also arrive here, but only when cancelable is true.
                if (!answered[0]) {
                    answered[0] = true;
                    dispatch(listener, rows.length);
                }
            }
        });

        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // A transparent background, bottom gravity and parent width make the sheet run along the
        // bottom edge instead of sitting as a centred box.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    public static Dialog showActionSheet(Context context, String title, String[] items, String cancel,
                                         ActionSheetListener listener) {
        return show(context, title, items, cancel, listener);
    }

    public static Dialog showActionSheet(Context context, String title, String[] items, String cancel,
                                         ActionSheetListener listener, int[] styles, boolean cancelable) {
        return show(context, title, items, cancel, listener, styles, cancelable);
    }

    public static Dialog showSheet(Context context, String title, String[] items, String cancel,
                                   ActionSheetListener listener) {
        return show(context, title, items, cancel, listener);
    }

    public static Dialog showSheet(Context context, String title, String[] items, String cancel,
                                   ActionSheetListener listener, int[] styles) {
        return show(context, title, items, cancel, listener, styles);
    }

    private static void applyStyle(Context context, TextView view, int[] styles, int index) {
        // Skips a null array, an out-of-range index and a zero entry, so styles may be partial; a
        // skipped row keeps the size and colour row() gave it.
        if (styles != null && index >= 0 && index < styles.length && styles[index] != 0) {
            view.setTextAppearance(context, styles[index]);
        }
    }

    private static void dispatch(ActionSheetListener listener, int index) {
        if (listener == null) {
            return;
        }
        // All four callbacks fire, in this fixed order, with the same index.
        listener.onItemClick(index);
        listener.onItemSelected(index);
        listener.onSelected(index);
        listener.onSelect(index);
    }

    private static TextView row(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // Rows are at least 50dp tall whatever their text size.
        view.setMinHeight(dp(context, 50));
        return view;
    }

    private static LinearLayout.LayoutParams rowParams(Context context, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, topMarginDp);
        return params;
    }

    /**
     * Converts dp to pixels by truncating, where DensityUtils rounds. At density 2.75, 50dp gives
     * 137 here.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
