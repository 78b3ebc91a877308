package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pieces shared by the list screens: the empty view, the crossed-out former price and the item
 * spacing of the two-column lists.
 */
public class ListDataFactory {

    /**
     * A centred empty-list view: an icon (when iconRes names a drawable), a title and a subtitle.
     */
    public static View createEmptyView(Context context, int iconRes, String title, String subtitle) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        int padding = dp(context, 60);
        layout.setPadding(0, padding, 0, padding);
        if (isDrawable(context, iconRes)) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTextColor(0xFF333333);
            titleView.setPadding(0, dp(context, 12), 0, 0);
            layout.addView(titleView);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            subtitleView.setTextColor(0xFF999999);
            subtitleView.setPadding(0, dp(context, 6), 0, 0);
            layout.addView(subtitleView);
        }
        return layout;
    }

    /**
     * The former price beside the price: shown crossed out with its text, or hidden.
     */
    public static void setPrePriceText(TextView textView, boolean show, String text) {
        if (textView == null) {
            return;
        }
        if (!show) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private static boolean isDrawable(Context context, int resId) {
        if (resId == 0) {
            return false;
        }
        try {
            String type = context.getResources().getResourceTypeName(resId);
            return "drawable".equals(type) || "mipmap".equals(type);
        } catch (Exception e) {
            return false;
        }
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Even space around the items of a two-column list.
     */
    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public ItemSpaceDecoration(Context context) {
            this.space = dp(context, 5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }
}
