/*
 * PreferenceStore2 answers an empty string for an unset key, and a value written through one
 * instance is read by a second instance opened with the same name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStore2Test {
    @Test
    public void keepsValuesAcrossInstancesAndAnswersEmptyForMissingKeys() {
        PreferenceStore2 store = new PreferenceStore2(RuntimeEnvironment.getApplication(), "prefs");
        assertEquals("", store.getString("city"));
        store.putLong("since", 42L);
        PreferenceStore2 again = new PreferenceStore2(RuntimeEnvironment.getApplication(), "prefs");
        // This reads the wrapped preferences object directly, without the wrapper's getters.
        assertEquals(42L, again.preferences.getLong("since", 0));
    }
}
