package unnamed;

import android.content.Context;

/**
 * Holds the application's context for the library code that has no context of its own (the HTTP
 * connector, the log files). LibraryInitializer sets it when the application starts.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
