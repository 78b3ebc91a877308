/*
 * Builds a coupon detail page from the fragment arguments under the title "优惠券详情", one text line
 * per argument. createContentView sets padding and layout first. It then calls addLine in a fixed
 * order, and addLine skips any value that is empty or missing.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优惠券详情：名称、商家、面额、券码、密码、有效期和说明，均取自参数；空的一项不显示。
 */
public class CouponGiftDetailFragment extends BaseFragment2 {

    private LinearLayout layout;
    private int padding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBaseView();
        // padding and layout are set before any addLine call, because addLine reads both.
        padding = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 15);
        layout = newTitledPage("优惠券详情");

        // Without arguments an empty bundle is used, so every value is null and only the titled
        // page is shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The name and the comment have no label and show their value alone.
        addLine("", args.getString("name"));
        addLine("商家：", args.getString("coupon_biz_name"));
        addLine("面额：", args.getString("price"));
        addLine("券码：", args.getString("coupon_code"));
        addLine("密码：", args.getString("coupon_pwd"));
        addLine("有效期至：", args.getString("date_to"));
        addLine("", args.getString("comment"));
        return layout;
    }

    private void addLine(String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setPadding(padding, padding, padding, 0);
        textView.setTextSize(14);
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // E.g. label "面额：" with value "50" gives "面额：50".
        textView.setText(label + value);
        layout.addView(textView);
    }
}
