package unnamed;

import androidx.lifecycle.Observer;

/**
 * An observer of a request's outcome: each value the live data posts is handed to onResult.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    public abstract void onResult(T result);

    @Override
    public void onChanged(T t) {
        onResult(t);
    }
}
