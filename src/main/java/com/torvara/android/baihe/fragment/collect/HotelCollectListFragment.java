/*
 * Shows a paged, pull-to-refresh list of collected hotels from
 * CollectionViewModel.getHotelCollect. The list lives in a vlayout DelegateAdapter holding the
 * hotel adapter, a footer status text and, for an empty first page, an empty-state view. Here the
 * response carries its own count: renderHotels stores it in total, and a load-more scroll advances
 * page only while fewer items are shown than that count. A refresh resets page to 1, which also
 * resets hasMore in loadData; hasMore then only decides the footer text.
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
import com.torvara.android.model.collect.HotelColletEntity;
import com.torvara.android.model.collect.HotelEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseResultAdapter;
import unnamed.CollectionViewModel;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.HotelCollectAdapter;
import unnamed.RefreshEvent;
import androidx.lifecycle.ViewModelProviders;
import unnamed.OnRefreshListener;

public class HotelCollectListFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    CollectionViewModel viewModel;
    HotelCollectAdapter hotelAdapter;
    /**
     * Set to true at each page-1 load and recomputed after every non-empty page. The scroll
     * listener reads total, not this flag.
     */
    boolean hasMore = true;
    int page = 1;
    DelegateAdapter delegateAdapter;
    DelegateAdapter.Adapter emptyAdapter;
    /**
     * Copied from each non-null response's count, even when that page has no items.
     */
    int total;

    /**
     * Shared with HotelCollectAdapter by reference, so the adapter sees changes after
     * notifyDataSetChanged.
     */
    private List<HotelEntity> items = new ArrayList<>();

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

        //设置空状态view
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
        // Built once. renderHotels removes it for every non-null response and adds it back only
        // for an empty first page.
        emptyAdapter = DelegateAdapter.simpleAdapter(emptyV);

        //设置列表页
        hotelAdapter = new HotelCollectAdapter(getContext(), items);
        // Added before the footer adapter, so the footer sits under the hotels.
        delegateAdapter.addAdapter(hotelAdapter);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, DensityUtil2.dp2px(getContext(), 15), 0, DensityUtil2.dp2px(getContext(), 15));
        footerView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerView));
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
                // Example: with a count of 45 and 20 hotels shown, page 2 loads; once 45 are
                // shown, scrolling loads nothing.
                if (items.size() < total) {
                    page++;
                    loadData();
                }
            }
        });
        // The listeners are attached first, so the first load goes through the refresh path with
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override public Object getStatisticsKey() {
        // This is the same key string the biz collection list reports.
        return "婚礼策划商家列表";
    }

    private void loadData() {
        if (page == 1) {
            hasMore = true;
        }
        // Observes a new LiveData per call, owned by this fragment, for the page value at the time
        // of the call.
        viewModel.getHotelCollect(page).observe(this, entity -> HotelCollectListFragment.this.renderHotels(entity));
    }

    private void renderHotels(HotelColletEntity entity) {
        // A null response leaves items, total and the footer as they were; only the refresh
        // indicator is stopped.
        if (entity != null) {
            List<HotelEntity> hotels = entity.getItems();
            this.total = entity.getCount();
            // Removed before either branch, so the empty view is added at most once, even after
            // repeated empty refreshes.
            delegateAdapter.removeAdapter(emptyAdapter);

            if (hotels != null && hotels.size() > 0) {
                if (page == 1) {
                    items.clear();
                }
                items.addAll(hotels);
                hotelAdapter.notifyDataSetChanged();

                // Example: a count of 45 with 40 items gives true and the loading text; 45 items
                // gives false and the no-more text.
                hasMore = items.size() < entity.getCount();
                if (hasMore) {
                    footerView.setText("正在加载...");
                } else {
                    footerView.setText("没有更多了");
                }
            } else {
                // An empty later page changes nothing on screen, and total still holds the
                // response count.
                if (page == 1) {
                    items.clear();
                    delegateAdapter.addAdapter(emptyAdapter);

                    hotelAdapter.notifyDataSetChanged();
                    footerView.setText("");
                }
            }
        }

        // Runs on every path, including a null response.
        refreshLayout.finishRefresh();
    }
}
