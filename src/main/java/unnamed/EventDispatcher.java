package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens registered for app events, each once, from their creation until they are destroyed.
 */
public enum EventDispatcher {
    INSTANCE;

    private final List<EventSubscriber> subscribers = new CopyOnWriteArrayList<>();

    public void register(EventSubscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(EventSubscriber subscriber) {
        subscribers.remove(subscriber);
    }
}
