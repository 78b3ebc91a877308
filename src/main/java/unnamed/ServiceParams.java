/*
 * Builds request parameters from a context and a dotted service name, adding the package name, a
 * base version and the call time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceParams {

	protected static Map<String, String> buildParams(Context context, String appDataStr) {
		Map<String, String> params = new HashMap<>();
		if (context != null && !TextUtils.isEmpty(appDataStr)) {
			// expects "service.apiName"
			String[] temp = appDataStr.split("\\.");
			if (temp.length >= 2) {
				String service = temp[0];
				String apiName = temp[1];
				params.put("service", service);
				params.put("apiName", apiName);
				params.put("package", context.getPackageName());
				params.put("baseVersion", "4.0.2.300");
				long timestamp = System.currentTimeMillis();
				// Call time is the current time in milliseconds, as text.
				params.put("callTime", String.valueOf(timestamp));
			}
		}
		return params;
	}
}
