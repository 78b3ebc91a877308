/*
 * Returns a new Calendar holding the current moment in the Asia/Shanghai zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 服务端所在时区（北京时间）的当前时间。
 */
public class ServerTime {

    public static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
    }
}
