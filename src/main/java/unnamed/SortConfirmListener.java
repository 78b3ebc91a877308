package unnamed;

/**
 * Told the sort rule the user confirmed: its name and its key.
 */
public interface SortConfirmListener {
    void onConfirm(String name, String key);
}
