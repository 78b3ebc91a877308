package testsupport;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a screen shows: the texts of its visible views. A view is visible when it is shown, has a size and lies within
 * each parent's visible area; a scrolling parent counts all its content as reachable.
 */
public final class ScreenText {

    private static final List<String> SCROLLERS = Arrays.asList("ScrollView", "NestedScrollView",
            "HorizontalScrollView", "AbsListView", "RecyclerView", "ViewPager", "WebView");
    private static final Rect REACHABLE = new Rect(Integer.MIN_VALUE / 2, Integer.MIN_VALUE / 2,
            Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);

    private ScreenText() {
    }

    public static List<String> of(Activity activity) {
        List<String> out = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collect(decor, out, new Rect(0, 0, decor.getWidth(), decor.getHeight()));
        return out;
    }

    /** The texts of all the text views under the view, shown or not, in view order. */
    public static List<String> all(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** Collects the texts under the view; with a visible area, only those of views visible within it. */
    private static void collect(View view, List<String> out, Rect visible) {
        Rect area = null;
        if (visible != null) {
            if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            area = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            if (!area.intersect(visible)) {
                return;
            }
            if (isScroller(view)) {
                area = REACHABLE;
            }
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, area);
            }
        }
    }

    /** Whether the view scrolls its content into the window (a scroll view, list, pager or web view). */
    public static boolean isScroller(View view) {
        for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
            if (SCROLLERS.contains(type.getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until some visible text of the screen contains the given one. */
    public static void waitFor(Activity activity, String text) {
        try {
            AppTestSupport.waitFor(() -> of(activity).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + of(activity), e);
        }
    }
}
