/*
 * Parses a JSON array into WeddingRegistration records and stores them in the cache bean fetched
 * by tag "61". It returns that same bean rather than a new one.
 */
package unnamed;

import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.wedding.WeddingRegistration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationCacheParser extends JsonParser<CommUseCacheBean>{

	@Override
	public CommUseCacheBean parse(String response) throws Exception {
		CommUseCacheBean cacheBean = (CommUseCacheBean)ViewCacheManager.getCacheFromTag("61");
		JSONArray jsonArray = new JSONArray(response);
		ArrayList<WeddingRegistration> weddingRegistrations = new ArrayList<WeddingRegistration>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject tmpJson = jsonArray.getJSONObject(i);
			// getString throws if any of the five keys is missing, so one bad entry aborts the
			// whole parse before the bean is touched.
			String name = tmpJson.getString("name");
			String address = tmpJson.getString("address");
			String workTime = tmpJson.getString("work_time");
			String tel = tmpJson.getString("tel");
			String region = tmpJson.getString("region");
			WeddingRegistration registration = new WeddingRegistration();
			registration.setAddress(address);
			registration.setName(name);
			registration.setRegion(region);
			registration.setTel(tel);
			registration.setWorkTime(workTime);
			weddingRegistrations.add(registration);
		}
		// The new list replaces the bean's registrations outright.
		cacheBean.setWeddingRegistrations(weddingRegistrations);
		return cacheBean;
	}
	
}
