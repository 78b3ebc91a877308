package unnamed;

import android.content.Intent;

/**
 * Receives what the host activity passes on: a tab selection, a new intent and a result intent.
 */
public interface ActivityListener {
    void onTabSelected(int tabIndex);

    void onNewIntent(Intent intent);

    void onResultIntent(Intent intent);
}
