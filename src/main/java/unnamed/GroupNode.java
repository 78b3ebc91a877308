package unnamed;

import java.util.List;

/**
 * One group of a two-level list: the group's own item, the child items under it, and whether the group is open
 * (its children shown).
 */
public class GroupNode<G, C> {

    private final G group;
    private final List<C> children;
    private boolean expanded;

    public GroupNode(G group, List<C> children) {
        this.group = group;
        this.children = children;
    }

    public G getGroup() {
        return group;
    }

    public List<C> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
