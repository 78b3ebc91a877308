package com.torvara.android.util;

import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * The alias and tags this device is known by to the push service. No push service is reached
 * here: they are kept and written to the log.
 */
public class TagManager {

    private static final String TAG = "TagManager";

    private static String alias;
    private static Set<String> tags;

    public TagManager(Context context) {
    }

    public void setAlias(String alias) {
        TagManager.alias = alias;
        Log.i(TAG, "alias " + alias);
    }

    public void setTags(Set<String> tags) {
        TagManager.tags = tags;
        Log.i(TAG, "tags " + tags);
    }
}
