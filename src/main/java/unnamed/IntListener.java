/*
 * Callback that receives one integer value when it changes.
 */
package unnamed;

public interface IntListener {
  void onValueChanged(int value);
}
