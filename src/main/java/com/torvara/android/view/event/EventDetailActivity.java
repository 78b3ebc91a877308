/*
 * Shows one event's gift voucher and lets the user claim or share it. initView binds the views,
 * reads the event id from the launching intent and calls loadEvent. On success, bindDetail reads
 * the detail back out of the ActivityTicketCacheBean registered under tag "32". That same bean is
 * later passed to receiveGift, and businessHandler reads the claim's result code from it.
 * ticketCache and eventDetail stay null until the first load succeeds, so the claim and share
 * handlers check them first. A claim passes through LoginHelper.requireLogin, and its outcome
 * changes only the button, the remaining-count text and the user's voucher counter.
 */
package com.torvara.android.view.event;

import unnamed.LoginHelper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.event.EventDetail;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.RequestError;
import unnamed.DateUtils;
import unnamed.EventController;
import unnamed.LoginCallback;
import unnamed.NumberUtils;
import android.widget.AdapterView.OnItemClickListener;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ShareManager;

public class EventDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private DxlLoadingLayout loadingLayout;

    private ImageView coverImage;
    private TextView titleView;
    private TextView timeView;
    private TextView remarkView;
    private TextView ticketLeftView;
    private TextView limitTypeView;
    private TextView getNowButton;

    /**
     * Stays "" until initView copies the "id" extra, which EventListActivity sets when it opens
     * this screen; getStringExtra gives null if the extra is absent.
     */
    private String eventId = "";
    /**
     * Shared cache bean, set by bindDetail. The claim handler returns early while it is null, so
     * nothing can be claimed before the detail has loaded.
     */
    private ActivityTicketCacheBean ticketCache;
    /**
     * Detail shown on screen. The share handler checks it for null because every share message
     * builds its text from its title.
     */
    private EventDetail eventDetail;

    /**
     * The style FORMAT_YY_MM_DD is passed to DateUtils unchanged.
     */
    private String formatDate(String date) {
        // Parses the raw string as a timestamp, then formats it. The same helper formats the event
        // dates and the voucher validity dates.
        return DateUtils.formatDate(DateUtils.parseTimestamp(date), DateUtils.FORMAT_YY_MM_DD);
    }

    /**
     * Must run after initView has found getNowButton, otherwise the listener would be set on null.
     * The share button is looked up here because no field holds it.
     */
    private void bindClickListeners() {
        getNowButton.setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    private void loadEvent() {
        // Progress is shown before the request, and the same loadingLayout is registered in the
        // RequestConfig so the request can update it.
        loadingLayout.showProgress();
        RequestConfig requestConfig = new RequestConfig()
                .addLoadingLayouts(loadingLayout).build();
        EventController controller = new EventController(requestConfig);
        // Only onSuccess does anything. On failure the detail fields are left as they were and the
        // listeners' null checks stay in force.
        controller.loadEventDetail(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object result) {
                bindDetail();
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, eventId);
    }

    /**
     * Runs only after loadEvent succeeds, and takes its data from the shared cache bean rather
     * than from the callback's result argument.
     */
    private void bindDetail() {
        ticketCache = (ActivityTicketCacheBean) ViewCacheManager
                .getCacheFromTag("32");

        eventDetail = ticketCache.getActivityDetail();

        // Shows one placeholder drawable while loading, for an empty URL and on failure. Images
        // are cached on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.image_load_l)
                .showImageForEmptyUri(R.drawable.image_load_l)
                .showImageOnFail(R.drawable.image_load_l).cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        String imageUrl = eventDetail.getImageUrl();
        ImageLoader.getInstance().displayImage(imageUrl, coverImage, options);

        titleView.setText(eventDetail.getTitle());
        remarkView.setText(eventDetail.getContent());
        // Html.fromHtml turns the font tags into colored spans so that only the two formatted
        // dates are highlighted.
        String datePattern = "活动时间：<font color=\"#f95d50\">%s</font> "
                + "到 <font color=\"#f95d50\">%s</font>";
        String date = String.format(datePattern, formatDate(eventDetail.getStartDate()), formatDate(eventDetail.getEndDate()));
        timeView.setText(Html.fromHtml(date));
        limitTypeView.setText("礼券有效期："
                + formatDate(eventDetail.getTicketStartDate()) + " 到 "
                + formatDate(eventDetail.getTicketEndDate()));
        ticketLeftView.setText("剩余：" + eventDetail.getRemainedCount());

		// This check runs before the status check, so a claimed or used status overrides the
		// sold-out label. For example, remaining "0" with status "2" ends with the claimed label,
		// and the button disabled.
		if ("0".equals(eventDetail.getRemainedCount())) {
			getNowButton.setText("已发完");
			getNowButton.setEnabled(false);
		}

        // Status "2" and "3" both disable the button; they differ only in the label. Any other
        // status leaves the button as the layout or the sold-out check set it.
        if ("2".equals(eventDetail.getStatus())) {
            getNowButton.setText("已领取");
            getNowButton.setEnabled(false);
        } else if ("3".equals(eventDetail.getStatus())) {
            getNowButton.setText("已使用");
            getNowButton.setEnabled(false);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity1_detail_layout);
        titleView = (TextView) findViewById(R.id.actvity_title);
        remarkView = (TextView) findViewById(R.id.activity_remark);
        timeView = (TextView) findViewById(R.id.activity_time);
        limitTypeView = (TextView) findViewById(R.id.activity_limittype);
        ticketLeftView = (TextView) findViewById(R.id.activity_ticket_left);
        coverImage = (ImageView) findViewById(R.id.activity_coverimage);
        getNowButton = (TextView) findViewById(R.id.get_now_btn);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        bindClickListeners();
        Intent intent = getIntent();
        if (intent != null) {
            eventId = intent.getStringExtra("id");
            loadEvent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the outcome of receiveGift, started from onClick. The result code is read from
     * ticketCache, the bean passed to that call, not from the result argument.
     */
    private BusinessHandler businessHandler = new BusinessHandler(this) {

        @Override
        public void onSuccess(Object result) {
            dismissProgress();
            String code = ticketCache.getCode();
            // On success the screen is adjusted locally instead of reloading the detail.
            if ("1".equals(code)) {
                EventDetail eventDetail = ticketCache.getActivityDetail();
				// The new count is one less than the cached count. For example, "5" remaining
				// displays 4. The cached detail itself is not changed.
				int left = NumberUtils.parseInt(eventDetail.getRemainedCount());
				ticketLeftView.setText("剩余：" + (--left));
                getNowButton.setText("已领取");
				getNowButton.setEnabled(false);
                // The user-info bean under tag "51" keeps a string counter of claimed vouchers.
                // For example, "3" becomes "4" after a successful claim.
                UserInfoCacheBean userInfoCache = (UserInfoCacheBean) ViewCacheManager
                        .getCacheFromTag("51");
                userInfoCache.setEventCodeCount(String.valueOf(NumberUtils.parseInt(userInfoCache.getEventCodeCount()) + 1));
                showToast("领取成功");
            } else if ("-4".equals(code)) {
                getNowButton.setText("已发完");
				getNowButton.setEnabled(false);
                showToast("领取失败，已发完");
            } else if ("-2".equals(code)) {
                getNowButton.setEnabled(false);
                showToast("活动已过期");
            } else if ("-3".equals(code)) {
                getNowButton.setText("已领取");
				getNowButton.setEnabled(false);
                showToast("您已领取过");
            } else if ("-10".equals(code)) {
                showToast("领取失败，请重试");
            } else {
                showToast("领取失败，请重试");
            }
        }

        @Override
        public void onFailure(RequestError error) {
            // Balances the showProgress call made before receiveGift, so the dialog closes whether
            // or not the request succeeds.
            dismissProgress();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_now_btn:
                // The claim request is sent only inside onLoggedIn. If the user cancels login,
                // nothing happens.
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLoggedIn(boolean isLogin) {
                        // The analytics event is sent before the ticketCache check, so taps made
                        // before the detail loads are still counted.
                        Analytics.sendEvent(EventDetailActivity.this, "礼券详情",
                                "GiftCertInfo_Receive", "领取");
                        if (ticketCache == null) {
                            return;
                        }
                        // Built without a RequestConfig, so progress comes from the dialog shown
                        // on the next line rather than from loadingLayout.
                        EventController eventController = new EventController();
                        showProgress("正在领取礼券...");
                        eventController.receiveGift(businessHandler, ticketCache, eventId);
                    }

                    @Override
                    public void onLoginCancelled() {
                    }
                });
                break;
            case R.id.share_btn:
                if (eventDetail == null) {
                    break;
                }
                Analytics.sendEvent(this, "礼券详情", "GiftCertInfo_Share", "分享给朋友");
                // The share payload is built from the event id alone; the empty second argument is
                // passed as given.
                SharParamter sparam = new SharParamter();
                ShareManager.getInstance().showShareDialog(this, sparam.getData(eventId, "", this),
                        new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Maps the position in the share dialog to a target. 0 and 1 share
                                // the same WeChat link and differ only in the final boolean and
                                // the analytics label. 2 posts Weibo text. Any other position is
                                // logged as a cancel.
                                switch (position) {
                                    case 0: {
                                        Analytics.sendEvent(
                                                EventDetailActivity.this, "礼券详情",
                                                "GiftCertInfo_Share_weixinfriend",
                                                "微信好友");
                                        final String PLATFORM_MSG1 = "我刚刚在示例婚礼 APP中，免费领取了"
                                                + eventDetail.getTitle() + "。海量免费好礼，等你来拿，还不赶快下载领取？";
                                        ShareManager.getInstance().shareWechatLink(
                                                EventDetailActivity.this,
                                                null,
                                                PLATFORM_MSG1,
                                                "http://m.wedding.example/app/?utm_source=SNS&utm_medium=share",
                                                false);
                                    }
                                    break;
                                    case 1: {
                                        Analytics.sendEvent(
                                                EventDetailActivity.this, "礼券详情",
                                                "GiftCertInfo_Share_weixinfriends",
                                                "微信朋友圈");
                                        final String PLATFORM_MSG1 = "我刚刚在示例婚礼 APP中，免费领取了"
                                                + eventDetail.getTitle() + "。海量免费好礼，等你来拿，还不赶快下载领取？";
                                        ShareManager.getInstance().shareWechatLink(
                                                EventDetailActivity.this,
                                                null,
                                                PLATFORM_MSG1,
                                                "http://m.wedding.example/app/?utm_source=SNS&utm_medium=share",
                                                true);
                                    }
                                    break;
                                    case 2: {
                                        Analytics.sendEvent(
                                                EventDetailActivity.this, "礼券详情",
                                                "GiftCertInfo_Share_SinaWeibo",
                                                "新浪微博");
                                        // This message already ends with a link, so the tracking
                                        // query appended in the call below lands right after that
                                        // link.
                                        final String PLATFORM_MSG2 = "我刚刚在@示例婚礼 APP中，免费领取了"
                                                + eventDetail.getTitle() + "。海量免费好礼，等你来拿，还不赶快下载领取？ http://app.wedding.example/";
                                        ShareManager.getInstance().shareWeiboText(
                                                EventDetailActivity.this,
                                                PLATFORM_MSG2 + "?utm_source=SNS&utm_medium=share");
                                    }
                                    break;
                                    // Only records the cancel in analytics; nothing is shared.
                                    default: {
                                        Analytics.sendEvent(
                                                EventDetailActivity.this, "礼券详情",
                                                "GiftCertInfo_Share_Cancel",
                                                "取消");
                                    }
                                    break;
                                }
                            }
                        });
                break;

            default:
                break;
        }
    }

    @Override
    public String initAnalyticsScreenName() {
        // Fixed screen name for analytics, separate from the class name.
        return "ActivityDetailActivity";
    }
}
