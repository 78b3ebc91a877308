package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.SplashActivity;
import com.torvara.android.view.login.activity.GuideActivity;
import com.torvara.android.view.login.activity.SmsLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.LogoutHelper;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp: the guide, the SMS log-in, home's five tabs and a screen
 * that each tab opens. On each screen every control and text that the code shows has a size and lies in the window (or
 * in a list or scroll view that brings it in), and each touch reaches its control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTestSupport {

    private static final String PHONE = "13900002222";

    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachScreenFromTheStartShowsItsControlsInTheWindow() {
        new LogoutHelper().logout();
        launch(new Intent(app, SplashActivity.class));
        Activity guide = launch(waitForStarted(GuideActivity.class));
        usable(guide);
        tap(guide.findViewById(R.id.go_regist));
        Activity login = launch(waitForStarted(SmsLoginActivity.class));
        usable(login);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        tap(login.findViewById(R.id.bt_send));
        waitFor(() -> server.store.codeOf(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.codeOf(PHONE));
        tap(login.findViewById(R.id.checkbox));
        tap(login.findViewById(R.id.rl_login));

        Activity home = home(waitForStarted(HomeTabsActivity.class));
        int[] tabs = {R.id.homebtn_tab_home, R.id.homebtn_tab_guwen, R.id.homebtn_tab_discovery, R.id.homebtn_tab_zhushou, R.id.homebtn_tab_more};
        String[] opens = {"北京", "结婚吉日", null, null, "设置"};
        for (int i = 0; i < tabs.length; i++) {
            tap(home.findViewById(tabs[i]));
            waitFor(() -> true);
            usable(home);
            String open = opens[i];
            if (open != null) {
                ScreenText.waitFor(home, open);
                Activity opened = startedBy(() -> tapText(home, open));
                waitFor(() -> true);
                usable(opened);
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Every shown view with an id that shows a text, takes a touch or lists rows has a size and lies in the window, or in a view that scrolls it in. */
    private void usable(Activity activity) {
        View root = activity.getWindow().getDecorView();
        check(root, new Rect(0, 0, root.getWidth(), root.getHeight()), false, activity.getClass().getSimpleName());
    }

    private void check(View view, Rect window, boolean scrolled, String screen) {
        if (!view.isShown()) {
            return;
        }
        boolean uses = view.getId() > 0 && (view instanceof TextView && ((TextView) view).length() > 0 || view.hasOnClickListeners()
                || view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0);
        if (uses) {
            String name = screen + ": " + view.getResources().getResourceEntryName(view.getId());
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (!scrolled && !window.contains(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()))) {
                faults.add(name + " lies off the window");
            }
        }
        boolean scrolls = scrolled || ScreenText.isScroller(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i), window, scrolls, screen);
        }
    }
}
