package unnamed;

/**
 * One update run: started with a listener to report to, and cancelled.
 */
public interface UpdateCallback {
    void cancel();

    void startUpdate(UpdateListener listener, UpdateError error);
}
