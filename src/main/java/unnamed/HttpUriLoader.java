package unnamed;

import com.bumptech.glide.load.model.GlideUrl;
import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A class for loading android.net.Uri for http/https urls.
 *
 * @param <Data> The type of data that will be loaded for the {@link Uri}.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is exact and case-sensitive. A null scheme is not contained, so it is not handled.
     */
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The Uri is passed on as its string form, and the delegate does the loading.
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        return urlLoader.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
     */
    public static class Factory implements ModelLoaderEntry<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderFactory factories) {
            // Gets the WebUrl to InputStream loader from the registry and wraps it for Uri models.
            return new HttpUriLoader<>(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
