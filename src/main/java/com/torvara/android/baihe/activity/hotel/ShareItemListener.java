/*
 * Handles a tap in the share dialog by its position: 0 shares a mini program card, 1 shares a
 * webpage with the bitmap, 2 shares a link using the cover URL, and any other position logs a
 * cancel event. The shared target is the hotel's "-Info" page, whose city part is the activity's
 * sn, or the current city's short name when sn is empty.
 */
package com.torvara.android.baihe.activity.hotel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torvara.android.util.Analytics;

import java.util.HashMap;

import unnamed.AppEnvironment;
import unnamed.ShareBase;
import unnamed.ShareManager;

class ShareItemListener implements AdapterView.OnItemClickListener {
    final ShareImageListener imageListener;
    final Bitmap bitmap;

    ShareItemListener(ShareImageListener imageListener, Bitmap bitmap) {
        this.imageListener = imageListener;
        this.bitmap = bitmap;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        String name = imageListener.activity.hotelInfo.getName();
        String url = imageListener.activity.hotelInfo.getUrl();
        String sn01 = TextUtils.isEmpty(imageListener.activity.sn) ? AppEnvironment.getCurrentCity().getShortName() : imageListener.activity.sn;
        String encodeUrl = "http://m.wedding.example/" + sn01 + "/HunYan/" + url + "-Info?" + "utm_source=SNS&utm_medium=share";
        switch (position) {
            case 0: {
                Analytics.sendEvent(imageListener.activity, "酒店详情",
                        "HotelDetail_Share_weixinfriend", "分享给微信好友");
                // 微信好友
                HashMap<String, Object> map = new HashMap<>();
                // The map carries the web page URL, the loaded cover bitmap, the share text, a
                // deep-link uri with the hotel id, and a title made of the hotel name plus a fixed
                // promotion suffix.
                map.put("url", encodeUrl);
                map.put("img", bitmap);
                map.put("desc", imageListener.shareText);
                map.put("uri", Uri.parse("wx:/hy/detail?id=" + imageListener.activity.hotelInfo.getId()));

                String title = name + " 预订婚宴就赠超值大礼包！";
                map.put("title", title);

                ShareManager.getInstance().shareMiniProgram(imageListener.activity, map);
                break;
            }
            case 1:
                Analytics.sendEvent(imageListener.activity, "酒店详情",
                        "HotelDetail_Share_weixinfriends", "分享到微信朋友圈");

                String shareDesc = name + " 预订婚宴就赠超值大礼包！【婚礼汇】";
                // The same text serves as both title and description, and the chained share config
                // turns on image inclusion.
                ShareManager.getInstance().setShareConfig(
                        new ShareBase.ShareConfig().setIncludeImage(true)
                ).shareWechatWebpage(imageListener.activity,
                        bitmap,
                        shareDesc, shareDesc,
                        encodeUrl,
                        true);
            case 2:
                // Passes the cover URL instead of the bitmap, together with a fixed description
                // text.
                ShareManager.getInstance().setShareConfig(
                        new ShareBase.ShareConfig().setIncludeImage(true)
                ).shareQqFriend(imageListener.activity, name,
                        "通过婚礼汇预定，享受全网低价折扣！", encodeUrl, imageListener.coverUrl);
                break;
            default:
                Analytics.sendEvent(imageListener.activity, "酒店详情",
                        "HotelDetail_Share_Cancel", "取消");
                break;
        }
    }
}
