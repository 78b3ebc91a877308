/*
 * Contract for loading one value of type T, with a factory that builds fetchers per model.
 */
package unnamed;

import java.io.IOException;

public interface DataFetcher<T> {
    T fetch() throws IOException;

    void cleanup();

    interface Factory<T> {
        Class<T> getDataClass();

        DataFetcher<T> build(T model);
    }
}
