/*
 * Loads an ImageUrl model as an InputStream by building LoadData around an HttpStreamFetcher. The
 * fetcher gets the timeout from the options, or 2500 when the option is not set. When a ModelCache
 * is given, an equal model that was seen before is swapped for the cached instance; a new model is
 * stored as its own entry. Each Factory owns one cache sized 500 and shares it across every loader
 * it builds.
 */
package unnamed;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<ImageUrl, InputStream> {
    public static final OptionKey<Integer> TIMEOUT =
            OptionKey.withDefault("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    private final ModelCache<ImageUrl, ImageUrl> modelCache;

    public HttpUrlLoader(ModelCache<ImageUrl, ImageUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(
            ImageUrl model,
            int width,
            int height,
            Options options) {
        ImageUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0 for both the lookup and the put, so cache hits
            // depend on the model alone.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new ModelLoader.LoadData<>(url, new HttpStreamFetcher(url, timeout));
    }

    @Override
    public boolean handles(ImageUrl url) {
        // Every ImageUrl is accepted, so this loader never declines a model.
        return true;
    }

    /**
     * The default factory for {@link HttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderEntry<ImageUrl, InputStream> {
        private final ModelCache<ImageUrl, ImageUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<ImageUrl, InputStream> build(
                ModelLoaderFactory ModelLoaderEntry) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
