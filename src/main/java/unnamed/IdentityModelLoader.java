/*
 * Glide-style model loader that returns the model itself as the loaded data, with no conversion or
 * I/O. The Factory builds the shared loader, and handles accepts every model. buildLoadData wraps
 * the model in a fetcher that hands it straight back. Both the loader and its factory are
 * stateless singletons, cast to whatever type parameter the caller needs.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    private static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

    public static class Factory<Model> implements ModelLoaderEntry<Model, Model> {
        private static final Factory<?> INSTANCE = new Factory<>();

        @Deprecated
        public Factory() {
        }

        public static <T> Factory<T> getInstance() {
            // The unchecked cast works for any type parameter because the factory keeps no
            // per-type state.
            return (Factory<T>) INSTANCE;
        }

        @Override
        public ModelLoader<Model, Model> build(ModelLoaderFactory multiFactory) {
            return IdentityModelLoader.getInstance();
        }

        @Override
        public void teardown() {
        }
    }

    private static class ModelDataFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        ModelDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, so a null model throws NullPointerException here.
            return (Class<Model>) model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the model synchronously on the calling thread, so there is no pending work
            // for cleanup or cancel to stop.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {

        }
    }

    @Deprecated
    public IdentityModelLoader() {
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    public static <T> IdentityModelLoader<T> getInstance() {
        return (IdentityModelLoader<T>) INSTANCE;
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // A new fetcher is created per request and holds the exact model that loadData later
        // returns.
        return new ModelLoader.LoadData<Model>(new ObjectKey(model), new ModelDataFetcher(model));
    }
}
