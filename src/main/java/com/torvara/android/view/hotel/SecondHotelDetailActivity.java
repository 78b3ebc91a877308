/*
 * Shows the detail screen for one hotel. It takes a hotel id from the launching intent or a
 * deep-link uri, requests the hotel details and then its comments, and lays the result out as a
 * stack of single-item sections in one DelegateAdapter on the RecyclerView. The details response
 * fills hotelInfo, halls, menuArray and recommendHotels off the main thread. Back on the main
 * thread, a dpFlag of 0 picks a tabbed layout with a sticky tab bar, and any other value picks a
 * shorter layout of header, quick schedule search, recommendations and comments. Most tappable
 * views, inflated or built in code, are routed through the one clickListener by view id, with view
 * tags carrying the item or position a branch needs. The favorite state lives in the collected
 * field and is mirrored in FlagStore under the hotel id, so onResume can reread it and onDestroy
 * clears it.
 */
package com.torvara.android.view.hotel;



import unnamed.FlagStore;
import unnamed.AppEnvironment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.cachebean.Promotions;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizCommentCacheBean;
import unnamed.FlagStore;
import com.torvara.android.util.Analytics;
import unnamed.ServiceChatHelper;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.wedding.WeddingCommentBean;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.HotelGiftActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.view.hotel.activity.HotelInfoActivity;
import com.torvara.android.view.hotel.activity.HotelMenuActivity;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.view.profile.order.AppointmentHelper;
import com.torvara.android.view.wedding.WeddingBizCommentListActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.widget.DxlTopControllerView;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DimenHelper;
import unnamed.DensityUtil2;
import unnamed.ActionSheetDialog;
import unnamed.ApiEndpoints;
import unnamed.ImageLoader3;
import unnamed.ImageUrlHelper;
import unnamed.ParamSigner;
import unnamed.DeepLinkRouter;
import unnamed.DynamicPermissionsHelper;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.TipType;
import unnamed.AppPage;
import unnamed.TabLayoutUtils;
import unnamed.TextStyleUtils;
import unnamed.JsonParser;
import unnamed.WeddingCommentParser;
import unnamed.HotelDetailParser;
import unnamed.HotelListParser;
import unnamed.DrawableFactory;

/**
 * Extends BaseOrderActivity and uses the inherited helpers seen here: jumpActivity, showToast,
 * showProgress, submitOrderLeads, finishActivity, and the permission helper that
 * initDynamicPermissionsHelp prepares. Sections are plain views wrapped in single-item adapters,
 * so each section fills exactly one adapter position, and the sticky-tab scrolling depends on
 * that.
 */
public class SecondHotelDetailActivity extends BaseOrderActivity {
    private BaseActivity baseActivity;
    /**
     * Parsed detail model, null until the first details response is mapped on the IO thread. The
     * click targets wired in initView exist before it is set, so the branches they reach check it
     * for null before use. Views built inside the layout methods are created from it and read it
     * directly.
     */
    private HotelInfo hotelInfo;
    /**
     * Hotel id used for every request and for the analytics labels. readIntentData sets it before
     * loadHotelData runs. Taps on recommended hotels start a fresh instance of this activity with
     * a new hotel_id extra rather than changing this field.
     */
    private String hotelId = "";
    /**
     * Favorite state shown by the title bar icon. It is set from the details response, changed
     * only after a successful add or remove call, and reread from FlagStore in onResume.
     * refreshFavoriteIcon must run after each change for the icon to follow.
     */
    private boolean collected = false;
    /**
     * Gate for the share, favorite and pre-order actions. It turns true at the start of the
     * details map step, before any parsing, so it marks that a response arrived rather than that
     * parsing finished.
     */
    private boolean dataLoaded = false;
    private String logTag = SecondHotelDetailActivity.class.getSimpleName();
    /**
     * Banquet halls parsed from hallInfo.list. They are passed as an extra to the image gallery,
     * the info screen and the hall fragment, and the comment screens receive a list of their
     * names.
     */
    private ArrayList<Hall> halls;
    /**
     * Raw menu entries from menuInfo.list, kept as JSON. Menu rows read entries by position, and
     * the menu screen receives the whole array as a JSON string plus the tapped index.
     */
    private JSONArray menuArray;
    /**
     * Comments shown in the comment section. The list object is created once and filled with
     * addAll. The row binder reads this field directly, so new entries appear after
     * commentAdapter.notifyDataSetChanged.
     */
    private ArrayList<WeddingCommentBean> comments = new ArrayList<>();
    private DxlTopControllerView titleController;
    private RecyclerView recyclerView;
    /**
     * Centered title text in the bar, assigned only by setupDefaultLayout. The sticky-tab scroll
     * listener shows it while the tab bar is pinned and hides it otherwise. The full layout adds
     * no such listener and leaves it unassigned.
     */
    private TextView titleView;
    /**
     * Recommended hotels parsed from the details response. Both grid adapters read it by index,
     * and setupDefaultLayout skips the recommendation section when it is empty.
     */
    private ArrayList<Hotel> recommendHotels;
    /**
     * Root adapter that stacks every section. It stays null until one of the two layout methods
     * runs. The load error handler uses that to tell a failure before the layout was built (toast)
     * from a later failure in the comment request (stack trace only).
     */
    private DelegateAdapter delegateAdapter;
    /**
     * The one-item comment section adapter, created by addCommentSection in both layouts. The
     * comment request's success handler notifies it, so the section rebinds and swaps its
     * placeholder button for the list.
     */
    private DelegateAdapter.Adapter commentAdapter;
    /**
     * Marker stored on hotelInfo and sent to the detail-view analytics call in setupDefaultLayout.
     * readIntentData sets it to a fixed label whenever the activity was opened with a data uri.
     */
    private String source = "";

    /**
     * Reports the hotel detail page and hotelId to analytics. The id is whatever the field holds
     * at the moment this is called, so it carries the real id only once readIntentData has run.
     */
    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_Hotel_Detail, hotelId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseActivity = this;
        // Prepares the inherited permission helper first. requestCall later uses
        // mDynamicPermissionsHelp to ask for the call permission before dialing.
        initDynamicPermissionsHelp();
        setContentView(R.layout.activity_hotel_details_2);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The list must use a VirtualLayoutManager. Both layout methods cast it to build a
        // DelegateAdapter, and the sticky-tab code casts it again to scroll and to find visible
        // positions.
        recyclerView.setLayoutManager(new VirtualLayoutManager(baseActivity));
        titleController = (DxlTopControllerView) findViewById(R.id.axz_top_controller4);
        // These three bar views are wired before any data exists, so their branches in
        // clickListener must cope with hotelInfo still being null.
        findViewById(R.id.title_phone).setOnClickListener(clickListener);
        findViewById(R.id.ppt_comment).setOnClickListener(clickListener);
        findViewById(R.id.img_link_im).setOnClickListener(clickListener);

        // The bottom button gets the id txt_schedule, which clickListener sends to openDateSelect
        // with the current hotelId.
        TextView orderButton = findViewById(R.id.txt_schedule);
        orderButton.setText("查询档期");
        orderButton.setOnClickListener(clickListener);
        // Reading the intent comes last, so the network load starts only after every view
        // reference above has been found. The load's main-thread steps use titleController and
        // recyclerView.
        readIntentData();
    }

    /**
     * Only changes the in-memory flag. Callers also write FlagStore and call refreshFavoriteIcon
     * when the icon should follow.
     */
    public void setFavorite(boolean favorite) {
        this.collected = favorite;
    }

    public boolean isFavorite() {
        return collected;
    }

    /**
     * Settles hotelId before any request. If extras exist without a hotel_id key, Bundle.getString
     * returns null, and hotelId stays null unless the uri supplies an id.
     */
    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();

        // The deep-link uri is read with or without extras. When it carries an id, that id
        // overrides the hotel_id extra and loses a trailing "-Info", so "123-Info" becomes "123".
        if (bundle != null) {
            hotelId = bundle.getString("hotel_id");
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String uriId = uri.getQueryParameter("id");
            if (uriId != null) {
                hotelId = uriId;
                if (hotelId.contains("-Info")) {
                    hotelId = hotelId.replace("-Info", "");
                }
            }
            // The source marker is set for any data uri, even one without an id query parameter;
            // in that case the id from the extras is kept.
            source = "浏览器过来";
        }
        // Loading starts here, so hotelId must be final by this point. Each request below captures
        // it as an argument when the request is built.
        loadHotelData();
    }

    /**
     * Runs two requests in sequence on one Rx chain. The details are fetched on the IO scheduler
     * and parsed into fields, the layout is built on the main thread, then the comment request
     * runs and its comments are parsed on IO, and the comment list is updated on the main thread.
     * An exception in any step ends the chain in the single error consumer, so a failed details
     * request also skips the comment request.
     */
    private void loadHotelData() {
        // City id and short name are read from the current city at call time. The details call
        // takes the id and the comment call takes the short name.
        String cityId = AppEnvironment.getCurrentCity().getId();
        String city = AppEnvironment.getCurrentCity().getShortName();

        Observable<String> hotelObservable = ApiEndpoints.hotelService.getHotelDetail(cityId, hotelId);
        // Built here but subscribed only when the flatMap below returns it. The comment request is
        // therefore not sent until the details have been parsed and the layout built.
        Observable recommendObservable = ApiEndpoints.hotelService.getComments(city, hotelId, "1", "3");
        hotelObservable.subscribeOn(Schedulers.io())
                .map(new Function<String, HotelInfo>() {
                    @Override
                    public HotelInfo apply(String json) throws Exception {
                        dataLoaded = true;
                        // The whole payload sits under data. Each section key (hotelInfo,
                        // hallInfo.list, menuInfo.list, recommend) is dereferenced without a null
                        // check. A missing key therefore throws here and lands in the error
                        // consumer while delegateAdapter is still null, which shows the
                        // load-failure toast.
                        JSONObject detail = JSON.parseObject(json).getJSONObject("data");
                        //初始化酒店详情信息
                        hotelInfo = JSON.parseObject(detail.getJSONObject("hotelInfo").toString(), HotelInfo.class);
                        //初始化宴会厅信息
                        halls = HotelDetailParser.parseHalls(detail.getJSONObject("hallInfo").getJSONArray("list"));
                        //初始化菜单信息
                        menuArray = detail.getJSONObject("menuInfo").getJSONArray("list");
                        //初始化推荐酒店信息

                        recommendHotels = new unnamed.RecommendParser().parse(detail.getJSONArray("recommend").toString());

                        // The parsed fields are written on the IO thread and first read in
                        // doOnNext, after observeOn has moved to the main thread.
                        return hotelInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HotelInfo>() {
                    @Override
                    public void accept(HotelInfo hotelInfo) throws Exception {
                        // A dpFlag of 0 builds the tabbed layout and any other value the full
                        // layout. Both create delegateAdapter and commentAdapter before the
                        // comments arrive.
                        if(hotelInfo.getDpFlag() == 0 ){
                            setupDefaultLayout();
                        }else{
                            setupFullLayout();
                        }
                        // Only an isFavorite value of 1 counts as favorited. The flag is written
                        // to FlagStore under the hotel id for onResume, and the icon is refreshed
                        // after the layout has set up the title bar.
                        boolean favorite = hotelInfo.getIsFavorite() == 1;
                        setFavorite(favorite);
                        FlagStore.setFlag(hotelInfo.getId(), favorite);
                        refreshFavoriteIcon();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HotelInfo, ObservableSource<String>>() {

                    // The hotel value is ignored. flatMap only orders the comment request after
                    // the layout step, and the observeOn above keeps that request and its parsing
                    // off the main thread.
                    @Override
                    public ObservableSource<String> apply(HotelInfo bizDetail) throws Exception {

                        return recommendObservable;
                    }
                })

                .map(new Function<String, ArrayList<WeddingCommentBean>>() {
                    @Override
                    public ArrayList<WeddingCommentBean> apply(String str) throws Exception {

                        // The comment parser turns the raw body into a cache bean, and only its
                        // list of comment models moves on.
                        WeddingBizCommentCacheBean bean = new WeddingCommentParser().parse(str);
                        return bean.getWeddingCommentModels();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<WeddingCommentBean>>() {
                    @Override
                    public void accept(ArrayList<WeddingCommentBean> comments) throws Exception {

                        // New comments are appended to the shared list. Notifying only when the
                        // list is non-empty leaves the comment section showing its placeholder
                        // button when there are none.
                        SecondHotelDetailActivity.this.comments.addAll(comments);
                        if (SecondHotelDetailActivity.this.comments.size() > 0) {
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Any failure in the chain arrives here. The toast appears only while
                        // delegateAdapter is null, meaning the layout was never built. Once the
                        // layout exists, a failing comment request is only logged and the section
                        // keeps its placeholder button.
                        throwable.printStackTrace();
                        if (delegateAdapter == null) {
                            showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                        }
                    }
                });


    }

    /**
     * Builds the header for the tabbed layout: an image pager with a page margin, then the name,
     * star rating, type, price, selling point, up to five feature tags, address and transit text.
     * It adds the result as the first adapter, and the tab-to-position mapping in addStickyTabs
     * counts this header as one adapter.
     */
    private void addHeaderBanner(DelegateAdapter delegateAdapter) {
        Context context = baseActivity;

        View headerBanner = LayoutInflater.from(context).inflate(R.layout.banner_hotel_detail_header, null);
        final CustomerPagerContainer pagerContainer = headerBanner.findViewById(R.id.pager_container);

        // Pages are the screen width less 34dp, at a 3:2 ratio. On a 1080-pixel screen at density
        // 3, 34dp is 102 px. Pages are then 978 px wide, and 978 × 0.6666667 truncates to 652 px
        // high.
        int realWidth = DensityUtil2.getScreenWidth() - DensityUtil2.dip2px(baseActivity, 34);
        int realHeight = (int) (realWidth * 0.6666667F);

        // The adapter keeps at most six of the head images. getHeadimages must return a list here,
        // because the constructor calls size on it.
        HeadImagePagerAdapter headImagePagerAdapter = new HeadImagePagerAdapter(baseActivity, hotelInfo.getHeadimages());

        pagerContainer.setContentSize(realWidth, realHeight)
                .setContentGravity(Gravity.CENTER)
                .setPagerMargin(DimenHelper.getInstance().scaleWidth(10))
                .setPagerAdapter(headImagePagerAdapter)
                .showPager();
        //设置酒店名称
        TextView txt_hotel_name = headerBanner.findViewById(R.id.txt_hotel_name);
        txt_hotel_name.setText(hotelInfo.getName());
        //设置星级
        try {
            RatingBar ratingBar = (RatingBar) headerBanner.findViewById(R.id.rating_star);
            // If Float.parseFloat rejects the star level with a NumberFormatException, the error
            // is logged and the bar keeps its layout default.
            ratingBar.setRating(Float.parseFloat(hotelInfo.getStarlevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //设置类型
        TextView txt_hotel_type = headerBanner.findViewById(R.id.txt_hotel_type);
        txt_hotel_type.setText(hotelInfo.getType());
        //设置价格
        SpannableString spannableString = new SpannableString("¥" + hotelInfo.getPaymin() + "起");
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(context, 10)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView hotelPremoney = headerBanner.findViewById(R.id.hotel_premoney);
        hotelPremoney.setText(spannableString);
        //设置提示语
        String sellingPointStr = hotelInfo.getSellingpoint();
        TextView title_desc = headerBanner.findViewById(R.id.title_desc);
        // An empty selling point removes the line with GONE instead of showing a blank row.
        if (TextUtils.isEmpty(sellingPointStr)) {
            title_desc.setVisibility(View.GONE);
        } else {
            title_desc.setText(sellingPointStr);
        }

        List<JSONObject> features = hotelInfo.getFeatures();
        if (features != null && features.size() > 0) {
            LinearLayout ll_features = headerBanner.findViewById(R.id.ll_features);
            List<String> features_str = new ArrayList<>();
            // At most five feature names are shown. With eight features, only indices 0 to 4 are
            // read, each from its "name" key. Each tag is a single-line TextView added to
            // ll_features and then given margins, padding and text size through TextStyleUtils.
            int realCount = features.size() > 5 ? 5 : features.size();
            for (int i = 0; i < realCount; i++) {
                features_str.add(features.get(i).getString("name"));
            }

            for (String s : features_str) {
                TextView textView = new TextView(baseActivity);
                textView.setSingleLine();
                textView.setTextColor(Color.parseColor("#d17546"));
                textView.setText(s);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.bg_hotel_tip);
                ll_features.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextStyleUtils.setSizeAndMargins(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 4);
                TextStyleUtils.setPadding(textView, 1, 1, 4, 4);
                TextStyleUtils.setTextSize(textView, 10);
            }
        }

        //设置地址
        TextView txt_hotel_address = headerBanner.findViewById(R.id.txt_hotel_address);
        txt_hotel_address.setText(hotelInfo.getAddress());

        //设置交通信息
        String subway = hotelInfo.getSubway();
        // Empty transit info hides the line. The setText below still runs and writes the empty
        // value into the hidden view.
        if (TextUtils.isEmpty(subway)) {
            headerBanner.findViewById(R.id.txt_subway_des).setVisibility(View.GONE);
        }
        TextView txt_subway_des = headerBanner.findViewById(R.id.txt_subway_des);
        txt_subway_des.setText(subway);

        //添加头布局
        DelegateAdapter.Adapter headerAdapter = DelegateAdapter.simpleAdapter(headerBanner);
        // As the first adapter, the header takes position 0. The sticky tab bar added next sits at
        // position 1.
        delegateAdapter.addAdapter(headerAdapter);
        //设置事件监听
        headerBanner.findViewById(R.id.item_details_info).setOnClickListener(clickListener);
        // These header targets go through clickListener to the info screen, the phone sheet and
        // the route map.
        headerBanner.findViewById(R.id.txt_phone).setOnClickListener(clickListener);
        headerBanner.findViewById(R.id.txt_map).setOnClickListener(clickListener);

    }

    /**
     * Page adapter for the tabbed header. Each page is a FrameLayout holding a rounded image, plus
     * a play marker for video items and an overlay for VR items. The FrameLayout itself is the
     * object returned to the ViewPager.
     */
    private class HeadImagePagerAdapter extends PagerAdapter {
        private ArrayList<HotelImgBean> images;
        public Context context;

        public HeadImagePagerAdapter(Context mContext, List<HotelImgBean> images) {
            this.context = mContext;
            this.images = new ArrayList<>();
            // Copies at most the first six images, so with nine head images the pager shows
            // indices 0 to 5. The copy keeps the leading items in order, so a page position is
            // also the right index into the full head image list.
            int imageCount = images.size() > 6 ? 6 : images.size();
            for (int i = 0; i < imageCount; i++) {
                this.images.add(images.get(i));
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are added in instantiateItem and removed here as the same view, which also
            // serves as the key object.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);//判断instantiateItem()与传入参数对象是否相同
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HotelImgBean data = images.get(position);
            FrameLayout layout = new FrameLayout(context);
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(DimenHelper.getInstance().scaleWidth(16));

            final String imageUrl = data.getImg();
            ImageLoader3.getInstance().displayImage(imageView, imageUrl);
            layout.addView(imageView);
            // Tapping a page opens the image gallery with the full head image list, the halls and
            // the tapped position. The position matches the full list because only leading items
            // were copied.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent leadIntent = new Intent(baseActivity, SecondHotelDetailImageActivity.class);
                    leadIntent.putExtra("headImages", (ArrayList<HotelImgBean>) hotelInfo.getHeadimages());
                    leadIntent.putExtra("hallList", halls);
                    leadIntent.putExtra("pos", position);
                    leadIntent.putExtra("hotel_id", hotelInfo.getId());
                    leadIntent.putExtra("name", hotelInfo.getName());
                    startActivity(leadIntent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A video adds only a 46dp centered play marker; a tap still opens the gallery.
            if (!TextUtils.isEmpty(data.getVideo())) {
                View play = new View(context);
                int width = DensityUtil2.dip2px(context, 46);
                FrameLayout.LayoutParams viewGroup = new FrameLayout.LayoutParams(width, width);
                viewGroup.gravity = Gravity.CENTER;
                play.setBackgroundResource(R.drawable.btn_video_play);
                layout.addView(play, viewGroup);
            }
            final String vr = data.getVr();
            // A VR link adds a 70dp centered overlay and replaces the page's click listener. On VR
            // pages a tap therefore opens the VR content screen with that link instead of the
            // gallery.
            if (!TextUtils.isEmpty(vr)) {
                ImageView imageView1 = new ImageView(context);
                int width = DensityUtil2.dip2px(context, 70);
                FrameLayout.LayoutParams viewGroup = new FrameLayout.LayoutParams(width, width);
                viewGroup.gravity = Gravity.CENTER;
                imageView1.setVisibility(View.VISIBLE);

                // Glide loads the bundled VR drawable into the overlay. with(view) ties the
                // request to the view's host.
                Glide.with(imageView1).load(R.drawable.a_vr).into(imageView1);

                imageView1.setBackgroundResource(R.drawable.bg_play_vr);
                layout.addView(imageView1, viewGroup);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VRContentActivity.class);
                        intent.putExtra("url", vr);
                        jumpActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // The page must be attached to the container and returned, because isViewFromObject
            // matches views against this returned object.
            container.addView(layout);

            return layout;

        }
    }

    /**
     * Title-bar callbacks: the second right button shares, the first toggles the favorite, and
     * back finishes. Both right buttons refuse to act, with a toast, until dataLoaded is true,
     * because share and favorite read hotelInfo.
     */
    private DxlTopControllerView.OnTitleControllerListener titleListener = new DxlTopControllerView.OnTitleControllerListener() {
        @Override
        public void onRight02Click() {
            if (!dataLoaded) {
                showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                return;
            }
            Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Share", "分享");
            shareHotel();
        }

        @Override
        public void onBackClick() {
            finishActivity();
        }

        @Override
        public void onRight01Click() {
            if (!dataLoaded) {
                showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                return;
            }
            Map<String, String> labels = new HashMap<>();
            labels.put("itemId", hotelId);
            Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Favorite", "酒店详情_收藏", labels);

            // Favorite changes need a logged-in user. A cancelled login, or a result with isLogin
            // false, does nothing. After a successful login, the current collected flag decides
            // between add and remove.
            LoginHelper.requireLogin(baseActivity, new LoginCallback() {
                @Override
                public void onLoginCancel() {
                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        if (!isFavorite()) {//如果没有收藏
                            Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Collect", "收藏");
                            addFavorite();

                        } else {
                            Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_CanCollect", "取消收藏");
                            cancelFavorite();
                        }
                    }
                }
            });

        }
    };
    /**
     * Badge drawable for items that have VR, used in both recommendation grids and the hall list.
     */
    private int badgeResId = R.mipmap.hotel_badge;

    /**
     * Picks the icon pair by layout: dpFlag 0 uses the default layout's drawables and any other
     * value the full layout's. The chosen icon is set for both the transparent and the normal bar
     * state, so both states show the same favorite icon.
     */
    private void refreshFavoriteIcon() {
        int normalResId = hotelInfo.getDpFlag() == 0 ? R.drawable.colleact_info_00 : R.drawable.icon_collect_01;
        int transResId = hotelInfo.getDpFlag() == 0 ? R.drawable.hotel_collect_information : R.drawable.icon_collect;
        // The icon is updated only when LoginHelper reports complete user info; otherwise the bar
        // keeps the icon the layout set.
        if (LoginHelper.isUserInfoComplete()) {
            if (isFavorite()) {
                titleController.setTransRight01ViewResId(transResId);
                titleController.setNormalRight01ViewResId(transResId);
            } else {
                titleController.setTransRight01ViewResId(normalResId);
                titleController.setNormalRight01ViewResId(normalResId);
            }
            titleController.notifyViewBackground();
        }
    }

    /**
     * Dialing uses ACTION_CALL, which needs the call permission, so the sheet opens only from
     * onGranted. A denial ends the flow silently.
     */
    private void requestCall() {
        mDynamicPermissionsHelp.requestCallPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                callBizPhone();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Shows the business phone in a one-item action sheet and dials it when selected. Nothing
     * happens without hotelInfo. An empty bizphone falls back to a fixed number, so the sheet
     * always has an entry.
     */
    private void callBizPhone() {
        if (hotelInfo == null) {
            return;
        }

        String phoneStr = hotelInfo.getBizphone();
        if (TextUtils.isEmpty(phoneStr)) {
            phoneStr = "4000000000";
        }
        final String finalPhoneStr = phoneStr;
        // The sheet has a single entry, so index 0 is the number and any other index is handled as
        // a cancel.
        ActionSheetDialog.show(this, "", new String[]{phoneStr}, "", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int paramInt) {
                switch (paramInt) {
                    case 0:
                        Map<String, String> labels1 = new HashMap<>();
                        labels1.put("itemId", hotelId);
                        Analytics.trackEventWithParams(baseActivity, "酒店详情", "B_HotelDetail_CallSJ_Phone", "婚宴底板页_联系商家_号码", labels1);
                        // A lead is submitted before dialing: the log tag, hotel url and id and
                        // the value 55 go straight to the inherited submitOrderLeads.
                        submitOrderLeads(logTag, hotelInfo.getUrl(), hotelId, "", "", "", 55, null, null);
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalPhoneStr));
                        // resolveActivity returns null when no app handles the tel: intent; the
                        // call is then skipped instead of failing to start.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            jumpActivity(intent);
                        }
                        break;
                    default:
                        Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Phone_Cancel", "取消");
                        break;
                }
            }
        }, new int[]{R.style.actionsheet_hotel_title, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_hotel_cancel});
    }


    /**
     * Builds the share content and opens the share dialog once the cover image has loaded. The
     * description comes from cached copywriting, with a fixed fallback. The loaded bitmap is then
     * reused by the image-based share targets.
     */
    private void shareHotel() {
        // Reads the common copywriting cache stored under tag "61". The cast assumes that entry is
        // present and is a CommUseCacheBean.
        CommUseCacheBean commUseCache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        String shareDesc = commUseCache.getCopywriterTips(TipType.ShareHotelDetail).getContent();
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = "在喜宴汇订婚宴不但轻松还能享受各种优惠喔～";
        }
        final String itemDesc = shareDesc;

        // Replaces the shared static BaseActivity.options with a disk-cached RGB_565
        // configuration. Other code that reads the static field sees this change too.
        BaseActivity.options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        final String hotelPic = ImageUrlHelper.buildImageUrl(hotelInfo.getCover());

        // Only onLoadingComplete is overridden, so if the cover fails to load the share dialog is
        // not shown.
        ImageLoader
                .getInstance()
                .loadImage(hotelPic, BaseActivity.options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, final Bitmap loadedImage) {
                                // The share dialog receives parameters built from the hotel id and
                                // name. The actual payload is assembled per target in onItemClick.
                                SharParamter shareData = new SharParamter().getData("" + hotelId, hotelInfo.getName(), "1");
                                ShareManager.getInstance().showShareDialog(baseActivity, shareData, new ShareItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String title = hotelInfo.getName();
                                        String url = hotelInfo.getUrl();
                                        String city = AppEnvironment.getCurrentCity().getShortName();
                                        String hotelName = title;
                                        // Every target shares the same page address. It is built
                                        // from the current city's short name and the hotel's url
                                        // field, with a "-Info" suffix and share tracking query
                                        // parameters.
                                        final String shareUrl = "http://m.wedding-app.example/" + city + "/HunYan/" + url + "-Info?utm_source=SNS&utm_medium=share";

                                        // Positions follow the dialog's item order. 0 sends a mini
                                        // program card with the bitmap, description and an app
                                        // uri; 1 sends a webpage card with the bitmap; 2 sends the
                                        // bitmap with a text ending in the link; 3 sends a friend
                                        // share that passes the cover url rather than the bitmap.
                                        // Any other position logs a cancel.
                                        switch (position) {
                                            case 0: {
                                                Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Share_weixinfriend", "分享给微信好友");

                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("url", shareUrl);
                                                map.put("img", loadedImage);
                                                map.put("desc", itemDesc);
                                                // The card carries an app uri with the hotel id as
                                                // its id query parameter, alongside the web page
                                                // address.
                                                map.put("uri", Uri.parse("wx:/hy/detail?id=" + hotelId));
                                                map.put("title", hotelName + " 预订婚宴就赠超值大礼包！");
                                                ShareManager.getInstance().shareMiniProgram(baseActivity, map);
                                                break;
                                            }
                                            case 1: {
                                                Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Share_weixinfriends", "分享到微信朋友圈");
                                                ShareManager shareManager = ShareManager.getInstance();
                                                ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                                                builder.setEnabled(true);
                                                shareManager.setShareConfig(builder).shareWechatWebpage(baseActivity, loadedImage, hotelName + " 预订婚宴就赠超值大礼包！【喜宴汇】", hotelName + " 预订婚宴就赠超值大礼包！【喜宴汇】", shareUrl, true);
                                                break;
                                            }
                                            case 2: {
                                                Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Share_SinaWeibo", "分享到微博");
                                                ShareManager shareManager = ShareManager.getInstance();
                                                ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                                                builder.setEnabled(true);
                                                shareManager.setShareConfig(builder).shareWeiboBitmap(baseActivity, loadedImage, " 通过@喜宴汇 预订" + hotelName + "  还送免费超值大礼包，享受全网低价折扣，十大消费保障为您保驾护航。 " + shareUrl);
                                                break;
                                            }
                                            case 3: {
                                                ShareManager shareManager = ShareManager.getInstance();
                                                ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                                                builder.setEnabled(true);
                                                shareManager.setShareConfig(builder).shareQqFriend(baseActivity, hotelName, "通过喜宴汇预定，享受全网低价折扣！", shareUrl, hotelPic);
                                                break;
                                            }
                                            default:
                                                Analytics.trackEvent(baseActivity, "酒店详情", "HotelDetail_Share_Cancel", "取消");
                                                break;
                                        }

                                    }
                                });
                            }
                        });
    }

    /**
     * Single dispatcher for the screen's taps, keyed on view id. Views built in code are given ids
     * so they land in the right branch, and view tags carry the data (promotion, hotel, position).
     * Branches end at the shared click-tracking call; the one early return makes that call itself.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The itemId label is built for every tap, including taps whose branch sends no
            // analytics.
            Map<String, String> labels = new HashMap<>();
            labels.put("itemId", hotelId);
            switch (view.getId()) {
                // Opens the gift screen with one entry per activity, each a map of its name and
                // its text lines. Nothing opens when there are no activities.
                case R.id.txt_check_more:
                    Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Discount", "酒店详情_优惠", labels);
                    List<JSONObject> activities = hotelInfo.getActivities();
                    if (activities != null && activities.size() > 0) {
                        ArrayList<Map> data = new ArrayList<>();
                        for (JSONObject activity : activities) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", activity.getString("name"));
                            String content = "";
                            JSONArray jsonArray = activity.getJSONArray("text");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                StringBuilder builder = new StringBuilder();
                                // Text lines are joined with newlines and no trailing newline, so
                                // ["a", "b", "c"] becomes "a\nb\nc". A missing or empty text array
                                // leaves the content as an empty string.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    builder.append(jsonArray.getString(i));
                                    if (i != jsonArray.size() - 1) {
                                        builder.append("\n");
                                    }
                                }
                                content = builder.toString();
                            }
                            map.put("content", content);
                            data.add(map);
                        }

                        // The gift screen also receives a prepared lead model: a detail built by
                        // ParamSigner from the hotel name, order source 5 and service type "1".
                        LeadsModel model = new LeadsModel();
                        model.setDetail(ParamSigner.buildDetail(hotelInfo.getName(), "App婚宴礼包领取"));
                        model.setOrder_from(5);
                        model.setService_type("1");

                        Intent carvIntent = new Intent(SecondHotelDetailActivity.this, HotelGiftActivity.class);
                        carvIntent.putExtra("data", data);
                        carvIntent.putExtra("giftLeads", model);
                        carvIntent.putExtra("itemId", String.valueOf(hotelInfo.getId()));
                        startActivity(carvIntent);
                    }
                    break;
                // Promotion rows are tagged with their Promotions object. The branch opens that
                // promotion in the web view, with its url and its name as title, and ignores taps
                // whose tag is anything else.
                case R.id.item_promotion:
                    Object tag1 = view.getTag();
                    if ((tag1 instanceof Promotions)) {
                        Promotions promotions = (Promotions) tag1;
                        Intent promIntent = new Intent(baseActivity, BaseWebViewActivity.class);
                        promIntent.putExtra("url", promotions.getUrl());
                        promIntent.putExtra("title", promotions.getName());
                        jumpActivity(promIntent);
                    }
                    break;
                // Coordinates are passed as strings, along with the name, address and id, and with
                // whether any activity has icon "3".
                case R.id.txt_map:
                    Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Map", "婚宴商家底板页_地图", labels);
                    String longitudeStr = String.valueOf(hotelInfo.getLongitude());
                    String latitudeStr = String.valueOf(hotelInfo.getLatitude());
                    if (TextUtils.isEmpty(longitudeStr) || TextUtils.isEmpty(latitudeStr)) {
                        showToast("没有地图信息");
                        break;
                    }

                    Intent mapIntent = new Intent(SecondHotelDetailActivity.this, HotelRouteActvity.class);
                    mapIntent.putExtra("longitudeStr", longitudeStr);
                    mapIntent.putExtra("latitudeStr", latitudeStr);
                    mapIntent.putExtra("name", hotelInfo.getName());
                    mapIntent.putExtra("address", hotelInfo.getAddress());
                    mapIntent.putExtra("fromIn", "1");
                    mapIntent.putExtra("hotelId", hotelInfo.getId() + "");
                    mapIntent.putExtra("storeGift", hasStoreGift());
                    jumpActivity(mapIntent);
                    break;
                // Opens a fixed event page in the web view.
                case R.id.img_more:
                    Intent intent = new Intent(baseActivity, BaseWebViewActivity.class);
                    intent.putExtra("url", "https://event.wedding-app.example/M-tools/OneKey6/Hotel");
                    jumpActivity(intent);
                    break;
                // Three ids share one action: the hall row's txt_all link, the bottom bar button
                // and hall_schedule_entry all open the date screen for hotelId.
                case R.id.hall_schedule_entry:
                case R.id.txt_all:
                case R.id.txt_schedule:
                    Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Schedule", "酒店详情_档期查询", labels);
                    openDateSelect(baseActivity, hotelId);
                    break;
                // Both the bar comment button and the section's placeholder button open the write
                // screen, which receives the hall names. Before the details load, hotelInfo or
                // halls is missing and the tap only records the click.
                case R.id.ppt_comment:
                case R.id.txt_comment:
                    Analytics.trackEventWithParams(baseActivity, "酒店点评", "HotelDetail_Comment", "酒店详情_婚宴点评_按钮", labels);
                    if (hotelInfo == null || halls == null) {
                        break;
                    }
                    ArrayList<String> names = new ArrayList<>();
                    for (Hall hall : halls) {
                        names.add(hall.getName());
                    }
                    Intent commIntent1 = new Intent(baseActivity, WeddingCommentActivity.class);
                    commIntent1.putExtra("entity_id", String.valueOf(hotelInfo.getId()));
                    commIntent1.putExtra("bizname", hotelInfo.getName());
                    commIntent1.putExtra("review_type", "1");
                    commIntent1.putExtra("hall_name", names);
                    commIntent1.putExtra("service_type", "1");
                    startActivity(commIntent1);
                    break;
                // Comment rows are only built after the layout, so hotelInfo and halls are set
                // when this runs. The list screen receives the hall names as well.
                case R.id.item_comment:
                    ArrayList<String> names1 = new ArrayList<>();
                    for (Hall hall : halls) {
                        names1.add(hall.getName());
                    }
                    Intent commIntent = new Intent(baseActivity, WeddingBizCommentListActivity.class);
                    commIntent.putExtra("entity_id", String.valueOf(hotelInfo.getId()));
                    commIntent.putExtra("biz_name", hotelInfo.getName());
                    commIntent.putExtra("review_type", "1");
                    commIntent.putExtra("service_type", "1");
                    commIntent.putExtra("hall_name", names1);
                    jumpActivity(commIntent);
                    break;
                // The header, list and bar phone views share this branch. It asks for the call
                // permission and then shows the number sheet.
                case R.id.txt_phone:
                case R.id.hotel_call:
                case R.id.title_phone://联系商家
                    Analytics.trackEventWithParams(baseActivity, "酒店详情", "B_Hotel_Call", "婚宴_商家底板页_联系商家", labels);
                    requestCall();
                    break;
                case R.id.title_back_btn:
                    finishActivity();
                    break;
                // The "more" link under the full layout's recommendations hands an app uri for the
                // hotel list to DeepLinkRouter.
                case R.id.item_hotel_more:
                    DeepLinkRouter.openUri(baseActivity, baseActivity, Uri.parse("torvara://hy/sj/list"));
                    break;
                // Passes the whole hotelInfo and the halls list to the info screen as extras.
                case R.id.item_details_info:
                    Intent detailIntent = new Intent(SecondHotelDetailActivity.this, HotelInfoActivity.class);
                    detailIntent.putExtra("hotel", hotelInfo);
                    detailIntent.putExtra("hallList", halls);
                    startActivity(detailIntent);
                    break;
                // Menu rows carry their Integer position as tag. The menu screen receives the
                // whole menu array as a JSON string, that position, the hotel and the gift flag.
                case R.id.img_all_menu:
                    Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Menu", "婚宴菜单", labels);
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof Integer) {
                        int pos = (int) tag;
                        Intent menuIntent = new Intent(baseActivity, HotelMenuActivity.class);
                        menuIntent.putExtra("menu", menuArray.toJSONString());
                        menuIntent.putExtra("pos", pos);
                        menuIntent.putExtra("hotel", hotelInfo);
                        menuIntent.putExtra("storeGift", hasStoreGift());
                        startActivity(menuIntent);
                    }
                    break;
                case R.id.img_link_im:
                    Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Bottom_IM", "底bar-在线咨询", null);
                    // The early return skips the tracking call at the end of onClick, so the click
                    // is tracked here before leaving.
                    if (hotelInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    ServiceChatHelper.startChat(SecondHotelDetailActivity.this, hotelInfo.getName());
                    break;
                // Pre-order needs loaded data and a logged-in user; the appointment screen opens
                // only after a successful login.
                case R.id.PRE_ORDER://提交订单
                    if (!dataLoaded) {
                        showToast("数据加载失败啦\n您的手机网络不太给力喔,用户不能下单");
                        break;
                    }
                    LoginHelper.requireLogin(baseActivity, new LoginCallback() {
                        @Override
                        public void onLoginCancel() {
                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (!isLogin) {
                                return;
                            }
                            Analytics.trackEventWithParams(baseActivity, "酒店详情", "HotelDetail_Reserve", "酒店详情_预约场地", labels);
                            jumpActivity(AppointmentActivity.class);
                        }
                    });
                    break;
                // The online pay button submits an appointment for this hotel through
                // AppointmentHelper.
                case R.id.item_pay_online:
                    Analytics.trackEventWithParams(baseActivity, "婚宴商家底板页", "B_Hotel_DetailSJ_ZhiFu", "婚宴商家底板页_支付", labels);
                    submitAppointment();
                    break;
                // Recommended hotel rows are tagged with their Hotel. The tap starts a new
                // instance of this activity for that hotel id.
                case R.id.item_hotel:
                    Object tag2 = view.getTag();
                    if ((tag2 instanceof Hotel)) {
                        Hotel hotel = (Hotel) tag2;
                        Intent intent2 = new Intent(baseActivity, SecondHotelDetailActivity.class);
                        intent2.putExtra("hotel_id", hotel.getHotelId());
                        startActivity(intent2);
                    }
                    break;
                // Hall rows carry their position as tag. The fragment is handed over through the
                // static FragmentContainerActivity.pendingFragment, which must be set before
                // jumpActivity starts the container.
                case R.id.txt_hall_all:
                    Object hallTag = view.getTag();
                    if (hallTag != null && hallTag instanceof Integer) {
                        unnamed.HallDetailFragment2 fragment = new unnamed.HallDetailFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("halls", halls);
                        bundle.putSerializable("hotel_id", hotelId);
                        bundle.putSerializable("pos", (int) hallTag);
                        bundle.putSerializable("name", hotelInfo.getName());
                        fragment.setArguments(bundle);
                        FragmentContainerActivity.pendingFragment = fragment;
                        jumpActivity(FragmentContainerActivity.class);
                    }
                    break;
                default:
                    break;
            }

            // Reports the click to the tracking helper after the branch has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * True when any activity has icon "3", the same code that shows the gift-package badge in the
     * promotion section; false when there are no activities. The result is passed to the map and
     * menu screens.
     */
    private boolean hasStoreGift() {
        boolean hasStoreGift = false;
        if (hotelInfo.getActivities() == null) {
            return false;
        }
        for (JSONObject activity : hotelInfo.getActivities()) {
            if ("3".equals(activity.getString("icon"))) {
                hasStoreGift = true;
                break;
            }
        }
        return hasStoreGift;
    }

    /**
     * Builds the tabbed layout. Tab titles are collected first, then sections are added in the
     * same order as the tabs. A tab's index plus the number of adapters before the sections gives
     * the section's adapter position. Adding, removing or reordering a section without its tab
     * breaks tab scrolling and highlighting.
     */
    private void setupDefaultLayout() {
        // Stores the launch source on the model and logs a detail view with the id, the name, "1"
        // and a price range string; paymin 3000 and paymax 8000 give "3000-8000".
        hotelInfo.setDetal_souce(source);
        Analytics.instance.logDetailView(source, "" + hotelInfo.getId(), hotelInfo.getName(), "1", hotelInfo.getPaymin() + "-" + hotelInfo.getPaymax());

        // Sets the title bar's resources for this layout, including padding on the share button,
        // then repaints the bar and attaches titleListener.
        titleController.setNormalRes(true);
        int p = DensityUtil2.dip2px(baseActivity, 6);
        titleController.getRight02View().setPadding(p, p, p, p);

        titleController.setTransRight01ViewResId(R.drawable.colleact_info_00);
        titleController.setTransRight02ViewResId(R.drawable.detail_share);
        titleController.setTransLeftViewResId(R.drawable.title_left_back_btn);

        titleController.notifyViewBackground();
        titleController.setOnTitleControllerListener(titleListener);

        // The title text lives in the activity layout under androidx.core.R.id.title; the scroll
        // listener toggles its visibility.
        titleView = (TextView) findViewById(androidx.core.R.id.title);
        titleView.setText(hotelInfo.getName());

        // Tabs appear in the order 优惠, 宴会厅, 菜单, 评论. The first needs activities, promotions or
        // isPay "true"; the hall tab needs halls; the menu tab needs a non-empty menu; 评论 is
        // always present. With no promotions and no menu, the tabs are 宴会厅 and 评论.
        List<String> tabTitles = new ArrayList<>();
        List<JSONObject> activities = hotelInfo.getActivities();
        List<Promotions> promotions = hotelInfo.getPromotions();
        JSONObject jsonObject = hotelInfo.getPay();
        // getPay must return an object here, because getString is called on it without a check.
        // addPromotionSection reads it the same way.
        String isPay = jsonObject.getString("isPay");
        if ((activities != null && activities.size() > 0) || (promotions != null && promotions.size() > 0) || "true".equals(isPay)) {
            tabTitles.add("优惠");
        }
        if (halls.size() > 0) {
            tabTitles.add("宴会厅");
        }
        if (menuArray != null && menuArray.size() > 0) {
            tabTitles.add("菜单");
        }
        tabTitles.add("评论");

        // New root adapter over the existing VirtualLayoutManager. It is set on the RecyclerView
        // only after all sections are added.
        delegateAdapter = new DelegateAdapter((VirtualLayoutManager) recyclerView.getLayoutManager());

        addHeaderBanner(delegateAdapter);

        // The header is adapter 0 and the sticky bar adapter 1, so addStickyTabs captures an
        // offset of 2 and the first tab maps to position 2.
        addStickyTabs(delegateAdapter, tabTitles);

        // Each section adds exactly one adapter and is gated by the same title test as its tab,
        // which keeps tab i at position 2 + i.
        if (tabTitles.contains("优惠")) {
            addPromotionSection(delegateAdapter);
        }

        if (tabTitles.contains("宴会厅")) {
            addHallSection(delegateAdapter);
        }

        if (tabTitles.contains("菜单")) {
            addMenuSection(delegateAdapter);
        }

        // The comment section is the last tabbed position. It adds commentAdapter, which the
        // comment request notifies later.
        addCommentSection();

        // Recommendations come after all tabbed sections and have no tab. Their tag "推荐" makes the
        // scroll listener hide the sticky bar when they reach the top.
        if (recommendHotels.size() > 0) {
            addRecommendSection(delegateAdapter);
        }
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Two-column recommendation grid for the tabbed layout, built on the shared section container
     * and tagged "推荐" for the scroll listener.
     */
    private void addRecommendSection(DelegateAdapter delegateAdapter) {
        final Context context = baseActivity;
        LinearLayout commentWrapper = buildSectionContainer();
        commentWrapper.setTag("推荐");
        TextView titleTextView = (TextView) commentWrapper.findViewById(R.id.txt_module_title);
        titleTextView.setText("猜你喜欢");

        // This is the section's own list and shadows the activity field. Its decoration at index 0
        // is the divider added by buildSectionContainer; the grid removes it before setting its
        // own padding.
        RecyclerView recyclerView = ((RecyclerView) commentWrapper.findViewById(R.id.rv_list));
        //去除默认的 item decoration
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        int padding = DimenHelper.getInstance().scaleWidth(7);
        recyclerView.setPadding(padding, 0, padding, 0);
        // Two columns; each cell's size is fixed in onCreateViewHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<HotelViewHolder>() {

            @Override
            public void onBindViewHolder(HotelViewHolder hotelViewHolder, int i) {
                View itemView = hotelViewHolder.itemView;
                TextView txt_title = hotelViewHolder.titleView;
                RoundedImageView imageView = hotelViewHolder.coverImage;
                View imageView_sd = hotelViewHolder.vrBadge;
                View imageView_video = hotelViewHolder.videoBadge;
                TextView priceTextView = hotelViewHolder.priceView;
                RatingBar ratingBar1 = hotelViewHolder.ratingBar;
                TextView textView1 = hotelViewHolder.regionView;
                TextView t2 = hotelViewHolder.typeView;

                Hotel item = recommendHotels.get(i);
                txt_title.setText(item.getHotelName());
                ImageLoader3.getInstance().displayImage(imageView, item.getImageUrl());
                // The price ends in " 起" with a space, and the spans cover only the last
                // character. For a min price of 2000, "¥2000 起" has length 7, so only index 6 is
                // small and gray.
                SpannableString spannableString = new SpannableString("¥" + item.getMinPrice() + " 起");
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(baseActivity, 10)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTextView.setText(spannableString);
                t2.setText(item.getType() + "  可容纳" + item.getMaxDeskCount() + "桌");
                // Shows the trading area when present, otherwise the region.
                String trading = item.getTrading();
                if(TextUtils.isEmpty(trading)){
                    textView1.setText(item.getRegion());
                }else{
                    textView1.setText(trading);
                }

                String score = item.getScore();
                // The score sets the rating only when it is non-empty and
                // ServicePhoneProvider.getNumberType returns a nonzero value.
                if (!TextUtils.isEmpty(score) && ServicePhoneProvider.getNumberType(score) != 0) {
                    ratingBar1.setRating(Float.parseFloat(score));
                }

                //判断VR和视频，显示不同的
                imageView_sd.setVisibility(View.INVISIBLE);
                imageView_video.setVisibility(View.INVISIBLE);
                // Both badges start hidden. With both VR and video, the first slot shows the VR
                // badge and the second the video badge. With only one of them, the first slot
                // shows whichever applies and the second stays hidden.
                if ("true".equals(item.getHasVR()) && "true".equals(item.getHasVideo())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_video.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(badgeResId);
                    imageView_video.setBackgroundResource(R.drawable.bg_play_video);
                } else if ("true".equals(item.getHasVR())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(badgeResId);
                } else if ("true".equals(item.getHasVideo())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(R.drawable.bg_play_video);
                }
                //设置点击事件
                itemView.setTag(item);
                // The item_hotel branch reads this Hotel tag. The tap reaches that branch only if
                // the row layout gives the view the item_hotel id.
                itemView.setOnClickListener(clickListener);
            }

            @Override
            public int getItemCount() {
                return recommendHotels.size();
            }

            @Override
            public HotelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                // Cells split the screen width, less the scaled side gap, between two columns at a
                // 3:2 ratio. If the scaled gap came to 120 px on a 1080 px screen, each image
                // would be 480 px wide and 320 px high.
                int width = (DensityUtil2.getScreenWidth() - DimenHelper.getInstance().scaleWidth(42)) / 2;
                View itemView = View.inflate(context, R.layout.item_hotel_type_all, null);
                View v2 = itemView.findViewById(R.id.item_image);
                ViewGroup.LayoutParams params = v2.getLayoutParams();
                params.width = width;
                params.height = (int) (width * 0.6666667F);
                v2.setLayoutParams(params);

                return new HotelViewHolder(itemView);
            }
        });
        DelegateAdapter.Adapter adapter = DelegateAdapter.simpleAdapter(commentWrapper);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Static, so other screens can open the schedule search for a hotel id. It opens the date
     * screen, marked as coming from the hotel detail, once the login helper reports a result; a
     * cancelled login opens nothing.
     */
    public static void openDateSelect(final BaseActivity activity, final String hotelId) {
        LoginHelper.requireLogin(activity, new LoginCallback() {
            @Override
            public void onLoginResult(boolean isLogin) {
                Intent intent = new Intent(activity, HotelDateActivity.class);
                intent.putExtra("hotel_id", hotelId);
                intent.putExtra("isFromHotelDetail", true);
                activity.jumpActivity(intent);
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }

    /**
     * Shows progress, then installs a callback on AppointmentHelper's instance that hides the
     * progress and forwards navigation and toasts to this activity. It then submits a hotel
     * appointment with the hotel's name and id.
     */
    private void submitAppointment() {
        final String shopName = hotelInfo.getName();
        final String id = String.valueOf(hotelInfo.getId());

        // Progress is shown before the submit, and both onSuccess and onFailure dismiss it.
        showProgress("");
        AppointmentHelper.getInstance().setCallback(new AppointmentHelper.Callback() {
            @Override
            public void onSuccess() {
                baseActivity.dismissProgress();
            }

            @Override
            public void onFailure() {
                baseActivity.dismissProgress();
            }

            @Override
            public void jumpActivity(Class cls) {
                baseActivity.jumpActivity(cls);
            }

            @Override
            public void showToast(String msg) {
                baseActivity.showToast(msg);
            }
        });

        // The model names the hotel by name and id with entity type "hotel", and the same type
        // string is passed again to submit.
        AppointmentModel appointmentModel = new AppointmentModel();
        appointmentModel.setBizName(shopName);
        appointmentModel.setBizID(id);
        appointmentModel.setEntityType("hotel");


        AppointmentHelper.getInstance().submit(baseActivity, appointmentModel, "", "hotel");
    }


    /**
     * Builds the shorter layout with four sections in a fixed order: header, quick schedule
     * search, recommendations and comments. It has no tab bar, so it attaches no scroll listener
     * and never assigns titleView.
     */
    private void setupFullLayout() {
        titleController.setNormalRight01ViewResId(R.drawable.icon_collect_01);
        titleController.setNormalRight02ViewResId(R.drawable.icon_title_share_hotel);
        titleController.setTransLeftViewResId(R.drawable.title_left_back_btn2);
        titleController.notifyViewBackground();
        titleController.setOnTitleControllerListener(titleListener);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Dropping the BELOW rule lets the list start at the top of its parent instead of below
        // the view the rule named.
        layoutParams.removeRule(RelativeLayout.BELOW);
        recyclerView.setLayoutParams(layoutParams);

        delegateAdapter = new DelegateAdapter((VirtualLayoutManager) recyclerView.getLayoutManager());
        DelegateAdapter.Adapter adapter = DelegateAdapter.simpleAdapter(buildHeaderView());
        delegateAdapter.addAdapter(adapter);
        DelegateAdapter.Adapter adapter2 = DelegateAdapter.simpleAdapter(buildQuickScheduleView());
        delegateAdapter.addAdapter(adapter2);
        DelegateAdapter.Adapter adapter3 = DelegateAdapter.simpleAdapter(buildRecommendSection());
        delegateAdapter.addAdapter(adapter3);
        //评论
        addCommentSection();

        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Shared section shell: a vertical container with 15dp top padding, holding a bold title
     * (txt_module_title), a vertical list with 15dp side padding and a divider (rv_list), and a
     * 10dp gray strip at the bottom. Callers find the title and list by these ids. findViewById
     * searches only inside this container, so the same ids in every section do not clash.
     */
    private LinearLayout buildSectionContainer() {
        LinearLayout commentWrapper = new LinearLayout(baseActivity);
        commentWrapper.setOrientation(LinearLayout.VERTICAL);
        int spacing = DensityUtil2.dip2px(baseActivity, 15);
        commentWrapper.setPadding(0, spacing, 0, 0);

        TextView titleTextView = new TextView(baseActivity);
        TextStyleUtils.setTextSize(titleTextView, 16);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setId(R.id.txt_module_title);
        titleTextView.setPadding(spacing, 0, 0, 0);
        commentWrapper.addView(titleTextView);

        RecyclerView recyclerView = new RecyclerView(baseActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setId(R.id.rv_list);
        recyclerView.setPadding(spacing, 0, spacing, 0);
        // This divider is the list's first decoration, which the recommendation builders remove by
        // index 0.
        recyclerView.addItemDecoration(createDivider(baseActivity));
        commentWrapper.addView(recyclerView);

        View borderView = new View(baseActivity);
        borderView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        borderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(baseActivity, 10)));
        commentWrapper.addView(borderView);
        return commentWrapper;
    }

    /**
     * Recommendation grid for the full layout. It works like addRecommendSection but uses a
     * different title, shows the region only, applies a stricter score test and adds a "more" link
     * under the grid. It returns the view, and the caller wraps it in an adapter.
     */
    private View buildRecommendSection() {
        final Context context = baseActivity;
        LinearLayout commentWrapper = buildSectionContainer();
        TextView titleTextView = (TextView) commentWrapper.findViewById(R.id.txt_module_title);
        titleTextView.setText("精选酒店推荐");

        RecyclerView recyclerView = ((RecyclerView) commentWrapper.findViewById(R.id.rv_list));
        //去除默认的 item decoration
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        int padding = DimenHelper.getInstance().scaleWidth(7);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<HotelViewHolder>() {

            @Override
            public void onBindViewHolder(HotelViewHolder hotelViewHolder, int i) {
                View itemView = hotelViewHolder.itemView;
                TextView txt_title = hotelViewHolder.titleView;
                RoundedImageView imageView = hotelViewHolder.coverImage;
                View imageView_sd = hotelViewHolder.vrBadge;
                View imageView_video = hotelViewHolder.videoBadge;
                TextView priceTextView = hotelViewHolder.priceView;
                RatingBar ratingBar1 = hotelViewHolder.ratingBar;
                TextView textView1 = hotelViewHolder.regionView;
                TextView t2 = hotelViewHolder.typeView;

                Hotel item = recommendHotels.get(i);
                txt_title.setText(item.getHotelName());
                ImageLoader3.getInstance().displayImage(imageView, item.getImageUrl());
                SpannableString spannableString = new SpannableString("¥" + item.getMinPrice() + " 起");
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(baseActivity, 10)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTextView.setText(spannableString);
                t2.setText(item.getType() + "  可容纳" + item.getMaxDeskCount() + "桌");
                textView1.setText(item.getRegion());
                String score = item.getScore();
                // Here the rating is applied only when getNumberType returns exactly 1, stricter
                // than the nonzero test in addRecommendSection.
                if (!TextUtils.isEmpty(score) && ServicePhoneProvider.getNumberType(score) == 1) {
                    ratingBar1.setRating(Float.parseFloat(score));
                }
                //判断VR和视频，显示不同的
                imageView_sd.setVisibility(View.INVISIBLE);
                imageView_video.setVisibility(View.INVISIBLE);
                if ("true".equals(item.getHasVR()) && "true".equals(item.getHasVideo())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_video.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(badgeResId);
                    imageView_video.setBackgroundResource(R.drawable.bg_play_video);
                } else if ("true".equals(item.getHasVR())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(badgeResId);
                } else if ("true".equals(item.getHasVideo())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(R.drawable.bg_play_video);
                }
                //设置点击事件
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);
            }

            @Override
            public int getItemCount() {
                return recommendHotels.size();
            }

            @Override
            public HotelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                int width = (DensityUtil2.getScreenWidth() - DimenHelper.getInstance().scaleWidth(42)) / 2;
                View itemView = View.inflate(context, R.layout.item_hotel_type_all, null);
                View v2 = itemView.findViewById(R.id.item_image);
                ViewGroup.LayoutParams params = v2.getLayoutParams();
                params.width = width;
                params.height = (int) (width * 0.6666667F);
                v2.setLayoutParams(params);

                return new HotelViewHolder(itemView);
            }
        });
        // Adds a centered "查看更多" link with an arrow drawable on its left. setCompoundDrawables
        // does not set bounds, so they are set here to the drawable's minimum size.
        TextView textView = new TextView(context);
        textView.setText("查看更多");
        textView.setTextColor(Color.parseColor("#999999"));
        Drawable drawable = context.getResources().getDrawable(R.drawable.dd_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setPadding(0, DensityUtil2.dip2px(context, 13), 0, DensityUtil2.dip2px(context, 19));
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.addView(textView, centerParams);
        // Inserted before the last child, so the link sits above the bottom gray strip. The
        // container holds title, list and strip (3 children), so index 2 places the link between
        // the list and the strip.
        commentWrapper.addView(rl, commentWrapper.getChildCount() - 1);
        // The id item_hotel_more sends the tap to the deep-link branch in clickListener.
        textView.setId(R.id.item_hotel_more);
        textView.setOnClickListener(clickListener);

        return commentWrapper;
    }

    /**
     * Builds the quick schedule block for the full layout. It holds a 10dp strip, a bold title,
     * then a row with an image, two lines of text to its right and a button at the right edge,
     * then another 10dp strip 15dp below.
     */
    private View buildQuickScheduleView() {
        BaseActivity context = baseActivity;
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.setOrientation(LinearLayout.VERTICAL);
        View borderView = new View(context);
        int height10Dp = DensityUtil2.dip2px(context, 10);
        borderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height10Dp));
        borderView.setBackgroundResource(R.color.dd_gray1);
        wrapper.addView(borderView);
        int padding = DensityUtil2.dip2px(context, 15);

        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText("快速查询可定档期");
        title.setPadding(padding, padding, 0, padding);

        RelativeLayout container = new RelativeLayout(context);
        container.setPadding(padding, 0, padding, 0);
        ImageView imageView = new ImageView(context);
        // The image needs its id before the text view's RIGHT_OF rule refers to it.
        imageView.setId(R.id.img_dateSelect);
        imageView.setImageResource(R.drawable.img_dateselect);
        container.addView(imageView);

        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(Color.BLACK);
        textView.setText("真实酒店档期\n金牌顾问一对一服务");
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_dateSelect);
        btnParams.leftMargin = DensityUtil2.dip2px(context, 10);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(btnParams);
        container.addView(textView);

        TextView scheduleBtn = new TextView(context);
        // With the id img_more, clickListener sends this button to the fixed event page, not to
        // the date screen.
        scheduleBtn.setId(R.id.img_more);
        scheduleBtn.setTextSize(12);
        scheduleBtn.setTextColor(Color.WHITE);
        int hpadding = DensityUtil2.dip2px(context, 16);
        int vpadding = DensityUtil2.dip2px(context, 7);
        scheduleBtn.setPadding(hpadding, vpadding, hpadding, vpadding);
        scheduleBtn.setBackgroundResource(R.drawable.btn_schedule);
        scheduleBtn.setText("查询档期");
        RelativeLayout.LayoutParams schedulePara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        schedulePara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        schedulePara.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(scheduleBtn, schedulePara);

        wrapper.addView(title);
        wrapper.addView(container);
        View borderView2 = new View(context);
        borderView2.setBackgroundResource(R.color.dd_gray1);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height10Dp);
        params3.topMargin = padding;
        wrapper.addView(borderView2, params3);

        scheduleBtn.setOnClickListener(clickListener);
        return wrapper;
    }

    /**
     * Builds the full layout's header from the same layout file as the tabbed header. It hides the
     * selling point, transit text, map image and feature tags, and uses a full-width pager with a
     * page counter.
     */
    private View buildHeaderView() {
        LinearLayout headerBanner = (LinearLayout) View.inflate(baseActivity, R.layout.banner_hotel_detail_header, null);

        ArrayList<HotelImgBean> headImages = (ArrayList<HotelImgBean>) hotelInfo.getHeadimages();

        // Without head images the pager is left unconfigured and the counter keeps its layout
        // text.
        if (headImages != null && headImages.size() > 0) {
            final ArrayList<String> images = new ArrayList<>();
            for (HotelImgBean headImage : headImages) {
                images.add(headImage.getImg());
            }

            final CustomerPagerContainer pagerContainer = headerBanner.findViewById(R.id.pager_container);

            int realWidth = DensityUtil2.getScreenWidth();
            // Height follows a 375:210 ratio with integer math. On a 1080-pixel screen, 210 × 1080
            // = 226800, and dividing by 375 gives 604 (the .8 is dropped).
            int realHeight = 210 * realWidth / 375;
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(images, headImages);

            pagerContainer.setContentSize(realWidth, realHeight)
                    .setPagerAdapter(imagePagerAdapter)
                    .showPager();

            final TextView pagerText = headerBanner.findViewById(R.id.pager_text);
            pagerText.setBackground(DrawableFactory.createShape(Color.WHITE, Color.WHITE, DensityUtil2.dip2px(baseActivity, 12)));
            // The counter starts at "1/n", and onPageSelected rewrites it with a one-based index,
            // so selecting page index 2 of 5 shows "3/5".
            pagerText.setText("1/" + images.size());

            pagerContainer.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    pagerText.setText((i + 1) + "/" + images.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }

        headerBanner.findViewById(R.id.title_desc).setVisibility(View.GONE);
        headerBanner.findViewById(R.id.txt_subway_des).setVisibility(View.GONE);
        headerBanner.findViewById(R.id.img_map).setVisibility(View.INVISIBLE);
        headerBanner.findViewById(R.id.ll_features).setVisibility(View.GONE);
        TextView txt_hotel_name = (TextView) headerBanner.findViewById(R.id.txt_hotel_name);
        txt_hotel_name.setText(hotelInfo.getName());
        TextView txt_hotel_type = (TextView) headerBanner.findViewById(R.id.txt_hotel_type);
        txt_hotel_type.setText(hotelInfo.getType());

        TextView txt_hotel_address = (TextView) headerBanner.findViewById(R.id.txt_hotel_address);
        txt_hotel_address.setText(hotelInfo.getAddress());

        //设置星级
        try {
            RatingBar ratingBar = (RatingBar) headerBanner.findViewById(R.id.rating_star);
            ratingBar.setRating(Float.parseFloat(hotelInfo.getStarlevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Same three targets as the tabbed header: the info screen, the phone sheet and the route
        // map.
        headerBanner.findViewById(R.id.item_details_info).setOnClickListener(clickListener);
        //设置底部服务监听
        headerBanner.findViewById(R.id.txt_phone).setOnClickListener(clickListener);
        headerBanner.findViewById(R.id.txt_map).setOnClickListener(clickListener);
        return headerBanner;
    }

    /**
     * Menu section for the tabbed layout, tagged "菜单". Each row shows the menu's name, a dish
     * count for some menu types and a price per table or per person. A tap opens the menu screen
     * with the row's position.
     */
    private void addMenuSection(DelegateAdapter delegateAdapter) {
        LinearLayout commentWrapper = buildSectionContainer();
        commentWrapper.setTag("菜单");
        TextView titleTextView = (TextView) commentWrapper.findViewById(R.id.txt_module_title);
        titleTextView.setText("婚宴菜单");

        RecyclerView recyclerView = ((RecyclerView) commentWrapper.findViewById(R.id.rv_list));
        recyclerView.setAdapter(new BaseRecyclerAdapter(menuArray, 3) {
            @Override
            public RecyclerView.ViewHolder onCreateItemHolder(Context context) {
                return new BaseViewHolder(View.inflate(context, R.layout.item_hotel_menu, null));
            }

            @Override
            public void onBindItemHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
                View itemView = baseViewHolder.itemView;
                TextView txt_wine = (TextView) itemView.findViewById(R.id.item_wine);
                TextView item_type = (TextView) itemView.findViewById(R.id.item_type);
                TextView item_price = (TextView) itemView.findViewById(R.id.item_price);
                View line = itemView.findViewById(R.id.img_line2);
                JSONObject wine = menuArray.getJSONObject(position);
                txt_wine.setText(wine.getString("name"));
                String type = wine.getString("type");
                int con = 0;
                JSONArray content = wine.getJSONArray("content");
                if (content != null && content.size() > 0) {
                    // Only types "2" and "0" are counted. The count is the sum, over the groups in
                    // the first content entry, of each group's item array size; groups of 4 and 6
                    // dishes give 10. A count of 0 leaves the type text unchanged.
                    if ("2".equals(type) || "0".equals(type)) {
                        JSONArray content2 = content.getJSONObject(0).getJSONArray("content");
                        for (int j = 0; j < content2.size(); j++) {
                            con += content2.getJSONObject(j).getJSONArray("content").size();
                        }
                    }
                    if (con > 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("包含");
                        builder.append(con);
                        int separator1 = builder.length();
                        builder.append("道菜品");
                        SpannableString span = new SpannableString(builder.toString());
                        // The red span runs from index 2 to the length right after the number, so
                        // it covers the count exactly. For 10, "包含" fills indices 0–1 and "10"
                        // fills 2–3.
                        span.setSpan(new ForegroundColorSpan(Color.RED), 2, separator1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        item_type.setText(span);
                    }
                }
                String unit;
                // Type "2" shows the divider and prices per person (位). Every other type hides it
                // and prices per table (桌); a price of 5888 then reads "¥5888/桌".
                if ("2".equals(type)) {
                    line.setVisibility(View.VISIBLE);
                    unit = "位";
                } else {
                    line.setVisibility(View.INVISIBLE);
                    unit = "桌";
                }
                item_price.setText("¥" + wine.getString("price") + "/" + unit);

                //添加事件
                itemView.setId(R.id.img_all_menu);
                // The row's id is replaced with img_all_menu and its position becomes the tag;
                // that click branch requires the tag to be an Integer.
                itemView.setTag(position);
                itemView.setOnClickListener(clickListener);
            }

        });
        DelegateAdapter.Adapter adapter = DelegateAdapter.simpleAdapter(commentWrapper);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Promotion section for the tabbed layout, tagged "优惠". It stacks up to three parts: a row for
     * the first activity, a list of member promotions, and an online pay row when isPay is "true".
     * A 10dp strip follows.
     */
    private void addPromotionSection(DelegateAdapter delegateAdapter) {
        List<JSONObject> activities = hotelInfo.getActivities();
        List<Promotions> promotions = hotelInfo.getPromotions();
        LinearLayout activityWrapper = new LinearLayout(baseActivity);
        activityWrapper.setTag("优惠");
        activityWrapper.setOrientation(LinearLayout.VERTICAL);
        activityWrapper.setPadding(0, DensityUtil2.dip2px(baseActivity, 15), 0, 0);
        ViewGroup.LayoutParams cParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activityWrapper.setLayoutParams(cParams);

        //优惠活动
        if (activities != null && activities.size() > 0) {
            // Only the first activity gets a row. Tapping it (id txt_check_more) opens the gift
            // screen with all activities.
            JSONObject activity = activities.get(0);
            //活动
            View promotionItem = buildActivityItemView();
            promotionItem.setId(R.id.txt_check_more);
            String icon = activity.getString("icon");

            // These ids (R.id.icon_image_view, R.id.biz_title) must stay equal to the ones buildActivityItemView assigns to the
            // icon and title.
            ImageView iconImageView = promotionItem.findViewById(R.id.icon_image_view);
            TextView title = promotionItem.findViewById(R.id.biz_title);
            TextView subTitle = promotionItem.findViewById(R.id.txt_module_title);
            // Icon codes pick the badge and the text. "2" and "3" use the activity's title, with
            // its first text line as subtitle; "1" and "4" use a fixed title and subtitle. Any
            // other code leaves the icon and the title empty.
            if ("2".equals(icon)) {
                iconImageView.setImageResource(R.drawable.badge_hotel_type5);
            }
            if ("3".equals(icon)) {
                iconImageView.setImageResource(R.drawable.dp_gift_package);
            }
            if ("1".equals(icon) || "4".equals(icon)) {
                iconImageView.setImageResource(R.drawable.badge_hotel_type4);
                title.setText("下单立享结婚大礼包");
                subTitle.setText("预定成功免费领取");
                subTitle.setVisibility(View.VISIBLE);
            }
            if ("3".equals(icon) || "2".equals(icon)) {
                title.setText(activity.getString("title"));
                subTitle.setVisibility(View.VISIBLE);
                JSONArray jsonArray = activity.getJSONArray("text");
                if (jsonArray != null && jsonArray.size() > 0) {
                    subTitle.setText(jsonArray.getString(0));
                }
            }


            activityWrapper.addView(promotionItem);
            promotionItem.setOnClickListener(clickListener);
        }
        //会员优惠
        if (promotions != null && promotions.size() > 0) {
            // Promotion rows use the shared row view with the id item_promotion. Binding tags each
            // row with its Promotions object for the click branch.
            BaseRecyclerAdapter promotionAdapter = new BaseRecyclerAdapter(promotions, 1) {
                @Override
                public RecyclerView.ViewHolder onCreateItemHolder(Context context) {
                    View itemView = buildActivityItemView();
                    itemView.setId(R.id.item_promotion);
                    return new BaseViewHolder(itemView);
                }

                @Override
                public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
                    Promotions promotion = promotions.get(position);
                    View itemView = holder.itemView;
                    ImageView iconImageView = itemView.findViewById(R.id.icon_image_view);
                    TextView title = itemView.findViewById(R.id.biz_title);
                    iconImageView.setImageResource(R.drawable.icon_promotion_list);
                    title.setText(promotion.getDetailText());

                    itemView.setTag(promotion);
                    itemView.setOnClickListener(clickListener);
                }
            };
            RecyclerView recyclerView = new RecyclerView(baseActivity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.isAutoMeasureEnabled();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(promotionAdapter);
            activityWrapper.addView(recyclerView);
        }
        //支付优惠
        JSONObject jsonObject = hotelInfo.getPay();

        // Only the exact string "true" adds the pay row, the same test that setupDefaultLayout
        // uses for the tab.
        String isPay = jsonObject.getString("isPay");
        if ("true".equals(isPay)) {

            // The cast holds because buildActivityItemView builds a RelativeLayout. The pay button
            // is added to it right-aligned, with the id item_pay_online.
            RelativeLayout payItem = (RelativeLayout) buildActivityItemView();
            ImageView iconImageView = payItem.findViewById(R.id.icon_image_view);
            TextView title = payItem.findViewById(R.id.biz_title);
            iconImageView.setImageResource(R.drawable.badge_hotel_pay);
            title.setText("在线支付");

            TextView payButton = new TextView(baseActivity);
            payButton.setId(R.id.item_pay_online);
            payButton.setTextSize(12);
            payButton.setTextColor(Color.WHITE);
            payButton.setText("付款");
            int padding = DensityUtil2.dip2px(baseActivity, 15);
            payButton.setBackgroundResource(R.drawable.btn_hotel_pay);
            int vpadding = DensityUtil2.dip2px(baseActivity, 7);
            payButton.setPadding(padding, vpadding, padding, vpadding);
            payButton.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            para.addRule(RelativeLayout.CENTER_VERTICAL);
            payItem.addView(payButton, para);
            activityWrapper.addView(payItem);
            payButton.setOnClickListener(clickListener);
        }

        // Closing strip, 10dp tall with an 8dp top margin, separating the promotions from the next
        // section.
        View borderView = new View(baseActivity);
        borderView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(baseActivity, 10));
        aParams.topMargin = DensityUtil2.dip2px(baseActivity, 8);
        borderView.setLayoutParams(aParams);
        activityWrapper.addView(borderView);

        DelegateAdapter.Adapter adapter = DelegateAdapter.simpleAdapter(activityWrapper);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * One-item section that holds all comments. It starts with a placeholder "我要评论" button. When
     * the comment request fills comments and notifies, the rebind removes the button and attaches
     * a comment list, once.
     */
    private void addCommentSection() {
        commentAdapter = new DelegateAdapter.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each new holder gets a fresh section shell tagged "评论", which the scroll
                // listener maps to the comment tab.
                LinearLayout commentWrapper = buildSectionContainer();
                commentWrapper.setTag("评论");
                TextView titleTextView = (TextView) commentWrapper.findViewById(R.id.txt_module_title);
                titleTextView.setText("用户评论");

                return new BaseViewHolder(commentWrapper);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewGroup itemView = (ViewGroup) holder.itemView;
                if (comments.size() > 0) {
                    final RecyclerView commentList = itemView.findViewById(R.id.rv_list);
                    // An attached adapter means the list is already set up. Returning here keeps
                    // later rebinds from adding adapters or layout listeners again.
                    if (commentList.getAdapter() != null) {
                        return;
                    }

                    // Removes the placeholder button before the list is shown, so the section
                    // holds the title, the list and the strip.
                    itemView.removeView(itemView.findViewById(R.id.txt_comment));

                    commentList.setPadding(0, 0, 0, 0);
                    commentList.setAdapter(new BaseRecyclerAdapter(comments, 2) {
                        @Override
                        public RecyclerView.ViewHolder onCreateItemHolder(Context context) {
                            View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_wedding_comment, null);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(layoutParams);
                            view.setId(R.id.item_comment);
                            return new BaseViewHolder(view);
                        }

                        @Override
                        public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
                            View itemView = holder.itemView;
                            Context context = itemView.getContext();
                            final WeddingCommentBean item = comments.get(position);

                            LinearLayout pictures = (LinearLayout) itemView.findViewById(R.id.photo_wrapper);
                            if (item.getImageArr() != null && item.getImageArr().size() > 0) {
                                // Up to three pictures share the row width less 65dp, with 8dp
                                // gaps. On a 1080-pixel screen at density 3, 65dp is 195 px,
                                // leaving 885. Two gaps of 24 px leave 837, so each square image
                                // is 279 px.
                                final int realCount = Math.min(item.getImageArr().size(), 3);
                                pictures.setVisibility(View.VISIBLE);
                                int width = DensityUtil2.getScreenWidth() - DensityUtil2.dip2px(context, 65);
                                int margin = DensityUtil2.dip2px(context, 8);
                                int imageWidth = (width - 2 * margin) / 3;
                                for (int i1 = 0; i1 < realCount; i1++) {
                                    ImageView imageView = new ImageView(context);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
                                    pictures.addView(imageView);

                                    final int imageIndex = i1;
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // Opens the image viewer with all of the comment's
                                            // image urls, starting at the tapped index, even
                                            // though the row shows at most three.
                                            final Intent leadIntent = new Intent(baseActivity, SimpleImageActivity.class);
                                            leadIntent.putStringArrayListExtra("urls", item.getImageArr());
                                            leadIntent.putExtra("startIndex", imageIndex);
                                            jumpActivity(leadIntent);

                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    String imageUrl1 = item.getImageArr().get(i1);
                                    ImageLoader3.getInstance().displayImage(imageView, imageUrl1);
                                    // Spacers go only between images: three images get two spacers
                                    // and one image gets none.
                                    if (i1 != realCount - 1) {
                                        View view = new View(context);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin, imageWidth);
                                        pictures.addView(view, layoutParams);
                                    }
                                }
                            } else {
                                pictures.setVisibility(View.GONE);
                            }
                            String icon = item.getUser_avatar();
                            ImageView imageView = itemView.findViewById(R.id.img_head);
                            ImageLoader3.getInstance().displayImage(imageView, icon);
                            TextView txt_name = itemView.findViewById(R.id.txt_name);
                            // An empty user name falls back to a fixed display name. The score is
                            // parsed by ServicePhoneProvider.parseFloat before it is set on the
                            // rating bar.
                            txt_name.setText(TextUtils.isEmpty(item.getUser_name()) ? "喜宴汇用户" : item.getUser_name());
                            RatingBar rb = itemView.findViewById(R.id.rb_score);
                            rb.setRating(ServicePhoneProvider.parseFloat(item.getMain_score()));
                            TextView commentTextView = (TextView) itemView.findViewById(R.id.comment_text_view);
                            commentTextView.setText(item.getContent());
                            // Rows get the id item_comment in onCreateItemHolder, so a tap opens
                            // the full comment list.
                            itemView.setOnClickListener(clickListener);

                        }
                    });
                    //用于查看更多
                    commentList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Once the list has laid out at least one row, the last visible row
                            // gets the item_comment id and listener. The observer then removes
                            // itself, so it runs only once.
                            int count = commentList.getChildCount();
                            if (count > 0) {
                                View lastView = commentList.getChildAt(count - 1);
                                lastView.setId(R.id.item_comment);
                                lastView.setOnClickListener(clickListener);
                                commentList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                } else {

                    // The placeholder is added only once; a rebind while it exists returns early.
                    View view = itemView.findViewById(R.id.txt_comment);
                    if (view != null) {
                        return;
                    }
                    TextView commentButton = new TextView(baseActivity);
                    commentButton.setBackgroundResource(R.drawable.bg_btn_comment);
                    commentButton.setTextSize(14);
                    commentButton.setText("我要评论");
                    commentButton.setTextColor(Color.parseColor("#e83123"));
                    commentButton.setGravity(Gravity.CENTER);
                    int paddingWidth = DensityUtil2.dip2px(baseActivity, 59);
                    int margin12 = DensityUtil2.dip2px(baseActivity, 12);
                    int margin30 = DensityUtil2.dip2px(baseActivity, 30);
                    commentButton.setPadding(paddingWidth, margin12, paddingWidth, margin12);

                    LinearLayout.LayoutParams commentButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    commentButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
                    commentButtonParams.bottomMargin = margin30;
                    commentButtonParams.topMargin = margin30;
                    // Index 1 places the button between the title and the still-empty list.
                    itemView.addView(commentButton, 1, commentButtonParams);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    commentButton.setId(R.id.txt_comment);
                    commentButton.setOnClickListener(clickListener);
                }
            }

            @Override
            public int getItemCount() {
                // The whole section is one view holder, so the count is always 1.
                return 1;
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {

                // A plain LinearLayoutHelper lets this one-item adapter stack in the
                // VirtualLayoutManager like the simple adapters around it.
                return new LinearLayoutHelper();
            }
        };
        // Adds to whichever delegateAdapter is current, so that adapter must already exist; both
        // layout methods create it before calling this.
        delegateAdapter.addAdapter(commentAdapter);
    }

    /**
     * Adds the hotel to favorites. Codes "1" and "-1" both count as success: the flag, FlagStore
     * and icon are updated and the cached user counters rise by one. The server message is shown
     * whatever the code; a request error shows a fixed failure toast.
     */
    private void addFavorite() {

        ApiEndpoints.favoriteService.addFavorite(hotelId, "hotel", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel responseData) throws Exception {
                        String code = responseData.getCode();

                        if ("1".equals(code) || "-1".equals(code)) {
                            Analytics.instance.logFavorite("" + hotelInfo.getId(), hotelInfo.getName(), "1");
                            setFavorite(true);
                            FlagStore.setFlag(hotelInfo.getId(), true);
                            refreshFavoriteIcon();
                            UserInfoCacheBean userInfoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                            // The counters are strings in the cached user info under tag "51".
                            // Each is parsed, incremented and written back, so "7" becomes "8".
                            userInfoCacheBean.setAll_count(String.valueOf(ServicePhoneProvider.parseInt(userInfoCacheBean.getAll_count()) + 1));
                            userInfoCacheBean.setFavoriteCount(String.valueOf(ServicePhoneProvider.parseInt(userInfoCacheBean.getFavoriteCount()) + 1));
                        }

                        showToast(responseData.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showToast("收藏失败");
                    }
                });
    }

    /**
     * Removes the favorite. Only code "1" counts as success: it clears the flag, updates FlagStore
     * and the icon, and lowers both cached counters by one, for example from "8" to "7".
     */
    private void cancelFavorite() {
        ApiEndpoints.favoriteService.removeFavorite(hotelId, "hotel")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel responseData) throws Exception {
                        String code = responseData.getCode();
                        if ("1".equals(code)) {
                            setFavorite(false);
                            FlagStore.setFlag(hotelInfo.getId(), false);
                            refreshFavoriteIcon();
                            UserInfoCacheBean userInfoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                            userInfoCacheBean.setAll_count(String.valueOf(ServicePhoneProvider.parseInt(userInfoCacheBean.getAll_count()) - 1));
                            userInfoCacheBean.setFavoriteCount(String.valueOf(ServicePhoneProvider.parseInt(userInfoCacheBean.getFavoriteCount()) - 1));
                        }
                        showToast(responseData.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showToast("取消收藏失败");
                    }
                });
    }

    /**
     * Hall section for the tabbed layout, tagged "宴会厅". Each row shows the hall image, name and
     * characteristic, a capacity line, and VR or video badges.
     */
    private void addHallSection(DelegateAdapter delegateAdapter) {
        LinearLayout commentWrapper = buildSectionContainer();
        commentWrapper.setTag("宴会厅");
        TextView titleTextView = (TextView) commentWrapper.findViewById(R.id.txt_module_title);
        titleTextView.setText("宴会厅");

        RecyclerView recyclerView = ((RecyclerView) commentWrapper.findViewById(R.id.rv_list));
        recyclerView.setAdapter(new BaseRecyclerAdapter(halls, 3) {
            @Override
            public RecyclerView.ViewHolder onCreateItemHolder(Context context) {
                View itemView = View.inflate(context, R.layout.item_wedding_hall, null);
                return new BaseViewHolder(itemView);
            }

            @Override
            public void onBindItemHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
                Hall item = halls.get(position);
                View itemView = baseViewHolder.itemView;
                RoundedImageView picView = (RoundedImageView) itemView.findViewById(R.id.item_image);
                TextView titleTextView = (TextView) itemView.findViewById(R.id.hall_title);
                TextView featuresTextView = (TextView) itemView.findViewById(androidx.core.R.id.text);
                TextView descTextView = (TextView) itemView.findViewById(androidx.core.R.id.text2);
                View txt_all = itemView.findViewById(R.id.txt_all);
                View imageView_sd = itemView.findViewById(R.id.item_image_type_imageview_sd);
                View imageView_video = itemView.findViewById(R.id.item_image_type_imageview_video);

                ViewGroup.LayoutParams cParams = picView.getLayoutParams();
                // The height is two thirds of the width in the image's layout params, so a 300 px
                // width gives 200 px. The params object is changed in place.
                cParams.height = (int) (cParams.width * 0.6666667F);

                String image = item.getImageUrl();
                ImageLoader3.getInstance().displayImage(picView, image);
                titleTextView.setText(item.getName());
                featuresTextView.setText(item.getCharacteristic());
                // The capacity text lists the tables, then the ceiling height unless it is "0",
                // then the pillar code "1" or "2". 30 tables, height "6" and pillar "2" give
                // "可容纳30桌 层高6m 无立柱". Other pillar codes add nothing.
                StringBuilder b = new StringBuilder();
                b.append("可容纳");
                b.append(item.getMaxDeskCount());
                b.append("桌 ");
                if (!"0".equals(item.getHeight())) {
                    b.append("层高");
                    b.append(item.getHeight());
                    b.append("m ");
                }

                if ("1".equals(item.getHavePillar())) {
                    b.append("有立柱");
                }
                if ("2".equals(item.getHavePillar())) {
                    b.append("无立柱");
                }
                descTextView.setText(b);

                //先隐藏
                imageView_sd.setVisibility(View.INVISIBLE);
                imageView_video.setVisibility(View.INVISIBLE);
                if ("true".equals(item.getHasVR()) && "true".equals(item.getHasVideo())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_video.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(badgeResId);
                    imageView_video.setBackgroundResource(R.drawable.bg_play_video);
                } else if ("true".equals(item.getHasVR())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(badgeResId);
                } else if ("true".equals(item.getHasVideo())) {
                    imageView_sd.setVisibility(View.VISIBLE);
                    imageView_sd.setBackgroundResource(R.drawable.bg_play_video);
                }

                // The txt_all link inside the row goes to the date screen. The row itself gets the
                // id txt_hall_all and its position as tag, and opens the hall fragment.
                txt_all.setOnClickListener(clickListener);
                itemView.setId(R.id.txt_hall_all);
                itemView.setTag(position);
                itemView.setOnClickListener(clickListener);
            }

        });
        DelegateAdapter.Adapter adapter = DelegateAdapter.simpleAdapter(commentWrapper);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Builds the sticky tab bar and keeps it in sync both ways. Tapping a tab scrolls to its
     * section, and a user scroll moves the tab highlight to the section under the bar.
     */
    private void addStickyTabs(DelegateAdapter delegateAdapter, final List<String> tabTitles) {
        final TabLayout tabLayout = (TabLayout) View.inflate(baseActivity, R.layout.item_sticky_tab, null);
        //去掉可滚动tab的最小宽度
        try {
            // Sets TabLayout's private minimum scrollable tab width to 0 through reflection, so
            // short labels are not padded to the default width. If the field does not exist in the
            // TabLayout in use, the exception is logged and the default width stays.
            Field declaredField = tabLayout.getClass().getDeclaredField("mScrollableTabMinWidth");
            declaredField.setAccessible(true);
            declaredField.set(tabLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#e83123"));
        //设置tab为可滚动模式
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }

        int size = DimenHelper.getInstance().scaleWidth(20);
        TabLayoutUtils.setIndicatorMargin(tabLayout, size, size);

        // The bar is a RelativeLayout with a full-width white TextView behind a horizontally
        // centered TabLayout, both topHeight tall. The centered tabs therefore sit on a white band
        // across the screen.
        final RelativeLayout rl = new RelativeLayout(baseActivity);
        final int topHeight = DimenHelper.getInstance().scaleHeight(39);
        TextView textView = new TextView(baseActivity);
        textView.setBackgroundColor(Color.WHITE);
        rl.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight));
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, topHeight);
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.addView(tabLayout, centerParams);
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The scroll listener recognizes the bar by this tag.
        rl.setTag("STICKVIEW");

        // StickyLayoutHelper pins this adapter's view once it reaches the top.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(rl, new StickyLayoutHelper()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            // Evaluated when this listener is created, right after the sticky adapter is added, so
            // it counts the adapters before the first section: 2, the header and the bar. Tab 1
            // then scrolls to position 3.
            int adapterOffset = delegateAdapter.getAdaptersCount();

            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition() + adapterOffset;
                // Places the section's top one pixel less than the bar height from the top, so it
                // starts just under the pinned bar. This jump does not enter a dragging or
                // settling state, so the scroll listener below does not move the tab.
                layoutManager.scrollToPositionWithOffset(position, rl.getHeight() - 1);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

        });

        // Moves the tab highlight while the user scrolls. lastIndex remembers the highlighted tab,
        // so setScrollPosition runs only on a change.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastIndex = 0;
            boolean isScrolling = false;
            VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only dragging and settling count as scrolling. Jumps from tab taps leave the
                // flag false, so they do not move the highlight.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling = true;
                } else {
                    isScrolling = false;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // The bar counts as pinned when the last child is the view tagged as the sticky
                // bar. A last child with any other String tag means it is not, and the title is
                // hidden. Children without a String tag change nothing.
                View lastView = recyclerView1.getChildAt(recyclerView1.getChildCount() - 1);
                Object o = lastView.getTag();
                if (o != null && (o instanceof String)) {
                    // Compared by reference. It matches because the tag is set from the same
                    // string literal in this class, and Java interns string literals.
                    if ("STICKVIEW" == ((String) o)) {
                        if (isScrolling) {
                            // Scrolling down: once the first visible view's bottom is at or above
                            // the bar's bottom edge, the next view's tag names the section now
                            // under the bar, and its index becomes the highlighted tab.
                            if (dy > 0) {
                                int position = layoutManager.findFirstVisibleItemPosition();

                                View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                                if (firstView != null && firstView.getBottom() <= lastView.getHeight()) {
                                    View nextView = layoutManager.findViewByPosition(position + 1);
                                    if (nextView.getTag() != null) {
                                        String title = (String) nextView.getTag();
                                        int index = tabTitles.indexOf(title);
                                        if (lastIndex != index) {
                                            lastIndex = index;
                                            tabLayout.setScrollPosition(lastIndex, 0f, true);
                                        }
                                        // The recommendation section has no tab, so reaching it
                                        // hides the bar; any other section shows the bar again.
                                        if ("推荐".equals(title)) {
                                            lastView.setVisibility(View.INVISIBLE);
                                        } else {
                                            lastView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // Scrolling up: when the first visible view's bottom drops below the
                            // bar height and that view has a tag, its section is highlighted
                            // again.
                            if (dy < 0) {
                                View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                                if (firstView.getBottom() > lastView.getHeight() && firstView.getTag() != null) {
                                    String title = (String) firstView.getTag();
                                    int index = tabTitles.indexOf(title);
                                    if (lastIndex != index) {
                                        lastIndex = index;
                                        tabLayout.setScrollPosition(lastIndex, 0f, true);
                                    }
                                    if ("推荐".equals(title)) {
                                        lastView.setVisibility(View.INVISIBLE);
                                    } else {
                                        lastView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        // The title text is shown while the bar is pinned.
                        if (titleView.getVisibility() == View.INVISIBLE) {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    } else {

                        if (titleView.getVisibility() == View.VISIBLE) {
                            titleView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Vertical divider using the divider_vertical drawable; it is added as each section list's
     * first decoration.
     */
    private DividerItemDecoration createDivider(Context context) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.divider_vertical));
        return dividerItemDecoration;
    }

    /**
     * Builds the shared promotion row: icon, then a title with a subtitle that stays GONE until a
     * caller shows it, plus an arrow aligned to the right. Callers find the icon and title by the
     * ids (R.id.icon_image_view, R.id.biz_title) set here.
     */
    private View buildActivityItemView() {
        // The row is padded 12dp on the left, 15dp on the right and 5dp at top and bottom.
        BaseActivity context = baseActivity;

        RelativeLayout promotionItem = new RelativeLayout(context);
        int height = DensityUtil2.dip2px(baseActivity, 5);
        int padding = DensityUtil2.dip2px(baseActivity, 15);
        promotionItem.setPadding(DensityUtil2.dip2px(baseActivity, 12), height, padding, height);
        //活动前面的图标
        ImageView iconImageView = new ImageView(baseActivity);
        iconImageView.setId(R.id.icon_image_view);
        RelativeLayout.LayoutParams iconPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconPara.addRule(RelativeLayout.CENTER_VERTICAL);
        promotionItem.addView(iconImageView, iconPara);
        //箭头
        int length12Dp = DensityUtil2.dip2px(context, 12);
        RelativeLayout.LayoutParams arrowPara = new RelativeLayout.LayoutParams(length12Dp, length12Dp);
        ImageView arrow = new ImageView(baseActivity);
        arrow.setImageResource(R.drawable.detail_arrow);
        // The arrow drawable is rotated 180 degrees and sits vertically centered at the right
        // edge.
        arrow.setRotation(180);
        arrowPara.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        promotionItem.addView(arrow, arrowPara);
        //中间
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llt = new LinearLayout(baseActivity);
        llt.setOrientation(LinearLayout.VERTICAL);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text column is placed right of the icon by the icon's id, vertically centered, with
        // a scaled 9-unit margin.
        lp2.addRule(RelativeLayout.RIGHT_OF, R.id.icon_image_view);
        lp2.leftMargin = DimenHelper.getInstance().scaleWidth(9);
        promotionItem.addView(llt, lp2);
        TextView textView = new TextView(baseActivity);
        textView.setId(R.id.biz_title);
        textView.setTextColor(Color.BLACK);
        TextStyleUtils.setTextSize(textView, 12);
        llt.addView(textView);

        TextView sutb = new TextView(baseActivity);
        // The subtitle reuses the id txt_module_title; addPromotionSection looks it up by that id
        // to set its text and show it.
        sutb.setId(R.id.txt_module_title);
        sutb.setTextColor(Color.parseColor("#666666"));
        TextStyleUtils.setTextSize(sutb, 10);
        llt.addView(sutb);
        sutb.setVisibility(View.GONE);

        return promotionItem;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops this hotel's FlagStore entry when the screen is destroyed.
        super.onDestroy();
        if (hotelInfo != null) {
            FlagStore.removeFlag(hotelInfo.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the shared flag on each resume and redraws the icon. Before the details arrive
        // hotelInfo is null and nothing changes.
        if (hotelInfo != null) {
            setFavorite(FlagStore.getFlag(hotelInfo.getId()));
            refreshFavoriteIcon();
        }
    }

    /**
     * Full-width page adapter for the full layout's header. Pages are plain images from the url
     * list, and a tap opens the gallery with the full head image list and the page position.
     */
    class ImagePagerAdapter extends PagerAdapter {
        ArrayList<String> images;
        private ArrayList<HotelImgBean> headImages;

        public ImagePagerAdapter(ArrayList<String> images, ArrayList<HotelImgBean> headImages) {
            this.images = images;
            this.headImages = headImages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = images.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader3.getInstance().displayImage(imageView, imageUrl);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(baseActivity, SecondHotelDetailImageActivity.class);
                    intent.putExtra("headImages", headImages);
                    intent.putExtra("pos", position);
                    intent.putExtra("hotel_id", hotelInfo.getId());
                    intent.putExtra("name", hotelInfo.getName());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // A page's identity is the ImageView returned from instantiateItem.
            return view == o;
        }
    }

    /**
     * Caches the views of one recommendation grid cell inflated from item_hotel_type_all. The
     * title comes from item_wine and the type line from txt_module_title, ids also used by other
     * row layouts in this class.
     */
    class HotelViewHolder extends BaseViewHolder {
        private final TextView titleView;
        private final RoundedImageView coverImage;
        private final View vrBadge;
        private final View videoBadge;
        private final TextView priceView;
        private final RatingBar ratingBar;
        private final TextView regionView;
        private final TextView typeView;

        public HotelViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_wine);
            coverImage = (RoundedImageView) view.findViewById(R.id.item_image);
            vrBadge = view.findViewById(R.id.item_image_type_imageview_sd);
            videoBadge = view.findViewById(R.id.item_image_type_imageview_video);
            priceView = (TextView) view.findViewById(R.id.item_price);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_score);
            regionView = (TextView) view.findViewById(androidx.core.R.id.text2);
            typeView = (TextView) view.findViewById(R.id.txt_module_title);
        }
    }

}
