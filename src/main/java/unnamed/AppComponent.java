package unnamed;

import android.content.Context;

/**
 * The application's shared services, made once by BaseApplication.getComponent. Media players
 * ask it for the address to read a video from; no local caching proxy runs here, so that is the
 * video's own address.
 */
public class AppComponent {
    private final Context context;

    public AppComponent(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
