package unnamed;

import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.TicketDetail;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的礼券列表（每张带其活动的字段，同 /activity/ticket）：{code, msg, data: {list, total}}，列表放进活动缓存（tag "32"）的 ticketList。
 */
public class TicketListRequest extends ApiRequest2 {

    public TicketListRequest(RequestConfig config) {
        super(config);
    }

    /**
     * status 为 null 时取全部礼券。
     */
    public void requestTicketList(BusinessHandler handler, String status, String userId) {
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("user_id", userId));
        if (status != null) {
            pairs.add(new BasicNameValuePair("status", status));
        }
        sendGet(handler, new JsonParser<HotelDetailResult>() {
            @Override
            public HotelDetailResult parse(String json) throws Exception {
                ActivityTicketCacheBean cache = (ActivityTicketCacheBean) ViewCacheManager.getCacheFromTag("32");
                JSONObject object = new JSONObject(json);
                cache.setCode(object.optString("code"));
                cache.setMsg(object.optString("msg"));
                ArrayList<TicketDetail> tickets = new ArrayList<TicketDetail>();
                JSONObject data = object.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    TicketDetail ticket = new TicketDetail();
                    ticket.setId(item.optString("id"));
                    ticket.setTitle(item.optString("title"));
                    ticket.setRemark(item.optString("comment"));
                    ticket.setContent(item.optString("content"));
                    ticket.setTicketStartDate(item.optString("start_time"));
                    ticket.setTicketEndDate(item.optString("end_time"));
                    ticket.setStatus(item.optString("status"));
                    ticket.setCodeType(item.optString("class"));
                    ticket.setCode(item.optString("code"));
                    tickets.add(ticket);
                }
                cache.setTicketList(tickets);
                cache.setCount(data == null ? 0 : data.optInt("total"));
                return cache;
            }
        }, "/activity/tickets", pairs);
    }
}
