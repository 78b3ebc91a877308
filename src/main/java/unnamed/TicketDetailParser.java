/*
 * Parses one ticket JSON object into a TicketDetail, stores it on a shared cache bean fetched by
 * tag "32", and returns that bean. Every field except qrimage is read with getString, and the bean
 * is updated only after all reads succeed, so a missing field throws JSONException and leaves the
 * cache as it was. The override narrows the return type to ActivityTicketCacheBean, which must
 * therefore be a HotelDetailResult subtype.
 */
package unnamed;

import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.TicketDetail;

import org.json.JSONObject;

/**
 * 活动详情页json解析器
 */

public class TicketDetailParser extends JsonParser<HotelDetailResult> {
	/**
	 * Fetched once when the parser is created; each parse replaces the ticket detail on this same
	 * bean.
	 */
	ActivityTicketCacheBean cache = (ActivityTicketCacheBean) ViewCacheManager
			.getCacheFromTag("32");

	@Override
	public ActivityTicketCacheBean parse(String s) throws Exception {
		TicketDetail ticket = new TicketDetail();

		JSONObject object = new JSONObject(s);
		String title = object.getString("title");
		String remark = object.getString("comment");
		String content = object.getString("content");
		String ticketStartDate  = object.getString("start_time");
		String ticketEndDate = object.getString("end_time");
		String activityStartDate = object.getString("start_date");
		String activityEndDate = object.getString("end_date");
		String status = object.getString("status");
		String codeType = object.getString("class");
		String code = object.getString("code");
		// qrimage is the only optional field; without it setQrCode is not called and the
		// TicketDetail keeps its default.
		if (object.has("qrimage")) {
			ticket.setQrCode(object.getString("qrimage"));
		}
		String getTicketTime = object.getString("apply_time");
		String usedTime = object.getString("use_time");
		
		ticket.setTitle(title);
		ticket.setRemark(remark);
		ticket.setContent(content);
		ticket.setTicketStartDate(ticketStartDate);
		ticket.setTicketEndDate(ticketEndDate);
		ticket.setActivityStartDate(activityStartDate);
		ticket.setActivityEndDate(activityEndDate);
		ticket.setStatus(status);
		ticket.setCodeType(codeType);
		ticket.setCode(code);
		ticket.setGetTicketTime(getTicketTime);
		ticket.setUsedTime(usedTime);
		
		cache.setTicketDetail(ticket);
		return cache;
	}
}
