package unnamed;

/**
 * A part that a refresh layout drives as it is pulled and released (its header); the factory
 * that BaseApplication gives the refresh layout makes it.
 */
public interface Controller {
}
