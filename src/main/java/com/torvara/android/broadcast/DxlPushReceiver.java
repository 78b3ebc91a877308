/*
 * Handles JPush broadcasts by branching on the intent action. Custom messages and received
 * notifications are reported to Analytics; a custom message's extras are parsed as JSON, and a
 * notice or message key sets a stored flag and posts refresh events, with message payloads also
 * sent as a MsgDetailModel. Opening a notification reports the open, then after login completes
 * stores the extras in a cache bean and starts WelcomeActivity or GotoHomeActivity depending on
 * network availability.
 */
package com.torvara.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.message.MsgDetailModel;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.view.WelcomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.torvara.android.util.Analytics;
import unnamed.LocalDbHelper;
import unnamed.Logger5;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.EventBus;
import unnamed.NetworkUtil;
import unnamed.NotificationListFragment;
import unnamed.PushManager;
import unnamed.SelfMessageFragment;

/**
 * 自定义接收器
 */
public class DxlPushReceiver extends BroadcastReceiver {
	/**
	 * Tag passed to every Logger5.debug call in this receiver.
	 */
	private static final String TAG = "JPush";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Logger5.debug(TAG, "[DxlPushReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
		
		// A registration id broadcast is only logged; nothing is stored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger5.debug(TAG, "[DxlPushReceiver] 接收Registration Id : " + regId);
                        
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// 接受透传消息
			recordPushMessage(bundle.getString(JPushInterface.EXTRA_MSG_ID), bundle.getString(JPushInterface.EXTRA_EXTRA));
			// Stays null when the extras are not valid JSON, in which case neither flag branch
			// runs.
			JSONObject data = null;
			try {
				data = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The notice key is tested first, so a payload carrying both keys only takes the
			// notice branch.
			if (data != null && data.has(PushManager.keyNotice)) {
				// 设置红点标记
				LocalDbHelper.getInstance().saveSetting("msg_announce_new_flag", "T");
				// 刷新主页Tab页图标
				EventBus.getInstance("home_page_tab_icon").post(null);
				// 刷新我的页面红点状态
				EventBus.getInstance("refresh_MyFragment").post("NOTIFY_MSG_TIP_UPDATE");
				// 刷新对应列表项红点显示状态
				EventBus.getInstance("refresh_notification_point").post(NotificationListFragment.PUSH_TIP_ACTION);
				
			} else if (data != null && data.has(PushManager.keyMessage)) {
				// 设置红点标记
				LocalDbHelper.getInstance().saveSetting("msg_message_new_flag", "T");
				// 刷新主页Tab页图标
				EventBus.getInstance("home_page_tab_icon").post(null);
				// 刷新我的页面红点状态
				EventBus.getInstance("refresh_MyFragment").post("NOTIFY_MSG_TIP_UPDATE");
				// 刷新对应列表项红点显示状态
				EventBus.getInstance("refresh_notification_point").post(SelfMessageFragment.jpushTipKey);
				// 通知使用推送消息数据
				MsgDetailModel msgData = new MsgDetailModel();
				// optString yields an empty string for a missing key, so absent ids become empty
				// rather than null.
				msgData.setFromUid(data.optString("fromUid"));
				msgData.setToUid(data.optString("toUid"));
				msgData.setmId(data.optString("mid"));
				Logger5.debug(TAG, "fromUid---"+data.optString("fromUid")+"--"+data.optInt("fromUid")+"--toUid--"+data.optString("toUid")+"--"+data.optInt("toUid")+"--mid---"+data.optString("mid")+"--"+data.optInt("mid"));
				msgData.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
				
				// Posted on the same channel as the tip key just before, so that channel's
				// subscribers receive a string first and then this model.
				EventBus.getInstance("refresh_notification_point").post(msgData);
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger5.debug(TAG, "[DxlPushReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			// The int id is turned into text for the analytics call, e.g. 42 becomes "42".
			recordPushMessage(""+notifactionId, bundle.getString(JPushInterface.EXTRA_EXTRA));
			Logger5.debug(TAG, "[DxlPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger5.debug(TAG, "[DxlPushReceiver] 用户点击打开了通知");
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			final int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			// onComplete runs whatever isAttemptLogin is, while onCancel does nothing, so a
			// cancelled login opens no screen.
			LoginHelper.requireLogin(context, new LoginCallback() {
				@Override
				public void onComplete(boolean isAttemptLogin) {
					// The cache entry under tag "61" is cast to CommUseCacheBean and receives the
					// push extras and id before the activity starts.
					final CommUseCacheBean bean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
					bean.setPush_content(extra);
					bean.setPush_id("" + notifactionId);
					
					Intent dxlIntent = null;
					// With a network the app goes through WelcomeActivity; offline it goes to
					// GotoHomeActivity.
					if (NetworkUtil.isNetworkAvailable(context)) {
						dxlIntent = new Intent(context, WelcomeActivity.class);
					} else {
						dxlIntent = new Intent(context, GotoHomeActivity.class);
					}
					
					// NEW_TASK is required because the activity is started from a receiver context
					// rather than an activity.
					dxlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(dxlIntent);
				}

				@Override
				public void onCancel() {
				}
			});
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger5.debug(TAG, "[DxlPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Logger5.debug(TAG, "[DxlPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String dumpExtras(Bundle bundle) {
		// Builds one line per extra, each starting with a newline.
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			// The notification id is stored as an int, so it is read with getInt; getString would
			// give null for it.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				continue;
			}
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}
	
	/**
	 * 记录推送消息
	 * 
	 * @param msgId
	 * @param extraContent
	 */
	private void recordPushMessage(String msgId, String extraContent) {
		// Forwards the id and raw extras to analytics with an empty third argument.
		Analytics.INSTANCE.trackPushMessage(msgId, extraContent, "");
	}
}
