package unnamed;

import android.content.Context;

public interface ViewFactory {

    /**
     * Builds a RefreshView for the given context and refresh event.
     */
    RefreshView create(Context context, RefreshEvent event);
}
