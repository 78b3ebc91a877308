/*
 * Shows a static cash-back disclaimer screen built entirely in code, without an XML layout. It is
 * a vertical layout holding a title bar with a back button and one padded block of gray text.
 */
package com.torvara.android.view.card;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.widget.DxlTitleView;

import unnamed.DeviceUtils;

public class CashBackStatementActivity extends BaseActivity
{
    @Override
    public void initView(Bundle savedInstanceState)
    {
        LinearLayout rootLinearLayout= new LinearLayout(this);
        rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        DxlTitleView titleView = new DxlTitleView(this, null);
        titleView.setTitle("返现免责声明");
        titleView.showLeftBackBtn(true);
        rootLinearLayout.addView(titleView);
        TextView contentText=new TextView(this);
        // Converts the 16dp side padding and 20dp top padding to pixels with the current display
        // metrics, so the spacing scales with screen density.
        int padding16 = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 16);
        int padding20 = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 20);
        contentText.setPadding(padding16,padding20,padding16,0);
        // No extra line spacing and a 1.3 line-height multiplier. The plain setTextSize call
        // treats 13 as sp.
        contentText.setLineSpacing(0,1.3f);
        contentText.setTextSize(13);
        contentText.setTextColor(Color.rgb(102,102,102));
        contentText.setText("1、 本人认可并同意参与示例平台“红包免费送”活动领取现金，汇至本人提供的支付宝/银行卡账户中。因错误填写支付宝/银行卡账户、收款人姓名、手机号码等必备要素，导致无法领取现金，或示例平台根据填写信息发放至其他人账户的，损失由本人（填写人个人）自行承担，与示例平台无关。\n"+
                "\n"+
                "2、 在“红包免费送”领取过程中，可能遇到不可抗力、同时人数过多等风险因素，使领取发生障碍或中断。出现上述情形时，示例平台将努力在第一时间及时进行修复，但是由此给用户或第三方造成的损失，示例平台在法律范围内免责。\n"+
                "\n"+
                "3、  示例平台不会在“红包免费送”活动中嵌入他人信息，或为第三方做推荐，用户基于错误判断而使用其他界面致损害的，示例平台不承担任何责任。\n"+
                "\n"+
                "4、  用户因手机遗失、被盗，（支付宝/银行卡）账户被盗、被冻结，导致无法领取现金、无法使用现金，被他人窃取现金的，示例平台不承担任何责任，由用户本人自行负责承担。");

        rootLinearLayout.addView(contentText);
        // Set as the content view only after both children have been added to the root layout.
        setContentView(rootLinearLayout);
    }

    @Override
    public String initAnalyticsScreenName() {
        return "CashBackStatementActivity";
    }
}
