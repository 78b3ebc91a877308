package unnamed;

import com.torvara.library.BaseLibraryApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file shipped in the app's assets; "" when it cannot be read.
 */
public class AssetUtils {

    public static String readText(String name) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = BaseLibraryApplication.getInstance().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The file is read in 4 KB chunks until read returns -1, so its length needs no limit
            // beyond memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a multi-byte UTF-8 character split across
            // two chunks stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset and a read error both give "", the same as an empty file.
            return "";
        }
    }

    public static String readAsset(String name) {
        return readText(name);
    }
}
