/*
 * Shows one banquet package's detail page. It reads the numeric "id" extra and asks
 * BanquetViewModel for the package detail, then for the seller named by the detail's hotel id.
 * From those it fills a banner, a price line, a seller block and a sectioned RecyclerView. Every
 * load starts from the pull-to-refresh callback, which bindListeners fires once through
 * autoRefresh. The detail and seller fields are shared by the click handlers, sharing, service
 * chat and order submission, and scrolling the content cross-fades two title backgrounds while
 * retinting the back and share icons.
 */
package com.torvara.android.baihe.activity.banquet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity;
import com.torvara.android.baihe.activity.weddings.widget.NewVideoBanner;
import com.torvara.android.baihe.images.GalleryActivity;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.StringContentEntity;
import com.torvara.android.model.StringTitleEntity;
import com.torvara.android.model.WeddingBanquetDetailBean;
import com.torvara.android.model.WeddingBanquetSellerBean;
import com.torvara.android.view.hotel.MapActvity;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.BaseAdapter;
import unnamed.BaseViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BanquetViewModel;
import unnamed.CallDialog;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.DisplayOptions;
import unnamed.DrawableHelper;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.LoginHelper;
import unnamed.ReserveDialog;
import unnamed.RefreshEvent;
import androidx.lifecycle.Observer;
import unnamed.ShareManager;
import unnamed.StatusBarUtil;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ListUtils;
import unnamed.OnRefreshListener;
import unnamed.ListItem;
import unnamed.TrackNameHelper;
import unnamed.ToastUtil;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.OnItemClickListener;
import unnamed.ServiceChatHelper;
import unnamed.Logger;
import androidx.lifecycle.ViewModelProviders;

/**
 * Implements OnRefreshListener so that the first load and every later pull go through the same
 * onRefresh path.
 */
public class BanquetGoodsActivity extends BaiheBaseActivity implements OnRefreshListener {

    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.btn_back)
    ImageView backBtn;
    @BindView(R.id.btn_share)
    ImageView shareBtn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_count_tv)
    TextView imgCountTv;
    @BindView(R.id.basic_layout)
    RelativeLayout basicLayout;
    @BindView(R.id.videoBanner)
    NewVideoBanner videoBanner;
    @BindView(R.id.seller_logo_iv)
    RoundedImageView sellerLogoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.head_seller_btn)
    LinearLayout headSellerBtn;
    @BindView(R.id.zoom_iv)
    ImageView videoIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_end_tv)
    TextView priceEndTv;
    @BindView(R.id.title_bg_view)
    View titleBgView;
    @BindView(R.id.title_bg_view1)
    View titleBgView1;
    @BindView(R.id.content_sv)
    NestedScrollView contentSv;
    @BindView(R.id.seller_name_tv)
    TextView sellerNameTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_btn)
    LinearLayout addressBtn;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;

    /**
     * Obtained through ViewModelProviders for this activity, so it is scoped to the activity's
     * lifecycle.
     */
    private BanquetViewModel viewModel;
    /**
     * Set only when showDetail receives a non-null bean; until it and seller are both set, onClick
     * ignores every button except back.
     */
    private WeddingBanquetDetailBean detail;
    /**
     * Holds the int extra "id" as text; a missing extra yields "0".
     */
    private String goodsId;
    /**
     * Set by showSeller on a non-null bean; the QQ share passes its logo and the order, chat and
     * seller buttons depend on it.
     */
    private WeddingBanquetSellerBean seller;
    /**
     * Last title alpha in the range 0 to 1; showDetail reapplies it so that after a reload the
     * header still matches the scroll position.
     */
    private float scrollProgress;

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters: initData must set goodsId and viewModel, and initView must inflate
        // the layout, before bindListeners calls autoRefresh, which starts loadData.
        super.onCreate(bundle);
        initData();
        initView();
        bindListeners();
    }

    protected void initData() {
        // Concatenating with "" turns the int into a string, e.g. 123 becomes "123".
        goodsId = getIntent().getIntExtra("id",  0) + "";
        viewModel = ViewModelProviders.of(this).get(BanquetViewModel.class);
    }

    protected void initView() {
        setContentView(R.layout.activity_banquet_goods);

        // 状态栏下移
        StatusBarUtil.transparent(getWindow());
        // Both title backgrounds cover the status bar plus a 44dp bar; e.g. a 72px status bar at
        // density 3 gives 72 + 132 = 204px.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        titleBgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F))));
        titleBgView1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F))));

        // 商品列表
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        // The list is laid out inside the NestedScrollView, so it does not scroll on its own; only
        // the outer view scrolls and drives the title fade.
        goodsRv.setNestedScrollingEnabled(false);
    }

    protected void bindListeners() {
        // The cast selects NestedScrollView's own scroll listener type for the lambda.
        contentSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));

        refreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh programmatically, which performs the first data load.
        refreshLayout.autoRefresh();
    }

    private void onContentScrolled(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll distance over banner height gives the fade; e.g. with a 600px banner, scrollY 300
        // gives 0.5, and anything from 600 up is clamped to 1.
        float alpha = scrollY * 1f / videoBanner.getHeight();
        alpha = alpha > 1 ? 1 : alpha;
        updateTitleAlpha(alpha);
        Logger.debug("viewStatus", "ScrollY=" + scrollY);
        scrollProgress = alpha;
    }

    @OnClick
    public void onClick(View v) {

        // Every button except back does nothing until both the detail and the seller have
        // loaded.
        if((detail == null || seller == null) && v.getId() != R.id.btn_back) return;

        switch (v.getId()) {
            // Both seller buttons open the seller page with the seller id passed as a string
            // extra.
            case R.id.btn_seller:
            case R.id.btn_head_seller:
                Intent intent = new Intent(this, BanquetSellerActivity.class);
                intent.putExtra("id", seller.getId() + "");
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
            // The service button opens a chat through shareInfo; it does not share anything.
            case R.id.btn_service:
                shareInfo();
                break;
            case R.id.btn_order:
                submitOrder();
                break;
            case R.id.btn_call:
                callPhone();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        // 加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The seller request is chained inside the detail callback, so the refresh indicator stops
        // only after the seller callback runs or when the detail comes back null.
        viewModel.loadDetail(goodsId).observe(this, new Observer<WeddingBanquetDetailBean>() {
            @Override
            public void onChanged(WeddingBanquetDetailBean bean) {
                if(bean != null) {
                    // 显示数据
                    showDetail(bean);
                    // 加载seller数据
                    String hotelId = bean.getHotelId();
                    // The hotel id from the detail selects which seller is loaded.
                    viewModel.loadSeller(hotelId).observe(BanquetGoodsActivity.this, new Observer<WeddingBanquetSellerBean>() {
                        @Override
                        public void onChanged(WeddingBanquetSellerBean bean) {
                            showSeller(bean);
                            // Called even for a null seller, because showSeller handles null by
                            // hiding the header seller button.
                            refreshLayout.finishRefresh();
                        }
                    });
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 显示详情
     */
    private void showDetail(WeddingBanquetDetailBean bean) {
        if(bean != null) {
            detail = bean;

            // 显示基本布局
            basicLayout.setVisibility(View.VISIBLE);
            // Reapplies the stored alpha so the icons and title backgrounds match the current
            // scroll once content becomes visible.
            updateTitleAlpha(scrollProgress);

            // 轮播图
            ArrayList<BannerEntity> bannerList = new ArrayList<>();
            // A video, when present, becomes the first banner entry with type "1" and the video
            // image as its cover, and only then is the zoom icon shown.
            if(!TextUtils.isEmpty(bean.getVideoUrl())) {
                BannerEntity videoBanner = new BannerEntity();
                videoBanner.picUrl = bean.getVideoImg();
                videoBanner.type = "1";
                videoBanner.videoUrl = bean.getVideoUrl();
                bannerList.add(videoBanner);
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
            }
            // Each system image becomes a type "3" entry; the count label shows only images, e.g.
            // a video plus 5 images gives 6 entries but the label "5".
            if (bean.getSystemImg() != null && bean.getSystemImg().size() != 0) {
                for (WeddingBanquetDetailBean.ImageBean img :  bean.getSystemImg()) {
                    BannerEntity bannerEntity = new BannerEntity();
                    bannerEntity.type = "3";
                    bannerEntity.picUrl = img.getUrl();
                    bannerList.add(bannerEntity);
                }
                imgCountTv.setText(bean.getSystemImg().size() + "");
            } else {
                // With no images, a single default picture keeps the banner from being empty, and
                // the label reads "0".
                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.type = "3";
                bannerEntity.picUrl = DrawableHelper.getDefaultImageUri("2");
                bannerList.add(bannerEntity);
                imgCountTv.setText(0 + "");
            }
            videoBanner.setType("2");
            videoBanner.setBannerList(bannerList);
            // The position counts the video entry too, so the gallery receives the same list and
            // opens at the same index.
            videoBanner.setOnItemClickListener(position -> openGallery(bannerList, position));

            // seller logo
            ImageOptions options = new ImageOptions().setCircleCrop(true)
                    .setLoadingRes(R.drawable.default_loading_img).setErrorRes(R.drawable.default_loading_img);
            // The loading drawable also serves as the error image for the circle-cropped logo.
            ImageLoader2.getInstance().displayImage(bean.getLogo(), sellerLogoIv, options);

            nameTv.setText(bean.getName());
            if(TextUtils.isEmpty(bean.getPrice())) {
                priceTv.setVisibility(View.GONE);
            } else {
                priceTv.setVisibility(View.VISIBLE);
                priceTv.setText(bean.getPrice());
            }

            // Builds the per-table suffix, e.g. desk "10" becomes "/10桌起"; it is hidden when desk
            // is empty.
            if(TextUtils.isEmpty(bean.getDesk())) {
                priceEndTv.setVisibility(View.GONE);
            } else {
                priceEndTv.setVisibility(View.VISIBLE);
                priceEndTv.setText("/" + bean.getDesk() + "桌起");
            }

            // 商品列表
            List<ListItem> items = new ArrayList<>();
            //服务团队
            if(!ListUtils.isEmpty(bean.getTeamsImg()) || !TextUtils.isEmpty(bean.getTeamsContent())) {
                StringTitleEntity title = new StringTitleEntity();
                title.setContent("服务团队");
                items.add(title);
                StringContentEntity content = new StringContentEntity();
                content.setContent(!TextUtils.isEmpty(bean.getTeamsContent()) ? bean.getTeamsContent() : "");
                if(!ListUtils.isEmpty(bean.getTeamsImg())) {
                    items.addAll(bean.getTeamsImg());
                }
                items.add(content);
            }
            // 场景布置
            if(!ListUtils.isEmpty(bean.getSceneImg()) || !TextUtils.isEmpty(bean.getScene())) {
                StringTitleEntity title = new StringTitleEntity();
                title.setContent("场景布置");
                items.add(title);
                StringContentEntity content = new StringContentEntity();
                content.setContent(!TextUtils.isEmpty(bean.getScene()) ? bean.getScene() : "");
                if(!ListUtils.isEmpty(bean.getSceneImg())) {
                    items.addAll(bean.getSceneImg());
                }
                items.add(content);
            }
            // 节目仪式
            if(!ListUtils.isEmpty(bean.getCeremonyImg()) || !TextUtils.isEmpty(bean.getCeremony())) {
                StringTitleEntity title = new StringTitleEntity();
                title.setContent("节目仪式");
                items.add(title);
                StringContentEntity content = new StringContentEntity();
                content.setContent(!TextUtils.isEmpty(bean.getCeremony()) ? bean.getCeremony() : "");
                if(!ListUtils.isEmpty(bean.getCeremonyImg())) {
                    items.addAll(bean.getCeremonyImg());
                }
                items.add(content);
            }
            //特别制作
            if(!ListUtils.isEmpty(bean.getProductionImg()) || !TextUtils.isEmpty(bean.getProduction())) {
                StringTitleEntity title = new StringTitleEntity();
                title.setContent("特别制作");
                items.add(title);
                StringContentEntity content = new StringContentEntity();
                content.setContent(!TextUtils.isEmpty(bean.getProduction()) ? bean.getProduction() : "");
                if(!ListUtils.isEmpty(bean.getProductionImg())) {
                    items.addAll(bean.getProductionImg());
                }
                items.add(content);
            }
            // A new adapter is built on every showDetail call, replacing the previous list.
            GoodsAdapter adapter = new GoodsAdapter(items);
            goodsRv.setAdapter(adapter);
        } else {
            // 隐藏基本布局
            basicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示seller
     */
    private void showSeller(WeddingBanquetSellerBean bean) {
        // On null only the header seller button is hidden; contentSv keeps whatever visibility it
        // already had.
        if(bean != null) {
            this.seller = bean;

            // 显示
            contentSv.setVisibility(View.VISIBLE);
            headSellerBtn.setVisibility(View.VISIBLE);

            sellerNameTv.setText(bean.getName());
            // E.g. a system count of 3 shows "3个套系".
            countTv.setText(bean.getSystemCount() + "个套系");
            addressTv.setText(bean.getAddress());

            // The listener captures this bean, so a later reload replaces it with the new seller.
            addressBtn.setOnClickListener(v -> openMap(bean, v));
        } else {
            // 不显示
            headSellerBtn.setVisibility(View.GONE);
        }
    }

    protected String getBanquetUrl(){
        // Dereferences detail, so callers rely on detail being loaded, as onClick and shareInfo
        // check.
        return detail.getBanquetUrl();
    }
    protected void share(){
        // Nothing is shared while the package has no banquet url.
        if(TextUtils.isEmpty(getBanquetUrl())){
            return;
        }

        // The title and description are built from the current city name, and every {city}
        // placeholder in the description is replaced with it.
        String cityName=AppEnvironment.getCurrentCity().getNameCn();
        String title = "【" + cityName + "喜宴案例_聚会派对套系策划方案】预订,报价 - 悦庆网移动版";
        String surl = "悦庆网为您提供{city}百日宴案例、{city}生日派对套系、{city}满月酒策划方案以及寿宴，谢师宴，开锁宴等宴会、聚会案例,及策划方案，订喜宴,首选悦庆网！免费咨询热线: 400-000-0000";
        String bgurl="";
        String content =  surl.replace("{city}",cityName);

        // The dialog data is built from goodsId with an empty background url. Positions 0 and 1
        // both share a WeChat web page and differ only in the last flag, position 2 shares to a QQ
        // friend with the seller logo, and any other position does nothing.
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData(goodsId + "", bgurl, this), new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The page link is rebuilt at click time from the city's short name, the banquet
                // url and goodsId, using the pattern XiYan-List/<banquetUrl>-Menu-<goodsId>.
                String surl = "http://m.banquet.example/" + AppEnvironment.getCurrentCity().getShortName() + "/XiYan-List/" + getBanquetUrl() + "-Menu-" + goodsId;

                switch (position) {
                    case 0:
                        ShareManager.getInstance().shareWechatWebpage(context, null, title, content, surl, false);
                        break;
                    case 1:
                        ShareManager.getInstance().shareWechatWebpage(context, null, title, content, surl, true);
                        break;
                    case 2:
                        ShareManager.getInstance().shareQqFriend(BanquetGoodsActivity.this, title, content, surl,seller.getLogo());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected void shareInfo(){
        // Checks again so the method still holds when it is reached without going through onClick.
        if(detail == null || seller == null) return;

        // Uses the same page link as share, the seller name as the promotion and the package name
        // as the chat title.
        String url = "http://m.banquet.example/" + AppEnvironment.getCurrentCity().getShortName() + "/XiYan-List/" + getBanquetUrl() + "-Menu-" + goodsId;
        String promotion = seller.getName();
        String title = detail.getName();

        ServiceChatHelper.Companion.startChat(this, url, promotion, title);
    }

    @SuppressLint("CheckResult")
    protected void submitOrder(){
        // The mobile field is the decoded account from LoginHelper. The remark carries the goods
        // id, name and price so the order can be traced to this package.
        Map<String, String> params = new HashMap<>();
        // The order source is built by TrackNameHelper from the city name and the fixed number 67;
        // service_type "4" and act "createorder" are fixed values as well.
        params.put("order_from", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getNameCn(), 67));
        params.put("service_type", "4");
        params.put("city", AppEnvironment.getCurrentCity().getId());
        params.put("mobile", LoginHelper.getDecodedAccount());
        params.put("remark", buildOrderRemark());
        params.put("act", "createorder");

        // The post runs on the io scheduler and the result is handled on the main thread. An empty
        // response shows a failure toast. A transport error is logged and also shows a failure
        // toast.
        ApiEndpoints.nClient
                .post(params)
                .subscribeOn(Schedulers.io())
                .map(s -> s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if(TextUtils.isEmpty(s)) {
                            ToastUtil.show("请求失败");
                        } else {
                            // A non-empty reply is parsed into ApiResponse; success shows
                            // ReserveDialog, and otherwise the server's message is toasted.
                            ApiResponse res = new ApiResponse(s);
                            if(res.isSuccess()) {
                                new ReserveDialog(BanquetGoodsActivity.this, "提交成功").show();
                            } else {
                                ToastUtil.show(res.getMessage());
                            }
                        }
                    }
                }, error -> logError(error));
    }

    /**
     * Prints the stack trace and shows the same failure toast as an empty reply.
     */
    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
        ToastUtil.show("请求失败");
    }

    private String buildOrderRemark() {
        // Returns an empty remark when detail, its name or its price is missing.
        if(detail == null || detail.getName() == null || detail.getPrice() == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // E.g. goodsId "12", name "A" and price "888" give "APP套系下单_(12_A_888)".
        stringBuffer.append("APP套系下单_(").append(goodsId).append("_").append(detail.getName()).append("_").append(detail.getPrice()).append(")");
        return stringBuffer.toString();
    }

    protected void callPhone(){
        // Passes the base activity's permissionHelper to the call dialog.
        new CallDialog(this, permissionHelper).show();
    }

    @Override
    public String getPageName() {
        return "喜宴套系详情";
    }

    /**
     * 打开相册
     */
    private void openGallery(ArrayList list, int position) {
        Intent intent = new Intent(context, GalleryActivity.class);
        // The whole banner list goes under "data" and the start position under "index".
        intent.putParcelableArrayListExtra("data", list);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    /**
     * 打开地图
     */
    private void openMap(WeddingBanquetSellerBean bean, View v) {
        // 跳转地图页面
        Intent intent01 = new Intent(BanquetGoodsActivity.this, MapActvity.class);
        InMapInfo inMapInfo = new InMapInfo();
        inMapInfo.setName(bean.getName());
        inMapInfo.setAddress(bean.getAddress());
        // Marks the map page as opened from here with "2"; the id and coordinates are turned into
        // strings by concatenation.
        inMapInfo.setFromIn("2");
        inMapInfo.setId(bean.getId() + "");
        inMapInfo.setLatitudeStr(bean.getLatitude() + "");
        inMapInfo.setLongitudeStr(bean.getLongitude() + "");
        intent01.putExtra("in_map_key", inMapInfo);
        startActivity(intent01);
    }

    /**
     * 更新标题背景透明度
     */
    private void updateTitleAlpha(float alpha) {
        // Stores the alpha first so a later showDetail can reapply it.
        scrollProgress = alpha;

        // 返回按钮
        setTintedDrawable(backBtn, R.drawable.back_white, alpha, Color.WHITE, Color.BLACK);
        // 分享按钮
        setTintedDrawable(shareBtn, R.drawable.icon_wedding_share, alpha, Color.WHITE, Color.BLACK);

        // The two backgrounds cross-fade; e.g. at alpha 0.25 the first is 0.25 opaque and the
        // second 0.75.
        titleBgView.setAlpha(alpha);
        titleBgView1.setAlpha(1 - alpha);

    }

    /**
     * Renders the section rows built in showDetail, registering one layout each for type 0 title,
     * type 1 content and type 2 image.
     */
    public static class GoodsAdapter extends BaseAdapter<ListItem, BaseViewHolder> {

        public GoodsAdapter(List<ListItem> data) {
            super(data);
            addItemType(0, R.layout.item_banquet_goods_title);
            addItemType(1, R.layout.item_banquet_goods_content);
            addItemType(2, R.layout.item_banquet_goods_img);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListItem item) {
            // Each cast relies on items reporting a type that matches their class:
            // StringTitleEntity for 0, StringContentEntity for 1 and ImageBean for 2.
            int itemType = helper.getItemViewType();
            switch (itemType) {
                case 0:
                    helper.setText(R.id.tv_title, ((StringTitleEntity) item).getContent());
                    break;
                case 1:
                    helper.setText(R.id.tv_content, ((StringContentEntity) item).getContent());
                    break;
                case 2:
                    final ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
                    DisplayOptions options = new DisplayOptions()
                            .placeholder(R.drawable.default_loading_img)
                            .error(R.drawable.default_loading_img);

                    // The listener only logs failures; both callbacks return false, so Glide still
                    // delivers the result to the target.
                    Glide.with(context).asBitmap().load(((WeddingBanquetDetailBean.ImageBean) item).getUrl()).apply(options).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            e.printStackTrace();
                            Log.d("GLIDE", String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 获取bitmap的宽和高
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            // 计算image的宽高
                            int imgWidth = DensityUtil2.getScreenWidth(context) - DensityUtil2.dpToPx(context, 40.0F);
                            int imgHeight = height * imgWidth / width;

                            // The row is given the image height plus 16dp, e.g. 720 + 48 = 768px.
                            helper.itemView.getLayoutParams().height = imgHeight + DensityUtil2.dpToPx(context, 16.0F);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));

                            // Produces a bitmap of exactly imgWidth by imgHeight, so the ImageView
                            // shows it without further scaling.
                            Bitmap bitmap1 = scaleBitmap(resource, imgWidth, imgHeight);

                            imageView.setImageBitmap(bitmap1);
                        }
                    });
                    break;
            }
        }
        /**
         * Scales x and y by separate factors with a Matrix and bilinear filtering; e.g. 800x600 to
         * 960x720 uses 1.2 on both axes.
         */
        public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
            int oriWidth = origin.getWidth();
            int oriHeight = origin.getHeight();

            //创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            float scaleWidth = ((float)newWidth) / oriWidth;
            float scaleHeight = ((float)newHeight) / oriHeight;
            matrix.postScale(scaleWidth, scaleHeight);

            //创建缩放后的图片
            return Bitmap.createBitmap(origin, 0, 0, oriWidth, oriHeight, matrix, true);
        }
    }
}
