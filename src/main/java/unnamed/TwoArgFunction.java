/*
 * A generic function taking arguments of types A and B and returning R.
 */
package unnamed;

public interface TwoArgFunction<A, B, R> {
	R apply(A a, B b);
}
