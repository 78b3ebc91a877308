package unnamed;

/**
 * Click on an item of a business list: its position, the item itself and a tag of the caller's
 * choosing (a type, a page name or "").
 */
public interface BizItemClickListener {
    void onItemClick(int position, Object item, String tag);
}
