/*
 * Hosts a single combo-item list screen. It sets a fixed title, puts a FullDressCommodityFragment
 * into the rl_conent container, and makes the toolbar's navigation button close the activity. Both
 * hooks read the bound toolbar and title views, so they rely on view binding having run before
 * them.
 */
package com.torvara.android.baihe.fragment.dress;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.base.NewBaseActivity;

public class FullDressAllCommActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_navigation)
    Toolbar toolbar_navigation;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected String getTitleText() {
        // Returns null because the title is written straight into tv_title in initExtras.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_full_all_layout;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        tv_title.setText("全部套系");
        showFragment(R.id.rl_conent, new FullDressCommodityFragment());
    }

    @Override
    protected void initFragmentContainer() {
        super.initFragmentContainer();
        toolbar_navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public Object initAnalyticsScreenName() {
        return "礼服所有案例";
    }
}
