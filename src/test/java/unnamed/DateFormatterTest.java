/*
 * DateFormatter is expected to tell a numeric timestamp from a dashed date string, to format a
 * timestamp given in seconds or in milliseconds to the same minute-level text, and to return a
 * non-timestamp string unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatterTest {

    @Test
    public void timestampsInSecondsOrMillisGiveTheSameMoment() {
        // The default zone is pinned so the expected wall-clock text does not depend on the
        // machine. The finally block restores it so later tests keep their own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertTrue(DateFormatter.isTimestamp("1589942400"));
            assertFalse(DateFormatter.isTimestamp("2020-05-20"));
            assertEquals("2020-05-20 10:40", DateFormatter.formatTimestamp("1589942400"));
            // The same digits with three zeros appended are read as milliseconds and must give the
            // identical text.
            assertEquals("2020-05-20 10:40", DateFormatter.formatTimestamp("1589942400000"));
            assertEquals("2020-05-20", DateFormatter.format("2020-05-20"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
