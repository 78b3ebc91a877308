/*
 * Shows one wedding-photo package deal: a countdown to its end time, its image, buyer count, offer
 * summary, shop bar, prices, a detail fragment and the shop's latest review. initView reads the
 * series and business ids from the intent and takes the shared coupon cache stored under tag "89".
 * It then finds the views, attaches click listeners and starts two requests. When the detail
 * request succeeds, the screen is filled from the model held in the cache. The comments request
 * passes its result to showComments. Clicks lead to the all-offers screen, the shop screen, the
 * comment list or the order flow, and onDestroy stops the countdown and calls clean on the cache.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import unnamed.FilterFragmentHelper;
import com.torvara.android.model.hotel.BizComments;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.wedding.WeddingCouponDetailModel;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTimerTextView;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.CountdownUtils;
import unnamed.DensityUtil2;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.AppPage;

/**
 * 婚纱摄影优惠详情
 */
public class WeddingCouponDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this area opens WeddingAllCouponActivity. bindCouponMessage hides it when there is
     * no offer to show.
     */
    private View couponArea;
    /**
     * Holds the highest-priority offer in the summary. bindCouponMessage decides its text.
     */
    private TextView firstLineText;
    /**
     * Holds the next offer after the one on the first line, or is hidden when there is none.
     */
    private TextView secondLineText;
    private DxlInfoBar bizInfoBar; //店铺信息
    private View commentLayout; //点评区域
    private TextView commentCountText; //点评条数
    private TextView commentUserText; //点评用户
    private ImageView avatarView; //头像
    private RatingBar ratingBar; //星级
    private TextView commentContentText; //点评内容
    private TextView priceText;
    private Button orderButton;
    private TextView marketPriceText;
    private Button consultButton;
    /**
     * Started in bindCouponDetail and stopped in onDestroy.
     */
    private DxlTimerTextView countdownView;
    private DxlImageLayout imageLayout;
    private TextView seriesNameText;
    private TextView buyerCountText;
    /**
     * Receives the gift tag view that bindCouponDetail builds. It is hidden when there is no short
     * content.
     */
    private LinearLayout tagLayout;
    /**
     * Image views are added here one per review image URL. Nothing removes them between calls.
     */
    private LinearLayout commentImagesLayout;
    private DxlLoadingLayout loadingLayout;
    /**
     * Built in initView before either request starts, because showComments uses it for the
     * reviewer's avatar.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Read from the "biz_id_key" extra. It is used for sharing, the comments request, the shop
     * screen, the comment list and ordering.
     */
    private String bizId;
    private String seriesId;

    /**
     * The same cache object WeddingAllCouponActivity reads. Most handlers here reach the detail
     * model through it.
     */
    private WeddingCouponListCacheBean couponCache;

    private void findView() {
        DxlTitleView titleView = (DxlTitleView) findViewById(R.id.title_view);
        // Only the first right title button does anything, and it opens the share dialog.
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public void onRightButton1Click() {
                share();
            }

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public boolean handleBack() {
                return false;
            }
        });
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_view);
        imageLayout = (DxlImageLayout) findViewById(R.id.coupon_logo);
        seriesNameText = (TextView) findViewById(R.id.coupon_series_name);
        buyerCountText = (TextView) findViewById(R.id.buyer_count);
        countdownView = (DxlTimerTextView) findViewById(R.id.end_time_text);
        tagLayout = (LinearLayout) findViewById(R.id.tag_container);

        couponArea = findViewById(R.id.coupon_info_layout);
        firstLineText = (TextView) findViewById(R.id.coupon_first_line_text);
        secondLineText = (TextView) findViewById(R.id.coupon_second_line_text);
        bizInfoBar = (DxlInfoBar) findViewById(R.id.business_info_bar);
        commentLayout = findViewById(R.id.comment_layout);
        commentCountText = (TextView) findViewById(R.id.comment_count_text);
        commentUserText = (TextView) findViewById(R.id.user_name_text);
        avatarView = (ImageView) findViewById(R.id.avatar_view);
        ratingBar = (RatingBar) findViewById(R.id.star_rating_bar);
        commentContentText = (TextView) findViewById(R.id.comment_content_text);
        consultButton = (Button) findViewById(R.id.ask_open_button);
        commentImagesLayout = (LinearLayout) findViewById(R.id.comment_images_layout);
        priceText = (TextView) findViewById(R.id.price_text_view);
        marketPriceText = (TextView) findViewById(R.id.market_price_text_view);
        orderButton = (Button) findViewById(R.id.order_button);
    }


    /**
     * Returns at once when there is no cache. The dialog data is built from bizId and the current
     * name text of the shop bar, and the selected item is then turned into a WeChat or SMS share.
     */
    private void share() {
        if (couponCache == null) {
            return;
        }
        final SharParamter paramter = new SharParamter();
        ShareManager.getInstance().showShareDialog(this, paramter.getData(bizId, bizInfoBar.getValueName().toString(), this), new ShareItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The share URL is read when an item is tapped, so it reflects the model at that
                // moment. An empty URL stops the share before any channel is called.
                String shareUrl = couponCache.getWeddingCouponDetailModel().getWapUrl();
                String newShareUrl = ShareManager.getInstance().appendShareUtm(shareUrl);
                if (TextUtils.isEmpty(shareUrl)) {
                    return;
                }

                // Positions 0 and 1 both share a WeChat link and differ only in the last boolean.
                // Position 2 sends an SMS with the text and URL joined by a space. Any other
                // position does nothing.
                switch (position) {
                    case 0:
                        ShareManager.getInstance().shareWechatLink(WeddingCouponDetailActivity.this, null, "我在@婚礼帮 用最低的价格拍最好的婚纱", newShareUrl, false);
                        break;
                    case 1:
                        ShareManager.getInstance().shareWechatLink(WeddingCouponDetailActivity.this, null, "我在@婚礼帮 用最低的价格拍最好的婚纱", newShareUrl, true);
                        break;
                    case 2:
                        ShareManager.getInstance().sendSms(WeddingCouponDetailActivity.this, "", "我在@婚礼帮 用最低的价格拍最好的婚纱 " + newShareUrl);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows loadingLayout while the coupon detail for seriesId is requested. onSuccess ignores its
     * argument and binds couponCache's model, so it depends on that model being in the cache when
     * the callback runs.
     */
    private void loadCouponDetail() {
        RequestConfig builder = new RequestConfig();
        builder.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
        builder.setShowLoading(true);
        // build is called after the loading settings so that they take effect in the config passed
        // to BusinessApi.
        builder.build();

        BusinessApi businessApi = new BusinessApi(builder);
        businessApi.requestCouponDetail(new BusinessHandler(WeddingCouponDetailActivity.this) {
            @Override
            public void onSuccess(Object object) {
                bindCouponDetail(couponCache.getWeddingCouponDetailModel());
            }

            @Override
            public void onFailure(RequestError e) {

            }
        }, seriesId);
    }

    /**
     * All five views send their clicks to onClick, which tells them apart by view id. The title
     * buttons are handled separately in findView.
     */
    private void bindClickListeners() {
        couponArea.setOnClickListener(this);
        bizInfoBar.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        commentContentText.setOnClickListener(this);
    }

    /**
     * Requests reviews of type "2" for bizId, the same type that openBizComments passes as
     * "review_type". No loading layout is attached.
     */
    private void loadComments() {
        RequestConfig builder = new RequestConfig();
        builder.build();

        BusinessApi businessApi = new BusinessApi(builder);
        businessApi.requestComments(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                // A null result leaves the comment block as it is. Only onFailure hides it.
                if (object != null) {
                    BizComments bizComments = (BizComments) object;
                    showComments(bizComments);
                }
            }

            @Override
            public void onFailure(RequestError e) {
                commentLayout.setVisibility(View.GONE);
            }
        }, "2", bizId);
    }

    @Override
    public Object initAnalyticsScreenName() {
        // The analytics screen name is a StatModel for the package-deal page.
        return new StatModel(AppPage.P_SheYing_THTaoXi);
    }

    /**
     * The order of steps matters. The ids are read before the requests that send them. findView
     * runs before bindClickListeners and the loads, because the listeners and callbacks use the
     * view fields.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.wedding_coupon_detail_main_layout);
        couponCache = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");

        // The same default background shows while loading, for an empty URI and on failure. The
        // images are drawn with rounded corners of dip2px(60). RGB_565 stores 2 bytes per pixel
        // instead of the 4 bytes of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_default_bg)
                .showImageForEmptyUri(R.drawable.image_default_bg)
                .showImageOnFail(R.drawable.image_default_bg)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtil2.dip2px(this, 60.0F)))
                .build();

        Intent intent = getIntent();
        seriesId = intent.getStringExtra("series_id_key");
        bizId = intent.getStringExtra("biz_id_key");

        findView();
        bindClickListeners();
        loadCouponDetail();
        loadComments();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When the cached model is null, no branch runs and only the click tracking below takes
        // place.
        WeddingCouponDetailModel detailModel = couponCache.getWeddingCouponDetailModel();
        if (detailModel != null) {
            switch (v.getId()) {
                case R.id.coupon_info_layout:
                    //优惠详情
                    Analytics.trackEvent(this, "婚纱摄影特惠套系底板页", "SheYingDetailTHTX_YouHui", "优惠详情");
                    Intent couponInfoIntent = new Intent(this, WeddingAllCouponActivity.class);
                    couponInfoIntent.putExtra("series_id", seriesId);
                    // Passes the coupon message as an extra along with the series id.
                    couponInfoIntent.putExtra("coupon_message_key", detailModel.getCouponMessage());
                    jumpActivity(couponInfoIntent);
                    break;
                case R.id.business_info_bar:
                    //商家
                    Analytics.trackEvent(this, "婚纱摄影特惠套系底板页", "SheYingDetailTHTX_DetailSJ", "商家");
                    Intent bizIntent = new Intent(this, WeddingBizDetailActivity.class);
                    bizIntent.putExtra("biz_id", bizId);
                    jumpActivity(bizIntent);
                    break;
                // The consult button and the review text open the same comment list with the shop
                // name.
                case R.id.ask_open_button:
                    openBizComments(couponCache.getWeddingCouponDetailModel().getBizName());
                    break;
                case R.id.comment_content_text:
                    openBizComments(couponCache.getWeddingCouponDetailModel().getBizName());
                    break;
                case R.id.order_button:
                    Analytics.trackEvent(this, "婚纱摄影特惠套系底板页", "SheYingDetailTHTX_Order", "抢订");
                    // Starts the order flow with this screen's ids and the shop phone number from
                    // the cached model.
                    OrderHelper.startOrder(this, bizId, seriesId, couponCache.getWeddingCouponDetailModel().getBiz_call(), 33);
                    break;
                default:
                    break;
            }
        }
        // Runs for every registered click, including when the model is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is gone.
        countdownView.stopRun();
        couponCache.clean("clean_coupon_detail");
    }

    /**
     * Creates CouponDetailFragment by class name, gives it the model and seriesId, and replaces
     * whatever is in detail_container.
     */
    private void showDetailFragment(WeddingCouponDetailModel detailModel) {
        String tag = CouponDetailFragment.class.getName();
        CouponDetailFragment fragment = (CouponDetailFragment) Fragment.instantiate(this, tag);
        fragment.setDetailModel(detailModel);
        fragment.setSeriesId(seriesId);
        FilterFragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.detail_container);
    }

    /**
     * The entity id, shop name and review type "2" tell WeddingBizCommentListActivity which
     * reviews to list.
     */
    private void openBizComments(String bizName) {
        Intent commentList = new Intent(WeddingCouponDetailActivity.this, WeddingBizCommentListActivity.class);
        commentList.putExtra("entity_id", bizId);
        commentList.putExtra("biz_name", bizName);
        commentList.putExtra("review_type", "2");
        jumpActivity(commentList);
    }

    /**
     * The block is made visible first and then hidden again if the total count is empty. A null
     * BizComments also hides it.
     */
    private void showComments(BizComments bizComments) {
        if (bizComments != null) {
            commentLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bizComments.getTotal())) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentCountText.setText(String.format("%s条评论", bizComments.getTotal()));
                commentUserText.setText(bizComments.getUser_name());
                // An empty score becomes 0. "4.5" gives a rating of 4.5, and a non-numeric string
                // makes Float.valueOf throw NumberFormatException.
                float score = TextUtils.isEmpty(bizComments.getMain_score()) ? 0 : Float.valueOf(bizComments.getMain_score());
                ratingBar.setRating(score);
                commentContentText.setText(bizComments.getContent());
                ImageLoader.getInstance().displayImage(bizComments.getUser_avatar(), avatarView, imageOptions);
                // The image row is hidden only when pic_flag is non-null and empty. A null
                // pic_flag takes the else branch and shows the row.
                if (bizComments.getPic_flag() != null && bizComments.getPic_flag().isEmpty()) {
                    commentImagesLayout.setVisibility(View.GONE);
                } else {
                    commentImagesLayout.setVisibility(View.VISIBLE);
                    ArrayList<String> list = bizComments.getBizCommentImages().getImageUrl();

                    if (list != null && list.size() > 0) {
                        int imgCount = list.size();
                        for (String url : list) {
                            ImageView perImg = new ImageView(this);
                            // The width is split evenly among the images. Example: with a screen
                            // width of 1080 and dip2px(30) giving 90, three images are each (1080
                            // - 90) / 3 = 330 wide.
                            int w = (DensityUtil2.getScreenWidth() - DensityUtil2.dip2px(this, 30.0F)) / imgCount;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, DensityUtil2.dip2px(this, 80.0F));
                            // Each image also gets a right margin of 10 converted through the
                            // display metrics.
                            params.rightMargin = DensityUtil2.toPixels(getResources().getDisplayMetrics(), 10.0F);
                            perImg.setLayoutParams(params);
                            perImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            commentImagesLayout.addView(perImg);
                            ImageLoader.getInstance().displayImage(url, perImg, options);
                        }
                    }
                }
            }
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the model is null. Otherwise it fills the header, tag, offer summary,
     * detail fragment, shop bar and prices.
     */
    private void bindCouponDetail(WeddingCouponDetailModel couponDetailModel) {
        if (couponDetailModel != null) {
            if (!TextUtils.isEmpty(couponDetailModel.getEndTime())) {
                // The end time must be a numeric string, or Long.parseLong throws
                // NumberFormatException. The days, hours, minutes and seconds from countdownTo are
                // set on the timer before it starts.
                CountdownUtils.Countdown countdownTime = CountdownUtils.countdownTo(Long.parseLong(couponDetailModel.getEndTime()));
                countdownView.setTimes(countdownTime.getDays(), countdownTime.getHours(), countdownTime.getMinutes(), countdownTime.getSeconds());
                WeddingCouponDetailActivity.this.countdownView.beginRun();
            }

            imageLayout.displayImage(couponDetailModel.getImage());

            if (!TextUtils.isEmpty(couponDetailModel.getFalseNum())) {
                // Example: a value of "120" shows "已有120对新人购买".
                buyerCountText.setText(String.format("已有%s对新人购买", couponDetailModel.getFalseNum()));
            } else {
                buyerCountText.setVisibility(View.GONE);
            }

            seriesNameText.setText(couponDetailModel.getSeriesName());
            if (!TextUtils.isEmpty(couponDetailModel.getBottomShortContent())) {
                // Builds one tag line: the short content in a gold color with a small gift icon on
                // its left and a 5dp bottom margin.
                TextView tagTextView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = DensityUtil2.dip2px(this, 5.0F);
                tagTextView.setText(couponDetailModel.getBottomShortContent());
                tagTextView.setTextColor(Color.parseColor("#CCAA77"));
                tagTextView.setGravity(4);
                tagTextView.setCompoundDrawablePadding(DensityUtil2.dip2px(this, 5.0F));
                tagTextView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.small_gift_2), null, null, null);
                tagTextView.setLayoutParams(params);
                // This setGravity replaces the gravity set above, so the text is centered.
                tagTextView.setGravity(Gravity.CENTER);
                tagTextView.setPadding(0, 10, 0, 0);
                tagLayout.addView(tagTextView);
            } else {
                tagLayout.setVisibility(View.GONE);
            }

            // Hands the offer data to bindCouponMessage, which fills the two summary lines.
            bindCouponMessage(couponDetailModel.getCouponMessage());

            // Shown from here, so the fragment only appears after a successful detail request with
            // a non-null model.
            showDetailFragment(couponDetailModel);
            bizInfoBar.setTitleName(couponDetailModel.getBizName());
            priceText.setText(String.format("￥%s", couponDetailModel.getPrice()));
            marketPriceText.setText(String.format("原价:￥%s", couponDetailModel.getMarketPrice()));
            // OR-ing keeps the paint's existing flags and adds the strike-through to the market
            // price.
            marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Fills the two summary lines in the priority order discount, cash back, gift, first benefit.
     * The first line gets the highest offer present, the second line gets the next one, and a line
     * with nothing to show is hidden. Example: with no discount, cash back "200", no gift and
     * benefits ["X"], the first line is [返现] 200 and the second is [优惠] X.
     */
    private void bindCouponMessage(WeddingCouponDetailModel.CouponMessage couponMessage) {
        if (couponMessage == null) {
            couponArea.setVisibility(View.GONE);
            findViewById(R.id.coupon_list_line).setVisibility(View.GONE);
        } else {
            // The benefit list counts as absent only when it is null. An empty list passes this
            // check, reaches the last branch, hides the second line and leaves the first line's
            // text unchanged.
            if (TextUtils.isEmpty(couponMessage.getBottomDiscountContent())
                    && TextUtils.isEmpty(couponMessage.getBackValue())
                    && TextUtils.isEmpty(couponMessage.getLiValue())
                    && couponMessage.getBenefitValue() == null) {

                firstLineText.setVisibility(View.GONE);
                secondLineText.setVisibility(View.GONE);
                couponArea.setVisibility(View.GONE);
                findViewById(R.id.coupon_list_line).setVisibility(View.GONE);
            } else {
                //绑定优惠信息区域
                if (!TextUtils.isEmpty(couponMessage.getBottomDiscountContent())) {
                    setHtmlText(firstLineText, "<font color='#fc3768'>[特惠]</font> %s", couponMessage.getBottomDiscountContent());
                    if (!TextUtils.isEmpty(couponMessage.getBackValue())) {
                        setHtmlText(secondLineText, "<font color='#fc3768'>[返现]</font> %s", couponMessage.getBackValue());
                    } else if (!TextUtils.isEmpty(couponMessage.getLiValue())) {
                        setHtmlText(secondLineText, "<font color='#fda457'>[到店礼]</font> %s", couponMessage.getLiValue());
                    } else if (couponMessage.getBenefitValue() != null && couponMessage.getBenefitValue().size() > 0) {
                        setHtmlText(secondLineText, "<font color='#2acb6c'>[优惠]</font> %s", couponMessage.getBenefitValue().get(0));
                    } else {
                        secondLineText.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(couponMessage.getBackValue())) {
                        setHtmlText(firstLineText, "<font color='#fc3768'>[返现]</font> %s", couponMessage.getBackValue());
                        if (!TextUtils.isEmpty(couponMessage.getLiValue())) {
                            setHtmlText(secondLineText, "<font color='#fda457'>[到店礼]</font> %s", couponMessage.getLiValue());
                        } else if (couponMessage.getBenefitValue() != null && couponMessage.getBenefitValue().size() > 0) {
                            setHtmlText(secondLineText, "<font color='#2acb6c'>[优惠]</font> %s", couponMessage.getBenefitValue().get(0));
                        } else {
                            secondLineText.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(couponMessage.getLiValue())) {
                            setHtmlText(firstLineText, "<font color='#fda457'>[到店礼]</font> %s", couponMessage.getLiValue());

                            if (couponMessage.getBenefitValue() != null && couponMessage.getBenefitValue().size() > 0) {
                                setHtmlText(secondLineText, "<font color='#2acb6c'>[优惠]</font> %s", couponMessage.getBenefitValue().get(0));
                            } else {
                                secondLineText.setVisibility(View.GONE);
                            }
                        } else {
                            // Only one offer can remain here, so the second line is always hidden.
                            secondLineText.setVisibility(View.GONE);
                            if (couponMessage.getBenefitValue() != null && couponMessage.getBenefitValue().size() > 0) {
                                setHtmlText(firstLineText, "<font color='#2acb6c'>[优惠]</font> %s", couponMessage.getBenefitValue().get(0));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The value is substituted into the format first and the result is then parsed as HTML, so the
     * font tag colors the bracketed label.
     */
    private void setHtmlText(TextView textView, String format, String value) {
        textView.setText(Html.fromHtml(String.format(format, value)));
    }


}
