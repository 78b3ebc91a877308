/*
 * Sets a view's tooltip text, using the platform method on Android O and newer and TooltipHandler
 * on older versions.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * 长按控件显示提示
 */

public class ViewTooltips {

    public static void setTooltip(View view, CharSequence tooltipText){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //使用系统的
            view.setTooltipText(tooltipText);
        } else{
            //使用自定义的
            TooltipHandler.setTooltipText(view, tooltipText);
        }
    }
}
