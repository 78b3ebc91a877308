/* Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: told how setting alias/tags ended. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
