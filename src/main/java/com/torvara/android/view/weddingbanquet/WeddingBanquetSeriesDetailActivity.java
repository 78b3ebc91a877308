/*
 * Shows one wedding-banquet package and the hotel that offers it. The flow runs initView, then
 * loadDetail, which fetches the package by banquetId and then the hotel by the package's hotelId,
 * then populateViews. populateViews fills the header and the image carousel, attaches
 * DetailAdapter and adds the tabs. The package response fills banquetDetail and two parallel
 * lists, tabNames and tabContents, which the adapter and the tab bar both read. Section i in the
 * list is always tab i, and one extra "you may like" row is added at the end.
 */
package com.torvara.android.view.weddingbanquet;


import unnamed.AppEnvironment;
import unnamed.ApiRequest2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.apihepler.BanquetRequest;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.WeddingBanquetBean;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.util.ActivityUtil;
import com.torvara.android.util.AdRollHelper;
import com.torvara.android.widget.BanVerticalRecyclerView;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestError;
import unnamed.ApiRequest;
import unnamed.Logger5;
import unnamed.DeviceUtils;

public class WeddingBanquetSeriesDetailActivity extends DetailBaseActivity {
    private TextView priceView;
    private RecyclerView recyclerView;
    private TextView titleView;
    /**
     * Hotel response data. It is null until the second request in loadDetail succeeds, so
     * getLogoUrl only works after that point.
     */
    private Map<String, Object> detailData;
    private TextView nameView;
    private TextView systemCountView;
    /**
     * Tab labels and section data are appended together by addTabContent, so the same index refers
     * to the same section in both lists. That index is also the tab position and the RecyclerView
     * position.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Map> tabContents = new ArrayList<>();
    /**
     * Maps a response key to its Chinese tab label; filled by the instance initializer below.
     */
    private Map<String, String> tabTitles = new HashMap<>();
    /**
     * When true, the next onScrolled call aligns the row at pos with the top of the list and then
     * clears the flag.
     */
    private boolean shouldScrollIn;
    private int pos;

    {
        // The keys here must match the strings passed to addTabContent. A key without an entry
        // would add a null tab label.
        tabTitles.put("menus", "菜单");
        tabTitles.put("teams", "服务团队");
        tabTitles.put("scene", "场景布置");
        tabTitles.put("ceremony", "节目仪式");
        tabTitles.put("production", "特别制作");
    }

    /**
     * Returns an empty string unless both name and price are present. For example, banquetId 12,
     * name "A" and price 8888 give "APP套系下单_(12_A_8888)". The value is sent with order submission
     * and passed to the image viewer.
     */
    private String buildOrderParams() {
        //构建orderParams
        if (banquetDetail.get("name") == null || banquetDetail.get("price") == null) {
            return "";
        }
        return new StringBuffer("APP套系下单_(")
                .append(banquetId)
                .append("_").append(banquetDetail.get("name"))
                .append("_").append(banquetDetail.get("price"))
                .append(")").toString();
    }

    /**
     * Reads the package name as currently displayed, not from banquetDetail. It is empty until
     * populateViews runs.
     */
    private String getHotelNameText() {
        return titleView.getText().toString();
    }

    private String getPriceText() {
        return priceView.getText().toString();
    }

    /**
     * Adds one tab per collected section, in the order addTabContent found them. This order
     * matches adapter positions, so it is what keeps scroll-to-tab selection correct.
     */
    private void addTabs() {
        for (String name : tabNames) {
            TabLayout.Tab tab = tabLayout.newTab().setText(name);
            tabLayout.addTab(tab);
        }
    }

    @Override
    protected String getInfoUrl() {
        // Example: with banquetUrl "abc" and banquetId 12, the path ends
        // "/XiYan-List/abc-Menu-12". If banquetUrl is missing, getBanquetUrl returns "", which
        // gives "/XiYan-List/-Menu-12".
        return "http://m.banquet.example/" + AppEnvironment.getCurrentCity().getShortName()
                + "/XiYan-List/"
                + getBanquetUrl()
                + "-Menu-" + banquetId;
    }

    @Override
    protected void loadDetail() {
        super.loadDetail();
        // The two requests are chained: the hotel request needs hotelId from the package response,
        // so it is started only inside the package success callback. A response code other than
        // "1", or a request failure, at either step shows the load error. A response that is not a
        // BaseModel is ignored silently.
        new BanquetRequest().requestSeriesDetail(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof BaseModel) {
                    BaseModel baseModel = (BaseModel) o;
                    if ("1".equals(baseModel.getCode())) {
                        banquetDetail = JSON.parseObject(baseModel.getData(), Map.class);
                        // add tabs;

                        addTabContent("menus");
                        // Sections are collected in this fixed order, which sets both the tab
                        // order and the row order. Keys that are missing or hold empty strings are
                        // skipped.
                        addTabContent("teams");
                        addTabContent("scene");
                        addTabContent("ceremony");
                        addTabContent("production");

                        new BanquetRequest().requestHotelDetail(new BusinessHandler(context) {
                            @Override
                            public void onSuccess(Object o) {
                                if (o instanceof BaseModel) {
                                    BaseModel baseModel = (BaseModel) o;
                                    if ("1".equals(baseModel.getCode())) {
                                        detailData = JSON.parseObject(baseModel.getData(), Map.class);
                                        String name = (String) detailData.get("name");
                                        if (!TextUtils.isEmpty(name)) {
                                            nameView.setText(name);
                                        }
                                        String address = (String) detailData.get("address");
                                        if (!TextUtils.isEmpty(address)) {
                                            addressView.setText(address);
                                            // The address becomes clickable only when it has text;
                                            // the activity's onClick handles the tap.
                                            addressView.setOnClickListener(WeddingBanquetSeriesDetailActivity.this);
                                        }
                                        Object systemCount = detailData.get("systemCount");
                                        if (systemCount != null) {
                                            systemCountView.setText(systemCount.toString() + "个套系");
                                        }
                                        // populateViews runs only after both responses have
                                        // arrived, because it reads banquetDetail and is followed
                                        // by getLogoUrl-style reads of detailData.
                                        populateViews();
                                    } else {
                                        showLoadError();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RequestError dy) {
                                showLoadError();
                            }
                        }, String.valueOf(banquetDetail.get("hotelId")));

                    } else {
                        showLoadError();
                    }
                }
            }

            @Override
            public void onFailure(RequestError dy) {
                showLoadError();
            }
        }, String.valueOf(banquetId));
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // The toolbar turns white only when the bar is fully collapsed. For example, with a scroll
        // range of 600, only offset -600 gives white; 0 and anything in between stay transparent.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
                    toolbarLayout.setBackgroundColor(Color.WHITE);
                } else {
                    toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling settles, the tab matching the first visible row is selected. The
                // last row is the recommendation row and has no tab, so the bounds check skips it.
                int firstVisibleView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleView < tabNames.size()) {
                    tabLayout.getTabAt(firstVisibleView).select();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (shouldScrollIn) {
                    shouldScrollIn = false;
                    // n converts the target position into an index among the attached children.
                    // For example, pos 3 with first visible 1 gives n 2; if that child's top is
                    // 480, the list scrolls down 480 px so the row sits at the top. If the target
                    // is not attached, nothing is done.
                    int n = pos - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        findViewById(R.id.tv_service_phone).setOnClickListener(this);
        findViewById(R.id.tv_banquet_business).setOnClickListener(this);
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        String name = (String) banquetDetail.get("name");
        titleView.setText(TextUtils.isEmpty(name) ? "" : name);
        // Price and desk are read as Integer. "¥8888/10桌起" is the result for price 8888 and desk
        // 10.
        Integer price = (Integer) banquetDetail.get("price");
        Integer desk = (Integer) banquetDetail.get("desk");
        String priceCont = "¥" + price + "/" + desk + "桌起";
        priceView.setText(priceCont);

        // 套系图片字符串列表显示
        final ArrayList<AdMasModel> imageModels = new ArrayList<>();
        JSONArray systemImg = (JSONArray) banquetDetail.get("systemImg");
        if (systemImg != null) {
            for (int i = 0; i < systemImg.size(); i++) {
                AdMasModel adMasModel = new AdMasModel();
                // Entries that are not JSON objects are skipped. The id still uses the raw index
                // plus one, so the ids may have gaps.
                if (systemImg.get(i) instanceof com.alibaba.fastjson.JSONObject) {
                    adMasModel.setImageUrl(systemImg.getJSONObject(i).getString("url"));
                    adMasModel.setId(String.valueOf(i + 1));
                    imageModels.add(adMasModel);
                }
            }
        }

        // When a video exists, its cover goes first with id "0", using an empty image URL if there
        // is no cover. This shifts every photo one place later.
        final String videoUrl = (String) banquetDetail.get("videoUrl");
        if (!TextUtils.isEmpty(videoUrl)) {
            AdMasModel model = new AdMasModel();
            Object video = banquetDetail.get("videoImg");
            if (video != null && !TextUtils.isEmpty(video.toString())) {
                model.setImageUrl(video.toString());
            } else {
                model.setImageUrl("");
            }
            model.setId("0");
            imageModels.add(0, model);
        }

        // imageUrls is built from imageModels in the same order. That is why indexOf on a clicked
        // model gives the matching index into imgList in the viewer.
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (AdMasModel i : imageModels) {
            imageUrls.add(i.getImageUrl());
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A new roll view is created and added to the container on each call, so each call to
        // populateViews adds another carousel.
        DxlImageRollView dxlImageRollView = new DxlImageRollView(this);
        dxlImageRollView.setLayoutParams(params);
        imageRollContainer.addView(dxlImageRollView);

        AdRollHelper.Builder builder = new AdRollHelper.Builder();
        builder.setOnAdClickListener(new AdRollHelper.ClickListener() {
            @Override
            public boolean onAdClick(View view, AdMasModel adMasModel) {
                Intent intent = new Intent(context, DetailImageActivity.class);
                intent.putExtra("imgList", imageUrls);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("index", imageModels.indexOf(adMasModel));
                intent.putExtra("hotelName", getHotelNameText());
                intent.putExtra("priceDesc", getPriceText());
                intent.putExtra("orderParams", buildOrderParams());
                jumpActivity(intent);
                return false;
            }
        });
        builder.build().show(this, dxlImageRollView, "0", imageModels);

        DetailAdapter adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
        addTabs();
        // setListeners is called here, after the adapter is attached. Its scroll listener casts
        // the layout manager and selects tabs, so both the manager and the tabs must already
        // exist.
        setListeners();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleView = (TextView) findViewById(R.id.tv_system_name);
        priceView = (TextView) findViewById(R.id.tv_system_price);
        logoView = (RoundedImageView) findViewById(R.id.riv_logo);
        nameView = (TextView) findViewById(R.id.tv_hotel_name);
        systemCountView = (TextView) findViewById(R.id.tv_system_count);
        addressView = (TextView) findViewById(R.id.tv_hotel_address);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ViewGroup.LayoutParams layoutParams = imageRollContainer.getLayoutParams();
        // The carousel height is two thirds of the screen width. The division is done first as
        // integers: 1080 px gives 360 × 2 = 720, and 1000 px gives 333 × 2 = 666.
        layoutParams.height = DeviceUtils.getScreenWidth() / 3 * 2;
        imageRollContainer.setLayoutParams(layoutParams);
        // A LinearLayoutManager is required, because both scroll callbacks cast to it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weddingbanquetseriesdetail;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "喜宴套系详情界面";
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Both the phone and business links open the hotel page. This happens only if hotelId was
        // parsed as an Integer; any other type does nothing.
        if (v.getId() == R.id.tv_service_phone || v.getId() == R.id.tv_banquet_business) {
            Object hotelId = banquetDetail.get("hotelId");
            if (hotelId instanceof Integer) {
                Intent intent = new Intent(this, WeddingBanquetBusinessDetailActivity.class);
                intent.putExtra("id", (int) hotelId);
                jumpActivity(intent);
            }
        } else if (v.getId() == R.id.tv_submit) {
            // Shows a loading dialog while the order is submitted. The order text is built from
            // buildOrderParams, which can be empty when name or price is missing.
            ApiRequest2.RequestConfig requestBuilder = new ApiRequest2.RequestConfig();
            requestBuilder.setShowLoading(true);
            requestBuilder.progressDialog = new LoadingDialog(this);
            requestBuilder.build();
            new OrderApi(requestBuilder)
                    .submitOrder(new BusinessHandler(this) {
                        @Override
                        public void onSuccess(Object o) {
                            ActivityUtil.handleOrderSuccess(context);
                        }

                        @Override
                        public void onFailure(RequestError dy) {
                            Logger5.log("test", "喜宴套系下单失败");
                            Toast.makeText(WeddingBanquetSeriesDetailActivity.this, "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }, 67, "4", buildOrderParams());
        }
        // Runs for every click, including ones that no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected String getLogoUrl() {
        // The logo comes from the hotel response. If it is not a String, the base class default is
        // used.
        if (detailData.get("logo") instanceof String) {
            return detailData.get("logo").toString();
        }
        return super.getLogoUrl();
    }

    @Override
    protected String getHotelId() {
        // String.valueOf turns a missing hotelId into the text "null".
        return String.valueOf(banquetDetail.get("hotelId"));
    }


    @Override
    protected String getShareTitle() {
        // The share title is the hotel name as shown in nameView, which the hotel response fills.
        return nameView.getText().toString();
    }

    @Override
    protected String getBanquetUrl() {
        Object o = banquetDetail.get("banquetUrl");
        if (o instanceof String) {
            return o.toString();
        }
        return "";
    }

    /**
     * A non-empty string section also gets the matching image array, for example "menusImg" for
     * "menus". A non-string value, such as an array of package entries, is stored without images.
     * A null value, or an empty string, adds no tab.
     */
    private void addTabContent(String key) {
        Object menus = banquetDetail.get(key);
        if (menus != null) {
            if (menus instanceof String) {
                if (TextUtils.isEmpty((String) menus)) {
                    return;
                }
                Map<String, Object> menuMap = new HashMap<>();
                String title = tabTitles.get(key);
                tabNames.add(title);
                menuMap.put("tabName", title);
                menuMap.put("content", menus);
                menuMap.put("contentImg", banquetDetail.get(key + "Img"));
                tabContents.add(menuMap);
            } else {
                String title = tabTitles.get(key);
                tabNames.add(title);
                Map<String, Object> teamMap = new HashMap<>();
                teamMap.put("tabName", title);
                teamMap.put("content", menus);
                tabContents.add(teamMap);
            }
        }
    }

    /**
     * Rows are ordered as follows: position 0 uses the multi-entry package layout, the middle
     * positions show text and image sections, and the last position shows recommendations. Every
     * row except the last is bound to the tabContents entry at the same index.
     */
    class DetailAdapter extends RecyclerView.Adapter<BaseDetailViewHolder> {
        @Override
        public BaseDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == 0) {
                // Types 0 and 1 inflate the same item layout. SystemListViewHolder then strips the
                // title, text and image views that it does not use.
                View view = View.inflate(parent.getContext(), R.layout.item_weddingbanquetseriesdetail, null);
                return new SystemListViewHolder(view);
            } else if (viewType == 1) {
                View view = View.inflate(parent.getContext(), R.layout.item_weddingbanquetseriesdetail, null);
                return new DetailInfoViewHolder(view);
            } else {
                // The recommendation row is built in code: a 10 dp divider, a heading, and a
                // two-column grid. The grid gets the id rv_like so that RecommendViewHolder can
                // find it.
                RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
                LinearLayout contentLayout = new LinearLayout(parent.getContext());
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setPadding(0, 0, 0, (int) DeviceUtils.dpToPx(context, 20));
                relativeLayout.addView(contentLayout);

                View view = new View(context);
                view.setBackgroundResource(R.color.dividing_line);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 10)));
                contentLayout.addView(view);

                TextView titleView = new TextView(context);
                TextViewCompat.setTextAppearance(titleView, R.style.Dxl_T2_Dark);
                titleView.setText("你可能会喜欢");
                titleView.setPadding((int) DeviceUtils.dpToPx(context, 12), (int) DeviceUtils.dpToPx(context, 9),
                        0, (int) DeviceUtils.dpToPx(context, 9));
                contentLayout.addView(titleView);

                BanVerticalRecyclerView recyclerView = new BanVerticalRecyclerView(context);
                recyclerView.setId(R.id.rv_like);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                contentLayout.addView(recyclerView);
                return new RecommendViewHolder(relativeLayout);
            }
        }

        @Override
        public void onBindViewHolder(BaseDetailViewHolder holder, int position) {
            // The last row is bound with likeBanquetSystems under the key "content", which is the
            // key RecommendViewHolder reads.
            if (position == getItemCount() - 1) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("content", banquetDetail.get("likeBanquetSystems"));
                holder.bind(data);
            } else {
                holder.bind((HashMap<String, Object>) tabContents.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example with three sections, giving a count of 4: position 0 is type 0, positions 1
            // and 2 are type 1, and position 3 is type 2.
            if (position == 0) {
                return 0;
            } else if (getItemCount() - 1 == position) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            // One row per collected section, plus the recommendation row.
            return tabNames.size() + 1;
        }
    }

    abstract static class BaseDetailViewHolder extends RecyclerView.ViewHolder {
        public BaseDetailViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(HashMap<String, Object> data);
    }

    class RecommendViewHolder extends BaseDetailViewHolder implements View.OnClickListener {
        private final RecyclerView recyclerView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_like);
        }

        @Override
        public void bind(HashMap<String, Object> data) {
            // Binds only once. A rebind of a holder that already has an adapter keeps the existing
            // list.
            if (recyclerView.getAdapter() != null) {
                return;
            }
            Object object = data.get("content");
            if (object instanceof JSONArray) {
                List<WeddingBanquetBean> tmp = JSON.parseArray(((JSONArray) object).toString(), WeddingBanquetBean.class);
                List<WeddingBanquetBean> banquetBeans = new ArrayList<>();
                // Only the first two recommendations are kept, which fills one row of the
                // two-column grid.
                for (int i = 0; i < tmp.size(); i++) {
                    if (i < 2) {
                        banquetBeans.add(tmp.get(i));
                    }
                }
                BanquetAdapters.SeriesAdapter adapter = new BanquetAdapters.SeriesAdapter(itemView.getContext(), banquetBeans);
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
                // With no recommendations, the row is made INVISIBLE, so it still takes up its
                // layout space.
                if (tmp.size() == 0) {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Each recommendation view carries its bean as a tag. A click opens another copy of
            // this activity for that package id.
            Object object = v.getTag();
            if (object instanceof WeddingBanquetBean) {
                WeddingBanquetBean banquetBean = (WeddingBanquetBean) object;
                Intent intent = new Intent(context, WeddingBanquetSeriesDetailActivity.class);
                intent.putExtra("id", banquetBean.id);
                jumpActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class SystemListViewHolder extends DetailInfoViewHolder {
        private final LinearLayout container;

        public SystemListViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            // Removes the inherited single-section views, so the container holds only the package
            // rows added in bind.
            container.removeView(titleView);
            container.removeView(contentView);
            container.removeView(imageView);
        }

        @Override
        public void bind(HashMap<String, Object> data) {
            // The row grids added by a previous bind carry this id. Finding one means the rows
            // already exist, and adding them again would duplicate them.
            if (container.findViewById(R.id.recycler_view) != null) {
                return;
            }

            // This row's content must be a JSON array of package entries. Each JSON object becomes
            // one inflated row showing name, price, comment and an optional two-column item grid.
            JSONArray contentArray = ((JSONArray) data.get("content"));
            for (int i = 0; i < contentArray.size(); i++) {
                Object object = contentArray.get(i);
                if (object instanceof JSONObject) {
                    View view = View.inflate(itemView.getContext(), R.layout.layout_weddingbanquet_system, null);
                    TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                    TextView priceView = (TextView) view.findViewById(R.id.tv_price);
                    TextView commentView = (TextView) view.findViewById(R.id.tv_comment);
                    RecyclerView contentGrid = (RecyclerView) view.findViewById(R.id.recycler_view);
                    JSONObject contentData = ((JSONObject) object);
                    String typeName = (String) contentData.get("name");
                    Integer price = (Integer) contentData.get("price");
                    String comment = (String) contentData.get("comment");
                    titleView.setText(TextUtils.isEmpty(typeName) ? "" : typeName);
                    priceView.setText(price == null ? "" : "¥" + price);
                    commentView.setText(TextUtils.isEmpty(comment) ? "" : comment);
                    JSONArray jsonArray = (JSONArray) contentData.get("content");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        contentGrid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
                        contentGrid.setAdapter(new ContentGridAdapter(jsonArray));
                    }
                    container.addView(view);
                    // A divider goes after every row except the one at the last index. Its height
                    // is the integer pixel value of 1 dp halved, so 3 px per dp gives 1 px.
                    if (i != contentArray.size() - 1) {
                        View divier = new View(context);
                        divier.setBackgroundResource(R.color.dividing_line);
                        container.addView(divier, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 1) / 2
                        ));
                    }
                }

            }
        }
    }

    class DetailInfoViewHolder extends BaseDetailViewHolder implements View.OnClickListener {
        protected TextView titleView;
        protected TextView contentView;
        protected ImageView imageView;
        private ArrayList<String> imageUrls;

        public DetailInfoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            imageView = (ImageView) itemView.findViewById(R.id.iv_picture);
        }

        @Override
        public void bind(HashMap<String, Object> data) {
            // In this row type, the content is cast to String, so only string sections from
            // addTabContent fit here.
            titleView.setText((String) data.get("tabName"));
            contentView.setText((String) (data.get("content")));
            imageUrls = new ArrayList<String>();
            JSONArray jsonArray = (JSONArray) data.get("contentImg");
            // Only the first image URL is shown in the row. The same placeholder covers empty URLs
            // and load failures, and RGB_565 uses 2 bytes per pixel instead of 4.
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (jsonArray.get(i) instanceof JSONObject) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        imageUrls.add(object.getString("url"));
                    }
                }
                DisplayImageOptions o = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.system_detail_placeholder)
                        .showImageOnFail(R.drawable.system_detail_placeholder)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(imageUrls.get(0), imageView, o);
                imageView.setOnClickListener(this);
                imageView.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the image space when a section has no pictures.
                imageView.setVisibility(View.GONE);
            }

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The viewer receives every image of this section plus the same hotel name, price and
            // order text that the carousel click passes.
            if (v.getId() == R.id.iv_picture) {
                Intent intent = new Intent(context, DetailImageActivity.class);
                intent.putExtra("imgList", imageUrls);
                intent.putExtra("hotelName", getHotelNameText());
                intent.putExtra("priceDesc", getPriceText());
                intent.putExtra("orderParams", buildOrderParams());
                jumpActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
