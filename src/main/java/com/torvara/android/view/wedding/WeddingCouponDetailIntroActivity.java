/*
 * Shows the package ("套系") introduction screen for one wedding coupon series. initView takes a
 * shared cache bean and the series id from the intent, finds the views, then starts a request; on
 * success the intro model is read back from that cache bean and bound to the price line, scene
 * images and text sections. After binding, every content view is checked once it has been laid
 * out, so that long texts get an expand arrow. The order button starts ordering from the same
 * cached model, and onDestroy clears the cached intro data.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import com.torvara.android.model.wedding.WeddingCouponSeriesIntroModel;
import com.torvara.android.model.wedding.WeddingCouponSeriesIntroModel.GoodSImage;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.BaseLayer;
import unnamed.DeviceUtils;
import unnamed.RequestError;
import unnamed.WeddingApi;

/**
 * 套系介绍
 *
 */
public class WeddingCouponDetailIntroActivity extends BaseActivity implements
        OnClickListener {

    // 加载layout控件
    private DxlLoadingLayout loadingLayout;
    /**
     * Hidden only when both the outdoor and the indoor text are empty; otherwise each half is
     * shown or hidden on its own.
     */
    private LinearLayout sceneLayout; // 风景，由外景、内景构成
    private LinearLayout outdoorImageLayout; // 外景图片
    private TextView addressTitle; // 拍摄地点标题
    private TextView addressContent;  // 拍摄地点详细内容
    private ImageView addressArrow; // 点击查看更多箭头

    private LinearLayout innerImageLayout; // 内景图片
    private TextView innerAddressTitle; // 内景标题
    private TextView innerAddressContent;  // 内景详细内容
    private ImageView innerAddressArrow; // 点击查看更多箭头

    private View serviceLayout;
    private TextView serviceContent;
    private ImageView serviceArrow;

    private View shootingLayout;
    private TextView shootingContent;
    private ImageView shootingArrow;

    private View fashionStyleLayout;
    private TextView fashionStyleTitle;
    private TextView fashionStyleContent;
    private ImageView fashionStyleArrow;

    private View worksLayout;
    private TextView worksContent;
    private ImageView worksArrow;

    // 特色方案
    private View specialProgramLayout;
    private TextView specialProgramContent;
    private ImageView specialProgramArrow;

    // 其他说明
    private View additionalLayout;
    private TextView additionalContent;
    private ImageView additionalArrow;

    // 价格和预定操作部分
    private TextView realPriceView;// 价格
    private TextView originPriceView;// 原价

    // 套系ID
    private String seriesId;
    /**
     * Set once in initView and read by the success callback, the price lines and the order click.
     * It is cleaned in onDestroy, so nothing may read it after that.
     */
    private WeddingCouponListCacheBean couponCache;

    @Override
    public void initView(Bundle bundle) {
        // The layout must be inflated before findView, or every findViewById lookup would return
        // null.
        setContentView(R.layout.wedding_coupon_detail_intro_layout);
        
        // 从缓存中获取实体数据
        couponCache = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");
        
        // 获取series_id
        seriesId = getIntent().getStringExtra("series_id_key");
        // findView must run before loadData, because the request config takes loadingLayout and
        // would otherwise get null.
        findView();
        
        loadData();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "套系说明";
    }

    private void loadData(){
        // The loading layout is attached to the request, and caching is enabled for it; the series
        // id is passed as the last argument.
        new WeddingApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).enableCache().build())
                .loadWeddingExplain(new BusinessHandler(this) {
                    @Override
                    public void onSuccess(Object arg) {
                        // 绑定数据
                        bindIntroModel(couponCache.getWeddingCouponSeriesIntroModel());
                    }

                    @Override
                    public void onFailure(RequestError requestError) {

                    }
                }, seriesId);
    }

    // 设置可折叠部分
    private void setupExpandables() {
        // specialProgramContent gets no text during binding, so its state depends only on what the
        // layout already holds.
        setupExpandable(addressContent, addressArrow);
        setupExpandable(innerAddressContent, innerAddressArrow);
        setupExpandable(serviceContent, serviceArrow);
        setupExpandable(shootingContent, shootingArrow);
        setupExpandable(fashionStyleContent, fashionStyleArrow);
        setupExpandable(worksContent, worksArrow);
        setupExpandable(specialProgramContent, specialProgramArrow);
        setupExpandable(additionalContent, additionalArrow);
    }
    
    /**
     * Builds a newline-separated summary with unit labels. For example, TakePhotos with base "30",
     * design "20", disk empty and comment "含妆" gives "30张摄影\n20张精修\n含妆". Any other BaseLayer type
     * gives "".
     */
    private <T extends BaseLayer> String buildItemSummary(T baseLayer){
        StringBuilder sb = new StringBuilder();
        if (baseLayer instanceof WeddingCouponSeriesIntroModel.TakePhotos){
            // 拍摄
            WeddingCouponSeriesIntroModel.TakePhotos takePhotos = (WeddingCouponSeriesIntroModel.TakePhotos)baseLayer;
            if (!TextUtils.isEmpty(takePhotos.getPhotoBaseNum())){
                sb.append(takePhotos.getPhotoBaseNum()+"张摄影\n");
            }
            if (!TextUtils.isEmpty(takePhotos.getPhotoDesignNum())){
                sb.append(takePhotos.getPhotoDesignNum()+"张精修\n");
            }
            if (!TextUtils.isEmpty(takePhotos.getPhotoDiskNum())){
                sb.append(takePhotos.getPhotoDiskNum()+"张入盘\n");
            }
            if (!TextUtils.isEmpty(takePhotos.getPhotoComment())){
                sb.append(takePhotos.getPhotoComment()+"\n");
            }
        }  
        if (baseLayer instanceof WeddingCouponSeriesIntroModel.FreeProduct){
            // 作品
            WeddingCouponSeriesIntroModel.FreeProduct freeProduct = (WeddingCouponSeriesIntroModel.FreeProduct)baseLayer;
            if (!TextUtils.isEmpty(freeProduct.getAdditionAlbum())){
                sb.append(freeProduct.getAdditionAlbum()+"本相册\n");
            }
            if(!TextUtils.isEmpty(freeProduct.getAdditionPhotoFrame())){
                sb.append(freeProduct.getAdditionPhotoFrame() + "个相框\n");
            }
            if (!TextUtils.isEmpty(freeProduct.getTable())){
                sb.append(freeProduct.getTable() + "个摆台\n");
            }
            if (!TextUtils.isEmpty(freeProduct.getPoster())){
                sb.append(freeProduct.getPoster() + "张海报\n");
            }
        }
        
        String ret = sb.toString();
        if (!TextUtils.isEmpty(ret)){
            // 去除最后一个\n
            if (ret.lastIndexOf("\n") + 1 == ret.length()){
                ret = ret.substring(0, ret.lastIndexOf("\n"));
            }
        }
        
        return ret;
    }
    
    /**
     * With several arguments, this skips empty ones and joins the rest by newlines: ("a", "", "b")
     * gives "a\nb", and all-empty input gives "".
     */
    private String joinNonEmpty(String...content){
    	// A single argument is returned unfiltered, so joinNonEmpty(null) returns null and
    	// showSection then hides the section.
    	if (content.length == 1){ // 只传了一个参数
    		return content[0];
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	for (String s : content){
    		if (!TextUtils.isEmpty(s)){
    			sb.append(s);
    			sb.append("\n");
    		}
    	}
    	String ret = sb.toString();
    	// 去除最后一个\n
        if (!TextUtils.isEmpty(ret)){
            if (ret.lastIndexOf("\n") + 1 == ret.length()){
                ret = ret.substring(0, ret.lastIndexOf("\n"));
            }
        }
    	return ret;
    }

    // 绑定数据到界面
    private void bindIntroModel(WeddingCouponSeriesIntroModel model) {
        // With a null model nothing is bound, and setupExpandables is not called.
        if (model != null) {
            // 价格
            realPriceView.setText(String.format("￥%s", couponCache.getWeddingCouponSeriesIntroModel().getPrice()));
            originPriceView.setText(String.format("原价:￥%s", couponCache.getWeddingCouponSeriesIntroModel().getMarketPrice()));
            // The existing paint flags are kept by OR-ing in strike-through, so only the original
            // price is shown crossed out.
            originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            
            // 将缓存的对象进行分解
            WeddingCouponSeriesIntroModel.ShootingLocation shootingLocation = model.getShootingLocation();
            WeddingCouponSeriesIntroModel.CostumeModeling costumeModeling = model.getCostumeModeling();
            WeddingCouponSeriesIntroModel.TakePhotos takePhotos = model.getTakePhotos();
            WeddingCouponSeriesIntroModel.ServiceTeam serviceTeam = model.getServiceTeam();
            WeddingCouponSeriesIntroModel.FreeProduct freeProduct = model.getFreeProduct();
            GoodSImage goodSImage = model.getGoodSImage();

            // 风景
            if (TextUtils.isEmpty(shootingLocation.getPhotoOutdoor()) && TextUtils.isEmpty(shootingLocation.getPhotoIndoor())){
                // 内外景均无才隐藏
                sceneLayout.setVisibility(View.GONE);
            }
            else{            	
            	// 外景
                if (TextUtils.isEmpty(shootingLocation.getPhotoOutdoor())){
                	addressTitle.setVisibility(View.GONE);
                	addressContent.setVisibility(View.GONE);
                	addressArrow.setVisibility(View.GONE);
                }
                else{
                	addressTitle.setVisibility(View.VISIBLE);
                	addressContent.setVisibility(View.VISIBLE);
                    addressContent.setText(shootingLocation.getPhotoOutdoor());
                }
                
                // The image row is handled apart from the outdoor text, so images can show even
                // when the address title and content are hidden.
                if (goodSImage.getOutdoorScene() != null
                        && !goodSImage.getOutdoorScene().isEmpty()) {
                    outdoorImageLayout.setVisibility(View.VISIBLE);
                    // Old thumbnails are removed first, so binding again does not pile up
                    // duplicate images.
                    outdoorImageLayout.removeAllViews();
                    int i = 0;
                    for (final String url : goodSImage.getOutdoorScene()) {
                        i++;
                        // 最多只显示3张
                        if (i > 3) {
                            break;
                        }
                        
                        ImageView imageView = new ImageView(this);
                        int itemWidthPx = 0, itemHeightPx = 0;
                        // The size check uses the full list size, not the count shown. One image
                        // becomes an 80dp square with no margin. With more images, if 60dp came to
                        // 180px on a 1080px-wide screen, each would be (1080-180)/3 = 300px wide
                        // and 80dp tall.
                        if (goodSImage.getOutdoorScene().size() == 1) {
                            itemWidthPx = DeviceUtils.dpToPixelSize(this, 80);
                            itemHeightPx = itemWidthPx;
                        }
                        else {
                            // 设置每加入的每个图片的大小
                            // 最多只显示三张图片，图片之间的间距为10
                            itemWidthPx = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(this, 60))/3;
                            itemHeightPx = DeviceUtils.dpToPixelSize(this, 80);
                        }

                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                itemWidthPx, itemHeightPx);
                        if (goodSImage.getOutdoorScene().size() != 1)
                            lParams.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 10);
                        imageView.setLayoutParams(lParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        outdoorImageLayout.addView(imageView);
                        // The url is trimmed only for loading; the click handler looks up the
                        // untrimmed url in the list.
                        ImageLoader.getInstance().displayImage(url.trim(),
                                imageView, options);

                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        WeddingCouponDetailIntroActivity.this,
                                        SimpleImageActivity.class);
                                intent.putExtra("startIndex",
                                        goodSImage.getOutdoorScene().indexOf(url));
                                intent.putStringArrayListExtra(
                                        "urls",
                                        (ArrayList<String>) goodSImage
                                                .getOutdoorScene());
                                jumpActivity(intent);
                            }
                        });

                    }

                }
                else{
                	outdoorImageLayout.setVisibility(View.GONE);
                	// Without outdoor images the arrow is hidden here as well, even when outdoor
                	// text exists; setupExpandables may show it again later.
                	addressArrow.setVisibility(View.GONE);
                }
                
                // 内景处理
                if (TextUtils.isEmpty(shootingLocation.getPhotoIndoor())){
                	innerAddressTitle.setVisibility(View.GONE);
                	innerAddressContent.setVisibility(View.GONE);
                	innerAddressArrow.setVisibility(View.GONE);
                }
                else{
                	innerAddressTitle.setVisibility(View.VISIBLE);
                	innerAddressContent.setVisibility(View.VISIBLE);
                	innerAddressContent.setText(shootingLocation.getPhotoIndoor());
                }
                // Indoor images follow the same rules as outdoor ones: at most 3, 80dp square when
                // alone, a row of equal widths otherwise. The url is passed without trimming.
                if (goodSImage.getInterior() != null
                        && !goodSImage.getInterior().isEmpty()) {
                    innerImageLayout.setVisibility(View.VISIBLE);
                    innerImageLayout.removeAllViews();
                    int i = 0;
                    for (final String url : goodSImage.getInterior()) {
                        i++;
                        // 最多只显示3张
                        if (i > 3) {
                            break;
                        }
                        
                        ImageView imageView = new ImageView(this);
                        int itemWidthPx = 0, itemHeightPx = 0;
                        if (goodSImage.getInterior().size() == 1) {
                            itemWidthPx = DeviceUtils.dpToPixelSize(this, 80);
                            itemHeightPx = itemWidthPx;
                        }
                        else {
                            // 设置每加入的每个图片的大小
                            // 最多只显示三张图片，图片之间的间距为10
                        	itemWidthPx = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(this, 60))/3;
                            itemHeightPx = DeviceUtils.dpToPixelSize(this, 80);
                        }

                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                itemWidthPx, itemHeightPx);
                        if (goodSImage.getInterior().size() != 1)
                            lParams.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 10);
                        imageView.setLayoutParams(lParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        innerImageLayout.addView(imageView);
                        ImageLoader.getInstance().displayImage(url,
                                imageView, options);

                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        WeddingCouponDetailIntroActivity.this,
                                        SimpleImageActivity.class);
                                intent.putExtra("startIndex",
                                        goodSImage.getInterior().indexOf(url));
                                intent.putStringArrayListExtra(
                                        "urls",
                                        (ArrayList<String>) goodSImage
                                                .getInterior());
                                jumpActivity(intent);
                            }
                        });

                    }

                }
                else{
                	innerImageLayout.setVisibility(View.GONE);                    
                }
            }           
            
            // 服务团队
            showSection(joinNonEmpty(serviceTeam.getServicePhotograph(), serviceTeam.getServiceMarkupAdditional(),
                    serviceTeam.getServiceMarkup(), serviceTeam.getServicePhotographAdditional()), 
            		joinNonEmpty(serviceTeam.getServicePhotograph(), serviceTeam.getServicePhotographAdditional(),
            						serviceTeam.getServiceMarkup(), serviceTeam.getServiceMarkupAdditional()),
                    serviceLayout, serviceContent, serviceArrow);

            // 拍摄
            showSection(joinNonEmpty(takePhotos.getPhotoBaseNum(), takePhotos.getPhotoDesignNum(), 
            		takePhotos.getPhotoComment(), takePhotos.getPhotoDiskNum()), buildItemSummary(takePhotos), 
                    shootingLayout, shootingContent, shootingArrow);

            // 装造型
            String fashionStyleText = joinNonEmpty(costumeModeling.getDressComment(), costumeModeling.getDressAddition());
            // A dress count such as "4" becomes the title "4组服装造型"; with no count the title is
            // hidden.
            if (TextUtils.isEmpty(costumeModeling.getBrideDressNum())){
            	fashionStyleTitle.setVisibility(View.GONE);
            }
            else{
            	fashionStyleTitle.setVisibility(View.VISIBLE);
            	fashionStyleTitle.setText(costumeModeling.getBrideDressNum()
                        + "组服装造型");
            }
            // The whole block is hidden only when both the count and the text are empty. With a
            // count but no text, the title stays while showSection hides the content and arrow.
            if (TextUtils.isEmpty(costumeModeling.getBrideDressNum()) && TextUtils.isEmpty(fashionStyleText)){
            	fashionStyleLayout.setVisibility(View.GONE);
            }
            else{
            	fashionStyleLayout.setVisibility(View.VISIBLE);
            	showSection(fashionStyleText, joinNonEmpty(costumeModeling.getDressComment(), costumeModeling.getDressAddition()),
            			fashionStyleContent, fashionStyleArrow);
            }

            // 作品
            showSection(joinNonEmpty(freeProduct.getAdditionAlbum(), freeProduct.getAdditionPhotoFrame(), 
            		freeProduct.getPoster(), freeProduct.getTable()), buildItemSummary(freeProduct), worksLayout,
                    worksContent, worksArrow);

            // 其他
            showSection(model.getMoreComment(), joinNonEmpty(model.getMoreComment()), additionalLayout, additionalArrow,
            		additionalContent);
            // 设置可折叠
            setupExpandables();
        }

    }

    /**
     * Empty text hides the arrow directly. Otherwise the check is posted so it runs after layout,
     * when the text view's line count is known.
     */
    private void setupExpandable(TextView textView, ImageView arrowView) {
        if (textView != null
                && TextUtils.isEmpty(textView.getText())) {
            arrowView.setVisibility(View.GONE);
        }
        else {
            textView.post(new ExpandToggleRunnable(this, textView,
                    arrowView));
        }
    }


    /**
     * bindData decides visibility for all child views, and content is the text set on the TextView
     * children only. Layouts and arrows are just shown or hidden, and an arrow made visible here
     * may be hidden again by ExpandToggleRunnable.
     */
    private void showSection(String bindData, String content,
            View... childViews) {
        if (TextUtils.isEmpty(bindData)) {
            for (View view : childViews) {
                view.setVisibility(View.GONE);
            }
        }
        else {
            for (View view : childViews) {
                view.setVisibility(View.VISIBLE);
                if (view instanceof TextView) {
                    TextView tView = (TextView) view;
                    tView.setText(content);
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void findView() {
    	loadingLayout =(DxlLoadingLayout) findViewById(R.id.couponDetailIntrLoadingLayout);
        // 风景
    	sceneLayout = (LinearLayout) findViewById(R.id.wedding_coupon_detail_scene_layout);
        // 外景
        outdoorImageLayout = (LinearLayout)findViewById(R.id.couponIntroShootingAddressImageLayout);
        addressTitle = (TextView) findViewById(R.id.couponIntroShootingAddressTitle);
        addressContent = (TextView) findViewById(R.id.couponIntroShootingAddressContent);
        addressArrow = (ImageView) findViewById(R.id.couponIntroShootingAddressArrowImage);
        // 内景
        innerImageLayout = (LinearLayout)findViewById(R.id.couponIntroShootingAddressInnerImageLayout);
        innerAddressTitle = (TextView) findViewById(R.id.couponIntroShootingAddressInnerTitle);
        innerAddressContent = (TextView) findViewById(R.id.couponIntroShootingAddressInnerContent);
        innerAddressArrow = (ImageView) findViewById(R.id.couponIntroShootingAddressInnerArrowImage);

        serviceLayout = findViewById(R.id.couponIntroSeriesServiceLayout);
        // The service and works titles are only looked up here; they keep whatever text the layout
        // gives them.
        TextView serviceTitle = (TextView) findViewById(R.id.couponIntroSeriesServiceTitle);
        serviceContent = (TextView) findViewById(R.id.couponIntroSeriesServiceContent);
        serviceArrow = (ImageView) findViewById(R.id.couponIntroSeriesServiceArrowImage);

        shootingLayout = findViewById(R.id.couponIntroSeriesShootingLayout);
        shootingContent = (TextView) findViewById(R.id.couponIntroSeriesShootingContent);
        shootingArrow = (ImageView) findViewById(R.id.couponIntroSeriesShootingArrowImage);

        fashionStyleLayout = findViewById(R.id.couponIntroFashionStyleLayout);
        fashionStyleTitle = (TextView) findViewById(R.id.couponIntroFashionStyleTitle);
        fashionStyleContent = (TextView) findViewById(R.id.couponIntroFashionStyleContent);
        fashionStyleArrow = (ImageView) findViewById(R.id.couponIntroFashionStyleArrowImage);

        worksLayout = findViewById(R.id.couponIntroShootingWorksLayout);
        TextView worksTitle = (TextView) findViewById(R.id.couponIntroShootingWorksTitle);
        worksContent = (TextView) findViewById(R.id.couponIntroShootingWorksContent);
        worksArrow = (ImageView) findViewById(R.id.couponIntroShootingWorksArrowImage);

        specialProgramLayout = findViewById(R.id.couponIntroSpecialProgramLayout);
        specialProgramContent = (TextView) findViewById(R.id.couponIntroSpecialProgramContent);
        specialProgramArrow = (ImageView) findViewById(R.id.couponIntroSpecialProgramArrowImage);

        additionalLayout = findViewById(R.id.couponIntroAdditionalLayout);
        additionalContent = (TextView) findViewById(R.id.couponIntroAdditionalContent);
        additionalArrow = (ImageView) findViewById(R.id.couponIntroAdditionalArrowImage);
        
        // 价格和预定操作部分
        realPriceView=(TextView)findViewById(R.id.include_coupon_order_realPrice);
        originPriceView=(TextView)findViewById(R.id.include_coupon_order_originPrice);
        ((Button)findViewById(R.id.include_coupon_order_btn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent first; then ordering starts with the cached biz id and call,
        // this series id and the fixed value 35.
        Analytics.sendEvent(this, "婚纱摄影特惠套系底板页_套系详情", "SheYingDetailTHTX_TXXQ_Order","抢订");
        String bizCall = couponCache.getWeddingCouponSeriesIntroModel().getBizCall();
        //报名
        OrderHelper.startOrder(this, couponCache.getWeddingCouponSeriesIntroModel().getBizId(), seriesId, bizCall, 35);

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached intro data is cleared after super.onDestroy, so the next screen that opens does
        // not see this series' intro.
        couponCache.clean("clean_series_intro");
    }
}
