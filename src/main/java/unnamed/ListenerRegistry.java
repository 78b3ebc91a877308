package unnamed;

import java.util.ArrayList;

/**
 * A static registry for RegistryListener instances.
 *
 */
public final class ListenerRegistry {
    public static final ListenerRegistry instance = new ListenerRegistry();

    /**
     * Static, so all listeners live in one list shared by every caller.
     */
    private static final ArrayList<RegistryListener> listeners = new ArrayList<RegistryListener>();

    private ListenerRegistry() { }

    /**
     * Adds a listener to the registry
     *
     * @param listener RegistryListener instance being added
     */
    public final void addListener(RegistryListener listener) {
        // Duplicates are kept, and remove drops only the first matching entry.
        listeners.add(listener);
    }

    /**
     * Removes a listener from the registry
     *
     * @param listener RegistryListener instance being removed
     */
    public final void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }
}
