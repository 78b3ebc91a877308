package unnamed;

/**
 * The seller whose goods were opened last ("" when none).
 */
public class SellerIdRecorder {

    private static String lastSellerId = "";

    public static void record(String sellerId) {
        lastSellerId = sellerId;
    }
}
