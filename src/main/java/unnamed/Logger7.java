/*
 * Writes android.util.Log messages under a fixed tag, prefixing each with the calling thread and
 * source position taken from the current stack. Each log method compares the instance level
 * against the Log priority it writes (debug 3, info 4, warn 5, error 6); with the level fixed at 2
 * by the constructor, all of them pass. The IfEnabled variants also consult one class-wide flag
 * shared by every instance, which starts false.
 */
package unnamed;

import android.util.Log;

public final class Logger7
{
    private String tag;
    private int level;
    private static boolean enabled = false;
    
    public Logger7(final String tag) {
        this.tag = "default";
        this.level = 2;
        this.tag = tag;
    }
    
    /**
     * Returns the first frame that is not native and belongs neither to Thread nor to this class,
     * formatted like "[main(1): Foo.java:42]", or null when no such frame exists.
     */
    private String getCaller() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return null;
        }
        for (final StackTraceElement stackTraceElement : stackTrace) {
            if (!stackTraceElement.isNativeMethod() && !stackTraceElement.getClassName().equals(Thread.class.getName()) && !stackTraceElement.getClassName().equals(Logger7.class.getName())) {
                return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "]";
            }
        }
        return null;
    }
    
    public void debugIfEnabled(final Object message) {
        if (this.isEnabled()) {
            this.logDebug(message);
        }
    }
    
    public void errorIfEnabled(final Object message) {
        if (this.isEnabled()) {
            this.logError(message);
        }
    }
    
    public void infoIfEnabled(final Object message) {
        if (this.isEnabled()) {
            this.logInfo(message);
        }
    }
    
    /**
     * Reads the static flag rather than any per-instance state.
     */
    public boolean isEnabled() {
        return Logger7.enabled;
    }
    
    public void logDebug(final Object message) {
        if (this.level <= 3) {
            final String caller = this.getCaller();
            String string;
            // Without a caller, the message's own toString is used. A null message is therefore
            // only tolerated in the concatenating branch, where it prints as "null".
            if (caller == null) {
                string = message.toString();
            }
            else {
                string = caller + " - " + message;
            }
            Log.d(this.tag, string);
        }
    }
    
    public void logError(final Object message) {
        if (this.level <= 6) {
            final String caller = this.getCaller();
            String string;
            if (caller == null) {
                string = message.toString();
            }
            else {
                string = caller + " - " + message;
            }
            Log.e(this.tag, string);
        }
    }
    
    public void logInfo(final Object message) {
        if (this.level <= 4) {
            final String caller = this.getCaller();
            String string;
            if (caller == null) {
                string = message.toString();
            }
            else {
                string = caller + " - " + message;
            }
            Log.i(this.tag, string);
        }
    }
    
    public void logWarn(final Object message) {
        if (this.level <= 5) {
            final String caller = this.getCaller();
            String string;
            if (caller == null) {
                string = message.toString();
            }
            else {
                string = caller + " - " + message;
            }
            Log.w(this.tag, string);
        }
    }
    
    public void warnIfEnabled(final Object message) {
        if (this.isEnabled()) {
            this.logWarn(message);
        }
    }
}
