/*
 * A WebView that exposes bridge methods to page JavaScript for sharing, WeChat payment, closing
 * the host screen and opening many native screens. Most bridge methods first check that mContext,
 * set by both constructors, is a BaseActivity or Activity, then post their work with
 * runOnUiThread, because JavaScript-interface calls arrive on a background thread rather than the
 * main one. Sharing goes through ShareImageTask or ShareParamsImageTask, which load the image and
 * then call back into shareDialog or shareDialog2. Payment builds a WeChat PayReq in h5Pay and
 * registers wxPayObserver on the "observer_wx_pay" bus. The observer, or destroy, unregisters it,
 * and the outcome reaches the page as a _h5PaySuccess call.
 */
package com.torvara.android.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;

import com.torvara.android.BaseActivity;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingPlanActivity;
import com.torvara.android.baihe.activity.travel.TravelActivity;
import com.torvara.android.baihe.activity.weddings.WeddingPhotographyActivity;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.common.HotelWeddingActivity;
import com.torvara.android.view.event.EventDetailActivity;
import com.torvara.android.view.event.EventListActivity;
import com.torvara.android.view.hotel.AppointmentActivity;
import com.torvara.android.view.hotel.HotelDateActivity;
import com.torvara.android.view.hotel.HotelFastQueryFragment;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import unnamed.BizRouter;
import unnamed.DelayTimer;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.PageLauncher;
import unnamed.PushManager;
import unnamed.ResultCallback3;
import unnamed.ShareManager;

/**
 * mContext is assigned here but not declared, so it comes from BaseWebView. A context that is
 * neither an Activity nor a BaseActivity makes the guarded bridge methods return without doing
 * anything.
 */
public class DxlWebView extends BaseWebView {

    // Reports the WeChat pay result back to the page, then stops listening
    private ResultCallback3 wxPayObserver = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            // A result that is not a BaseResp, or whose type is anything other than 5, sends
            // nothing to the page, but the observer is still removed below.
            if (result != null && (result instanceof BaseResp)) {
                BaseResp resp = (BaseResp)result;
                if (resp.getType() == 5) {
                    // Example: errCode 0 becomes loadUrl("javascript:_h5PaySuccess(0)"), so the
                    // page function receives the numeric code as its argument.
                    loadUrl("javascript:_h5PaySuccess("+ resp.errCode+")");
                }
            }
            // Because the observer unregisters on every delivery, one h5Pay call gets at most one
            // report, and each later h5Pay registers it again.
            EventBus.getInstance("observer_wx_pay").unregister(wxPayObserver);
        }
    };

	/**
	 * mContext is stored here because the bridge methods test and cast it to reach the hosting
	 * activity.
	 */
	public DxlWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public DxlWebView(Context context) {
		super(context);
		this.mContext = context;
	}

    /**
     * Shows the share dialog, then shares the captured link, title, description and bitmap for
     * whichever item is tapped. The bitmap is null when the image was not loaded.
     */
    final void shareDialog2(final BaseActivity activity, final Bitmap bitmap,
                            final String url, final String title, final String description, final String imageUrl)
    {
        ShareManager shareManager = ShareManager.getInstance();
        SharParamter param = new SharParamter().getData("", "", "");
        shareManager.showShareDialog(activity, param, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The tapped item is identified by its view tag as a string. String.valueOf turns
                // a missing tag into "null", so that case and any other unmatched tag share
                // nothing instead of throwing.
                switch (String.valueOf(view.getTag())) {
                    case "weixin_friend":
                        // The two WeChat branches differ only in the last argument, which is false
                        // for the friend case and true for the timeline case.
                        ShareManager.getInstance().shareWechatWebpage(activity, bitmap, title, description, url, false);
                        break;
                    case "weixin_timeline":
                        ShareManager.getInstance().shareWechatWebpage(activity, bitmap, title,
                                description, url, true);
                        break;
                    case "qq_client":
                        // QQ is given imageUrl rather than the loaded bitmap.
                        ShareManager.getInstance().shareQqFriend(activity, url, title, description, imageUrl);
                        break;
                }
            }
        });
    }

    /**
     * Used by the three-argument share path, whose task and listener always pass "" for url.
     */
    final void shareDialog(final BaseActivity activity, final Bitmap bitmap,
                                  final String url, final String title, final String description, final String imageUrl)
    {
        ShareManager shareManager = ShareManager.getInstance();
        SharParamter param = new SharParamter().getData("", "", "");
        shareManager.showShareDialog(activity, param, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                switch (String.valueOf(view.getTag())) {
                    case "weixin_friend":
                        // Unlike shareDialog2, WeChat receives null ahead of title and description
                        // here, and no link is passed.
                        ShareManager.getInstance().shareWechatWebpage(activity, bitmap, null, title, description, false);
                        break;
                    case "weixin_timeline":
                        ShareManager.getInstance().shareWechatWebpage(activity, bitmap, null, title,
                                description, true);
                        break;
                    case "qq_client":
                        // QQ receives an empty url here, where shareDialog2 passes the link.
                        ShareManager.getInstance().shareQqFriend(activity, "", title, description, imageUrl);
                        break;
                }
            }
        });
    }

    /**
     * Empty body, so a page calling setCity gets no effect.
     */
    @JavascriptInterface
    public void setCity(final String id) {
    }

    @JavascriptInterface
    public void share(String title, String description, String imageUrl, String link) {
        if (this.mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new ShareParamsImageTask(this, imageUrl,
                    (BaseActivity)mContext, link, title, description));
        }

    }

    /**
     * The three-argument form has no link and ends in shareDialog through ShareImageTask.
     */
    @JavascriptInterface
    public void share(String title, String description, String imageUrl) {
        if (this.mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new ShareImageTask(this, imageUrl,
                    (BaseActivity)mContext, title, description));
        }
    }

    @JavascriptInterface
    public void backToApp() {
        // finish is called directly from the bridge thread, not posted with runOnUiThread like the
        // other methods.
        if(mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Children are removed before the WebView itself is destroyed. The pay observer is then
     * unregistered so that a payment result arriving afterwards does not call loadUrl on this
     * destroyed view.
     */
    @Override
    public void destroy() {
        removeAllViews();
        super.destroy();

        EventBus.getInstance("observer_wx_pay")
            .unregister(wxPayObserver);
    }

    @JavascriptInterface
    public void toAppPager(String args) {
        // A null or empty args string is dropped; anything else goes to PageLauncher unchanged.
        if (TextUtils.isEmpty(args)) {
            return;
        }
        PageLauncher.openPage(mContext, args);
    }

    // Only pay type "1" (WeChat pay) is handled
    @JavascriptInterface
    public void h5Pay(String payDesc, final String payInfo) {

        Log.i("keey", "h5Pay:" + payInfo);
        // The switch compares payDesc as a string, so "1" matches but the number 1 written as " 1"
        // or "01" does not.
        switch (payDesc) {
            case "1":
                // The pay request is built and sent from a DelayTimer callback scheduled with 100,
                // not inside the bridge call itself.
                new DelayTimer().schedule(100L, new DelayTimer.DelayedTaskCallback() {
                    @Override
                    public void onDelay(long l) {
                    // A payload of two characters or fewer, such as "{}", is skipped and no
                    // request is sent.
                    if (!TextUtils.isEmpty(payInfo) && payInfo.length() > 2) {
                        try {
                            // A body that is not valid JSON throws here. The catch below prints
                            // it, and the observer is never registered for that call.
                            JSONObject object = new JSONObject(payInfo);
                            // optString returns "" for a missing key, so an absent field is sent
                            // as an empty string rather than raising an error.
                            String appid = object.optString("appid");

                            // The SDK instance is created and registered with the appid taken from
                            // the payload, so each payment uses whatever app id the page supplies.
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(),
                                    appid, true);

                            wxapi.registerApp(appid);

                            PayReq payReq = new PayReq();

                            // Each PayReq field is copied from the matching lower-case key of the
                            // payload, for example "prepayid" into prepayId and "package" into
                            // packageValue.
                            payReq.appId = appid;
                            payReq.nonceStr = object.optString("noncestr");
                            payReq.timeStamp = object.optString("timestamp");
                            payReq.packageValue = object.optString("package");
                            payReq.sign = object.optString("sign");
                            payReq.partnerId = object.optString("partnerid");
                            payReq.prepayId = object.optString("prepayid");

                            wxapi.sendReq(payReq);

                            // Registration happens only after sendReq returns without throwing, so
                            // a failed parse or build leaves no listener waiting.
                            EventBus.getInstance("observer_wx_pay")
                                    .register(wxPayObserver);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    }
                });
                break;
            case "2":
                break;
        }

    }

    @JavascriptInterface
    public void jumpMore() {
        // Opens GotoHomeActivity through jumpActivity, with PushManager.keyMy used as both the
        // extra's name and its value.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, GotoHomeActivity.class);
                    intent.putExtra(PushManager.keyMy, PushManager.keyMy);
                    ((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpTicketList() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContext).jumpActivity(EventListActivity.class);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpWeddingBizDetailList(final String id) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The jumpWedding methods pass category "1" to BizRouter, the full-service
                    // ones "9", the Lvpai ones "4" and the Hunqing ones "2".
                    BizRouter.openBizDetail(mContext, "1", id);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpWeddingBizDetailList(final String id, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openBizDetailWithSign(mContext, "1", id, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpWeddingBizList() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, WeddingPhotographyActivity.class);
                    ((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpWeddingBizList(final String shortName) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(mContext, WeddingPhotographyActivity.class);
                    intent.putExtra("shortName", shortName);
                    ((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpWeddingFullDetailList(final String id, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same openPackageDetail call as jumpWeddingSeriesDetailList, but with
                    // category "9" instead of "1".
                    BizRouter.openPackageDetail(mContext, "9", id, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpFullBusinessDetail(final String id, final String sign) {
        if (mContext instanceof BaseActivity){
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openBizDetailWithSign(mContext, "9", id, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpFullList(final String currentTabPosition, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // A null or empty position opens tab 0, and "2" opens tab 2. A non-numeric value
                // such as "a" makes parseInt throw NumberFormatException inside this runnable on
                // the UI thread.
                int curPos = TextUtils.isEmpty(currentTabPosition) ? 0 : Integer.parseInt(currentTabPosition);
                    BizRouter.openFullListWithSign(mContext, curPos, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpWeddingSeriesDetailList(final String id, final String sign) {
        if (mContext instanceof BaseActivity){
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openPackageDetail(mContext, "1", id, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpFullBusinessDetail(final String id) {
        if (mContext instanceof BaseActivity){
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openBizDetail(mContext, "9", id);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpFullList(final String currentTabPosition) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // Parses the position the same way as the sign overload, but routes through
                // openFullList without a sign.
                int curPos = TextUtils.isEmpty(currentTabPosition) ? 0 : Integer.parseInt(currentTabPosition);
                    BizRouter.openFullList(mContext, curPos);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpLvpaiBizList(final String shortName) {
        // The Lvpai methods accept any Activity, not only a BaseActivity. They use runOnUiThread
        // and mContext.startActivity directly instead of jumpActivity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, TravelActivity.class);
                    intent.putExtra("shortName", shortName);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpLvpaiBizList() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, TravelActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpLvpaiBizDetailList(final String id, final String sign) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    BizRouter.openBizDetailWithSign(mContext, "4", id, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpLvpaiBizDetailList(final String id) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openBizDetail(mContext, "4", id);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelList(final String cityid) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both hotel-list overloads set fromIn to "hotel"; only this one adds cityId.
                    Intent intent = new Intent(mContext, HotelWeddingActivity.class);
                    intent.putExtra("fromIn", "hotel");
                    intent.putExtra("cityId", cityid);
                    ((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelList() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, HotelWeddingActivity.class);
                    intent.putExtra("fromIn", "hotel");
                    ((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelDetail(final String hotelId, final String name, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This overload goes through HotelDetailActivity.start with the name and sign;
                    // the one- and two-argument forms call launchWithHotelId with the id alone.
                    HotelDetailActivity.start(mContext, hotelId, name, sign);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelDetail(final String hotelId, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HotelDetailActivity.launchWithHotelId(mContext, hotelId);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelDetail(final String hotelId) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HotelDetailActivity.launchWithHotelId(mContext, hotelId);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpQuery() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment is placed in the static slot before the launch, so it is
                    // already set when FragmentContainerActivity is created.
                    FragmentContainerActivity.pendingFragment = new HotelFastQueryFragment();
                    ((BaseActivity)mContext).jumpActivity(FragmentContainerActivity.class);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpTicketDetail(final String id) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	Intent intent = new Intent(mContext, EventDetailActivity.class);
                	// The ticket id travels as the "id" extra.
                	intent.putExtra("id", id);
                	((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelLuckyDay(final String hotelId, final String hotelName, final String region_url) {

        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The hotel name and region URL are written into the shared cache bean under
                    // tag "22", while the hotel id travels in the intent. The cast requires the
                    // entry under that tag to be a HotelDetailCacheBean.
                    HotelDetailCacheBean hotelDetailCacheBean = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
                    hotelDetailCacheBean.setHotelName(hotelName);
                    hotelDetailCacheBean.setRegion_url(region_url);
                    Intent intent = new Intent(mContext, HotelDateActivity.class);
                    intent.putExtra("hotel_id", hotelId);
                    // is_jump_Luckyday is false and the screen title is passed as a literal extra.
                    intent.putExtra("is_jump_Luckyday", false);
                    intent.putExtra("CalendarMonthActivity_title", "档期");
                    ((BaseActivity) mContext).jumpActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHotelbook(String hotelName, String date, String weddingType) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Login is required first. AppointmentActivity opens from onLogin, while
                    // onCancel leaves the page as it is.
                    LoginHelper.requireLogin(mContext, new LoginCallback() {
                        @Override
                        public void onLogin(boolean success) {
                            ((BaseActivity) mContext).jumpActivity(AppointmentActivity.class);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void toHome() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Started through Context.startActivity with FLAG_ACTIVITY_NEW_TASK rather
                    // than through jumpActivity.
                    Intent mIntent = new Intent(mContext, HomeTabsActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpLuckyDay() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContext).jumpActivity(LuckyDaysActivity.class);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHunqingList() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Started directly with startActivity; the overload below also passes species
                    // as the "shortName" extra.
                    Intent intent = new Intent(mContext, NewWeddingPlanActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHunqingList(final String species) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, NewWeddingPlanActivity.class);
                    intent.putExtra("shortName", species);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHunqingCaseDetail(final String id, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The case and package detail calls pass category "2" with an empty final
                    // argument.
                    BizRouter.openCaseDetail(mContext, "2", id, "");
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHunqingBusinessDetail(final String id) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openBizDetail(mContext, "2", id);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpHunqingPackageDetail(final String id, final String sign) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BizRouter.openPackageDetail(mContext, "2", id, "");
                }
            });
        }
    }
}
