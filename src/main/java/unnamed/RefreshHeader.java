package unnamed;

/**
 * The view a refresh layout shows at its top edge while refreshing.
 */
public interface RefreshHeader extends Controller, RefreshView {
}
