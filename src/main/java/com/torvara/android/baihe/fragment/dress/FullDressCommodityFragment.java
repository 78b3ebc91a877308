/*
 * Shows a two-column, paged grid of combo items for the s_id and shortName read from the host
 * activity's intent. initData creates the view model and requests page 1. Pull-to-refresh repeats
 * that request, and load-more requests the next page. Each response first closes the matching
 * refresh or load-more indicator. It then goes to showResult, which replaces or extends the shared
 * items list that the adapter displays.
 */
package com.torvara.android.baihe.fragment.dress;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ComboItemAdapter;
import unnamed.RefreshEvent;
import androidx.lifecycle.Observer;
import unnamed.ResultListener;
import unnamed.WeddingDetailViewModel;
import androidx.lifecycle.ViewModelProviders;
import unnamed.OnRefreshListener;

public class FullDressCommodityFragment extends BaseFragment {

    @BindView(R.id.rem_smar)
    SmartRefreshLayout rem_smar;
    @BindView(R.id.commd_list_rv)
    RecyclerView full_list_rv;
    WeddingDetailViewModel viewModel;

    /**
     * Page number last requested; it is reset to 1 on refresh and incremented before each
     * load-more.
     */
    private int pageNum = 1;
    /**
     * The same list instance goes to the adapter and to every setData call, so it is changed in
     * place and never replaced.
     */
    private List<ChoicenessComboItemInfo> items = new ArrayList<>();
    private ComboItemAdapter adapter;
    /**
     * Starts empty, but the intent extra overwrites it, and that extra is null when absent.
     */
    private String sId = "";
    private String shortName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fdc_layout;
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
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            sId = intent.getStringExtra("s_id");
            shortName = intent.getStringExtra("shortName");
        }
        loadData(false);
    }

    @Override
    protected void initView2() {

        setupRefresh();

        // The null check keeps a later initView2 call from creating a second adapter and layout
        // manager.
        if (adapter == null) {
            adapter = new ComboItemAdapter(getActivity(), items, "list_type");
            full_list_rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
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

    /**
     * Example: after two load-mores pageNum is 3, and a refresh sets it back to 1. The number
     * changes before the request goes out, so it stays advanced even when that page comes back
     * empty.
     */
    private void loadData(boolean loadMore) {
        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        viewModel.loadComboItems(shortName, sId, pageNum)
                .observe(this, new Observer<List<ChoicenessComboItemInfo>>() {
                    @Override
                    public void onChanged(List<ChoicenessComboItemInfo> list) {
                        // loadMore is captured per call, so each response closes the indicator of
                        // the action that started it.
                        if (loadMore) {
                            rem_smar.finishLoadMore_2();
                        } else {
                            rem_smar.finishRefresh_2();
                        }
                        showResult(list, loadMore);
                    }
                });
    }

    /**
     * A non-empty refresh clears the no-more-data state and replaces items, and a non-empty append
     * adds to the end. An empty or null result marks no more data. An empty refresh also clears
     * the grid, while a null one leaves the old items on screen.
     */
    private void showResult(List<ChoicenessComboItemInfo> list, boolean append) {
        if (list != null && list.size() > 0) {
            if(append){
                items.addAll(list);
            }else{
                resetPaging();
                items.clear();
                items.addAll(list);
            }
            adapter.setData(items);
        } else {
            if (!append && list != null) {
                items.clear();
                adapter.setData(items);
            }
            // an empty page ends paging
            rem_smar.finishLoadMoreWithNoMoreData_2();
        }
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
        return "礼服商品列表";
    }
}
