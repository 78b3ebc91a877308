/*
 * Lets the user pick one of two banks before applying a coupon. Each button forwards the
 * CardDetail received under "coupon_id", plus the chosen bank name, to ApplyUseCouponActivity. The
 * screen also listens on the "activity_exorder" event bus channel and finishes itself when
 * anything is posted there, unregistering in onDestroy.
 */
package com.torvara.android.view.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.card.CardDetail;

import unnamed.EventBus;
import unnamed.ResultCallback3;

public class ChoseBankActivity extends BaseActivity implements View.OnClickListener{
    @Override
    public void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.view_chose_bank);
        findViewById(R.id.onClickChoseICBC).setOnClickListener(this);
        findViewById(R.id.onClickChoseABC).setOnClickListener(this);
        EventBus.getInstance("activity_exorder").register(finishListener);
    }

    /**
     * Closes this screen when a post arrives on the "activity_exorder" channel.
     */
    private ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object response) {
            finish();
        }
    };

    @Override
    public void onClick(View v)
    {
        // Both known buttons share this handler; a click from any other view does nothing.
        switch (v.getId())
        {
            case R.id.onClickChoseICBC:
                jumpToApplyCoupon("工商银行");
                break;
            case R.id.onClickChoseABC:
                jumpToApplyCoupon("农业银行");
                break;
        }
    }
    private void jumpToApplyCoupon(String bankName){
        Intent intent = new Intent(this, ApplyUseCouponActivity.class);
        // Passes the coupon on under the same "coupon_id" key. If the extra is absent,
        // getSerializableExtra returns null and null is forwarded.
        intent.putExtra("coupon_id", (CardDetail)getIntent().getSerializableExtra("coupon_id"));
        intent.putExtra("bank_name", bankName);
        jumpActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance("activity_exorder").unregister(finishListener);
    }

    @Override
    public String initAnalyticsScreenName() {
        return "ChoseBankActivity";
    }
}
