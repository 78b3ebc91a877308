/*
 * Static helpers that build a rounded rectangle drawable and turn category IDs into drawable or
 * mipmap resource IDs or into android.resource URIs. Most helpers ignore their category argument
 * and return a fixed resource. Only getTypeIconRes switches on it.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;

/**
 * 工具类：一系列快捷生成图片资源
 */

public class DrawableHelper {

    /**
     * The stroke width is fixed at 1 px, and radius is in pixels and applies to all four corners.
     */
    public static GradientDrawable createCornerDrawable(int color, int strokeColor, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setGradientType(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        gd.setStroke(1, strokeColor);
        gd.setCornerRadius(radius);
        return gd;
    }

    /**
     * 获取分类图标
     *
     * @param catgid 品类ID
     * @return R
     */
    public static int getTypeIconRes(String catgid) {

        // A null or empty ID falls back to the same placeholder as an unmatched ID such as "3".
        if (TextUtils.isEmpty(catgid)) {
            return R.drawable.icon_main_ph;
        }

        switch (catgid) {
            case "1":
                return R.mipmap.home_wedding;
            case "2":
                return R.mipmap.home_hl_icon;
            case "4":
                return R.mipmap.home_lp_icon;
        }

        return R.drawable.icon_main_ph;
    }

    public static String getDefaultImageUri(String catgid){
        return getResourceUri(R.drawable.default_loading_img);
    }

    public static String getResourceUri(int redId){
        return "android.resource://" + BaseApplication.getInstance().getApplicationContext().getPackageName() + "/" + redId;
    }

    public static int getListPlaceholderRes(String catgid){
        return R.mipmap.list_defult_image;
    }

    public static int getDefaultLoadingRes(String catgid){
        return R.drawable.default_loading_img;
    }



}
