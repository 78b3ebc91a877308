/*
 * Builds one process-wide CacheInfo from the channel string, the current user id, the stored token
 * and the build time, and seals it with an Adler-32 checksum over those fields. getInstance
 * returns the cached record once a build succeeds. Until then, each call with a non-null context
 * retries the build, and a null context just returns whatever is cached.
 */
package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

public class AppInfoCache {
    private static CacheInfo cachedInfo;   // initially null
    static final Object lock = new Object();

    private static CacheInfo buildInfo(Context context) {
        if (context == null) {
            return null;
        }
        new CacheInfo();
        synchronized (lock) {
            String channel = ChannelReader.get(context).read();
            // A missing or empty channel ends the build with null, which leaves the cache empty so
            // the next getInstance call tries again.
            if (StringUtils.isNullOrEmpty(channel)) {
                return null;
            }
            // Only one trailing newline is removed: "abc\n" becomes "abc", but "abc\n\n" keeps
            // one.
            if (channel.endsWith("\n")) {
                channel = channel.substring(0, channel.length() - 1);
            }

            CacheInfo cacheInfo2 = new CacheInfo();
            long time = System.currentTimeMillis();
            String userId = LoginHelper.getUserId();
            String token = AppPrefs.getInstance().getToken();
            cacheInfo2.setUrl(userId);
            cacheInfo2.setName(userId);
            cacheInfo2.setTime(time);
            cacheInfo2.setValue(token);
            cacheInfo2.setType(channel);
            // The checksum goes into the timeout field and is computed last, after every field it
            // covers has been set.
            cacheInfo2.setTimeout(computeChecksum(cacheInfo2));
            return cacheInfo2;
        }
    }

    public synchronized static CacheInfo getInstance(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        if (context != null) {
            cachedInfo = buildInfo(context);
        }
        return cachedInfo;
    }

    static long computeChecksum(CacheInfo cacheInfo) {
        if (cacheInfo == null) {
            return 0L;
        }
        // Fields are joined with no separator in the order type, url, time, value, name, and a
        // null field formats as the text "null".
        String s = String.format("%s%s%s%s%s", cacheInfo.getType(), cacheInfo.getUrl(), cacheInfo.getTime(),
                cacheInfo.getValue(), cacheInfo.getName());
        if (StringUtils.isNullOrEmpty(s)) {
            return 0L;
        }
        Adler32 adler32 = new Adler32();
        adler32.reset();
        adler32.update(s.getBytes());
        return adler32.getValue();
    }


}
