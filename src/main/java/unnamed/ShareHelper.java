/*
 * Opens share dialogs for a hotel detail page and for an order. Each entry point first loads the
 * share image as a Bitmap with Glide when a URL is given, then opens the dialog with that bitmap,
 * or with null when the URL is empty or loading fails. The clicked position picks the channel:
 * hotel shares build a link from the current city's short name and the hotel id and send analytics
 * events, while order shares fetch title and content per channel from a ShareApi.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.torvara.android.baihe.activity.weddings.entity.OderMnagerInfo;
import com.torvara.android.baihe.activity.weddings.entity.SharResultInfo;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;

import java.util.HashMap;

public class ShareHelper {

    /**
     * Static, set on each share() call and read at click time, so a later call changes the text
     * sent from a dialog already open.
     */
    private static String shareTips;
    /**
     * Fallback text used when the cached tips are empty.
     */
    private static String defaultShareText = "在红绸网预订不但轻松还能享受各种优惠喔～";

    /**
     * 酒店详情的分享
     */
    public static void share(final Activity activity, final String shareImg,
                             final String shareTitle, final String shareID, final String hotelId) {
        // The bean cached under tag "61" is cast to CommUseCacheBean; another type there would
        // throw ClassCastException.
        final CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        // TextUtils.isEmpty is true for null or empty content, which selects the default text.
        shareTips = TextUtils.isEmpty(shareTips = commUseCacheBean.getCopywriterTips(TipType.ShareHotelDetail).getContent()) ? defaultShareText : shareTips;
        // Without an image URL the dialog opens at once with no bitmap.
        if (TextUtils.isEmpty(shareImg)) {
            showShareDialog(activity, shareImg, shareTitle, shareID, hotelId, null);
        } else {
            Glide.with(activity).asBitmap().load(shareImg).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed load still opens the dialog, only without a bitmap.
                    showShareDialog(activity, shareImg, shareTitle, shareID, hotelId, null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide deliver the bitmap to the target below, which
                    // opens the dialog.
                    return false;
                }
            }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    showShareDialog(activity, shareImg, shareTitle, shareID, hotelId, resource);
                }
            });
        }
    }

    /**
     * Shows the dialog with a SharParamter of type "1" and handles the chosen item; resource may
     * be null and is passed on unchanged.
     */
    private static void showShareDialog(final Activity activity, final String shareImg, final String shareTitle, final String shareID, final String hotelId, final Bitmap resource) {
        ShareUtil.getInstance().showShareDialog(activity,
                new SharParamter().getData(shareID, shareTitle, "1"), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id_) {
                        // Built per click, so the current city is read when an item is chosen, not
                        // when the dialog opens.
                        final String shareUrl = "http://m.wedding-shop.example/" + AppEnvironment.getCurrentCity().getShortName() + "/HunYan/" + hotelId + "-Info?utm_source=SNS&utm_medium=share";
                        // Positions 0 to 3 select a channel; any other position is recorded as a
                        // cancel event.
                        switch (position) {
                            case 0://朋友
                                Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_weixinfriend", "分享给微信好友");
                                HashMap<String, Object> params = new HashMap();
                                // Parameters for shareMiniProgram; img may be null when no bitmap
                                // was loaded.
                                params.put("img", resource);
                                params.put("uri", Uri.parse("wx:/hy/detail?id=" + shareID));
                                params.put("url", shareUrl);
                                params.put("title", shareTitle + " 预订婚宴就赠超值大礼包！");
                                params.put("desc", shareTips);
                                ShareUtil.getInstance().shareMiniProgram(activity, params);
                                break;
                            case 1://微信
                                Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_weixinfriends", "分享到微信朋友圈");
                                // Each channel call first sets an enabled ShareConfig on the
                                // ShareUtil instance.
                                ShareUtil.getInstance().setConfig(new ShareBase.ShareConfig().setEnabled(true))
                                        .shareWebpageToWx(activity, resource,
                                                shareTitle + " 预订婚宴就赠超值大礼包！【红绸网】",
                                                shareTitle + " 预订婚宴就赠超值大礼包！【红绸网】", shareUrl, true);
                                break;
                            case 2://微博
                                Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_SinaWeibo", "分享到微博");
                                ShareUtil.getInstance().setConfig(new ShareBase.ShareConfig().setEnabled(true))
                                        .shareImageToSina(activity, resource, " 通过@红绸网 预订" + shareTitle + "  还送免费超值大礼包，享受全网低价折扣，十大消费保障为您保驾护航。 " + shareUrl);
                                break;
                            case 3://QQ
                                // This channel gets the image URL rather than the bitmap and sends
                                // no analytics event.
                                ShareUtil.getInstance().setConfig(new ShareBase.ShareConfig().setEnabled(true))
                                        .shareToQq(activity, shareTitle, "通过红绸网预定，享受全网低价折扣！", shareUrl, shareImg);
                                break;
                            default:
                                Analytics.sendEvent(activity, "酒店详情", "HotelDetail_Share_Cancel", "取消");
                                break;

                        }
                    }
                });
    }

    /**
     * Order share dialog with SharParamter type "5"; a null shareApi shows a toast and no dialog.
     */
    private static void shareOrderDialog(final Activity activity, final OderMnagerInfo info, final Bitmap resource, final ShareApi shareApi) {
        if (shareApi == null) {
            ToastUtil.show("参数为空");
            return;
        }
        // UTM parameters are appended for the channel at position 2; positions 0 and 1 pass the
        // unmodified share URL.
        final String shareUrl = ShareManager.getInstance().appendShareUtm(info.getmSharUrl());
        ShareUtil.getInstance().showShareDialog(activity,
                new SharParamter().getData(info.getId(), info.getName(), "5"), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id_) {
                        SharResultInfo resultInfo;
                        switch (position) {
                            case 0://朋友
                                // Each channel asks shareApi for its own title and content, from
                                // the order's class type, name and commercial name.
                                resultInfo = shareApi.fetchInviteInfo(info.getmClassType(), info.getName(), info.getmCommercialName());
                                ShareUtil.getInstance().setConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWebpageToWx(activity, resource,
                                        resultInfo.getTitle(), resultInfo.getContent(), info.getmSharUrl(), false);
                                break;
                            case 1://微信
                                resultInfo = shareApi.fetchShareInfo(info.getmClassType(), info.getName(), info.getmCommercialName());
                                ShareUtil.getInstance().setConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWebpageToWx(activity, resource,
                                        resultInfo.getTitle(), resultInfo.getContent(), info.getmSharUrl(), true);
                                break;
                            case 2://QQ

                                resultInfo = shareApi.fetchShareCard(info.getmClassType(), info.getName(), info.getmCommercialName());
                                ShareUtil.getInstance().setConfig(new ShareBase.ShareConfig().setEnabled(true)).shareToQq(activity, resultInfo.getTitle(), resultInfo.getContent(), shareUrl, info.getmSharImg());
                                break;
                            default:
                                break;

                        }
                    }
                });
    }

    /**
     * Entry point for order shares: the image URL passes through TextStyleUtils.checkText and is
     * then handled like share(), loaded with Glide when non-empty, else a null bitmap is used.
     */
    public static void shareOrder(final Activity activity, final OderMnagerInfo info, final ShareApi shareApi) {
        final String shareImgurl = TextStyleUtils.checkText(info.getmSharImg());
        if (TextUtils.isEmpty(shareImgurl)) {
            shareOrderDialog(activity, info, null, shareApi);
        } else {

            Glide.with(activity).asBitmap().load(shareImgurl).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                    // A load failure still shows the order dialog, without a bitmap.
                    shareOrderDialog(activity, info, null, shareApi);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // false hands the bitmap on to the target's onResourceReady.
                    return false;
                }
            }).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareOrderDialog(activity, info, resource, shareApi);
                }
            });

        }
    }


}
