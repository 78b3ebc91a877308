package unnamed;

import android.view.View;

/**
 * What a refresh layout drives at its top edge: the view it shows and hides while refreshing.
 */
public interface Controller {

    View getView();
}
