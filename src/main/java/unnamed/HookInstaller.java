/*
 * Uses reflection to install a Handler.Callback that runs before the main thread's message
 * handler. install reads the current ActivityThread, then its mH handler and that handler's
 * mCallback, and wraps the latter in GuardCallback. GuardCallback handles each message itself.
 * When that handling fails, it asks isSystemFailure, which checks every frame of the failure and
 * its causes against isSystemClass, whether to drop the message or rethrow.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Puts a callback in front of the main thread's ActivityThread handler (mH.mCallback). A message whose handling
 * fails inside the system alone (every frame of the failure belongs to the platform or to one of the given provider
 * classes) is logged and dropped instead of ending the app; any other failure goes on as before.
 */
public class HookInstaller {

    /**
     * Class name prefixes counted as platform code; a frame that matches none of these, this class
     * or a provider prefix makes the failure the app's own.
     */
    private static final String[] SYSTEM_PREFIXES = {"android.", "com.android.", "java.", "javax.", "dalvik.", "libcore.", "sun.", "org.robolectric."};

    private final String[] providerClasses;

    public HookInstaller(String[] providerClasses) {
        this.providerClasses = providerClasses;
    }

    /** True when the callback is in place. */
    public boolean install() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method current = activityThreadClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            if (activityThread == null) {
                return false;
            }
            Field mHField = activityThreadClass.getDeclaredField("mH");
            mHField.setAccessible(true);
            final Handler mH = (Handler) mHField.get(activityThread);
            if (mH == null) {
                return false;
            }
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            final Handler.Callback original = (Handler.Callback) callbackField.get(mH);
            // Already wrapped, so install can run more than once without stacking guards.
            if (original instanceof GuardCallback) {
                return true;
            }
            callbackField.set(mH, new GuardCallback(mH, original));
            return true;
        } catch (Throwable e) {
            Log.w("booster", "hook failed", e);
            return false;
        }
    }

    private boolean isSystemFailure(Throwable e) {
        // Walks the cause chain too; a single frame of app code anywhere keeps the failure fatal.
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (!isSystemClass(element.getClassName())) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isSystemClass(String className) {
        // Covers GuardCallback's own frames, whose names start with this class's name.
        if (className.startsWith(HookInstaller.class.getName())) {
            return true;
        }
        for (String prefix : SYSTEM_PREFIXES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        for (String provider : providerClasses) {
            // Empty entries are skipped because every name starts with the empty string, which
            // would let any frame pass.
            if (!provider.isEmpty() && className.startsWith(provider)) {
                return true;
            }
        }
        return false;
    }

    private class GuardCallback implements Handler.Callback {
        private final Handler mH;
        private final Handler.Callback original;

        GuardCallback(Handler mH, Handler.Callback original) {
            this.mH = mH;
            this.original = original;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // The previous callback gets the first say; if it consumes the message, nothing else
            // runs.
            if (original != null && original.handleMessage(msg)) {
                return true;
            }
            try {
                // The message is handled here and true is returned, so Handler.dispatchMessage
                // does not run handleMessage a second time.
                mH.handleMessage(msg);
            } catch (RuntimeException e) {
                if (!isSystemFailure(e)) {
                    throw e;
                }
                Log.e("booster", "dropped a message that failed in the system: " + msg.what, e);
            }
            return true;
        }
    }
}
