/*
 * Wraps a resource in a pooled holder that starts out locked. A recycle call made while the holder
 * is locked only records the request. unlock then carries out that deferred recycle, which
 * recycles the inner resource and returns the holder to a thread-safe pool of up to 20. The
 * getters pass straight through to the inner resource.
 */
package unnamed;

final class PooledLockedResource<Z> implements Resource<Z>, Pools.Poolable {

    private static final ObjectPool2<PooledLockedResource<?>> POOL =
            Pools.threadSafePool(20,
                    new Pools.Factory<PooledLockedResource<?>>() {
                        @Override
                        public PooledLockedResource<?> create() {
                            return new PooledLockedResource<Object>();
                        }
                    });

    private final StateVerifier stateVerifier = StateVerifier.create();
    private Resource<Z> resource;
    private boolean isLocked;
    private boolean isRecycled;

    @SuppressWarnings("unchecked")
    static <Z> PooledLockedResource<Z> obtain(Resource<Z> resource) {
        // Every holder taken from the pool has its flags reset by setResource, so no state is left
        // from its last use.
        PooledLockedResource<Z> result = (PooledLockedResource<Z>) Preconditions.checkNotNull(POOL.acquire());
        result.setResource(resource);
        return result;
    }

    private void setResource(Resource<Z> resource) {
        isRecycled = false;
        isLocked = true;
        this.resource = resource;
    }

    private void release() {
        // Clears the inner resource so the pooled holder does not keep it alive while it waits in
        // the pool.
        resource = null;
        POOL.release(this);
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        isRecycled = true;
        // While the holder is locked, isRecycled stays true so that unlock can finish the recycle
        // later.
        if (!isLocked) {
            resource.recycle();
            release();
        }
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }

    synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!isLocked) {
            // Calling unlock twice throws this exception.
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        if (isRecycled) {
            recycle();
        }
    }
}
