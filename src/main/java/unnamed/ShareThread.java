package unnamed;

/**
 * A named worker thread for a share; the names let a thread dump tell the share threads apart.
 */
public class ShareThread extends Thread {

    public ShareThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public static Thread named(Thread thread, String name) {
        thread.setName(name);
        return thread;
    }

    public static Thread create(Thread thread, String name) {
        return named(thread, name);
    }

    public static Thread renameThread(Thread thread, String name) {
        return named(thread, name);
    }
}
