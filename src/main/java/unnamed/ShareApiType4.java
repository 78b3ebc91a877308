package unnamed;

/**
 * Share texts, event keys and order data of the detail pages of business type "4" (travel-photography, 旅拍): those of the
 * other business types, with this type's order remarks (as ShareApiType1's, naming 旅拍).
 */
public class ShareApiType4 extends ShareApiType1 {

    public ShareApiType4() {
        super("旅拍");
    }
}
