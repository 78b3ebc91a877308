package com.torvara.android.view.wedding;

import java.util.ArrayList;

/**
 * Tells the registered listeners of a change; a screen unregisters its listener when it closes,
 * and the owner clears the hub when it is done with it.
 */
public class ObserverHub {

    public interface Listener {
        void onChanged(Object data);
    }

    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void removeListener(Listener listener) {
        unregister(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void notifyChanged(Object data) {
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onChanged(data);
        }
    }
}
