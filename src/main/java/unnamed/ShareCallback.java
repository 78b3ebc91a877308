package unnamed;

/**
 * Told how a share to QQ or Qzone ended. The two versions of the QQ callback read the error in
 * different forms, so each overrides the form it knows.
 */
public interface ShareCallback {
    void onComplete(Object response);

    void onCancel();

    default void onError(ShareError error) {
    }

    default void onError(ItemInfo error) {
    }
}
