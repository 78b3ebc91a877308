package unnamed;

/**
 * Deprecated, so implementing or calling it draws a compiler warning.
 */
@Deprecated
public interface LifecycleHolder extends LifecycleSource {

    androidx.lifecycle.h getLifecycle();
    
}
