/*
 * Tests an int index; implementations define what makes it pass.
 */
package unnamed;

public interface IndexPredicate {
    boolean test(int index);
}
