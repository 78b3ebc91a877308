/*
 * Handles the choice made in the share dialog. It builds the hotel's mobile page URL from the city
 * (sn, or the current city's short name when sn is empty) and the hotel url, then shares it on the
 * chosen channel. Position 0 sends a mini-program card with the bitmap, 1 shares a webpage to
 * WeChat Moments, 2 shares to a QQ friend, and any other position only logs a cancel event.
 */
package com.torvara.android.baihe.activity.hotel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torvara.android.util.Analytics;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.ShareManager;
import unnamed.ShareBase;

class ShareOptionListener implements AdapterView.OnItemClickListener {
    final ShareImageLoadingListener listener;
    final Bitmap bitmap;

    ShareOptionListener(ShareImageLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = listener.entity.getName();
        String url = listener.entity.getUrl();
        StringBuilder builder = new StringBuilder();
        builder.append("http://m.weddinghost.example/");
        String city = TextUtils.isEmpty(listener.activity.sourceSn) ? AppEnvironment.getCurrentCity().getShortName() : listener.activity.sourceSn;
        builder.append(city).append("/HunYan/");
        builder.append(url).append("-Info?");
        builder.append("utm_source=SNS&utm_medium=share");
        String shareUrl = builder.toString();
        ShareBase.ShareConfig config;
        switch (position) {
            case 0:
                Analytics.sendEvent(listener.activity, "酒店详情", "HotelDetail_Share_weixinfriend", "分享给微信好友");
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", shareUrl);
                params.put("img", bitmap);
                params.put("desc", listener.description);
                // The mini-program path carries the hotel id in its query. The card also gets the
                // page URL, the bitmap and the description chosen in shareHotel.
                Uri uri = Uri.parse("wx:/hy/detail?id=" + listener.activity.hotelId);
                params.put("uri", uri);
                params.put("title", name + " 预订婚宴就赠超值大礼包！");
                ShareManager.getInstance().shareMiniProgram(listener.activity, params);
                break;
            case 1:
                Analytics.sendEvent(listener.activity, "酒店详情", "HotelDetail_Share_weixinfriends",
                        "分享到微信朋友圈");
                config = new ShareBase.ShareConfig().setEnabled(true);
                ShareManager.getInstance().setShareConfig(config).shareWechatWebpage(listener.activity, bitmap,
                        name + " 预订婚宴就赠超值大礼包！【婚宴汇】",
                        name + " 预订婚宴就赠超值大礼包！【婚宴汇】", shareUrl, true);
                // falls through: the link is shared as well
            case 2:
                // Reached for position 2 and, by fall-through, for position 1. It sends no
                // analytics event of its own, and it passes the cover URL instead of the bitmap.
                config = new ShareBase.ShareConfig().setEnabled(true);
                ShareManager.getInstance().setShareConfig(config).shareQqFriend(listener.activity, name,
                        "通过婚宴汇预定，享受全网低价折扣！", shareUrl, listener.imageUrl);
                break;
            default:
                Analytics.sendEvent(listener.activity, "酒店详情", "HotelDetail_Share_Cancel", "取消");
                break;
        }
    }
}
