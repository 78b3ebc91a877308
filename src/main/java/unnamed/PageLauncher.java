/*
 * Opens a screen described by a JSON string after a 100 ms delay. The JSON is parsed into a
 * PagerInfo inside the delayed callback, and its class name is resolved to build the Intent.
 * String, Integer and Boolean parameters are copied in as extras. Errors while building or
 * starting the Intent are logged rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torvara.android.bin.PagerInfo;

import java.util.HashMap;
import java.util.Set;

/**
 *  跳转具体页面
 */
public class PageLauncher {
	
	
	/**
	 *  根据 string 字符串，跳转指定页面
	 * @param content json字符串
	 */
	public static void openPage(final Context context, final String content){
		// Returns before scheduling, so an empty string starts no timer.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		
		//延迟后跳转
		new DelayTimer().schedule(100, new DelayTimer.DelayedTaskCallback(){

			@Override
			public void onDelay(long taskId) {
				// Parsing runs inside the callback, so bad JSON is only seen after the delay.
				PagerInfo info = JsonUtils.parseObject(content, PagerInfo.class);
				
				if (info == null) {
					return;
				}
				
				if (TextUtils.isEmpty(info.getClassFrom())) {
					return;
				}
				
				try {
					// A class name that cannot be found throws here and goes to the catch below.
					Intent intent = new Intent(context, Class.forName(info.getClassFrom()));
					//设置参数
					HashMap<String, Object> values = info.getParameter();
					if(values != null && values.size() > 0){
						Set<String> keys = values.keySet();
						for (String key : keys) {
							Object obj = values.get(key);
							
							// Values of any other type, including null, are left out of the
							// Intent.
							if(obj instanceof String){
								intent.putExtra(key, String.valueOf(obj));
							}else if(obj instanceof Integer){
								intent.putExtra(key, ((Integer)obj).intValue());
							}else if (obj instanceof Boolean) {
								intent.putExtra(key, ((Boolean)obj).booleanValue());
							}
						}
					}
					context.startActivity(intent);
					
				} catch (Exception e) {
					Log.e("PageLauncher", "openPage failed: " + info.getClassFrom(), e);
				}
				
			}
			
		});
		
	}

}
