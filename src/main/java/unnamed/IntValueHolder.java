/*
 * Gives read and write access to a single integer value.
 */
package unnamed;

public interface IntValueHolder {
  public int getValue();
  public void setValue(int value);
}
