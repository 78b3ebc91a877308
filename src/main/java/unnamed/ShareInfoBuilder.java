/*
 * Implements ShareApi by switching on route strings to build share texts and order details. The
 * content routes set_of_info, merchant_info and commodity_info choose a title and content built
 * from the passed type and weddingHitchInfo. The order routes activity_oder and make_oder fill an
 * OerInfo through the public helpers below, which map a route to a source code, a remark or a gift
 * label. A route that is not listed leaves the returned object with no fields set, and a null
 * route throws NullPointerException from the string switch.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.baihe.activity.weddings.entity.SharResultInfo;
import com.torvara.android.bin.OerInfo;

public class ShareInfoBuilder implements ShareApi {
    @Override
    public SharResultInfo fetchShareInfo(String router_path, String type, String weddingHitchInfo) {
        SharResultInfo sharResultInfo = new SharResultInfo();
        // Each branch sets the content to an empty string, and only the title varies. It comes
        // from type for set_of_info, from weddingHitchInfo plus a fixed suffix for merchant_info,
        // or from both joined by two spaces for commodity_info.
        switch (router_path){
            //作品
            case "set_of_info":
                sharResultInfo.setTitle(type+ "  ");
                sharResultInfo.setContent("");
                break;
            //商家信息
            case "merchant_info":
                sharResultInfo.setTitle(weddingHitchInfo+"  缘礼坊邀您进店");
                sharResultInfo.setContent("");
                break;
            case "commodity_info":
                sharResultInfo.setTitle(weddingHitchInfo+"  "+type);
                sharResultInfo.setContent("");
                break;
        }
        return  sharResultInfo;
    }

    @Override
    public String fetchShareText( String router_path,String type) {
        // Every path through these nested switches ends in an empty string, except query_comment
        // under merchant_info, which returns a single space.
        switch (router_path) {
            case "merchant_info":
                switch (type){
                    case "get_discounts":
                        return "";
                    case "online_consultant":
                        return "";
                    case "make_oder":
                        return "";
                    case "query_map":
                        return "";
                    case "contc_the_merchant":
                        return "";
                    case "query_comment":
                        return " ";
                }
            case "commodity_info":
                switch (type){
                    case "get_discounts":
                        return "";
                    case "online_consultant":
                        return "";
                    case "make_oder":
                        return "";
                    case "contc_the_merchant":
                        return "";
                }
            case "set_of_info":
                switch (type){
                    case "get_discounts":
                        return "";
                    case "online_consultant":
                        return "";
                    case "make_oder":
                        return"";
                    case "contc_the_merchant":
                        return "";
                }
        }
        return "";
    }

    @Override
    public SharResultInfo fetchInviteInfo(String router_path, String type, String weddingHitchInfo) {
        SharResultInfo sharResultInfo=new SharResultInfo();
        switch (router_path){
            //作品
            case "set_of_info":
                sharResultInfo.setTitle(weddingHitchInfo+" ");
                sharResultInfo.setContent(type+" ");
                break;
            //商家信息
            case "merchant_info":
                // merchant_info and commodity_info put the same fixed suffix after
                // weddingHitchInfo in the title. merchant_info uses fixed promotional content,
                // while commodity_info uses type as the content.
                sharResultInfo.setTitle(weddingHitchInfo+"  免费试纱限量抢");
                sharResultInfo.setContent("通过缘礼坊预订，享受全网低价折扣，十大消费保障为您保驾护航。");
                break;
            case "commodity_info":
                sharResultInfo.setTitle(weddingHitchInfo+"  免费试纱限量抢");
                sharResultInfo.setContent(type);
                break;
        }
        return sharResultInfo;
    }

    @Override
    public SharResultInfo fetchShareCard(String router_path, String type, String weddingHitchInfo) {
        // Builds the same result as fetchInviteInfo for each route.
        SharResultInfo sharResultInfo=new SharResultInfo();
        switch (router_path){
            //作品
            case "set_of_info":
                sharResultInfo.setTitle(weddingHitchInfo+" ");
                sharResultInfo.setContent(type+" ");
                break;
            //商家信息
            case "merchant_info":
                sharResultInfo.setTitle(weddingHitchInfo+"  免费试纱限量抢");
                sharResultInfo.setContent("通过缘礼坊预订，享受全网低价折扣，十大消费保障为您保驾护航。");
                break;
            case "commodity_info":
                sharResultInfo.setTitle(weddingHitchInfo+"  免费试纱限量抢");
                sharResultInfo.setContent(type);
                break;
        }
        return sharResultInfo;
    }

    @Override
    public OerInfo fetchOrderInfo(String router_path, String type, String shop_name, String shopid) {
        OerInfo oerInfo=new OerInfo();
        switch (router_path){
            case "activity_oder":
                // Here type is itself a route name. It picks the code from
                // getActivityOrderSourceCode and the remark from getReceiveGiftLabel, so only
                // merchant_info and commodity_info give a nonzero code and a non-empty remark.
                oerInfo.setOrder_from(TrackNameHelper.getTrackName(getActivityOrderSourceCode(type)));
                oerInfo.setService_type("6");
                oerInfo.setHotel_id(shopid);
                oerInfo.setHotel(shop_name);
                oerInfo.setRemark(getReceiveGiftLabel(type));
                break;
            case "make_oder":
                // Shop name and id are set only when non-empty, so blank values leave those fields
                // untouched. activity_oder, by contrast, sets both unconditionally.
                if (!TextUtils.isEmpty(shop_name)) {
                    oerInfo.setHotel(shop_name);
                }
                if (!TextUtils.isEmpty(shopid)) {
                    oerInfo.setHotel_id(shopid);
                }
                // type again serves as a route name, mapped through getOrderSourceCode and
                // getRemarkText.
                oerInfo.setOrder_from(TrackNameHelper.getTrackName(getOrderSourceCode(type)));
                oerInfo.setService_type("6");
                oerInfo.setRemark(getRemarkText(type));
                break;
        }
        return oerInfo;
    }

    public String getReceiveGiftLabel(String router_path) {
        String invite_type = "";
        switch (router_path){
            case "merchant_info":
                invite_type = "App礼服商家领取礼包";
                break;
            case "commodity_info":
                invite_type = "App礼服套系领取礼包";
                break;

        }
        return invite_type;
    }

    /**
     * Unknown routes return 0, which fetchOrderInfo still passes to TrackNameHelper.getTrackName.
     */
    public int getOrderSourceCode(String router_path) {
        switch (router_path) {
            //作品
            case "set_of_info":
                return 28;
            //商家信息
            case "merchant_info":
                return 69;
            case "commodity_info":
                return 70;

        }

        return 0;
    }

    public String getRemarkText(String router_path) {
        switch (router_path){
            //作品
            case "set_of_info":
                return "App礼服作品预约下单";
            //商家信息
            case "merchant_info":
                return "App礼服商家预约下单";
            case "commodity_info":
                return "App礼服套系预约下单";
        }
        return "";
    }

    /**
     * Only merchant_info and commodity_info have codes here, so set_of_info gets 0, unlike in
     * getOrderSourceCode.
     */
    public int getActivityOrderSourceCode(String router_path) {

        switch (router_path){
            //商家信息
            case "merchant_info":
                return 71;
            case "commodity_info":
                return 72;

        }
        return 0;
    }
}
