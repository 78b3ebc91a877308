/*
 * Builds a cache file name from a URL: UrlUtils.toFileName supplies the base key, and a short
 * extension taken from the URL is appended after a dot when one is found.
 */
package unnamed;

import android.text.TextUtils;

public class ExtensionNameGenerator implements NameGenerator {
    private String getFileExtension(String url) {
        String extension = "";
        int lastPos = url.lastIndexOf(46);
        int rSlash = url.lastIndexOf(47);
        // 46 is '.' and 47 is '/'. The dot must follow the last slash, and lastPos + 6 > length
        // allows at most four characters, so "a/b.jpeg" yields "jpeg" but "a/b.abcde" yields
        // nothing.
        if (lastPos != -1 && lastPos > rSlash && (lastPos + 2) + 4 > url.length()) {
            extension = url.substring(lastPos + 1, url.length());
        }
        return extension;
    }

    @Override
    public String generate(String url) {
        String extension = getFileExtension(url);
        String key = UrlUtils.toFileName(url);
        return !TextUtils.isEmpty(extension) ? key + "." + extension : key;
    }
}
