package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of results: each row is inflated from getItemLayoutId, gets
 * its holder from createItemHolder and is filled by the holder's bind.
 */
public abstract class BaseResultAdapter<T> extends RecyclerView.Adapter<BaseResultAdapter.ViewHolder> {
    protected List<T> items;

    public BaseResultAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public abstract int getItemLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return onCreateViewHolder(view, viewType);
    }

    public ViewHolder onCreateViewHolder(View view, int viewType) {
        return createItemHolder(view, viewType);
    }

    public ViewHolder createItemHolder(View view, int viewType) {
        return new ViewHolder<T>(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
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
        private int requestedAtCount = -1;

        public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public abstract void onLoadMore();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy <= 0 || layoutManager == null) {
                return;
            }
            int itemCount = layoutManager.getItemCount();
            if (itemCount > 0 && lastVisiblePosition() >= itemCount - 1 && requestedAtCount != itemCount) {
                requestedAtCount = itemCount;
                onLoadMore();
            }
        }

        private int lastVisiblePosition() {
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int last = RecyclerView.NO_POSITION;
                for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                    last = Math.max(last, position);
                }
                return last;
            }
            return RecyclerView.NO_POSITION;
        }
    }
}
