package unnamed;

/**
 * Share texts, event keys and order data of the detail pages of business type "1" (wedding-photography, 婚纱): those of the
 * other business types, with this type's order remarks. ShareApiType4 gives the same remarks with its own business name.
 */
public class ShareApiType1 extends ShareAndOrderProvider {

    /** The business named in the remarks. */
    private final String business;

    public ShareApiType1() {
        this("婚纱");
    }

    protected ShareApiType1(String business) {
        this.business = business;
    }

    @Override
    public String getActivityRemark(String key) {
        switch (key) {
            case "commodity_info":
                return "App" + business + "套系领取礼包";
            case "merchant_info":
                return "App" + business + "商家领取礼包";
            default:
                return "";
        }
    }

    @Override
    public String getOrderRemark(String key) {
        switch (key) {
            case "set_of_info":
                return "App" + business + "作品预约下单";
            case "commodity_info":
                return "App" + business + "套系预约下单";
            case "merchant_info":
                return "App" + business + "商家预约下单";
            default:
                return "";
        }
    }
}
