/*
 * Base class for paged list screens. Subclasses fill data in prepareData and report hasMorePages.
 * The fragment wires the adapter's load-more to onLoadMore and, on refresh, either closes
 * load-more or resets to an empty view, depending on pageNo.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListFragment extends BaseFragment3 {
    protected String keyword;
    protected String sortType;
    protected int categoryId;
    protected int pageNo = 1;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter2 adapter;


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // adapter must be non-null once prepareData returns, because the lines below call it.
        prepareData();
        if (hasMorePages()) {
            adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        }
        adapter.setLoadMoreView(new LoadMoreFooter());
    }

    protected abstract boolean hasMorePages();

    protected void onLoadMore() {

    }

    private void loadMore() {
        onLoadMore();
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        if (adapter == null) {
            return;
        }
        if (hasMorePages() && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    public void onRefreshComplete() {

    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        // On the first page the list is cleared and shows an empty view built from the current
        // filters; later pages only close load-more.
        if (1 == pageNo) {
            adapter.setEmptyView(ListDataFactory.createEmptyView(getContext(),
                    categoryId, keyword, sortType));
            adapter.setNewData(null);
        } else {
            if (hasMorePages()) {
                adapter.loadMoreEnd(false);
            }

        }
    }

    protected abstract void prepareData();

}
