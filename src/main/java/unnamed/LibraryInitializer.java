package unnamed;

import com.torvara.library.BaseLibraryApplication;

/**
 * Starts the library when the application is created: it hands the library code the
 * application's context.
 */
public final class LibraryInitializer {

    private LibraryInitializer() {
    }

    public static void init() {
        AppContext.getInstance().setContext(BaseLibraryApplication.getInstance());
    }
}
