package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a two-level list: each group shows one header row, followed by its children's rows while it is expanded.
 * itemPositions maps each adapter position to its group index and, for a child row, its child index (-1 on a header).
 * The map is rebuilt whenever the row count is asked for, so a group opened or shut followed by
 * notifyDataSetChanged() shows the new rows.
 */
public abstract class MultiLevelAdapter<G, C, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** View type of a group header row. */
    public static final int TYPE_GROUP = 0;
    /** View type of a child row. */
    public static final int TYPE_CHILD = 1;

    protected List<? extends GroupNode<G, C>> groupList = new ArrayList<>();
    protected final List<ItemPosition> itemPositions = new ArrayList<>();

    public void setData(List<? extends GroupNode<G, C>> groups) {
        groupList = groups == null ? new ArrayList<GroupNode<G, C>>() : groups;
        buildPositions();
        notifyDataSetChanged();
    }

    public List<? extends GroupNode<G, C>> getData() {
        return groupList;
    }

    private void buildPositions() {
        itemPositions.clear();
        for (int g = 0; g < groupList.size(); g++) {
            GroupNode<G, C> node = groupList.get(g);
            itemPositions.add(new ItemPosition(g, -1));
            if (node.isExpanded() && node.getChildren() != null) {
                for (int c = 0; c < node.getChildren().size(); c++) {
                    itemPositions.add(new ItemPosition(g, c));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        buildPositions();
        return itemPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemPositions.get(position).isGroup() ? TYPE_GROUP : TYPE_CHILD;
    }

    /** Where one adapter row lies in the groups. */
    public static class ItemPosition {
        private final int groupIndex;
        private final int childIndex;

        public ItemPosition(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public boolean isGroup() {
            return childIndex < 0;
        }
    }
}
