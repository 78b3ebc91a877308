/*
 * Runs a hotel list screen. Preset filters from the launching intent, plus the city, seed
 * queryParams; an ad request fills an auto-rotating banner; and loadHotels pages results into a
 * RecyclerView backed by a DelegateAdapter. Filter callbacks from the lazily added
 * HotelScrrenFragment write into queryParams and reload from page one, and scrolling near the end
 * loads the next page. When a fresh search finds nothing, an empty view, a header and recommended
 * hotels are appended. hotels and recommendHotels are shared with their adapters and changed in
 * place, so the views and adapters built in initView2 must exist before any hotel response
 * arrives.
 */
package com.torvara.android.view.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelChildInfo;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FixBounceV26Behavior;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdMasParser;
import unnamed.ApiEndpoints;
import unnamed.AppEnvironment;
import unnamed.BaseFragment;
import unnamed.BaseResultAdapter;
import unnamed.ChatLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DeviceUtils;
import unnamed.DrawableHelper;
import unnamed.FilterFragmentHelper;
import unnamed.HotelAdapter;
import unnamed.HotelListAdapter;
import unnamed.HotelListParser;
import unnamed.Logger5;
import unnamed.OverlayListener;
import unnamed.PageResult;
import unnamed.RepeatingTimer;
import unnamed.ResultCallback2;
import unnamed.SearchParamsFactoryBiz;
import unnamed.SimpleViewHolder;
import unnamed.TextViewStyler;
import unnamed.ViewClickListener2;

/**
 * 酒店列表页
 */
public class NewHotelListFragment extends BaseFragment implements View.OnClickListener, OverlayListener, ResultCallback2 {
    /**
     * Log tag for the filter and paging debug output.
     */
    String tag = NewHotelListFragment.class.getSimpleName();
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    SwipeRefreshLayout swipeContainer;
    SwipeRefreshLayout contentRefreshLayout;
    /**
     * These three filter presets are set only when the intent type is 1001. Otherwise they stay
     * null, and their query values start empty.
     */
    HotelChildInfo classInfo;
    HotelChildInfo deskInfo;
    HotelChildInfo priceInfo;
    /**
     * The header, recommend and empty adapters are not added at setup. loadHotels adds and removes
     * them per result, after the custom service and hotel list adapters.
     */
    private DelegateAdapter.Adapter<? extends RecyclerView.ViewHolder> headerAdapter;
    private DelegateAdapter delegateAdapter;
    private HotelListAdapter hotelAdapter;
    private View customServiceView;
    private HotelAdapter recommendAdapter;
    private DelegateAdapter.Adapter emptyAdapter;
    /**
     * A single floating item that opens a service chat; it is made visible only after scrolling
     * past the tenth position.
     */
    private DelegateAdapter.Adapter customServiceAdapter;
    /**
     * Created once, on the first hotel response, and then reused for every later request.
     */
    private HotelScrrenFragment screenFragment;
    /**
     * One-based page counter. It is reset to 1 on a fresh load and incremented on load-more before
     * being copied into queryParams.
     */
    private int pageNum = 1;
    /**
     * Total reported by the last hotel response. Load-more stops once hotels holds this many
     * entries.
     */
    private int totalCount;
    /**
     * Ad responses append to this list, and the banner adapter reads the same list, so a second ad
     * load would add duplicates.
     */
    private ArrayList<AdMasModel> ads = new ArrayList<>();
    private String cityId;
    /**
     * The same list instance is given to hotelAdapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<Hotel> hotels = new ArrayList<>();
    private List<Hotel> recommendHotels = new ArrayList<>();
    /**
     * Working filter set for hotel requests. Keys with empty values are deleted just before each
     * request and come back only when a callback puts them again.
     */
    private Map<String, String> queryParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_list_fragment;
    }

    @Override
    public Object getStatisticsKey() {
        return "3.5.2版本的新酒店列表页";
    }

    /**
     * Always yields the ad type code "198" passed to getAds.
     */
    private String getTypeCode() {
        StringBuffer typeCode = new StringBuffer();
        typeCode.append("198");
        return typeCode.toString();
    }

    /**
     * Reads the city and the optional preset filters from the host activity's intent, then seeds
     * every query key. Unset filters start as empty strings, which updateQueryParams strips before
     * the first request.
     */
    @Override
    protected void beforeViewBound(View rootView) {
        Activity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            cityId = intent.getStringExtra("cityId");
            int intExtra = intent.getIntExtra("type", -1);
            if (intExtra == 1001) {// 预设筛选条件
                HotelChildInfo hotelChildInfo = new HotelChildInfo();
                SearchTag hoteClass = (SearchTag) intent.getSerializableExtra("hoteClass");
                HotelChildInfo deskHotel = new HotelChildInfo();
                SearchTag hoteDesk = (SearchTag) intent.getSerializableExtra("hoteDesk");
                HotelChildInfo hotePriceHotel = new HotelChildInfo();
                SearchTag hotePrice = (SearchTag) intent.getSerializableExtra("hotePrice");
                // setData's return value is what gets stored, so the presets depend on what
                // setData returns.
                classInfo = hotelChildInfo.setData(hoteClass);
                deskInfo = deskHotel.setData(hoteDesk);
                priceInfo = hotePriceHotel.setData(hotePrice);
            }
        }

        // These keys are filled in later by onResult; here they start empty so the first request
        // carries only the presets, page, size and city.
        queryParams.put("region", "");
        queryParams.put("district", "");
        queryParams.put("desk", deskInfo == null ? "" : deskInfo.getName());
        queryParams.put("price", priceInfo == null ? "" : priceInfo.getName());
        queryParams.put("sort", "");
        queryParams.put("gift", "");
        queryParams.put("coupon", "");
        queryParams.put("type", classInfo == null ? "" : classInfo.getName());
        queryParams.put("page", String.valueOf(pageNum));
        queryParams.put("pageSize", "20");
        // A null or empty cityId falls back to the app's current city. initData applies the same
        // fallback for the ad request.
        queryParams.put("city", (TextUtils.isEmpty(cityId) ? AppEnvironment.getCurrentCity().getId() : cityId));
        // The empty key is the slot onCancel fills with an activity id. While its value is empty
        // it is removed on the first request.
        queryParams.put("", "");
    }

    /**
     * Copies the current filters for the recommendation request, renaming "city" to "cityId" and
     * forcing page 1. It runs after updateQueryParams, so empty keys are already gone from the
     * copy.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> maps = new HashMap<>();
        for (Map.Entry<String, String> item : queryParams.entrySet()) {
            if (item.getKey().equals("city")) {
                maps.put("cityId", item.getValue());
            } else {
                maps.put(item.getKey(), item.getValue());
            }
            Logger5.debug(tag, item.getKey() + "....." + item.getValue());
        }
        maps.put("page", "1");
        return maps;
    }

    /**
     * Returns the field itself, not a copy, so the request sees any later writes to it. Example: a
     * refresh sets page to 1, and the next load-more sets it to 2.
     */
    private Map<String, String> updateQueryParams(boolean isLoadMore) {
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        queryParams.put("page", String.valueOf(pageNum));
        // Empty keys are gathered first and removed afterwards, because removing from the map
        // while iterating its entrySet would throw ConcurrentModificationException.
        List<String> arr = new ArrayList<>();
        arr.clear();
        for (Map.Entry<String, String> item : queryParams.entrySet()) {
            if (TextUtils.isEmpty(item.getValue())) {
                arr.add(item.getKey());
            }
            Logger5.debug(tag, item.getKey() + "....." + item.getValue());
        }
        if (arr.size() > 0) {
            for (String key : arr) {
                queryParams.remove(key);
            }
        }
        return queryParams;
    }

    /**
     * Starts two independent requests: the ads for the banner and the first page of hotels.
     * Neither waits for the other.
     */
    @Override
    protected void initData() {
        ApiEndpoints.apiClient.getAds(getTypeCode(), TextUtils.isEmpty(cityId) ?
                AppEnvironment.getCurrentCity().getId() : cityId)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, Map<String, AdMasModel>>() {
                    @Override
                    public Map<String, AdMasModel> apply(BaseModel baseModel) throws Exception {
                        // Only code "1" is parsed. The model is rewrapped as JSON with its data
                        // parsed back into a JSON value, so AdMasParser receives one document. For
                        // any other code the mapper returns null, which RxJava 2 reports as an
                        // error. That error lands in the empty handler below, and the banner is
                        // not set up.
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", baseModel.getCode());
                            jsonObject.put("msg", baseModel.getMsg());
                            jsonObject.put("data", JSON.parse(baseModel.getData()));
                            return new AdMasParser().parse(jsonObject.toString());
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, AdMasModel>>() {
                    @Override
                    public void accept(Map<String, AdMasModel> map) throws Exception {
                        // Every non-null parsed model adds its child ads, in the map's iteration
                        // order.
                        for (String key : map.keySet()) {
                            AdMasModel adMasModel = map.get(key);
                            if (adMasModel != null) {
                                NewHotelListFragment.this.ads.addAll(adMasModel.getAdMasModels());
                            }
                        }
                        setupBanner();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // The hotel request does not depend on the ad request finishing.
        loadHotels(false);
    }

    /**
     * The pipeline parses a hotel page on the main thread, updates the list and adapters, then on
     * an io thread makes a recommendation request only for an empty fresh search. Only a fresh
     * load shows the refresh spinner; load-more relies on the list footer instead.
     */
    private void loadHotels(final boolean isLoadMore) {
        if (!isLoadMore) {
            swipeContainer.setRefreshing(true);
        }
        Map<String, String> stringStringMap = updateQueryParams(isLoadMore);
        ApiEndpoints.mobileClient.fetchHotels(stringStringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        if (screenFragment == null) {
                            screenFragment = new HotelScrrenFragment();
                            screenFragment.setHotelId(jsonObject.toString());
                            screenFragment.setOverlayListener(NewHotelListFragment.this);
                            screenFragment.setPresenter(NewHotelListFragment.this);
                            FilterFragmentHelper.addFragment(getChildFragmentManager(), screenFragment, R.id.frameLayout_sort);
                        }
                        return jsonObject;
                    }
                })
                .map(new Function<JSONObject, PageResult<Integer, ArrayList<Hotel>>>() {
                    @Override
                    public PageResult<Integer, ArrayList<Hotel>> apply(JSONObject jsonObject) throws Exception {
                        return new HotelListParser().parse(jsonObject.toString());
                    }
                })
                .doOnNext(new Consumer<PageResult<Integer, ArrayList<Hotel>>>() {
                    @Override
                    public void accept(PageResult<Integer, ArrayList<Hotel>> pageResult) throws Exception {
                        totalCount = pageResult.total;
                        if (!isLoadMore) {
                            recyclerView.scrollToPosition(0);
                            hotels.clear();
                        }
                        hotels.addAll(pageResult.items);
                        removeStaleAdapters();

                        swipeContainer.setRefreshing(false);
                        // With no hotels, the footer is hidden and the empty view is appended
                        // after the hotel list.
                        if (hotels.size() == 0) {
                            hotelAdapter.setFooterText("");
                            hotelAdapter.setFooterVisible(false);
                            delegateAdapter.addAdapter(emptyAdapter);
                        } else {
                            hotelAdapter.setFooterText("");
                            if (hotels.size() == totalCount) {
                                hotelAdapter.setFooterText("");
                            }
                            hotelAdapter.setFooterVisible(true);
                        }

                        hotelAdapter.notifyDataSetChanged();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<PageResult<Integer, ArrayList<Hotel>>, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> apply(PageResult<Integer, ArrayList<Hotel>> page) throws Exception {
                        // Recommendations are fetched only when a fresh search reports zero
                        // results. In every other case the mapper returns null, which RxJava 2
                        // turns into an error, so the chain ends in the error consumer that only
                        // stops the spinner.
                        if (page.total == 0 && !isLoadMore) {
                            return ApiEndpoints.mobileClient.fetchHotelsMore(buildQueryParams());
                        }
                        return null;
                    }
                })
                .map(new Function<JSONObject, ArrayList<Hotel>>() {
                    @Override
                    public ArrayList<Hotel> apply(JSONObject jsonObject) throws Exception {
                        PageResult<Integer, ArrayList<Hotel>> page =
                                new HotelListParser().parse(jsonObject.toString());
                        return page.items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Hotel>>() {
                    @Override
                    public void accept(ArrayList<Hotel> page) throws Exception {
                        recommendHotels.clear();
                        recommendHotels.addAll(page);
                        delegateAdapter.addAdapter(headerAdapter);
                        delegateAdapter.addAdapter(recommendAdapter);
                        recommendAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Also reached on every normal page, through the null returned by the
                        // flatMap above, so it only stops the spinner.
                        swipeContainer.setRefreshing(false);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * Builds the banner from ads: sets pager visibility, attaches the adapter and click routing,
     * adds one indicator dot per ad, sizes the pager, and starts auto-advance.
     */
    private void setupBanner() {
        final Context context = this.context;
        final ArrayList<AdMasModel> ads = this.ads;
        final ViewPager pager = (ViewPager) findView(R.id.viewpager);
        if (ads != null && ads.size() > 0) {
            pager.setVisibility(View.VISIBLE);
        } else {
            pager.setVisibility(View.GONE);
        }
        // The same list is passed as both the page items and the ads, so the wrapped position and
        // the ad index always agree.
        BannerAdapter pagerAdapter = new BannerAdapter(this, ads, ads);
        pagerAdapter.setViewClickListener(new ViewClickListener2() {
            @Override
            public void onViewClick(View view, int position) {
                // The position arrives already wrapped by BannerAdapter, so it indexes ads
                // directly.
                AdMasModel info = ads.get(position);
                // Ads without a target are not tracked and do not navigate.
                if (!TextUtils.isEmpty(info.getTarget())) {
                    Analytics.instance.onBannerClick("", "", "", info.getTitle(),
                            info.getId(), info.getTarget(),
                            position + "");
                    Uri uri = Uri.parse(info.getTarget());
                    Intent intent = DeepLinkRouter.buildIntentFromUri(context, uri, info.getTitle());
                    startActivity(intent);
                }
            }
        });
        final LinearLayout layout = (LinearLayout) findView(R.id.ll);
        layout.removeAllViews();
        // Dots and the page listener are added only for two or more ads. The first dot starts
        // fully opaque and the others at half alpha.
        if (ads.size() > 1) {
            int w = (int) DeviceUtils.dpToPx(context, 6);
            int h = (int) DeviceUtils.dpToPx(context, 6);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            int pd = (int) DeviceUtils.dpToPx(context, 2);
            lp.setMargins(pd, 0, pd, 0);
            for (int i = 0; i < ads.size(); i++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.shape_white_circle);
                if (i != 0) {
                    view.setAlpha(.5f);
                }
                layout.addView(view, lp);
            }
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    int size = layout.getChildCount();
                    for (int i = 0; i < size; i++) {
                        layout.getChildAt(i).setAlpha(.5f);
                    }
                    // Maps the virtual page to a dot. With 3 dots, page 3001 highlights dot 1.
                    position = position % size;
                    layout.getChildAt(position).setAlpha(1.0f);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Height keeps a 375:90 ratio to the screen width. A 1080-pixel-wide screen gives 1080 *
        // 90 / 375 = 259 after integer division.
        int h = DeviceUtils.getScreenWidth() * 90 / 375;
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        layoutParams.height = h;
        pager.setLayoutParams(layoutParams);
        pager.setAdapter(pagerAdapter);
        // Starts far from zero so the user can also swipe backwards. With 3 ads it starts at 3000,
        // and 3000 % 3 = 0 shows the first ad; with no ads it is 0.
        pager.setCurrentItem(1000 * ads.size()); // 初始的位置
        // Auto-advance pauses while a finger is down or moving and resumes on release. Returning
        // false lets the pager still handle the touch.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        bannerTimer.stop();
                        break;
                    case MotionEvent.ACTION_UP:
                        bannerTimer.start();
                        break;
                }
                return false;
            }
        });
        bannerTimer.setTask(new Runnable() {
            @Override
            public void run() {
                // With a single page there is nothing to rotate, so the tick is skipped.
                if (pager.getAdapter().getCount() == 1) {
                    return;
                }
                int index = pager.getCurrentItem();
                pager.setCurrentItem(index + 1);
            }
        });
        bannerTimer.start();
    }

    /**
     * Field initializers run at construction, so the timer exists before setupBanner or onResume
     * use it, even though it is declared below them.
     */
    private RepeatingTimer bannerTimer = new RepeatingTimer(5000);

    /**
     * Auto-advance runs only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerTimer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerTimer.start();
    }

    /**
     * Finds the refresh layouts and app bar, then builds every adapter. The delegate starts with
     * only the floating service item and the hotel list; loadHotels appends the rest.
     */
    @Override
    protected void initView2() {
        swipeContainer = (SwipeRefreshLayout) findView(R.id.swipe_container);
        appBarLayout = (AppBarLayout) findView(R.id.apl);
        contentRefreshLayout = (SwipeRefreshLayout) findView(R.id.sf);

        // The cast requires the app bar's parent to be a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new FixBounceV26Behavior(getContext(), null));

        hotelAdapter = new HotelListAdapter(context, hotels);
        recommendAdapter = new HotelAdapter(context, recommendHotels);
        ImageView view = new ImageView(context);
        view.setId(R.id.iv);
        view.setImageResource(R.drawable.icon_lb_cry);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(layoutParams2);
        TextView descEmptyView = new TextView(context);
        descEmptyView.setTextSize(14);
        descEmptyView.setTextColor(Color.parseColor("#c7c7c7"));
        descEmptyView.setText(R.string.no_hotel_find);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descLayoutParams.addRule(RelativeLayout.BELOW, R.id.iv);
        descLayoutParams.topMargin = (int) DeviceUtils.dpToPx(context, 8);
        descEmptyView.setLayoutParams(descLayoutParams);
        // Empty-state view: a centered icon with the "no hotel" text 8dp below it, padded 30dp
        // above and 40dp below.
        RelativeLayout emptyView = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(layoutParams3);
        emptyView.addView(view);
        emptyView.addView(descEmptyView);
        emptyView.setPadding(0, (int) DeviceUtils.dpToPx(context, 30), 0,
                (int) DeviceUtils.dpToPx(context, 40));
        emptyAdapter = DelegateAdapter.simpleAdapter(emptyView);

        customServiceAdapter = new DelegateAdapter.Adapter() {

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // FixLayoutHelper pins the item with a 14dp offset, so it floats over the list
                // instead of scrolling with it.
                return new FixLayoutHelper(2, 0, (int) DeviceUtils.dpToPx(context, 14));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(context, R.layout.hotel_list_custom_service, null);
                int color = Color.parseColor("#ff4247");
                Drawable background = DrawableHelper.createCornerDrawable(color, color, (int) DeviceUtils.dpToPx(context, 4));
                view.setBackground(background);
                TextViewStyler.setPadding(view, 8, 8, 30, 30);
                TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                TextViewStyler.setTextSizeSp(tv1, 13);
                TextViewStyler.setTextSizeSp(tv2, 13);
                TextViewStyler.setLayoutParams(tv1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0);
                TextViewStyler.setLayoutParams(tv2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, Gravity.LEFT | Gravity.TOP, 0);
                RelativeLayout bannerView = new RelativeLayout(context);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                bannerView.addView(view);

                TextViewStyler.setLayoutParams(view, RecyclerView.LayoutParams.MATCH_PARENT, 54, 0, 0, 15, 15);

                // Kept so the scroll listener can toggle it. It exists only after this holder is
                // created, and it starts invisible.
                customServiceView = bannerView;
                customServiceView.setVisibility(View.INVISIBLE);
                customServiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatLauncher.ServiceChatHelper.startServiceChat(getContext(), "");
                    }
                });

                return new SimpleViewHolder(bannerView);
            }

            @Override
            public int getItemCount() {
                // Always exactly one item. Binding does nothing because the view is fully built at
                // creation.
                return 1;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };

        headerAdapter = DelegateAdapter.simpleAdapter(createHeaderView());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Adapter order sets row order: the service item comes first, so hotel rows start at
        // position 1.
        delegateAdapter.addAdapter(customServiceAdapter);
        delegateAdapter.addAdapter(hotelAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {
        // Loads the next page only while fewer hotels are held than the reported total.
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (hotels.size() < totalCount) {
                    Logger5.debug(tag, "onLoadMore.....");
                    loadHotels(true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                int pos = layoutManager.findFirstVisibleItemPosition();
                // The first visible position counts rows across all delegated adapters. The
                // service button appears once it reaches 10 and hides below 10, and this applies
                // only while hotels are loaded.
                if (hotels.size() > 0) {
                    if (pos >= 10) {
                        if (customServiceView.getVisibility() == View.INVISIBLE) {
                            customServiceView.setVisibility(View.VISIBLE);
                            hotelAdapter.notifyDataSetChanged();
                        }
                    }
                    if (pos < 10) {
                        if (customServiceView.getVisibility() == View.VISIBLE) {
                            customServiceView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        findView(R.id.edit_search).setOnClickListener(this);
        findView(R.id.v_back).setOnClickListener(this);
        // Pull to refresh only stops the spinner; it does not reload hotels.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });
        contentRefreshLayout.setProgressViewOffset(true, -20, 100);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The content refresh layout is enabled only at offset 0, when the app bar is
                // fully expanded, so pulling down first expands the bar.
                if (verticalOffset >= 0) {
                    contentRefreshLayout.setEnabled(true);
                } else {
                    contentRefreshLayout.setEnabled(false);
                }
            }
        });
        contentRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                contentRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_search://跳转到页面
                Analytics.onEventWithParams(getContext(), "", "HotelList_Search_But", "", null);
                // The static pending fragment must be set before the activity starts, since the
                // activity reads it when it launches.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.create(1);
                Intent intent = new Intent(getActivity(), SearchFragmentContainerActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.v_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the app bar immediately, without animation.
     */
    @Override
    public void collapseAppBar(boolean animate) {
        appBarLayout.setExpanded(false, false);
    }

    /**
     * Header above the recommendations: a 5dp strip in the main background color followed by a
     * bold 15sp title.
     */
    View createHeaderView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                DeviceUtils.dpToPx(context, 5)));
        view.setBackgroundResource(R.color.main_bg);
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText("");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) DeviceUtils.dpToPx(context, 13);
        layoutParams.leftMargin = (int) DeviceUtils.dpToPx(context, 15);
        layoutParams.bottomMargin = (int) DeviceUtils.dpToPx(context, 12);
        layout.addView(view);
        layout.addView(textView, layoutParams);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Stores the activity id under the empty key and reloads from page one. An empty id is dropped
     * again before the request.
     */
    @Override
    public void onCancel(String activityId) {
        Log.i(tag, "activityId:" + activityId);
        queryParams.put("", activityId);
        loadHotels(false);
    }

    /**
     * The received value becomes the "type" filter, and the list reloads from page one.
     */
    @Override
    public void onFailure(String hotelId) {
        Log.i(tag, "hotelId:" + hotelId);
        queryParams.put("type", hotelId);
        loadHotels(false);
    }

    /**
     * Overwrites the area, region, desk, price and sort filters; the same shClass value feeds both
     * gift and coupon. Values left empty are dropped at request time, and the list reloads from
     * page one.
     */
    @Override
    public void onResult(String araeType, String region, String tabNumber, String price, String sort, String shClass) {
        Log.i(tag, "araeType:" + araeType);
        Log.i(tag, "region:" + region);
        Log.i(tag, "tabNumber:" + tabNumber);
        Log.i(tag, "price:" + price);
        Log.i(tag, "sort:" + sort);
        Log.i(tag, "shClass:" + shClass);
        queryParams.put("district", araeType);
        queryParams.put("region", region);
        queryParams.put("desk", tabNumber);
        queryParams.put("price", price);
        queryParams.put("sort", sort);
        queryParams.put("gift", shClass);
        queryParams.put("coupon", shClass);
        loadHotels(false);
    }

    /**
     * Removes the empty view, recommendation list and header if present, matching them by
     * identity. Presence is scanned first and removal happens afterwards, because removing while
     * looping by index would shift the indices being read.
     */
    void removeStaleAdapters() {
        int count = delegateAdapter.getAdaptersCount();
        boolean containEmpty = false;
        boolean containRecommend = false;
        boolean containHeader = false;
        for (int i = 0; i < count; i++) {
            DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);
            if (adapter == emptyAdapter) {
                containEmpty = true;
            }
            if (adapter == recommendAdapter) {
                containRecommend = true;
            }
            if (adapter == headerAdapter) {
                containHeader = true;
            }
        }
        if (containEmpty) {
            delegateAdapter.removeAdapter(emptyAdapter);
        }
        if (containRecommend) {
            delegateAdapter.removeAdapter(recommendAdapter);
        }
        if (containHeader) {
            delegateAdapter.removeAdapter(headerAdapter);
        }
    }
}
