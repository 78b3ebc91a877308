package unnamed;

public interface ResultCallback<T> {
    /**
     * Single callback method that receives a typed result value.
     */
    void onResult(T param);
}
