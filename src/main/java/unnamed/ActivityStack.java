/*
 * Tracks activities so only the newest stays alive: adding one finishes every other listed
 * activity not already finishing. Finished ones stay listed until removeActivity is called for
 * them.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

class ActivityStack {
	static final ActivityStack INSTANCE = new ActivityStack();
	List<Activity> activities = new ArrayList<>(1);

	void addActivity(Activity activity) {
		for (Activity activity2 : this.activities) {
			if (activity2 != null && activity2 != activity && !activity2.isFinishing()) {
				activity2.finish();
			}
		}
		this.activities.add(activity);
	}

	void removeActivity(Activity activity) {
		this.activities.remove(activity);
	}
}
