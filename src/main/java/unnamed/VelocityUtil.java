/*
 * Static wrappers that return a VelocityTracker's X or Y velocity for a given pointer id by
 * delegating directly to the tracker.
 */
package unnamed;

import android.view.VelocityTracker;

/**
 * Reads per-pointer velocities from a {@link VelocityTracker}.
 */
@Deprecated
public final class VelocityUtil {

    @Deprecated
    public static float getXVelocity(VelocityTracker tracker, int id) {
        return tracker.getXVelocity(id);
    }

    @Deprecated
    public static float getYVelocity(VelocityTracker tracker, int id) {
        return tracker.getYVelocity(id);
    }
}
