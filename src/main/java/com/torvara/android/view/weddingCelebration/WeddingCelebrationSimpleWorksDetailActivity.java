/*
 * Shows one wedding case and lets the user act on it. initView builds a list with a header (style
 * tags, address, subject, price) and a footer (series info, share buttons). It then calls
 * loadDetail, which fetches the case by the cases_id extra and hands it to bindDetailData to fill
 * those views and the image rows. bindDetailData also fills the fields bizId, bizName, caseName,
 * thirdCallNumber, firstImageUrl and shareUrl. onClick later reads them to run the favourite,
 * call, consult, order and share actions. Most of these actions pass through LoginHelper first,
 * and a confirmed favourite change is posted to an EventBus channel.
 */
package com.torvara.android.view.weddingCelebration;


import unnamed.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseDetailModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetDialog;
import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.DynamicPermissionsHelper;
import unnamed.ParamSigner;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.BlankPage;
import unnamed.AppPage;

/**
 * 婚礼简版作品详情页
 */

public class WeddingCelebrationSimpleWorksDetailActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Set from the title bar in initView and filled with caseName once the detail arrives.
     */
    protected TextView titleText;
    private DxlLoadMoreListView worksListView;
    private ImageView backButton,favoriteButton,shareButton;
    private DxlLoadingLayout loadingLayout;

    private RoundedImageView bizLogoView;
    private TextView bizNameText;
    private TextView shopButton;
    private ImageView layerIcon;

    private View styleTagsLayout,addressLayout,subjectLayout,priceLayout;
    private TextView styleTagText1,styleTagText2,styleTagText3;
    private TextView addressText,subjectText,priceText;

    private TextView seriesNameText,seriesPriceText,seriesNumText,seriesLink;
    private ImageView styleTagIcon1,styleTagIcon2;

    private ImageView timelineButton,friendButton;

    private ImageAdapter imageAdapter;
    /**
     * Holds the image URLs that back ImageAdapter. The same list is handed to the full-screen
     * viewer, where it is cast to ArrayList; that cast holds because the field starts as an
     * ArrayList.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Comes from the cases_id extra in initView. It keys the detail request and the series-detail
     * favourite lookup.
     */
    protected String casesId = "";
    /**
     * Starts from the biz_id extra. bindDetailData replaces it only when the loaded detail carries
     * a non-empty bizId, so clicks made before the load use the extra's value.
     */
    protected String bizId = "";
    /**
     * Stays empty until the detail loads. callContactDialog then uses a fixed fallback number.
     */
    protected String thirdCallNumber = "";
    protected String bizName = "";
    protected String caseName = "";
    /**
     * The first entry of imageUrls. It is the image that shareToPlatform loads for the share
     * thumbnail.
     */
    protected String firstImageUrl = "";
    /**
     * Uses "1" for favourited and "0" for not. toggleFavorite reads it to choose between remove
     * and add, and updateFavoriteIcon reads it to pick the icon.
     */
    protected String favState = "0";
    /**
     * Receives the loaded thumbnail in shareToPlatform before it is passed to the bitmap-based
     * share calls.
     */
    private Bitmap shareBitmap = null;

    private WeddingCelebrationCaseDetailModel detailModel;
    /**
     * Stays null until bindDetailData runs. Until then shareToPlatform shares nothing, because it
     * checks this with TextUtils.isEmpty.
     */
    protected String shareUrl;

    /**
     * Inverts the current favourite state on the server: when favState is "1" it calls
     * removeFavorite, otherwise addFavorite. Only a reply code of "1" flips favState, refreshes
     * the icon and posts {biz_id, fav_state} to the celebration_favorite_status bus. The reply
     * message is toasted whatever the code, and failures are ignored. Example: favState "0", add
     * succeeds with code "1", so favState becomes "1" and fav_state "1" is posted.
     */
    private void toggleFavorite() {
        // A single map per call, filled only inside whichever success callback runs. The posted
        // map therefore carries exactly one biz_id and fav_state pair.
        final Map<String, String> params = new HashMap<String, String>();
        RequestConfig builder = new RequestConfig();
        builder.setShowLoading(true);
        // Makes the request show a loading dialog bound to this activity while it is in flight.
        builder.progressDialog = new LoadingDialog(this);
        builder.build();
        ApiRequest apiHandler = new ApiRequest(builder);
        if ("1".equals(favState)) {
            apiHandler.removeFavorite(new BusinessHandler(this) {

                @Override
                public void onFailure(RequestError error) {
                }

                @Override
                public void onSuccess(Object result) {
                    if (result instanceof CodeMsgModel) {
                        CodeMsgModel codeMsg = (CodeMsgModel) result;
                        if ("1".equals(codeMsg.getCode())) {
                            favState = "0";
                            updateFavoriteIcon();

                            params.put("biz_id", bizId);
                            params.put("fav_state", "0");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }
                        showToast(codeMsg.getMsg());
                    }
                }

            }, bizId);
        } else {
            apiHandler.addFavorite(new BusinessHandler(WeddingCelebrationSimpleWorksDetailActivity.this) {

                @Override
                public void onFailure(RequestError error) {
                }

                @Override
                public void onSuccess(Object result) {
                    if (result instanceof CodeMsgModel) {
                        CodeMsgModel codeMsg = (CodeMsgModel) result;
                        if ("1".equals(codeMsg.getCode())) {
                            favState = "1";
                            updateFavoriteIcon();

                            params.put("biz_id", bizId);
                            params.put("fav_state", "1");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }
                        showToast(codeMsg.getMsg());
                    }
                }
            }, bizId, bizName);
        }
    }

    /**
     * The buttons wired here are looked up from the activity layout, not from the list header or
     * footer. backButton, favoriteButton and shareButton must already be assigned by initView.
     */
    private void bindClickListeners(){
        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        TextView submitFreePlanButton = (TextView) findViewById(R.id.btnSubmitFreePlan);
        submitFreePlanButton.setText(R.string.submit_free_plan);
        findViewById(R.id.btnAsk).setOnClickListener(this);
        submitFreePlanButton.setOnClickListener(this);
        findViewById(R.id.btnTel).setOnClickListener(this);
    }

    /**
     * Turns the footer button index into a share type string: 0 gives weixin_friend and 1 gives
     * weixin_timeline. Any other index does nothing. onClick passes 0 for the friend button and 1
     * for the timeline button.
     */
    private void shareToPlatformIndex(int index){
        switch (index){
            case 0:
                shareToPlatform("weixin_friend");
                break;
            case 1:
                shareToPlatform("weixin_timeline");
                break;
            default:
                break;
        }
    }

    /**
     * Inflates without a parent because ListView.addHeaderView takes the view and gives it list
     * layout params. bindHeaderViews stores the inner views in fields for bindDetailData.
     */
    private View createHeaderView(){
        View header = LayoutInflater.from(this).inflate(R.layout.wedding_celebration_simple_works_detail_header, null);
        bindHeaderViews(header);
        return header;
    }

    /**
     * Besides wiring the two share buttons, this binds the series fields through bindSeriesViews.
     * Those fields must exist before bindDetailData writes the series name, price and count.
     */
    private View createFooterView(){
        View footer = LayoutInflater.from(this).inflate(R.layout.wedding_celebration_simple_works_list_footer, null);
        timelineButton = (ImageView) footer.findViewById(R.id.layout_wechat_timeline);
        friendButton = (ImageView) footer.findViewById(R.id.layout_wechat_friend);
        friendButton.setOnClickListener(this);
        timelineButton.setOnClickListener(this);
        bindSeriesViews(footer);
        return footer;
    }

    /**
     * Registers loadingLayout with the request so it can show loading state in that layout. Only a
     * WeddingCelebrationCaseDetailModel result is kept and bound; failures leave the page
     * unfilled.
     */
    private void loadDetail(){
        RequestConfig builder = new RequestConfig();
        builder.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
        builder.setShowLoading(true);
        builder.build();

        new ApiRequest(builder).getCaseDetail(new BusinessHandler(this) {

            @Override
            public void onFailure(RequestError error) {

            }

            @Override
            public void onSuccess(Object result) {
                if (result instanceof WeddingCelebrationCaseDetailModel) {// 详情

                    detailModel = (WeddingCelebrationCaseDetailModel) result;
                    bindDetailData();
                }
            }
        }, casesId);
    }

    /**
     * Shows the filled icon only when favState is "1" and LoginHelper reports complete user info.
     * When favState is "0" it shows the empty icon. In any other case, such as "1" without
     * complete info, the current icon is left unchanged.
     */
    private void updateFavoriteIcon() {
        if (LoginHelper.isUserInfoComplete() && "1".equals(favState)) {
            favoriteButton.setBackgroundResource(R.drawable.business_fav_btn_b);
        } else if ("0".equals(favState)) {
            favoriteButton.setBackgroundResource(R.drawable.business_fav_btn_a);
        }
    }

    /**
     * Does nothing when detailModel is null. Otherwise each optional header row is shown only when
     * its value is non-empty, the image list and series footer are filled, and the shared fields
     * used by the call and share actions are set.
     */
    private void bindDetailData(){
        if (null != detailModel){
            List<String> styleTags = detailModel.getStyleTags();
            // Only the first three tags are shown; later ones are skipped by the index checks.
            // Example: ["A","B"] shows text1, then icon1 and text2. icon2 and text3 keep whatever
            // visibility the layout gave them.
            if (styleTags.size()>0){
                styleTagsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i <styleTags.size() ; i++) {
                    if (i == 0){
                        styleTagText1.setText(styleTags.get(i));
                        styleTagText1.setVisibility(View.VISIBLE);
                    }
                    else if (i == 1){
                        styleTagIcon1.setVisibility(View.VISIBLE);
                        styleTagText2.setVisibility(View.VISIBLE);
                        styleTagText2.setText(styleTags.get(i));
                    }
                    else if (i == 2){
                        styleTagIcon2.setVisibility(View.VISIBLE);
                        styleTagText3.setVisibility(View.VISIBLE);
                        styleTagText3.setText(styleTags.get(i));
                    }
                }
            }
            else {
                styleTagsLayout.setVisibility(View.GONE);
            }
            // The text is set before the empty check. The row is hidden with GONE when the value
            // is empty, so it takes no space. The subject and price rows below follow the same
            // rule.
            addressText.setText(detailModel.getAddress());
            if (TextUtils.isEmpty(detailModel.getAddress())){
                addressLayout.setVisibility(View.GONE);
            }
            else {
                addressLayout.setVisibility(View.VISIBLE);
            }
            subjectText.setText(detailModel.getSubject());
            if (TextUtils.isEmpty(detailModel.getSubject())){
                subjectLayout.setVisibility(View.GONE);
            }
            else {
                subjectLayout.setVisibility(View.VISIBLE);
            }
            priceText.setText(detailModel.getPriceMin());
            if (TextUtils.isEmpty(detailModel.getPriceMin())){
                priceLayout.setVisibility(View.GONE);
            }
            else {
                priceLayout.setVisibility(View.VISIBLE);
            }
            // Appends to the existing list instead of replacing it. firstImageUrl is taken from
            // index 0, and the adapter is created only once and then attached to the list.
            imageUrls.addAll(detailModel.getImages());
            if (null != imageUrls && imageUrls.size()> 0){
                firstImageUrl = imageUrls.get(0);
                if (imageAdapter == null){
                    imageAdapter = new ImageAdapter();
                }
                worksListView.setAdapter(imageAdapter);
            }
            seriesNameText.setText(detailModel.getSeriesName());
            // Prepends the yuan sign to the series price string as returned.
            seriesPriceText.setText("¥"+detailModel.getSeriesPriceDxl());
            seriesNumText.setText(detailModel.getSeriesNum());

            // Store these fields for later use. callContactDialog reads thirdCallNumber, and the
            // share and order actions read bizName and caseName.
            bizName = detailModel.getBizName();
            caseName = detailModel.getName();
            thirdCallNumber = detailModel.getThirdCall();

            // Uses the same placeholder while loading, for an empty URI and on failure. Bitmaps
            // are decoded as RGB_565, and downloads are cached on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.shop_tu_list_item_bg)
                    .showImageForEmptyUri(R.drawable.shop_tu_list_item_bg)
                    .showImageOnFail(R.drawable.shop_tu_list_item_bg).
                            imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(detailModel.getBizLogo(),bizLogoView,options);
            // layerIcon is visible only when the detail's layer value equals "1".
            if (detailModel.getLayer().equals("1")){
                layerIcon.setVisibility(View.VISIBLE);
            }
            else {
                layerIcon.setVisibility(View.GONE);
            }
            if (null != detailModel.getBizId() && !detailModel.getBizId().isEmpty()){
                bizId = detailModel.getBizId();
            }

            titleText.setText(caseName);
            bizNameText.setText(bizName);

            // Adds fixed utm query parameters to the detail's wap URL; only this tagged URL is
            // used for sharing.
            shareUrl = detailModel.getWapUrl() + "?utm_source=SNS&utm_medium=share";
            String staticsUrl = detailModel.getWapUrl();

        }
    }

    /**
     * Supplies one row per URL in imageUrls. Because the list has a header, ListView wraps this
     * adapter, and the position given to getView already excludes the header row.
     */
    class ImageAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            // A view holder caches the image layout so recycled rows skip findViewById. Each row
            // gets its listener again on every bind, so a recycled row opens the position it now
            // shows.
            if (convertView == null){
                holder = new ImageViewHolder();
                convertView = LayoutInflater.from(WeddingCelebrationSimpleWorksDetailActivity.this).
                        inflate(R.layout.wedding_celebration_simple_works_list_item,null);
                holder.imageLayout = (DxlImageLayout) convertView.findViewById(R.id.imagelayout_item);
                convertView.setTag(holder);
            }
            else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // A null URL leaves the row with whatever the recycled view held, including its old
            // click listener.
            if (imageUrls.get(position)!= null){
                holder.imageLayout.displayImage(imageUrls.get(position));
                holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Analytics.trackEvent(WeddingCelebrationSimpleWorksDetailActivity.this,
                                "婚庆作品底板页",
                                "B_HunQing_DetailZP_PhotoClick",
                                "点击大图");

                        Intent intent = new Intent(WeddingCelebrationSimpleWorksDetailActivity.this,
                                SimpleImageActivity.class);
                        // Passes the tapped index and the whole URL list so the viewer opens at
                        // the same image and can page through the rest.
                        intent.putExtra("startIndex", position);
                        intent.putStringArrayListExtra("urls", (ArrayList<String>) imageUrls);

                        jumpActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return convertView;
        }
        class ImageViewHolder{
            DxlImageLayout imageLayout;
        }
    }

    /**
     * Reports the page with the current bizId and casesId, so the values depend on when this is
     * called relative to initView and the detail load.
     */
    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_DetailZP, bizId, casesId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters here. Views are looked up first, then the header and footer are added and
        // their fields bound, and only then does loadDetail start, since its callback writes into
        // those fields.
        setContentView(R.layout.wedding_celebration_simple_works_detail);
        worksListView = (DxlLoadMoreListView) findViewById(R.id.wedding_celebration_simple_works_listview);
        backButton = (ImageView) findViewById(R.id.autoHideTitlebar_back_btn);
        titleText = (TextView) findViewById(R.id.autoHideTitlebar_title);
        favoriteButton = (ImageView) findViewById(R.id.autoHideTitlebar_favorite_btn);
        shareButton = (ImageView) findViewById(R.id.autoHideTitlebar_right_btn);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        initDynamicPermissionsHelp();
        bizLogoView = (RoundedImageView) findViewById(R.id.imageview_logo);
        bizNameText = (TextView) findViewById(R.id.bizname_textview);
        shopButton = (TextView) findViewById(R.id.shop_btn_text);
        layerIcon = (ImageView) findViewById(R.id.layer_icon);
        shopButton.setOnClickListener(this);

        // Header and footer are added before any adapter is set, because bindDetailData only calls
        // setAdapter later, once images arrive.
        worksListView.addHeaderView(createHeaderView());
        worksListView.addFooterView(createFooterView());

        ViewGroup.LayoutParams layoutParams = worksListView.getLayoutParams();
        // Makes the list height equal to the screen height minus 48, 64 and 50 dp, each converted
        // with DensityUtil2.dip2px.
        layoutParams.height = DensityUtil2.getScreenHeight() - DensityUtil2.dip2px(this,48) - DensityUtil2.dip2px(this,64)- DensityUtil2.dip2px(this,50);
        worksListView.setLayoutParams(layoutParams);

        // Both extras are read after the header and footer are built, but before loadDetail, which
        // needs casesId.
        casesId = getIntent().getStringExtra("cases_id");
        bizId = getIntent().getStringExtra("biz_id");

        bindClickListeners();
        loadDetail();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Builds an itemId entry from bizId at click time. The map goes to the analytics calls and
        // to addToFavorites and submitFreePlanOrder, where it is used only for tracking.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("itemId", bizId);
        switch (v.getId()){
            case R.id.autoHideTitlebar_back_btn:
                finishActivity();
                break;
            case R.id.autoHideTitlebar_favorite_btn:
                addToFavorites(params);
                break;
            case R.id.layout_wechat_timeline:
                shareToPlatformIndex(1);
                break;
            case R.id.layout_wechat_friend:
                shareToPlatformIndex(0);
                break;
            case R.id.autoHideTitlebar_right_btn:
                share(v);
                break;
            case R.id.shop_btn_text:
                Analytics.trackEvent(WeddingCelebrationSimpleWorksDetailActivity.this,"婚庆作品底板页","B_HunQing_DetailZP_QuDianPu","去店铺");
                Intent intent = new Intent(WeddingCelebrationSimpleWorksDetailActivity.this, WeddingCelebrationDetailActivity.class);
                intent.putExtra("biz_id",bizId);
                jumpActivity(intent);
                break;
            // Tracking fires before the permission request. The contact dialog opens only if the
            // call permission is granted; a denial does nothing.
            case R.id.btnTel:
                Analytics.trackEventWithParams(WeddingCelebrationSimpleWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_PhoneBottom", "联系商家",params);
                mDynamicPermissionsHelp.requestCallPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        callContactDialog(params);
                    }
                });
                break;
            case R.id.btnAsk:
                Analytics.trackEventWithParams(WeddingCelebrationSimpleWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_ZiXunBottom", "婚庆作品底板页_在线咨询",params);
                // The chat page opens whenever the login callback reports a result; the success
                // flag is not checked. A failed login does nothing.
                LoginHelper.requireLogin(WeddingCelebrationSimpleWorksDetailActivity.this,new LoginCallback() {
                    @Override
                    public void proccessResult(boolean isLoginSuccess) {
                        // 跳转咨询页
                        Intent intent = new Intent(WeddingCelebrationSimpleWorksDetailActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&skillId=SKILL_ID");
                        intent.putExtra("title", "");
                        intent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                        intent.putExtra("titleRightIconShow", false);
                        jumpActivity(intent);
                    }

                    @Override
                    public void proccessResutlFailth() {

                    }
                });
                break;
            // Reads the series id and biz id from detailModel, so this link relies on the detail
            // having loaded.
            case R.id.text_to_series:
                Analytics.trackEventWithParams(WeddingCelebrationSimpleWorksDetailActivity.this,"婚庆作品底板页","B_HunQing_DetailZP_XiangGuanTaoXi","婚庆作品底板页_相关套系",params);
                Intent intent2 = new Intent(this,WeddingCelebrationSeriesDetailActivity.class);
                intent2.putExtra("cases_id",detailModel.getSeriesId());
                intent2.putExtra("biz_id",detailModel.getBizId());
                jumpActivity(intent2);
                break;
            case R.id.btnSubmitFreePlan:
                submitFreePlanOrder(params);
                break;
            default:
                break;
        }
        // Sends the click to the analytics auto-tracker after every branch, including the default
        // one.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes true to requireLoginWithStatus, and a login failure shows a toast. After login it
     * opens the share dialog built from bizId and bizName. The tapped item's view tag, as a
     * string, becomes the shareType given to shareToPlatform.
     */
    public void share(View v) {
        LoginHelper.requireLoginWithStatus(this, new LoginCallback() {
            @Override
            public void proccessResult(boolean isLoginSuccess) {
                Analytics
                        .trackEvent(WeddingCelebrationSimpleWorksDetailActivity.this,
                                "婚庆作品底板页",
                                "B_HunQing_DetailZP_FenXiang", "分享");
                boolean isFavorite = favState.equals("1");
                ShareManager shareParams = ShareManager.getInstance();
                shareParams.showShareDialog(WeddingCelebrationSimpleWorksDetailActivity.this,
                        new SharParamter().getData(bizId,
                                bizName,
                                WeddingCelebrationSimpleWorksDetailActivity.this),
                        new ShareItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int platform, long id) {
                                String shareType = String.valueOf(view.getTag());
                                shareToPlatform(shareType);
                            }
                        });
            }

            @Override
            public void proccessResutlFailth() {
                showToast("登陆失败");
            }
        }, true);
    }

    // 拨打电话弹出框
    private void callContactDialog(final Map<String,String> params) {
        // With no thirdCallNumber, the label and the number are both a fixed fallback. If the
        // number contains "#", the label becomes a generic contact text, and each "#" is
        // percent-encoded to %23 so the tel: URI keeps it. Example: "4001234567#89" is dialled as
        // "4001234567%2389".
        String dialLabel = "";
        String contactNumber = "";
        if (TextUtils.isEmpty(thirdCallNumber)) {
            dialLabel = "4000000000";
            contactNumber = "4000000000";
        } else {
            if (thirdCallNumber.contains("#")) {
                dialLabel =  "联系商家";
            } else {
                dialLabel = thirdCallNumber;
            }
            if (!TextUtils.isEmpty(thirdCallNumber)) {
                contactNumber = thirdCallNumber.replaceAll("#",
                        Uri.encode("#"));
            } else {
                contactNumber ="4000000000";
            }
        }
        // The sheet has a single item, so only index 0 acts. The call intent is launched only when
        // some activity can resolve it.
        String[] dialTitles = new String[] { dialLabel };
        final String telNumber = contactNumber;

        ActionSheetDialog.show(WeddingCelebrationSimpleWorksDetailActivity.this, "", dialTitles, "",
                new ActionSheetDialog.ActionSheetListener() {

                    @Override
                    public void onItemClick(int which) {
                        if (which == 0) {
                            Analytics.trackEventWithParams(WeddingCelebrationSimpleWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_PhoneBottom", "点击" + ServicePhoneProvider.getServicePhone(),params);
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + telNumber));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                jumpActivity(intent);
                            }

                        }
                    }
                }, new int[] { R.style.actionsheet_title_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text });
    }

    /**
     * Stores the footer's series views in fields for bindDetailData. It also makes the series link
     * dispatch through onClick under the text_to_series case.
     */
    private void bindSeriesViews(View footer){
        seriesNameText = (TextView) footer.findViewById(R.id.series_name_text);
        seriesPriceText = (TextView) footer.findViewById(R.id.series_price_text);
        TextView seriesPriceLabelText = (TextView) footer.findViewById(R.id.series_price_label);
        seriesNumText = (TextView) footer.findViewById(R.id.number_of_works_text);
        seriesLink = (TextView) footer.findViewById(R.id.text_to_series);
        seriesLink.setOnClickListener(this);

    }

    /**
     * All header views must be found here before bindDetailData runs; otherwise the visibility and
     * text calls there would hit null fields.
     */
    private void bindHeaderViews(View header){
        styleTagsLayout = header.findViewById(R.id.layout_wedding_style_tags);

        styleTagText1 = (TextView) header.findViewById(R.id.wedding_style_tag1);
        styleTagText2 = (TextView) header.findViewById(R.id.wedding_style_tag2);
        styleTagText3 = (TextView) header.findViewById(R.id.wedding_style_tag3);
        styleTagIcon1 = (ImageView) header.findViewById(R.id.item_slide_tag);
        styleTagIcon2 = (ImageView) header.findViewById(R.id.item_slide_tag2);
        addressLayout = header.findViewById(R.id.layout_location);
        addressText = (TextView) header.findViewById(R.id.location_text_view);
        subjectLayout = header.findViewById(R.id.layout_wedding_theme);
        subjectText = (TextView) header.findViewById(R.id.wedding_theme_text_view);
        priceLayout = header.findViewById(R.id.book_num_layout);
        priceText = (TextView) header.findViewById(R.id.book_num_text_view);
    }


    /**
     * Tracks the tap, then asks LoginHelper for login. A true result toggles the favourite. A
     * false result instead fetches the series detail for casesId and bizId, shows main_layout, and
     * copies its isFav value into favState to refresh the icon.
     */
    public void addToFavorites(final Map<String,String> params) {
        Analytics.trackEventWithParams(WeddingCelebrationSimpleWorksDetailActivity.this, "婚庆作品底板页", "B_HunQing_DetailZP_ShouCang", "婚庆作品底板页_收藏",params);
        LoginHelper.requireLogin(WeddingCelebrationSimpleWorksDetailActivity.this, new LoginCallback(){
            @Override
            public void proccessResult(boolean result) {
                if(result){
                    toggleFavorite();
                }
                else {
                    // 当前套系的收藏状态
                    ApiRequest api = new ApiRequest();
                    // isFinishing guards against touching favState and the icon after the activity
                    // has started closing while the request was pending.
                    BusinessHandler handler = new BusinessHandler(WeddingCelebrationSimpleWorksDetailActivity.this) {
                        @Override
                        public void onFailure(RequestError error) {
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // 显示内容
                            findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
                            if (result instanceof WeddingCelebrationSeriesDetailModel) {
                                // 表示有数据
                                if(!isFinishing()) {
                                    favState = ((WeddingCelebrationSeriesDetailModel) result).getIsFav();
                                    updateFavoriteIcon();
                                }
                            }
                        }
                    };
                    api.getSeriesDetail(handler, casesId, bizId);
                }
            }

            @Override
            public void proccessResutlFailth() {

            }
        });
    }

    /**
     * The outer params map is used only for tracking. Inside the callback a new map of biz_id,
     * biz_name and a fixed remark shadows it, and ParamSigner.sign turns that map into the signed
     * string sent to submitOrder with the constants 28 and "7".
     */
    private void submitFreePlanOrder(final Map<String,String> params){
        Analytics.trackEventWithParams(this, "婚庆作品底板页",
                "B_HunQing_DetailZP_LingQuFangAnBottom", "婚庆作品底板页_免费领取设计方案",params);
        LoginHelper.requireLogin(this,new LoginCallback() {
            @Override
            public void proccessResult(boolean isLoginSuccess) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("biz_id", bizId);
                params.put("biz_name", bizName);
                params.put("remark", "App婚庆作品预约下单");
                String signedParams = ParamSigner.sign(params);

                RequestConfig builder = new RequestConfig();
                builder.progressDialog = new LoadingDialog(WeddingCelebrationSimpleWorksDetailActivity.this);
                builder.build();

                OrderApi orderApi = new OrderApi(builder);
                // Only an OrderModel result is handled. It builds a BlankPage success screen whose
                // arguments carry bizId, favState and the service phone. The fragment is set as
                // FragmentContainerActivity.pendingFragment before that activity is launched.
                orderApi.submitOrder(new BusinessHandler(WeddingCelebrationSimpleWorksDetailActivity.this) {
                    @Override
                    public void onFailure(RequestError error) {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof OrderModel) {
                            BlankPage fragment = new BlankPage();
                            Bundle bundle = new Bundle();
                            bundle.putInt("resourceId", R.drawable.enroll_success);
                            bundle.putString("successTitle", "提交成功，正在为您安排");
                            bundle.putBoolean("is_show_fav_btn", false);
                            bundle.putString("biz_id", bizId);
                            bundle.putString("is_fav", favState);
                            // The condition tests an empty literal, so consultPhone always
                            // resolves to ServicePhoneProvider's number.
                            String consultPhone = TextUtils.isEmpty("") ? ServicePhoneProvider.getServicePhone() : "";
                            bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + consultPhone);
                            fragment.setArguments(bundle);
                            FragmentContainerActivity.pendingFragment = fragment;
                            jumpActivity(FragmentContainerActivity.class);
                        }
                    }
                }, 28,"7", signedParams);

            }

            @Override
            public void proccessResutlFailth()
            {

            }
        });

    }

    /**
     * Loads firstImageUrl asynchronously and shares only inside onLoadingComplete, so a failed
     * load sends nothing. With an empty shareUrl nothing is shared either. Of the four recognised
     * types, friend and timeline differ in title and final flag, qq_client sends the image URL
     * instead of the bitmap, and weibo puts shareUrl inside the text.
     */
    protected void shareToPlatform(String shareType) {

        ImageLoader.getInstance().loadImage(firstImageUrl, options, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Keeps the decoded bitmap in the field so the bitmap-based share calls below use
                // the freshly loaded image.
                shareBitmap = loadedImage;

                CommUseCacheBean cacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                String title = String.format(getString(R.string.share_hunsha_zuopin),bizName);

                cacheBean.getOnlineParamByKey("Share_HunSha_ZuoPin").isEmpty();
                if (!TextUtils.isEmpty(shareUrl)){
                    // Any other shareType value matches no branch, so nothing is sent.
                    if (shareType.equals("weixin_friend")){
                        ShareManager.getInstance().shareWechatWebpage(WeddingCelebrationSimpleWorksDetailActivity.this,
                                shareBitmap, bizName,
                                "婚庆案例欣赏:" + caseName, shareUrl, false);
                    }
                    else if (shareType.equals("weixin_timeline")){
                        // The timeline variant repeats the business and case text as both title
                        // and description and passes true as the last argument; the friend variant
                        // passes false.
                        ShareManager.getInstance().shareWechatWebpage(WeddingCelebrationSimpleWorksDetailActivity.this,
                                shareBitmap, bizName+" 婚庆案例欣赏: "+caseName, bizName+" 婚庆案例欣赏: "+caseName,shareUrl, true);
                    }
                    else if (shareType.equals("qq_client")) {
                        ShareManager.getInstance().shareQqFriend(WeddingCelebrationSimpleWorksDetailActivity.this,
                                bizName, "婚庆案例欣赏:" + caseName, shareUrl, firstImageUrl);
                    }
                    else if (shareType.equals("weibo")){
                        ShareManager.getInstance().shareWeiboBitmap(WeddingCelebrationSimpleWorksDetailActivity.this,
                                shareBitmap, bizName+" 婚庆案例欣赏: "+caseName+ " 每一个婚礼细节都用心策划，通过@婚礼示例 预定，一对一定制婚礼方案，为您打造一场匠心婚礼。"+shareUrl);
                    }

                }
            }
        });
    }
}
