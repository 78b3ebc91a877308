package unnamed;

/**
 * The view a refresh layout shows at its bottom edge while loading more.
 */
public interface RefreshFooter extends RefreshView {
}
