/*
 * Builds analytics tracking names by joining a fixed "Android" prefix, the current city's short
 * name when one is set, and a suffix picked by a numeric id. getTrackName is a shortcut that
 * forwards to buildTrackName, where all the assembly happens. The class keeps no state, so each
 * call reads the current city again, and the same id can give a different name after the city
 * changes.
 */
package unnamed;

import android.text.TextUtils;

public class TrackNameHelper {

    /**
     * 获取埋点名称
     */
    public static String getTrackName(int trackId) {
        // Delegates entirely to buildTrackName; for example getTrackName(9) with city short name
        // "SH" yields "Android_SH_HotelDetail_Schedule".
        return buildTrackName("", trackId);
    }

    /**
     * 获取埋点名称
     */
    public static String buildTrackName(String url, int trackId) {
        // The city is looked up on every call rather than cached, so a name built after the user
        // switches city carries the new short name.
        String cityDesc = AppEnvironment.getCurrentCity().getShortName();

        // The builder always starts with "Android", so even an id that matches no case returns a
        // non-empty name.
        StringBuffer track = new StringBuffer("Android");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing short name adds
        // nothing, not even an underscore; with short name "SH" this appends "_SH".
        track.append(TextUtils.isEmpty(cityDesc) ? "" : "_" + cityDesc);
        // Each case appends exactly one suffix and breaks, and there is no default branch. Ids 2,
        // values below 1 and values above 72 match nothing, so for example id 2 with short name
        // "SH" returns just "Android_SH".
        switch (trackId) {
            case 1:
                track.append("_Index_1on1_MidRight");

                break;
            case 3:
                track.append("_HotelDetail_Reserve");
                break;
            case 4:
                track.append("_HotelPreferential_Button_MidCenter");
                break;
            case 5:
                track.append("_HotelDetail_Gift_Bottom");
                break;
            case 6:
                track.append("_more_jiri_BottomCenter");
                break;
            case 7:
                track.append("_more_hunyanjisuan_BottomCenter");
                break;
            case 8:
                track.append("_Index_Databook_MidCenter");
                break;
            case 9:
                track.append("_HotelDetail_Schedule");
                break;
            case 10:
                track.append("_OneKey_Hotel_Bottom");
                break;
            case 11:
                track.append("_HotelDetail_Arrival_TopRight");
                break;
            case 12:
                track.append("_HotelHall_Ticket_Banner");
                break;
//婚纱
            case 13:
                track.append("_HunSha_YouHui_DetailSJ");
                break;
            case 14:
                track.append("_HunSha_YouHui_DetailTX");
                break;
            case 15:
                track.append("HunSha_SJ_LiHui");
                break;
            case 16:
                track.append("_HunSha_TX_Gift");
                break;
            case 17:
                track.append("_HunQing_SJ_YuYue");
                break;
            case 18:
                track.append("_HunQing_SJ_YuHui");
                break;
            case 19:
                track.append("_HunQing_TX_YuHui");
                break;
            case 20:
                track.append("_HunQing_SJ_Gift");
                break;
            case 21:
                track.append("_HunQing_TX_Gift");
                break;
            case 22:
                track.append("_MiYueDetail_Index_Direct_TopRight");
                break;
            case 23:
                track.append("_MiYueDetail_Index_QianZheng_CentralBottom");
                break;
            case 24:
                track.append("_Hotel_Consult");
                break;
            case 25:
                track.append("_HotelDetail_Payment");
                break;
            case 26:
                track.append("_HunSha_ZF");
                break;
            case 27:
                track.append("_HunQing_ZF");
                break;
            case 28:
                track.append("_HunQing_ZP_YuYue");
                break;
            case 29:
                track.append("_Hotel_Consult_Search");
                break;
            case 30:
                track.append("_HunSha_SJ_YuYue");
                break;
            case 31:
                // Ids 24, 31 and 32 all append "_Hotel_Consult", so a name built from any of them
                // cannot be traced back to one id.
                track.append("_Hotel_Consult");
                break;
            case 32:
                track.append("_Hotel_Consult");
                break;
            case 33:
                track.append("_HunSha_QiangDing_DetailTHTX");
                break;
            case 34:
                track.append("_HunSha_LiHui_DetailTHTX");
                break;
            case 35:
                track.append("_HunSha_DetailTaoXi_DetailTHTX");
                break;
            case 36:
                track.append("_MiYueDetail_1stIndex_3steps_TopRight");
                break;
            case 37:
                track.append("_HunCheDetail_Booking_RightTop");
                break;
            case 38:
                track.append("_HunCheOder_SKU_Bottom");
                break;
            case 39:
                track.append("_HunSha_TX_YuYue");
                break;
            case 40:
                track.append("_HunQing_TX_YuYue");
                break;
            case 41:
                track.append("_MiYueOder_Confirm_bottomTop");
                break;
            case 42:
                track.append("_HunCheOder_Confirm_bottomTop");
                break;
            case 43:
                track.append("_LvPai_TX_Gift");
                break;
            case 44:
                track.append("_LvPai_SJ_YuYue");
                break;
            case 45:
                track.append("_LvPai_TX_YuYue");
                break;
            case 46:
                track.append("_LvPai_ZF");
                break;
            case 47:
                track.append("_HotelDetail_Coupon");
                break;
            case 48:
                track.append("_HunSha_SJ_YuHui");
                break;
            case 49:
                track.append("_HunQingDetail_Coupon");
                break;
            case 50:
                track.append("_LvPai_TX_YuHui");
                break;
            case 51:
                track.append("_MiYueDetail_Coupon");
                break;
            case 52:
                track.append("_HunCheDetail_Coupon");
                break;
            case 53:
                track.append("_Tools_YuSuan_1");
                break;
            case 54:
                track.append("_HunSha_List_3Steps2");
                break;
            case 55:
                track.append("_HotelDetail_Call");
                break;
            case 56:
                track.append("_HunSha_ZP_YuYue");
                break;
            case 57:
                track.append("_LvPai_ZP_YuYue");
                break;
            case 58:
                track.append("_LvPai_List_3Steps");
                break;
            case 59:
                track.append("_LvPai_SJ_YuHui");
                break;
            case 60:
                track.append("_HunSha_TX_YuHui");
                break;
            case 61:
                track.append("_LvPai_SJ_Gift");
                break;
            case 62:
                track.append("_HunSha_SJ_Gift");
                break;
            case 63:
                track.append("_HunQing_List_3Steps");
                break;
            case 64:
                track.append("_HaiYaiHunLi_TX_YuYue");
                break;
            case 65:
                track.append("_HaiYaiHunLi_List_3Steps");
                break;
            case 66:
                track.append("_XiYan_List_3Steps");
                break;
            case 67:
                track.append("_XiYanTXDetail_Reserve");
                break;
            case 68:
                track.append("_XiYanDetail_Reserve");
                break;
            case 69:
                track.append("_LiFu_SJ_YuYue");
                break;
            case 70:
                track.append("_LiFu_TX_YuYue");
                break;
            case 71:
                track.append("_LiFu_SJ_Gift");
                break;
            case 72:
                track.append("_LiFu_TX_Gift");
                break;
        }

        // The result is prefix, optional city segment and the matched suffix; for example id 55
        // with no city short name gives "Android_HotelDetail_Call".
        return track.toString();
    }
}
