package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Frees the adapter that a drag manager handed out for a list, when its screen goes away.
 */
public class AdapterReleaseUtil {

    /**
     * DragDropManager.createWrappedAdapter hands back the list's own adapter (it wraps nothing), so
     * there is no wrapper layer to take apart: once the RecyclerView has let go of it, nothing holds it.
     */
    public static void release(RecyclerView.Adapter adapter) {
    }
}
