/*
 * Contract for setting a compound button's tint color list and tint blend mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundButtonTintable {
    void setSupportButtonTintList(ColorStateList tint);
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
