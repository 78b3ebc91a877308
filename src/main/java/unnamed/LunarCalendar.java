/*
 * Converts a Gregorian date through ICU's ChineseCalendar into lunar month, day and leap flag
 * once, at construction, and formats them with the three name tables.
 */
package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day; toString() gives it as month and day, e.g. "四月初五"
 * (a leap month is written "闰四月初五").
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int month;
    private final int day;
    private final boolean leapMonth;

    public LunarCalendar(Calendar solar) {
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        // ICU counts months from 0, so 1 is added to give 1 to 12, which toString reads back as
        // MONTHS[month - 1].
        month = lunar.get(ChineseCalendar.MONTH) + 1;
        day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    static String dayName(int day) {
        // 10, 20 and 30 have fixed names because the general rule would index UNITS at -1;
        // otherwise, for example, 21 gives TENS[2] + UNITS[0], "廿一".
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + UNITS[day % 10 - 1];
    }

    @Override
    public String toString() {
        return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
    }
}
