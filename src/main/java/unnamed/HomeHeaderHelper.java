package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvara.android.R;

/**
 * The home page's header: the empty spacer above it (v_lable_emp) takes the status bar's height,
 * so the header draws below the bar.
 */
public class HomeHeaderHelper {

    public HomeHeaderHelper(Context context, View rootView) {
        if (context == null || rootView == null) {
            return;
        }
        View spacer = rootView.findViewById(R.id.v_lable_emp);
        if (spacer != null) {
            ViewGroup.LayoutParams params = spacer.getLayoutParams();
            if (params != null) {
                params.height = StatusBarUtil.getStatusBarHeight(context);
                spacer.setLayoutParams(params);
            }
        }
    }
}
