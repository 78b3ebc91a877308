package unnamed;

/**
 * A transition that never animates: {@link #transition} always returns false.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public class NoTransition<R> implements Transition<R> {
  /**
   * Holds no state, so one shared instance serves every resource type through the unchecked casts
   * below.
   */
  static final NoTransition<?> INSTANCE = new NoTransition<Object>();
  private static final TransitionFactory<?> FACTORY = new Factory<Object>();

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> get() {
    return (Transition<R>) INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) FACTORY;
  }

  /**
   * Factory for returning no transitions.
   *
   * @param <R> The type of resource that will (not) be transitioned.
   */
  public static class Factory<R> implements TransitionFactory<R> {

    /**
     * Ignores the data source and first-resource flag; always returns the shared instance.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> build(com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
      return (Transition<R>) INSTANCE;
    }
  }

  @Override
  public boolean transition(R current, Transition.ViewAdapter adapter) {
    return false;
  }
}
