package unnamed;

/**
 * The shop whose coupons are on show (a dress detail page sets it when it opens). The coupon
 * dialog itself is DialogHelper's.
 */
public class CouponShare {
    private static String sid = "";

    public static void setSid(String sid) {
        CouponShare.sid = sid;
    }
}
