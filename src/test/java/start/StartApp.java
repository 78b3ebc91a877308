/*
 * Drives the app from its manifest launcher activity to HomeTabsActivity and records what that
 * screen shows. startToHome starts a StubServer and logs in a phone number taken from the
 * start.phone system property (13800000000 by default). It then loops: it advances the main
 * looper, lets AppTestSupport put off an update and agree to a dialog, and launches each activity
 * the app asked to start. The loop ends once the current activity is home and not finishing. After
 * a settling pass, write saves the visible texts to target/start/screen.txt and a drawing of the
 * window to target/start/screen.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/**
 * The host's part of starting the program: starts the server stand-in, logs a user in through the
 * app's SMS log-in, starts the launcher activity named by the manifest and every activity the app
 * then starts, until the home screen shows; writes the screen's visible texts and a PNG of it
 * under target/start/. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Compared by string with the current activity's class name, so it must be the exact fully
     * qualified name of the home activity.
     */
    static final String HOME = "com.torvara.android.view.HomeTabsActivity";

    @Test
    public void startToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user is logged in before any activity starts, so the launcher flow begins with a
        // stored user.
        StubServer server = AppTestSupport.startServer();
        AppTestSupport.logIn(server, System.getProperty("start.phone", "13800000000"));

        // A MAIN/LAUNCHER intent limited to this package; if the manifest lists several launchers,
        // only the first one returned is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        // The query result does not set a component on the intent, so the class is set here; both
        // start and the log line call getComponent() and need it.
        launch.setClassName(app, launchers.get(0).activityInfo.name);
        System.out.println("[start] launcher " + launch.getComponent().getClassName());

        Activity current = start(launch);
        // Sixty-second wall-clock limit. The condition also requires that home is not finishing,
        // so a home that closes itself keeps the loop going until the limit.
        long end = System.currentTimeMillis() + 60000;
        while (!(HOME.equals(current.getClass().getName()) && !current.isFinishing())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the home screen did not show; last screen: " + current.getClass().getName());
            }
            // Each pass runs 200 ms of main-looper time, then sleeps 50 ms of wall time so that
            // background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            // the host's user agrees where the app asks (the privacy gate) and puts off an offered update
            AppTestSupport.putOffUpdate();
            AppTestSupport.agreeToDialog();
            // Each pass takes at most one recorded start; when there is none, current stays and
            // the loop idles again.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            }
        }
        // let the home's requests answer and its views settle
        for (int i = 0; i < 40; i++) {
            // Forty passes give about 4 s of looper time and 2 s of wall time before capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        write(current);
    }

    private static Activity start(Intent intent) {
        System.out.println("[start] " + intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private static void write(Activity activity) throws Exception {
        // The path is relative to the working directory; the result of mkdirs is ignored, so an
        // existing directory is fine.
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The first line holds the activity's class name, then one visible text per line in
        // depth-first view order.
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            for (String t : texts) {
                out.println(t);
            }
        }
        System.out.println("[start] " + activity.getClass().getName() + " shows: " + texts);
        // Sized to the decor view; createBitmap throws if the width or height is 0, as for a
        // window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote " + new File(dir, "screen.txt") + " and " + new File(dir, "screen.png"));
    }

    /**
     * Skips any view that is not shown, together with its whole subtree; texts are trimmed and
     * blank ones are left out, so "  " adds nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
