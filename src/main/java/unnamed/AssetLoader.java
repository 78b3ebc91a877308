package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/**
 * Opens an asset synchronously through the subclass and keeps the opened object so b can close it
 * later.
 */
public abstract class AssetLoader<T> implements DataFetcher<T> {

    private final String assetPath;
    private final android.content.res.AssetManager assetManager;
    private T data;
    /**
     *
     * @param assetManager The AssetManager to load the asset from.
     */
    public AssetLoader(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    /**
     * Returns the resource type in the given {@link AssetManager} pointed to by the
     * {@code assetPath} parameter.
     *
     * @param assetManager The {@link AssetManager} to use to load the data.
     * @param assetPath The path to the asset within the given asset manager.
     * @throws IOException if there is an error loading the resource type.
     */
    protected abstract T openData(AssetManager assetManager, String assetPath)
            throws IOException;

    /**
     * Closes the given data if necessary.
     *
     * @param data The data to close.
     * @throws IOException if there is an error closing the given resource.
     */
    protected abstract void closeData(T data) throws IOException;

    @Override
    public void e(com.bumptech.glide.f priority,
                            DataCallback<? super T> callback) {
        try {
            // If openData throws, data keeps its earlier value, the exception goes to callback.c,
            // and callback.f is not called.
            data = openData(assetManager, assetPath);
        } catch (IOException e) {
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.c(e);
            return;
        }

        callback.f(data);
    }

    @Override
    public void b() {
        // Nothing was opened, so there is nothing to close. Errors while closing are swallowed.
        if (data == null) {
            return;
        }

        try {
            closeData(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public com.bumptech.glide.load.DataSource d() {
        return com.bumptech.glide.load.DataSource.LOCAL;
    }
}
