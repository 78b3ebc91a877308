/*
 * Sends shares to QQ, to Sina Weibo through the Umeng social SDK, and to WeChat as web pages or
 * mini-program cards, then reports each outcome to the web page through an event bus. The single
 * instance creates the QQ and WeChat API objects held in ShareBase fields on first use. QQ shares
 * run on a separate thread and report through QqShareCallback, and Sina results arrive in
 * ShareResultListener. When the current config asks for it, a successful QQ or Sina share also
 * notifies the points service, and WeChat transaction ids carry a marker suffix.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.model.webview.JsModel;
import com.torvara.android.util.BitmapUtils;
import com.torvara.library.controller.BusinessHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil extends ShareBase {

    /**
     * Shared singleton: getInstance creates it once, and setConfig returns it rather than this, so
     * chained calls always continue on the singleton.
     */
    protected static ShareUtil instance;

    final void showToast(Activity activity, String message) {
        ToastUtil.show(message);
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 75 has no effect. When recycleAfter is true the
     * bitmap is recycled right after compressing, so the caller must not draw or reuse it
     * afterwards.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean recycleAfter) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 75, byteArrayOutputStream);
        if (recycleAfter) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Builds a WeChat transaction id from the prefix and the current millisecond clock. The suffix
     * "notifyIS" is added only when the config asks for points notification. For example, prefix
     * "text" at 12345 ms gives "text12345", or "text12345notifyIS" with notification on, and a
     * null prefix gives just "12345".
     */
    private String buildTransaction(String prefix) {
        String currentTimeMillis = prefix == null ? System.currentTimeMillis() + "" : prefix + System.currentTimeMillis();
        ShareConfig shareConfig = this.config;
        return (shareConfig == null || !shareConfig.shouldNotifyPoints()) ? currentTimeMillis : currentTimeMillis + "notifyIS";
    }

    /**
     * The synchronized method and the inner block both lock ShareUtil.class, so the instance is
     * created once. Each call replaces the config with one that has points notification off, so a
     * caller that wants points must call setConfig after getInstance, and any later getInstance
     * call turns it off again.
     */
    public static synchronized ShareUtil getInstance() {
        ShareUtil shareUtil;
        synchronized (ShareUtil.class) {
            if (instance == null) {
                instance = new ShareUtil();
            }
            shareUtil = instance.setConfig(new ShareConfig().setNotifyPoints(false));
        }
        return shareUtil;
    }

    private void initShareSdk(Context context) {
        // The QQ API and the auth helper are created together, and only while qqApi is still null,
        // so the context passed on later calls is not used.
        if (qqApi == null) {
            qqApi = TencentFactory.create("YOUR_QQ_APP_ID", context);
            qqAuth = AuthHelper.create("YOUR_QQ_APP_ID", context);
        }
    }

    private void initWxApi() {
        // Runs once: the WeChat API is bound to the application context rather than to an
        // activity, registered, and initChannel is called in the same step.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance2(), null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            initChannel("weixin_share_new");
        }
    }

    /**
     * Tells the points service about a share. Success is logged only when the response is a String
     * whose JSON has code "1" and a non-empty data field. Malformed JSON or any other code logs
     * the failure message, and a non-String result logs nothing.
     */
    final void reportPoints(Activity activity) {
        new PointsRequest().notifyShare(new BusinessHandler(null) {

            @Override
            public void onFailure(RequestError requestError) {
                Log.d("ShareUtil", "qq好友微博通知积分商城后台失败");
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof String) {
                    try {
                        JSONObject jSONObject = new JSONObject((String) obj);
                        if ("1".equals(jSONObject.optString("code")) && !TextUtils.isEmpty(jSONObject.optString("data"))) {
                            Log.d("ShareUtil", "qq好友微博通知积分商城后台成功");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("ShareUtil", "qq好友微博通知积分商城后台失败");
                }
            }
        });
    }

    /**
     * Posts a JsModel with action "share" and share_state set to the given value to the named
     * event bus channel. Callers pass 1 for success and 0 for failure or cancel.
     */
    final void notifyShareState(int i) {
        JsModel jsModel = new JsModel();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("share_state", i);
        jsModel.setAction("share");
        jsModel.setDataMap(dataMap);
        EventBus.getInstance("nofity_h5_method").post(jsModel);
    }

    public void shareToQq(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        initShareSdk(activity);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", activity.getString(R.string.torvara_name));
        // The shareToQQ call itself runs on a new named thread through ShareRunnable, and its
        // QqShareCallback later shows the toast, notifies the page and reports the result.
        NamedThread.setThreadName(new NamedThread(new ShareRunnable(this, activity, bundle), "\u200bcom.torvara.android.util.NewShareUtil"), "\u200bcom.torvara.android.util.NewShareUtil").start();
    }

    public void shareToSina(Activity activity, Bitmap bitmap, String content) {
        // When Sina sharing is switched off, only the toast is shown and the page gets no share
        // state at all.
        if (sinaShareDisabled) {
            ToastUtil.show("\u6682\u65f6\u4e0d\u652f\u6301\u5fae\u535a\u5206\u4eab..");
            return;
        }
        UMSocialService uMSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Activities that implement ShareControllerAware receive the Umeng controller before the
        // share starts.
        if (activity instanceof ShareControllerAware) {
            ((ShareControllerAware) activity).setController(uMSocialService);
        }
        uMSocialService.setShareContent(content);
        if (bitmap != null) {
            uMSocialService.setShareImage(new UMImage(activity, bitmap));
        }
        uMSocialService.getConfig().closeToast();
        uMSocialService.getConfig().setDefaultShareLocation(false);
        uMSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
        // Once sinaAuthorized is set, the OAuth step is skipped and the post goes out directly.
        // Otherwise authorization runs first, and a successful authorization then posts.
        if (sinaAuthorized) {
            uMSocialService.postShare(activity, SHARE_MEDIA.SINA, new ShareResultListener(activity));
        } else {
            uMSocialService.doOauthVerify(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtil.show("\u5206\u4eab\u53d6\u6d88");
                    notifyShareState(0);
                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                    // The share state is reported by ShareResultListener once the post result is
                    // known.
                    sinaAuthorized = true;
                    uMSocialService.postShare(activity, SHARE_MEDIA.SINA, new ShareResultListener(activity));
                }

                @Override
                public void onError(SocializeException socializeException, SHARE_MEDIA share_media) {
                    notifyShareState(0);
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
            });
        }
    }

    public void shareMiniProgram(Activity activity, HashMap<String, Object> hashMap) {
        // Expects the map to hold "uri" as a Uri, which must be present because its path segments
        // are read, along with "url", "title", "desc" and an optional Bitmap under "img". Without
        // WeChat installed, only a toast is shown.
        initWxApi();
        if (wxApi.isWXAppInstalled()) {
            Object obj = hashMap.get("img");
            Bitmap bitmap;
            if (obj instanceof Bitmap) {
                bitmap = (Bitmap) obj;
            } else {
                // A missing "img", or one that is not a Bitmap, falls back to the square launcher
                // icon.
                bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance2().getResources(), R.drawable.ic_launcher_square);
            }
            // Thumbnails wider than 270 are scaled to 270x180. Narrower ones are copied at full
            // size; bitmapToBytes recycles the result only when it is not the caller's bitmap,
            // which createBitmap hands back for an immutable one of the same size.
            Bitmap createBitmap = bitmap.getWidth() > 270 ? BitmapUtils.scaleBitmap(bitmap, 270, 180)
                    : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Uri uri = (Uri) hashMap.get("uri");
            Iterator<String> it = uri.getPathSegments().iterator();
            String path = "";
            String userName = "YOUR_MINI_PROGRAM_ID";
            // Only "hy/detail" links open a page inside the mini program
            if (it.hasNext() && "hy".equals(it.next())) {
                // For a uri with path /hy/detail and query id=5, path becomes
                // "pages/details/details?id=5" and userName is kept. A path /hy/list keeps
                // userName with an empty path.
                if (it.hasNext() && "detail".equals(it.next())) {
                    path = "pages/details/details?" + uri.getQuery();
                }
            } else {
                // Any other first segment, or a path with no segments, clears userName and leaves
                // path empty.
                userName = "";
            }
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            wXMiniProgramObject.webpageUrl = (String) hashMap.get("url");
            // miniprogramType 0 targets the release mini program, and scene 0 below sends the card
            // to a chat.
            wXMiniProgramObject.miniprogramType = 0;
            wXMiniProgramObject.path = path;
            wXMiniProgramObject.userName = userName;
            WXMediaMessage wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
            wXMediaMessage.title = (String) hashMap.get("title");
            wXMediaMessage.description = (String) hashMap.get("desc");
            // Only a newly created thumbnail is recycled after encoding, so the Bitmap passed in
            // through the map is not recycled here.
            wXMediaMessage.thumbData = bitmapToBytes(createBitmap, createBitmap != bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = wXMediaMessage;
            req.scene = 0;
            wxApi.sendReq(req);
        } else {
            ToastUtil2.show(Toast.makeText(activity, "\u672a\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_SHORT));
        }
    }

    /**
     * Shows its own toast when WeChat is missing, so callers that use it as a check need not show
     * one.
     */
    public boolean isWxInstalled(Activity activity) {
        initWxApi();
        boolean isWXAppInstalled = wxApi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtil.show("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u8bf7\u5148\u5b89\u88c5");
        }
        return isWXAppInstalled;
    }

    /**
     * Writes the config on this object but returns the static singleton, which getInstance relies
     * on to hand back the instance it has just configured.
     */
    public ShareUtil setConfig(ShareConfig shareConfig) {
        this.config = shareConfig;
        return instance;
    }

    public void shareImageToSina(Activity activity, Bitmap bitmap, String content) {
        shareToSina(activity, bitmap, content);
    }

    /**
     * A default title is used when title is empty, and a default page url when webpageUrl
     * is empty. toTimeline true posts to the timeline (scene 1), false to a chat
     * (scene 0). When offline, only the network tip is shown.
     */
    public void shareWebpageToWx(Activity activity, Bitmap bitmap, String title, String description, String webpageUrl, boolean toTimeline) {
        if (NetworkUtil.isConnected()) {
            initWxApi();
            // isWxInstalled already shows the missing-app toast, so nothing else is done when
            // WeChat is absent.
            if (isWxInstalled(activity) && wxApi.isWXAppInstalled()) {
                Bitmap createBitmap;
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_square);
                }
                // A thumbnail taller or wider than 100, such as 200x50, is passed to scaleBitmap
                // at 100x100. One within 100x100, such as 80x60, is copied at full size.
                if (bitmap.getHeight() > 100 || bitmap.getWidth() > 100) {
                    createBitmap = BitmapUtils.scaleBitmap(bitmap, 100, 100);
                } else {
                    createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                WXWebpageObject wXWebpageObject = new WXWebpageObject(description);
                if (TextUtils.isEmpty(webpageUrl)) {
                    webpageUrl = "http://www.wedding-shop.example";
                }
                wXWebpageObject.webpageUrl = webpageUrl;
                WXMediaMessage wXMediaMessage = new WXMediaMessage();
                wXMediaMessage.mediaObject = wXWebpageObject;
                // The same recycling rule as in shareMiniProgram applies: only a new thumbnail is
                // recycled.
                wXMediaMessage.thumbData = bitmapToBytes(createBitmap, createBitmap != bitmap);
                if (TextUtils.isEmpty(title)) {
                    title = "喜满堂—结婚预定专家";
                }
                wXMediaMessage.title = title;
                wXMediaMessage.description = description;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Uses the "text" prefix, so ids look like "text12345" before any notifyIS suffix.
                req.transaction = buildTransaction("text");
                req.message = wXMediaMessage;
                req.scene = toTimeline ? 1 : 0;
                wxApi.sendReq(req);
            }
        } else {
            ToastUtil.show(networkTip);
        }
    }

    /**
     * Receives the Umeng post result for a Sina share and turns it into a page notification, a
     * toast, and a success or failure report.
     */
    private class ShareResultListener implements SocializeListeners.SnsPostListener {

        private Activity activity;

        public ShareResultListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
            // Every status reaches the page, 1 for 200 and 0 otherwise. This includes 5027, 5028
            // and 40000, which get no toast.
            notifyShareState(i == 200 ? 1 : 0);
            if (i == 200) {
                ToastUtil.show("分享成功");
                reportShareSuccess("新浪分享");
                // config is read when the result arrives, so a getInstance call made after the
                // share started has already turned points notification off.
                if (config != null && config.shouldNotifyPoints()) {
                    reportPoints(this.activity);
                }
            } else if (5027 != i && 5028 != i && 40000 != i) {
                // these status codes are not reported as failures
                ToastUtil.show("发送失败，请重试...");
                reportShareFailure("新浪分享", share_media.toString());
            }
        }

        @Override
        public void onStart() {
        }
    }
}
