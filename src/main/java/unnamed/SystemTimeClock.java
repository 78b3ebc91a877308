/*
 * A single shared Clock that gives wall-clock time in milliseconds; the private constructor makes
 * getInstance the only way to obtain it.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class SystemTimeClock implements Clock {
    private static final Clock INSTANCE = new SystemTimeClock();

    /**
     * A singleton instance of this class.
     */
    public static Clock getInstance() {
        return INSTANCE;
    }

    private SystemTimeClock() {
    }

    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
