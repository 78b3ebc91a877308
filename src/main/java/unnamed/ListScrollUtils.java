package unnamed;

import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

/**
 * Scrolls a list by pixels.
 */
public class ListScrollUtils {

    public static void scrollListBy(ListView listView, int deltaY) {
        ListViewCompat.scrollListBy(listView, deltaY);
    }
}
