/*
 * Lays out header views, then the subclass's rows, then footer views as one RecyclerView list.
 * Each header and footer gets its own view type derived from its index, so its holder always wraps
 * that one view and is never bound. Row positions are shifted by the header count before they
 * reach getItemType and onBindHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with header views above its rows and footer views below them (the list
 * view that hosts it sets both). Subclasses give the row count in getCount and make and fill the
 * rows in onCreateHolder and onBindHolder, with positions counted from the first row.
 */
public abstract class BaseRecyclerAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i has type 100000 + i and footer j has 200000 + j, so getItemType must stay below
     * 100000. With 2 headers, 5 rows and 1 footer, position 1 is 100001, position 4 is row 2, and
     * position 7 is 200000.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    protected Context context;
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    public BaseRecyclerAdapter3(Context context) {
        this.context = context;
    }

    public void setHeaderViews(List<View> headerViews) {
        this.headerViews = headerViews == null ? new ArrayList<View>() : headerViews;
        notifyDataSetChanged();
    }

    public void setFooterViews(List<View> footerViews) {
        this.footerViews = footerViews == null ? new ArrayList<View>() : footerViews;
        notifyDataSetChanged();
    }

    public int getCount() {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int row = position - headerViews.size();
        if (row >= getCount()) {
            return TYPE_FOOTER + row - getCount();
        }
        return getItemType(row);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are tested first because they are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given and are not bound.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // With 2 headers, position 3 reaches the subclass as row 1.
        onBindHolder(holder, position - headerViews.size());
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(detach(view));
        }

        private static View detach(View view) {
            // A header or footer view still attached elsewhere is removed first, since a view can
            // have only one parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A view without layout params gets full width and its own height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
