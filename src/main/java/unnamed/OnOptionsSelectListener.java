package unnamed;

import android.view.View;

/**
 * Told the chosen position of each wheel of an options picker.
 */
public interface OnOptionsSelectListener extends OnOptionSelectedListener {

    @Override
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
