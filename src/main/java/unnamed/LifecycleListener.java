/*
 * Forwards the start event to the target's own onStart and ignores stop events.
 */
package unnamed;

class LifecycleListener implements LifecycleCallbacks {
    @Override
    public void onStart(LifecycleTarget target) {
        target.onStart();
    }

    @Override
    public void onLifecycleStop(LifecycleTarget target) {

    }

}
