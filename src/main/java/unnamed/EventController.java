package unnamed;

import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.event.EventDetail;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 活动与礼券请求: the events of a city, one event, one of my tickets, and claiming an event's ticket.
 * Every reply is parsed into the shared event cache bean (tag "32"), which the screens read.
 */
public class EventController extends ApiRequest2 {

    public EventController() {
    }

    public EventController(RequestConfig config) {
        super(config);
    }

    /**
     * 城市活动列表
     */
    public void loadActivities(BusinessHandler handler, String cityShortName) {
        sendGetPairs(handler, new EventDetailParser(), "/activity/list",
                new BasicNameValuePair("city", cityShortName));
    }

    /**
     * 活动详情
     */
    public void loadEventDetail(BusinessHandler handler, String eventId) {
        sendGetPairs(handler, new EventParser(), "/activity/detail",
                new BasicNameValuePair("id", eventId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * 我的礼券详情
     */
    public void loadTicket(BusinessHandler handler, String ticketId) {
        sendGetPairs(handler, new TicketDetailParser(), "/activity/ticket",
                new BasicNameValuePair("id", ticketId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * 领取礼券: the reply's code and msg are kept in the given cache bean.
     */
    public void receiveGift(BusinessHandler handler, ActivityTicketCacheBean cache, String eventId) {
        sendPostPairs(handler, new ReceiveParser(cache), "/activity/apply",
                new BasicNameValuePair("id", eventId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * One event: {id, title, comment, content, poster_image, start_date, end_date, start_time,
     * end_time, remained, status}, kept as the cache bean's current event.
     */
    private static class EventParser extends JsonParser<HotelDetailResult> {
        @Override
        public HotelDetailResult parse(String json) throws Exception {
            ActivityTicketCacheBean cache = (ActivityTicketCacheBean) ViewCacheManager.getCacheFromTag("32");
            JSONObject object = new JSONObject(json);
            EventDetail detail = new EventDetail();
            detail.setId(object.optString("id"));
            detail.setTitle(object.optString("title"));
            detail.setRemark(object.optString("comment"));
            detail.setContent(object.optString("content"));
            detail.setImageUrl(object.optString("poster_image"));
            detail.setStartDate(object.optString("start_date"));
            detail.setEndDate(object.optString("end_date"));
            detail.setTicketStartDate(object.optString("start_time"));
            detail.setTicketEndDate(object.optString("end_time"));
            detail.setRemainedCount(object.optString("remained"));
            detail.setStatus(object.optString("status"));
            cache.setActivityDetail(detail);
            return cache;
        }
    }

    /**
     * The claim's result: {code, msg, ticket_id}.
     */
    private static class ReceiveParser extends JsonParser<HotelDetailResult> {
        private final ActivityTicketCacheBean cache;

        ReceiveParser(ActivityTicketCacheBean cache) {
            this.cache = cache;
        }

        @Override
        public HotelDetailResult parse(String json) throws Exception {
            JSONObject object = new JSONObject(json);
            cache.setCode(object.optString("code"));
            cache.setMsg(object.optString("msg"));
            cache.setTicket_id(object.optString("ticket_id"));
            return cache;
        }
    }
}
