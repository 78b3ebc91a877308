/*
 * Lays out every adapter item into two half-width vertical columns inside the scroll view,
 * measuring each item first so it can go to the column that is currently shorter. A footer below
 * the columns shows progress while a load runs and a final message once loading is complete.
 * Scrolling down to within 1 px of the end starts a load only when loading more is on, no load is
 * running, loading is not complete and a listener is set. The loading and completed flags keep it
 * from firing again.
 */
package com.torvara.android.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvara.android.widget.ListAdapterHolder;

/**
 * A waterfall of two columns: each item of the adapter goes under the shorter column. Scrolling
 * to the bottom asks the XListViewListener for more (while loading more is on); stopLoadMore()
 * ends that load, loadCompleted() says there is no more.
 */
public class DxlWaterWallListView extends DxlAdapterView<ListAdapter> {

    public interface XListViewListener {
        void onLoadMore();
    }

    /**
     * Holds the two columns; it and the footer are the children of the scroll view's single
     * content layout.
     */
    private final LinearLayout columns;
    private final LinearLayout left;
    private final LinearLayout right;
    private final LinearLayout footer;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    private XListViewListener listener;
    private boolean pullLoadEnable;
    private boolean loading;
    private boolean completed;
    private int selector;
    /**
     * populate, which rebuilds both columns from scratch, is handed to the holder that keeps the
     * adapter.
     */
    private final ListAdapterHolder adapterHolder = new ListAdapterHolder(this::populate);

    public DxlWaterWallListView(Context context) {
        this(context, null);
    }

    public DxlWaterWallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        left = column(context);
        right = column(context);
        // Equal weight with zero width gives each column half the row.
        columns.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        columns.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(columns);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footer.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        footerText = new TextView(context);
        footerText.setTextColor(0xFF999999);
        footer.addView(footerText);
        // Hidden until a load starts or loading completes.
        footer.setVisibility(GONE);
        content.addView(footer);
        addView(content);
    }

    private static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapterHolder.get();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        adapterHolder.set(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /**
     * The pressed-state drawable of the items (a resource id).
     */
    public void setSelector(int resId) {
        this.selector = resId;
    }

    public void stopLoadMore() {
        // Clears loading so the next scroll to the bottom may ask again; completed is left as it
        // is.
        loading = false;
        footer.setVisibility(GONE);
    }

    /**
     * There is nothing more to load.
     */
    public void loadCompleted() {
        loading = false;
        // Blocks further loads; only populate with an empty adapter clears it.
        completed = true;
        footerProgress.setVisibility(GONE);
        footerText.setText("没有更多了");
        footer.setVisibility(VISIBLE);
    }

    /**
     * Rebuilds both columns from scratch with fresh item views (no convert views), so each call
     * re-creates every item.
     */
    private void populate() {
        left.removeAllViews();
        right.removeAllViews();
        ListAdapter adapter = adapterHolder.get();
        if (adapter == null) {
            return;
        }
        int leftHeight = 0;
        int rightHeight = 0;
        // Before the first layout getWidth() is 0, so half the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() / 2 : getResources().getDisplayMetrics().widthPixels / 2;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The parent passed to getView is the same column the add below picks.
            final View item = adapter.getView(i, null, leftHeight <= rightHeight ? left : right);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position);
                }
            });
            // Items are measured before they are added, so their heights are known now rather than
            // after layout; each gets exactly half the width and any height.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Ties go left. Example: for heights 100, 80 and 50, the first goes left (0 ≤ 0), the
            // second right (100 > 0) and the third right (100 > 80), leaving 100 against 130.
            if (leftHeight <= rightHeight) {
                left.addView(item);
                leftHeight += item.getMeasuredHeight();
            } else {
                right.addView(item);
                rightHeight += item.getMeasuredHeight();
            }
        }
        // An empty adapter clears completed, so loading can start again.
        if (adapter.getCount() == 0) {
            completed = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a downward scroll, with t growing, can start a load.
        if (!pullLoadEnable || loading || completed || listener == null || t <= oldt) {
            return;
        }
        View content = getChildAt(0);
        // Within 1 px of the end counts as the bottom. Example: with content 2000 px high and a
        // view 800 px high, t of 1199 is enough.
        if (content != null && t + getHeight() >= content.getHeight() - 1) {
            // Set before the listener is called, so scrolls during the load do not call it again.
            loading = true;
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载...");
            footer.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }
}
