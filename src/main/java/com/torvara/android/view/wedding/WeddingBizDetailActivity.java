/*
 * Shows one wedding-photography business: on start it fires five requests together (detail,
 * series, two works lists, comments), zips the replies into one ordered item list and renders it
 * in a multi-type RecyclerView whose first row is the header. While building that list it records
 * in tabIndexMap the row index of each section title, and renderItems turns those keys into tabs
 * that scroll back to their rows. The load also copies detail fields into bizDetail, which the
 * map, phone, booking, favorite, comment and share handlers read later. Scrolling past the header
 * swaps the top bar style and reveals the tabs.
 */
package com.torvara.android.view.wedding;



import unnamed.EventBus;
import unnamed.AppEnvironment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.BaseActivity;
import com.torvara.android.BaseApplication;
import unnamed.BaseFragment2;
import com.torvara.android.R;
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;
import com.torvara.android.util.Analytics;
import unnamed.ResultCallback3;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.model.wedding.WeddingBizBranch;
import com.torvara.android.model.wedding.WeddingBizDetailModel;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.model.wedding.WeddingCommentBean;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.BigImageView;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.GiftCallback;
import com.torvara.android.view.card.CouponDialogActivity;
import com.torvara.android.view.card.GiftDialogActivity;
import com.torvara.android.view.hotel.RouteNewActvity;
import com.torvara.android.view.order.OrderSuccessFragment;
import com.torvara.android.view.profile.order.AppointmentHelper;
import com.torvara.android.widget.DxlDropDownListView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlTopControllerViewNew;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.MyRelativeLayout;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.ItemViewBinder;

import unnamed.ActionSheetDialog;
import unnamed.BaseHeaderHolder;
import unnamed.BaseImageBinder;
import unnamed.BaseImageHolder;
import unnamed.BaseSeriesHolder;
import unnamed.BaseViewHolder;
import unnamed.RequestError;
import unnamed.TipType;
import unnamed.DensityUtil2;
import unnamed.DrawableFactory;
import unnamed.ApiEndpoints;
import unnamed.ParamSigner;
import unnamed.DynamicPermissionsHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.AppPage;
import unnamed.WeddingCommentParser;

/**
 * Serves as the click listener for header and bottom-bar views and as the item-click listener of
 * the list view; every handler reads bizId and the bizDetail model, so most actions only carry
 * useful data once loadBizDetail has delivered its result.
 */
public class WeddingBizDetailActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener{
    // UI组件
    private RecyclerView recycler;
    /**
     * Set to this in initView; the section-title click handler reads it instead of the binder's
     * own context.
     */
    private Context context;
    private MyRelativeLayout rootLayout;
    private TabLayout tabLayout;
    private View tabShadow;
    private DxlTopControllerViewNew topController;
    private DxlDropDownListView listView;
    // 数据
    private WeddingBizWorksCacheBean worksCache;
    /**
     * Business id taken from the "biz_id" intent extra; it keys every request, analytics parameter
     * and the extras passed to child screens.
     */
    private String bizId;
    /**
     * Created empty in initView so handlers never see null; the map step of loadBizDetail fills
     * id, name, coordinates, address, phone, web URL and logo, and header binding sets the
     * favorite flag.
     */
    private WeddingBizDetailModel bizDetail;
    /**
     * Total series count reported by the latest series page; updateSeriesList compares it with
     * seriesList.size() to decide when paging is finished.
     */
    private int seriesTotal;
    /**
     * Backing list of WorksAdapter; the adapter keeps this same list, so additions here show after
     * notifyDataSetChanged.
     */
    private ArrayList<WeddingBizWorksModel> worksList = new ArrayList<WeddingBizWorksModel>();
    /**
     * Accumulates series across pages in loadSeriesPage; onItemClick indexes into it by list
     * position minus header count.
     */
    private ArrayList<WeddingSeriesModel> seriesList = new ArrayList<WeddingSeriesModel>();
    // 适配器
    private SeriesAdapter seriesAdapter;
    private WorksAdapter worksAdapter;
    private ImageListAdapter commentAdapter;
    // 头视图
    private View headerView;
    private ArrayList<String> headerImages;
    // 其他
    private DisplayImageOptions imageOptions;
    private String bizLogoUrl;
    private View headerRoot;
    private ArrayList<String> contentPaths;
    private Bitmap shareBitmap;
    /**
     * The first RecyclerView child seen by the scroll listener, captured once and then used as the
     * reference for how far the page has scrolled.
     */
    private View scrollAnchorView;
    /**
     * Only torn down in onDestroy, and only when listLoaderListener is non-null, so the hub is
     * touched at exit only if a listener was registered.
     */
    private ObserverHub listLoader;
    private ObserverHub.Listener listLoaderListener;
    private HeaderBinder headerBinder;
    /**
     * Raw list of up to two lists of works JSON: the plain works first, then the customer-photo
     * works, each present only when non-empty. It is the single item behind the gallery row, and
     * its size becomes "tab_count" for WorksListFragment.
     */
    private List worksGroups = new ArrayList<>();
    /**
     * Maps a tab label to the adapter index of its section-title row. Insertion order is kept,
     * which is why the tabs appear in the same order as the sections in the list.
     */
    LinkedHashMap<String, Integer> tabIndexMap = new LinkedHashMap<>();
    /**
     * Only the value 0 enables the series paths in onItemClick, updateSeriesList and
     * loadSeriesPage.
     */
    private int selectedTab = 0;
    /**
     * Holds the subscription of the zipped detail load so onDestroy can dispose it and no result
     * reaches a destroyed screen.
     */
    private Disposable detailDisposable;
    /**
     * Top-bar listener; it is attached only in header binding when the detail carries
     * "isCollected", so the back, share and favorite buttons respond only after that point.
     */
    private DxlTopControllerViewNew.OnTitleControllerListener titleListener = new DxlTopControllerViewNew.OnTitleControllerListener() {
        @Override
        public void onRight02Click() {
            String eventId = "SheYingDetailSJ_Share";
            Analytics.track(WeddingBizDetailActivity.this, "婚纱摄影商家底板页", eventId, "分享");
            showShareDialog();
        }

        @Override
        public void onBackClick() {
            finishActivity();
        }

        @Override
        public void onRight01Click() {
            String eventId = "B_HunSha_DetailSJ_ShouCang";
            Analytics.track(WeddingBizDetailActivity.this, "婚纱摄影商家底板页", eventId, "收藏");
            LoginHelper.requireLogin(WeddingBizDetailActivity.this, new LoginCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        toggleFavorite();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };
    private boolean hasMoreSeries = true;
    private boolean hasMoreWorks = true;
    /**
     * Number of series pages received; loadSeriesPage multiplies it by 10 for the request offset
     * and advances it when each response arrives.
     */
    private int pageIndex = 0;


    /**
     * Opens the shared share sheet with parameters built from bizId; the tapped item's view tag is
     * read as the platform key and handed to shareToPlatform.
     */
    private void showShareDialog() {
        ShareManager shareManager =  ShareManager.getInstance();
        shareManager.showShareDialog(this, new SharParamter().getData(bizId, "", this), new ShareItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = String.valueOf(view.getTag());
                shareToPlatform(name);
            }
        });
    }

    /**
     * Opens the web chat page in BaseWebViewActivity behind the login gate, with an empty title, a
     * consult-page statistic model and the title's right icon hidden.
     */
    private void openOnlineChat() {
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onResult(boolean success) {
                Intent intent = new Intent(WeddingBizDetailActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url",
                        "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
                intent.putExtra("title", "");
                intent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                intent.putExtra("titleRightIconShow", false);
                jumpActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Screen statistic model pairs the photography-detail page constant with the current
        // business id.
        return new StatModel(AppPage.P_SheYing_Detail, bizId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        context = this;
        // Created before any view is wired so click handlers reading bizDetail never hit null
        // before the load finishes.
        bizDetail = new WeddingBizDetailModel();
        bizId = getIntent().getStringExtra("biz_id");
        setContentView(R.layout.activity_wedding_biz_detail);

        // Must run before any click that uses mDynamicPermissionsHelp, that is the phone and
        // online-consult buttons.
        initDynamicPermissionsHelp();

        recycler = (RecyclerView) findViewById(R.id.recycler);
        rootLayout = (MyRelativeLayout) findViewById(R.id.root_layout);
        // The root layout's own initView is called right after lookup, before the recycler and top
        // bar are configured.
        rootLayout.initView();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabShadow = findViewById(R.id.tab_shadow);
        topController = (DxlTopControllerViewNew) findViewById(R.id.top_controller);
        topController.setNormalLeftViewResId(R.drawable.icon_title_back);
        topController.setTransLeftViewResId(R.drawable.icon_title_back);
        topController.setNormalRight02ViewResId(R.drawable.icon_title_share);
        topController.setTransRight02ViewResId(R.drawable.icon_title_share);
        topController.setNormalRight01ViewResId(R.drawable.icon_title_fav_normal);
        topController.setTransRight01ViewResId(R.drawable.icon_title_fav_normal);
        // The bar starts in its transparent style because the list opens at the header; the scroll
        // listener in renderItems switches to the normal style and back.
        topController.setNormalRes(false);
        topController.notifyViewBackground();
        // 挡住zhexian
        topController.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        TextView phoneHeader = (TextView) findViewById(R.id.phone_header);
        int cornerRadius = DensityUtil2.dpToPx(this, 6);
        // Red rounded background with a 6dp corner radius converted to pixels for this screen's
        // density.
        GradientDrawable background = DrawableFactory.create(Color.parseColor("#e83123"), 0, cornerRadius);
        phoneHeader.setBackground(background);
        phoneHeader.setText("预约看店");
        // Pairs with the unregister in onDestroy.
        EventBus.getInstance("activity_exorder").register(finishListener);
        // Started last, after all views exist, because its result is rendered straight into
        // recycler, tabLayout and topController.
        loadBizDetail();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // eventId and label are reassigned by whichever case matches; paramsMap always carries
        // bizId as "itemId" for the tracked events.
        String eventId = "";
        String label = "";
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("itemId",bizId);
        switch (v.getId()) {
            case R.id.address_text:
                eventId = "B_HunSha_DetailSJ_Map";
                label = "婚纱商家底板页_地图";
                Analytics.track(this, "婚纱摄影商家底板页", eventId, label, paramsMap);
                Intent intent = new Intent(this, RouteNewActvity.class);
                intent.putExtra("longitudeStr", bizDetail.getLongitude());
                intent.putExtra("latitudeStr", bizDetail.getLatitude());
                intent.putExtra("name", bizDetail.getName());
                intent.putExtra("address", bizDetail.getAddress());
                intent.putExtra("fromIn", "2");
                intent.putExtra("branches", bizDetail.getBizBranchs());
                jumpActivity(intent);
                break;
            
            // No break here: phone_button falls through into phone_text, so both views log the
            // same events and request the same permission.
            case R.id.phone_button:

            case R.id.phone_text:
                eventId = "B_HunSha_DetailSJ_Phone";
                label = "Phone";
                Analytics.track(this, "婚纱摄影商家底板页", eventId, label, paramsMap);
                Analytics.instance.logEvent("5", bizId, "");

                // The phone action only proceeds on grant, because callBusiness fires an
                // ACTION_CALL intent that dials directly; on denial nothing happens.
                mDynamicPermissionsHelp.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        callBusiness();
                    }

                    @Override
                    public void onDenied() {

                    }
                });

                break;

            case R.id.phone_header:
                bookAppointment();
                break;

            case R.id.appointment_btn:
                eventId = "B_HunSha_DetailSJ_ZhiFu";
                label = "婚纱商家底板页_支付";
                Analytics.track(this, "婚纱商家底板页", eventId, label, paramsMap);
                // This progress indicator is dismissed only by the AppointmentHelper callback's
                // onSuccess or onFailure.
                showProgress("");

                // 婚纱商家支付
                AppointmentHelper.getInstance().setCallback(new AppointmentHelper.Callback() {
                    @Override
                    public void onSuccess() {
                        dismissProgress();
                    }

                    @Override
                    public void onFailure() {
                        dismissProgress();
                    }

                    @Override
                    public void jumpActivity(Class activity) {
                        WeddingBizDetailActivity.this.jumpActivity(activity);
                    }

                    @Override
                    public void showToast(String msg) {
                        WeddingBizDetailActivity.this.showToast(msg);
                    }
                });

                AppointmentModel appointmentModel = new AppointmentModel();
                appointmentModel.setBizID(bizDetail.getId());
                appointmentModel.setBizName(bizDetail.getName());
                appointmentModel.setEntityType("wedding");

                String serviceType = "wedding";
                // Starts the payment/booking flow with a model holding only id, name and the
                // "wedding" entity type, all taken from bizDetail.
                AppointmentHelper.getInstance().start(this, appointmentModel, "", serviceType);
                break;

            case R.id.show_more_comment_layout:
                // 统计
                eventId = "B_HunSha_DetailSJ_DianPing";
                label = "婚纱商家底板页_点评";
                Analytics.track(this, "婚纱摄影商家底板页", eventId, label, paramsMap);

                // Opens the full comment list for this business with fixed review and service type
                // codes, the same extras the comment section title sends.
                Intent intent01 = new Intent(this, WeddingBizCommentListActivity.class);
                intent01.putExtra("entity_id", bizId);
                intent01.putExtra("biz_name", bizDetail.getName());
                String reviewType = "2";
                intent01.putExtra("review_type", reviewType);
                String serviceType01 = "5";
                intent01.putExtra("service_type", serviceType01);

                jumpActivity(intent01);
                break;

            case R.id.online_counseling_button:
                eventId = "B_HunSha_DetailSJ_ZiXunBottom";
                Analytics.track(this, "婚纱摄影商家底板页", eventId, "婚纱商家底板页_在线咨询", paramsMap);
                // Both outcomes open the chat, so the permission request here does not gate the
                // action; it only asks.
                mDynamicPermissionsHelp.requestWithFallback(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        openOnlineChat();
                    }

                    @Override
                    public void onDenied() {
                        openOnlineChat();
                    }
                });
                break;
            case R.id.apply_for_cooperation:
                // The fragment is handed over through the static pendingFragment field, which must
                // be set before FragmentContainerActivity is started.
                BizCooperationFragment cooperationFragment = new BizCooperationFragment();
                cooperationFragment.setBizId(bizId);
                cooperationFragment.setCooperatingFlag(bizDetail.getCooperating_flag());
                FragmentContainerActivity.pendingFragment = cooperationFragment;
                jumpActivity(FragmentContainerActivity.class);
                break;
            default:
                break;
        }
        // Runs after the switch for every view id, including ones that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Unregisters this screen's listeners from the three named buses before super.onDestroy;
        // finishListener is the one registered in initView.
        EventBus.getInstance("update_wedding_biz_detail_view")
                .unregister(detailRefreshListener);
        EventBus.getInstance("wedding_favorite_status")
                .unregister(favoriteListener);
        EventBus.getInstance("activity_exorder")
                .unregister(finishListener);
        // Disposing stops delivery of a zip result that may still be in flight.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        // The hub is unregistered and cleared only when a listener was created for it.
        if (listLoaderListener != null) {
            listLoader.unregister(listLoaderListener);
            listLoader.clear();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below the header count are header rows and are ignored. Example: with 2
        // headers, tapping position 5 opens seriesList.get(3).
        if (position >= listView.getHeaderViewsCount()) {
            if (selectedTab == 0) {
                int seriesIndex = position - listView.getHeaderViewsCount();
                Intent intent = new Intent(this, WeddingSeriesDetailActivity.class);
                intent.putExtra("biz_id", bizId);
                intent.putExtra("series_id", seriesList.get(seriesIndex).getCid());
                jumpActivity(intent);
            }
        }
        // Tracking runs for every tap, whether or not it opened a series.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * List adapter that shows one image per row from a list of URLs.
     */
    private class ImageListAdapter extends BaseAdapter {

        private ArrayList<String> imageList;

        public ImageListAdapter(ArrayList<String> list) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            imageList = list == null ? new ArrayList<String>() : list;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String imageUrl = imageList.get(position);
            View view;
            ImageHolder cache;
            // Standard holder reuse: a new row is inflated only when no recycled view is offered;
            // otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                view = LayoutInflater.from(WeddingBizDetailActivity.this).inflate(
                        R.layout.item_biz_works_image, null);
                cache = new ImageHolder();
                cache.image = (DxlImageLayout) view.findViewById(R.id.image);
                view.setTag(cache);
            } else {
                view = convertView;
                cache = (ImageHolder) convertView.getTag();
            }
            cache.image.displayImage(imageUrl, null, null, imageOptions);
            return view;
        }

        private class ImageHolder {
            DxlImageLayout image;
        }

    }

    /**
     * List adapter for works rows, each showing a cover, a visit count and a badge, and opening
     * the album screen on tap.
     */
    private class WorksAdapter extends BaseAdapter {

        private ArrayList<WeddingBizWorksModel> models;

        public WorksAdapter(ArrayList<WeddingBizWorksModel> worksModels) {
            // A null list is replaced with an empty one so counting and lookup work on empty
            // input.
            models = worksModels == null ? new ArrayList<WeddingBizWorksModel>() : worksModels;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            WorksHolder cache;
            if (convertView == null) {
                cache = new WorksHolder();
                view = LayoutInflater.from(WeddingBizDetailActivity.this).inflate(
                        R.layout.item_wedding_biz_works, null);
                cache.coverImage = (DxlImageLayout) view.findViewById(R.id.work_image);
                cache.countView = (TextView) view.findViewById(R.id.image_count);
                cache.badgeView = view.findViewById(R.id.image_icon);
                view.findViewById(R.id.work_shadow);
                view.setTag(cache);
            } else {
                cache = (WorksHolder) convertView.getTag();
                view = convertView;
            }
            final WeddingBizWorksModel works = models.get(position);
            // A null entry keeps whatever the recycled row last showed and gets no new click
            // listener.
            if (works != null) {
                cache.coverImage.displayImage(works.getCover());
                cache.countView.setText(works.getVisitCount());
                // The badge is hidden when the visit count is empty or "0" and shown for any other
                // value; the count text itself is set either way.
                if (works.getVisitCount().isEmpty() || works.getVisitCount().equals("0")) {
                    cache.badgeView.setVisibility(View.GONE);
                } else {
                    cache.badgeView.setVisibility(View.VISIBLE);
                }
                // A fresh listener is attached on every bind so the captured works and position
                // match the row currently shown.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
    
                        Intent intent = new Intent(WeddingBizDetailActivity.this, WeddingWorksDetailAlbumActivityNew.class);
                        intent.putExtra("album_id", works.getId());
                        intent.putExtra("biz_id", works.getBiz_id());
                        intent.putExtra("album_name", works.getName());
                        intent.putExtra("biz_name", works.getBiz());
                        // The row position is passed as "position" with the "ZhaoPianJi" page type
                        // so the album screen knows where the tap came from.
                        intent.putExtra("position", position);
                        intent.putExtra("page_type", "ZhaoPianJi");
                        jumpActivity(intent);
                    
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
            return view;
        }

        class WorksHolder {
            DxlImageLayout coverImage;
            TextView countView;
            View badgeView;
        }

    }

    /**
     * Only acts while selectedTab is 0. When seriesTotal is not above the loaded size, the list is
     * told everything is loaded. Page 1 re-binds the adapter and, unless useTopOffset is set,
     * jumps to list position 2 offset 48dp; later pages only refresh. Example: total 25 at 10 per
     * page, after the third page size 25 triggers onAllLoaded.
     */
    private void updateSeriesList(boolean useTopOffset) {
        if (selectedTab == 0) {
            if (seriesList.size() == 0) {
                if (seriesTotal <= seriesList.size()) {
                    listView.onAllLoaded();
                }
                bindSeriesAdapter();
                if (!useTopOffset) {
                    listView.setSelectionFromTop(2, DensityUtil2.dpToPxInt(this, 48));
                }
            }

            // Null or empty lists skip this block, so an empty result only goes through the first
            // branch above.
            if (seriesList != null && !seriesList.isEmpty()) {
                if (seriesTotal <= seriesList.size()) {
                    listView.onAllLoaded();
                }
                // pageIndex above 1 means the adapter already holds the growing seriesList, so a
                // refresh is enough.
                if (pageIndex > 1) {
                    seriesAdapter.notifyDataSetChanged();
                } else {
                    bindSeriesAdapter();
                    if (!useTopOffset) {
                        listView.setSelectionFromTop(2, DensityUtil2.dpToPxInt(this, 48));
                    }
                }
            }
        }
    }

    /**
     * Scrolls the main list so the given row sits just under the top bar and tab strip, handling
     * rows above, inside and below the visible range separately.
     */
    private void scrollToSection(int position) {
        RecyclerView view = recycler;
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        // Height of the pinned chrome; every branch places the target row this many pixels below
        // the list top so it is not hidden behind the bar and tabs.
        int tabOffset = topController.getMeasuredHeight() + tabLayout.getMeasuredHeight();
        int topIndex = layoutManager.findFirstVisibleItemPosition();
        int bottomIndex = layoutManager.findLastVisibleItemPosition();
    
        // Rows at or above the first visible one, and rows below the last visible one, are not
        // laid out or not reachable by child index, so the layout manager positions them directly.
        if (position <= topIndex) {
            layoutManager.scrollToPositionWithOffset(position, tabOffset);
        } else if (position <= bottomIndex) {
            // Visible children are indexed from the first visible row. Example: first visible 2,
            // target 5, child 3; if its top is 900px and tabOffset is 300px, scrollBy(0, 600)
            // brings it to 300px.
            int top = view.getChildAt(position - topIndex).getTop();
            view.scrollBy(0, top - tabOffset);
        } else {
            layoutManager.scrollToPositionWithOffset(position, tabOffset);
        }
    }

    /**
     * Builds the phone action sheet from the business's third-party number and dials it on
     * selection, after the permission check in onClick.
     */
    private void callBusiness() {

        // Label shown in the sheet: a fixed service number when the number is empty, a generic
        // contact label when the number contains "#", otherwise the number itself.
        String showPhone = TextUtils.isEmpty(bizDetail.getThird_call()) ? "4001234567"
                : bizDetail.getThird_call().contains("#") ? "联系商家" : bizDetail.getThird_call();
        // Number actually dialled: "#" is URL-encoded so it survives inside the tel: URI as an
        // extension separator. Example: "12345#678" becomes "12345%23678"; an empty value falls
        // back to the fixed service number.
        String bottomPhone = !TextUtils.isEmpty(bizDetail.getThird_call())
                ? bizDetail.getThird_call().replaceAll("#", Uri.encode("#")) : "4001234567";

        // The sheet has a single entry, so index 0 is the only selection handled below.
        String[] arrays = new String[]{ServicePhoneProvider.formatPhone(showPhone)};
        ActionSheetDialog.show(this, "", arrays, "", new ActionSheetDialog.ActionSheetListener() {

            @Override
            public void onSelected(int which) {
                switch (which) {
                    case 0: {
                        String clickPhoneEventID = "B_HunSha_DetailSJ_CallSJ_Phone";
                        String clickPhoneEventType = "婚纱摄影商家底板页_联系商家_号码";
                        Analytics.track(WeddingBizDetailActivity.this, "婚纱摄影商家底板页", clickPhoneEventID, clickPhoneEventType);
                        // If no app handles the call, the tap does nothing beyond the analytics event.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bottomPhone));
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            break;
                        }
                        jumpActivity(intent);
                        break;
                    }
                }
            }
        }, new int[]{R.style.actionsheet_title_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text});
    }

    /**
     * Logs the bottom "book a visit" event, then behind the login gate submits a booking order
     * and, on an OrderModel result, shows the order-success fragment.
     */
    private void bookAppointment() {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("itemId",bizId);
        Analytics.track(this, "婚纱摄影商家底板页",
                "B_HunSha_DetailSJ_YuYueBottom", "婚纱商家底板页_预约到店", paramsMap);
        LoginHelper.requireLogin(WeddingBizDetailActivity.this, new LoginCallback() {

            @Override
            public void onResult(boolean success) {
                // Order parameters are the business id, name and a fixed remark; they are signed
                // into one string before submission.
                Map<String, String> params = new HashMap<String, String>();
                params.put("biz_id", bizDetail.getId());
                params.put("biz_name", bizDetail.getName());
                params.put("remark", "App婚纱商家预约下单");
                String signedString = ParamSigner.sign(params);

                // 预约下单接口
                BusinessHandler handler = new BusinessHandler(WeddingBizDetailActivity.this) {

                    @Override
                    public void onSuccess(Object t) {
                        // Only an OrderModel result counts as success; any other result type
                        // leaves the screen as it is.
                        if (t instanceof OrderModel) {
                            // 预约成功
                            OrderSuccessFragment fragment = new OrderSuccessFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("resourceId", R.drawable.order_success_image_2);
                            bundle.putString("successTitle", "提交成功，正在为您安排");

                            String bizCall = bizDetail.getBiz_call();
                            // The success text gives the business call number, falling back to the
                            // default service phone when biz_call is empty.
                            bundle.putString("successDes", "商家会在24小时内与您取得联系" + "\n" + "请留意来电："
                                    + (TextUtils.isEmpty(bizCall) ? ServicePhoneProvider.getDefaultPhone() : bizCall));
                            bundle.putString("fav", bizDetail.getIs_favorite());
                            bundle.putString("bizId", bizDetail.getId());
                            fragment.setArguments(bundle);
                            FragmentContainerActivity.pendingFragment = fragment;
                            jumpActivity(FragmentContainerActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                    }
                };

                OrderApi api = new OrderApi();
                // Submits through OrderApi with fixed codes; the handler above receives the
                // result.
                api.submitOrder(handler, 30, "5", signedString);

            }

            @Override
            public void onCancel() {

            }
        });

    }

    private ResultCallback3 detailRefreshListener = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
        }
    };
    /**
     * Fired on the "activity_exorder" bus registered in initView; any event there closes this
     * screen.
     */
    private ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            finish();
        }
    };

    /**
     * Builds the whole page in one pass: five requests are zipped, the combiner orders section
     * titles and rows into Items while filling tabIndexMap, worksGroups, the static tag arrays and
     * contentPaths, and the map step copies header fields into bizDetail. Any exception in these
     * steps, such as a missing integer field, ends in the error callback with a failure toast.
     */
    private void loadBizDetail() {
        // City short code from the app environment and the logged-in user id are passed to every
        // content request.
        String cityCode = AppEnvironment.getCurrentCity().getShortName();
        String userId = LoginHelper.getUserId();
        Observable<String> hotComments = ApiEndpoints.CommentApi.fetchComments("2", userId, bizId, "1", "6");
        detailDisposable = Observable
                .zip(ApiEndpoints.ContentApi.fetchBizDetail(cityCode, bizId, userId),
                        ApiEndpoints.ContentApi.fetchSeriesList(cityCode, "", "", "", bizId, "1", "1", "3"),
                        ApiEndpoints.ContentApi.fetchWorksList(cityCode, "", "", bizId, "", "1", "3"),
                        ApiEndpoints.ContentApi.fetchWorksList(cityCode, "", "1", bizId, "", "1", "3"),
                        hotComments,
                        (JSONObject bizDetail, JSONObject series, String works, String photoAlbums, String comments) -> {
                            // Inside this combiner the name bizDetail is the JSON parameter and
                            // not the model field; the JSON detail goes first so index 0 is always
                            // the header row, which the map step and HeaderBinder depend on.
                            Items detailItems = new Items();
                            detailItems.add(bizDetail);

                            // 处理套系
                            JSONObject seriesData = series.getJSONObject("data");
                            if (seriesData != null) {
                                ArrayList<WeddingSeriesModel> mSeriesList = new ArrayList<WeddingSeriesModel>();
                                JSONArray seriesArray = seriesData.getJSONArray("list");
                                for (int i = 0; i < seriesArray.size(); i++) {
                                    JSONObject seriesObj = seriesArray.getJSONObject(i);
                                    WeddingSeriesModel model = new WeddingSeriesModel();
                                    // Each numeric field is read with getInteger(...).toString(),
                                    // so a missing field throws and the whole load goes to the
                                    // error callback.
                                    model.setCid(seriesObj.getInteger("goodsId").toString());
                                    model.setGoods_cover(seriesObj.getString("cover"));
                                    model.setName(seriesObj.getString("name"));
                                    model.setRecommendFlag(seriesObj.getInteger("recommendFlag").toString());
                                    model.setSaleNum(seriesObj.getInteger("salesNum").toString());
                                    model.setPrice(seriesObj.getInteger("price").toString());
                                    model.setMarketPrice(seriesObj.getInteger("marketPrice").toString());
                                    model.setBizId(seriesObj.getJSONObject("shopInfo").getInteger("id").toString());

                                    mSeriesList.add(model);
                                }
                                // Title row first, then its rows; the tab records the title's
                                // index. Example: header at 0, the series title lands at 1 and
                                // three series fill 2 to 4.
                                if (mSeriesList.size() > 0) {
                                    detailItems.add(new String[] { "热门套系" });
                                    tabIndexMap.put("套系", detailItems.size()-1);
                                    detailItems.addAll(mSeriesList);
                                }
                            }

                            // 处理作品
                            JSONObject workObj = JSON.parseObject(works).getJSONObject("data");
                            List worksArray1 = new ArrayList<JSONObject>();
                            if (workObj != null) {
                                JSONArray worksArray = workObj.getJSONArray("list");
                                for (int i = 0; i < worksArray.size(); i++) {
                                    JSONObject worksObj = worksArray.getJSONObject(i);
                                    // Marks each plain works item with an empty "kezhao" value;
                                    // customer-photo items below get "1", so items keep their
                                    // origin after the groups are merged.
                                    worksObj.put("kezhao", "");
                                    worksArray1.add(worksObj);
                                }
                                JSONArray tagsArr = workObj.getJSONArray("tags");
                                // The "all" tag is inserted at index 0 before copying. Example:
                                // server tags ["a","b"] give worksTags ["全部","a","b"], one longer
                                // than the reply.
                                tagsArr.add(0, "全部");
                                worksTags = new String[tagsArr.size()];
                                for (int i = 0; i < tagsArr.size(); i++) {
                                    String tag = tagsArr.getString(i);
                                    worksTags[i] = tag;
                                }


                            }

                            // 处理客照
                            JSONObject worksObj2 = JSON.parseObject(photoAlbums).getJSONObject("data");
                            List worksArray2 = new ArrayList<JSONObject>();
                            if (worksObj2 != null) {
                                JSONArray worksArray = worksObj2.getJSONArray("list");
                                for (int i = 0; i < worksArray.size(); i++) {
                                    JSONObject worksObj = worksArray.getJSONObject(i);
                                    worksObj.put("kezhao", "1");
                                    worksArray2.add(worksObj);
                                }
                                JSONArray tagsArr = worksObj2.getJSONArray("tags");
                                tagsArr.add(0, "全部");
                                worksKezhaoTags = new String[tagsArr.size()];
                                for (int i = 0; i < tagsArr.size(); i++) {
                                    String tag = tagsArr.getString(i);
                                    worksKezhaoTags[i] = tag;
                                }
                            }
                            // 将两者添加到一个分组内
                            if (worksArray1.size() > 0) {
                                worksGroups.add(worksArray1);
                            }
                            if (worksArray2.size() > 0) {
                                worksGroups.add(worksArray2);
                            }
                            // The whole worksGroups list is added as one item, which the List
                            // binder renders as the gallery row.
                            if (worksGroups.size() > 0) {
                                detailItems.add(new String[] { "作品展示" });
                                tabIndexMap.put("作品", detailItems.size()-1);
                                detailItems.add(worksGroups);
                            }
                            // An empty comments string adds no comment section and no tab; a reply
                            // with zero comments still adds a tab pointing at a "no comments"
                            // title followed by a placeholder row.
                            if (!TextUtils.isEmpty(comments)) {
                                WeddingCommentParser parser = new WeddingCommentParser();
                                ArrayList<WeddingCommentBean> weddingCommentModels = parser.parse(comments).getWeddingCommentModels();
                                if (weddingCommentModels.size() > 0) {
                                    detailItems.add(new String[] { "点评" });
                                    tabIndexMap.put("点评", detailItems.size()-1);
                                    detailItems.addAll(weddingCommentModels);
                                } else {
                                    detailItems.add(new String[] { "无评论" });
                                    tabIndexMap.put("点评", detailItems.size()-1);
                                    detailItems.add(new CommentPlaceholder());
                                }
                            }

                            // 处理图片
                            contentPaths = new ArrayList<String>();
                            // Again the JSON parameter; "data" must exist here or the combiner
                            // throws and the load fails.
                            JSONArray contentPath = bizDetail.getJSONObject("data").getJSONArray("contentPath");
                            if (contentPath != null) {
                                if (contentPath.size() > 0) {
                                    for (int i = 0; i < contentPath.size(); i++) {
                                        String content = contentPath.getString(i);
                                        contentPaths.add(content);
                                    }
                                }
                            }
                            // The intro section and its tab appear only when at least one path was
                            // found.
                            if (contentPaths.size() > 0) {
                                detailItems.add(new String[] { "品牌介绍" });
                                tabIndexMap.put("介绍", detailItems.size()-1);
                                detailItems.addAll(contentPaths);
                            }

                            return detailItems;
                        }).map(items -> {
                            // Runs after the zip with the combined list; the field bizDetail is
                            // the model here. Only a JSON first item is copied.
                            Object headerData = items.get(0);
                            if (headerData instanceof JSONObject)
                            {
                                JSONObject jsonData = (JSONObject)headerData;
                                JSONObject detailData = jsonData.getJSONObject("data");

                                String name = (String) ServicePhoneProvider.safeText(detailData.getString("name"));
                                JSONObject geo = detailData.getJSONObject("geohash");

                                // Coordinates come from a nested "geohash" object; if it or either
                                // coordinate is missing this throws and the load fails.
                                String latitude = geo.getDouble("latitude").toString();
                                String longitude = geo.getDouble("longitude").toString();
                                String address = detailData.getString("address");

                                String telNum = detailData.getString("telNum");
                                String wapUrl = detailData.getString("wapUrl");
                                String logoUrl = detailData.getString("rl_logo");

                                // branch
                                JSONArray branchArray = detailData.getJSONArray("bizBranch");
                                // Branches are appended to the model's existing list, which the
                                // map screen receives as "branches".
                                if (branchArray != null && branchArray.size() > 0) {
                                    List<WeddingBizBranch> branches = JSON.parseArray(branchArray.toString(), WeddingBizBranch.class);
                                    bizDetail.getBizBranchs().addAll(branches);
                                }

                                // The model keeps the id this screen was opened with, not an id
                                // from the reply; telNum becomes third_call, which callBusiness
                                // dials.
                                bizDetail.setId(bizId);
                                bizDetail.setName(name);
                                bizDetail.setLatitude(latitude);
                                bizDetail.setLongitude(longitude);
                                bizDetail.setAddress(address);
                                bizDetail.setThird_call(telNum);
                                bizDetail.setWap_url(wapUrl);
                                bizDetail.setBizLogo(logoUrl);

                            }

                            return items;
                        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(items -> {
                            // Runs on the main thread because of observeOn above; only from here
                            // are the rows, tabs and scroll behaviour set up.
                            renderItems(items);
                        },
                        (error) -> {
                            // On any failure the user sees a retry toast and the list stays empty.
                            Log.d("dff", "error..." + error.getMessage());
                            showToast("加载失败，请稍后重试");
                        });
    }

    /**
     * Adds or removes the favorite depending on the current flag; the local flag and icon change
     * only when the reply code is "1", and the reply message is shown as a toast either way.
     */
    private void toggleFavorite() {

        RequestConfig builder = new RequestConfig();
        builder.cancelable = true;
        LoadingDialog loadingDialog = new LoadingDialog(this);
        builder.progressDialog = loadingDialog;
        builder.build();
        new BusinessApi(builder);

        // Only "1" counts as favorited; any other value, including an unset flag, takes the add
        // branch.
        if ("1".equals(bizDetail.getIs_favorite())) {
            // 取消收藏
            Observable<BaseModel> cancelFavoriteResult = ApiEndpoints.FavoriteApi.cancelFavorite(bizId, "wedding");
            cancelFavoriteResult.
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(result -> {
                        // A failed code leaves the flag and icon unchanged so they keep matching
                        // the server.
                        if ("1".equals(result.getCode())) {
                            bizDetail.setIs_favorite("0");
                            updateFavoriteIcon(topController, bizDetail.getIs_favorite());
                        }
                        showToast(result.getMsg());
                    }, error -> showToast("网络异常，请稍后重试"));
        } else {
            // 添加收藏
            Observable<BaseModel> addFavoriteResult = ApiEndpoints.FavoriteApi.addFavorite(bizId, "wedding", "APP");
            addFavoriteResult.
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(result -> {
                        Log.d("test..collect", result.getMsg());
                        if ("1".equals(result.getCode())) {
                            bizDetail.setIs_favorite("1");
                            updateFavoriteIcon(topController, bizDetail.getIs_favorite());
                        }
                        showToast(result.getMsg());
                    }, error -> showToast("网络异常，请稍后重试"));
        }
    }

    /**
     * "1" shows the done icon only when the user's info is complete; "0" restores the normal
     * icons; any other value leaves the icons as they were. The bar is redrawn in every case.
     */
    private void updateFavoriteIcon(DxlTopControllerViewNew controller, String favorite) {
        if (LoginHelper.isUserInfoComplete() && "1".equals(favorite)) {
            controller.setNormalRight01ViewResId(R.drawable.icon_title_fav_done);
            controller.setTransRight01ViewResId(R.drawable.icon_title_fav_done);
        } else if ("0".equals(favorite)) {
            controller.setNormalRight01ViewResId(R.drawable.icon_title_fav_normal);
            controller.setTransRight01ViewResId(R.drawable.icon_title_fav_trans);
        }
        controller.notifyViewBackground();
    }

    /**
     * Creates the multi-type adapter, sets the items, wires the bottom buttons, then builds tabs
     * and the scroll listener; it is called once per successful load.
     */
    private void renderItems(Items items) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        headerBinder = new HeaderBinder();
        // Each item class maps to one binder: JSON header, series models, String[] section titles,
        // the works group list, comments, String image paths and the comment placeholder.
        adapter.register(JSONObject.class, headerBinder);
        adapter.register(WeddingSeriesModel.class, new SeriesBinder());
        adapter.register(String[].class, new SectionTitleBinder());
        adapter.register(List.class, new GalleryBinder());
        adapter.register(WeddingCommentBean.class, new CommentBinder());
        adapter.register(String.class, new ImageBinder());
        adapter.register(CommentPlaceholder.class, new CommentPlaceholderBinder());

        recycler.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // Bottom buttons get their listeners only now, so they stay inert until the detail has
        // loaded.
        findViewById(R.id.appointment_btn).setOnClickListener(this);
        findViewById(R.id.online_counseling_button).setOnClickListener(this);
        findViewById(R.id.phone_header).setOnClickListener(this);
        findViewById(R.id.phone_text).setOnClickListener(this);

        // Tabs are built only when there are at least two sections; one section gives no tab
        // strip.
        if (tabIndexMap.size() > 1) {
            for (String section : tabIndexMap.keySet()) {
                TabLayout.Tab tab = tabLayout.newTab()
                        .setText(section);
                // Tabs are added before the listener below, so the automatic selection of the
                // first tab does not trigger a scroll.
                tabLayout.addTab(tab);
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                @SensorsDataInstrumented
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab's text is the key into tabIndexMap, so tab labels must match the
                    // keys exactly.
                    String section = (String) tab.getText();
                    int targetPosition = tabIndexMap.get(section);
                    scrollToSection(targetPosition);
    
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }
    
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Re-tapping the current tab scrolls to its section again.
                    onTabSelected(tab);
                }
    
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                
                }
            });

            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {});
        }

        // init scroll
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Scroll distance, in pixels, at which the header has passed under the top bar and
            // tabs.
            int anchorOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // On the first scroll the first child, normally the header, becomes the anchor.
                // Example: header 800px, bar 150px, tabs 120px give an offset of 530px.
                if (scrollAnchorView == null) {
                    scrollAnchorView = recyclerView.getChildAt(0);
                    anchorOffset = scrollAnchorView.getMeasuredHeight() - stickyHeight();
                }
                if (scrollAnchorView == null) {
                    return;
                }
                // The anchor's top becomes more negative as the list scrolls up, so its absolute
                // value measures how far the header has moved.
                int scrollTop = Math.abs(scrollAnchorView.getTop());
                boolean reversed = topController.isNormalRes();
                // Past the offset the bar switches to its normal style and tabs show; back above
                // it, the transparent style returns and the tabs hide. The reversed check means
                // each switch happens only once per crossing.
                if (scrollTop >= anchorOffset) {
                    if (!reversed) {
                        topController.setNormalRes(true);
                        topController.notifyViewBackground();
                        // 恢复tab
                        tabLayout.setVisibility(View.VISIBLE);
                        tabShadow.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (reversed) {
                        topController.setNormalRes(false);
                        topController.notifyViewBackground();
                        tabLayout.setVisibility(View.INVISIBLE);
                        tabShadow.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Computed from the measured heights when the anchor is first captured.
            private int stickyHeight() {
                return topController.getMeasuredHeight() + tabLayout.getMeasuredHeight();
            }
        });
    }

    /**
     * Renders the works group list as a tab bar over a horizontal gallery, one radio tab per
     * group, swapping the gallery contents when the checked tab changes.
     */
    static class GalleryBinder extends ItemViewBinder<List, GalleryBinder.GalleryHolder> {

        @Override
        protected GalleryHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Context context = viewGroup.getContext();

            int leftPadding = DensityUtil2.dpToPx(context, 7);
            int marginRight = DensityUtil2.dpToPx(context, 10);
            int bottomPadding = DensityUtil2.dpToPx(context, 15);

            LinearLayout block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            block.setBackgroundColor(Color.WHITE);
            LayoutParams blockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            block.setLayoutParams(blockParams);
            // Left padding 7dp and bottom padding 15dp in pixels for the block; the tab bar adds
            // its own 7dp left and 10dp bottom margin.
            block.setPadding(leftPadding, 0, 0, bottomPadding);

            RadioGroup tabBar = new RadioGroup(context);
            // Ids are set so GalleryHolder can find the tab bar and gallery with findViewById, as
            // it would in an inflated layout.
            tabBar.setId(R.id.detail_tab_bar);
            tabBar.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tabParams.setMargins(leftPadding, 0, 0, marginRight);
            block.addView(tabBar, tabParams);

            RecyclerView gallery = new RecyclerView(context);
            gallery.setId(R.id.recycler);
            gallery.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            block.addView(gallery);

            return new GalleryHolder(block);
        }

        @Override
        protected void onBindViewHolder(GalleryHolder galleryHolder, List items) {
            RadioGroup tabBar = galleryHolder.tabGroup;
            RecyclerView gallery = galleryHolder.galleryList;
            Context context = galleryHolder.itemView.getContext();

            // A holder whose gallery already has an adapter was set up earlier; returning keeps
            // its tabs and current selection instead of adding duplicate tabs.
            if (gallery.getAdapter() != null) {
                return;
            }

            int marginRight = DensityUtil2.dpToPx(context, 10);

            int tabCount = items.size();
            Items subItems = new Items();
            MultiTypeAdapter galleryAdapter = new MultiTypeAdapter();
            galleryAdapter.setItems(subItems);
            galleryAdapter.register(JSONObject.class, new GalleryImageBinder());
            gallery.setAdapter(galleryAdapter);

            // The tab bar is shown only with exactly two groups; a single group is displayed
            // without tabs.
            tabBar.setVisibility(tabCount == 2 ? View.VISIBLE : View.GONE);

            // 设置tab内容
            String[] tabTitles = { "全部", "真实客照" };
            // Titles are taken by position, so a lone group always gets the first title even when
            // it holds customer photos.
            for (int i = 0; i < tabCount; i++) {
                RadioButton tab = (RadioButton) View.inflate(context, R.layout.item_biz_tab_radio, null);
                // Each tab's id is its group index, which lets the change listener use checkedId
                // to pick the group directly.
                tab.setId(i);
                tab.setText(tabTitles[i]);
                RadioGroup.LayoutParams marginParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                marginParams.setMargins(0, 0, marginRight, 0);
                tabBar.addView(tab, marginParams);
            }
            // Clearing and refilling the same subItems list keeps the adapter bound to one list;
            // the gallery jumps back to its first item on each switch.
            tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the group index set above, so 0 shows the first group and 1 the
                    // second.
                    ArrayList worklist = (ArrayList) items.get(checkedId);
                    subItems.clear();
                    subItems.addAll(worklist);
                    gallery.scrollToPosition(0);
                    galleryAdapter.notifyDataSetChanged();

                    String eventId = "";
                    String label = "";
                    if (checkedId == 0) {
                        // 全部
                        eventId = "HunShaSHDetail_gallery_checkall";
                        label = "婚纱商家底板页_热门套系_作品展示";
                    } else if (1 == checkedId) {
                        // 客照
                        eventId = "HunShaSHDetail_galleryfilter_KePian";
                        label = "婚纱商家底板页_作品展示_客照tab";
                    }
                    Analytics.track(context, "婚纱摄影", eventId, label, null);
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            // Checking tab 0 after the listener is installed fires it once, which is what fills
            // the gallery with the first group.
            tabBar.check(0);

        }

        static class GalleryHolder extends RecyclerView.ViewHolder {

            RecyclerView galleryList;
            RadioGroup tabGroup;

            /**
             * Looks up the two views by the ids assigned in onCreateViewHolder.
             */
            public GalleryHolder(View itemView) {
                super(itemView);
                galleryList = (RecyclerView) itemView.findViewById(R.id.recycler);
                tabGroup = (RadioGroup) itemView.findViewById(R.id.detail_tab_bar);
            }

        }

    }

    /**
     * Renders a content image path as a full-width image, initially 100dp tall.
     */
    public static class ImageBinder extends ItemViewBinder<String, BaseViewHolder> {

        @Override
        protected BaseViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            ImageView container = new BigImageView(context);
            container.setLayoutParams(new LayoutParams(DensityUtil2.getScreenWidth(), DensityUtil2.dpToPx(context, 100)));

            return new BaseViewHolder(container);
        }

        @Override
        protected void onBindViewHolder(BaseViewHolder baseViewHolder, String path) {
            BigImageView imageLayout = (BigImageView)baseViewHolder.itemView;
            // Images load unscaled, cached on disk, in RGB_565, with a fallback drawable on
            // failure.
            ImageLoader.getInstance().displayImage(path, imageLayout, new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.NONE)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_image_fail)
                .build());
        }

    }

    /**
     * Binds the JSON detail into the header: photo pager, name, rating, review count, lowest
     * price, badge, favorite state, address, phone, gifts and coupons.
     */
    class HeaderBinder extends ItemViewBinder<JSONObject, HeaderHolder> {

        @Override
        protected HeaderHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            headerRoot = layoutInflater.inflate(R.layout.header_wedding_biz_detail, viewGroup, false);
            View header = layoutInflater.inflate(R.layout.header_wedding_biz_detail, viewGroup, false);

            return new HeaderHolder(header);
        }

        @Override
        protected void onBindViewHolder(HeaderHolder headerHolder, JSONObject bizDetailJson) {

            // A pager that already has an adapter means this holder was bound before, so the whole
            // header binding is skipped.
            if (headerHolder.photoPager.getAdapter() != null) {
                return;
            }

            // All fields below are read from the reply's "data" object.
            JSONObject detailData = bizDetailJson.getJSONObject("data");

            // 头图
            JSONArray headData = detailData.getJSONArray("headSeries");
            // The pager and its counter are set up only when there is at least one head series
            // entry.
            if (headData != null) {
                if (headData.size() > 0) {
                    // 初始化pager和文字label
                    PagerAdapter headPhotoAdapter = new PagerAdapter() {

                        // Pages are plain image views added in instantiateItem and removed here;
                        // isViewFromObject compares them directly.
                        @Override
                        public void destroyItem(ViewGroup viewGroup, int index, Object anObject) {
                            viewGroup.removeView((View) anObject);
                        }

                        @Override
                        public int getCount() {
                            return headData.size();
                        }

                        // Each page shows the series cover and opens that series' detail on tap.
                        @Override
                        public Object instantiateItem(ViewGroup viewGroup, int index) {
                            JSONObject seriesData = headData.getJSONObject(index);

                            ImageView pictureView = new ImageView(viewGroup.getContext());
                            pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            String imgUrl = seriesData.getString("cover");
                            ImageLoader.getInstance().displayImage(imgUrl, pictureView, BaseFragment2.imageOptions);
                            // click
                            pictureView.setOnClickListener(new OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {

                                    // event
                                    String id = "HunShaSHDetail_HeadCover_Taoxi";
                                    Analytics.track(context, "婚纱摄影", id, "婚纱商家底板页_头图套系", null);

                                    // start
                                    Intent intent = new Intent(context, WeddingSeriesDetailActivity.class);
                                    // Uses this screen's bizId rather than an id from the series
                                    // entry; the series id comes from its goodsId.
                                    intent.putExtra("biz_id", bizId);
                                    intent.putExtra("series_id",
                                            seriesData.getInteger("goodsId").toString());
                                    jumpActivity(intent);
                                
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            viewGroup.addView(pictureView);
                            return pictureView;
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                    };
                    // On each page change the counter shows a 1-based position over the total, and
                    // the caption shows that series' name.
                    headerHolder.photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            int count = headData.size();
                            headerHolder.photoCounter.setText(position + 1 + "/" + count);

                            JSONObject seriesData = headData.getJSONObject(position);
                            headerHolder.seriesName.setText(seriesData.getString("name"));
                        }

                    });
                    // The counter and caption are set by hand for page 0 because no page-change
                    // event fires for the first page.
                    headerHolder.photoPager.setAdapter(headPhotoAdapter);
                    headerHolder.photoCounter.setText("1/" + headData.size());
                    headerHolder.seriesName.setText(headData.getJSONObject(0).getString("name"));
                }
            }

            // 商家信息
            ImageLoader.getInstance().displayImage(detailData.getString("logo"), headerHolder.logoView, 
                    BaseFragment2.imageOptions);
            // The logo is also shown in the bottom bar, looked up from the activity layout rather
            // than the holder.
            ImageLoader.getInstance().displayImage(detailData.getString("logo"), (ImageView) findViewById(R.id.bottom_logo_iv),
                    BaseFragment2.imageOptions);
            // biz name
            String bizName = (String) ServicePhoneProvider.safeText(detailData.getString("name"));
            headerHolder.nameText.setText(ServicePhoneProvider.safeText(detailData.getString("name")));
            // score
            Float reviewMain = detailData.getFloat("reviewMain");
            // A missing score shows zero stars.
            headerHolder.ratingBar.setRating(reviewMain == null ? 0 : reviewMain.floatValue());
            // comment
            Integer reviewCount = detailData.getInteger("reviewCount");
            // A missing review count leaves the text empty; otherwise the count is followed by a
            // unit suffix.
            headerHolder.reviewCountText.setText(reviewCount == null ? "" : reviewCount + "条");
            // price
            Integer minPrice =  detailData.getInteger("minPrice");
            // A missing price still shows the currency sign and suffix around an empty value.
            headerHolder.minPriceText.setText("¥" + (minPrice == null ? "" : minPrice) + "起");
            // shangjia logo
            Integer shopAppLayer = detailData.getInteger("shopAppLayer");
            String shopAppLayout = shopAppLayer == null ? "" : shopAppLayer.toString();
            if ("1".equals(shopAppLayout)) {
                headerHolder.shopBadge.setVisibility(View.VISIBLE);
            } else {
                headerHolder.shopBadge.setVisibility(View.GONE);
            }
            // fav status
            Integer isCollected = detailData.getInteger("isCollected");
            // Only when the collected flag is present are the favorite state, icon and top-bar
            // listener set.
            if (isCollected != null) {
                String isFavorite = isCollected.toString();
                bizDetail.setIs_favorite(isFavorite);
                updateFavoriteIcon(topController, bizDetail.getIs_favorite());
                topController.setOnTitleControllerListener(titleListener);
            }

            // address info
            headerHolder.addressText.setText(ServicePhoneProvider.safeText(detailData.getString("address")));
            headerHolder.addressText.setOnClickListener(WeddingBizDetailActivity.this);
            headerHolder.phoneButton.setOnClickListener(WeddingBizDetailActivity.this);

            // 优惠信息
            JSONArray giftPackage = detailData.getJSONArray("coupons");
            // Gift entries come from "coupons" and coupon entries from "couponQuan"; either may be
            // missing.
            JSONArray coupons = detailData.getJSONArray("couponQuan");
            CommCardModel model = new CommCardModel();
            // The card model is filled only when at least one of the two arrays exists; it is
            // shared by the gift and coupon dialogs below.
            if (giftPackage != null || coupons != null) {
                model.setCategoryHui("婚纱摄影商家底板页");
                model.setEventIdHui("B_HunSha_DetailSJ_YouHui");
                model.setEventIdQuan("B_HunSha_DetailSJ_LinQuan");
                model.setLableHui("优惠条目");
                model.setOrderType(GiftCallback.BusinessType.WEDDING);
                model.setServiceType(DiscountLayout.BusinessType.WEDDING.getValue());
                model.setCouponText((String) ServicePhoneProvider.safeText(detailData.getString("couponText")));
                model.setBizCall((String) ServicePhoneProvider.safeText(detailData.getString("telNum")));
                model.setBizId(bizId);
            }

            // 礼包
            if (giftPackage != null) {
                // The empty-container check stops rows being added twice if the header is bound
                // again.
                if (giftPackage.size() > 0 && headerHolder.giftContainer.getChildCount() == 0) {
                    headerHolder.giftSection.setVisibility(View.VISIBLE);
                    LinearLayout giftContainer = headerHolder.giftContainer;
                    View giftButton = headerHolder.giftBadge;
                    GradientDrawable drawable = DrawableFactory.create(Color.parseColor("#E83123"), 0, DensityUtil2.dpToPx(context, 2));
                    giftButton.setBackground(drawable);
                    // Each gift becomes an activity entry whose icon is its coupon type as a
                    // string, with the name used as name, title and only text.
                    ArrayList<WeddingActivitys> tempData = new ArrayList<WeddingActivitys>();

                    for (int i = 0; i < giftPackage.size(); i++) {
                        JSONObject giftData = giftPackage.getJSONObject(i);
                        String productName = giftData.getString("name");
                        WeddingActivitys data = new WeddingActivitys();
                        data.setIcon(giftData.getInteger("couponType").toString());
                        data.setName(productName);
                        data.setTitle(productName);
                        ArrayList<String> texts = new ArrayList<String>();
                        texts.add(productName);
                        data.setTexts(texts);
                        tempData.add(data);
                    }

                    // The entries are sorted by numeric type ascending, so type 1 entries come
                    // first. A row is shown for the first entry if it is type 1 and for every type
                    // 2 entry. Example: types [2,1,1] sort to [1,1,2], giving rows for index 0 and
                    // index 2.
                    for (int i = 0; i < tempData.size(); i++) {
                        Collections.sort(tempData, new Comparator<WeddingActivitys>() {
                            @Override
                            public int compare(WeddingActivitys lhs, WeddingActivitys rhs) {
                                return Integer.parseInt(lhs.getIcon())
                                        - Integer.parseInt(rhs.getIcon());
                            }
                        });

                        WeddingActivitys activity = tempData.get(i);
                        String type = activity.getIcon();

                        if ((i == 0 && "1".equals(type)) || "2".equals(type)) {
                            LinearLayout tempView = new LinearLayout(context);
                            tempView.setOrientation(LinearLayout.HORIZONTAL);
                            TextView tempText = new TextView(context);

                            tempText.setTextSize(10);
                            tempText.setGravity(Gravity.CENTER);
                            tempText.setTextColor(Color.parseColor("#ff7a70"));
                            String[] typeText = { "", "优惠礼", "到店礼" };
                            // Only types 1 and 2 reach here, so the index is 1 or 2 and never the
                            // empty first slot.
                            tempText.setText(typeText[Integer.parseInt(type)]);
                            tempText.setPadding(10, 3, 10, 3);
                            tempText.setBackgroundResource(R.drawable.bg_gift_tag);

                            TextView titleText = new TextView(context);
                            titleText.setTextSize(12);
                            titleText.setTextColor(Color.parseColor("#666666"));
                            titleText.setText(activity.getTitle());
                            int margin = DensityUtil2.dpToPx(context, 10);
                            titleText.setPadding(margin, 0, 0, 0);

                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            textParams.setMargins(0, 0, 0, 2);
                            
                            tempView.addView(tempText, textParams);                                
                            tempView.addView(titleText, textParams);
                            
                            // 布局参数
                            int marginVertical = DensityUtil2.dpToPx(context, 3);
                            LinearLayout.LayoutParams giftTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            giftTextParams.setMargins(0, marginVertical, 0, marginVertical);
    
                            giftContainer.addView(tempView, giftTextParams);
                        }
                    }

                    // The dialog receives every gift, including those not shown as rows.
                    model.setGifts(tempData);

                    // Lead data for the gift dialog: a signed string of id, name and a fixed note,
                    // plus fixed order source and service type codes.
                    final LeadsModel giftLeads = new LeadsModel();
                    String cardStatParams = ParamSigner.sign(bizId, bizName, "App婚纱商家礼包领取");
                    giftLeads.setDetail(cardStatParams);
                    giftLeads.setOrder_from(62);
                    giftLeads.setService_type("5");
                    // Tapping the gift badge opens the gift dialog with the card model and the
                    // lead data.
                    giftButton.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GiftDialogActivity.class);
                            intent.putExtra("data", model);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("giftLeads", giftLeads);
                            intent.putExtras(bundle);
                            jumpActivity(intent);
                        
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            // 优惠券处理
            if (coupons != null && coupons.size() > 0 && headerHolder.couponContainer.getChildCount() == 0) {
                // Like the gifts, coupon rows are added only when the container is still empty, so
                // rebinding adds nothing.
                View couponLayout = headerHolder.couponSection;
                View couponBadge = headerHolder.couponBadge;
                couponLayout.setVisibility(View.VISIBLE);

                // 如果前面赠送展现了，分割线显示，否则，设置边距
                if (giftPackage != null && giftPackage.size() > 0) {
                    // With visible gifts a divider separates the two sections; otherwise the
                    // coupon section gets a 10dp top margin instead.
                    headerHolder.sectionDivider.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.MarginLayoutParams params = (MarginLayoutParams) couponLayout.getLayoutParams();
                    params.topMargin = DensityUtil2.dpToPx(context, 10);
                    couponLayout.setLayoutParams(params);
                }

                GradientDrawable drawable = DrawableFactory.create(Color.parseColor("#E83123"), 0, DensityUtil2.dpToPx(context, 2));
                couponBadge.setBackground(drawable);
                // Each coupon adds a display row and a CouponModel; a missing couponId throws on
                // toString.
                ArrayList<CouponModel> models = new ArrayList<CouponModel>();
                for (int i = 0; i < coupons.size(); i++) {
                    JSONObject couponData = coupons.getJSONObject(i);
                    LinearLayout tempView = new LinearLayout(context);
                    tempView.setOrientation(LinearLayout.HORIZONTAL);
                    TextView tempText = new TextView(context);

                    tempText.setTextSize(10);
                    tempText.setTextColor(Color.parseColor("#ff7a70"));
                    tempText.setPadding(10, 3, 10, 3);
                    tempText.setText("优惠券");
                    tempText.setBackgroundResource(R.drawable.bg_gift_tag);

                    TextView titleText = new TextView(context);
                    titleText.setTextSize(12);
                    titleText.setTextColor(Color.parseColor("#666666"));
                    titleText.setText(couponData.getString("couponName"));
                    titleText.setPadding(DensityUtil2.dpToPx(context, 10), 0, 0, 0);

                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(0, 0, 0, 2);
                        
                    tempView.addView(tempText, textParams);
                    tempView.addView(titleText, textParams);

                    int margin = DensityUtil2.dpToPx(context, 3);
                    LinearLayout.LayoutParams couponTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    couponTextParams.setMargins(0, margin, 0, margin);
                    headerHolder.couponContainer.addView(tempView, couponTextParams);

                    CouponModel couponModel = new CouponModel();
                    couponModel.setCouponValue(couponData.getString("couponValue"));
                    couponModel.setCouponName(couponData.getString("couponName"));
                    couponModel.setCityLimit(couponData.getString("cityLimit"));
                    couponModel.setUsableEnd(couponData.getString("useEnd"));
                    couponModel.setCouponId(couponData.getInteger("couponId").toString());
                    models.add(couponModel);
                }
                // All parsed coupons are handed to the shared card model for the coupon dialog.
                model.setCoupons(models);

                // 优惠券领取参数
                final LeadsModel couponLeads = new LeadsModel();
                // Coupon lead data is signed the same way as the gift one, with its own note and
                // order source code.
                couponLeads.setDetail(ParamSigner.sign(bizId,
                        bizName, "App婚纱商家领取优惠券"));
                couponLeads.setOrder_from(48);
                couponLeads.setService_type("5");
                // Tapping the coupon badge opens the coupon dialog with the card model and the
                // coupon lead data.
                couponBadge.setOnClickListener(new OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CouponDialogActivity.class);
                        intent.putExtra("data", model);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponLeads", couponLeads);
                        intent.putExtras(bundle);
                        jumpActivity(intent);
                    
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Adds the pager, counter, title, phone button and the gift and coupon section views to the
     * fields inherited from the base header holder.
     */
    class HeaderHolder extends BaseHeaderHolder {

        private final ViewPager photoPager;
        private final TextView photoCounter;
        private final TextView nameText;
        private final View phoneButton;
        private final View giftSection;
        private final LinearLayout giftContainer;
        private final View giftBadge;
        private final View couponSection;
        private final View couponBadge;
        private final View sectionDivider;

        public HeaderHolder(View headerView) {
            super(headerView);
            // The inherited field seriesName is bound to the view with id name_text, which shows
            // the current head series' name.
            seriesName = (TextView) headerView.findViewById(R.id.name_text);
            logoView = (ImageView) headerView.findViewById(R.id.logo_view);
            shopBadge = headerView.findViewById(R.id.shangjia_logo);
            ratingBar = (RatingBar) headerView.findViewById(R.id.rating_bar);
            reviewCountText = (TextView) headerView.findViewById(R.id.show_more_comment_text);
            minPriceText = (TextView) headerView.findViewById(R.id.lowest_price_text);
            extraContainer = (LinearLayout) headerView.findViewById(R.id.extra_container);
            addressText = (TextView) headerView.findViewById(R.id.address_text);
            // 优惠信息
            couponContainer = (LinearLayout) headerView.findViewById(R.id.coupon_container);
            photoPager = (ViewPager) headerView.findViewById(R.id.header_pager);
            photoCounter = (TextView) headerView.findViewById(R.id.header_pager_counter);
            nameText = (TextView)headerView.findViewById(R.id.title);
            phoneButton = headerView.findViewById(R.id.phone_button);

            // 内容节区
            giftSection = headerView.findViewById(R.id.gift_section);
            giftContainer = (LinearLayout) headerView.findViewById(R.id.gift_container);
            giftBadge = headerView.findViewById(R.id.gift_btn);
            couponSection = headerView.findViewById(R.id.coupon_section);
            couponBadge = headerView.findViewById(R.id.coupon_btn);
            sectionDivider = headerView.findViewById(R.id.section_divider);
            
            // badge
            photoCounter.setBackground(DrawableFactory.create(Color.WHITE, Color.parseColor("#c5c5c5"), 4));
        }
    }

    /**
     * Renders section-title rows from one-element string arrays; titles for series, works and
     * comments get a visible action that opens the full list.
     */
    class SectionTitleBinder extends ItemViewBinder<String[], SectionTitleHolder> {

        @Override
        protected SectionTitleHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return new SectionTitleHolder(layoutInflater.inflate(R.layout.item_wedding_biz_section_title, viewGroup, false));
        }

        @Override
        protected void onBindViewHolder(SectionTitleHolder sectionTitleHolder, String[] items) {
            TextView titleView = sectionTitleHolder.titleText;
            View actionView = sectionTitleHolder.dividerView;
            // Only the first element is used as the title.
            final String title = items[0];
            titleView.setText(title);
            // The action starts hidden and is shown only for the three titles below, so other
            // sections, including the intro, show no action.
            actionView.setVisibility(View.INVISIBLE);

            // 区域特殊处理
            if ("热门套系".equals(title)) {
                actionView.setVisibility(View.VISIBLE);
            } else if ("作品展示".equals(title)) {
                actionView.setVisibility(View.VISIBLE);
            } else if ("点评".equals(title)) {
                actionView.setVisibility(View.VISIBLE);
            } else if ("无评论".equals(title)) {
                // The "no comments" marker is shown with the normal comment title but keeps its
                // action hidden.
                titleView.setText("点评");
            }

            // Hidden actions get the listener too, but an invisible view receives no taps, so only
            // the three visible cases can fire it.
            actionView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the activity context stored in initView rather than the view's context.
                    Context context = WeddingBizDetailActivity.this.context;
                    String eventId = "";
                    String eventName = "婚纱摄影";
                    String label = "";
                    BaseFragment2 fragment = null;
                    if ("热门套系".equals(title)) {
                        eventId = "HunShaSHDetail_TaoXi_checkall";
                        label = "婚纱商家底板页_热门套系_查看全部";
                        Analytics.track(context, eventName, eventId, label, null);
    
                        fragment = new ComboListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("biz_id", bizId);
                        fragment.setArguments(bundle);
                    } else if ("作品展示".equals(title)) {
                        eventId = "HunShaSHDetail_galleryfilter_QuanBu";
                        label = "婚纱商家底板页_作品展示_全部tab";
                        Analytics.track(context, eventName, eventId, label, null);
    
                        fragment = new WorksListFragment();
                        Bundle bundle = new Bundle();
                        // The works list fragment is told how many groups exist so it can build
                        // the same number of tabs.
                        bundle.putInt("tab_count", worksGroups.size());
                        bundle.putString("biz_id", bizId);
                        fragment.setArguments(bundle);
                    } else if ("点评".equals(title)) {
                        Map<String,String> paramsMap = new HashMap<>();
                        paramsMap.put("itemId",bizId);
                        Analytics.track(WeddingBizDetailActivity.this, "婚纱摄影商家底板页",
                                "B_HunSha_DetailSJ_DianPing", "婚纱商家底板页_点评", paramsMap);
                        Intent intent01 = new Intent(WeddingBizDetailActivity.this, WeddingBizCommentListActivity.class);
                        intent01.putExtra("entity_id", bizId);
                        intent01.putExtra("biz_name", bizDetail.getName());
                        String reviewType = "2";
                        intent01.putExtra("review_type", reviewType);
                        String serviceType01 = "5";
                        intent01.putExtra("service_type", serviceType01);
                        jumpActivity(intent01);
                    }
                    // Fragments go through pendingFragment, which must be set before the container
                    // screen starts; the comment branch starts its own activity instead.
                    if (fragment != null) {
                        FragmentContainerActivity.pendingFragment = fragment;
                        jumpActivity(FragmentContainerActivity.class);
                    }
                
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Holds the title text and the action view of a section-title row.
     */
    static class SectionTitleHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final View dividerView;

        public SectionTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.section_title_text);
            dividerView = itemView.findViewById(R.id.section_action_view);
        }

    }

    /**
     * Gallery tiles for works: the base binder's overlay is hidden and an image count is shown.
     */
    static class GalleryImageBinder extends BaseImageBinder {
        @Override
        protected void bindItem(BaseImageHolder baseImageHolder, JSONObject rawItem) {
            super.bindItem(baseImageHolder, rawItem);
            baseImageHolder.overlayView.setVisibility(View.INVISIBLE);

            TextView countText = baseImageHolder.countText;
            // A missing "imageCount" makes toString throw here.
            String count = rawItem.getInteger("imageCount").toString() + "张";
            countText.setText(count);
            countText.setVisibility(View.VISIBLE);
        }
    }

    static class CommentPlaceholderHolder extends RecyclerView.ViewHolder {

        public CommentPlaceholderHolder(View itemView) {
            super(itemView);
        }
        
    }

    /**
     * Marker item added after the "no comments" title so the placeholder binder renders in its
     * place.
     */
    static class CommentPlaceholder {}

    /**
     * Draws a centered outlined button that opens the comment-writing screen for this business.
     */
    class CommentPlaceholderBinder extends ItemViewBinder<CommentPlaceholder, CommentPlaceholderHolder> {

        public CommentPlaceholderBinder() {
            super();
        }

        @Override
        protected CommentPlaceholderHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // button
            Context context = viewGroup.getContext();

            LinearLayout container = new LinearLayout(context);
            container.setGravity(Gravity.CENTER);
            container.setBackgroundColor(Color.WHITE);
            int buttonColor = context.getResources().getColor(R.color.phone_button_accent);
            int buttonPadding = DensityUtil2.dpToPx(context, 59);
            int textPadding = DensityUtil2.dpToPx(context, 12);
            // White fill, accent-colored border 1dp wide, and a corner radius equal to the 59dp
            // horizontal padding.
            GradientDrawable border = DrawableFactory.create(Color.WHITE, buttonColor, DensityUtil2.dpToPx(context, 1), buttonPadding);

            TextView phoneButton = new TextView(context);
            phoneButton.setTextSize(14);
            phoneButton.setTextColor(buttonColor);
            phoneButton.setText("我要评论");
            phoneButton.setPadding(buttonPadding, textPadding, buttonPadding, textPadding);
            phoneButton.setBackground(border);

            int placeholderHeight = DensityUtil2.dpToPx(context, 100);
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, placeholderHeight));
            container.addView(phoneButton);

            phoneButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String evenId = "B_HunSha_DetailSJ_DianPing";
                    String label = "婚纱商家底板页_点评";

                    Map<String,String> paramsMap = new HashMap<>();
                    paramsMap.put("itemId",bizId);

                    Analytics.track(WeddingBizDetailActivity.this, "婚纱摄影商家底板页", evenId, label,paramsMap);

                    // Opens the write-comment screen with the business id, its name under the
                    // "bizname" key and the service type code.
                    Intent intent = new Intent(WeddingBizDetailActivity.this, WeddingCommentActivity.class);
                    intent.putExtra("entity_id", bizId);
                    intent.putExtra("bizname", bizDetail.getName());
                    String serviceType01 = "5";
                    intent.putExtra("service_type", serviceType01);
                    jumpActivity(intent);
                
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return new CommentPlaceholderHolder(container);
        }

        /**
         * Nothing to bind: the placeholder carries no data and its button is wired once when
         * created.
         */
        @Override
        protected void onBindViewHolder(CommentPlaceholderHolder commentPlaceholderHolder, CommentPlaceholder commentPlaceholder) {
        
        }

    }

    /**
     * Renders one comment row: up to three photos, avatar, user name, star rating and two lines of
     * text.
     */
    static class CommentBinder extends ItemViewBinder<WeddingCommentBean, CommentBinder.CommentHolder> {

        @Override
        protected CommentHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return new CommentHolder(layoutInflater.inflate(R.layout.item_wedding_biz_comment, viewGroup, false));
        }

        @Override
        protected void onBindViewHolder(CommentHolder holder, WeddingCommentBean weddingBiz) {
            Context context = holder.itemView.getContext();

            final TextView nameView = holder.nameView;
            final ImageView avatarView = holder.avatarView;
            final RatingBar ratingBar = holder.ratingBar;
            final TextView contentView = holder.contentView;
            final LinearLayout imagesContainer = holder.imagesContainer;

            // Holders are reused, so images from a previous comment are removed before adding new
            // ones.
            imagesContainer.removeAllViews();

            // 设置图集
            ArrayList<String> imgUrls = weddingBiz.getImageArr();
            if (imgUrls != null) {
                if (imgUrls.size() > 0) {
                    int tempSize = imgUrls.size();
                    // 最多显示3个
                    int imgCount = Math.min(tempSize, 3);
                    // Images are 85dp squares separated by 5dp spacer views. Example: 5 URLs show
                    // 3 images and 2 spacers; 1 URL shows a single image with no spacer.
                    int knownMargin = DensityUtil2.dpToPx(context, 5);
                    int imgSize = DensityUtil2.dpToPx(context, 85);

                    for (int i = 0; i < imgCount; i++) {
                        DxlImageLayout imageHolder = new DxlImageLayout(context);
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageHolder.setImageView(imageView);
                        imageHolder.setLayoutParams(new LinearLayout.LayoutParams(imgSize, imgSize));
                        imageHolder.displayImage(imgUrls.get(i), null, null, BaseFragment2.imageOptions);

                        imagesContainer.addView(imageHolder);
                        if (i != imgCount - 1) {

                            imagesContainer.addView(new View(context),
                                    new LinearLayout.LayoutParams(knownMargin, imgSize));
                        }
                    }
                }
            }

            // 头像
            ImageLoader.getInstance().displayImage(weddingBiz.getUser_avatar(), avatarView,
                    BaseFragment2.imageOptions);
            String userName = weddingBiz.getUser_name();
            // An empty user name falls back to a default display name.
            nameView.setText(TextUtils.isEmpty(userName) ? "良缘坊用户" : userName);
            // The raw main score is converted to a rating value by the shared helper.
            ratingBar.setRating(ServicePhoneProvider.toRating(weddingBiz.getMain_score()));
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setText(weddingBiz.getContent());
        }

        static class CommentHolder extends RecyclerView.ViewHolder {

            private final LinearLayout imagesContainer;
            private final ImageView avatarView;
            private final TextView nameView;
            private final RatingBar ratingBar;
            private final TextView contentView;

            public CommentHolder(View itemView) {
                super(itemView);
                imagesContainer = (LinearLayout) itemView.findViewById(R.id.images_container);
                avatarView = (ImageView) itemView.findViewById(R.id.wedding_comment_pic);
                nameView = (TextView) itemView.findViewById(R.id.wedding_comment_user);
                ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
                contentView = (TextView) itemView.findViewById(R.id.comment_detail_item);
                contentView.setMaxLines(2);
                contentView.setEllipsize(TextUtils.TruncateAt.END);
                itemView.setBackgroundColor(Color.WHITE);
            }

        }

    }

    /**
     * Series row holder that adds the market-price text, drawn with strike-through.
     */
    static class SeriesHolder extends BaseSeriesHolder {

        private final TextView oldPriceText;

        public SeriesHolder(View root) {
            super(root);
            oldPriceText = (TextView) root.findViewById(R.id.old_biz_price);
            // The strike-through flag is OR-ed into the existing paint flags so other flags set on
            // the paint are kept.
            oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
        }

    }

    /**
     * Renders a series row with price, crossed-out market price, name, sales and a recommend
     * badge, opening the series detail on tap.
     */
    static class SeriesBinder extends ItemViewBinder<WeddingSeriesModel, SeriesHolder> {

        @Override
        protected SeriesHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return new SeriesHolder(layoutInflater.inflate(R.layout.item_wedding_biz_series, viewGroup, false));
        }

        @Override
        protected void onBindViewHolder(final SeriesHolder holder, final WeddingSeriesModel series) {
            holder.priceText.setText("¥" + series.getPrice() + "起");
            holder.oldPriceText.setText("¥" + series.getMarketPrice());
            holder.nameText.setText(series.getName());
            holder.salesText.setText("已售" + series.getSaleNum());
            // The badge is visible only when the recommend flag is "1"; otherwise it stays
            // INVISIBLE, keeping its space.
            holder.badgeView.setVisibility("1"
                    .equals(series.getRecommendFlag()) ? View.VISIBLE : View.INVISIBLE);

            ImageLoader.getInstance().displayImage(series.getGoods_cover(), holder.coverView, BaseFragment2.imageOptions);

            // 处理事件
            holder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The binder has no activity reference, so the application context is used;
                    // starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    Context context = BaseApplication.getInstance();
                    Intent intent = new Intent(context, WeddingSeriesDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the header pager, the business id here comes from the series' own
                    // shop info.
                    intent.putExtra("biz_id", series.getBizId());
                    intent.putExtra("series_id", series.getCid());
                    context.startActivity(intent);
                
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Tag lists with the "all" tag at index 0, written by each detail load; being static they
     * outlive this screen and hold the tags from the latest load.
     */
    public static String[] worksTags;
    public static String[] worksKezhaoTags;

    ResultCallback3 favoriteListener = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            if (object != null && object instanceof HashMap) {
                HashMap<String, String> status = (HashMap<String, String>) object;
                if (status.containsKey("fav_state")) {
                    String favState = status.get("fav_state");
                }
            }
        }
    };

    /**
     * Creates the series adapter once, in HOT mode, over the shared seriesList, and sets it on the
     * list view on every call.
     */
    private void bindSeriesAdapter() {
        if (seriesAdapter == null) {
            seriesAdapter = new SeriesAdapter(seriesList, bizDetail.getCooperating_flag(),this);
            seriesAdapter.setMode(SeriesAdapter.Mode.HOT);
        }
        listView.setAdapter(seriesAdapter);
    }

    /**
     * Requests the next page of series at offset pageIndex times 10 and merges the response in
     * onSuccess.
     */
    private void loadSeriesPage(final boolean useTopOffset) {
        RequestConfig builder = new RequestConfig();

        builder.build();
        BusinessApi api = new BusinessApi(builder);
        BusinessHandler handler = new BusinessHandler(this) {
            @Override
            public void onSuccess(Object t) {
                // Only a KeyValuePair result is handled: first is the total count, second the
                // page's series collection.
                if (t instanceof KeyValuePair) {
                    KeyValuePair kv = (KeyValuePair) t;
                    // The first page for tab 0 resets pageIndex to 1; any later response advances
                    // it. Example: calls at pageIndex 0, 1, 2 request offsets built from 0, 10 and
                    // 20.
                    if (seriesList != null && seriesList.size() == 0 &&
                            selectedTab == 0) {
                        pageIndex = 1;
                    } else {
                        pageIndex++;
                    }
                    listView.onLoadMoreComplete();
                    seriesList.addAll((Collection) kv.second);
                    seriesTotal = (Integer) kv.first;
                    updateSeriesList(useTopOffset);
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        };
        // The offset is computed before the response arrives, from the pageIndex left by the
        // previous response.
        api.loadSeries(handler, bizId, "", ServicePhoneProvider.toOffset(pageIndex * 10));
    }

    /**
     * Creates the works adapter once over worksList and sets it on the list view on every call.
     */
    private void bindWorksAdapter() {
        if (worksAdapter == null) {
            worksAdapter = new WorksAdapter(worksList);
        }
        listView.setAdapter(worksAdapter);
    }

    /**
     * Loads the business logo first and does all sharing inside the load-complete callback, so
     * nothing is shared if the logo never finishes loading.
     */
    protected void shareToPlatform(final String platformName) {
        bizLogoUrl = bizDetail.getBizLogo();

        ImageLoader.getInstance().loadImage(bizLogoUrl, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                super.onLoadingComplete(s, view, loadedImage);
                shareBitmap = loadedImage;
                // Share text comes from the cached copywriter tips stored under tag "61".
                CommUseCacheBean commUseCache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                String shareContent = commUseCache.getCopywriterTips(TipType.ShareSheYingDetail)
                        .getContent();

                String url = bizDetail.getWap_url();
                String newLink = ShareManager.getInstance().appendShareUtm(url);
                String.format(getString(R.string.share_title_format), bizDetail.getName());

                // An empty tip falls back to a fixed default text.
                if (shareContent.isEmpty()) {
                    shareContent = "这种婚纱摄影风格我比较喜欢，要不你看看帮我参考一下";
                }

                // Nothing is shared without a web URL for the business.
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(url)) {
                    return;
                }

                // Each platform key picks its own title, description and call; the two webpage
                // shares differ in their text and final boolean flag.
                if (platformName.equals("weixin_friend")) {
                    ShareManager shareManager = ShareManager.getInstance();
                    ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                    params.setShareEnabled(true);
                    shareManager.setShareConfig(params)
                            .shareWechatWebpage(WeddingBizDetailActivity.this,
                                    shareBitmap,
                                    bizDetail.getName() + " 2017年全新婚照场景抢先发布!",
                                    "通过良缘坊预定，享受全网低价折扣，十大消费保障为您保驾护航。",
                                    newLink,
                                    false
                            );

                } else if (platformName.equals("weixin_timeline")) {
                    ShareManager shareManager = ShareManager.getInstance();
                    ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                    params.setShareEnabled(true);
                    shareManager.setShareConfig(params)
                            .shareWechatWebpage(WeddingBizDetailActivity.this,
                                    shareBitmap,
                                    bizDetail.getName() + " 良缘坊人气婚照拍摄店 全新场景抢先发布！",
                                    bizDetail.getName() + " 良缘坊人气婚照拍摄店 全新场景抢先发布！",
                                    newLink,
                                    true
                            );
                } else if (platformName.equals("qq_client")) {
                    // This branch passes the logo URL instead of the loaded bitmap.
                    ShareManager shareManager = ShareManager.getInstance();
                    ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                    params.setShareEnabled(true);
                    shareManager.setShareConfig(params)
                            .shareQqFriend(WeddingBizDetailActivity.this,
                                    bizDetail.getName(),
                                    "通过良缘坊预定，享受全网低价折扣！",
                                    newLink,
                                    bizLogoUrl
                            );
                } else if (platformName.equals("weibo")) {
                    // This branch shares the bitmap with one text that ends with the tracked link.
                    ShareManager shareManager = ShareManager.getInstance();
                    ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                    params.setShareEnabled(true);
                    shareManager.setShareConfig(params)
                            .shareWeiboBitmap(WeddingBizDetailActivity.this,
                                    shareBitmap,
                                    bizDetail.getName() + " 2017年全新婚照场景抢先发布！通过@良缘坊 预定享受全网低价折扣，新郎帅新娘美，天造地设的一对，心动了没？ " + newLink
                            );
                }
            }
        });
    }

}
