package unnamed;

/**
 * An adapter whose rows can be picked: whether a row may be picked, and whether it is picked now.
 */
public interface Selectable {

    default boolean isSelectable(int position) {
        return true;
    }

    default boolean isSelected(int position) {
        return false;
    }
}
