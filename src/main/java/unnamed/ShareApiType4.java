package unnamed;

/**
 * Share texts, event keys and order data of the detail pages of business type "4" (travel-photography, 旅拍): those of the
 * other business types, with this type's order remarks.
 */
public class ShareApiType4 extends ShareAndOrderProvider {

    @Override
    public String getActivityRemark(String key) {
        switch (key) {
            case "commodity_info":
                return "App旅拍套系领取礼包";
            case "merchant_info":
                return "App旅拍商家领取礼包";
            default:
                return "";
        }
    }

    @Override
    public String getOrderRemark(String key) {
        switch (key) {
            case "set_of_info":
                return "App旅拍作品预约下单";
            case "commodity_info":
                return "App旅拍套系预约下单";
            case "merchant_info":
                return "App旅拍商家预约下单";
            default:
                return "";
        }
    }
}
