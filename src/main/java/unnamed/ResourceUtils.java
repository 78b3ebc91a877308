package unnamed;

import android.content.Context;

import com.torvara.library.BaseLibraryApplication;

/**
 * A drawable's id from its name, as the server names the icons; 0 for a name the app lacks.
 */
public class ResourceUtils {

    public static int getDrawableId(String name) {
        Context context = BaseLibraryApplication.getInstance();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
