/*
 * Converts between date strings, timestamps and Calendar objects. The Calendar-based helpers work
 * in the Asia/Shanghai zone or on ServerTime's calendar. currentTimestampMinute, formatTimestamp,
 * formatMinute and parseTimestamp use the device clock or the default zone instead. formatDate
 * maps the FORMAT_ constants to SimpleDateFormat patterns, and toCalendar and parseTimestamp
 * accept short input by padding it with zeros.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/** 日期格式 */
	public static final int FORMAT_YYYYMMDDHHMMSS = 1;
	public static final int FORMAT_YYYY_MM_DD_HH_MM_SS = 2;
	public static final int FORMAT_YYYY_M_D_HH_MM_SS = 3;
	public static final int FORMAT_YYYY_MM_DD_HH_MM = 4;
	public static final int FORMAT_YYYY_M_D_HH_MM = 5;
	public static final int FORMAT_YYYYMMDD = 6;
	public static final int FORMAT_YYYY_MM_DD = 7;
	public static final int FORMAT_YYYY_M_D = 8;
	public static final int FORMAT_YY_MM_DD = 9;
	public static final int FORMAT_YY_M_D = 10;
	public static final int FORMAT_M_D = 11;
	public static final int FORMAT_HH_MM_SS = 12;
	public static final int FORMAT_HH_MM = 13;
	public static final int FORMAT_YYYY_MM_DD2 = 14;
	public static final int FORMAT_YYYY_MM = 15;

	public static Calendar toCalendar(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		// Short input is right-padded with zeros, and Calendar's lenient default resolves the
		// resulting zero fields. Six characters get day "00", which rolls back to the last day of
		// the previous month. Four characters get month "00", index -1, which lands in December of
		// the previous year.
		if (date.length() < 8) {
			do {
				date += "0";
			} while (date.length() < 8);
		}
		Calendar calendar = shanghaiCalendar();
		int year = Integer.valueOf(date.substring(0, 4));
		int monthOfYear = Integer.valueOf(date.substring(4, 6)) - 1;
		// Characters after the eighth are ignored, and non-digits throw NumberFormatException.
		int dayOfMonth = Integer.valueOf(date.substring(6, 8));
		calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	
	/**
	 * Unknown codes keep the default pattern, and a null calendar returns "". The output is always
	 * rendered in Shanghai time, whatever zone the calendar carries.
	 */
	public static String formatDate(Calendar calendar, int format) {
		// 未知格式按 yyyyMMddHHmmss 处理
		String formatStr = "yyyyMMddHHmmss";
		SimpleDateFormat formatter = null;
		switch (format) {
		case FORMAT_YYYYMMDDHHMMSS:
			formatStr = "yyyyMMddHHmmss";
			break;
		case FORMAT_YYYY_MM_DD_HH_MM_SS:
			formatStr = "yyyy-MM-dd HH:mm:ss";
			break;
		case FORMAT_YYYY_M_D_HH_MM_SS:
			formatStr = "yyyy-M-d HH:mm:ss";
			break;
		case FORMAT_YYYY_MM_DD_HH_MM:
			formatStr = "yyyy-MM-dd HH:mm";
			break;
		case FORMAT_YYYY_M_D_HH_MM:
			formatStr = "yyyy-M-d HH:mm";
			break;
		case FORMAT_YYYYMMDD:
			formatStr = "yyyyMMdd";
			break;
		case FORMAT_YYYY_MM_DD:
			formatStr = "yyyy-MM-dd";
			break;
		case FORMAT_YYYY_M_D:
			formatStr = "yyyy-M-d";
			break;
		// Despite the YY name, this pattern prints a four-digit year with Chinese unit characters.
		case FORMAT_YY_MM_DD:
			formatStr = "yyyy年MM月dd日";
			break;
		case FORMAT_YY_M_D:
			formatStr = "yyyy年M月d日";
			break;
		case FORMAT_M_D:
			formatStr = "M月d日";
			break;
		case FORMAT_HH_MM_SS:
			formatStr = "HH:mm:ss";
			break;
		case FORMAT_HH_MM:
			formatStr = "HH:mm";
			break;
		case FORMAT_YYYY_MM_DD2:
			formatStr = "yyyy/MM/dd";
			break;
		case FORMAT_YYYY_MM:
			formatStr = "yyyy年MM月";
			break;
		default:
			break;
		}
		if (TextUtils.isEmpty(formatStr) || calendar == null) {
			return "";
		}
		formatter = new SimpleDateFormat(formatStr);
		formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return formatter.format(calendar.getTime());
	}

	 /**
	  * Counts calendar-month boundaries and ignores days. From a November to the next February
	  * gives 12*1 + (1-10) = 3; the result is negative when calendar2 is earlier.
	  */
	 public static int monthsBetween(Calendar calendar1, Calendar calendar2) {
	 int years = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);
	 int months = calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
	 return (12 * years + months);
	 }

	public static Calendar now() {
		return ServerTime.getCalendar();
	}
	
	public static String today() {
		Calendar now = ServerTime.getCalendar();
		return formatDate(now, FORMAT_YYYYMMDDHHMMSS);
	}

	/**
	 * Uses the device clock in the default zone, not ServerTime or Shanghai time.
	 */
	public static String currentTimestampMinute() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	public static String formatTimestamp(String timestamp) {
		if (timestamp == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Right-pads to 13 digits, so a 10-digit seconds value such as "1700000000" gets three
		// zeros and is read as milliseconds; longer input is used unchanged.
		if (timestamp.length() < 13) {
			StringBuilder time_sb = new StringBuilder(timestamp);
			for (int i = 0; i < 13 - timestamp.length(); i++) {
				time_sb.append("0");
			}
			timestamp = time_sb.toString();
		}
		// Non-numeric input throws NumberFormatException here.
		long lcc_time = Long.valueOf(timestamp);

		Date date = new Date(lcc_time);
		long now = System.currentTimeMillis();
		return formatter.format(date);
	}

	public static int dayOfMonth(Calendar calendar) {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static Calendar shanghaiCalendar() {
		return Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	/**
	 * Converts Calendar's 0-based month to the range 1 to 12.
	 */
	public static int monthOfYear(Calendar calendar) {
		int month = calendar.get(Calendar.MONTH);
		return month + 1;
	}

	public static String currentUnixSeconds() {
		Calendar calendar = ServerTime.getCalendar();
		String part = "" + calendar.getTimeInMillis();
		// Keeping the first ten digits of a 13-digit millisecond count equals dividing by 1000; a
		// shorter count returns "".
		if (part.length() >= 10) {
			return part.substring(0, 10);
		}
		return "";
	}

	public static int year(Calendar calendar) {
		return calendar.get(Calendar.YEAR);
	}

	public static String formatMinute(long timeMillis) {
		SimpleDateFormat formatter = new SimpleDateFormat
				("yyyy-MM-dd HH:mm");
        Date date = new Date(timeMillis);
        return formatter.format(date);
	}

	/**
     * 将毫秒时间戳解析为 Calendar，不足13位时在末尾补零
     */
    public static Calendar parseTimestamp(String timeTamp) {

        // Appends 13 zeros and then keeps the first 13 characters, which gives the same padding as
        // formatTimestamp. The input must be non-null, and the Calendar uses the device's default
        // zone.
        if (timeTamp.length() < 13) {
            StringBuilder time_sb = new StringBuilder(timeTamp);
            for (int i = 0; i < 13; i++) {
                time_sb.append("0");
            }
            timeTamp = time_sb.substring(0, 13);
        }

        Date date = new Date(Long.parseLong(timeTamp));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
