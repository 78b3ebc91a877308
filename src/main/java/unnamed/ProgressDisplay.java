package unnamed;

/**
 * A progress box that a request can show and hide (see ProgressDialogController).
 */
public interface ProgressDisplay extends ProgressDialogController, LoadingCallback {

    /**
     * A request that starts loading shows the box.
     */
    @Override
    default void onLoading() {
        showProgress();
    }
}
