/*
 * Callback for a tap on one tag in a FlowTagLayout, with the tag's view and index.
 */
package unnamed;

import android.view.View;

import com.torvara.android.widget.flowtag.FlowTagLayout;

public interface FlowTagClickListener {

    void onTagClick(FlowTagLayout parent, View view, int position);

}
