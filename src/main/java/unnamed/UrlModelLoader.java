package unnamed;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads {@link InputStream}s for {@link java.net.URL}s by wrapping them in a {@link GlideUrl} and
 * delegating to the loader for that model.
 */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> modelLoader;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Wraps the URL in a GlideUrl so every URL load goes through the single GlideUrl loader.
        return modelLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(URL model) {
        // Accepts every URL; whether it can actually be loaded is decided by the wrapped loader.
        return true;
    }

    /** Factory for loading {@link InputStream}s from {@link java.net.URL}s. */
    public static class Factory implements LoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(ModelLoaderFactory multiFactory) {
            // The GlideUrl loader is looked up once, when this loader is built.
            return new UrlModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
