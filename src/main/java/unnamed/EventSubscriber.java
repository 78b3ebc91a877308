package unnamed;

/**
 * A screen that EventDispatcher holds while it is alive.
 */
public interface EventSubscriber {
}
