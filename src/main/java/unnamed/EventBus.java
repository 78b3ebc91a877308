/*
 * Keeps one bus per string key, created on first lookup, and delivers each posted object to every
 * registered callback in registration order; registering the same callback twice has no effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个Event消息发送的总线
 */
public class EventBus {
    private ArrayList<ResultCallback3> listeners;
    static HashMap<String, EventBus> instances = new HashMap<String, EventBus>();
    private EventBus() {
        listeners = new ArrayList<ResultCallback3>();

    }

    public static EventBus getInstance(String key){
        if(instances.get(key) ==null){
            instances.put(key, new EventBus());
        }
        return instances.get(key);
    }

    public void post(Object event) {
        // Iterating a copy lets a callback register or unregister during delivery without a
        // ConcurrentModificationException; such changes take effect from the next post.
        for (ResultCallback3 l : new ArrayList<ResultCallback3>(listeners)) {
            l.onResult(event);
        }
    }

    // 注册接收消息的对象
    public void register(ResultCallback3 l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }
    // 注销接收消息的对象
    public void unregister(ResultCallback3 l) {
        if (listeners.indexOf(l)>=0) {
            listeners.remove(l);
        }
    }
}
