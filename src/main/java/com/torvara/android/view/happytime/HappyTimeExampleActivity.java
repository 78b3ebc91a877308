/*
 * Shows a usage example for the album feature, with the whole content area as one tap target that
 * opens the album web page.
 */
package com.torvara.android.view.happytime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

/**
 * 幸福时光使用案例
 */
public class HappyTimeExampleActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout contentLayout; // 内容布局

    public void bindViews(){
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // The activity itself is the click listener, so onClick dispatches on the view id.
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_happy_time_example);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_content: // 内容
                Intent intent = new Intent(this, HappyTimeWebActivity.class);
                // The flag is passed as false here, whereas HappyTimeActivity's preview opens the
                // same page without this extra.
                intent.putExtra("happy_time_flag", false);
                jumpActivity(intent);
                break;
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "幸福时光相册案例页";
    }
}
