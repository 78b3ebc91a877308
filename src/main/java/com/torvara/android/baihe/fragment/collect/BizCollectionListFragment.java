/*
 * Shows a paged, pull-to-refresh list of the collected entries that CollectionViewModel returns
 * for the "ceremony" kind. The list lives in a vlayout DelegateAdapter that stacks the list
 * adapter, a footer status text and, when page 1 comes back empty, an empty-state view. A refresh
 * resets page to 1, and a load-more scroll advances page only while items.size() is below total.
 * No count comes back here, so renderList derives total from page size. A full page of 20 sets
 * total one above the item count, which lets one more load through; a shorter or empty page sets
 * it equal, which stops loading.
 */
package com.torvara.android.baihe.fragment.collect;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvara.android.R;
import com.torvara.android.model.plan.BizEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseResultAdapter;
import unnamed.BizCollectAdapter;
import unnamed.CollectionViewModel;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.RefreshEvent;
import androidx.lifecycle.ViewModelProviders;
import unnamed.OnRefreshListener;

/**
 * 婚礼策划商列表页
 */

public class BizCollectionListFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    CollectionViewModel viewModel;

    DelegateAdapter delegateAdapter;

    BizCollectAdapter listAdapter;
    /**
     * Built once in initView2 and then added to or removed from delegateAdapter as results come
     * in; it is never recreated.
     */
    DelegateAdapter.Adapter emptyAdapter;
    /**
     * Not a server count: renderList sets it, and onLoadMore loads only while items.size() is
     * below it.
     */
    int total;
    /**
     * One-based page number sent to getBizList. Refresh sets it to 1, and load-more adds 1 before
     * loading.
     */
    int page = 1;

    /**
     * The same list instance is passed to BizCollectAdapter, so changes to it appear only after
     * notifyDataSetChanged.
     */
    private List<BizEntity> items = new ArrayList<>();

    TextView footerView;

    @Override protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override protected void initData() {
        viewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
    }

    @Override protected void initView2() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);

        //空项
        ImageView iv = new ImageView(getContext());
        iv.setId(R.id.iv);
        iv.setImageResource(R.drawable.icon_wedding_collect_empty);
        RelativeLayout.LayoutParams p1 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(p1);

        TextView tv = new TextView(context);
        tv.setId(R.id.tv);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setText("您还没有任何收藏哦");
        RelativeLayout.LayoutParams p2 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p2.addRule(RelativeLayout.BELOW, R.id.iv);
        p2.topMargin = (int) DeviceUtils.dpToPx(context, 8);
        tv.setLayoutParams(p2);

        TextView tv2 = new TextView(context);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv2.setTextColor(Color.parseColor("#8E8E8E"));
        tv2.setText("快去逛逛吧~");
        RelativeLayout.LayoutParams p3 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p3.addRule(RelativeLayout.BELOW, R.id.tv);
        p3.topMargin = (int) DeviceUtils.dpToPx(context, 8);
        tv2.setLayoutParams(p3);

        RelativeLayout emptyV = new RelativeLayout(context);
        emptyV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyV.addView(iv);
        emptyV.addView(tv);
        emptyV.addView(tv2);
        emptyV.setPadding(0,(int)DeviceUtils.dpToPx(context,30),0,(int)DeviceUtils.dpToPx(context,40));
        // Wraps the whole empty-state layout as a single item, which stays out of the list until
        // renderList adds it.
        emptyAdapter = DelegateAdapter.simpleAdapter(emptyV);

        listAdapter = new BizCollectAdapter(getContext(), items);
        // The list adapter is added before the footer adapter, so the footer sits under the items.
        delegateAdapter.addAdapter(listAdapter);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, DensityUtil2.dp2px(getContext(), 15), 0, DensityUtil2.dp2px(getContext(), 15));
        footerView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerView));
        // Stays blank until the first result sets a status text.
        footerView.setText("");
    }

    @Override protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshEvent event) {
                page = 1;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override public void onLoadMore() {
                // With 20 items and total 21, the next page loads. After a following page of 7,
                // total equals 27 and further scrolls do nothing.
                if (items.size() < total) {
                    page++;
                    loadData();
                }
            }
        });
        // Both listeners are attached before this call, so the first load goes through the refresh
        // path with page 1.
        refreshLayout.autoRefresh();
    }

    @Override public Object getStatisticsKey() {
        return "婚礼策划商家列表";
    }

    private void loadData() {
        // Each call observes a new LiveData owned by this fragment, for the page value at the time
        // of the call.
        viewModel.getBizList("ceremony", page).observe(this, items -> BizCollectionListFragment.this.renderList(items));
    }

    private void renderList(List<BizEntity> bizEntity) {
        if (bizEntity == null || bizEntity.size() <= 0) {
            // Empty first page: clear old items and show the empty view.
            if (page == 1) {
                items.clear();
                listAdapter.notifyDataSetChanged();
                // Removing before adding keeps the empty view from being added twice when
                // refreshes come back empty repeatedly.
                delegateAdapter.removeAdapter(emptyAdapter);
                delegateAdapter.addAdapter(emptyAdapter);
                footerView.setText("");
            } else {
                footerView.setText("没有更多了");
            }
            // Now equal to the item count, so this empty result stops further load-more calls.
            total = items.size();
        } else {
            // A page of fewer than 20 entries is taken as the last one.
            if (bizEntity.size() < 20) {
                footerView.setText("没有更多了");
            } else {
                footerView.setText("正在加载...");
            }
            // Any non-empty result hides the empty view.
            delegateAdapter.removeAdapter(emptyAdapter);
            if (page == 1) {
                items.clear();
            }
            items.addAll(bizEntity);
            listAdapter.notifyDataSetChanged();
            // Example: page 1 brings 20 and total becomes 21; page 2 brings 20 and total becomes
            // 41; page 3 brings 5, total 45 equals items.size(), and loading stops.
            total = bizEntity.size() < 20 ? items.size() : items.size() + 1;
        }
        // Ends the refresh indicator on every path, including empty results.
        refreshLayout.finishRefresh();
    }
}
