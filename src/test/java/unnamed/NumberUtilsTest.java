/*
 * NumberUtils parses leniently: malformed or null input yields 0 or an empty string instead of an
 * exception, and mobile numbers and price-filter labels are recognised.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberUtilsTest {

    @Test
    public void countsAndPricesFallBackToZero() {
        // Surrounding spaces are tolerated. A trailing letter or null falls back to 0.
        assertEquals(12, NumberUtils.toInt(" 12 "));
        assertEquals(0, NumberUtils.toInt("12a"));
        assertEquals(0, NumberUtils.toInt(null));
        // The currency sign is stripped first; with no digits left, the double falls back to 0.
        assertEquals(0d, NumberUtils.parseDouble(NumberUtils.replace("¥abc", "¥", "")), 0d);
        assertEquals(1280.5d, NumberUtils.parseDouble(NumberUtils.replace("¥1280.5", "¥", "")), 0d);
    }

    @Test
    public void aMobileNumberCountsAsANumber() {
        // An eleven-digit value is larger than an int can hold, yet it must parse to a nonzero
        // result. A dashed value gives 0.
        assertNotEquals(0, NumberUtils.parseNumber("13800000000"));
        assertEquals(0, NumberUtils.parseNumber("138-0000"));
        assertTrue(NumberUtils.isMobile("13800000000"));
        assertFalse(NumberUtils.isMobile("23800000000"));
    }

    @Test
    public void priceFilterLabelsGiveTheirNumber() {
        assertEquals("5000", NumberUtils.extractNumber("5000以下"));
        // A label holding no digits yields the empty string.
        assertEquals("", NumberUtils.extractNumber("不限"));
    }
}
