/*
 * Holds one value for an animation step. interpolate asks its own evaluator for a result and
 * passes it to getValue. In this class, getValue ignores its argument and returns the held value,
 * so only a subclass that overrides getValue sees the evaluator's result.
 */
package unnamed;

public class ValueHolder<T> {
    private final Evaluator<T> evaluator = new Evaluator<>();
    protected T value = null;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue(Evaluator<T> evaluator) {
        return value;
    }

    public final T interpolate(float progress, float startTime, T startValue, T endValue, float startProgress, float endProgress, float totalDuration) {
        return getValue(this.evaluator.interpolate(progress, startTime, startValue, endValue, startProgress, endProgress, totalDuration));
    }

    public final void addCallback(BaseAnimation<?, ?> baseAnimation) {

    }
}
