/*
 * ViewListener whose start and end callbacks both ignore the view.
 */
package unnamed;

import android.view.View;

public class NoOpViewListener implements ViewListener {
  @Override
  public void onStart(View view) {}

  @Override
  public void onEnd(View view) {}
}
