package unnamed;

/**
 * Told the sort choice the user confirmed in a sort layout: the sort and its second value (a
 * key, or a gift type, or "").
 */
public interface OnConfirmListener {
    void onConfirm(String sort, String value);
}
