/*
 * Hands out one TagLogger per tag, first shortening each tag to at most 23 characters.
 * abbreviateTag cuts package-style tags down to initials, and falls back to the last segment or
 * the tail when the result would still be too long. map caches loggers in a concurrent map keyed
 * by the shortened tag, so tags that shorten to the same string share one logger.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

class LoggerRegistry implements StringMapper {
    private static final int MAX_TAG_LENGTH = 23;

    private final ConcurrentMap<String, Logger6> loggers = new ConcurrentHashMap<>();

    /**
     * Keeps the text after the last dot if it fits in 23 characters. Otherwise, or when there is
     * no dot, it returns '*' plus the last 22 characters; a 30-character tag becomes '*' followed
     * by characters 8 to 29.
     */
    private static String lastSegmentOf(String tag) {
        final int length = tag.length();
        final int lastIdx = tag.lastIndexOf('.');
        if (lastIdx != -1) {
            final int startIdx = lastIdx + 1;
            if (length - startIdx <= MAX_TAG_LENGTH) {
                return tag.substring(startIdx);
            }
        }
        return "*" + tag.substring(length - MAX_TAG_LENGTH + 1);
    }

    static String abbreviateTag(String tag) {
        if (tag == null) {
            return "null";
        }
        final int length = tag.length();
        if (length <= MAX_TAG_LENGTH) {
            return tag;
        }
        // Example: "com.example.MainActivity" (24 chars) builds "c*." and then "c*.e*."; appending
        // "MainActivity" gives "c*.e*.MainActivity" (18 chars). A one-letter segment such as "a."
        // gets no '*'.
        final StringBuilder abbreviatedTag = new StringBuilder(MAX_TAG_LENGTH + 3);
        int currentIdx = 0;
        int targetIdx = 0;
        int tagLength = 0;
        while (true) {
            currentIdx = tag.indexOf('.', targetIdx);
            if (currentIdx == -1) {
                break;
            }
            // append first letter.
            abbreviatedTag.append(tag.charAt(targetIdx));
            // append '*' if necessary.
            if ((currentIdx - targetIdx) > 1) {
                abbreviatedTag.append('*');
            }
            // append '.' dot.
            abbreviatedTag.append('.');
            targetIdx = currentIdx + 1;
            tagLength = abbreviatedTag.length();
            if (tagLength > MAX_TAG_LENGTH) {
                // fallback to last segment mode
                return lastSegmentOf(tag);
            }
        }
        // No dot was found, so nothing was abbreviated.
        if (tagLength == 0) {
            // fallback to last segment mode
            return lastSegmentOf(tag);
        }
        final int lastSegLength = length - targetIdx;
        // try fit with last name.
        if ((tagLength + lastSegLength) <= MAX_TAG_LENGTH) {
            abbreviatedTag.append(tag, targetIdx, length);
        } else {
            // fallback to last segment mode.
            return lastSegmentOf(tag);
        }
        return abbreviatedTag.toString();
    }

    @Override
    public Logger6 map(String tag) {
        final String abbreviatedTag = abbreviateTag(tag);
        Logger6 logger = loggers.get(abbreviatedTag);
        // putIfAbsent settles races: when two threads build loggers for the same tag, both return
        // the one stored first.
        if (logger == null) {
            logger = new TagLogger(abbreviatedTag);
            Logger6 eqLogger = loggers.putIfAbsent(abbreviatedTag, logger);
            if (eqLogger != null) {
                logger = eqLogger;
            }
        }
        return logger;
    }
}
