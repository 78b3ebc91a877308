package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base of the list pages inside a tab: a layout with a pull-to-refresh list. The page is built in
 * this order: initData, initViews, initRefreshView, initRecyclerView, initDropDownMenu, then
 * onViewCreated. A pull calls onRefresh; finishLoading ends the refresh, and showEmpty shows the
 * page's empty view (emptyIcon, emptyText) in the list.
 */
public abstract class BaseFragment3 extends Fragment implements OnRefreshListener {
    protected SmartRefreshLayout refreshLayout;
    protected int pageIndex = 1;
    protected int emptyIcon;
    protected String emptyText;

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initRefreshView() {
    }

    protected void initRecyclerView() {
    }

    protected void initDropDownMenu() {
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Runs once the page's views are all built.
     */
    protected void onViewCreated() {
    }

    public Object getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initViews();
        initRefreshView();
        initRecyclerView();
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(isRefreshEnabled());
            refreshLayout.setOnRefreshListener(this);
        }
        initDropDownMenu();
        onViewCreated();
        return view;
    }

    @Override
    public void onRefresh(RefreshEvent refreshLayout) {
        pageIndex = 1;
    }

    /**
     * A refresh of the list itself starts again from the first page.
     */
    protected void onRefresh(SmartRefreshLayout layout) {
        pageIndex = 1;
    }

    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Shows the loading dialog over the page until hideLoading.
     */
    public void showLoading() {
        LoadingHelper.show(getActivity(), "正在加载..");
    }

    public void hideLoading() {
        finishLoading();
        LoadingHelper.dismiss();
    }

    /**
     * Ends loading and shows the empty view in place of the list's rows.
     */
    public void showEmpty() {
        finishLoading();
        BaseRecyclerAdapter2 adapter = findListAdapter(getView());
        if (adapter != null) {
            adapter.setEmptyView(ListDataFactory.createEmptyView(getContext(), emptyIcon, emptyText, null));
            adapter.setNewData(null);
        }
    }

    private static BaseRecyclerAdapter2 findListAdapter(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseRecyclerAdapter2) {
            return (BaseRecyclerAdapter2) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BaseRecyclerAdapter2 adapter = findListAdapter(group.getChildAt(i));
                if (adapter != null) {
                    return adapter;
                }
            }
        }
        return null;
    }
}
