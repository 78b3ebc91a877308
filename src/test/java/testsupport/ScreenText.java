package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible views. */
public final class ScreenText {

    private ScreenText() {
    }

    public static List<String> of(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, true);
        return out;
    }

    /** The texts of all the text views under the view, shown or not, in view order. */
    public static List<String> all(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, false);
        return out;
    }

    private static void collect(View view, List<String> out, boolean shownOnly) {
        if (view instanceof TextView && (!shownOnly || view.isShown())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, shownOnly);
            }
        }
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
