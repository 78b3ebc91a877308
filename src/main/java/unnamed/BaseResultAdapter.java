/*
 * Shows a list of results in a RecyclerView, inflating each row from getItemLayoutId and binding
 * it through createItemHolder and the holder's bind. setFooter and showLoadMore turn on a footer
 * row after the items, write its spinner state and text straight into the last footer view made,
 * and refresh the list. LoadMoreScrollListener tells the caller when the list has been scrolled to
 * its end, so it can fetch the next page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torvara.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of results: each row is inflated from getItemLayoutId, gets
 * its holder from createItemHolder and is filled by the holder's bind. Once setFooter or
 * showLoadMore is called, a footer row of view type TYPE_FOOTER follows the items.
 */
public abstract class BaseResultAdapter<T> extends RecyclerView.Adapter<BaseResultAdapter.ViewHolder> {
    public static final int TYPE_FOOTER = 1000;

    protected List<T> items;
    /**
     * footerShown adds the footer row. footerLoading and footerText are what applyFooter writes
     * into footerView, the footer view last inflated.
     */
    private boolean footerShown;
    private boolean footerLoading;
    private String footerText;
    private View footerView;

    public BaseResultAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public abstract int getItemLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return items.size() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index items.size(), right after the last item. Every item row has
        // view type 0, which is what getItemLayoutId receives.
        return footerShown && position == items.size() ? TYPE_FOOTER : 0;
    }

    /**
     * Shows the footer row with the text, and its spinner when loading is true.
     */
    public void setFooter(boolean loading, String text) {
        footerShown = true;
        footerLoading = loading;
        footerText = text;
        // Updates a footer already on screen at once. A footer made later gets the same state from
        // onCreateViewHolder.
        applyFooter();
        notifyDataSetChanged();
    }

    /**
     * Shows the footer row as loading the next page.
     */
    public void showLoadMore() {
        setFooter(true, "正在载入...");
    }

    private void applyFooter() {
        // Until the first footer row is created there is no view, and the state waits in the
        // fields.
        if (footerView == null) {
            return;
        }
        ((ProgressBar) footerView.findViewById(R.id.pull_to_load_progress)).setVisibility(footerLoading ? View.VISIBLE : View.GONE);
        ((TextView) footerView.findViewById(R.id.pull_to_load_text)).setText(footerText);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pull_to_load_footer, parent, false);
            // The reload control of the footer layout is hidden here, so this footer shows only
            // progress and text.
            footerView.findViewById(R.id.reload_path).setVisibility(View.GONE);
            applyFooter();
            return onCreateViewHolder(footerView, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return onCreateViewHolder(view, viewType);
    }

    public ViewHolder onCreateViewHolder(View view, int viewType) {
        return createItemHolder(view, viewType);
    }

    public ViewHolder createItemHolder(View view, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new PlaceholderViewHolder(view);
        }
        return new ViewHolder<T>(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= items.size()) {
            // the footer is filled by applyFooter
            return;
        }
        bindItem(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindItem(ViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * A row of the list; subclasses fill it in bind.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * Universal Image Loader options: power-of-two subsampling, disk caching and RGB_565,
         * which stores two bytes per pixel instead of four.
         */
        public static final DisplayImageOptions DEFAULT_IMAGE = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public void bind(T item, int position) {
        }
    }

    /**
     * Calls onLoadMore once each time the list is scrolled down to its last item; it can call
     * again after the list has grown.
     */
    public abstract static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private final RecyclerView.LayoutManager layoutManager;
        /**
         * Item count at the last onLoadMore call, or -1 before any call. It stops further scrolls
         * at the bottom from asking again until the count changes.
         */
        private int requestedAtCount = -1;

        public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public abstract void onLoadMore();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can reach a new end.
            if (dy <= 0 || layoutManager == null) {
                return;
            }
            int itemCount = layoutManager.getItemCount();
            // With 20 rows and row 19 visible, onLoadMore runs and 20 is stored. More scrolling
            // does nothing until the count grows, say to 40, and row 39 comes into view. The count
            // includes a footer row when one is shown.
            if (itemCount > 0 && lastVisiblePosition() >= itemCount - 1 && requestedAtCount != itemCount) {
                requestedAtCount = itemCount;
                onLoadMore();
            }
        }

        private int lastVisiblePosition() {
            // GridLayoutManager extends LinearLayoutManager, so grids take this path too.
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one last position per span, and the largest is the end
                // of the visible list.
                int last = RecyclerView.NO_POSITION;
                for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                    last = Math.max(last, position);
                }
                return last;
            }
            // Other layout managers give NO_POSITION, which never reaches the last index, so
            // onLoadMore is never called for them.
            return RecyclerView.NO_POSITION;
        }
    }
}
