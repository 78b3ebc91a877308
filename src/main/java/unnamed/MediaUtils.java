/*
 * Reads the duration from a media file's metadata and returns 0 when the file does not exist or
 * reading fails.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.File;

public class MediaUtils {

   @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static long getMediaDuration(String sourcePath) {
        File file = new File(sourcePath);
        if (!file.exists()) return 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(sourcePath);
            // The duration comes back as a string of milliseconds. A null or non-numeric value
            // makes parseLong throw, and the catch below turns that into 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }catch (Exception e ){

        }

        return 0;
    }
}
