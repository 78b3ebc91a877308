package unnamed;

import android.content.res.Resources;

import com.torvara.android.BaseApplication;

/**
 * The application's resources, taken when the helper is made.
 */
public class ResourceHelper {

    private final Resources resources;

    public ResourceHelper() {
        resources = BaseApplication.getInstance2().getResources();
    }

    public Resources getResources() {
        return resources;
    }
}
