/*
 * Shows a page titled "提交成功" with one centred line telling the user that the application awaits
 * review.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 卡券使用申请已提交：标题栏（返回）和提示文字。
 */
public class CouponApplyFragment extends BaseFragment2 {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initBaseView runs before newTitledPage, which builds the titled page that the text is
        // added to.
        initBaseView();
        // 20dp in pixels, applied to the left, top and right of the text but not below it.
        int p2 = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 20);
        LinearLayout layout = newTitledPage("提交成功");

        TextView textView = new TextView(activity);
        textView.setPadding(p2, p2, p2, 0);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(15);
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        textView.setText("申请已提交，请等待审核");
        layout.addView(textView);
        return layout;
    }
}
