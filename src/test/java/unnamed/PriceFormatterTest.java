/*
 * PriceFormatter's fixed-decimal variants run on prices divided by 10000. At two places, 1.235
 * rounds up to 1.24, and format drops a zero fraction, giving 3 for 3.0 but 2.5 for 2.5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceFormatterTest {

    @Test
    public void pricesInTenThousandsKeepTheDecimalsAsked() {
        assertEquals("3", PriceFormatter.formatWhole(30000 / 10000d));
        assertEquals("2.5", PriceFormatter.formatOneDecimal(25000 / 10000d));
        assertEquals("1.23", PriceFormatter.formatTwoDecimal(12345 / 10000d));
        assertEquals("1.24", PriceFormatter.formatTwoDecimals(12350 / 10000d));
        assertEquals("2.5", PriceFormatter.format(25000 / 10000d));
        assertEquals("3", PriceFormatter.format(30000 / 10000d));
    }
}
