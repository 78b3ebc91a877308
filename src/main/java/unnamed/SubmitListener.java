package unnamed;

/**
 * Told how an order submission ended: the server's answer, or the request's error.
 */
public interface SubmitListener {
    void onSuccess(Object result);

    void onFailure(RequestError error);
}
