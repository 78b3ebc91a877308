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
        addText(layout, title, 16, 0xFF333333, 12);
        addText(layout, subtitle, 13, 0xFF999999, 6);
        return layout;
    }

    /**
     * A line of text under what the layout holds (sizeSp, color, topDp above it); none for empty text.
     */
    private static void addText(LinearLayout layout, String text, float sizeSp, int color, float topDp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = layout.getContext();
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setPadding(0, dp(context, topDp), 0, 0);
        layout.addView(textView);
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
