/*
 * Shows a paged hotel list with a sort and filter bar, an ad carousel and three guide cards that
 * open web pages. createContentView finds the views, runs initViews to wire the listeners, then
 * starts the first hotel load and the ad load. Each hotel load builds request fields from the
 * filter and sort state in hotelListCache, posts them, hands the JSON to HotelListParser2, and
 * then updateHotelList reads the count and hotel list back from hotelListCache. The page field is
 * shared by the pull-to-refresh, load-more, filter-change and error paths, and it decides whether
 * the adapter is rebuilt or only notified.
 */
package com.torvara.android.view.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.HotelListCacheBean;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.SearchParamsFactoryBiz;
import unnamed.AppEnvironment;
import unnamed.TipType;
import unnamed.ToastUtil2;
import unnamed.DeviceUtils;
import unnamed.AdMasParser;
import unnamed.BaseSubmitFragment;
import unnamed.ApiEndpoints;
import unnamed.PreferenceStore;
import unnamed.HotelListAdapter;
import unnamed.LoginHelper;
import unnamed.DeepLinkRouter;
import unnamed.BaseResultAdapter;
import unnamed.EventBus;
import unnamed.FilterFragmentHelper;
import unnamed.HotelListParser2;
import unnamed.ViewFactory2;
import unnamed.Logger5;
import unnamed.ImageLoader3;
import unnamed.SortBarFragment;
import unnamed.NumberUtils;
import unnamed.StatusBarUtil;

/**
 * 酒店列表
 */
public class HotelListFragment extends BaseSubmitFragment implements SortBarFragment.RefreshListener, View.OnClickListener {

    /**
     * Inflated layout, set in createContentView; every findViewById lookup in this fragment goes
     * through it.
     */
    private View rootView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private HotelListAdapter adapter;
    /**
     * Source of the filter and sort selections read by buildRequestParams and of the list and
     * count read by updateHotelList; fetched in initViews and cleaned in onDestroy.
     */
    private HotelListCacheBean hotelListCache;
    /**
     * Supplies the known "class" tags that selected class filters are matched against when request
     * fields are built.
     */
    private SearchTagCacheBean searchTagCache;
    /**
     * Replaced by the cache's list on every updateHotelList; load-more compares its size with
     * totalCount.
     */
    private List<Hotel> hotels = new ArrayList<Hotel>();
    private View noDataView;
    private int totalCount = 0;
    /**
     * One-based page number: incremented before a load-more request, reset to 1 on any fresh load,
     * and decremented again when a load-more fails.
     */
    private int page = 1;
    private CustomerPagerContainer pagerContainer;


    private SortBarFragment filterFragment;
    /**
     * Intent extra "type", or -1 when absent; only the value 1001 makes the first request take its
     * type, desk and price from the intent.
     */
    private int sourceType;


    /**
     * Joins the two ad ids into "146,148", the same ids that loadAds keeps and adClickListener
     * checks.
     */
    private String getAdIds() {
        StringBuffer sb = new StringBuffer();
        sb.append("146");
        sb.append(",");
        sb.append("148");

        return sb.toString();
    }

    /**
     * Must run after createContentView has assigned noDataView, pagerContainer, recyclerView and
     * swipeRefresh, because it dereferences all of them.
     */
    private void initViews() {
        hotelListCache = (HotelListCacheBean) ViewCacheManager.getCacheFromTag("21");

        noDataView.setVisibility(View.INVISIBLE);


        // Card width is half of (screen width minus 16dp) and height is half the width (86/172).
        // Example: 1080px screen at 3x density, where 16dp is 48px, gives (1080-48)/2 = 516 wide
        // and 258 high.
        float width = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(getContext(), 16f)) / 2f;
        int height = (int) (width * 86f / 172f);
        pagerContainer.setContentSize((int) width, height)
                .setContentScrollEnable(false);

        ViewGroup orderHelp = (ViewGroup) rootView.findViewById(R.id.order_help);
        addGuideCards(orderHelp);


        filterFragment = SortBarFragment.newInstance("hotel");
        filterFragment.setShowLeftList(false);
        filterFragment.setRefreshListener(this);
        FilterFragmentHelper.replaceFragment(getChildFragmentManager(), filterFragment, R.id.frameLayout_sort);

        final View titleBar = rootView.findViewById(R.id.rl_white_bg_title);
        // A zero measure spec is UNSPECIFIED, so this yields the bar's natural height before any
        // layout pass, in time to size titleView below.
        titleBar.measure(0, 0);

        final View titleView = rootView.findViewById(R.id.titleView);
        // Gives titleView the title bar's height as its minimum, so the collapsing header stops
        // with a bar-sized strip left.
        titleView.setMinimumHeight(titleBar.getMeasuredHeight());

        final AppBarLayout apl = (AppBarLayout) rootView.findViewById(R.id.apl);
        apl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private float offsetThreshold;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Computed on the first offset callback rather than in initViews, because view
                // heights are still zero before layout; while it stays 0 it is recomputed on each
                // callback.
                if (0 == offsetThreshold) {
                    offsetThreshold = titleView.getHeight() - titleView.getMinimumHeight();
                }

                // Example: titleView 300px tall with a 120px minimum gives a 180px threshold, so
                // the title bar shows once the header has scrolled up 180px or more and hides
                // below that. The visibility checks skip redundant set calls.
                if (Math.abs(verticalOffset) >= offsetThreshold) {
                    if (titleBar.getVisibility() == View.INVISIBLE) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        titleBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        rootView.findViewById(R.id.coo).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on this layout asks the sort bar to close its open filter panel;
                // returning false lets the touch carry on to the children.
                if (filterFragment.isVisible()) {
                    EventBus.getInstance("close_sort_bar_filter").post(null);
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Fetches the next page only while fewer hotels are held than the server total.
                // Example: 40 of 45 loaded at page 2 requests page 3.
                if (hotels.size() < totalCount) {
                    loadHotels(true, false);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 with isInit false, so intent-supplied
                // filters no longer apply after the first load.
                if (filterFragment != null) {
                    loadHotels(false, false);
                }
            }
        });

        // Both back ids and both search ids are handled alike in onClick.
        rootView.findViewById(R.id.iv_back_view2).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search_view2).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back_view).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search_view).setOnClickListener(this);
    }

    /**
     * 构造查询数据
     */
    private ArrayList<NameValuePair> buildRequestParams(boolean isInit) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("keyword", hotelListCache.nKeyword));

        //转换成名称
        String name_class_sb = "";
        // A selected class is kept only if it does not start with 全部 and its name equals a tag in
        // the cached "class" list; each matching tag appends the name once. Example: selections A
        // and B both matching gives "A,B," before the trailing comma is trimmed.
        for (SearchTag bean : hotelListCache.nClassFilter) {
            ArrayList<SearchTag> list = searchTagCache.getHotel_hashMap().get("class");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {


                    //不是全部
                    if (!bean.getName().startsWith("全部")) {
                        if (list.get(i).getName().equals(bean.getName())) {

                            name_class_sb = name_class_sb + bean.getName() + ",";
                        }
                    }
                }
            }

        }
        // Cuts the string at its last comma, turning "A,B," into "A,B".
        if (name_class_sb.endsWith(",")) {
            if (name_class_sb.length() >= 1) {
                name_class_sb = name_class_sb.substring(0, name_class_sb.lastIndexOf(","));
            }
        }


        String nEventFilter = hotelListCache.nEventFilter;
        String gift;
        String coupon;
        // Value "1" sets both gift and coupon to "1"; any other value sets both to "0".
        // nEventFilter must be non-null here.
        if (nEventFilter.equals("1")) {
            gift = "1";
            coupon = "1";

        } else {
            gift = "0";
            coupon = "0";
        }


        params.add(new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
        params.add(new BasicNameValuePair("gift", gift));
        params.add(new BasicNameValuePair("coupon", coupon));
        // Page size is fixed at 20 per request.
        params.add(new BasicNameValuePair("pageSize", 20 + ""));//客户端默认20条

        //不是全部
        if (hotelListCache.nRegionFilter.size() == 1) {
            if (!"0".equals(hotelListCache.nRegionFilter.get(0).getId())) {
                params.add(new BasicNameValuePair("region", hotelListCache.nRegionFilter.get(0).getName()));
            }

        } else {
            if (hotelListCache.nRegionFilter.size() == 2) {
                if (!"0".equals(hotelListCache.nRegionFilter.get(0).getId())) {
                    params.add(new BasicNameValuePair("region", hotelListCache.nRegionFilter.get(0).getName()));
                }//不是全部
                if (!"0".equals(hotelListCache.nRegionFilter.get(1).getId())) {
                    params.add(new BasicNameValuePair("district", hotelListCache.nRegionFilter.get(1).getId()));
                }
            }
        }

        // Joins the selected price tag names with commas and removes the final comma; an empty
        // selection gives "".
        StringBuffer price_sb = new StringBuffer();
        for (SearchTag bean : hotelListCache.nPriceFilter) {
            price_sb.append(bean.getName());
            price_sb.append(",");
        }
        if (price_sb.lastIndexOf(",") >= 0) {
            price_sb.replace(price_sb.lastIndexOf(","),
                    price_sb.length(), "");
        }

        // Price sort wins over desk sort: price asc/desc give "5"/"6", desk asc/desc give "7"/"8",
        // and no sort gives "". Example: price "desc" with desk "asc" yields "6".
        String sort = "";
        if (!TextUtils.isEmpty(hotelListCache.nPriceSort) && hotelListCache.nPriceSort.equals("asc")) {
            sort = "5";
        } else if (!TextUtils.isEmpty(hotelListCache.nPriceSort) && hotelListCache.nPriceSort.equals("desc")) {
            sort = "6";
        } else if (!TextUtils.isEmpty(hotelListCache.nDeskSort) && hotelListCache.nDeskSort.equals("asc")) {
            sort = "7";
        } else if (!TextUtils.isEmpty(hotelListCache.nDeskSort) && hotelListCache.nDeskSort.equals("desc")) {
            sort = "8";
        }
        // On the first load of a 1001 launch, type, desk and price come from Serializable intent
        // extras, each "" when its extra is missing, instead of from the cached filters.
        if (isInit && sourceType == 1001 && getActivity() != null && getActivity().getIntent() != null) {
            //使用传入的筛选条件名称
            SearchTag hoteLClass = (SearchTag) getActivity().getIntent().getSerializableExtra("hoteClass");
            SearchTag hoteDesk = (SearchTag) getActivity().getIntent().getSerializableExtra("hoteDesk");
            SearchTag hotePrice = (SearchTag) getActivity().getIntent().getSerializableExtra("hotePrice");

            if (hoteLClass != null) {
                params.add(new BasicNameValuePair("type", hoteLClass.getName()));
            } else {
                params.add(new BasicNameValuePair("type", ""));
            }
            if (hoteDesk != null) {
                params.add(new BasicNameValuePair("desk", hoteDesk.getName()));
            } else {
                params.add(new BasicNameValuePair("desk", ""));
            }
            if (hotePrice != null) {
                params.add(new BasicNameValuePair("price", hotePrice.getName()));
            } else {
                params.add(new BasicNameValuePair("price", ""));
            }

        } else {
            params.add(new BasicNameValuePair("type", name_class_sb));
            params.add(new BasicNameValuePair("price", price_sb.toString()));
            params.add(new BasicNameValuePair("desk", hotelListCache.nDeskFilter));
        }
        params.add(new BasicNameValuePair("sort", sort));
        Log.d("devuser", params.toString());
        return params;
    }


    /**
     * 广告点击
     */
    View.OnClickListener adClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AdMasModel bean = (AdMasModel) v.getTag();

            //替换链接中的城市参数
            String id = bean.getId();
            // For ad 146, "{city}" in the target is replaced with the current city's short name
            // and written back into the model, so later clicks reuse the replaced target.
            if ("146".equals(id)) {
                String target = bean.getTarget();
                if (target != null) {
                    if (target.contains("{city}")) {
                        target = target.replace("{city}", AppEnvironment.getCurrentCity().getShortName());
                        bean.setTarget(target);
                    }
                }
            }
            DeepLinkRouter.openUri(hostActivity, getContext(), Uri.parse(bean.getTarget())
                    , bean.getTitle());

            //酒店_列表_H5活动广告1
            String data_id = "";
            String title = "";
            if ("146".equals(id)) {
                data_id = "B_HotelListl_pictureAD_item1";
                title = "婚宴列表页_活动广告1";
            } else if ("148".equals(id)) {
                data_id = "B_HotelListl_pictureAD_item2";
                title = "婚宴列表页_活动广告2";
            }
            Analytics.onEventWithParams(getContext(), "酒店_列表", data_id, title, null);
        }
    };

    /**
     * 获取广告数据
     */
    private void loadAds() {
        ApiEndpoints.apiClient.getAdMasList(getAdIds(),
                AppEnvironment.getCurrentCity().getId())
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, Map<String, AdMasModel>>() {

                    @Override
                    public Map<String, AdMasModel> apply(BaseModel baseModel) throws Exception {
                        Map<String, AdMasModel> allAdMaps = null;
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jb = new JSONObject();
                            jb.put("code", baseModel.getCode());
                            jb.put("msg", baseModel.getMsg());
                            jb.put("data", JSON.parse(baseModel.getData()));
                            AdMasParser admasParser = new AdMasParser();
                            allAdMaps = admasParser.parse(jb.toString());
                        }
                        return allAdMaps;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Map<String, AdMasModel>, Map<String, AdMasModel>>() {
                    @Override
                    public Map<String, AdMasModel> apply(Map<String, AdMasModel> allAdMaps) throws Exception {
                        // Gathers the child ads of entries 146 and 148 in the map's key order into
                        // one list for the carousel.
                        ArrayList<AdMasModel> adMasModels_top = new ArrayList<AdMasModel>();
                        Iterator<String> keys = allAdMaps.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if ("146".equals(key) || "148".equals(key)) {
                                AdMasModel adMasModel = allAdMaps.get(key);
                                if (adMasModel != null) {
                                    adMasModels_top.addAll(adMasModel.getAdMasModels());
                                }
                            }
                        }

                        // Banner building happens here as a side effect, so the onNext consumer
                        // below has nothing left to do; exceptions it throws reach the error
                        // consumer and are only logged.
                        showAdBanners(adMasModels_top);

                        return allAdMaps;
                    }
                })
                .subscribe(new Consumer<Map<String, AdMasModel>>() {
                    @Override
                    public void accept(Map<String, AdMasModel> allAdMaps) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger5.debug("dff", throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Logger5.info("dff", "CompleteAction");
                    }
                });
    }

    /**
     * 查询酒店列表数据
     */
    private void loadHotels(final boolean isLoadMore, boolean isInit) {
        // The spinner is shown for every load, load-more included, and cleared in both result
        // paths.
        swipeRefresh.setRefreshing(true);

        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }

        ArrayList<NameValuePair> params = buildRequestParams(isInit);

        // Added after the other fields so it carries the page value just set above.
        params.add(new BasicNameValuePair("page", String.valueOf(page)));

        // Copies the pairs into a map for the call; a repeated name would keep only its last
        // value, but buildRequestParams adds each name once.
        HashMap<String, String> postParams = new HashMap<String, String>();
        for (NameValuePair nameValuePair : params) {
            postParams.put(nameValuePair.getName(), nameValuePair.getValue());
        }

        String jsonStr = JSON.toJSONString(postParams);
        ApiEndpoints.mobileClient.getHotelList(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject hotelContent) throws Exception {
                        hotelContent.toString();
                        // The parser is given the current page as a string; the list is refreshed
                        // from hotelListCache afterwards, not from this JSON directly.
                        HotelListParser2 hotelListParser = new HotelListParser2(String.valueOf(page));
                        hotelListParser.parse(hotelContent.toString());
                        swipeRefresh.setRefreshing(false);
                        updateHotelList();
                    }
                }, new Consumer<Throwable>() {
                    // The toast and list refresh run only while the fragment still has a context.
                    // A failed load-more steps page back so the next scroll retries the same page;
                    // for example page 3 failing returns page to 2.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (getContext() != null) {
                                ToastUtil2.show(Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT));
                                swipeRefresh.setRefreshing(false);
                                updateHotelList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isLoadMore) {
                            page--;
                        }
                    }
                });

    }


    /**
     * 广告视图
     */
    private void showAdBanners(ArrayList<AdMasModel> adContents) throws Exception {
        ImageView imageView;

        List<View> views = new ArrayList<View>();
        View child;
        for (int i = 0; i < adContents.size(); i++) {
            AdMasModel adMasModel = adContents.get(i);
            child = ViewFactory2.createCoverCard();
            imageView = (ImageView) child.findViewById(R.id.image_cover);
            Glide
                    .with(getContext())
                    .load(adMasModel.getImageUrl())
                    .apply(ImageLoader3.getInstance().getDefaultOptions())
                    .into(imageView);

            child.setTag(adMasModel);
            child.setOnClickListener(adClickListener);
            views.add(child);
        }
        pagerContainer.setContentItemViews(views).showPager();
    }

    /**
     * 底部导航视图 (小白婚宴 婚宴指南 )
     */
    private void addGuideCards(ViewGroup parent) {
        String[] titles = {"小白婚宴预订攻略", "婚宴避坑指南", "婚宴消费陷阱须知"};

        int width = (int) DeviceUtils.dpToPx(getContext(), 152f);
        int height = width * 81 / 152;//导航视图比例 152 x 81
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        View card;
        TextView title;

        for (int i = 0; i < titles.length; i++) {
            // Four entries, but only indices 1 to 3 are read because finalI is i+1. Example: the
            // second card (i = 1) opens urls[2] and logs event suffix 2.
            final String[] urls = {"", "https://m.hotel-guide.example/ZiXun/View-36740", "https://m.hotel-guide.example/ZiXun/View-35678", "https://m.hotel-guide.example/ZiXun/View-34895"};
            // 链接与埋点序号从1开始
            final int finalI = i + 1;
            card = ViewFactory2.createCardContainer();

            ViewGroup frameLayout = (ViewGroup) card.findViewById(R.id.card);

            title = new TextView(getContext());
            title.setTextSize(12);
            title.setLineSpacing(0, 1.5f);
            title.setGravity(Gravity.CENTER);
            title.setText(titles[i]);

            // Cards 0 and 2 get a filled background with white text; card 1 only gets red text.
            if (i == 0) {
                title.setBackgroundColor(Color.parseColor("#CDA290"));
                title.setTextColor(Color.parseColor("#ffffff"));
            } else if (i == 1) {
                title.setTextColor(Color.parseColor("#E83123"));
            } else if (i == 2) {
                title.setBackgroundColor(Color.parseColor("#CDA290"));
                title.setTextColor(Color.parseColor("#ffffff"));
            }

            frameLayout.addView(title, (ViewGroup.LayoutParams) new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(hostActivity, BaseWebViewActivity.class);
                    intent.putExtra("url", urls[finalI]);
                    jumpActivity(intent);
                    //酒店_列表_备婚
                    Analytics.onEventWithParams(getContext(), "酒店_列表", "B_HotelListl_BeiHun_item" + finalI, "婚宴列表页_备婚" + finalI, null);
                }
            });
            // The same LayoutParams object is passed for all three cards.
            parent.addView(card, params);
        }
    }

    /**
     * 更新列表数据
     */
    private void updateHotelList() {
        totalCount = hotelListCache.getCount();
        hotels = hotelListCache.getHotels();

        if (hotels.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.INVISIBLE);

            if (page == 1) {
                adapter = new HotelListAdapter(getActivity(), hotels);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hotel_list_layout, null);
        searchTagCache = (SearchTagCacheBean) ViewCacheManager.getCacheFromTag("12");
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        noDataView = rootView.findViewById(R.id.tv_no_data);
        pagerContainer = (CustomerPagerContainer) rootView.findViewById(R.id.activity);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Defaults to -1 when the launching intent has no "type" extra.
        sourceType = getActivity().getIntent().getIntExtra("type", -1);

        initViews();

        loadHotels(false, true);

        loadAds();

        return rootView;
    }


    @Override
    public Object getTitle() {
        return "酒店列表";
    }


    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        if (PreferenceStore.getInstance("go_home_page").getBoolean("go_home_page", false)) {
            jumpActivity(GotoHomeActivity.class);

            PreferenceStore.getInstance("go_home_page")
                    .putBoolean("go_home_page", false);
        }
    }

    /**
     * 其他点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_view:
            case R.id.iv_back_view2:
                // Builds a key-down KEYCODE_BACK event and passes it to hostActivity.onKeyDown, so
                // the on-screen back buttons follow the same path as the hardware back key.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                hostActivity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
                break;

            case R.id.iv_search_view:
            case R.id.iv_search_view2:
                //酒店_列表_搜索按钮
                Analytics.onEventWithParams(hostActivity, "酒店_列表", "HotelList_Search_But", "酒店_列表_搜索按钮", null);
                // The search fragment is set on a static field before
                // SearchFragmentContainerActivity is started.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.newInstance(1);
                jumpActivity(SearchFragmentContainerActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Makes the status bar translucent before the base class creates the view.
        StatusBarUtil.setTranslucent(getActivity().getWindow());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Passes two keys to hotelListCache.clean before super.onDestroy runs.
        hotelListCache.clean("clear_smart");
        hotelListCache.clean("clean_params");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a logged-in user whose "<uid>show" flag is true, shows the configured tip text, or a
        // fallback with the hotline number when it is empty, then clears the flag so the toast
        // appears only once.
        if (LoginHelper.isLoggedIn()) {
            String uid = LoginHelper.getUserId();
            if (PreferenceStore.getInstance("user_order_flag")
                    .getBoolean(uid + "show", false)) {
                CommUseCacheBean cacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                String content = cacheBean.getCopywriterTips(TipType.OneSteps_Tips_List).getContent();
                if (!TextUtils.isEmpty(content)) {
                    showToast(content);
                } else {
                    showToast("我们的酒店顾问，可随时为您服务，请留意 " + NumberUtils.getHotlineNumber()
                    );
                }

                PreferenceStore.getInstance("user_order_flag")
                        .putBoolean(uid + "show", false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadHotels(false, false);
    }
}
