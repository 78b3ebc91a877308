package unnamed;

/**
 * The time a forum post was made, for a quote: "yyyy-MM-dd HH:mm" from a timestamp, else the text.
 */
public class DateUtil {

    public static String formatPostTime(String time) {
        return DateFormatter.format(time);
    }
}
