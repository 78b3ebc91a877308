/*
 * Abstract base offering an empty onStop hook for subclasses to override.
 */
package unnamed;

public abstract class AbstractTask {
    protected void onStop() {
    }

}
