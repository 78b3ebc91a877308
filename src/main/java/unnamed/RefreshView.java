package unnamed;

import android.view.View;

/**
 * A view that a refresh layout shows at its top or bottom edge while refreshing or loading.
 */
public interface RefreshView {

    View getView();
}
