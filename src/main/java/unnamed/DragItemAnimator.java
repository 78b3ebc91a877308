package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of a list whose rows are dragged: moves animate, a row's own change is
 * redrawn in place.
 */
public class DragItemAnimator extends DefaultItemAnimator {

    public DragItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
