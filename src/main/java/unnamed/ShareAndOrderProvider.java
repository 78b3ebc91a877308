/*
 * Maps page-type keys (commodity_info, set_of_info, merchant_info) and action keys to share texts,
 * analytics event names and order records. The three share methods fill a SharResultInfo title and
 * content from fixed templates around the name and title. The text method picks an event name by
 * page type and action. fetchOrderInfo builds an OerInfo whose source comes from the code helpers
 * passed through TrackNameHelper and whose remark comes from the remark helpers. Unknown keys
 * leave results empty rather than failing, but a null key throws, as any switch on a null String
 * does.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.baihe.activity.weddings.entity.SharResultInfo;
import com.torvara.android.bin.OerInfo;

public class ShareAndOrderProvider implements ShareApi {
    @Override
    public SharResultInfo fetchShareInfo(String type, String name, String title) {
        SharResultInfo sharResultInfo = new SharResultInfo();
        // An unknown type returns an object with neither title nor content set. For commodity_info
        // with name A and title B, the title is A in corner brackets, then B, then a fixed suffix.
        switch (type) {
            case "commodity_info":
                sharResultInfo.setTitle("【" + name + "】" + "" + title + "的套餐");
                sharResultInfo.setContent(title + "，为您打造一场匠心婚礼");
                break;
            case "set_of_info":
                sharResultInfo.setTitle("【" + name + "】" + "" + title + "的案例");
                sharResultInfo.setContent(title + "，作品精选欣赏");
                break;
            case "merchant_info":
                sharResultInfo.setTitle(title + "  示例平台优选商家 一对一定制婚礼方案");
                sharResultInfo.setContent("示例平台优选商家，为您打造一场匠心婚礼");
                break;
        }

        return sharResultInfo;
    }

    @Override
    public String fetchShareText(String key, String dataFrom) {
        // The result starts empty, so any unmatched key or action returns an empty string; this
        // includes get_discounts under set_of_info.
        String result = "";
        switch (key) {
            case "commodity_info":
                switch (dataFrom) {
                    case "contc_the_merchant":
                        result = "B_HunQing_DetailTX_PhoneBottom";
                        break;
                    case "get_discounts":
                        result = "B_HunQing_DetailTX_YouHui";
                        break;
                    case "online_consultant":
                        result = "B_HunQing_DetailTX_ZiXunBottom";
                        break;
                    case "make_oder":
                        result = "B_HunQing_DetailTX_LingQuFangAnBottom";
                        break;
                }
                break;

            case "set_of_info":
                switch (dataFrom) {
                    case "contc_the_merchant":
                        result = "B_HunQing_DetailZP_PhoneBottom";
                        break;
                    case "get_discounts":

                        break;
                    case "online_consultant":
                        result = "B_HunQing_DetailZP_ZiXunBottom";
                        break;
                    // Under set_of_info, make_oder yields the same event name as
                    // contc_the_merchant.
                    case "make_oder":
                        result = "B_HunQing_DetailZP_PhoneBottom";
                        break;
                }
                break;
            case "merchant_info":
                switch (dataFrom) {
                    case "contc_the_merchant":
                        result = "B_HunQing_DetailSJ_PhoneBottom";
                        break;
                    case "get_discounts":
                        result = "B_HunQing_DetailSJ_YouHui";
                        break;
                    case "online_consultant":
                        result = "B_HunQing_DetailSJ_ZiXunBottom";
                        break;
                    case "make_oder":
                        result = "B_HunQing_DetailSJ_LingQuFangAnBottom";
                        break;
                    // query_comment and query_map exist only under merchant_info; under other keys
                    // they return an empty string.
                    case "query_comment":
                        result = "B_HunQing_DetailSJ_DianPing";
                        break;
                    case "query_map":
                        result = "B_HunQing_DetailSJ_Map";
                        break;
                }
                break;
        }

        return result;
    }

    /**
     * Same templates as fetchShareInfo, except that the set_of_info content joins title and suffix
     * with an ASCII comma instead of the full-width one.
     */
    @Override
    public SharResultInfo fetchInviteInfo(String type, String name, String title) {
        SharResultInfo sharResultInfo = new SharResultInfo();
        switch (type) {
            case "commodity_info":
                sharResultInfo.setTitle("【" + name + "】" + "" + title + "的套餐");
                sharResultInfo.setContent(title + "，为您打造一场匠心婚礼");
                break;
            case "set_of_info":
                sharResultInfo.setTitle("【" + name + "】" + "" + title + "的案例");
                sharResultInfo.setContent(title + ",作品精选欣赏");
                break;
            case "merchant_info":
                sharResultInfo.setTitle(title + "  示例平台优选商家 一对一定制婚礼方案");
                sharResultInfo.setContent("示例平台优选商家，为您打造一场匠心婚礼");
                break;
        }
        return sharResultInfo;
    }

    /**
     * Differs from fetchShareInfo in two cases: set_of_info separates title and suffix with a
     * space, and merchant_info uses the name alone as the title.
     */
    @Override
    public SharResultInfo fetchShareCard(String type, String name, String title) {
        SharResultInfo sharResultInfo = new SharResultInfo();
        switch (type) {
            case "commodity_info":
                sharResultInfo.setTitle("【" + name + "】" + "" + title + "的套餐");
                sharResultInfo.setContent(title + "，为您打造一场匠心婚礼");
                break;
            case "set_of_info":
                sharResultInfo.setTitle("【" + name + "】" + "" + title + "的案例");
                sharResultInfo.setContent(title + " 作品精选欣赏");
                break;
            case "merchant_info":
                sharResultInfo.setTitle(name);
                sharResultInfo.setContent("示例平台优选商家，为您打造一场匠心婚礼");
                break;
        }
        return sharResultInfo;
    }

    @Override
    public OerInfo fetchOrderInfo(String orderKey, String orderFrom, String hotelName, String hotelID) {
        OerInfo info = new OerInfo();
        // An unknown orderKey returns an OerInfo with no fields set.
        switch (orderKey) {
            // This branch always sets hotel id and name, even when they are empty or null. The
            // make_oder branch sets them only when they are non-empty.
            case "activity_oder":
                // orderFrom is a page-type key, mapped first to a numeric code and then to a track
                // name. For example, merchant_info gives code 20 here but 17 in the make_oder
                // branch.
                info.setOrder_from(TrackNameHelper.getTrackName(getActivityOrderSourceCode(orderFrom)));
                info.setService_type("7");
                info.setHotel_id(hotelID);
                info.setHotel(hotelName);
                info.setRemark(getActivityRemark(orderFrom));
                break;
            case "make_oder":
                if (!TextUtils.isEmpty(hotelName)) {
                    info.setHotel(hotelName);
                }
                if (!TextUtils.isEmpty(hotelID)) {
                    info.setHotel_id(hotelID);
                }
                info.setOrder_from(TrackNameHelper.getTrackName(getOrderSourceCode(orderFrom)));
                info.setService_type("7");
                info.setRemark(getOrderRemark(orderFrom));
                break;
        }
        return info;
    }

    /**
     * Only the commodity and merchant pages have an activity remark; set_of_info and unknown keys
     * give an empty string.
     */
    public String getActivityRemark(String key) {
        switch (key) {
            case "commodity_info":
                return "App婚庆套系领取礼包";
            case "merchant_info":
                return "App婚庆商家领取礼";
            default:
                return "";
        }
    }

    /**
     * Unknown keys map to 0, and fetchOrderInfo still passes that 0 to TrackNameHelper.
     */
    public int getOrderSourceCode(String key) {
        switch (key) {
            case "set_of_info":
                return 28;
            case "commodity_info":
                return 40;
            case "merchant_info":
                return 17;
            default:
                return 0;
        }
    }

    public String getOrderRemark(String key) {
        switch (key) {
            case "set_of_info":
                return "App婚庆作品预约下单";
            case "commodity_info":
                return "App婚庆套系预约下单";
            case "merchant_info":
                return "App婚庆商家预约下单";
            default:
                return "";
        }
    }

    /**
     * set_of_info has no activity code and falls to 0, whereas getOrderSourceCode gives it 28.
     */
    public int getActivityOrderSourceCode(String key) {
        switch (key) {
            case "commodity_info":
                return 21;
            case "merchant_info":
                return 20;
            default:
                return 0;
        }
    }
}
