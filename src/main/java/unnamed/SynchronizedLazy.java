/*
 * Lazy value that runs its initializer at most once under a lock, using double-checked locking.
 * The volatile field holds a sentinel until the value is set. After that, reads skip the lock and
 * the initializer reference is dropped. When serialized, the object is replaced by a
 * SerializedLazy holding the resolved value.
 */
package unnamed;

import java.io.Serializable;

final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private Initializer<? extends T> initializer;
    private volatile Object _value;
    private final Object lock;

    public SynchronizedLazy(Initializer<? extends T> initializer, Object lock) {
        Preconditions.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = Uninitialized.VALUE;
        // A null lock makes the object lock on itself.
        this.lock = lock == null ? this : lock;
    }

    private final Object writeReplace() {
        return new SerializedLazy<>(getValue());
    }


    public boolean isInitialized() {
        return this._value != Uninitialized.VALUE;
    }

    @Override
    public T getValue() {
        Object obj;
        Object obj2 = this._value;
        Uninitialized uninitialized = Uninitialized.VALUE;
        // Fast path: once a value is set, it is returned without taking the lock.
        if (obj2 != uninitialized) {
            return (T) obj2;
        }
        synchronized (this.lock) {
            obj = this._value;
            // Checked again inside the lock, so a thread that lost the race reuses the value
            // stored by the winner.
            if (obj == uninitialized) {
                Initializer<? extends T> initializer = this.initializer;
                Preconditions.checkNotNull(initializer);
                obj = initializer.invoke();
                this._value = obj;
                // Dropped after use so that whatever the initializer references can be garbage
                // collected.
                this.initializer = null;
            }
        }
        return (T) obj;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(Initializer initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, the lock argument is ignored and null is passed, so the
        // object locks on itself.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
