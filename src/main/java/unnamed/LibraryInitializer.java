package unnamed;

import com.arialyy.aria.core.Aria;
import com.torvara.library.BaseLibraryApplication;

/**
 * Starts the library when the application is created: it hands the library code the
 * application's context, and starts Aria, the downloader, which DownloadUtil registers with as a
 * plain object (Aria only starts itself from an Activity, Service, Fragment or Dialog).
 */
public final class LibraryInitializer {

    private LibraryInitializer() {
    }

    public static void init() {
        AppContext.getInstance().setContext(BaseLibraryApplication.getInstance());
        Aria.init(BaseLibraryApplication.getInstance());
    }
}
