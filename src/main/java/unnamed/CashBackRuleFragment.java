/*
 * Builds the rebate rules page in code: the base view is initialised, a titled page comes from the
 * base fragment, and one padded grey TextView holding three numbered rules is appended below the
 * title.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 返利说明：标题栏（返回）和一段说明文字，页面在代码里搭建，与卡券说明页相同。
 */
public class CashBackRuleFragment extends BaseFragment2 {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBaseView();
        // 15 dp is converted to pixels with the current display metrics; at density 3.0 this is 45
        // px.
        int p1 = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 15);
        LinearLayout layout = newTitledPage("返利说明");

        TextView textView = new TextView(activity);
        // The padding is left at zero on the bottom, so the text ends flush with the bottom of its
        // view.
        textView.setPadding(p1, p1, p1, 0);
        textView.setLineSpacing(0, 1.3f);
        textView.setTextSize(13);
        textView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        textView.setText("1、通过本应用预订并成功下单后，可申请订单返利。\n\n"
                + "2、申请时请上传付款凭证，并填写收款账户信息。\n\n"
                + "3、申请提交后进入审核，审核通过后返利汇至所填账户。");
        layout.addView(textView);
        return layout;
    }
}
