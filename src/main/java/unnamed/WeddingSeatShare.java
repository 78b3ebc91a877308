/*
 * Shares a wedding seating-chart link through a share dialog. It logs an analytics event, makes
 * sure an app icon PNG exists on disk, and builds a title and description from the two names. It
 * then registers a click listener that dispatches on the tapped view's tag to QQ, a WeChat friend
 * or timeline, Weibo, or SMS. The icon bitmap is cached statically and is written to disk on a
 * background thread only when the file is missing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.util.Analytics;

import java.io.File;
import java.io.FileOutputStream;

public class WeddingSeatShare {

	/**
	 * Decoded once from the launcher resource and reused across calls; the writer thread reads it
	 * from here.
	 */
	private static Bitmap icon;

	public static void share(final BaseActivity activity, final String tip, final String bizName, String seatListLink){
		Analytics.sendEvent(activity.getApplicationContext(), "座位表", "Seating_Share", "分享");
		// The analytics event above is sent even when the link is empty and nothing is shared.
		if(TextUtils.isEmpty(seatListLink)){
			return;
		}
		// QQ sharing passes this path, and the file is written asynchronously below, so it exists
		// only once that thread has finished.
		final String iconPath = AppEnvironment.getAppRootDir() + File.separator + "icon.png";
		if (icon == null) {
			icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		}
		File file = new File(iconPath);
		// The file is written only when it is missing, so an existing file is never replaced.
		if (!file.exists()) {
			Thread thread = new Thread("\u200bcom.torvara.android.view.weddingSeats.WeddingSeatShare$1") {
				@Override
				public void run() {
					try {
						File file = new File(iconPath);
						FileOutputStream stream = new FileOutputStream(file);
						// PNG is lossless, so the quality value of 100 has no effect.
						icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
						stream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			NamedThread.setThreadName(thread, "\u200bcom.torvara.android.view.weddingSeats.WeddingSeatShare").start();
		}
		final String url = seatListLink;
		// For example, bizName "A" and tip "B" give a title of "A&B的婚宴座位表", while the description
		// puts tip first as "B&A".
		final String title = bizName+"&"+tip+"的婚宴座位表";
		final String desc = String.format("感谢您来参加%s&%s的婚宴，这是婚礼座位表，点开看下您的座位吧",tip,bizName);
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tag selects the channel. String.valueOf turns a null tag into "null", which
				// falls through to default.
				String str = String.valueOf(view.getTag());
				Analytics.sendEvent(activity.getApplicationContext(), "座位表", "Seating_Share_Button", "分享");
				// Decoded on every click, including SMS and unknown tags, where it is not used.
				Bitmap shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_weixin_share);
                switch (str) {
                    case "qq_client":
                        // Each network channel checks connectivity first and otherwise shows the
                        // no-connection string; the SMS case does no such check.
                        if (NetworkUtil.isNetworkAvailable()) {
                            ShareManager.getInstance().shareQqFriend(activity, title, "感谢您参加我们的婚礼，点开看下您的座位吧~", url, iconPath);
                        } else {
                            activity.showToast(activity.getString(R.string.network_no_connect_text));
                        }
                        break;
                    case "weixin_friend":
                        if (NetworkUtil.isNetworkAvailable()) {
                            ShareManager.getInstance().shareWechatWebpage(activity, shareBitmap, title, desc, url, false);
                        } else {
                            activity.showToast(activity.getString(R.string.network_no_connect_text));
                        }
                        break;
                    case "weixin_timeline":
                        if (NetworkUtil.isNetworkAvailable()) {
                            // The timeline share uses the title as its description and sets the
                            // final flag to true, unlike the friend share.
                            ShareManager.getInstance().shareWechatWebpage(activity, shareBitmap, title, title, url, true);
                        } else {
                            activity.showToast(activity.getString(R.string.network_no_connect_text));
                        }
                        break;
                    case "weibo":
                        if (NetworkUtil.isNetworkAvailable()) {
                            ShareManager.getInstance().shareWeiboBitmap(activity, shareBitmap, desc + ",通过@示例婚庆 APP就可以制作哦❤ " + url);
                        } else {
                            activity.showToast(activity.getString(R.string.network_no_connect_text));
                        }
                        break;
                    case "message":
                        Analytics.sendEvent(activity, "座位表_分享", "Seating_Share_Message", "短信");
                        // The recipient is empty, and the body is the description followed
                        // directly by the URL with no separator.
                        ShareManager.getInstance().sendSms(activity, "", desc + url);
                        break;
                    default:
                        break;
                }
            }
		};
		// Only tip and the activity go into the dialog parameters; bizName and the link reach the
		// channels only through the listener.
		SharParamter p = new SharParamter();
		p = p.getData("", tip, activity);
		ShareManager.getInstance().showShareDialog(activity, p, listener);
	}
}
