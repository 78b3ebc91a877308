/*
 * Turns a video Uri into load data whose cache key wraps the Uri and whose stream comes from
 * UriStreamLoader.openStream, with the nested Factory building a new loader per build call.
 * buildLoadData returns null unless VideoUriUtil.isValidSize accepts the size and the frame
 * position option is -1.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriModelLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public static class Factory implements ModelLoaderEntry<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderFactory registry) {
            return new UriModelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    public UriModelLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri model) {
        return VideoUriUtil.isVideoUri(model);
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (!VideoUriUtil.isValidSize(width, height) || !hasNoFramePosition(options)) {
            return null;
        }
        return new LoadData<>(new ObjectKey(model), UriStreamLoader.openStream(context, model));
    }

    // A frame position of -1 means no specific frame was requested
    private boolean hasNoFramePosition(Options options) {
        Long frameTime = options.get(VideoOptions.FRAME_POSITION);
        // Returns false when the option is absent (null), so a missing frame position also makes
        // buildLoadData return null; only an explicit -1 passes.
        if (frameTime != null && frameTime == -1) {
            return true;
        } else {
            return false;
        }
    }
}
