/*
 * Recycles up to 20 items. acquire reuses a queued item or asks the subclass to create one, and
 * release discards items once 20 are queued.
 */
package unnamed;

import java.util.Queue;

abstract class ObjectPool<T extends PoolItem> {

private static final int MAX_POOL_SIZE = 20;

private final Queue<T> pool = QueueFactory.createQueue(MAX_POOL_SIZE);

protected T acquire() {
    PoolItem instance = pool.poll();
    return instance != null ? (T) instance : create();
}

protected abstract T create();

public void release(T pooledObject) {
    if (pool.size() < MAX_POOL_SIZE) {
        pool.offer(pooledObject);
    }
}

}
