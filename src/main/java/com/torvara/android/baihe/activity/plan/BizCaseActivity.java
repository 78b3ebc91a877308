/*
 * Shows one business's cases as a paged list with pull-to-refresh, infinite scroll and a row of
 * filter tags. onCreate builds a DelegateAdapter holding the case list and a footer text, then
 * starts the first refresh; refresh and tag clicks restart at page 1, and scrolling asks for the
 * next page while fewer items are shown than the server's total. loadData sends the current
 * keyword, flags and page through the view model and numbers each request so only the newest
 * response reaches handleResult, which maps GoodsMode rows into AlbumInfo, updates items, footer
 * and empty view, and builds the tags from the first menu it sees.
 */
package com.torvara.android.baihe.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.GoodsMode;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.model.plan.PlanListEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResultAdapter;
import unnamed.CaseListAdapter;
import unnamed.DeviceUtils;
import unnamed.DensityUtil2;
import unnamed.RefreshEvent;
import unnamed.OnRefreshListener;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingDetailViewModel;

public class BizCaseActivity extends BaiheBaseActivity {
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
    /**
     * Holds the list adapter, then the footer adapter, and the empty-view adapter while it is
     * shown; adapters render in the order they were added.
     */
    DelegateAdapter delegateAdapter;
    WeddingDetailViewModel viewModel;
    /**
     * Empty-state block with the icon above the no-data text; handleResult removes it on every
     * non-null response and adds it back only when page 1 comes back empty.
     */
    DelegateAdapter.Adapter emptyAdapter;
    CaseListAdapter listAdapter;
    /**
     * Footer row below the list: loading text while more pages remain, end text on the last page,
     * blank when the list is empty.
     */
    TextView loadingText;
    String bizId;
    private String mType;
    /**
     * Sent with each request; holds the name of the one checked tag past the first two, or stays
     * empty when none is checked.
     */
    String keyword = "";
    boolean hasMore = true;
    /**
     * pageNum is the 1-based page last requested; total is the item count from the latest response
     * and caps load-more.
     */
    int pageNum = 1, total;
    private List<AlbumInfo> items = new ArrayList<>();
    /**
     * Set once the tag row is built so later responses leave the row and its checked states as
     * they are.
     */
    private boolean menuLoaded;
    /**
     * Incremented per request; a response is handled only if its captured number still equals
     * this, so a slower older request cannot overwrite newer results.
     */
    private int requestSeq;
    /**
     * True while the newest request is outstanding; it stops load-more from stacking page
     * increments.
     */
    private boolean loading;

    /**
     * Each is "1" while its fixed tag is checked (index 1 for video, index 0 for featured),
     * otherwise empty.
     */
    String videoFlag = "";
    String featuredFlag = "";

    @Override
    public String getPageName() {
        return "商家案例列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);

        bizId = getIntent().getStringExtra("bizId");
        mType = getIntent().getStringExtra("mType");

        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        // Business type is the constant "2" here; mType only reaches the list adapter.
        viewModel.setBusinessType("2");

        StatusBarUtil.setTransparentStatusBar(getWindow());
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        // The spacer takes the status bar's height so content starts below the now transparent
        // status bar.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));

        //改变默认的高度
        tool_bar.setMinimumHeight((int) DeviceUtils.dpToPx(this, 48.0F));
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("精选案例");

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

        // Built once and kept aside; handleResult adds and removes it as the data changes.
        emptyAdapter = DelegateAdapter.simpleAdapter(relativeLayout);

        listAdapter = new CaseListAdapter(this, items, mType);
        delegateAdapter.addAdapter(listAdapter);

        loadingText = new TextView(this);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setPadding(0, DensityUtil2.dpToPx(this, 15.0F), 0, DensityUtil2.dpToPx(this, 15.0F));
        loadingText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added after the list adapter so the footer stays below the cases.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(loadingText));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent event) {
                // A refresh always restarts from the first page; handleResult then clears items
                // before adding the new page.
                pageNum = 1;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Example: total 25 with 20 items shown and no request pending moves to page 2;
                // with 25 items or a request in flight, scrolling does nothing.
                if (!loading && items.size() < total) {
                    pageNum++;
                    loadData();
                }
            }
        });

        // Starts the refresh animation and fires the listener above, which performs the first
        // load.
        refreshLayout.autoRefresh();
    }

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void start(Context context, String bizId, String mType) {
        Intent intent = new Intent(context, BizCaseActivity.class);
        intent.putExtra("bizId", bizId);
        intent.putExtra("mType", mType);
        context.startActivity(intent);
    }


    /**
     * Builds the tag row from two fixed tags followed by the menu's style tags, in that order, so
     * index 0 drives featuredFlag, index 1 drives videoFlag and each later index can become the
     * keyword.
     */
    private void setupTags(final MenuEntity menu) {
        // Marked first so handleResult builds the row only once.
        menuLoaded = true;
        final List<MenuItemEntity> tags = new ArrayList<>();
        MenuItemEntity menuItemEntity = new MenuItemEntity();
        menuItemEntity.setName("精选");
        tags.add(menuItemEntity);
        MenuItemEntity menuItemEntity1 = new MenuItemEntity();
        menuItemEntity1.setName("视频");
        tags.add(menuItemEntity1);

        // getTagStyle() must not return null, since addAll is called on its result directly.
        tags.addAll(menu.getTagStyle());


        if (tags.size() > 0) {
            // Children are added in list order, so tagLayout.getChildAt(i) matches tags.get(i) in
            // the click handler.
            tagLayout.removeAllViews();
            tagLayout.setVisibility(View.VISIBLE);
            for (final MenuItemEntity tag : tags) {
                View v = LayoutInflater.from(this).inflate(R.layout.view_seller_tag, null);
                final TextView textView = v.findViewById(R.id.tv_tag);
                textView.setText(tag.getName());
                // Only the first tag gets extra margins: 20dp on the left and 8dp on the right.
                if (tags.indexOf(tag) == 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = DensityUtil2.dpToPx(this, 20.0F);
                    lp.rightMargin = DensityUtil2.dpToPx(this, 8.0F);
                    textView.setLayoutParams(lp);
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MenuItemEntity> selectmenus = new ArrayList<>();
                        // Toggles the clicked tag; the loop below then rebuilds all three filters
                        // from the checked states.
                        tag.setCheck(!tag.isCheck());
                        textView.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                        textView.setSelected(tag.isCheck());
                        if (tag.isCheck()) {
                            textView.setTextColor(Color.parseColor("#FF003F"));
                        } else {
                            textView.setTextColor(Color.parseColor("#222222"));
                        }

                        videoFlag = "";
                        featuredFlag = "";
                        keyword = "";
                        // the first two tags are independent flags; the others act as a single-choice keyword
                        for (MenuItemEntity item : tags) {
                            if (tags.indexOf(item) == 1 && item.isCheck()) {
                                videoFlag = "1";
                            } else if (tags.indexOf(item) == 0 && item.isCheck()) {
                                featuredFlag = "1";
                            } else if (tags.indexOf(item) > 1 && tags.indexOf(tag) > 1 && !item.equals(tag)) {
                                View view = tagLayout.getChildAt(tags.indexOf(item));
                                TextView textview1 = view.findViewById(R.id.tv_tag);
                                textview1.setTextColor(Color.parseColor("#222222"));
                                textview1.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                                textview1.setSelected(false);
                                item.setCheck(false);
                            } else if (tags.indexOf(item) > 1 && item.isCheck()) {
                                // Reached for the checked keyword tag. Its name becomes the
                                // keyword.
                                keyword = item.getName();
                            }
                        }
                        // Any tag change restarts at page 1 with the new filters.
                        pageNum = 1;
                        loadData();

                    }
                });
                tagLayout.addView(v);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null response skips everything but stopping the refresh indicator.
     */
    private void handleResult(PlanListEntity listEntity) {
        if (listEntity != null) {
            if (!menuLoaded && listEntity.getMenu() != null) {
                setupTags(listEntity.getMenu());
            }


            List<GoodsMode> deals = listEntity.getList();
            total = listEntity.getTotal();

            // Cleared first so an empty view shown earlier disappears once data arrives.
            delegateAdapter.removeAdapter(emptyAdapter);

            // Example: pageNum 2 with pageTotal 3 gives the loading text; pageNum 3 gives the end
            // text.
            hasMore = pageNum < listEntity.getPageTotal();
            if (hasMore) {
                loadingText.setText("正在加载...");
            } else {
                loadingText.setText("没有更多了");
            }

            if (deals != null && deals.size() > 0) {

                // Page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    items.clear();
                }
                List<AlbumInfo> albumInfos = new ArrayList<>();

                for (int i = 0; i < deals.size(); i++) {
                    AlbumInfo albumInfo = new AlbumInfo();
                    GoodsMode goodsMode = deals.get(i);
                    albumInfo.setAlbumId(goodsMode.getAlbumId());
                    albumInfo.setAlbumType(goodsMode.getAlbumType());
                    albumInfo.setCover(goodsMode.getCover());
                    albumInfo.setDescription("");
                    albumInfo.setPriceMin(goodsMode.getPriceMin());
                    albumInfo.setShopInfo(goodsMode.getShopInfo());
                    albumInfo.setImagesPath(goodsMode.getImagesPath());
                    albumInfo.setName(goodsMode.getName());
                    albumInfo.setStyleTags(goodsMode.getStyleTags());
                    albumInfo.setColorTags(goodsMode.getColorTags());
                    albumInfo.setImagesPath(goodsMode.getImagesPath());

                    albumInfos.add(albumInfo);
                }
                items.addAll(albumInfos);
                listAdapter.notifyDataSetChanged();
            } else {
                // An empty later page leaves the list and footer unchanged; only an empty first
                // page clears the list, shows the empty view and blanks the footer.
                if (pageNum == 1) {
                    items.clear();
                    listAdapter.notifyDataSetChanged();
                    delegateAdapter.addAdapter(emptyAdapter);
                    loadingText.setText("");
                }
            }
        }
        // Reached for every handled response, including null and empty ones, so the refresh
        // indicator stops.
        refreshLayout.finishRefresh();
    }


    private void loadData() {
        if (pageNum == 1) {
            hasMore = true;
        }
        // The pre-incremented value is captured so the observer can tell whether a newer loadData
        // call has run since.
        final int seq = ++requestSeq;
        loading = true;
        // Filters and page are read at call time; the returned LiveData is observed with this
        // activity's lifecycle.
        viewModel.requestGoodsPlans("", keyword, "", "", bizId, videoFlag, featuredFlag, pageNum).observe(this, pageResult -> {
            // A stale response is dropped without clearing loading, since the newer request still
            // owns it.
            if (seq != requestSeq) {
                return;
            }
            loading = false;
            handleResult(pageResult);
        });
    }
}
