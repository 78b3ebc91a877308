package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.DeepLinkRouter;
import unnamed.PreferenceStore;

/**
 * Common test set-up: the server stand-in in the test JVM, the app pointed at it by its own debug
 * settings (force_http, proxy_ip, proxy_port in the store that BaseRequestHandler and
 * RetrofitFactory read; upload_port, the upload socket's port, that SocketHelper reads), and a user logged in through the app's own SMS log-in.
 * A test class that extends it has the server started before each test and stopped after it.
 */
public abstract class AppTestSupport {

    private static int lastPort;

    protected StubServer server;
    protected Context app;

    protected AppTestSupport() {
    }

    @Before
    public void serverUp() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void serverDown() {
        server.stop();
    }

    /**
     * Starts the server stand-in and points the app's clients at it. Needs the app's Application (the
     * manifest's, or @Config(application = BaseLibraryApplication.class) where a test needs no more).
     */
    public static StubServer startServer() throws Exception {
        // The app's clients are made once and outlive a test, with the proxy port of their time:
        // each test's server takes the port of the one before.
        StubServer server;
        try {
            server = new StubServer().start(lastPort, 0);
        } catch (java.net.BindException e) {
            server = new StubServer().start(0, 0);
        }
        lastPort = server.port();
        PreferenceStore store = PreferenceStore.getInstance();
        store.putBoolean("force_http", true);
        store.putString("proxy_ip", "127.0.0.1");
        store.putInt("proxy_port", server.port());
        store.putInt("upload_port", server.uploadPort());
        return server;
    }

    /**
     * Logs the phone in as the app does (LoginViewModel): sends a code, reads the code the server
     * logged for it, logs in with it, and waits until the app holds the logged-in user
     * (LoginHelper.isUserInfoComplete). The log-in classes are reached by name: they come into the
     * build with the whole app, and this helper compiles before.
     */
    public static void logIn(StubServer server, String phone) {
        try {
            Application app = RuntimeEnvironment.getApplication();
            Class<?> viewModelClass = Class.forName("unnamed.LoginViewModel");
            Object viewModel = viewModelClass.getConstructor(Application.class).newInstance(app);
            viewModelClass.getMethod("sendSmsCode", String.class).invoke(viewModel, phone);
            waitFor(() -> server.store.codeOf(phone) != null);
            LiveData<?> answer = (LiveData<?>) viewModelClass
                    .getMethod("loginWithSms", Context.class, String.class, String.class, String.class)
                    .invoke(viewModel, app, phone, server.store.codeOf(phone), "test");
            Object[] result = new Object[1];
            answer.observeForever(value -> result[0] = value);
            java.lang.reflect.Method complete = Class.forName("unnamed.LoginHelper").getMethod("isUserInfoComplete");
            waitFor(() -> {
                try {
                    return result[0] != null && (Boolean) complete.invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock moving on with the wall clock, until the condition holds;
     * the app's requests answer on other threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
        step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the view up by a finger's touches from near its bottom, 60 px a step, as a user pulls a page up. */
    public static void dragUp(View view) {
        drag(view, 360, view.getHeight() - 20, 0, -60);
    }

    /** A finger's touches on the target from (x, y), dx and dy px a step over eleven steps. */
    public static void drag(View target, float x, float y, float dx, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, action, x + i * dx, y + i * dy, 0));
        }
    }

    /**
     * Runs the app until the condition holds, scrolling the list down by dy pixels between steps, as a user scrolls to
     * what they look for.
     */
    public static void scrollUntil(View list, int dy, BooleanSupplier condition) {
        waitFor(() -> {
            boolean met = condition.getAsBoolean();
            if (!met) {
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).scrollListBy(dy);
                } else {
                    list.scrollBy(0, dy);
                }
            }
            return met;
        });
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens home and, where a first start shows its guide over it, taps the guide away as a user does to go on. */
    public static <T extends Activity> T home(Intent intent) {
        T home = launch(intent);
        if (home.findViewById(com.torvara.android.R.id.rl_guide).isShown()) {
            tap(home.findViewById(com.torvara.android.R.id.rl_guide));
        }
        return home;
    }

    /** Opens the screen that an app link names, with the intent DeepLinkRouter builds for it. */
    public static Activity route(String uri) {
        return launch(DeepLinkRouter.buildIntentFromUri(RuntimeEnvironment.getApplication(), Uri.parse(uri)));
    }

    /** Routes the URI from a screen, as the app's links do, and opens the screen of the class it starts. */
    public static <T extends Activity> T route(String uri, Class<T> cls) {
        DeepLinkRouter.startUri(host(), Uri.parse(uri));
        return launch(waitForStarted(cls));
    }

    /** A screen of the app's own to start the routes from, as the program's screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what starts a screen (a tap, a start helper), then opens the screen it started. */
    public static Activity startedBy(Runnable open) {
        open.run();
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Runs the app until it starts an activity of the given class and returns that intent; the
     * activities started before it are passed over. A dialog that asks for agreement (the privacy
     * gate) is agreed to, and an offered update put off, as a user would.
     */
    public static Intent waitForStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            putOffUpdate();
            agreeToDialog();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the view as a user can: scrolled into the window where its lists scroll, then only when enabled and seen. */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        if (!seen(view)) {
            // a pager moving to a tapped tab scrolls on the frames a user waits for, which Robolectric doesn't draw
            try {
                waitFor(() -> {
                    for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                        v.computeScroll();
                    }
                    return seen(view);
                });
            } catch (AssertionError e) {
                // not seen: a user can't tap it
            }
        }
        if (!seen(view) || !view.isEnabled()) {
            throw new AssertionError("a user can't tap " + view);
        }
        view.performClick();
    }

    /**
     * Whether a user sees the view: it is shown, a part of it a few px high lies inside the window (Robolectric's legacy
     * graphics measure a text one px a letter wide, so widths only need to be more than none), and no view drawn after it
     * (a later sibling of it or of a parent, with a background or content) covers that part's centre.
     */
    public static boolean seen(View view) {
        android.graphics.Rect part = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(part) || part.isEmpty() || part.height() <= 4) {
            return false;
        }
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                if (paints(parent.getChildAt(i), part.centerX(), part.centerY())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean paints(View view, int x, int y) {
        android.graphics.Rect area = new android.graphics.Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(area) || !area.contains(x, y)) {
            return false;
        }
        if (view.getBackground() != null && view.getBackground().getAlpha() > 0
                || view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (paints(((ViewGroup) view).getChildAt(i), x, y)) {
                return true;
            }
        }
        return false;
    }

    /** The views in the activity's window whose text holds the text (View.findViewsWithText), in view order. */
    public static java.util.ArrayList<View> viewsShowing(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Whether some view in the activity's window that shows the text is seen. */
    public static boolean seen(Activity activity, String text) {
        return viewsShowing(activity, text).stream().anyMatch(AppTestSupport::seen);
    }

    /** Whether the view stands on an opaque panel (its parent's background), which hides what lies beneath it. */
    public static boolean onOpaquePanel(View view) {
        android.graphics.drawable.Drawable panel = ((View) view.getParent()).getBackground();
        return panel != null && panel.getOpacity() == android.graphics.PixelFormat.OPAQUE;
    }

    /** Sees the title in the screen's title bar, then taps the bar's back (its arrow) as a user goes back, and the screen closes. */
    public static void titledWithBack(Activity activity, String title) {
        View named = viewsShowing(activity, title).get(0);
        if (!seen(named)) {
            throw new AssertionError("the title " + title + " isn't seen");
        }
        tap(firstView((View) named.getParent(), android.widget.ImageButton.class));
        if (!activity.isFinishing()) {
            throw new AssertionError("back didn't close the screen");
        }
    }

    /** Taps the first clickable view that shows the text (the text's view or the row around it). */
    public static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        waitFor(() -> true);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the class in the tree under the view, in view order; null if there is none. */
    public static <T extends View> T firstView(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstView(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows a list shows, its header and footer views aside. */
    public static int rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Puts off an update that the app offers (its 以后再说), as a user going on into the app would. */
    public static void putOffUpdate() {
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(com.torvara.android.R.id.ll_force_update) != null) {
                tap(dialog.findViewById(com.torvara.android.R.id.leftBtn));
            }
        }
    }

    /** Presses the positive button of a showing AlertDialog. */
    public static void agreeToDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }
}
