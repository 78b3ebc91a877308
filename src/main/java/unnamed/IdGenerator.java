/*
 * Builds an ID by joining a zero-padded prefix, a zero-padded seed, the current local time down to
 * the millisecond, and six random digits.
 */
package unnamed;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ID生成器
 */
public class IdGenerator {
    public static String generate(String prefix, String seed){
        String prefix9 = StringUtil.pad(prefix, 9, '0');
        String seed6 = StringUtil.pad(seed, 6, '0');
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
        String timestamp = dateFormat.format(new Date());
        // nextInt(1000000) gives 0 to 999999, padded to six digits, so 42 becomes 000042.
        String random = String.format(Locale.ENGLISH, "%06d", new SecureRandom().nextInt(1000000));

        // The timestamp part is always 17 characters and the random part always 6.
        return prefix9 + seed6 + timestamp + random;
    }
}
