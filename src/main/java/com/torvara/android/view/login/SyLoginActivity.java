/*
 * Hosts the one-key phone login screen by supplying a new SyLoginFragment as this activity's
 * content fragment.
 */
package com.torvara.android.view.login;

import androidx.fragment.app.Fragment;

import com.torvara.android.base.DefaultFragmetnAttachActivity;

public class SyLoginActivity extends DefaultFragmetnAttachActivity {

    @Override
    protected Fragment getContentFragment() {
        return new SyLoginFragment();
    }

}
