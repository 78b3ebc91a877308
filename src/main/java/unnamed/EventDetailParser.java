/*
 * Parses a JSON array of events into EventDetail objects and stores the list on the shared
 * ActivityTicketCacheBean fetched from the view cache under tag "32". The returned value is that
 * same cache bean typed as HotelDetailResult, so every holder of the bean sees the new list.
 */
package unnamed;

import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.event.EventDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetailParser extends JsonParser<HotelDetailResult> {

    private ActivityTicketCacheBean cacheBean;

    public EventDetailParser() {
        // Looked up once per parser instance, so each parse on the same parser overwrites the
        // detail list on that one bean.
        cacheBean = (ActivityTicketCacheBean) ViewCacheManager.getCacheFromTag("32");
    }

    @Override
    public HotelDetailResult parse(String json) throws Exception {
        JSONArray detailArr = new JSONArray(json);
        ArrayList<EventDetail> eventDetailList = new ArrayList<EventDetail>();
        EventDetail eventDetail;
        for (int i = 0; i < detailArr.length(); i++) {
            // getString throws for any missing field, so one incomplete entry fails the whole
            // parse and the bean keeps its earlier list.
            JSONObject jsonObject = detailArr.getJSONObject(i);
            String id = jsonObject.getString("id");
            String title = jsonObject.getString("title");
            String comment = jsonObject.getString("comment");
            String start_date = jsonObject.getString("start_date");
            String end_date = jsonObject.getString("end_date");
            String poster_image = jsonObject.getString("poster_image");

            eventDetail = new EventDetail();
            eventDetail.setId(id);
            eventDetail.setTitle(title);
            eventDetail.setRemark(comment);
            eventDetail.setStartDate(start_date);
            eventDetail.setEndDate(end_date);
            eventDetail.setImageUrl(poster_image);

            eventDetailList.add(eventDetail);
        }

        cacheBean.setActivityDetailList(eventDetailList);

        return cacheBean;
    }

}
