/*
 * Implements Callback without declaring any members, so it adds no behavior of its own.
 */
package unnamed;

final class NoOpCallback implements Callback {

}
