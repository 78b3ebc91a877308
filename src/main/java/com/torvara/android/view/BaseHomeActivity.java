package com.torvara.android.view;

import com.torvara.android.BaseActivity;

import unnamed.PushManager;

/**
 * Base of the home screen. Each time home comes to the front it opens the screen of a push
 * notification the user opened (the receiver keeps its payload until then); PushManager clears
 * the payload, so it opens once.
 */
public abstract class BaseHomeActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.openPushTarget(this);
    }
}
