/*
 * Shows a vertical, paged list of merchants for the shortName in the host activity's intent.
 * initData gets the view model and loads page 1. Pull-to-refresh reloads page 1, and load-more
 * asks for the next page. Each PageResult first closes the refresh or load-more indicator that
 * started the request. showResult then merges its list into items, the list the adapter was built
 * with, and notifies the adapter.
 */
package com.torvara.android.baihe.fragment.dress;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.BizMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import com.torvara.android.baihe.activity.weddings.PageResult;
import unnamed.RefreshEvent;
import androidx.lifecycle.Observer;
import unnamed.ResultListener;
import unnamed.WeddingDetailViewModel;
import unnamed.WeddingPlanBizAdapter;
import androidx.lifecycle.ViewModelProviders;
import unnamed.OnRefreshListener;

public class FullDressMerchantFragment extends BaseFragment {

    @BindView(R.id.rem_smar)
    SmartRefreshLayout rem_smar;
    @BindView(R.id.full_list_rv)
    RecyclerView full_list_rv;
    WeddingDetailViewModel viewModel;

    private int pageNum = 1;
    /**
     * Shared with the adapter from construction, so changes appear only after
     * notifyDataSetChanged.
     */
    private List<BizMode> items = new ArrayList<>();
    private WeddingPlanBizAdapter adapter;
    /**
     * Stays null when there is no activity, no intent or no such extra, and is then passed as is
     * to the request.
     */
    private String shortName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fdm_layout;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onLazyInit() {

    }

    @Override
    protected void initData() {
        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        // The checks guard only the extra read; loadData still runs when they fail.
        if (getActivity() != null && getActivity().getIntent() != null) {
            shortName = getActivity().getIntent().getStringExtra("shortName");
        }
        loadData(false);
    }

    @Override
    protected void initView2() {

        setupRefresh();

        if (adapter == null) {
            // Created once; later initView2 calls keep the existing adapter and list.
            adapter = new WeddingPlanBizAdapter(getActivity(), items, "9");
            full_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            full_list_rv.setAdapter(adapter);
        }
    }

    @Override
    protected void initListener() {

        rem_smar.setOnLoadMoreListener_2(new ResultListener() {
            @Override
            public void onResult(RefreshEvent result) {
                loadData(true);
            }
        });
        rem_smar.setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                loadData(false);
            }
        });
    }

    private void loadData(boolean loadMore) {

        // Example: page 1 is loaded, one load-more requests 2, another requests 3, and a refresh
        // goes back to 1.
        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        viewModel.loadPagedBizList(shortName, pageNum)
                .observe(this, new Observer<PageResult<BizMode>>() {
                    @Override
                    public void onChanged(PageResult<BizMode> result) {
                        if (loadMore) {
                            rem_smar.finishLoadMore_2();
                        } else {
                            rem_smar.finishRefresh_2();
                        }
                        showResult(result, loadMore);
                    }
                });
    }

    /**
     * On refresh, a null result, null list or empty list leaves the current items on screen, so
     * only non-empty pages ever change items.
     */
    private void showResult(PageResult<BizMode> pageResult, boolean append) {
        // an empty page ends paging
        if (pageResult == null || pageResult.getList() == null || pageResult.getList().size() <= 0) {
            rem_smar.finishLoadMoreWithNoMoreData_2();
            return;
        }

        if (append) {
            items.addAll(pageResult.getList());
        } else {
            // A refresh discards all earlier pages, so afterwards items holds page 1 only.
            resetPaging();
            items.clear();
            items.addAll(pageResult.getList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh reloads page 1, and load-more asks for the next page.
     */
    private void setupRefresh() {
        rem_smar.setEnableRefresh(true);
        rem_smar.setEnableLoadMore_2(true);
    }

    /**
     * Clears the no-more-data state an earlier empty page left, so load-more works again.
     */
    private void resetPaging() {
        rem_smar.setNoMoreData(false);
    }

    @Override
    public Object getStatisticsKey() {
        return "礼服商家列表";
    }
}
