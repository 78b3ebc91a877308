/*
 * Handles two jobs. The static openPushTarget reads push content cached under tag "61", parses it
 * as JSON and opens the screen for the first key that matches. An instance registers the device
 * alias and tags with JPushInterface. setAlias and setTags only post messages to tagAliasHandler,
 * whose handleMessage makes the library call. The callbacks re-post the same message after 60
 * seconds when a call fails with code 6002, which the code logs as a timeout. The Context given to
 * the constructor is shared by the handler and both callbacks.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.torvara.android.BaseActivity;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.CardsListActivity;
import com.torvara.android.view.common.HotelWeddingActivity;
import com.torvara.android.view.hotel.HotelFastQueryFragment;
import com.torvara.android.view.invitations.GuestReplyActivity;
import com.torvara.android.view.social.ThreadDetailActivity;

import java.util.Set;

import org.json.JSONObject;

public class PushManager {
    /**
     * JSON key names searched in the cached push payload. openPushTarget tests them in a fixed
     * order, so when a payload carries several keys, only the first match in that chain is acted
     * on.
     */
    public static String keyUrl = "PushToUrl";
    public static String keyUrlTitle = "PushToUrlTitle";
    public static String keyMy = "PushToMy";// 消息中心
    public static String keyHotelDetail = "PushToHotelDeatil";
    public static String keySheYingDetailSJ = "PushToSheYingDeatilSJ";// 摄影
    public static String keySheYingDetailTxSid = "PushToSheYingDeatilTX_Sid";// 摄影-套系
    public static String keySheYingDetailTxTid = "PushToSheYingDeatilTX_Tid";
    public static String keyGoToSearchTab = "GO_TO_SEARCH_TAB";// 进行查询tab
    public static String keyKaQuan = "PushToKaQuan";// 卡券
    public static String keyHotelList = "PushToHotelList";// 酒店列表
    public static String keySheYingList = "PushToSheYingList";// 摄影列表
    public static String keySheQuDetail = "PushToSheQuDeatil";// 社区话题详情(tid)
    public static String keyCard = "PushToCard";// 宾客回复
    public static String keyNotice = "PushToNotice";
    public static String keyMessage = "PushToMessage";

    String logTag = "push";
    /**
     * Used by tagAliasHandler for the JPushInterface calls and by the callbacks for the network
     * check before retrying.
     */
    private Context context;

    public PushManager(Context context) {
        this.context = context;
    }

    /**
     * 根据push缓存内容打开app对应页面
     */
    public static void openPushTarget(final BaseActivity activity) {
        // The cached bean holds the pending payload in push_content, and its push id is what
        // trackPush reports.
        final CommUseCacheBean cacheBean = (CommUseCacheBean) ViewCacheManager
                .getCacheFromTag("61");
        // Empty content does nothing, so a second call after the content has been cleared below is
        // a no-op.
        if (!TextUtils.isEmpty(cacheBean.getPush_content())) {
            try {
                JSONObject jsonObject = new JSONObject(cacheBean.getPush_content());
                // keyMy, keyKaQuan, keyHotelList, keySheYingList and keyCard match on presence
                // alone, even with an empty value. The other keys need a non-empty string, and
                // optString returns "" for a missing key.
                if (jsonObject.has(keyMy)) {// 消息中心
                    // The no-argument Handler binds to the calling thread's Looper. The event is
                    // posted with a null payload after 200 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getInstance("go_to_more_tab").post(null);
                        }
                    }, 200);
                    trackPush(cacheBean, "消息中心");
                } else if (!TextUtils.isEmpty(jsonObject.optString(keyUrl))) {// H5
                    trackPush(cacheBean, "H5跳转");
                    Intent intent = new Intent(activity,
                            BaseWebViewActivity.class);
                    intent.putExtra("url", jsonObject.optString(keyUrl));
                    String title = jsonObject.optString(keyUrlTitle);
                    intent.putExtra("title",
                            TextUtils.isEmpty(title) ? "婚礼汇独家提供" : title);
                    activity.jumpActivity(intent);
                } else if (!TextUtils.isEmpty(jsonObject.optString(keyHotelDetail))) {// 酒店详情
                    trackPush(cacheBean, "酒店详情");
                    HotelDetailActivity.launchWithHotelId(activity, jsonObject.optString(keyHotelDetail));
                } else if (!TextUtils.isEmpty(jsonObject.optString(keyGoToSearchTab))) {// 一键查询订酒店
                    trackPush(cacheBean, "跳转到一键查询页");
                    // The fragment is handed over through a static field rather than the intent,
                    // so it is assigned before the launch.
                    FragmentContainerActivity.pendingFragment = new HotelFastQueryFragment();
                    activity.jumpActivity(FragmentContainerActivity.class);
                } else if (jsonObject.has(keyKaQuan)) {// 卡券
                    activity.jumpActivity(CardsListActivity.class);
                    trackPush(cacheBean, "卡券中心，个人中心，酒店，婚纱列表");
                } else if (!TextUtils.isEmpty(jsonObject.optString(keySheYingDetailSJ))) {// 摄影单品详情
                    trackPush(cacheBean, "摄影详情页");
                    BizRouter.openPhotoDetail(activity, "1", jsonObject.optString(keySheYingDetailSJ));
                } else if (!TextUtils.isEmpty(jsonObject.optString(keySheYingDetailTxSid))) {// 摄影套系
                    trackPush(cacheBean, "摄影套系详情页");
                    // Only the Sid value is checked, so the Tid passed along is "" when the
                    // payload lacks that key.
                    BizRouter.openPhotoPackageDetail(activity, "1", jsonObject.optString(keySheYingDetailTxSid), jsonObject.optString(keySheYingDetailTxTid));
                } else if (jsonObject.has(keyHotelList)) {// 酒店列表
                    trackPush(cacheBean, "酒店列表");
                    String userId = LoginHelper.getUserId();
                    // Stores false under the per-user key userId + "show" before the hotel list
                    // opens.
                    PreferenceStore.getInstance("user_order_flag").putBoolean(userId + "show", false);
                    Intent dingjiuIntent = new Intent(activity,
                            HotelWeddingActivity.class);
                    dingjiuIntent.putExtra("fromIn", "hotel");
                    activity.jumpActivity(dingjiuIntent);
                } else if (jsonObject.has(keySheYingList)) {// 摄影列表
                    trackPush(cacheBean, "婚纱列表");
                    Intent dingshengyingIntent = new Intent(activity,
                            HotelWeddingActivity.class);
                    dingshengyingIntent.putExtra("fromIn", "wedding");
                    activity.jumpActivity(dingshengyingIntent);
                } else if (!TextUtils.isEmpty(jsonObject.optString(keySheQuDetail))) {// 社区话题详情
                    trackPush(cacheBean, "社区话题详情页");
                    Intent intent = new Intent(activity,
                            ThreadDetailActivity.class);
                    intent.putExtra("tid", jsonObject.optString(keySheQuDetail));
                    activity.jumpActivity(intent);
                } else if (jsonObject.has(keyCard)) {// 宾客回复
                    trackPush(cacheBean, "宾客回复");
                    activity.jumpActivity(new Intent(activity,
                            GuestReplyActivity.class));
                }
            } catch (Exception e) {
                // Any failure, whether bad JSON or a launch error, is only printed, and the
                // remaining branches are skipped.
                e.printStackTrace();
            }
            // This runs after the try/catch, so the content is cleared even when parsing failed.
            // The trackPush calls above ran first and still saw it.
            cacheBean.setPush_content("");// 清空避免多次执行
        }

    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself connected; returns
        // false when there is none.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Reads the push id and content from the bean at call time, so it has to run before the
     * content is cleared.
     */
    private final static void trackPush(CommUseCacheBean cacheBean, String jumpPage) {
        Analytics.INSTANCE.trackPushOpen(cacheBean.getPush_id(),
                cacheBean.getPush_content(), jumpPage);
    }

    /**
     * Side effect: stores "no" under the setting "isQuite". The alias is the id stripped of '+',
     * '=' and '/' plus the first four characters of getMd5, all lowercased. Example: "Ab+c="
     * becomes "abc" followed by those four characters, lowercased. userId must be non-null, and
     * the hash must be at least four characters long.
     */
    public String buildAlias(String userId) {
        LocalDbHelper.getInstance().saveSetting("isQuite", "no");
        // The hash is taken from the unstripped id, before the replacements below.
        String md5 = FileNameUtils.getMd5(userId);
        userId = userId.replace("+", "");
        userId = userId.replace("=", "");
        userId = userId.replace("/", "");
        String alias = userId + md5.substring(0, 4);
        alias = alias.toLowerCase();
        return alias;
    }

    /**
     * 设置别名
     */
    public void setAlias(String userId) {
        // buildAlias runs on the calling thread; only the library call is deferred to the handler.
        tagAliasHandler.sendMessage(tagAliasHandler.obtainMessage(MSG_SET_ALIAS, buildAlias(userId)));
    }

    /**
     * Message what codes that tell handleMessage whether obj is an alias String or a tag Set.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Created with the instance, so it runs on the Looper of the thread that constructed this
     * PushManager. Retries from the callbacks come back through it.
     */
    private final Handler tagAliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(logTag, "Set alias in handler.");
                    // Passes null tags so only the alias is set.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, aliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(logTag, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, tagsCallback);
                    JPushInterface.setTags(context, (Set<String>) msg.obj, tagsCallback);
                    break;

                default:
                    Log.i(logTag, "Unhandled msg - " + msg.what);
            }
        }
    };


    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // 0 only logs success. 6002 re-posts the alias after 1000 * 60 = 60000 ms, but only
            // while a network is connected; with no network, no retry is scheduled. Any other code
            // is logged as an error.
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success+alias=" + alias;
                    Log.i(logTag, logs);
                    break;

                case 6002:
                    Log.i(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (isNetworkAvailable(context)) {
                        tagAliasHandler.sendMessageDelayed(tagAliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(logTag, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(logTag, logs);
            }


        }

    };

    private final TagAliasCallback tagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(logTag, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (isNetworkAvailable(context)) {
                        // Clears any pending tag message first, so at most one tag retry sits in
                        // the queue.
                        tagAliasHandler.removeMessages(MSG_SET_TAGS);
                        tagAliasHandler.sendMessageDelayed(tagAliasHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(logTag, "No network");
                    }
                    break;

                default:
                    String logs = "Failed with errorCode = " + code;
                    Log.e(logTag, logs);
            }
        }

    };


    /**
     * 设置标签
     */
    public void setTags(Set<String> tag) {
        // The set travels as the message obj, and handleMessage casts it back to Set<String>.
        tagAliasHandler.sendMessage(tagAliasHandler.obtainMessage(MSG_SET_TAGS, tag));
    }
}
