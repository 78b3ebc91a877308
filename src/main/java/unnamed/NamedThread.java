package unnamed;

/**
 * A thread whose name carries the class that started it. A name that already carries the mark
 * (a leading zero-width space) is kept as it is.
 */
public class NamedThread extends Thread {

    private static final String MARK = "\u200b";

    public NamedThread(Runnable runnable, String className) {
        super(runnable, makeThreadName("Thread", className));
    }

    /** "name" started by "\u200bcom.a.B" gives "\u200bcom.a.B#name". */
    public static String makeThreadName(String name, String className) {
        if (name != null && name.startsWith(MARK)) {
            return name;
        }
        if (className == null) {
            return name;
        }
        return className + "#" + name;
    }

    public static String withName(String name, String className) {
        return makeThreadName(name, className);
    }

    public static <T extends Thread> T setThreadName(T thread, String className) {
        thread.setName(makeThreadName(thread.getName(), className));
        return thread;
    }

    public static <T extends Thread> T create(T thread, String className) {
        return setThreadName(thread, className);
    }

    public static <T extends Thread> T named(T thread, String className) {
        return setThreadName(thread, className);
    }
}
