package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices in units of 万 (ten thousand): with no decimals, one or two (rounded half up), or with
 * as many as needed up to two ("2.5", "3", "1.23").
 */
public class PriceFormatter {

    private static String scale(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatWhole(double value) {
        return scale(value, 0);
    }

    public static String formatInteger(double value) {
        return scale(value, 0);
    }

    public static String formatOneDecimal(double value) {
        return scale(value, 1);
    }

    public static String formatTwoDecimal(double value) {
        return scale(value, 2);
    }

    public static String formatTwoDecimals(double value) {
        return scale(value, 2);
    }

    public static String format(Double value) {
        BigDecimal scaled = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return scaled.scale() < 0 ? scaled.setScale(0).toPlainString() : scaled.toPlainString();
    }
}
