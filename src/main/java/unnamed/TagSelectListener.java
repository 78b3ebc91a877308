/*
 * Callback giving a FlowTagLayout and an integer list of its selected tags.
 */
package unnamed;

import com.torvara.android.baihe.customview.flow_tag_widget.FlowTagLayout;

import java.util.List;

public interface TagSelectListener {

    void onTagsSelected(FlowTagLayout parent, List<Integer> list);
}
