package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torvara.android.bin.SharParamter;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * What the two share managers have in common: the share settings, the SDK handles, the report of
 * each share's outcome to the registered callback and the log, and the share panel.
 */
public abstract class ShareBase {
    /** The panel's entries: the platform key is the tag of each entry's view, in this order. */
    static final String[] PLATFORMS = {"weixin_friend", "weixin_timeline", "weibo", "qq_client"};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "新浪微博", "QQ好友"};
    private static final String TAG = "Share";

    static TencentFactory tencentApi;
    static TencentFactory qqApi;
    AuthHelper authHelper;
    AuthHelper qqAuth;
    IWXAPI wxApi;
    ShareConfig shareConfig;
    ShareConfig config;
    String networkTip = "网络不可用，请检查网络";
    boolean weiboUnsupported;
    boolean sinaShareDisabled;
    boolean sinaAuthorized;
    private String platform;
    private ShareCallback shareCallback;

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    final void initPlatform(String platform) {
        this.platform = platform;
    }

    final void initChannel(String channel) {
        initPlatform(channel);
    }

    final void reportSuccess(String channel) {
        Log.i(TAG, channel + " shared (" + platform + ")");
        if (shareCallback != null) {
            shareCallback.onShareComplete(channel, "");
        }
    }

    final void reportFailure(String channel, String reason) {
        Log.i(TAG, channel + " not shared: " + reason);
    }

    final void reportShareSuccess(String channel) {
        reportSuccess(channel);
    }

    final void reportShareFailure(String channel, String reason) {
        reportFailure(channel, reason);
    }

    public void showShareDialog(Activity activity, SharParamter params, AdapterView.OnItemClickListener listener) {
        showShareDialog(activity, params, listener, null);
    }

    public void showSharePanel(Activity activity, SharParamter params, AdapterView.OnItemClickListener listener) {
        showShareDialog(activity, params, listener, null);
    }

    /**
     * The share panel. With {@code favorited} given it also offers to add or remove the favourite,
     * under the key "fav".
     */
    public void showShareDialog(Activity activity, SharParamter params, final AdapterView.OnItemClickListener listener,
                                Boolean favorited) {
        final int count = PLATFORMS.length + (favorited == null ? 0 : 1);
        final String[] labels = new String[count];
        final String[] keys = new String[count];
        System.arraycopy(LABELS, 0, labels, 0, PLATFORMS.length);
        System.arraycopy(PLATFORMS, 0, keys, 0, PLATFORMS.length);
        if (favorited != null) {
            labels[count - 1] = favorited ? "取消收藏" : "收藏";
            keys[count - 1] = "fav";
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setTag(keys[position]);
                return view;
            }
        };
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("分享到")
                .setAdapter(adapter, null).setNegativeButton("取消", null).create();
        dialog.setOnShowListener(d -> dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (shareCallback != null) {
                shareCallback.onChannelClick(keys[position]);
            }
            listener.onItemClick(parent, view, position, id);
        }));
        dialog.show();
        Log.i(TAG, "panel for " + (params == null ? "" : params.getBiz_id() + " " + params.getBiz_name()));
    }

    /**
     * Whether the page and the points backend are told of the share's outcome. The screens switch
     * it on under several names; a share carries its image whenever it has one.
     */
    public static class ShareConfig {
        private boolean notify;

        public ShareConfig setEnabled(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public ShareConfig enable(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public ShareConfig setShareEnabled(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public ShareConfig setFlag(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public ShareConfig setDirectShare(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public ShareConfig setIncludeImage(boolean includeImage) {
            return this;
        }

        public ShareConfig setNotifyEnabled(boolean notify) {
            this.notify = notify;
            return this;
        }

        public ShareConfig setNotifyPoints(boolean notify) {
            return setNotifyEnabled(notify);
        }

        public boolean isNotifyEnabled() {
            return notify;
        }

        public boolean shouldNotifyPoints() {
            return notify;
        }
    }

    /**
     * Told which channel the user picked and when a share went through.
     */
    public interface ShareCallback {
        void onShareComplete(String shareChannel, String shareURL);

        void onChannelClick(String clickChannel);
    }
}
