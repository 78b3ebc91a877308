/*
 * Maps each Logger6 level onto the matching android.util.Log call under one fixed tag: trace goes
 * to verbose, and info, warn and error go to the levels of those names.
 */
package unnamed;

import android.util.Log;

/**
 * A Logger6 that writes to logcat under its tag. An argument is appended to its message.
 */
public class TagLogger implements Logger6 {

    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void traceMessage(String message) {
        Log.v(tag, message);
    }

    @Override
    public void info(String message) {
        Log.i(tag, message);
    }

    @Override
    public void warn(String message) {
        Log.w(tag, message);
    }

    @Override
    public void warnWithArg(String message, Object arg) {
        // Arguments are joined with single spaces by string concatenation, so a null argument
        // prints as "null"; e.g. ("retry", 3) logs "retry 3".
        Log.w(tag, message + " " + arg);
    }

    @Override
    public void warnWithTwoArgs(String message, Object arg1, Object arg2) {
        Log.w(tag, message + " " + arg1 + " " + arg2);
    }

    @Override
    public void error(String message) {
        Log.e(tag, message);
    }

    @Override
    public void errorWithThrowable(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
