/*
 * Static helpers that each take a DefaultLifecycleObserver and a LifecycleOwner, one for each
 * lifecycle event from create to destroy. Every body is empty, so a call has no effect on either
 * argument.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObservers {

    public static void bindOnCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindOnStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindOnResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindOnPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindOnStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindOnDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
