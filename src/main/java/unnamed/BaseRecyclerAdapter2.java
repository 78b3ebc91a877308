/*
 * Maps a list of T plus two special rows onto RecyclerView positions. When an empty view is set
 * and the list is empty, the single row is that view; otherwise each item is a row inflated from
 * getLayoutId and filled by the subclass in convert, followed by a load-more footer while
 * hasLoadMoreFooter allows it. Binding the footer in the default status switches it to loading and
 * posts onLoadMoreRequested, and the caller reports back with loadMoreComplete, loadMoreFail or
 * loadMoreEnd, each of which rebinds or removes the footer. Holders are built by reflection as the
 * K the subclass declares.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T, one layout per item, filled in convert. It can show an
 * empty view while the list is empty, and a load-more footer that asks the OnLoadMoreListener for
 * the next page when it comes into view.
 */
public abstract class BaseRecyclerAdapter2<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Reserved view types for the empty view and the footer. getDefItemViewType must return other
     * values, or its rows are built as one of these.
     */
    public static final int EMPTY_VIEW = 0x555;
    public static final int LOADING_VIEW = 0x222;

    private static final int STATUS_DEFAULT = LoadMoreFooterBase.STATUS_DEFAULT;
    private static final int STATUS_LOADING = LoadMoreFooterBase.STATUS_LOADING;
    private static final int STATUS_FAIL = LoadMoreFooterBase.STATUS_FAIL;
    private static final int STATUS_END = LoadMoreFooterBase.STATUS_END;

    protected Context context;
    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected int layoutResId;
    protected List<T> data;

    private View emptyView;
    private LoadMoreFooterBase loadMoreView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * loadMoreEnabled switches the footer on and off, and loadMoreEndGone, set by loadMoreEnd,
     * drops it once the status reaches the end.
     */
    private boolean loadMoreEnabled;
    private boolean loadMoreEndGone;
    /**
     * In the default status the next footer bind asks for a page. Loading means a request has been
     * posted, fail waits for a tap to retry, and end stops requests.
     */
    private int loadMoreStatus = STATUS_DEFAULT;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter2 adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter2 adapter, View view, int position);
    }

    public BaseRecyclerAdapter2() {
        this(0, null);
    }

    public BaseRecyclerAdapter2(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseRecyclerAdapter2(List<T> data) {
        this(0, data);
    }

    public BaseRecyclerAdapter2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Starts a new paging run. The footer returns if a load-more listener exists, even after
     * loadMoreEnd or setLoadMoreEnabled(false), and the default status makes its next bind request
     * again.
     */
    public void setNewData(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
        }
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        setNewData(newData);
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = true;
        this.loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreFooterBase loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Footer presence is compared before and after, so the list is only refreshed when the
        // footer appears or disappears. Disabling while the list is empty changes nothing visible.
        boolean shown = hasLoadMoreFooter();
        this.loadMoreEnabled = enabled;
        if (shown != hasLoadMoreFooter()) {
            notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        return loadMoreStatus == STATUS_LOADING;
    }

    /**
     * The page asked for has come in: the footer can ask for the next one.
     */
    public void loadMoreComplete() {
        if (hasLoadMoreFooter()) {
            loadMoreStatus = STATUS_DEFAULT;
            // While shown, the footer is the last row: 10 items plus the footer give a count of
            // 11, so position 10 is rebound, and in the default status that bind requests the next
            // page.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void loadMoreFail() {
        if (hasLoadMoreFooter()) {
            loadMoreStatus = STATUS_FAIL;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages: the footer shows its end view, or goes away when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreFooter()) {
            return;
        }
        loadMoreEndGone = gone;
        loadMoreStatus = STATUS_END;
        if (gone) {
            // The status is already END with gone set, so hasLoadMoreFooter is false and
            // getItemCount no longer counts the footer. With 10 items the count is now 10, which
            // is the position the footer had.
            notifyItemRemoved(getItemCount());
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            loadMoreComplete();
        } else {
            loadMoreEnd(false);
        }
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    private boolean hasLoadMoreFooter() {
        // There is no footer without a listener, while disabled or while the list is empty, so a
        // bind never requests pages for an empty list.
        if (loadMoreListener == null || !loadMoreEnabled || data.isEmpty()) {
            return false;
        }
        return !(loadMoreStatus == STATUS_END && loadMoreEndGone);
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return data.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        // Any position past the items is the footer, since getItemCount adds at most one row after
        // them.
        if (position >= data.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * The layout of an item of the given view type.
     */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (viewType == EMPTY_VIEW) {
            // A view can have only one parent, so the empty view is taken out of a previous one
            // before a new holder wraps it.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return createBaseViewHolder(emptyView);
        }
        if (viewType == LOADING_VIEW) {
            // Without a LoadMoreFooterBase the footer is an empty FrameLayout. The paging request
            // still fires when it binds, but nothing is drawn.
            View footer = loadMoreView != null
                    ? layoutInflater.inflate(loadMoreView.getLayoutResId(), parent, false)
                    : new FrameLayout(context);
            return createBaseViewHolder(footer);
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        // Only item rows get the item click listener; the empty view and the footer do not.
        bindItemClick(holder);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(layoutInflater.inflate(getLayoutId(viewType), parent, false));
    }

    private void bindItemClick(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseRecyclerAdapter2.this, v, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Gives BaseViewHolder.addOnClickListener the adapter whose child-click listener it calls.
        holder.setAdapter(this);
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            bindLoadMoreFooter(holder);
            return;
        }
        convert(holder, data.get(position));
    }

    private void bindLoadMoreFooter(BaseViewHolder holder) {
        // Only a bind in the default status asks for a page, and it moves the status to loading
        // first. Rebinding the footer while a request is pending therefore does not ask again.
        boolean request = loadMoreStatus == STATUS_DEFAULT;
        if (request) {
            loadMoreStatus = STATUS_LOADING;
        }
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(loadMoreStatus);
            loadMoreView.setLoadMoreEndGone(loadMoreEndGone);
            loadMoreView.convert(holder.itemView);
        }
        if (loadMoreStatus == STATUS_FAIL) {
            // A failed footer retries on tap: the status goes back to default and the footer is
            // rebound, which requests the page once more.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreStatus = STATUS_DEFAULT;
                    notifyItemChanged(getItemCount() - 1);
                }
            });
        } else {
            // Cleared for the other statuses, because this footer holder may have been bound as
            // failed before.
            holder.itemView.setOnClickListener(null);
        }
        if (request) {
            Runnable requestMore = new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            // Posted so that the listener runs after RecyclerView finishes the current bind and
            // layout, when data changes and notify calls are allowed.
            if (recyclerView != null) {
                recyclerView.post(requestMore);
            } else {
                holder.itemView.post(requestMore);
            }
        }
    }

    /**
     * Makes the holder of the class that the subclass names as K, or a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // For a subclass declared as extending BaseRecyclerAdapter2<Item, ItemHolder>,
        // findHolderClass returns ItemHolder, which is then built from its View constructor.
        Class<?> holderClass = findHolderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // A non-static inner holder class takes the enclosing instance as a hidden first
                // constructor argument. It is built with this adapter only when the adapter is an
                // instance of that enclosing class.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())
                        && holderClass.getEnclosingClass().isInstance(this)) {
                    Constructor<?> inner = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    inner.setAccessible(true);
                    return (K) inner.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Exception ignored) {
                // a class that cannot be built from here: fall back to the plain holder
            }
        }
        // Used when K is not found in the generic superclasses, when it is BaseViewHolder itself,
        // or when its constructor fails.
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> findHolderClass(Class<?> type) {
        // Walks up from the runtime class because type arguments are recorded on each class's
        // declared superclass. The first argument that is a concrete BaseViewHolder subclass is
        // taken, so a type variable passed through an intermediate generic adapter is skipped and
        // the search goes further up.
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
