/*
 * Declares a getString call that takes a string and a fallback string.
 */
package unnamed;

public interface StringProvider {

  String getString(String s, String fallback);
}
