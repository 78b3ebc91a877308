/*
 * Builds a cubic Bezier interpolator from two control points, using the platform PathInterpolator
 * on API 21 and above and CompatPathInterpolator below that.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorFactory {


    /**
     * 创建PathInterpolator，android5.0以及以上版本使用系统自定义的
     * android5.0以下使用兼容类
     */
    public static Interpolator createInterpolator(float x1, float y1, float x2, float y2) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(x1, y1, x2, y2);//参数为Bezier曲线的控制点坐标
        } else {
            return new CompatPathInterpolator(x1, y1, x2, y2);
        }
    }
}
