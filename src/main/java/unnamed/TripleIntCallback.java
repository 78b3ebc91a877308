/*
 * Single-method callback receiving three ints: select, prvSelect and nextSelect.
 */
package unnamed;

public interface TripleIntCallback {
    public void onUpdate(int select, int prvSelect, int nextSelect);
}
