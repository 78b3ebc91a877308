/*
 * Runs execute under a thread name built once from the format and arguments, then restores the old
 * name afterwards.
 */
package unnamed;

public abstract class ThreadNamingTask implements Runnable {

    protected final String baseName;

    public ThreadNamingTask(String format, Object... args) {
        baseName = String.format(format, args);
    }

    protected abstract void execute();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(NamedThread.withName(baseName, "\u200bcom.squareup.okhttp.internal.NamedRunnable"));
        try {
            execute();
        } finally {
            // Restoring the name in finally means an exception from execute still leaves the
            // pooled thread with its previous name.
            Thread.currentThread().setName(NamedThread.withName(oldName, "\u200bcom.squareup.okhttp.internal.NamedRunnable"));
        }
    }
}
