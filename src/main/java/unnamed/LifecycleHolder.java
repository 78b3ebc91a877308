/*
 * A LifecycleOwner whose getLifecycle is narrowed to return a LifecycleRegistry.
 */
package unnamed;

@Deprecated
public interface LifecycleHolder extends androidx.lifecycle.LifecycleOwner {

    androidx.lifecycle.LifecycleRegistry getLifecycle();
    
}
