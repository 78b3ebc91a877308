package com.torvara.android.view.login;

import android.support.v4.app.Fragment;

import com.torvara.android.base.DefaultFragmetnAttachActivity;

/**
 * Container for SyLoginFragment, supplied through createFragment.
 */
public class SyLoginActivity extends DefaultFragmetnAttachActivity {

    @Override
    protected Fragment createFragment() {
        return new SyLoginFragment();
    }

}
