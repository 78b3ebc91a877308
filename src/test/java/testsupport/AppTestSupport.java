package testsupport;

import androidx.lifecycle.Observer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.LoginHelper;
import unnamed.LoginViewModel;
import unnamed.PreferenceStore;

/**
 * Common test set-up: the server stand-in in the test JVM, the app pointed at it by its own debug
 * settings (force_http, proxy_ip, proxy_port in the store that BaseRequestHandler and
 * RetrofitFactory read), and a user logged in through the app's own SMS log-in.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in and points the app's clients at it. Needs the app's Application to be up. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start(0, 0);
        PreferenceStore store = PreferenceStore.getInstance();
        store.putBoolean("force_http", true);
        store.putString("proxy_ip", "127.0.0.1");
        store.putInt("proxy_port", server.port());
        return server;
    }

    /**
     * Logs the phone in as the app does (LoginViewModel): sends a code, reads the code the server
     * logged for it, logs in with it, and waits until the app holds the logged-in user.
     */
    public static void logIn(StubServer server, String phone) {
        LoginViewModel viewModel = new LoginViewModel(RuntimeEnvironment.getApplication());
        viewModel.sendSmsCode(phone);
        waitFor(() -> server.store.codeOf(phone) != null);
        Object[] result = new Object[1];
        viewModel.loginWithSms(RuntimeEnvironment.getApplication(), phone, server.store.codeOf(phone), "test")
                .observeForever((Observer<Object>) value -> result[0] = value);
        waitFor(() -> result[0] != null && LoginHelper.isUserInfoComplete());
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
