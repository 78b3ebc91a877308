/*
 * Shows one business's packages as a paged list with pull-to-refresh and infinite scroll, using
 * the same layout and flow as the case list but without filter tags. The refresh listener restarts
 * at page 1 and bumps refreshCount; the scroll listener asks for the next page while fewer items
 * are shown than total. loadData drops responses from before the latest refresh and, when a later
 * page comes back null, steps pageNum back so the next scroll retries it. handleResult maps
 * SeriesMode rows into ChoicenessComboItemInfo, replaces or appends items and sets the footer and
 * empty view.
 */
package com.torvara.android.baihe.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.SeriesMode;
import com.torvara.android.model.plan.PlanListEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResultAdapter;
import unnamed.DeviceUtils;
import unnamed.DensityUtil2;
import unnamed.RefreshEvent;
import unnamed.OnRefreshListener;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingDetailViewModel;
import unnamed.WeddingGoodsAdapter;

public class BizGoodsActivity extends BaiheBaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_status)
    View statusView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_tags)
    LinearLayout tagLayout;
    DelegateAdapter delegateAdapter;
    WeddingDetailViewModel viewModel;
    DelegateAdapter.Adapter emptyAdapter;
    WeddingGoodsAdapter listAdapter;
    TextView loadingText;
    String bizId;
    private String mType;
    boolean hasMore = true;
    int pageNum = 1, total;
    /**
     * Counts refreshes; each request captures it and its response is ignored if a refresh has
     * happened since, so only a refresh invalidates in-flight page loads.
     */
    private int refreshCount;
    private List<ChoicenessComboItemInfo> items = new ArrayList<>();

    @Override
    public String getPageName() {
        return "商家套系列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);

        bizId = getIntent().getStringExtra("bizId");
        mType = getIntent().getStringExtra("mType");

        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        // Business type comes from the mType extra.
        viewModel.setBusinessType(mType);

        StatusBarUtil.setTransparentStatusBar(getWindow());
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));

        //改变默认的高度
        tool_bar.setMinimumHeight((int) DeviceUtils.dpToPx(this, 48.0F));
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("优惠套餐");

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        //空视图
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.iv);
        imageView.setImageResource(R.drawable.icon_lb_cry);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setLayoutParams(ivParams);

        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#c7c7c7"));
        textView.setText(R.string.no_data);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvParams.addRule(RelativeLayout.BELOW, R.id.iv);
        tvParams.topMargin = (int) DeviceUtils.dpToPx(this, 8.0F);
        textView.setLayoutParams(tvParams);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.addView(imageView);
        relativeLayout.addView(textView);
        relativeLayout.setPadding(0, (int) DeviceUtils.dpToPx(this, 30.0F), 0, (int) DeviceUtils.dpToPx(this, 40.0F));

        emptyAdapter = DelegateAdapter.simpleAdapter(relativeLayout);

        listAdapter = new WeddingGoodsAdapter(this, items, mType);
        delegateAdapter.addAdapter(listAdapter);

        loadingText = new TextView(this);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setPadding(0, DensityUtil2.dpToPx(this, 15.0F), 0, DensityUtil2.dpToPx(this, 15.0F));
        loadingText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(loadingText));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent event) {
                // Bumped before loading so responses to every earlier request are discarded.
                refreshCount++;
                pageNum = 1;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // There is no in-flight check here, so several scroll callbacks before a response
                // can each advance pageNum. Example: total 30 with 10 items shown asks for page 2.
                if (items.size() < total) {
                    pageNum++;
                    loadData();
                }
            }
        });

        refreshLayout.autoRefresh();
    }

    public static void start(Context context, String bizId, String mType) {
        Intent intent = new Intent(context, BizGoodsActivity.class);
        intent.putExtra("bizId", bizId);
        intent.putExtra("mType", mType);
        context.startActivity(intent);
    }

    private void handleResult(PlanListEntity listEntity) {
        if (listEntity != null) {

            List<SeriesMode> deals = listEntity.getList();
            total = listEntity.getTotal();

            // Cleared on each non-null response; added back below only for an empty first page.
            delegateAdapter.removeAdapter(emptyAdapter);

            // Example: pageNum 1 with pageTotal 1 shows the end text at once.
            hasMore = pageNum < listEntity.getPageTotal();
            if (hasMore) {
                loadingText.setText("正在加载...");
            } else {
                loadingText.setText("没有更多了");
            }

            if (deals != null && deals.size() > 0) {

                if (pageNum == 1) {
                    items.clear();
                }
                List<ChoicenessComboItemInfo> albumInfos = new ArrayList<>();

                for (int i = 0; i < deals.size(); i++) {

                    SeriesMode seriesMode = deals.get(i);
                    ChoicenessComboItemInfo itemInfo = new ChoicenessComboItemInfo();
                    // Each SeriesMode needs non-null shop info, since its name is read directly.
                    itemInfo.setBizName(seriesMode.getShopInfo().getName());
                    itemInfo.setCover(seriesMode.getCover());
                    itemInfo.setGoodsId(seriesMode.getGoodsId());
                    // Both id and goodsId come from the series' goods id.
                    itemInfo.setId(seriesMode.getGoodsId());
                    itemInfo.setName(seriesMode.getName());
                    itemInfo.setShopInfo(seriesMode.getShopInfo());
                    itemInfo.setSystemStyle(seriesMode.getSystemStyle());
                    itemInfo.setPrice(seriesMode.getPrice());
                    albumInfos.add(itemInfo);
                }
                items.addAll(albumInfos);
                listAdapter.notifyDataSetChanged();
            } else {
                // An empty later page keeps the list and footer as they are.
                if (pageNum == 1) {
                    items.clear();
                    listAdapter.notifyDataSetChanged();
                    delegateAdapter.addAdapter(emptyAdapter);
                    loadingText.setText("");
                }
            }
        }
        // Also reached after a null response, so the refresh indicator stops once the rollback in
        // loadData has run.
        refreshLayout.finishRefresh();
    }


    private void loadData() {
        if (pageNum == 1) {
            hasMore = true;
        }
        // Page and generation are captured so the observer can compare them with the fields when
        // the response arrives.
        final int page = pageNum;
        final int generation = refreshCount;
        viewModel.requestSeriesPlans("", "", "", "", bizId, pageNum).observe(this, pageResult -> {
            // A refresh since this request makes its response stale, and it is dropped.
            if (generation != refreshCount) {
                return;
            }
            // Example: page 3 requested and null returned while pageNum is still 3 sets pageNum to
            // 2, so the next scroll asks for page 3 again; if pageNum has moved on to 4, nothing
            // is rolled back, and page 1 never is.
            if (pageResult == null && page > 1 && page == pageNum) {
                pageNum--;
            }
            handleResult(pageResult);
        });
    }
}
