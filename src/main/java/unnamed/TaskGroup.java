package unnamed;

import java.util.List;

/**
 * A group of the task plan: its index item (the group row) and its task items, under the names the plan screen uses.
 */
public class TaskGroup<G, C> extends GroupNode<G, C> {

    public G getIndexItem() {
        return getGroup();
    }

    public void setIndexItem(G indexItem) {
        setGroup(indexItem);
    }

    public List<C> getTaskItems() {
        return getChildren();
    }

    public void setTaskItem(List<C> taskItem) {
        setChildren(taskItem);
    }
}
