/*
 * Single-method callback receiving an untyped result that callers must cast.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(Object result);
}
