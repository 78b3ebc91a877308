package unnamed;

/**
 * What ListenerRegistry holds: a screen that has registered itself while it is alive.
 */
public interface RegistryListener {
}
