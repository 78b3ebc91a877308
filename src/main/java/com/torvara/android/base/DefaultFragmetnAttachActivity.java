/*
 * Screen that uses the default layout with no title text and places the fragment from
 * getContentFragment into rl_content through showFragment while the container is set up; a null
 * fragment leaves the container empty.
 */
package com.torvara.android.base;

import androidx.fragment.app.Fragment;

import com.torvara.android.R;

/**
 * 加载ａｃｔｉｖｉｔｙ
 */
public abstract class DefaultFragmetnAttachActivity extends NewBaseActivity{
    protected abstract Fragment getContentFragment() ;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_default_layout;
    }

    @Override
    protected void initFragmentContainer() {
        super.initFragmentContainer();
        Fragment contentFragment = getContentFragment();
        if(contentFragment != null){
            showFragment(R.id.rl_content,contentFragment);
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "默认加载fragment的Activity";
    }
}
