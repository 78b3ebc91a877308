package unnamed;

import android.view.View;

/**
 * The header (title bar) that stands over a scrolling list: while the list scrolls it is kept
 * shown and opaque; animate moves it in and out.
 */
public class ScrollHeaderHelper {

    private final View header;

    private ScrollHeaderHelper(View header) {
        this.header = header;
    }

    public static ScrollHeaderHelper from(View header) {
        return new ScrollHeaderHelper(header);
    }

    public static ScrollHeaderHelper with(View header) {
        return from(header);
    }

    public static ViewAnimator animate(View header) {
        return new ViewAnimator(header);
    }

    public void update() {
        header.setVisibility(View.VISIBLE);
        header.setAlpha(1f);
    }

    public void apply() {
        update();
    }
}
