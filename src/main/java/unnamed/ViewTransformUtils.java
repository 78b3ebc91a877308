/*
 * Pivot values are pixels from the view's left and top edges; rotation is in degrees around that
 * pivot.
 */
package unnamed;

import android.view.View;

/**
 * Sets a view's transform: its pivot and rotation.
 */
public class ViewTransformUtils {

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }
}
