/*
 * Callback that receives a page request with a weakly held activity.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface ActivityCallback {
  void onActivityReady(PageInfo request, WeakReference<Activity> activityRef);
}
