package unnamed;

/**
 * A phone number as a dialer takes it: digits and + , ; * # only ("400-000 0000" gives
 * "4000000000").
 */
public class PhoneFormatter {

    public static String format(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (Character.isDigit(c) || "+,;*#".indexOf(c) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
