/*
 * Parses a page of tickets from JSON into TicketDetail objects. It writes them, plus the total
 * count, into the ActivityTicketCacheBean fetched under tag 32 at construction time. The replace
 * flag decides whether the page replaces the cached list or is appended to it.
 */
package unnamed;

import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.TicketDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的电子券列表
 */
public class TicketListParser extends JsonParser<HotelDetailResult> {
    ActivityTicketCacheBean cacheBean;
    private boolean replaceList = false;

    public TicketListParser(boolean replace) {
        cacheBean = (ActivityTicketCacheBean) ViewCacheManager.getCacheFromTag("32");
        replaceList = replace;
    }

    @Override
    public ActivityTicketCacheBean parse(String jsonString) throws Exception {
        ArrayList<TicketDetail> list = new ArrayList<TicketDetail>();
        JSONObject object = new JSONObject(jsonString);

        // Every field read here and in the loop uses getString, so a missing key throws before the
        // cache bean is touched, leaving its count and list as they were.
        String count = object.getString("count");

        JSONArray itemsArray = object.getJSONArray("items");
        for (int i = 0; i < itemsArray.length(); i++) {
            JSONObject item = itemsArray.getJSONObject(i);
            String id = item.getString("id");
            String title = item.getString("title");
            String msg = item.getString("comment");
            String codeType = item.getString("class");
            String timeEnd = item.getString("end_time");
            String status = item.getString("status");

            TicketDetail detail = new TicketDetail();
            detail.setId(id);
            detail.setTitle(title);
            detail.setRemark(msg);
            detail.setCodeType(codeType);
            detail.setTicketEndDate(timeEnd);
            detail.setStatus(status);
            list.add(detail);
        }
        cacheBean.setCount(NumberUtils.toInt(count));
        // Appending suits later pages: 10 cached tickets plus a 5-item page gives 15, while
        // replacing leaves just the 5.
        if (replaceList) {
            cacheBean.setTicketList(list);
        } else {
            cacheBean.getTicketList().addAll(list);
        }


        return cacheBean;
    }

}
