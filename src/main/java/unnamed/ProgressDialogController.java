package unnamed;

/**
 * Shows and hides the progress box of a request.
 */
public interface ProgressDialogController {

    void showProgress();

    void dismissProgress();
}
