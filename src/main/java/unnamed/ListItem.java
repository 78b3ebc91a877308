package unnamed;

/**
 * An item of a list that shows items of several layouts: its type picks the layout.
 */
public interface ListItem {
    int getItemType();
}
