/*
 * Singleton that launches shares to QQ, Qzone, WeChat web pages and mini programs, Sina Weibo
 * through the Umeng social SDK, and SMS, then reports each outcome. QQ and Qzone requests are
 * built as Bundles, and initTencent must set the static tencentApi before a task runs on a
 * NamedThread. The task callbacks call back into notifyH5, reportSuccess, reportFailure,
 * showToastOnUi and reportPoints. WeChat requests go through initWechat and wxApi, with thumbnails
 * turned into PNG bytes by bitmapToBytes and tagged by createTransaction. Weibo posts authorize
 * first unless sinaAuthorized is set, then finish in PostListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvara.android.BaseActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager extends ShareBase {

    /**
     * Created on first use by the synchronized getInstance and reused by every later call.
     */
    protected static ShareManager instance;




    /**
     * Posts the prepared bundle to QQ and handles the result inline. Error and cancel report
     * failure and send state 0 to the H5 page; completion toasts, sends state 1 and reports
     * success. It is reached only from the NamedThread started by shareQqFriend, after initTencent
     * has set tencentApi.
     */
    private void shareToQq(Activity activity, Bundle bundle) {
        tencentApi.shareToQq(activity, bundle, new unnamed.ShareCallback() {

            @Override
            public void onError(ShareError sf) {
                reportFailure("QQ分享", sf.toString());
                Logger5.error("error" + sf.message);
                ToastUtil.show(sf.message);
                notifyH5(0);
            }

            @Override
            public void onComplete(Object response) {
                ToastUtil.show("分享成功");
                notifyH5(1);
                reportSuccess("QQ分享");
            }

            @Override
            public void onCancel() {
                reportFailure("QQ分享", "取消");
                notifyH5(0);
            }

        });
    }

    /**
     * Tells the points backend about a share through PointsRequest.notifyShare and only logs the
     * outcome, so nothing is shown to the user either way.
     */
    final void reportPoints(final BaseActivity activity) {
        new PointsRequest().notifyShare(new BusinessHandler(activity) {
            @Override
            public void onFailure(RequestError error) {
                Log.d("ShareUtil", "qq好友微博通知积分商城后台失败");
            }

            @Override
            public void onSuccess(Object obj) {
                // A non-String success result is ignored without any log line.
                if (obj instanceof String) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject((String) obj);
                        // Success needs code "1" and a non-empty data field. For example,
                        // {"code":"1","data":"ok"} returns after the success log, while
                        // {"code":"0"} or unparsable text falls through to the failure log.
                        if ("1".equals(json.optString("code"))) {
                            if (!TextUtils.isEmpty(json.optString("data"))) {
                                Log.d("ShareUtil", "qq好友微博通知积分商城后台成功");
                                return;
                            }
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
     * Returns a full HTML page. Null or empty content gives a fixed placeholder page. Content
     * already starting with "<htm" is returned trimmed. Any other content of four or more
     * characters is trimmed and wrapped in a head with a viewport meta tag and a body that breaks
     * long words.
     */
    public static String wrapHtml(String content) {
        String html;
        if (TextUtils.isEmpty(content)) {
            html = "<html><head>" +
                    "<title>Example</title>" +
                    "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head>" +
                    "<body style=\"\">" +
                    "无文章内容或无法正常显示" +
                    "</body></html>";
        } else {
            html = content.trim();
            String htmlPrefix = "<html><head>" +
                    "<title>Example</title>" +
                    "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head>" +
                    "<body style=\"word-break:break-all\">";
            // Trimmed content shorter than four characters, such as "hi", skips the check and is
            // returned unwrapped.
            if (html.length() >= 4) {
                // not start with <htm
                if (!html.substring(0, 4).toLowerCase().equals("<htm")) {
                    html = htmlPrefix + html + "</body></html>";
                }
            }
        }
        return html;
    }

    /**
     * Posts the share result as action "share" with share_state set to code on the
     * "nofity_h5_method" bus. Callers pass 1 for a completed share and 0 for a cancel or error.
     */
    final void notifyH5(int code) {
        final JsModel jsModel = new JsModel();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("share_state", code);
        jsModel.setAction("share");
        jsModel.setDataMap(map);
        EventBus.getInstance("nofity_h5_method").post(jsModel);
    }

    /**
     * QQ shares run on a NamedThread, so their toasts are posted to the activity's UI thread.
     */
    final void showToastOnUi(final BaseActivity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showToast(message);
            }
        });
    }




    /**
     * Encodes the bitmap as PNG into memory and returns the bytes used as
     * WXMediaMessage.thumbData. When formerRecycled is true, the bitmap is recycled after
     * encoding, so callers set it only for bitmaps they created themselves.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean formerRecycled) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
        // Recycling has to follow compress, because a recycled bitmap can no longer be encoded.
        if (formerRecycled) {
            bitmap.recycle();
        }

        byte[] result = baos.toByteArray();

        try {
            // The byte array was already copied out, so the close result cannot affect what is
            // returned.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a transaction tag from the type and the current time in milliseconds. A null type
     * gives just the millis.
     */
    private String createTransaction(String type) {
        String transaction;
        if (type == null) {
            transaction = String.valueOf(System.currentTimeMillis());
        } else {
            transaction = type + System.currentTimeMillis();
        }
        // With notify enabled, type "text" at millis 123 gives "text123notifyIS", and a null type
        // gives "123notifyIS".
        if (shareConfig != null && shareConfig.isNotifyEnabled()) {
            transaction += "notifyIS";
        }
        return transaction;
    }

    /**
     * Calls initTencent so tencentApi is set even when reached from the authorize callback, then
     * runs a QzoneShareTask on a new NamedThread; the result arrives in QzoneShareCallback.
     */
    private void startQzoneShare(BaseActivity activity, Bundle bundle) {
        initTencent(activity);
        NamedThread.named(new NamedThread(new QzoneShareTask(this, activity, bundle), "\u200bcom.torvara.android.util.ShareUtil"), "\u200bcom.torvara.android.util.ShareUtil").start();
    }

    /**
     * Creates the singleton under the class lock on first use. Every call then replaces
     * shareConfig with a fresh config whose notify flag is false, so the notifyIS suffix and QQ
     * points reporting stay off unless setShareConfig is called after getInstance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance.setShareConfig(new ShareBase.ShareConfig().setNotifyEnabled(false));
    }

    /**
     * Creates tencentApi and authHelper together, only while tencentApi is null, so later calls
     * keep the first instances. Every QQ and Qzone entry point calls this before starting a task,
     * because the tasks read the static tencentApi directly.
     */
    private void initTencent(Context context) {
        if (tencentApi == null) {
            tencentApi = TencentFactory.create("YOUR_QQ_APP_ID", context);
            authHelper = AuthHelper.create("YOUR_QQ_APP_ID", context);
        }
    }

    /**
     * Only on the first call, while wxApi is null, it creates wxApi from the application context
     * rather than the caller's, registers the app id and runs initPlatform.
     */
    private void initWechat() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance2(), null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            initPlatform("weixin_share");
        }
    }


    /**
     * Replaces the config read by createTransaction and by the QQ local-share callback's points
     * check, and returns the singleton for chaining.
     */
    public ShareManager setShareConfig(ShareBase.ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
        return instance;
    }


    /**
     * A null bitmap makes postWeiboBitmap post the text alone.
     */
    public void shareWeiboBitmap(BaseActivity activity, Bitmap bitmap, String content) {
        postWeiboBitmap(activity, bitmap, content);
    }


    /**
     * Passes a null picture path, so only the text is posted.
     */
    public void shareWeiboText(BaseActivity activity, String content) {
        postWeiboPath(activity, null, content, true);
    }


    public void shareWeiboPath(BaseActivity activity, String picpath, String content) {
        postWeiboPath(activity, picpath, content, true);
    }


    /**
     * Follows the same flow as the BaseActivity overload. The no-network toast is shown only when
     * the context is a BaseActivity; otherwise the call just returns.
     */
    public void shareWechatWebpage(Context activity, Bitmap img, String title, String description, String link, boolean time) {
        if (!AppInfo.isNetworkReady()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showToast(networkTip);
            }
            return;
        }
        // initWechat must run before wxApi is used. checkWechatInstalled shows the not-installed
        // toast itself and returns false.
        initWechat();
        if (!checkWechatInstalled(activity)) {
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            return;
        }

        // Falls back to the square launcher icon when no image is given.
        if (img == null) {
            img = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_square);// default logo
        }

        Bitmap thumbBmp = null;

        // Thumbnails are limited to 100 by 100. A 300x80 image has a width over 100 and goes to
        // BitmapUtils.scale(img, 100, 100), while a 90x90 image is copied at full size.
        if (img.getHeight() > 100 || img.getWidth() > 100) {
            thumbBmp = BitmapUtils.scale(img, 100, 100);
        } else {
            // For an immutable source covering the whole bitmap, createBitmap may return img
            // itself, which is why the recycle flag below compares thumbBmp with img.
            thumbBmp = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight());
        }
        WXWebpageObject webpage = new WXWebpageObject(description);
        // A null or empty link falls back to the fixed example URL.
        webpage.webpageUrl = TextUtils.isEmpty(link) ? "http://www.wedding.example" : link;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // thumbBmp is recycled inside bitmapToBytes when it is a new bitmap and must not be used
        // after this line.
        msg.thumbData = bitmapToBytes(thumbBmp, thumbBmp != img);
        // A null or empty title uses the fixed default title.
        msg.title = (TextUtils.isEmpty(title) ? "Example—结婚预定专家" : title);
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("text");
        req.message = msg;
        // true targets the timeline scene and false a chat session.
        req.scene = time ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享图文到微信，如微信未安装，会提示
     *
     * @param activity    上下文
     * @param img         缩略图
     * @param title       分享标题，为空时使用默认标题
     * @param description 分享内容
     * @param link        分享链接
     * @param time        true为分享到朋友圈,false 分享到回话
     */
    public void shareWechatWebpage(BaseActivity activity, Bitmap img, String title, String description, String link, boolean time) {
        if (!AppInfo.isNetworkReady()) {
            // activity is already declared as BaseActivity here, so this check passes for any
            // non-null activity.
            if (activity instanceof BaseActivity) {
                activity.showToast(networkTip);
            }
            return;
        }
        initWechat();
        if (!checkWechatInstalled(activity)) {
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            return;
        }

        if (img == null) {
            img = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_square);// default logo
        }

        Bitmap thumbBmp = null;

        if (img.getHeight() > 100 || img.getWidth() > 100) {
            thumbBmp = BitmapUtils.scale(img, 100, 100);
        } else {
            thumbBmp = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight());
        }
        WXWebpageObject webpage = new WXWebpageObject(description);
        webpage.webpageUrl = TextUtils.isEmpty(link) ? "http://www.wedding.example" : link;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // img itself is never recycled here, because the flag is false whenever thumbBmp is the
        // same object.
        msg.thumbData = bitmapToBytes(thumbBmp, thumbBmp != img);
        msg.title = (TextUtils.isEmpty(title) ? "Example—结婚预定专家" : title);
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("text");
        req.message = msg;
        req.scene = time ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享图文到微信，如微信未安装，会提示
     *
     * @param activity    上下文
     * @param img         缩略图
     * @param description 分享内容
     * @param link        分享链接
     * @param time        true为分享到朋友圈,false 分享到回话
     */
    public void shareWechatLink(BaseActivity activity, Bitmap img, String description, String link, boolean time) {
        // Passes a null title, so shareWechatWebpage uses the default title.
        shareWechatWebpage(activity, img, null, description, link, time);
    }

    /**
     * 分享图文到微信，如微信未安装，会提示
     *
     * @param activity    上下文
     * @param img         缩略图
     * @param title       分享标题
     * @param description 分享内容
     * @param link        分享链接
     * @param time        true为分享到朋友圈,false 分享到回话
     */
    public void shareWechatWebpageWithTitle(BaseActivity activity, Bitmap img, String title, String description, String link, boolean time) {
        // An empty title still falls back to the default one inside shareWechatWebpage.
        shareWechatWebpage(activity, img, title, description, link, time);
    }


    /**
     * Opens the SMS composer addressed to toSMS with smsBody prefilled, using request code 1024.
     * Any exception, such as no app handling ACTION_SENDTO, is printed and swallowed, so callers
     * get no failure signal.
     */
    public void sendSms(BaseActivity activity, String toSMS, String smsBody) {
        try {
            Uri smsUri = Uri.parse("smsto:" + toSMS);
            Intent smsMsg = new Intent(Intent.ACTION_SENDTO, smsUri);
            smsMsg.putExtra("sms_body", smsBody);
            activity.startActivityForResult(smsMsg, 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到qq好友
     *
     * @param activity
     * @param httpTitle     标题
     * @param httpSummary   内容
     * @param httpTargetUrl 跳转链接
     * @param httpImageUrl  网络图片
     */
    public void shareQqFriend(final Activity activity, String httpTitle, String httpSummary, String httpTargetUrl, String httpImageUrl) {
        // initTencent runs on the calling thread before the worker starts, so the worker finds
        // tencentApi set.
        initTencent(activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", httpTitle);
        bundle.putString("summary", httpSummary);
        bundle.putString("targetUrl", httpTargetUrl);
        // This bundle carries a network imageUrl, unlike the imageLocalUrl key used by
        // shareQqLocal.
        bundle.putString("imageUrl", httpImageUrl);
        bundle.putString("appName", activity.getString(R.string.torvara_name));

        // Unlike shareQqTask, the result is handled by the inline callback in shareToQq, which
        // never reports points.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                shareToQq(activity, bundle);
            }
        };
        // The share call runs on a new NamedThread rather than on the caller's thread.
        NamedThread.named(new NamedThread(runnable, "\u200bcom.torvara.android.util.ShareUtil"), "\u200bcom.torvara.android.util.ShareUtil").start();
    }

    /**
     * 分享到qq好友
     */
    public void shareQqTask(BaseActivity activity, String httpTitle, String httpSummary, String httpTargetUrl, String httpImageUrl) {
        // Builds the same bundle as shareQqFriend but runs a QqShareTask, so the result goes to
        // QqShareCallback.
        initTencent(activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", httpTitle);
        bundle.putString("summary", httpSummary);
        bundle.putString("targetUrl", httpTargetUrl);
        bundle.putString("imageUrl", httpImageUrl);
        bundle.putString("appName", activity.getString(R.string.torvara_name));

        NamedThread.named(new NamedThread(new QqShareTask(this, activity, bundle), "\u200bcom.torvara.android.util.ShareUtil"), "\u200bcom.torvara.android.util.ShareUtil").start();

    }


    /**
     * 分享到qq好友，本地图片
     *
     * @param activity
     * @param httpTitle         标题
     * @param httpSummary       内容
     * @param httpTargetUrl     跳转链接
     * @param httpImageLocalUrl 本地图片
     */
    public void shareQqLocal(BaseActivity activity, String httpTitle, String httpSummary, String httpTargetUrl, String httpImageLocalUrl) {
        initTencent(activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", httpTitle);
        bundle.putString("summary", httpSummary);
        bundle.putString("targetUrl", httpTargetUrl);
        // A local image is passed under imageLocalUrl instead of imageUrl, and the result goes to
        // QqLocalShareCallback.
        bundle.putString("imageLocalUrl", httpImageLocalUrl);
        bundle.putString("appName", activity.getString(R.string.torvara_name));

        NamedThread.named(new NamedThread(new QqLocalShareTask(this, activity, bundle), "\u200bcom.torvara.android.util.ShareUtil"), "\u200bcom.torvara.android.util.ShareUtil").start();
    }

    /**
     * Stops with a toast when weiboUnsupported is set. Otherwise it loads the text and optional
     * image into the shared Umeng service and authorizes Sina first unless sinaAuthorized is
     * already true. It then posts, and PostListener handles the post outcome.
     */
    public void postWeiboBitmap(final BaseActivity activity, Bitmap bitmap, String content) {
        if (weiboUnsupported) {
            ToastUtil.show("暂时不支持微博分享..");
            return;
        }
        final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

        // activity is declared as BaseActivity, so the service is handed to any non-null activity.
        if (activity instanceof BaseActivity) {
            activity.setController(socialService);
        }

        socialService.setShareContent(content);
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            socialService.setShareImage(image);
        }

        // Turns off the SDK's own toasts and default share location, and uses SinaSsoHandler for
        // authorization.
        socialService.getConfig().closeToast();
        socialService.getConfig().setDefaultShareLocation(false);
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());

        if (!sinaAuthorized) {
            socialService.doOauthVerify(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                    // An authorization error or cancel sends state 0 and posts nothing.
                    notifyH5(0);
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    // Setting sinaAuthorized lets later posts skip the OAuth step and go straight
                    // to postShare.
                    sinaAuthorized = true;
                    socialService.postShare(activity, SHARE_MEDIA.SINA, new PostListener(activity));
                    // State 1 is sent as soon as the post is issued, before PostListener learns
                    // the outcome, so the page can receive 1 for a post that later fails.
                    notifyH5(1);

                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    activity.showToast("取消分享");
                    notifyH5(0);
                }
            });
        } else {
            socialService.postShare(activity, SHARE_MEDIA.SINA, new PostListener(activity));
            notifyH5(1);
        }
    }

    /**
     * Follows the same flow as postWeiboBitmap, with an image from picpath when it is non-null. It
     * sends no state to the H5 page and drops authorization errors without any message.
     */
    public void postWeiboPath(final BaseActivity activity, String picpath, String content, boolean link) {
        if (weiboUnsupported) {
            ToastUtil.show("暂时不支持微博分享..");
            return;
        }
        final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

        if (activity instanceof BaseActivity) {
            activity.setController(socialService);
        }

        socialService.setShareContent(content);
        if (picpath != null) {
            socialService.setShareImage(new UMImage(activity, picpath));
        }
        socialService.getConfig().closeToast();
        socialService.getConfig().setDefaultShareLocation(false);
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        if (!sinaAuthorized) {
            socialService.doOauthVerify(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    // Later posts skip authorization once this flag is set.
                    sinaAuthorized = true;
                    socialService.postShare(activity, SHARE_MEDIA.SINA, new PostListener(activity));

                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    activity.showToast("取消分享");
                }
            });
        } else {
            socialService.postShare(activity, SHARE_MEDIA.SINA, new PostListener(activity));
        }
    }

    /**
     * Sends a WeChat mini-program card built from data: img (a Bitmap, else the launcher icon),
     * uri, url, title and desc. data must hold a Uri under "uri", since a missing one fails at
     * getPathSegments.
     */
    public void shareMiniProgram(Context context, HashMap<String, Object> data) {
        initWechat();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil2.show(Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT));
            return;
        } else {
            Object bitmap = data.get("img");
            Bitmap img;
            if (bitmap instanceof Bitmap) {
                img = (Bitmap) bitmap;
            } else {
                img = BitmapFactory.decodeResource(BaseApplication.getInstance2().getResources(), R.drawable.ic_launcher_square);// default logo
            }

            Bitmap thumbBmp = null;

            // Only the width decides scaling. A 540x300 image goes to BitmapUtils.scale(img, 270,
            // 180), while a 200x800 image is copied unscaled.
            if (img.getWidth() > 270) {
                thumbBmp = BitmapUtils.scale(img, 270, 180);
            } else {
                thumbBmp = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight());
            }

            Uri uri = (Uri) data.get("uri");
            Iterator<String> paths = uri.getPathSegments().iterator();

            String path = "";
            String username = "YOUR_MINI_PROGRAM_ID";
            // 只有 hy 开头的链接才分享到小程序
            if (paths.hasNext() && "hy".equals(paths.next())) {
                if (paths.hasNext() && "detail".equals(paths.next())) {
                    path = "pages/details/details?" + uri.getQuery();
                }
            } else {
                username = "";
            }

            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = (String) data.get("url");
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgram.path = path; //路径
            miniProgram.userName = username;     // 小程序原始id

            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = (String) data.get("title");                    // 小程序消息title
            msg.description = (String) data.get("desc");               // 小程序消息desc
            // Only a new scaled or copied thumbnail is recycled; a caller's Bitmap passed under
            // img stays usable.
            msg.thumbData = bitmapToBytes(thumbBmp, thumbBmp != img);                      // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("miniProgram");
            req.message = msg;
            // Mini-program cards always go to a chat session, never to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);

        }
    }

    /**
     * Adds the fixed utm_source=SNS&utm_medium=share query to origin through
     * UrlUtil.appendQueryParam.
     */
    public String appendShareUtm(String origin) {
        return UrlUtil.appendQueryParam(origin, "utm_source=SNS&utm_medium=share");
    }

    /**
     * Builds a Qzone bundle and shares it. When authHelper reports no login, it first calls
     * tencentApi.authorize and starts the share only from onComplete. Authorization errors are
     * only logged and cancel does nothing, so neither reaches the user or the H5 page.
     */
    public void shareQzone(final BaseActivity activity, String title, String summary, String targetUrl, ArrayList<String> imageUrl) {
        initTencent(activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        // imageUrl is a list here, unlike the single string used for QQ friends.
        bundle.putStringArrayList("imageUrl", imageUrl);


        // authHelper is set by initTencent above, so that call has to come first.
        if (!authHelper.isLoggedIn()) {
            tencentApi.authorize(activity, "all", new unnamed.ShareCallback() {
                @Override
                public void onError(ShareError shareError) {
                    Logger5.warn("onError: \n" +
                            " code:" + shareError.code + ", msg:"
                            + shareError.msg + ", detail:" + shareError.message);
                }

                @Override
                public void onComplete(Object o) {
                    // 登录成功后分享
                    startQzoneShare(activity, bundle);
                }

                @Override
                public void onCancel() {
                }
            }, "10000144", "10000144", "example");
        } else {
            startQzoneShare(activity, bundle);
        }
    }



    /**
     * 判断是否安装了微信，未安装时提示
     *
     * @return 是否已安装微信
     */
    public boolean checkWechatInstalled(Context context) {
        // Initializes wxApi if needed. When WeChat is missing, it shows the toast through the
        // activity if the context is a BaseActivity, otherwise by passing Toast.makeText to
        // ToastUtil2.show.
        initWechat();
        boolean res = wxApi.isWXAppInstalled();
        if (!res) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showToast("您还未安装微信请先安装");
            } else {
                ToastUtil2.show(Toast.makeText(context, "您还未安装微信请先安装", Toast.LENGTH_SHORT));
            }
        }
        return res;
    }


    /**
     * Receives Sina post results from the postShare calls in postWeiboBitmap and postWeiboPath.
     */
    private class PostListener implements SocializeListeners.SnsPostListener {


        public PostListener(Context activity) {

        }

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            // Code 200 toasts and reports success. 5027, 5028 and 40000 are ignored with no toast
            // or report. Any other code reports failure with the platform name and asks the user
            // to retry.
            if (stCode == 200) {
                ToastUtil.show("分享成功");
                reportSuccess("新浪分享");
            } else if (stCode == 5027 || stCode == 5028 || stCode == 40000) {
                // 这些状态码不提示
            } else {
                reportFailure("新浪分享", platform.toString());
                ToastUtil.show("发送失败，请重试...");
            }
        }
    }

}
