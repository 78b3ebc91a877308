/*
 * Wraps one named SharedPreferences file, with get, put and remove helpers that commit
 * synchronously and tolerate a null preferences field. On Android N and later, the file is first
 * moved into device-protected storage.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Objects;

public class PreferenceStore2 {
    protected SharedPreferences preferences;

    public PreferenceStore2(Context context, String name) {
        Objects.requireNonNull(context, "context is null!");
        Context dpContext = context;
        // The move runs once per name, and success is recorded under that name in
        // "move_to_de_records". If the move fails, this instance uses the file in the ordinary
        // context, and the move is tried again on the next construction because nothing was
        // recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dpContext = dpContext.createDeviceProtectedStorageContext();
            SharedPreferences moveToDeRecords =
                    dpContext.getSharedPreferences("move_to_de_records", Context.MODE_PRIVATE);
            if (!moveToDeRecords.getBoolean(name, false)) {
                if (dpContext.moveSharedPreferencesFrom(context, name)) {
                    SharedPreferences.Editor editor = moveToDeRecords.edit();
                    editor.putBoolean(name, true);
                    editor.commit();
                } else {
                    dpContext = context;
                }
            }
        }

        this.preferences = dpContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent or when preferences is null.
     */
    public String getString(String cache) {
        String url = "";
        if (preferences != null) {
            url = preferences.getString(cache, "");
        }
        return url;
    }

    public void putLong(String name, Long value){
        if( preferences == null ){
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putLong(name, value).commit();
        }
    }

    /**
     * Returns commit's result, or false when there are no preferences.
     */
    public boolean putString(String name, String value) {
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            return editor.putString(name, value).commit();
        }
        return false;
    }

    public boolean remove(String removeName) {
        // Returns false without editing when the key is absent.
        if (preferences != null && preferences.contains(removeName)) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                return editor.remove(removeName).commit();
            }
        }
        return false;
    }
}
