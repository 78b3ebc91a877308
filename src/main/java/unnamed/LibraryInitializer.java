package unnamed;

import android.content.pm.ApplicationInfo;

import com.torvara.library.BaseLibraryApplication;
import com.torvara.library.controller.LibraryConfig;

/**
 * Sets up the library part when the application starts: its debug switch follows whether the app
 * is a debuggable build, and the request layer's debug mode follows that switch.
 */
public class LibraryInitializer {

    /**
     * Needs BaseLibraryApplication.getInstance() to be set, so it runs after the application
     * stored itself.
     */
    public static void init() {
        BaseLibraryApplication app = BaseLibraryApplication.getInstance();
        LibraryConfig.debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BaseRequestHandler.setDebugMode(LibraryConfig.debug);
    }
}
