package unnamed;

import java.util.List;

/**
 * Told what the user picked: the items now selected in a multi-select list, or one item with its
 * position and label. A listener implements the callback its source sends.
 */
public interface OnItemSelectListener<T> {

    default void onSelected(List<T> selected) {
    }

    default void onItemSelected(int position, Object item, String value) {
    }
}
