package unnamed;

/**
 * Told the sort order and gift type the user picked in the sort layout.
 */
public interface SortSelectListener {
    void onSortSelected(String sort, String giftType);
}
