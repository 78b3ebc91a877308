/*
 * Parses a JSON reply into a WeddingSeatsCacheBean taken from ViewCacheManager, filling one of its
 * fields according to seatType and returning that same bean. Replies whose code is not "1" return
 * the bean unchanged, as does any seatType other than 1, 2 or 3. Exceptions from fastjson
 * propagate to the caller.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.weddingSeat.WeddingSeatInfoModel;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;

import java.util.List;

public class WeddingSeatCacheLoader extends JsonParser<WeddingSeatsCacheBean> {

    private WeddingSeatsCacheBean cacheBean;
    private int seatType;

    public WeddingSeatCacheLoader(int seatType) {
        // The bean is looked up once, under tag "53", and parse returns this same object, so each
        // parse writes into the bean held by ViewCacheManager.
        cacheBean = (WeddingSeatsCacheBean) ViewCacheManager
                .getCacheFromTag("53");
        this.seatType = seatType;
    }

    @Override
    public WeddingSeatsCacheBean parse(String temp) throws Exception {
        JSONObject jsonObjectReturn = JSON.parseObject(temp);
        String code = jsonObjectReturn.getString("code");
        if ("1".equals(code)) {
            JSONObject data = jsonObjectReturn.getJSONObject("data");
            // Type 1 fills the full seat info: URL, both names and the desk array parsed into
            // WeddingSeatModel objects.
            if (seatType == 1) {
                WeddingSeatInfoModel info = new WeddingSeatInfoModel();
                info.setWap_seat_url(data.getString("wap_seat_url"));
                info.setGroom_name(data.getString("groom_name"));
                info.setBride_name(data.getString("bride_name"));
                info.setSeatsListInfoList(
                        JSON.parseArray(data.getString("desk"), WeddingSeatModel.class));
                cacheBean.setSeatsInfo(info);
            }
            if (seatType == 2) {
                // Type 2 reads the whole data object as one WeddingSeatModel, so no desk field is
                // needed.
                WeddingSeatModel single = JSON
                        .parseObject(jsonObjectReturn.getString("data"), WeddingSeatModel.class);
                cacheBean.setSingleSeatInfo(single);
            }
            if (seatType == 3) {
                List<WeddingSeatModel> list = JSON
                        .parseArray(data.getString("desk"), WeddingSeatModel.class);
                cacheBean.setResearchSeatList(list);
            }
        }
        return cacheBean;
    }
}
