package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.torvara.android.R;
import com.torvara.library.BaseLibraryApplication;

/**
 * Helpers for tab bars and the card pages beside them.
 */
public class TabLayoutUtils {

    /**
     * A rounded card (card_view, inside a RelativeLayout) holding one image (image_view), as the
     * banner pages and the recommend row show; callers set its size and margins.
     */
    public static View inflate() {
        return LayoutInflater.from(BaseLibraryApplication.getInstance()).inflate(R.layout.item_ad_card, null);
    }

    /**
     * Gives every tab of the bar the left and right margin (px), so that each indicator, which
     * spans its tab, is narrowed by them. Call it after the tabs are added.
     */
    public static void setIndicatorMargin(TabLayout tabLayout, int leftMargin, int rightMargin) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
