/*
 * Shows one hotel's detail page as a single vlayout RecyclerView whose sections are stacked as
 * separate DelegateAdapter adapters, each holding one item. initView wires the bottom bar and
 * calls parseIntent, which resolves the hotel id from extras or a deep-link URI and then starts
 * loadHotelData. That RxJava chain parses the detail JSON on an io thread into shared fields
 * (hotelInfo, halls, menuArray, specialtyArray, mealArray, recommendHotels). On the main thread it
 * builds either the cooperative or the non-cooperative layout according to dpFlag, then fetches
 * comments and rebinds the comment section. In the cooperative layout a sticky TabLayout jumps to
 * sections through tabPositions and follows scrolling through each section's String tag, while one
 * shared clickListener dispatches taps by view id and the favorite state is mirrored in FlagStore
 * so onResume can restore it.
 */
package com.torvara.android.view.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean;
import com.torvara.android.baihe.customview.UserCommentView;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.bin.OerInfo;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.cachebean.Promotions;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizCommentCacheBean;
import com.torvara.android.helper.PhoneHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.wedding.WeddingCommentBean;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.HotelGiftActivity;
import com.torvara.android.view.hotel.activity.HotelInfoActivity;
import com.torvara.android.view.hotel.activity.HotelMenuActivity;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.view.wedding.WeddingBizCommentListActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.widget.DxlTopControllerView;
import com.torvara.android.widget.HotelHeadImageView;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.fangxu.library.DragContainer;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.ApiEndpoints;
import unnamed.WeddingCommentParser;
import unnamed.DeepLinkRouter;
import unnamed.DefaultDragChecker;
import unnamed.DeviceUtils;
import unnamed.DragListener;
import unnamed.DrawableHelper;
import androidx.core.content.ContextCompat;
import unnamed.DynamicPermissionsHelper;
import unnamed.ExpandableAdapter;
import unnamed.FlagStore;
import unnamed.FooterDrawableBuilder;
import unnamed.HallDetailFragment2;
import unnamed.HotelDetailParser;
import unnamed.HotelWeddingSeriesDetailFragment;
import unnamed.ImageLoader3;
import unnamed.ImagePreviewFragment;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.OrderPayHelper;
import unnamed.PreferenceStore;
import unnamed.RecommendParser;
import unnamed.ScreenAdapter;
import unnamed.ShareBase;
import unnamed.ShareManager;
import unnamed.SimpleViewHolder;
import unnamed.StatusBarUtil;
import unnamed.TextStyleUtils;
import unnamed.TextViewStyler;
import unnamed.TipType;
import unnamed.TrackNameHelper;

public class HotelDetailActivity extends BaseOrderActivity {

    /**
     * Holds this same activity, captured in initView, so anonymous listeners and adapters can pass
     * a BaseActivity context without writing HotelDetailActivity.this each time.
     */
    private BaseActivity activity;

    /**
     * Id sent to the detail, comment and favorite requests. parseIntent takes it from the
     * "hotel_id" extra, or from the URI "id" query parameter when the intent carries data, in
     * which case a trailing "-Info" is removed.
     */
    private String hotelId = "";
    /**
     * Value of the "hotel_activity" extra; when non-empty it is also written to the
     * "current_hotel_activity" preference so other screens can read it.
     */
    private String hotelActivity = "";
    /**
     * Every write goes through setFavorite and is followed by a matching FlagStore.setFlag for the
     * hotel id, except in onResume, which reads the flag back from FlagStore.
     */
    private boolean favorite = false;//是否收藏
    /**
     * Set in the first map step of loadHotelData as soon as the detail response string arrives,
     * before parsing; the share, favorite and place-booking handlers show a toast and stop while
     * it is still false.
     */
    private boolean dataLoaded = false;//用户提交订单的时候需要判断当前界面数据是否加载成功, 如果失败不允许提交订单

    /**
     * Top bar whose left, right-01 (favorite) and right-02 (share) icons are set by whichever
     * header builder runs; its clicks reach titleListener.
     */
    private DxlTopControllerView titleController;
    private TextView titleView;

    /**
     * The one list that holds every section; its VirtualLayoutManager is set in initView and is
     * cast back in addTabSection and in both header builders.
     */
    private RecyclerView recyclerView;
    /**
     * Built fresh by applyCooperativeHeader or applyNonCooperativeHeader; addCommentSection reads
     * this field directly, so it must be assigned before that call.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Parsed from data.hotelInfo on an io thread, then read on the main thread by the section
     * builders and by many click handlers, which therefore run only once the detail request has
     * filled it.
     */
    private HotelInfo hotelInfo;

    /**
     * Detail lists filled in the first map step; menuArray rows are later matched against
     * mealArray rows by id, and the tab titles depend on whether halls and menuArray are empty.
     */
    private ArrayList<Hall> halls;
    private ArrayList<Hotel> recommendHotels;
    private JSONArray menuArray;
    private JSONArray specialtyArray;
    private JSONArray mealArray;

    /**
     * Quality-badge row, found in whichever header layout was built; shown only when hotelInfo has
     * quality tags, and passed to Analytics.tracker.trackClick when tapped.
     */
    private RelativeLayout qualityView;

    /**
     * Used for the detail request; when the intent gives no value, loadHotelData falls back to
     * AppEnvironment's current city id and short name.
     */
    private String cityId;
    private String shortName;

    /**
     * Single-item adapter for the comments section; created in addCommentSection and notified once
     * comments arrive, which rebinds it and swaps the write-review button for the list.
     */
    private DelegateAdapter.Adapter commentAdapter;
    /**
     * Filled only by the subscriber at the end of loadHotelData; the comment section binds from
     * this shared list, so appends must happen before notifyDataSetChanged.
     */
    private ArrayList<WeddingCommentBean> comments = new ArrayList<WeddingCommentBean>();

    /**
     * Subscription of the whole detail-then-comments chain, disposed in onDestroy so no callback
     * touches views after the activity is gone.
     */
    private Disposable detailDisposable;

    /**
     * Sets up the screen in a fixed order: permission helper first (requestCallPermission uses
     * mDynamicPermissionsHelp), then the content view, since every findViewById below needs it,
     * then the list and bottom bar, and finally parseIntent, which starts loading.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        activity = this;

        // Must run before any tel_phone tap, because requestCallPermission and callHotel use
        // mDynamicPermissionsHelp.
        initDynamicPermissionsHelp();

        // The status bar is set to white and then made translucent, so content can draw under it.
        setContentView(R.layout.second_hotel_detail_layout);
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setTranslucent(this);


        // A VirtualLayoutManager is required because the sections are fed through a vlayout
        // DelegateAdapter, which is built from this manager.
        recyclerView = findViewById(R.id.rcv);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        //设置头部
        titleController = findViewById(R.id.tc_title_controller);

        //设置底部
        findViewById(R.id.tel_phone).setOnClickListener(clickListener);
        // All bottom-bar buttons share clickListener, which tells them apart by view id.
        findViewById(R.id.comment).setOnClickListener(clickListener);
        findViewById(R.id.online_zx).setOnClickListener(clickListener);
        findViewById(R.id.check_dangqi).setOnClickListener(clickListener);
        findViewById(R.id.order_yuyue).setOnClickListener(clickListener);

        // The tv_yy button is relabelled at runtime and falls into the same switch case as
        // check_dangqi, so both open the schedule query.
        TextView queryCheckIn = findViewById(R.id.tv_yy);
        queryCheckIn.setText("查询档期");
        queryCheckIn.setOnClickListener(clickListener);

        // Called last so the title controller and list already exist when the loaded data is
        // applied to them.
        parseIntent();
    }

    /**
     * Tracking label for where the page was opened from; stays empty for normal launches and is
     * set only when the intent carries a URI, then copied into hotelInfo and sent with
     * trackHotelView.
     */
    private String source = "";
    /**
     * Resolves hotelId, cityId, shortName and the campaign value from the launching intent, then
     * triggers loadHotelData.
     */
    private void parseIntent() {
        // Clears the stored campaign first so a value left by an earlier hotel page does not carry
        // over when this intent has none.
        PreferenceStore.getInstance().putString("current_hotel_activity", "");
        Bundle bundle = getIntent().getExtras();
        // The URI branch sits inside this check, so a deep-link intent is read only when it also
        // has an extras bundle.
        if(null != bundle) {
            this.hotelId = bundle.getString("hotel_id");
            this.cityId = bundle.getString("cityId");
            this.shortName = bundle.getString("shortName");
            this.hotelActivity = bundle.getString("hotel_activity");
            if (!TextUtils.isEmpty(hotelActivity)) {
                PreferenceStore.getInstance().putString("current_hotel_activity", hotelActivity);
            }

            // A URI overrides the extra id; its "activity" parameter is stored in the preference
            // but not in the hotelActivity field.
            Uri data = getIntent().getData();
            if (null != data) {
                hotelId = data.getQueryParameter("id");
                String hotelActivity = data.getQueryParameter("activity");
                if (!TextUtils.isEmpty(hotelActivity)) {
                    PreferenceStore.getInstance().putString("current_hotel_activity", hotelActivity);
                }

                // Strips the web-style suffix, so an id such as "12345-Info" becomes "12345"
                // before any request uses it.
                if (hotelId.contains("-Info")) {
                    hotelId = hotelId.replace("-Info", "");
                }
                source = "浏览器过来";
            }
        }

        // Runs even when the bundle was null; loadHotelData then fills cityId and shortName from
        // the current city.
        loadHotelData();
    }

    /**
     * Badge drawable for VR-capable hotels in the non-cooperative recommendation grid; the
     * cooperative grid uses R.drawable.small_vr directly.
     */
    private int vrIconRes = R.mipmap.vr_hotel;
    /**
     * Chains two requests: the detail is fetched and parsed on io, the page is built on the main
     * thread, then the comments request is subscribed on io and its parsed list is applied on the
     * main thread. An error at any step skips the rest and only prints the stack trace.
     */
    private void loadHotelData() {

        // Callers may omit the city; both parts are filled independently from the current city, so
        // one missing extra does not replace the other.
        if(TextUtils.isEmpty(cityId)) {
            cityId = AppEnvironment.getCurrentCity().getId();
        }
        if(TextUtils.isEmpty(shortName)) {
            shortName = AppEnvironment.getCurrentCity().getShortName();
        }

        // The comments observable is created here but only subscribed inside flatMap, after the
        // header has been built.
        final Observable<String> getHotelDetail = ApiEndpoints.mobileClient.getHotelDetail(cityId, hotelId);//酒店详情
        Observable<String> getHotelComments = ApiEndpoints.mobileClient.getHotelComments(shortName, hotelId, "1", "3");//获取评论
        // Thread order matters: parsing on io, building views on main, the comments request back
        // on io, and the final list update on main.
        detailDisposable = getHotelDetail
                .subscribeOn(Schedulers.io())
                .map(new Function<String, HotelInfo>() {
                    @Override
                    public HotelInfo apply(String s) throws Exception {
                        // Flag is raised before any parsing below, so a response that fails to
                        // parse still counts as loaded for the order and share checks.
                        dataLoaded = true;

                        final HotelDetailParser detailParser = new HotelDetailParser();
                        detailParser.parse(s);

                        JSONObject dataObject = JSON.parseObject(s).getJSONObject("data");

                        // Each section is read by key under "data"; hotelInfo is mapped to a bean,
                        // halls and recommendations go through their parsers, and the remaining
                        // sections stay raw JSONArrays read by index when binding.
                        hotelInfo = JSON.parseObject(dataObject.getJSONObject("hotelInfo").toString(), HotelInfo.class);
                        halls = HotelDetailParser.parseHalls(dataObject.getJSONObject("hallInfo").getJSONArray("list"));
                        menuArray = dataObject.getJSONObject("menuInfo").getJSONArray("list");

                        RecommendParser parser = new RecommendParser();
                        recommendHotels = parser.parse(dataObject.getJSONArray("recommend").toString());

                        specialtyArray = dataObject.getJSONObject("specialityInfo").getJSONArray("list");
                        mealArray = dataObject.getJSONObject("mealInfo").getJSONArray("list");
                        // Links each package to its menu by comparing the package's "seatchMenu"
                        // string with each menu's "id"; for example a package with seatchMenu "7"
                        // receives the menu object whose id is "7" under the key "menu", and the
                        // inner loop stops at the first match.
                        if(mealArray != null && mealArray.size() >0 && menuArray != null && menuArray.size() > 0) {
                            List<JSONObject> mealList = mealArray.toJavaList(JSONObject.class);
                            List<JSONObject> menuList = menuArray.toJavaList(JSONObject.class);
                            for(JSONObject item : mealList) {
                                String seatchMenu = item.getString("seatchMenu");

                                for(JSONObject menu : menuList) {
                                    String id = menu.getString("id");

                                    if(seatchMenu.equals(id)) {
                                        item.put("menu", menu);
                                        break;
                                    }
                                }
                            }
                        }

                        // The same object was assigned to the field above, so the main-thread step
                        // can read either the parameter or the field.
                        return hotelInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HotelInfo>() {
                    @Override
                    public void accept(HotelInfo hotelInfo) throws Exception {
                        // A dpFlag of 0 selects the full cooperative layout with tabs; any other
                        // value selects the reduced non-cooperative layout. refreshFavoriteIcon
                        // uses the same test to pick icons.
                        if (hotelInfo.getDpFlag() == 0) {
                            applyCooperativeHeader();
                        } else {
                            applyNonCooperativeHeader();
                        }

                        // The server reports favorites as 1; any other value counts as not
                        // favorite. The state is saved both on the activity and in FlagStore so
                        // onResume can pick up changes made on other screens.
                        boolean isFavorite = HotelDetailActivity.this.hotelInfo.getIsFavorite() == 1 ? true : false;
                        setFavorite(isFavorite);
                        FlagStore.setFlag(HotelDetailActivity.this.hotelInfo.getId(), isFavorite);
                        refreshFavoriteIcon();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HotelInfo, ObservableSource<String>>() {
                    // Ignores the hotel and switches to the comments request, so comments are
                    // fetched only after a successful detail load and layout build.
                    @Override
                    public ObservableSource<String> apply(HotelInfo hotelInfo) throws Exception {
                        return getHotelComments;
                    }
                })
                .map(new Function<String, ArrayList<WeddingCommentBean>>() {
                    @Override
                    public ArrayList<WeddingCommentBean> apply(String s) throws Exception {
                        // Keeps only the parsed comment models; the rest of the cache bean is
                        // dropped.
                        final WeddingCommentParser parser = new WeddingCommentParser();
                        WeddingBizCommentCacheBean cacheBean = parser.parse(s);
                        return cacheBean.getWeddingCommentModels();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<WeddingCommentBean>>() {
                    @Override
                    public void accept(ArrayList<WeddingCommentBean> weddingCommentBeans) throws Exception {
                        // The section is rebound only when there is at least one comment; with
                        // none it keeps the write-review button it showed on its first bind.
                        comments.addAll(weddingCommentBeans);
                        if(comments.size() > 0) {
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in either request ends here; the page then keeps whatever
                        // was built before the failing step.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds the cooperative page: tracks the view, styles the top bar, picks tab titles from the
     * loaded data, and adds sections in the same order as the titles so each tabPositions entry
     * lines up with its tab index.
     */
    private void applyCooperativeHeader() {

        // Tags the bean with the launch source before it is handed to other screens and to
        // analytics.
        hotelInfo.setDetal_souce(source);

        // The price range is sent as "min-max", e.g. paymin 3000 and paymax 5000 give "3000-5000".
        Analytics.tracker.trackHotelView(source, hotelInfo.getId() + "", hotelInfo.getName(), "1", hotelInfo.getPaymin() + "-" + hotelInfo.getPaymax());

        // The right-01 slot shows the favorite icon and right-02 the share icon, matching
        // onRight01Click and onRight02Click in titleListener.
        titleController.setNormalRes(true);
        titleController.setTransRight01ViewResId(R.drawable.hotel_collect);
        titleController.setTransRight02ViewResId(R.drawable.hotel_share);
        titleController.setTransLeftViewResId(R.drawable.hotel_black_back);
        titleController.notifyViewBackground();
        titleController.setOnTitleControllerListener(titleListener);

        titleView = findViewById(R.id.title);
        titleView.setText(hotelInfo.getName());

        // Tab order is fixed: discounts, halls, menu, comments. For a hotel with promotions and
        // halls but no menu, titles is ["优惠", "宴会厅", "评论"].
        List<String> titles = new ArrayList<>();
        List<JSONObject> activities = hotelInfo.getActivities();
        List<Promotions> promotions = hotelInfo.getPromotions();
        String isPay = hotelInfo.getPay().getString("isPay");//在线支付
        // The discounts tab appears when there is at least one activity, at least one promotion,
        // or when the pay object's "isPay" equals the string "true".
        if((activities != null && activities.size() > 0) || (promotions != null && promotions.size() > 0) || "true".equals(isPay)) {
            titles.add("优惠");
        }

        // halls must be non-null here; it comes from HotelDetailParser.parseHalls in the loading
        // step.
        if(halls.size() > 0) {
            titles.add("宴会厅");
        }

        if(menuArray != null && menuArray.size() > 0) {
            titles.add("菜单");
        }

        // Comments always get a tab, because addCommentSection always adds a section, with either
        // comments or a write-review button.
        titles.add("评论");

        // One item per adapter means adapter index equals item position, which is what
        // tabPositions relies on when scrolling.
        delegateAdapter = new DelegateAdapter((VirtualLayoutManager) recyclerView.getLayoutManager());

        // Header takes position 0 and the sticky tab bar position 1, so the first tabbed section
        // starts at position 2.
        addHeaderSection(delegateAdapter);
        addTabSection(delegateAdapter, titles);

        if(titles.contains("优惠")) {
            addPromotionSection(delegateAdapter);
        }

        if(titles.contains("宴会厅")) {
            addHallSection(delegateAdapter);
        }

        if(titles.contains("菜单")) {
            addMenuSection(delegateAdapter);
        }

        // Specialty and package sections have no tab and no String tag, so while they pass under
        // the tab bar the selected tab stays on the previous section.
        addSpecialtySection(delegateAdapter);
        addMealSection(delegateAdapter);

        // Worked example: header 0, tabs 1, discounts 2, halls 3, menu 4, specialty 5, packages 6,
        // comments 7, giving tabPositions [2, 3, 4, 7].
        addCommentSection();

        // Added last so the "推荐" tag is the final section; the scroll listener hides the sticky
        // tab bar when it reaches that tag.
        if(recommendHotels.size() > 0) {
            addRecommendSection(delegateAdapter);
        }

        // The adapter is attached only after all sections are added, so the list's first layout
        // already contains every section.
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Handles the top bar: back closes the page, right-02 shares and right-01 toggles the
     * favorite; share and favorite both stop with a toast until dataLoaded is true.
     */
    private DxlTopControllerView.OnTitleControllerListener titleListener = new DxlTopControllerView.OnTitleControllerListener() {
        @Override
        public void onBackClick() {
            finishActivity();
        }

        @Override
        public void onRight02Click() {
            // Both top-bar actions need hotelInfo, so they are refused until the detail response
            // has arrived.
            if(!dataLoaded) {
                showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                return;
            }

            Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share", "分享");
            shareHotel();
        }

        @Override
        public void onRight01Click() {
            if(!dataLoaded) {
                showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                return;
            }

            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("itemId", hotelId);
            Analytics.onEventWithParams(activity, "酒店详情",
                    "HotelDetail_Favorite", "酒店详情_收藏", eventParams);

            // The favorite toggle runs only after a successful login; a cancelled login leaves the
            // state unchanged. The current isFavorite value picks between removal and addition.
            LoginHelper.requireLogin(activity, new LoginCallback() {
                @Override
                public void onLoginResult(boolean success) {
                    if(success) {
                        if(isFavorite()) {
                            Analytics.sendEvent(activity, "酒店详情", "HotelDetail_CanCollect", "取消收藏");
                            cancelFavorite();
                        } else {
                            Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Collect", "收藏");
                            addFavorite();
                        }
                    }
                }

                @Override
                public void onLoginCanceled() {

                }
            });
        }
    };

    /**
     * Removes the favorite on the server; only response code "1" updates the local flag, the icon
     * and the cached counters, while the server message is toasted in every case.
     */
    private void cancelFavorite() {
        ApiEndpoints.nClient.deleteFavorite(hotelId, "hotel")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {

                        // On success the local state and FlagStore are cleared before the icon is
                        // redrawn, so onResume on a later return reads the new value.
                        if ("1".equals(baseModel.getCode())) {
                            setFavorite(false);
                            FlagStore.setFlag(HotelDetailActivity.this.hotelInfo.getId(), false);
                            refreshFavoriteIcon();
                            // Decrements both counters kept in the profile cache bean under tag
                            // "51"; the values are stored as strings, so each is parsed, adjusted
                            // and written back, e.g. "4" becomes "3".
                            UserInfoCacheBean cacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                            cacheBean.setAll_count(String.valueOf(NumberUtils.parseInt(cacheBean.getAll_count()) - 1));
                            cacheBean.setFavoriteCount(String.valueOf(NumberUtils.parseInt(cacheBean.getFavoriteCount()) - 1));
                        }

                        showToast(baseModel.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("取消收藏失败");
                    }
                });
    }

    /**
     * True while the user drags or the list settles; onTabSelected then skips its scroll so a tab
     * chosen by the scroll listener does not jump the list back.
     */
    private boolean tabScrolling = false;

    /**
     * Shared by the bottom bar, the header views and every section row; rows built in code are
     * given ids such as rl_hall, ll_menu, comment_layout and activity_msg so they land in the
     * right case.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("itemId", hotelId);

            // Each case reads what it needs from hotelInfo, halls or the view tag; eventParams
            // carries the hotel id for the cases that report it.
            switch (v.getId()) {
                case R.id.online_zx:
                    Analytics.onEventWithParams(activity, "酒店详情", "HotelDetail_Bottom_IM", "底bar-在线咨询", null);
                    break;
                case R.id.address:
                    Analytics.onEventWithParams(activity, "酒店详情",
                            "HotelDetail_Map", "婚宴商家底板页_地图", eventParams);
                    // Coordinates are turned into strings and passed on as text in an InMapInfo
                    // marked with fromIn "3".
                    String address_lng = String.valueOf(hotelInfo.getLongitude());
                    String address_lat = String.valueOf(hotelInfo.getLatitude());
                    if (!TextUtils.isEmpty(address_lng) && !TextUtils.isEmpty(address_lat)) {
                        Intent intent = new Intent(activity, MapActvity.class);
                        InMapInfo info = new InMapInfo();
                        info.setName(hotelInfo.getName());
                        info.setAddress(hotelInfo.getAddress());
                        info.setFromIn("3");
                        info.setId(hotelInfo.getId() + "");
                        info.setLatitudeStr(address_lat);
                        info.setLongitudeStr(address_lng);
                        intent.putExtra("in_map_key", info);
                        jumpActivity(intent);
                    } else {
                        showToast("没有地图信息");
                    }
                    break;
                // Calling needs the phone permission; requestCallPermission asks for it and dials
                // through callHotel only if granted.
                case R.id.tel_phone://电话
                    Analytics.onEventWithParams(activity, "酒店详情", "B_Hotel_Call", "婚宴_商家底板页_联系商家", eventParams);
                    requestCallPermission();
                    break;
                case R.id.left_btn:
                    finishActivity();
                    break;
                case R.id.btn1:
                    Intent intent = new Intent(activity, BaseWebViewActivity.class);
                    intent.putExtra("url", "https://event.weddingapp.example/M-tools/OneKey6/Hotel");
                    jumpActivity(intent);
                    break;
                case R.id.hotel_phonenumber:
                case R.id.hotel_phone_number:
                    Analytics.onEventWithParams(activity, "酒店详情", "B_Hotel_Call", "婚宴_商家底板页_联系商家", eventParams);
                    requestCallPermission();
                    break;
                // Three ids share this case: the bottom-bar button, the check-schedule button and
                // the check-date view inside each hall row.
                case R.id.tv_yy:// 预约
                case R.id.check_dangqi:// 档期查询
                case R.id.tv_look_date:
                    Analytics.onEventWithParams(activity, "酒店详情",
                            "HotelDetail_Schedule", "酒店详情_档期查询", eventParams);
                    openDateSchedule(activity, hotelId);

                    break;
                case R.id.order_yuyue:// 预约场地
                    // Place booking is refused until the detail response has arrived.
                    if(!dataLoaded) {
                        showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                        return;
                    }

                    // The callback opens AppointmentActivity with whatever success value it
                    // receives; only onLoginCanceled does nothing.
                    LoginHelper.requireLogin(activity, new LoginCallback() {
                        @Override
                        public void onLoginResult(boolean success) {
                            Analytics.onEventWithParams(activity, "酒店详情",
                                    "HotelDetail_Reserve", "酒店详情_预约场地", eventParams);
                            jumpActivity(AppointmentActivity.class);
                        }

                        @Override
                        public void onLoginCanceled() {

                        }
                    });
                    break;
                case R.id.pay_money:// 支付
                    Analytics.onEventWithParams(activity,
                            "婚宴商家底板页",
                            "B_Hotel_DetailSJ_ZhiFu", "婚宴商家底板页_支付", eventParams);
                    startAppointment();
                    break;
                case R.id.comment:
                case R.id.comment_create:
                    Analytics.onEventWithParams(activity, "酒店点评", "HotelDetail_Comment", "酒店详情_婚宴点评_按钮", eventParams);
                    // Hall names are collected in hall order and sent under "hall_name", along
                    // with the hotel id and name, review type "1" and service type "1".
                    ArrayList<String> hall_name_list = new ArrayList<>();

                    for(Hall hall : halls) {
                        hall_name_list.add(hall.getName());
                    }
                    intent = new Intent(activity, WeddingCommentActivity.class);
                    intent.putExtra("entity_id", hotelInfo.getId() + "");
                    intent.putExtra("bizname", hotelInfo.getName());
                    intent.putExtra("review_type", "1");
                    intent.putExtra("hall_name", hall_name_list);
                    intent.putExtra("service_type", "1");
                    startActivity(intent);
                    break;
                // Reached from comment rows and from the last child of the comment list, both
                // given the comment_layout id; opens the full review list with the same hotel
                // data.
                case R.id.comment_layout:
                    ArrayList<String> hall_name_list1 = new ArrayList<>();

                    for(Hall hall : halls) {
                        hall_name_list1.add(hall.getName());
                    }

                    intent = new Intent(activity, WeddingBizCommentListActivity.class);
                    intent.putExtra("entity_id", hotelInfo.getId() + "");
                    intent.putExtra("biz_name", hotelInfo.getName());
                    intent.putExtra("review_type", "1");
                    intent.putExtra("service_type", "1");
                    intent.putExtra("hall_name", hall_name_list1);
                    jumpActivity(intent);
                    break;

                // The hall row's tag is its position in halls, set in addHallSection; rows without
                // an Integer tag are ignored.
                case R.id.rl_hall:// 宴会厅
                    Object tag = v.getTag();
                    if(null != tag && tag instanceof Integer) {
                        int pos = (int)tag;
                        HallDetailFragment2 fragment = new HallDetailFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("halls", halls);
                        bundle.putSerializable("hotel_id", hotelId);
                        bundle.putSerializable("pos", pos);
                        bundle.putSerializable("name", hotelInfo.getName());
                        fragment.setArguments(bundle);

                        // The fragment is handed over through a static field before the container
                        // activity starts, so the assignment must come first.
                        FragmentContainerActivity.pendingFragment = fragment;
                        jumpActivity(FragmentContainerActivity.class);
                    }
                    break;

                // Opens the guarantee web page with its own title and with the right title icon
                // hidden.
                case R.id.rl_pinzhi_lianmeng://品质联盟的跳转
                    Analytics.tracker.trackClick(activity, "lm_anxinbaozhang", qualityView);
                    Analytics.onEventWithParams(activity, "酒店详情", "lm_anxinbaozhang", "安心保障", eventParams);
                    Intent intent2 = new Intent(activity, BaseWebViewActivity.class);
                    intent2.putExtra("url", "https://event.weddingapp.example/M-tools/safe/");
                    intent2.putExtra("title", "安心保障");
                    intent2.putExtra("titleRightIconShow", false);
                    startActivity(intent2);
                    break;
                // Only the first activity is shown as a row, but the gift screen receives every
                // activity, each as a title/content map.
                case R.id.li_content:// 婚庆礼包的图标
                    Analytics.onEventWithParams(activity, "酒店详情", "HotelDetail_Discount", "酒店详情_优惠", eventParams);

                    List<JSONObject> activities = hotelInfo.getActivities();
                    if(null != activities && activities.size() > 0) {
                        // Each activity's "text" array is joined with newlines and no trailing
                        // one; for example ["A", "B"] becomes "A\nB", and a missing or empty array
                        // gives "".
                        List<HashMap<String, String>> dataList = new ArrayList<>();
                        for (JSONObject object : activities) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("title", object.getString("name"));
                            JSONArray array = object.getJSONArray("text");
                            String content = "";
                            if(null != array && array.size() > 0) {
                                StringBuilder builder = new StringBuilder();
                                for(int i = 0; i < array.size(); i++) {
                                    String item = array.getString(i);
                                    builder.append(item);
                                    if(i != array.size() - 1) {
                                        builder.append("\n");
                                    }
                                }
                                content = builder.toString();
                            }
                            map.put("content", content);
                            dataList.add(map);
                        }

                        // The lead model sent with the gift list has order_from 5 and service type
                        // "1"; the hotel id travels separately as a string.
                        LeadsModel model = new LeadsModel();
                        model.setDetail("App婚宴礼包领取");
                        model.setOrder_from(5);
                        model.setService_type("1");
                        Intent intent1 = new Intent(activity, HotelGiftActivity.class);
                        intent1.putExtra("data", (ArrayList<HashMap<String, String>>) dataList);
                        intent1.putExtra("giftLeads", model);
                        intent1.putExtra("itemId", String.valueOf(hotelInfo.getId()));//婚宴的ID
                        startActivity(intent1);
                    }

                    break;
                // The Promotions object comes from the row's tag; its URL and name open the web
                // view.
                case R.id.activity_msg:
                    Object t = v.getTag();
                    if(t instanceof Promotions) {
                        Promotions promotions = (Promotions) t;
                        Intent intent1 = new Intent(activity, BaseWebViewActivity.class);
                        intent1.putExtra("url", promotions.getUrl());
                        intent1.putExtra("title", promotions.getName());
                        jumpActivity(intent1);
                    }
                    break;
                // A tapped recommendation opens another detail page for that hotel, taking the
                // Hotel from the view tag.
                case R.id.recommend_layout_1://推荐酒店
                    Object t1 = v.getTag();
                    if(t1 instanceof Hotel) {
                        Hotel hotel = (Hotel)t1;
                        Intent intent3 = new Intent(activity, HotelDetailActivity.class);
                        intent3.putExtra("hotel_id", hotel.getHotelId());
                        startActivity(intent3);
                    }
                    break;
                // Opens the full info page with the hotel bean and the hall list; onDragComplete
                // in addHeaderSection opens the same screen.
                case R.id.ll_header_content:
                    Intent intent4 = new Intent(activity, HotelInfoActivity.class);
                    intent4.putExtra("hotel", hotelInfo);
                    intent4.putExtra("hallList", halls);
                    startActivity(intent4);
                    break;
                // The "查看更多" row of the non-cooperative recommendation list routes to the hotel
                // list through DeepLinkRouter.
                case R.id.list_view:
                    DeepLinkRouter.openUri(activity, activity, Uri.parse("weddingapp://hy/sj/list"));
                    break;
                // The row's Integer tag is the menu index; the whole menu array goes along as a
                // JSON string so the menu screen can page between menus.
                case R.id.ll_menu:
                    Analytics.onEventWithParams(activity, "酒店详情", "HotelDetail_Menu", "婚宴菜单", eventParams);
                    Object obj = v.getTag();
                    if(null != obj && obj instanceof Integer) {
                        int pos = (Integer)obj;
                        Intent menuIntent = new Intent(activity, HotelMenuActivity.class);
                        menuIntent.putExtra("menu", menuArray.toJSONString());
                        menuIntent.putExtra("pos", pos);
                        menuIntent.putExtra("hotel", hotelInfo);
                        menuIntent.putExtra("storeGift", hasGiftActivity());
                        startActivity(menuIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true when any hotel activity has icon "3"; null activities return false. The result
     * is passed on as "storeGift" to the menu and package screens.
     */
    private boolean hasGiftActivity() {
        List<JSONObject> list = hotelInfo.getActivities();
        if(list == null) return false;
        for(JSONObject act : list) {
            String icon = act.getString("icon");
            if("3".equals(icon)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds a horizontal strip of signature dishes from specialtyArray, or nothing when the array
     * is null or empty; each tile opens an image preview of every dish.
     */
    private void addSpecialtySection(DelegateAdapter delegateAdapter) {
        if(specialtyArray != null && specialtyArray.size() > 0) {
            LinearLayout linearLayout = createSectionLayout();
            ((TextView)linearLayout.findViewById(R.id.text1)).setText("招牌菜");

            RecyclerView rcv = linearLayout.findViewById(R.id.rcv);
            rcv.setPadding((int)DeviceUtils.dpToPx(activity, 15), 0, 0, 0);

            // Replaces the vertical manager from createSectionLayout with a horizontal one; the
            // left padding set above replaces the symmetric padding from createSectionLayout.
            rcv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rcv.setAdapter(new RecyclerView.Adapter() {
                @Override
                public int getItemCount() {
                    return specialtyArray.size();
                }

                // Item views are built in code: a vertical LinearLayout holding a 140x90 dp
                // rounded image and a name label, found later by the ids iv and tv.
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    Context context = viewGroup.getContext();

                    LinearLayout itemLayout = new LinearLayout(context);
                    // Right padding of 15 dp on every tile gives the gap between neighbours in the
                    // horizontal strip.
                    itemLayout.setPadding(0, (int)DeviceUtils.dpToPx(context, 19), (int)DeviceUtils.dpToPx(context, 15), (int)DeviceUtils.dpToPx(context, 20));
                    itemLayout.setOrientation(LinearLayout.VERTICAL);

                    RoundedImageView imageView = new RoundedImageView(context);
                    imageView.setCornerRadius(DeviceUtils.dpToPx(context, 4));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setId(R.id.iv);
                    itemLayout.addView(imageView, new LinearLayout.LayoutParams((int)DeviceUtils.dpToPx(context, 140),(int)DeviceUtils.dpToPx(context, 90)));

                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(16);
                    textView.setId(R.id.tv);

                    // Names stay on one line, cut with an ellipsis beyond about seven ems.
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxEms(7);

                    itemLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    return new SimpleViewHolder(itemLayout);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
                    View itemView = holder.itemView;

                    RoundedImageView imageView = itemView.findViewById(R.id.iv);
                    TextView textView = itemView.findViewById(R.id.tv);

                    // Rows are read straight from the raw JSONArray by position, with "img" and
                    // "name" keys.
                    JSONObject object = specialtyArray.getJSONObject(i);
                    String img = object.getString("img");
                    String name = object.getString("name");

                    ImageLoader3.getInstance().displayImage(imageView, img);
                    textView.setText(name);

                    // The preview opens at the binding position i.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(i, v);
                        }
                    });
                }

                // Rebuilds the full image and name lists from specialtyArray on each tap so the
                // preview can page through every dish starting at index.
                private void openImagePreview(int index, View v) {
                    List<String> url = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for(int i = 0; i < specialtyArray.size(); i++) {
                        JSONObject item = specialtyArray.getJSONObject(i);
                        url.add(item.getString("img"));
                        names.add(item.getString("name"));
                    }

                    ImagePreviewFragment fragment = new ImagePreviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgs", (ArrayList<String>) url);
                    bundle.putSerializable("names", (ArrayList<String>) names);
                    bundle.putInt("index", index);
                    fragment.setArguments(bundle);

                    // Like the hall case, the fragment is parked in the static pendingFragment
                    // before the container activity starts.
                    FragmentContainerActivity.pendingFragment = fragment;
                    jumpActivity(FragmentContainerActivity.class);
                }
            });

            // Added without recording a tab position, so no tab scrolls here.
            delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(linearLayout));

        }
    }

    /**
     * 套餐数据
     * @param delegateAdapter
     */
    private void addMealSection(DelegateAdapter delegateAdapter) {
        // Nothing is added for a null or empty package array; each row opens
        // HotelWeddingSeriesDetailFragment with the hotel and the package JSON.
        if(mealArray != null && mealArray.size() > 0) {
            List<JSONObject> mealList = mealArray.toJavaList(JSONObject.class);

            LinearLayout linearLayout = createSectionLayout();
            ((TextView)linearLayout.findViewById(R.id.text1)).setText("婚宴套餐");
            RecyclerView rcv = linearLayout.findViewById(R.id.rcv);
            // ExpandableAdapter is given the package list and the number 3; the subclass fills
            // rows in bindItem and inflates item_wedding_series in createItemViewHolder.
            ExpandableAdapter expandableAdapter = new ExpandableAdapter(mealList, 3) {
                @Override
                public void bindItem(RecyclerView.ViewHolder holder, int i) {
                    // Rows come from mealList built above, so they are the same list the adapter
                    // was given.
                    JSONObject meal = mealList.get(i);

                    View itemView = holder.itemView;

                    //获取默认套餐图片链接地址
                    JSONArray carousel = meal.getJSONArray("carousel");
                    String imgUrl = "";
                    // Image choice: the first carousel entry whose "isDefault" is "1"; if none
                    // matches imgUrl stays "" and is still passed to the loader, and a null or
                    // empty carousel leaves the image untouched.
                    if(carousel != null && carousel.size() > 0) {
                        for(int j = 0; j < carousel.size(); j++) {
                            JSONObject car = carousel.getJSONObject(j);
                            String isDefault = car.getString("isDefault");
                            if("1".equals(isDefault)) {
                                imgUrl = car.getString("path");
                                break;
                            }
                        }

                        RoundedImageView roundedImageView = itemView.findViewById(R.id.riv);
                        ImageLoader3.getInstance().displayImage(roundedImageView, imgUrl);
                    }

                    // Price shows with a yen sign and a space and the desk count as "/N桌", e.g.
                    // price "9999" and originDesk "10" give "¥ 9999" and "/10桌".
                    TextView textView = itemView.findViewById(R.id.tv);//name
                    textView.setText(meal.getString("name"));
                    textView = itemView.findViewById(R.id.price);
                    textView.setText("\u00A5 " + meal.getString("price"));
                    textView = itemView.findViewById(R.id.desk_num);//桌数
                    textView.setText("/" + meal.getString("originDesk") + "桌");

                    // The package JSON object itself is put in the bundle as "args" for the
                    // fragment.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelWeddingSeriesDetailFragment fragment = new HotelWeddingSeriesDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("hotel", hotelInfo);
                            bundle.putSerializable("args", meal);
                            bundle.putSerializable("storeGift", hasGiftActivity());
                            fragment.setArguments(bundle);

                            FragmentContainerActivity.pendingFragment = fragment;
                            jumpActivity(FragmentContainerActivity.class);
                        }
                    });
                }

                // Each row is inflated from item_wedding_series and wrapped in a SimpleViewHolder.
                @Override
                public RecyclerView.ViewHolder createItemViewHolder(Context context) {
                    View view = View.inflate(context, R.layout.item_wedding_series, null);
                    return new SimpleViewHolder(view);
                }
            };

            rcv.setAdapter(expandableAdapter);
            delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(linearLayout));
        }
    }

    /**
     * Adds a one-item comments section whose content depends on the shared comments list at bind
     * time: a list of comments when it has entries, otherwise a write-review button. It records
     * its position in tabPositions and is bound again after comments load.
     */
    private void addCommentSection() {
        commentAdapter = new DelegateAdapter.Adapter() {
            // Builds the standard section shell and tags it "评论" so the scroll listener can map it
            // to the comments tab.
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                LinearLayout linearLayout = createSectionLayout();
                linearLayout.setTag("评论");
                ((TextView)linearLayout.findViewById(R.id.text1)).setText("用户评论");
                return new SimpleViewHolder(linearLayout);
            }

            // Runs on the first bind and again after notifyDataSetChanged; the guards below keep
            // each branch from building its views twice.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                ViewGroup itemGroup = (ViewGroup) viewHolder.itemView;
                // Non-empty case: removes the write-review button if it was added before, then
                // attaches the comment list adapter.
                if(comments.size() > 0) {
                    RecyclerView commentList = itemGroup.findViewById(R.id.rcv);
                    // An adapter already attached means this holder was set up on an earlier bind,
                    // so nothing is rebuilt.
                    if(commentList.getAdapter() != null) return;

                    // When the button was never added, findViewById returns null and removeView is
                    // called with null.
                    View commentCreateView = itemGroup.findViewById(R.id.comment_create);
                    itemGroup.removeView(commentCreateView);

                    commentList.setPadding(0, 0, 0, 0);
                    // The comment list drops the section's side padding because each
                    // UserCommentView adds its own 15 dp padding.
                    commentList.setAdapter(new ExpandableAdapter(comments, 2) {
                        @Override
                        public void bindItem(RecyclerView.ViewHolder holder, int i) {
                            // Each comment is copied into a UserCommentBean with time and tag set
                            // to empty strings, shown two lines at most, with limited images and
                            // no expand control.
                            Context context = itemGroup.getContext();

                            UserCommentView commentView = (UserCommentView) holder.itemView;
                            WeddingCommentBean commentBean = comments.get(i);
                            UserCommentBean tempBean = new UserCommentBean();
                            tempBean.user_avatar = commentBean.getUser_avatar();
                            tempBean.user_nickname = commentBean.getUser_name();
                            tempBean.comment_time = "";
                            tempBean.tag_name = "";
                            tempBean.score = commentBean.getMain_score();
                            tempBean.contents = commentBean.getContent();
                            tempBean.imgs = commentBean.getImageArr();

                            commentView.setCommentTvMaxLines(2);//个人评论 只显示两行
                            commentView.setLimitImgs(true);
                            commentView.setIsShowExpandView(false);
                            commentView.setUserCommentBean(tempBean);

                            // Rows carry the comment_layout id set in createItemViewHolder, so a
                            // tap opens the full review list.
                            commentView.setOnClickListener(clickListener);
                        }

                        @Override
                        public RecyclerView.ViewHolder createItemViewHolder(Context context) {
                            // Rows are UserCommentView instances with 15 dp side padding and 20 dp
                            // top and bottom padding.
                            UserCommentView view = new UserCommentView(context);
                            int padding = (int) DeviceUtils.dpToPx(context, 15);
                            int topMargin = (int) DeviceUtils.dpToPx(context, 20);
                            view.setPadding(padding, topMargin, padding, topMargin);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            view.setId(R.id.comment_layout);
                            return new SimpleViewHolder(view);
                        }
                    });

                    // After the first layout that produces children, the last child is given the
                    // comment_layout id and the shared listener, then the observer removes itself
                    // so this runs once.
                    commentList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int childCount = commentList.getChildCount();
                            if(childCount > 0) {
                                View lastView = commentList.getChildAt(childCount - 1);
                                lastView.setId(R.id.comment_layout);
                                lastView.setOnClickListener(clickListener);
                                commentList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                } else {
                    // Empty case: a button already added on an earlier bind is kept as is.
                    if(itemGroup.findViewById(R.id.comment_create) != null) return;

                    TextView commentBtn = new TextView(activity);
                    commentBtn.setBackgroundResource(R.drawable.selector_pressed_banquet_query_bg);
                    commentBtn.setTextSize(14);
                    commentBtn.setText("写评价");
                    commentBtn.setTextColor(Color.WHITE);
                    commentBtn.setCompoundDrawablePadding((int) DeviceUtils.dpToPx(getApplicationContext(), 10));
                    commentBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.xie), null, null, null);
                    commentBtn.setGravity(Gravity.CENTER);
                    int leftRightPadding = (int) DeviceUtils.dpToPx(activity, 30);
                    int topBottomPadding = (int) DeviceUtils.dpToPx(activity, 10);
                    int margin = (int) DeviceUtils.dpToPx(activity, 30);
                    commentBtn.setPadding(leftRightPadding, topBottomPadding,
                            leftRightPadding, topBottomPadding);
                    LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutPrams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutPrams.bottomMargin = margin;
                    layoutPrams.topMargin = margin;
                    // Inserted at index 1, between the section title and the list, with 30 dp top
                    // and bottom margins and centred horizontally.
                    itemGroup.addView(commentBtn, 1, layoutPrams);

                    itemGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The comment_create id lets the non-empty branch find and remove this button
                    // later, and sends taps to the write-review case.
                    commentBtn.setId(R.id.comment_create);
                    commentBtn.setOnClickListener(clickListener);
                }

            }

            // Always one item: the whole section is a single view whose inside changes.
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };

        // Position is recorded from the field delegateAdapter before adding, so it equals the item
        // index of this section.
        tabPositions.add(delegateAdapter.getAdaptersCount());
        delegateAdapter.addAdapter(commentAdapter);
    }

    /**
     * Adds the halls section, tagged "宴会厅"; each row shows image, name, feature and capacity,
     * opens the hall detail on tap, and has its own check-date button.
     */
    private void addHallSection(DelegateAdapter delegateAdapter) {
        LinearLayout linearLayout = createSectionLayout();
        linearLayout.setTag("宴会厅");
        ((TextView)linearLayout.findViewById(R.id.text1)).setText("宴会厅");
        RecyclerView rcv = linearLayout.findViewById(R.id.rcv);
        // ExpandableAdapter receives the hall list and the number 3; rows inflate hotel_hall_item.
        ExpandableAdapter expandableAdapter = new ExpandableAdapter(halls, 3) {
            @Override
            public void bindItem(RecyclerView.ViewHolder holder, int i) {
                Hall hall = halls.get(i);

                View itemView = holder.itemView;
                RoundedImageView riv = itemView.findViewById(R.id.riv);//hall_image
                TextView textView = itemView.findViewById(R.id.hall_name);//hall_name
                TextView text = itemView.findViewById(R.id.text);//特色
                TextView capacity = itemView.findViewById(R.id.text2);//容纳多少桌
                View look_date = itemView.findViewById(R.id.tv_look_date);
                View v1 = itemView.findViewById(R.id.v1);
                View v2 = itemView.findViewById(R.id.v2);

                //图片高度为宽度的2/3
                ViewGroup.LayoutParams params = riv.getLayoutParams();
                // The image keeps a 3:2 shape; a layout width of 300 px gives a height of 200 px.
                params.height = (int) (params.width * 2f / 3f);

                ImageLoader3.getInstance().displayImage(riv, hall.getImageUrl());

                textView.setText(hall.getName());
                text.setText(hall.getCharacteristic());

                // Builds the capacity line; maxDeskCount 30, height "6" and pillar "2" give
                // "可容纳30桌 层高6m 无立柱". Height "0" omits the height part, and pillar values other
                // than "1" or "2" add nothing.
                StringBuilder capacityBuilder = new StringBuilder();
                capacityBuilder.append("可容纳")
                        .append(hall.getMaxDeskCount())
                        .append("桌 ");

                // A height of exactly "0" is treated as unknown and skipped.
                if(!"0".equals(hall.getHeight())) {
                    capacityBuilder.append("层高").append(hall.getHeight()).append("m ");
                }
                if("1".equals(hall.getHavePillar())) {
                    capacityBuilder.append("有立柱");
                }
                if("2".equals(hall.getHavePillar())) {
                    capacityBuilder.append("无立柱");
                }
                capacity.setText(capacityBuilder);

                // Badge rule: VR wins when both VR and video are "true", video alone shows the
                // play badge, and neither leaves the badge invisible.
                v1.setVisibility(View.INVISIBLE);
                if("true".equals(hall.getHasVR()) && "true".equals(hall.getHasVideo())) {
                    v1.setVisibility(View.VISIBLE);
                    v1.setBackgroundResource(R.drawable.small_vr);
                } else if("true".equals(hall.getHasVR())) {
                    v1.setVisibility(View.VISIBLE);
                    v1.setBackgroundResource(R.drawable.small_vr);
                } else if("true".equals(hall.getHasVideo())) {
                    v1.setVisibility(View.VISIBLE);
                    v1.setBackgroundResource(R.drawable.small_play);
                }

                look_date.setOnClickListener(clickListener);

                // Row id and position tag drive the rl_hall case of clickListener, which opens the
                // hall at this index.
                holder.itemView.setId(R.id.rl_hall);
                holder.itemView.setTag(i);
                holder.itemView.setOnClickListener(clickListener);
            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(Context context) {
                View view = View.inflate(context, R.layout.hotel_hall_item, null);
                return new SimpleViewHolder(view);
            }
        };

        rcv.setAdapter(expandableAdapter);

        tabPositions.add(delegateAdapter.getAdaptersCount());
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(linearLayout));
    }

    /**
     * Adds the menus section, tagged "菜单"; each row shows the menu name, a dish count for some
     * menu types, and the price per table or per person, and taps open the menu screen.
     */
    private void addMenuSection(DelegateAdapter delegateAdapter) {
        LinearLayout linearLayout = createSectionLayout();
        linearLayout.setTag("菜单");
        ((TextView)linearLayout.findViewById(R.id.text1)).setText("婚宴菜单");
        RecyclerView rcv = linearLayout.findViewById(R.id.rcv);
        // The raw menuArray is passed to ExpandableAdapter along with the number 3; bindItem reads
        // rows from it by index.
        ExpandableAdapter expandableAdapter = new ExpandableAdapter(menuArray, 3) {
            @Override
            public void bindItem(RecyclerView.ViewHolder holder, int i) {
                View itemView = holder.itemView;

                TextView name = itemView.findViewById(R.id.name);
                TextView num = itemView.findViewById(R.id.num);
                TextView price = itemView.findViewById(R.id.price);
                View zizhu = itemView.findViewById(R.id.zizhu);
                JSONObject menu = menuArray.getJSONObject(i);
                name.setText(menu.getString("name"));
                String type = menu.getString("type");
                JSONArray contents = menu.getJSONArray("content");
                // The count line is set only when "content" has entries and the count comes out
                // above zero.
                if(contents != null && contents.size() > 0) {
                    int foodNum = 0;
                    // For types "2" and "0", dishes are summed across the groups in the first
                    // content block; groups with 3 and 5 dishes give 8. Other types leave the
                    // count at 0 and show no line.
                    if("2".equals(type) || "0".equals(type)) {
                        JSONArray gources = contents.getJSONObject(0).getJSONArray("content");
                        for(int j = 0;j < gources.size(); j++) {
                            foodNum += gources.getJSONObject(j).getJSONArray("content").size();
                        }
                    }

                    // The number is coloured red inside the sentence: for 8 the text is "包含8道菜品",
                    // "包含" is 2 characters, so the span covers index 2 to 3.
                    if(foodNum > 0) {
                        StringBuilder numBuilder = new StringBuilder();
                        numBuilder.append("包含");
                        int partLen = numBuilder.length();
                        numBuilder.append(foodNum);
                        int numLen = numBuilder.length();
                        numBuilder.append("道菜品");
                        SpannableString numSpan = new SpannableString(numBuilder.toString());
                        numSpan.setSpan(new ForegroundColorSpan(Color.RED), partLen, numLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        num.setText(numSpan);
                    }
                }

                // Type "2" is priced per person ("位") and shows the zizhu marker; every other type
                // is priced per table ("桌") with the marker hidden but still taking space.
                String desk = "桌";
                if("2".equals(type)) {
                    desk = "位";
                    zizhu.setVisibility(View.VISIBLE);
                } else {
                    zizhu.setVisibility(View.INVISIBLE);
                }

                price.setText("¥" + menu.getString("price") + "/" + desk);

                // Id and index tag send taps to the ll_menu case, which opens HotelMenuActivity at
                // this position.
                itemView.setId(R.id.ll_menu);
                itemView.setTag(i);
                itemView.setOnClickListener(clickListener);

            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(Context context) {
                return new SimpleViewHolder(View.inflate(context, R.layout.hotel_menu_item, null));
            }
        };

        rcv.setAdapter(expandableAdapter);
        tabPositions.add(delegateAdapter.getAdaptersCount());
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(linearLayout));
    }

    /**
     * Adds the recommended-hotels grid, tagged "推荐" and left without a tab position; the scroll
     * listener hides the sticky tab bar when this tag reaches the top.
     */
    private void addRecommendSection(DelegateAdapter delegateAdapter) {
        final Context context = this.activity;
        LinearLayout linearLayout = createSectionLayout();
        linearLayout.setTag("推荐");
        ((TextView)linearLayout.findViewById(R.id.text1)).setText("精品推荐");
        RecyclerView recyclerView = linearLayout.findViewById(R.id.rcv);
        // Drops the first item decoration, the divider added by createSectionLayout, because the
        // two-column grid does not use it.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        // A small scaled side padding replaces the 15 dp padding set by createSectionLayout.
        int padding = ScreenAdapter.getInstance().scale(7);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<HotelRecommendHolder>() {
            @NonNull
            @Override
            public HotelRecommendHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Each tile takes half the screen after a scaled margin is subtracted; for a 1080
                // px screen with a margin of 120 px, the width is 480 px and the 3:2 image is 320
                // px tall.
                int width = (DeviceUtils.getScreenWidth() - ScreenAdapter.getInstance().scale(42)) / 2;


                View layout = View.inflate(context, R.layout.hotel_recommend_item, null);

                View viewById = layout.findViewById(R.id.riv);
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 2f / 3f);
                viewById.setLayoutParams(layoutParams);

                return new HotelRecommendHolder(layout);
            }

            @Override
            public void onBindViewHolder(@NonNull HotelRecommendHolder holder, int i) {
                View layout = holder.itemView;
                TextView nameView = holder.nameView;
                RoundedImageView imageView = holder.imageView;
                View v1View = holder.v1View;
                View v2View = holder.v2View;
                TextView priceView = holder.priceView;
                com.torvara.android.baihe.customview.RatingBar ratingBar = holder.ratingBar;
                TextView regionView = holder.regionView;
                TextView typeView = holder.typeView;

                Hotel hotel = recommendHotels.get(i);

                nameView.setText(hotel.getHotelName());
                ImageLoader3.getInstance().displayImage(imageView, hotel.getImageUrl());

                // Only the last character "起" is made 10 dp and grey; minPrice 3888 gives "¥3888
                // 起" with the spans on index 6 to 7.
                SpannableString ss = new SpannableString("¥" + hotel.getMinPrice() + " 起");
                ss.setSpan(new AbsoluteSizeSpan((int)DeviceUtils.dpToPx(activity, 10)), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.setText(ss);

                typeView.setText(hotel.getType() + "  " + "可容纳" + hotel.getMaxDeskCount() + "桌");
                // The trading area is preferred for the region label; the region is shown only
                // when trading is empty.
                String trading = hotel.getTrading();
                if(TextUtils.isEmpty(trading)) {
                    regionView.setText(hotel.getRegion());
                } else {
                    regionView.setText(trading);
                }

                // A score that does not parse as a float is caught and leaves the stars unset.
                try {
                    ratingBar.setStar(Float.parseFloat(hotel.getScore()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same badge rule as the hall rows: VR wins over video, and neither hides the
                // badge.
                v1View.setVisibility(View.INVISIBLE);
                if("true".equals(hotel.getHasVR()) && "true".equals(hotel.getHasVideo())) {
                    v1View.setVisibility(View.VISIBLE);
                    v1View.setBackgroundResource(R.drawable.small_vr);
                } else if("true".equals(hotel.getHasVR())) {
                    v1View.setVisibility(View.VISIBLE);
                    v1View.setBackgroundResource(R.drawable.small_vr);
                } else if("true".equals(hotel.getHasVideo())) {
                    v1View.setVisibility(View.VISIBLE);
                    v1View.setBackgroundResource(R.drawable.small_play);
                }

                // The Hotel is put in the tag so a click can open its detail page.
                holder.itemView.setTag(hotel);
                holder.itemView.setOnClickListener(clickListener);
            }

            @Override
            public int getItemCount() {
                return recommendHotels.size();
            }
        });

        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(linearLayout));
    }

    /**
     * Picks the favorite icon set by dpFlag (0: hotel_collect and icon_fav_red; otherwise
     * non_cooperiate_collect and grey_collect) and applies the filled or empty one to both the
     * transparent and normal bar states, but only when LoginHelper.isUserInfoComplete() returns
     * true.
     */
    private void refreshFavoriteIcon() {

        int icon = R.drawable.non_cooperiate_collect;
        if(hotelInfo.getDpFlag() == 0)
            icon = R.drawable.hotel_collect;

        int alreadyIcon = R.drawable.grey_collect;
        if(hotelInfo.getDpFlag() == 0)
            alreadyIcon = R.drawable.icon_fav_red;

        // When that check fails the icons are left as they were.
        if(LoginHelper.isUserInfoComplete()) {
            if(isFavorite()) {
                titleController.setTransRight01ViewResId(alreadyIcon);
                titleController.setNormalRight01ViewResId(alreadyIcon);
            } else {
                titleController.setTransRight01ViewResId(icon);
                titleController.setNormalRight01ViewResId(icon);
            }

            titleController.notifyViewBackground();
        }
    }

    /**
     * Adds the favorite on the server; codes "1" and "-1" both count as favorite and update
     * tracking, the local flag, FlagStore, the icon and the cached counters. The server message is
     * toasted in every case.
     */
    private void addFavorite() {
        ApiEndpoints.nClient.addFavorite(hotelId, "hotel", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        String code = baseModel.getCode();
                        // "-1" is handled the same as "1", so a repeat add also ends in the
                        // favorite state.
                        if ("1".equals(code) || "-1".equals(code)) {
                            Analytics.tracker.trackFavorite(hotelInfo.getId() + "", hotelInfo.getName(), "1");

                            setFavorite(true);
                            FlagStore.setFlag(HotelDetailActivity.this.hotelInfo.getId(), true);
                            refreshFavoriteIcon();
                            // Increments the string counters in the cache bean under tag "51",
                            // e.g. "4" becomes "5".
                            UserInfoCacheBean cacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                            cacheBean.setAll_count(String.valueOf(NumberUtils.parseInt(cacheBean.getAll_count()) + 1));
                            cacheBean.setFavoriteCount(String.valueOf(NumberUtils.parseInt(cacheBean.getFavoriteCount()) + 1));
                        }

                        showToast(baseModel.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("收藏失败");
                    }
                });
    }

    /**
     * Read by the favorite toggle and by refreshFavoriteIcon.
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Changes only the in-memory flag; callers update FlagStore and the icon themselves.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Adds the discounts section, tagged "优惠": a row for the first activity, one row per
     * promotion, a pay row when online payment is enabled, and a grey 10 dp spacer. It records a
     * tab position, so it must be added in the same order as the "优惠" title.
     */
    private void addPromotionSection(DelegateAdapter delegateAdapter) {
        List<JSONObject> activities = hotelInfo.getActivities();
        List<Promotions> promotions = hotelInfo.getPromotions();

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setTag("优惠");
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0,(int) DeviceUtils.dpToPx(activity, 15), 0, 0);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only activities.get(0) is shown; the rest reach the user through the gift screen opened
        // by the li_content case.
        if(activities != null && activities.size() > 0) {
            JSONObject activity = activities.get(0);
            View gift_view =  createPromoItemLayout();
            gift_view.setId(R.id.li_content);

            String icon = activity.getString("icon");
            ImageView iconView = gift_view.findViewById(R.id.icon1);
            TextView titleView = gift_view.findViewById(R.id.title_view);
            TextView textView1 = gift_view.findViewById(R.id.text1);

            // Icon "2" and "3" pick their image and take the activity "title"; "1" and "4" show
            // the order-gift image, fixed texts and the otherwise hidden second line. Other values
            // leave the icon empty and the title blank.
            if("2".equals(icon)) {
                iconView.setImageResource(R.drawable.hui);
            }

            if("3".equals(icon)) {
                iconView.setImageResource(R.drawable.li);
            }

            if("1".equals(icon) || "4".equals(icon)) {// 下单有礼
                iconView.setImageResource(R.drawable.act_xiang);
                titleView.setText("下单立享结婚大礼包");
                textView1.setText("预定成功免费领取");
                textView1.setVisibility(View.VISIBLE);
            }

            if("3".equals(icon) || "2".equals(icon)) {
                titleView.setText(activity.getString("title"));
            }

            linearLayout.addView(gift_view);
            gift_view.setOnClickListener(clickListener);
        }

        // Promotions are shown through ExpandableAdapter with the number 1; each row gets the
        // activity_msg id and its Promotions object as tag, which the click case opens as a web
        // page.
        if(promotions != null && promotions.size() > 0) {
            ExpandableAdapter promoAdapter = new ExpandableAdapter(promotions, 1) {
                @Override
                public void bindItem(RecyclerView.ViewHolder holder, int i) {
                    Promotions promotions1 = promotions.get(i);
                    View view = holder.itemView;
                    ImageView iconImageView = view.findViewById(R.id.icon1);
                    iconImageView.setImageResource(R.drawable.huodong);
                    TextView titleTextView = view.findViewById(R.id.title_view);
                    titleTextView.setText(promotions1.getDetailText());

                    view.setTag(promotions1);
                    view.setOnClickListener(clickListener);
                }

                @Override
                public RecyclerView.ViewHolder createItemViewHolder(Context context) {
                    View view = createPromoItemLayout();
                    view.setId(R.id.activity_msg);
                    return new SimpleViewHolder(view);
                }
            };

            // The nested list uses a plain vertical LinearLayoutManager inside the section's
            // LinearLayout.
            RecyclerView rcv = new RecyclerView(activity);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.isAutoMeasureEnabled();
            rcv.setLayoutManager(linearLayoutManager);

            rcv.setAdapter(promoAdapter);
            linearLayout.addView(rcv);
        }

        //在线支付
        String isPay = hotelInfo.getPay().getString("isPay");
        // Same "true" string test as in the tab titles, so the pay row appears exactly when that
        // condition contributed the discounts tab.
        if("true".equals(isPay)) {
            RelativeLayout pay_layout = (RelativeLayout) createPromoItemLayout();

            ImageView iconImageView = pay_layout.findViewById(R.id.icon1);
            iconImageView.setImageResource(R.drawable.hotel_pay);
            TextView titleTextView = pay_layout.findViewById(R.id.title_view);
            titleTextView.setText("在线支付");

            // The pay button is added at the right of the reused promo row, and its pay_money id
            // routes to startAppointment.
            TextView pay_button = new TextView(activity);
            pay_button.setId(R.id.pay_money);
            pay_button.setTextSize(14);
            pay_button.setTextColor(Color.WHITE);
            pay_button.setText("付款");
            int leftPadding = (int)DeviceUtils.dpToPx(activity, 15);
            pay_button.setBackgroundResource(R.drawable.shape_hotel_hall_query_bg);
            int topPadding = (int) DeviceUtils.dpToPx(activity, 7);
            pay_button.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            pay_button.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            pay_layout.addView(pay_button, params2);

            linearLayout.addView(pay_layout);

            pay_button.setOnClickListener(clickListener);
        }

        // The grey spacer ends the section with an 8 dp gap above it.
        View view1 = new View(activity);
        view1.setBackgroundColor(Color.parseColor("#f8f8f8"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(activity, 10));
        params.topMargin = (int)DeviceUtils.dpToPx(activity, 8);
        view1.setLayoutParams(params);
        linearLayout.addView(view1);// 分割线

        // The section view is wrapped in vlayout's single-view adapter.
        DelegateAdapter.Adapter simpleAdapter = DelegateAdapter.simpleAdapter(linearLayout);
        tabPositions.add(delegateAdapter.getAdaptersCount());//添加tab位置记录
        delegateAdapter.addAdapter(simpleAdapter);
    }

    /**
     * Builds a promo row: icon at left (icon1), arrow at right rotated 180 degrees, and between
     * them a column with a 14 sp title (title_view) and a 12 sp grey line (text1). Callers find
     * the parts by those ids.
     */
    private View createPromoItemLayout() {
        RelativeLayout layout = new RelativeLayout(activity);

        int verticalPadding = (int) DeviceUtils.dpToPx(activity, 5);
        int rightPadding = (int) DeviceUtils.dpToPx(activity, 15);
        layout.setPadding((int)DeviceUtils.dpToPx(activity, 12), verticalPadding, rightPadding, verticalPadding);

        ImageView icon = new ImageView(activity);
        icon.setId(R.id.icon1);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(icon, iconParams);

        // The arrow is a fixed 12 dp square, vertically centred.
        int arrowSize = (int)DeviceUtils.dpToPx(activity, 12);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        ImageView arrow = new ImageView(activity);
        arrow.setImageResource(R.drawable.blackarrow);
        arrow.setRotation(180);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(arrow, arrowParams);

        // The text column is placed right of icon1 with a scaled left margin, so the icon must
        // keep that id.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout textLayout = new LinearLayout(activity);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.icon1);
        textLayoutParams.leftMargin = ScreenAdapter.getInstance().scale(9);
        layout.addView(textLayout, textLayoutParams);

        TextView title_view = new TextView(activity);
        title_view.setId(R.id.title_view);
        title_view.setTextColor(Color.BLACK);
        TextViewStyler.applyTextSize(title_view, 14);
        textLayout.addView(title_view);//标题

        TextView box_view = new TextView(activity);
        box_view.setId(R.id.text1);
        box_view.setTextColor(Color.parseColor("#666666"));
        TextViewStyler.applyTextSize(box_view, 12);
        textLayout.addView(box_view);//描述
        // The second line starts hidden; only the order-gift case in addPromotionSection shows it.
        box_view.setVisibility(View.GONE);

        return layout;
    }

    /**
     * Adds the sticky tab bar with one tab per title and links it both ways with the list:
     * selecting a tab scrolls to its section, and scrolling selects the tab of the section passing
     * under the bar.
     */
    private void addTabSection(DelegateAdapter delegateAdapter, List<String> titles) {
        BaseActivity context = activity;

        // Finds the longest title by character count; ties keep the first, so ["优惠", "宴会厅", "菜单",
        // "评论"] gives "宴会厅".
        String maxTitle = "";
        for(String title : titles) {
            if(title.length() > maxTitle.length()) {
                maxTitle = title;
            }
        }
        // Measures that title at 21 sp bold, the selected tab style, within the screen width.
        TextView titleTextView = new TextView(context);
        titleTextView.setTextSize(21);
        titleTextView.setText(maxTitle);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(params);
        int screenWidth = DeviceUtils.getScreenWidth();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        titleTextView.measure(widthMeasureSpec, heightMeasureSpec);
        final int measureWidth = titleTextView.getMeasuredWidth();
        final int measureHeight = titleTextView.getMeasuredHeight();

        // Scrollable mode lets tabs keep their fixed width rather than being squeezed to fit.
        final TabLayout tab = (TabLayout) View.inflate(activity, R.layout.tablayout, null);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Every tab label is given the measured width and height, so switching between 21 sp
        // selected and 17 sp unselected does not change tab sizes.
        for(int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab1 = tab.newTab();
            View view1 = View.inflate(context, R.layout.hotel_detail_tab, null);
            TextView textView = view1.findViewById(R.id.tv);
            textView.setText(titles.get(i));
            textView.getLayoutParams().width = measureWidth;
            textView.getLayoutParams().height = measureHeight;
            tab1.setCustomView(view1);
            tab.addTab(tab1);

            // The first tab is styled as selected by hand, matching the first section the scroll
            // listener tracks.
            if(i == 0) {
                updateTabStyle(tab1, true);
            }
        }

        // The bar is a white-backed RelativeLayout with the tabs centred along its bottom, 54 dp
        // tall.
        final RelativeLayout stickyLayout = new RelativeLayout(activity);
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(Color.WHITE);
        stickyLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        stickyLayout.addView(tab, layoutParams);
        // Its height is also used as the scroll offset when a tab is chosen.
        stickyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DeviceUtils.dpToPx(activity, 54)));
        stickyLayout.setTag("STICKVIEW");

        // StickyLayoutHelper keeps this item pinned at the top once it scrolls there, and the
        // "STICKVIEW" tag lets the scroll listener recognise it.
        DelegateAdapter.Adapter simpleAdapter = DelegateAdapter.simpleAdapter(stickyLayout, new StickyLayoutHelper());
        delegateAdapter.addAdapter(simpleAdapter);

        // Tab selection scrolls the list and restyles the tab; unselection restyles only;
        // reselection does nothing.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            @Override
            public void onTabSelected(TabLayout.Tab tab1) {
                // Skipped while tabScrolling is true, so a tab chosen by the scroll listener
                // during a drag or fling does not move the list.
                if(!tabScrolling) {
                    int pos = tab1.getPosition();
                    int scrollPos = tabPositions.get(pos);
                    // Tab index is mapped to an item position through tabPositions; with [2, 3, 4,
                    // 7], picking the fourth tab scrolls to item 7, placed one pixel less than the
                    // bar's height from the top so it sits just under the bar.
                    virtualLayoutManager.scrollToPositionWithOffset(scrollPos, stickyLayout.getHeight() - 1);
                }

                updateTabStyle(tab1, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab1) {
                updateTabStyle(tab1, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab1) {
            }
        });

        // Tracks scroll state for tabScrolling and, on each scroll, works out which tagged section
        // is under the pinned bar.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastTabPos = 0;
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both dragging and settling count as user scrolling; only idle clears the flag.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    tabScrolling = true;
                } else {
                    tabScrolling = false;
                }
            }

            // Acts only when the list's last child is the view tagged "STICKVIEW"; then it also
            // shows the title text, and otherwise hides it.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // lastTabPos starts at 0, the tab selected at setup, so the first change only
                // fires when a different section is reached.
                View parent = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                Object tag = parent.getTag();
                if(tag != null && tag instanceof String) {
                    String tagStr = (String) tag;
                    if("STICKVIEW" == tagStr) {
                        // Scrolling down: once the first visible item's bottom is at or above the
                        // bar's height it is covered, so the next item's tag names the section now
                        // under the bar.
                        if(dy > 0) {
                            int firstVisibleItemPosition = virtualLayoutManager.findFirstVisibleItemPosition();
                            View parentView = virtualLayoutManager.findViewByPosition(firstVisibleItemPosition);
                            if(null != parentView) {
                                int bottom = parentView.getBottom();
                                int height = parent.getHeight();
                                // E.g. with a 54 dp bar, a first item whose bottom is 50 dp from
                                // the top counts as covered.
                                if(bottom <= height)  {
                                    View childView = virtualLayoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                                    Object tag1 = childView.getTag();
                                    if(tag1 != null && tag1 instanceof String) {
                                        String tabTag = (String) tag1;

                                        // Titles map tags to tab indexes; a tag that is not a
                                        // title, such as "推荐", gives -1, and the null check on
                                        // getTabAt covers that case.
                                        int tabPos = titles.indexOf(tabTag);
                                        if(lastTabPos != tabPos) {
                                            lastTabPos = tabPos;
                                            TabLayout.Tab tabAt = tab.getTabAt(tabPos);
                                            if(null != tabAt) {
                                                tabAt.select();
                                            }
                                        }

                                        // At the recommendation section the bar is made invisible;
                                        // any other tagged section shows it again.
                                        if("推荐".equals(tabTag)) {
                                            parent.setVisibility(View.INVISIBLE);
                                        } else {
                                            parent.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }

                        // Scrolling up: the first visible item whose bottom lies below the bar is
                        // the section under it, and its tag selects the tab.
                        if(dy < 0) {
                            int firstVisibleItemPosition = virtualLayoutManager.findFirstVisibleItemPosition();
                            View childView = virtualLayoutManager.findViewByPosition(firstVisibleItemPosition);

                            int bottom = childView.getBottom();
                            int height = parent.getHeight();
                            // Untagged items, such as the specialty and package sections, leave
                            // the tab unchanged.
                            if(bottom > height) {
                                Object tag1 = childView.getTag();
                                if(tag1 != null && tag1 instanceof String) {
                                    String tabTag = (String) tag1;
                                    int tabPos = titles.indexOf(tabTag);

                                    if(lastTabPos != tabPos) {
                                        lastTabPos = tabPos;
                                        TabLayout.Tab tabAt = tab.getTabAt(tabPos);
                                        if(null != tabAt) {
                                            tabAt.select();
                                        }
                                    }

                                    if("推荐".equals(tabTag)) {
                                        parent.setVisibility(View.INVISIBLE);
                                    } else {
                                        parent.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        // The bar title becomes visible while the tab bar is the list's last
                        // child.
                        if(titleView.getVisibility() == View.INVISIBLE) {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Hidden again when the tab bar is not the list's last child.
                        if(titleView.getVisibility() == View.VISIBLE) {
                            titleView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Selected tabs show 21 sp bold black text and the underline view v; unselected ones show 17
     * sp normal dark grey text with the underline invisible. A null tab is ignored.
     */
    private void updateTabStyle(TabLayout.Tab tab1, boolean selected) {
        if(tab1 == null) return;

        View customView = tab1.getCustomView();
        TextView textView = customView.findViewById(R.id.tv);
        textView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        textView.setTextSize(selected ? 21 : 17);
        textView.setTextColor(selected ? Color.BLACK : Color.parseColor("#333333"));
        View view1 = customView.findViewById(R.id.v);
        view1.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Item position of each tabbed section, one per tab in title order; filled by
     * addPromotionSection, addHallSection, addMenuSection and addCommentSection just before each
     * adds its adapter.
     */
    private List<Integer> tabPositions = new ArrayList<>();//记录tab滚动位置

    /**
     * Builds the standard section shell with children in a fixed order: bold title (text1),
     * vertical list with a divider (rcv), and a grey 10 dp spacer. buildRecommendView inserts
     * before the spacer and the comment button goes in at index 1, both relying on this order.
     */
    private LinearLayout createSectionLayout() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) DeviceUtils.dpToPx(activity, 15);
        linearLayout.setPadding(0, padding, 0, 0);

        TextView textView = new TextView(activity);
        TextViewStyler.applyTextSize(textView, 21);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(Color.BLACK);
        textView.setId(R.id.text1);
        textView.setPadding(padding, 0, 0, 0);
        linearLayout.addView(textView);

        // The list starts with 15 dp side padding and a vertical LinearLayoutManager; sections may
        // replace either.
        RecyclerView rcv = new RecyclerView(activity);
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        rcv.setId(R.id.rcv);
        rcv.setPadding(padding, 0, padding, 0);

        rcv.addItemDecoration(createDivider(activity));
        linearLayout.addView(rcv);

        // The spacer separates this section from the next.
        View listLayout = new View(activity);
        listLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
        listLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(activity, 10)));
        linearLayout.addView(listLayout);
        return linearLayout;
    }

    /**
     * Returns a vertical DividerItemDecoration drawn with R.drawable.divider; the recommendation
     * builders remove it by taking the decoration at index 0.
     */
    private DividerItemDecoration createDivider(Context context) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.divider));
        return decoration;
    }

    /**
     * 填充酒店头布局数据
     */
    private View buildHeadView() {
        // Builds the non-cooperative header from hotel_info_head: a head-image pager with a
        // "n/total" indicator, name, type, address, star rating, phone and address actions, and
        // the quality row.
        BaseActivity context = activity;

        LinearLayout root = (LinearLayout) View.inflate(context, R.layout.hotel_info_head, null);

        // The pager and indicator are set up only when there is at least one head image.
        ArrayList<HotelImgBean> images = (ArrayList<HotelImgBean>) hotelInfo.getHeadimages();
        if(null != images && images.size() > 0) {
            ArrayList<String> urls = new ArrayList<>();
            for(HotelImgBean imgBean :images) {
                urls.add(imgBean.getImg());
            }

            CustomerPagerContainer image_container = root.findViewById(R.id.hotel_detail_image_layout);
            int screenWidth = DeviceUtils.getScreenWidth();
            // Pager height keeps a 375:210 ratio to the screen width; a 1080 px screen gives 1080
            // * 210 / 375 = 604 px after integer division.
            int contentH = screenWidth * 210 / 375;
            HeadImageSimplePagerAdapter adapter = new HeadImageSimplePagerAdapter(urls, images);
            image_container.setContentSize(screenWidth, contentH).setPagerAdapter(adapter).showPager();

            final TextView indicator_tv = root.findViewById(R.id.tv_indicator);
            indicator_tv.setBackground(DrawableHelper.createCornerDrawable(Color.WHITE, Color.WHITE, (int)DeviceUtils.dpToPx(context, 12)));
            // The indicator starts at the first page and follows onPageSelected; with 5 images
            // page index 2 shows "3/5".
            indicator_tv.setText("1/" + urls.size());

            ViewPager viewPager = image_container.getViewPager();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    indicator_tv.setText((position + 1) + "/" + urls.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Feature text, route, tag row and the second divider of this layout are hidden in the
        // non-cooperative header.
        root.findViewById(R.id.feature).setVisibility(View.GONE);
        root.findViewById(R.id.route).setVisibility(View.GONE);
        root.findViewById(R.id.divider2).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.ll_hotel_tag).setVisibility(View.GONE);

        ((TextView)root.findViewById(R.id.hotel_name)).setText(hotelInfo.getName());
        ((TextView)root.findViewById(R.id.tv_hotel_comment_num)).setText(hotelInfo.getType());
        ((TextView)root.findViewById(R.id.tv_address)).setText(hotelInfo.getAddress());

        // This header uses the platform RatingBar; a star level that does not parse is caught and
        // the rating is left unchanged.
        RatingBar ratingBar = root.findViewById(R.id.rb_hotel_grade);
        try {
            ratingBar.setRating(Float.parseFloat(hotelInfo.getStarlevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        root.findViewById(R.id.hotel_phone_number).setOnClickListener(clickListener);
        root.findViewById(R.id.address).setOnClickListener(clickListener);

        // Overwrites qualityView with the row in this layout, so trackClick reports the view
        // actually on screen.
        qualityView = (RelativeLayout) root.findViewById(R.id.rl_pinzhi_lianmeng);
        if(hotelInfo.getQualityTags() != null && hotelInfo.getQualityTags().size() > 0) {
            qualityView.setVisibility(View.VISIBLE);
            qualityView.setOnClickListener(clickListener);
        } else {
            qualityView.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Builds the "快速查询可定档期" block: grey spacer, bold title, a row with calendar image, two-line
     * description and a button with id btn1 that clickListener opens as a web page, and a closing
     * grey spacer.
     */
    private View buildScheduleView() {
        LinearLayout root = new LinearLayout(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        // Spacers use the f8f8f8 colour resource, 10 dp high.
        View line = new View(activity);
        int lineHeight = (int) DeviceUtils.dpToPx(activity, 10);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        line.setBackgroundResource(R.color.f8f8f8);
        root.addView(line);

        int padding = (int) DeviceUtils.dpToPx(activity, 15);
        TextView title = new TextView(activity);

        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        title.setText("快速查询可定档期");
        title.setPadding(padding, padding, 0, padding);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setPadding(padding,0,padding,0);

        // The description is placed right of this image, so the image keeps the iv id.
        ImageView imageView = new ImageView(activity);
        int imgId = R.id.iv;
        imageView.setId(imgId);
        imageView.setImageResource(R.drawable.rili);
        relativeLayout.addView(imageView);

        TextView desc = new TextView(activity);

        desc.setTextSize(12);
        desc.setTextColor(Color.BLACK);

        desc.setText("真实酒店档期\n金牌顾问一对一服务");
        RelativeLayout.LayoutParams descLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLP.addRule(RelativeLayout.RIGHT_OF, imgId);
        int leftMargin = (int) DeviceUtils.dpToPx(activity, 10);
        descLP.leftMargin = leftMargin;
        descLP.addRule(RelativeLayout.CENTER_VERTICAL);
        desc.setLayoutParams(descLP);
        relativeLayout.addView(desc);

        // The button is right-aligned and vertically centred in the row.
        TextView btn = new TextView(activity);
        btn.setId(R.id.btn1);
        btn.setTextSize(12);
        btn.setTextColor(Color.WHITE);
        leftMargin = (int) DeviceUtils.dpToPx(activity, 16);
        int topBottom = (int) DeviceUtils.dpToPx(activity, 7);
        btn.setPadding(leftMargin, topBottom, leftMargin, topBottom);
        btn.setBackgroundResource(R.drawable.make_jd);
        btn.setText("查询档期");
        RelativeLayout.LayoutParams btnLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLP.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(btn, btnLP);

        root.addView(title);
        root.addView(relativeLayout);

        View line2 = new View(activity);
        line2.setBackgroundResource(R.color.f8f8f8);
        LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        lineLP.topMargin = padding;
        root.addView(line2, lineLP);

        // Routed through clickListener by its btn1 id.
        btn.setOnClickListener(clickListener);

        return root;
    }

    /**
     * Builds the reduced page for hotels whose dpFlag is not 0: non-cooperative top-bar icons,
     * then header, schedule block, recommendations and comments, with no tab bar.
     */
    private void applyNonCooperativeHeader() {
        titleController.setNormalRight01ViewResId(R.drawable.non_cooperiate_collect);
        titleController.setNormalRight02ViewResId(R.drawable.non_cooperiate_share);
        titleController.setNormalLeftViewResId(R.drawable.non_cooperiate_backarrow);
        titleController.notifyViewBackground();

        titleController.setOnTitleControllerListener(titleListener);

        // Removes the BELOW rule from the list's RelativeLayout params, so it is no longer
        // positioned under the view it was anchored to.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        recyclerView.setLayoutParams(layoutParams);

        // A fresh DelegateAdapter is built; addCommentSection below reads this field.
        delegateAdapter = new DelegateAdapter((VirtualLayoutManager) recyclerView.getLayoutManager());

        // Order of sections: header, schedule block, recommendation grid, comments.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(buildHeadView()));
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(buildScheduleView()));
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(buildRecommendView()));
        addCommentSection();

        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Builds the "精选酒店推荐" grid for the non-cooperative page, with a "查看更多" row that opens the
     * hotel list.
     */
    private View buildRecommendView() {
        final Context context = activity;

        LinearLayout linearLayout = createSectionLayout();
        ((TextView)linearLayout.findViewById(R.id.text1)).setText("精选酒店推荐");
        RecyclerView recyclerView = linearLayout.findViewById(R.id.rcv);
        // Same as the cooperative grid: the divider is removed, side padding is scaled, and two
        // columns are used.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        int padding = ScreenAdapter.getInstance().scale(7);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<HotelRecommendHolder>() {
            @NonNull
            @Override
            public HotelRecommendHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Same tile sizing as addRecommendSection: half the screen after the scaled
                // margin, with a 3:2 image.
                int width = (DeviceUtils.getScreenWidth() - ScreenAdapter.getInstance().scale(42)) / 2;

                View layout = View.inflate(context, R.layout.hotel_recommend_item, null);

                View viewById = layout.findViewById(R.id.riv);
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 2f / 3f);
                viewById.setLayoutParams(layoutParams);

                return new HotelRecommendHolder(layout);
            }

            @Override
            public void onBindViewHolder(@NonNull HotelRecommendHolder holder, int i) {
                View layout = holder.itemView;
                TextView nameView = holder.nameView;
                RoundedImageView imageView = holder.imageView;
                View v1View = holder.v1View;
                View v2View = holder.v2View;
                TextView priceView = holder.priceView;
                com.torvara.android.baihe.customview.RatingBar ratingBar = holder.ratingBar;
                TextView regionView = holder.regionView;
                TextView typeView = holder.typeView;

                Hotel hotel = recommendHotels.get(i);

                nameView.setText(hotel.getHotelName());
                ImageLoader3.getInstance().displayImage(imageView, hotel.getImageUrl());

                SpannableString ss = new SpannableString("¥" + hotel.getMinPrice() + " 起");
                ss.setSpan(new AbsoluteSizeSpan((int)DeviceUtils.dpToPx(activity, 10)), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.setText(ss);

                typeView.setText(hotel.getType() + "  " + "可容纳" + hotel.getMaxDeskCount() + "桌");
                // Unlike the cooperative grid, only the region is shown; the trading area is not
                // used.
                regionView.setText(hotel.getRegion());

                // Stars are set only for a non-empty score for which NumberUtils.parseLevel
                // returns 1.
                String score = hotel.getScore();
                if(!TextUtils.isEmpty(score)) {
                    int i1 = NumberUtils.parseLevel(score);

                    if(1 == i1) {
                        ratingBar.setStar(Float.parseFloat(score));
                    }
                }

                // Badge rule as elsewhere, but VR uses vrIconRes and video uses
                // icon_hotel_video_list.
                v1View.setVisibility(View.INVISIBLE);
                if("true".equals(hotel.getHasVR()) && "true".equals(hotel.getHasVideo())) {
                    v1View.setVisibility(View.VISIBLE);
                    v1View.setBackgroundResource(vrIconRes);
                } else if("true".equals(hotel.getHasVR())) {
                    v1View.setVisibility(View.VISIBLE);
                    v1View.setBackgroundResource(vrIconRes);
                } else if("true".equals(hotel.getHasVideo())) {
                    v1View.setVisibility(View.VISIBLE);
                    v1View.setBackgroundResource(R.drawable.icon_hotel_video_list);
                }

                holder.itemView.setTag(hotel);
                holder.itemView.setOnClickListener(clickListener);
            }

            @Override
            public int getItemCount() {
                return recommendHotels.size();
            }
        });

        //查看更多
        TextView textView = new TextView(context);
        // The "查看更多" label is grey with the xia drawable at its start, bounded to its minimum
        // size.
        textView.setText("查看更多");
        textView.setTextColor(Color.parseColor("#999999"));

        Drawable drawable = context.getResources().getDrawable(R.drawable.xia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);

        textView.setPadding(0, (int) DeviceUtils.dpToPx(context, 13), 0, (int)DeviceUtils.dpToPx(context,19));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(textView, layoutParams);
        // Inserted before the last child, the shell's grey spacer, so the spacer still closes the
        // section.
        linearLayout.addView(relativeLayout, linearLayout.getChildCount() - 1);

        textView.setId(R.id.list_view);
        textView.setOnClickListener(clickListener);

        return linearLayout;
    }

    /**
     * Builds the cooperative header from hotel_info_head2: a drag container that opens the info
     * page, a pager with up to six head images and tabs for video, VR and photos, and the name,
     * rating, type, price, selling point, feature tags, address, route and quality row.
     */
    private void addHeaderSection(DelegateAdapter delegateAdapter) {
        BaseActivity activity = this.activity;

        View layout = View.inflate(activity, R.layout.hotel_info_head2, null);

        // The footer shows "查看更多" and switches to "释放查看" while dragged far enough; completing the
        // drag opens HotelInfoActivity.
        FooterDrawableBuilder footerDrawableBuilder = (new FooterDrawableBuilder.Builder(activity, Color.WHITE))
                .setNormalText("查看更多")
                .setReleaseText("释放查看")
                .setTextSize(14.0f)
                .setIconDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_arrow))
                .setIconSize(20.0f)
                .build();
        DragContainer header_section = layout.findViewById(R.id.drag_container);
        header_section.setFooterDrawer(footerDrawableBuilder);
        header_section.setIDragChecker(new DefaultDragChecker());
        header_section.setDragListener(new DragListener() {
            @Override
            public void onDragComplete() {
                Intent intent = new Intent(activity, HotelInfoActivity.class);
                intent.putExtra("hotel", hotelInfo);
                intent.putExtra("hallList", halls);
                startActivity(intent);
            }
        });

        // Head images are required here; only the first six are shown.
        List<HotelImgBean> headimages = hotelInfo.getHeadimages();

        ArrayList<HotelImgBean> images = new ArrayList<>();
        // Caps the pager at six: 10 images give 6 pages, 4 images give 4.
        int count = 6;
        if(headimages.size() <= count) count = headimages.size();
        images.addAll(headimages.subList(0, count));

        // Content width is the screen minus 30 dp (15 dp on each side), and the height is two
        // thirds of it.
        int screenWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(activity, 30));// padding=15,双倍间距=30
        CustomerPagerContainer customerPagerContainer = layout.findViewById(R.id.hotel_detail_image_layout);
        HotelImagePagerAdapter adapter = new HotelImagePagerAdapter(activity, images);

        // Pages are centred with a scaled margin between them.
        customerPagerContainer.setContentSize(screenWidth, (int) (screenWidth * 2f/3f))
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setPagerMargin(ScreenAdapter.getInstance().scale(16))
                .setPagerAdapter(adapter)
                .showPager();

        ViewPager viewPager = customerPagerContainer.getViewPager();

        // vPos, vrPos and imgPos are each the first index with a video, a VR link, or a plain
        // image (no video and no VR); -1 means none. HotelHeadImageView uses them for its tabs.
        int vPos = -1;//视频位置
        for(int i = 0; i < images.size(); i++) {
            HotelImgBean bean = images.get(i);
            if(!TextUtils.isEmpty(bean.getVideo())) {
                vPos = i;
                break;
            }
        }

        int vrPos = -1;//VR位置
        for(int i = 0; i < images.size(); i++) {
            HotelImgBean bean = images.get(i);
            if(!TextUtils.isEmpty(bean.getVr())) {
                vrPos = i;
                break;
            }
        }

        // Plain images need a non-empty img and both other fields empty.
        int imgPos = -1;//图片位置
        for(int i = 0; i < images.size(); i++) {
            HotelImgBean bean = images.get(i);
            String video = bean.getVideo();
            String img = bean.getImg();
            String m_vr = bean.getVr();
            //视频和VR为空，图片不为空的位置
            if(TextUtils.isEmpty(video) && TextUtils.isEmpty(m_vr) && !TextUtils.isEmpty(img)) {
                imgPos = i;
                break;
            }
        }

        // The tab view switches pages in the same ViewPager through these indexes.
        HotelHeadImageView headImageView = layout.findViewById(R.id.head_image_view);
        headImageView.showTabs(vPos, vrPos, imgPos, viewPager);

        // The indicator counts only pages from imgPos on, so video and VR pages are not numbered.
        if(imgPos >= 0) {
            final TextView indicator_tv = layout.findViewById(R.id.tv_indicator);
            // For images [video, vr, img, img, img], imgPos is 2 and size is 3.
            final List subImages = images.subList(imgPos, images.size());
            final int finalImgPos = imgPos;
            final int size = subImages.size();

            // When the first page is a plain image, the indicator starts visible at "1/size";
            // otherwise it stays as the layout defines until a photo page is selected.
            if(imgPos == 0) {
                indicator_tv.setVisibility(View.VISIBLE);
                indicator_tv.setText("1/" + size);
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // In the example above, page 3 shows "2/3", and pages 0 and 1 hide the
                    // indicator.
                    if(position < images.size() && position >= finalImgPos) {
                        indicator_tv.setVisibility(View.VISIBLE);
                        indicator_tv.setText( (position - finalImgPos + 1) + "/" + size);
                    } else {
                        indicator_tv.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // The quality row is taken from this layout and shown only when quality tags exist.
        qualityView = layout.findViewById(R.id.rl_pinzhi_lianmeng);
        if(hotelInfo.getQualityTags() != null && hotelInfo.getQualityTags().size() > 0) {
            qualityView.setVisibility(View.VISIBLE);
            qualityView.setOnClickListener(clickListener);
        } else {
            qualityView.setVisibility(View.GONE);
        }

        ((TextView)layout.findViewById(R.id.hotel_name)).setText(hotelInfo.getName());

        com.torvara.android.baihe.customview.RatingBar ratingBar = layout.findViewById(R.id.rb_hotel_grade);
        try {
            ratingBar.setStar(Float.parseFloat(hotelInfo.getStarlevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView)layout.findViewById(R.id.tv_hotel_comment_num)).setText(hotelInfo.getType());

        // The last character "起" is set to 14 dp, grey and bold; paymin 5000 gives "¥5000 起".
        SpannableString ss = new SpannableString("¥" + hotelInfo.getPaymin() + " 起");
        ss.setSpan(new AbsoluteSizeSpan((int)DeviceUtils.dpToPx(activity, 14)), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD),ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvHotelPrice = layout.findViewById(R.id.hotel_price);
        tvHotelPrice.setText(ss);

        // An empty selling point hides its view.
        String feature = hotelInfo.getSellingpoint();
        TextView featureView = layout.findViewById(R.id.feature);
        if(TextUtils.isEmpty(feature)) {
            featureView.setVisibility(View.GONE);
        } else {
            featureView.setText(feature);
        }

        // At most the first five feature names become tag chips; 8 features give 5 chips.
        List<JSONObject> arrays = hotelInfo.getFeatures();
        if(arrays != null && arrays.size() > 0) {
            LinearLayout ll_hotel_tag = layout.findViewById(R.id.ll_hotel_tag);
            List<String> tags = new ArrayList<>();
            // The chips get their layout params, padding and text size through TextViewStyler
            // after being added.
            for(int i = 0; i < (arrays.size() > 5 ? 5 : arrays.size()); i++) {
                String name = arrays.get(i).getString("name");
                tags.add(name);
            }
            for(String tag: tags) {
                TextView textView = new TextView(activity);
                textView.setSingleLine();
                textView.setTextColor(Color.parseColor("#d17546"));
                textView.setText(tag);
                textView.setGravity(Gravity.CENTER);

                textView.setBackgroundResource(R.drawable.bg_hotel_tag2);
                ll_hotel_tag.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextViewStyler.applyLayoutParams(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,0, 0, 0, 4);
                TextViewStyler.applyPadding(textView, 1, 1, 4, 4);
                TextViewStyler.applyTextSize(textView, 11);
            }
        }

        ((TextView)layout.findViewById(R.id.tv_address)).setText(hotelInfo.getAddress());
        // An empty subway route hides its view; the text is still set.
        String route = hotelInfo.getSubway();
        if(TextUtils.isEmpty(route)) {
            layout.findViewById(R.id.route).setVisibility(View.GONE);
        }
        ((TextView)layout.findViewById(R.id.route)).setText(route);

        // The header is the first adapter, so it takes item position 0.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(layout));

        layout.findViewById(R.id.ll_header_content).setOnClickListener(clickListener);

        layout.findViewById(R.id.hotel_phone_number).setOnClickListener(clickListener);
        layout.findViewById(R.id.address).setOnClickListener(clickListener);
    }

    /**
     * Pager adapter for the cooperative header: each page is a rounded, centre-cropped image in a
     * FrameLayout, with a play badge for video entries and an animated VR badge for VR entries.
     */
    private class HotelImagePagerAdapter extends PagerAdapter {

        public Context context;
        private ArrayList<HotelImgBean> headImages;

        /**
         * Copies the given list into its own ArrayList.
         */
        public HotelImagePagerAdapter(Context context, List<HotelImgBean> images) {
            this.context = context;
            headImages = new ArrayList<>();
            headImages.addAll(images);
        }

        @Override
        public int getCount() {
            return headImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions match hotelInfo.getHeadimages(), because the pager list is a leading
            // sublist of it.
            final HotelImgBean bean = headImages.get(position);

            FrameLayout frameLayout = new FrameLayout(context);
            final RoundedImageView imageView = new RoundedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Corner radius matches the scaled page margin set in addHeaderSection.
            imageView.setCornerRadius(ScreenAdapter.getInstance().scale(16));

            final String img = bean.getImg();

            ImageLoader3.getInstance().displayImage(imageView, img);

            frameLayout.addView(imageView);
            // Tapping opens the image screen with the full head-image list, the halls and this
            // position.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SecondHotelDetailImageActivity.class);
                    intent.putExtra("headImages", (ArrayList<HotelImgBean>) hotelInfo.getHeadimages());
                    intent.putExtra("hallList", halls);
                    intent.putExtra("pos", position);
                    intent.putExtra("hotel_id", hotelInfo.getId());
                    intent.putExtra("name", hotelInfo.getName());
                    startActivity(intent);
                }
            });


            // A video entry gets a centred 46 dp play badge; the click still opens the image
            // screen.
            if(!TextUtils.isEmpty(bean.getVideo())) {
                View tag_view = new View(context);
                int size = (int)DeviceUtils.dpToPx(context, 46);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER;
                tag_view.setBackgroundResource(R.drawable.icon_hotel_video_detail);
                frameLayout.addView(tag_view, params);
            }

            // A VR entry gets a centred 70 dp badge animated through Glide, and its click listener
            // replaces the one above so the tap opens VRContentActivity with the VR URL.
            final String vr = bean.getVr();
            if(!TextUtils.isEmpty(vr)) {
                ImageView tag_view = new ImageView(context);
                int size = (int)DeviceUtils.dpToPx(context, 70);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER;
                tag_view.setVisibility(View.VISIBLE);

                Glide.with(tag_view).load(R.drawable.vrgif).into(tag_view);

                tag_view.setBackgroundResource(R.drawable.circle_bg);
                frameLayout.addView(tag_view, params);

                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VRContentActivity.class);
                        intent.putExtra("url", vr);
                        jumpActivity(intent);
                    }
                });
            }

            // The FrameLayout itself is the page key, which isViewFromObject compares with equals.
            container.addView(frameLayout);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Loads the hotel cover with Universal Image Loader, then shows the share dialog; the share
     * target is chosen by list position.
     */
    private void shareHotel() {
        // Share text comes from the copywriter tips in the cache under tag "61"; an empty text
        // falls back to the fixed default.
        CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        String content = commUseCacheBean.getCopywriterTips(TipType.ShareHotelDetail).getContent();
        final String copy = TextUtils.isEmpty(content) ? "在婚宴宝订婚宴不但轻松还能享受各种优惠喔～" : content;
        // Replaces the shared BaseActivity.options with disk caching and RGB_565 bitmaps.
        BaseActivity.options = new DisplayImageOptions.Builder()// 创建DisplayImageOption对象
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        String coverUrl = TextStyleUtils.checkText(hotelInfo.getCover());
        // Only onLoadingComplete is overridden, so the dialog appears only after the cover bitmap
        // has loaded.
        ImageLoader.getInstance().loadImage(coverUrl, BaseActivity.options, new SimpleImageLoadingListener()
        {
            // The loaded bitmap is reused as the thumbnail for the targets that take one.
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShareManager.getInstance().showShareDialog(activity,
                        new SharParamter().getData(hotelId + "", hotelInfo.getName(), "1"),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String title = hotelInfo.getName();
                                String url = hotelInfo.getUrl();
                                // The web link is built from the current city's short name and the
                                // hotel's url value, with "-Info" and share tracking parameters
                                // appended.
                                String webUrl = "http://m.weddingapp.example/" + AppEnvironment.getCurrentCity().getShortName() + "/HunYan/" + url + "-Info?utm_source=SNS&utm_medium=share";
                                switch (position) {
                                    // Position 0 shares as a WeChat mini program with web URL,
                                    // bitmap, text, an in-app URI carrying hotelId, and a title.
                                    case 0:
                                        Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_weixinfriend", "分享给微信好友");

                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("url", webUrl);
                                        map.put("img", loadedImage);
                                        map.put("desc", copy);
                                        map.put("uri", Uri.parse("wx:/hy/detail?id=" + hotelId));
                                        map.put("title", title + " 预订婚宴就赠超值大礼包！");

                                        ShareManager.getInstance().shareMiniProgram(activity, map);
                                        break;
                                    // Position 1 shares a WeChat web page, 2 a Weibo post with
                                    // bitmap and text, and 3 a QQ message using the cover URL;
                                    // each first enables the share config.
                                    case 1:
                                        Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_weixinfriends", "分享到微信朋友圈");
                                        ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().enable(true))
                                                .shareWechatWebpage(activity, loadedImage, title + " 预订婚宴就赠超值大礼包！【婚宴宝】", title + " 预订婚宴就赠超值大礼包！【婚宴宝】", webUrl, true);
                                        break;
                                    case 2:
                                        Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_SinaWeibo", "分享到微博");
                                        ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().enable(true)).shareWeiboBitmap(activity, loadedImage, " 通过@婚宴宝 预订" + title + "  还送免费超值大礼包，享受全网低价折扣，十大消费保障为您保驾护航。 " + webUrl);
                                        break;
                                    case 3:
                                        ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().enable(true)).shareQqFriend(activity, title, "通过婚宴宝预定，享受全网低价折扣！", webUrl, coverUrl);
                                        break;
                                    // Any other position is tracked as a cancel.
                                    default:
                                        Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_Cancel", "取消");
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * Pager adapter for the non-cooperative header: one centre-cropped ImageView per URL, and
     * tapping opens the image screen at that position with the full bean list.
     */
    class HeadImageSimplePagerAdapter extends PagerAdapter {

        ArrayList<String> imageUrls;

        private ArrayList<HotelImgBean> headImages;

        /**
         * Keeps both lists as passed; getCount uses imageUrls, so the two lists are meant to be
         * the same length.
         */
        public HeadImageSimplePagerAdapter(ArrayList<String> imageUrls, ArrayList<HotelImgBean> headImageList) {
            this.imageUrls = imageUrls;
            this.headImages = headImageList;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is added to the container and returned as its own key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = imageUrls.get(position);

            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader3.getInstance().displayImage(imageView, imageUrl);
            container.addView(imageView);

            // The hall list is not sent from this header, unlike HotelImagePagerAdapter.
            imageView.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SecondHotelDetailImageActivity.class);
                    intent.putExtra("headImages", headImages);
                    intent.putExtra("pos", position);
                    intent.putExtra("hotel_id", hotelInfo.getId());
                    intent.putExtra("name", hotelInfo.getName());
                    startActivity(intent);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Shows the call dialog for the hotel's business phone, with the hotel name, id and an
     * order-source name from TrackNameHelper attached as pending info.
     */
    private void callHotel() {
        PhoneHelper orderHelper = new PhoneHelper(activity, mDynamicPermissionsHelp, hotelInfo.getBizphone());
        OerInfo oerInfo = new OerInfo();
        oerInfo.setHotel(hotelInfo.getName());
        oerInfo.setHotel_id(hotelId);
        // The source name is looked up from TrackNameHelper with key 55.
        oerInfo.setOrder_from(TrackNameHelper.getTrackName(55));
        orderHelper.setPendingInfo(oerInfo);

        orderHelper.showDialog();
    }

    /**
     * Starts online payment for this hotel through the shared OrderPayHelper, after replacing its
     * callback with one that forwards to this activity.
     */
    private void startAppointment() {
        String hotelName = hotelInfo.getName();
        // Reads the id from hotelInfo; the local name shadows the field.
        String hotelId = String.valueOf(hotelInfo.getId());

        // The progress indicator shown here is dismissed by the callback's onStart or onFinish.
        showProgress("");
        // The helper is a singleton, so this callback replaces any set earlier and must be set
        // before pay is called.
        OrderPayHelper.getInstance().setCallback(new OrderPayHelper.OrderCallback() {

            @Override
            public void onStart() {
                activity.dismissProgress();
            }

            @Override
            public void onFinish() {
                activity.dismissProgress();
            }

            @Override
            public void jumpActivity(Class c) {
                activity.jumpActivity(c);
            }

            @Override
            public void showToast(String msg) {
                activity.showToast(msg);
            }
        });

        AppointmentModel appointmentModel = new AppointmentModel();

        appointmentModel.setBizName(hotelName);
        appointmentModel.setBizID(hotelId);
        appointmentModel.setEntityType("hotel");

        // The model carries the business name, the id as a string and entity type "hotel".
        OrderPayHelper.getInstance().pay(activity, appointmentModel, "", "hotel");
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dials through callHotel only when permission is granted; a denial does nothing.
     */
    private void requestCallPermission() {
        mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                callHotel();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Static so other screens can open the schedule query for any hotel id; it waits for
     * LoginHelper and then opens HotelDateActivity marked as coming from the detail page.
     */
    public static void openDateSchedule(final BaseActivity activity, final String hotelId) {
        LoginHelper.requireLogin(activity, new LoginCallback() {
            @Override
            public void onLoginResult(boolean success) {
                Intent intent = new Intent(activity, HotelDateActivity.class);
                intent.putExtra("hotel_id",hotelId);
                intent.putExtra("isFromHotelDetail", true);
                activity.jumpActivity(intent);
            }

            @Override
            public void onLoginCanceled() {

            }
        });
    }

    /**
     * Caches the views of a recommendation tile, found once in the constructor, so binding does
     * not look them up again.
     */
    static class HotelRecommendHolder extends SimpleViewHolder {

        private final TextView nameView;
        private final RoundedImageView imageView;
        private final View v1View;
        private final View v2View;
        private final TextView priceView;
        private final com.torvara.android.baihe.customview.RatingBar ratingBar;
        private final TextView regionView;
        private final TextView typeView;

        public HotelRecommendHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.riv);
            v1View = view.findViewById(R.id.v1);
            v2View = view.findViewById(R.id.v2);
            priceView = view.findViewById(R.id.price);
            ratingBar = view.findViewById(R.id.rating_bar);
            regionView = view.findViewById(R.id.text2);
            typeView = view.findViewById(R.id.text1);
        }
    }

    /**
     * Screen name reported for analytics.
     */
    @Override
    public Object initAnalyticsScreenName() {
        return "酒店详情";
    }

    /**
     * Disposes the loading chain and removes this hotel's flag from FlagStore.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when loading never started.
        if(detailDisposable != null)
            detailDisposable.dispose();

        // Null when the detail never loaded, in which case no flag was set.
        if(hotelInfo != null)
            FlagStore.removeFlag(hotelInfo.getId());
    }

    /**
     * Reapplies the favorite state from FlagStore, which another screen may have changed while
     * this one was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Skipped until hotelInfo exists, which on first start is after onResume has already run.
        if(hotelInfo != null) {
            setFavorite(FlagStore.getFlag(hotelInfo.getId()));
            refreshFavoriteIcon();
        }
    }
}
