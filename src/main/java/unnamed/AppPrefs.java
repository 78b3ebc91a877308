package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvara.library.BaseLibraryApplication;

/**
 * The app's flags and marks (guides shown, login user id, token), read directly and written through
 * an editor. A put is applied at once; the editor it returns lets a caller apply it again or chain
 * more puts.
 */
public class AppPrefs {

    private static AppPrefs instance;

    private final SharedPreferences preferences;

    private AppPrefs(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs(BaseLibraryApplication.getInstance());
        }
        return instance;
    }

    public static AppPrefs instance() {
        return getInstance();
    }

    /** The session token that the main site's requests carry, "" before one is stored. */
    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        editor.apply();
        return editor;
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit().putBoolean(key, value);
        editor.apply();
        return editor;
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit().putLong(key, value);
        editor.apply();
        return editor;
    }
}
