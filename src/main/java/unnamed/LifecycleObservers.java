package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Every bind method has an empty body, so calling any of them registers nothing and leaves the
 * observer and owner unchanged.
 */
public final class LifecycleObservers {

    public static void bindOnCreate(DefaultLifecycleObserver observer, LifecycleHost owner) {
    }

    public static void bindOnStart(DefaultLifecycleObserver observer, LifecycleHost owner) {
    }

    public static void bindOnResume(DefaultLifecycleObserver observer, LifecycleHost owner) {
    }

    public static void bindOnPause(DefaultLifecycleObserver observer, LifecycleHost owner) {
    }

    public static void bindOnStop(DefaultLifecycleObserver observer, LifecycleHost owner) {
    }

    public static void bindOnDestroy(DefaultLifecycleObserver observer, LifecycleHost owner) {
    }
}
