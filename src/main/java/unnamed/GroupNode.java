package unnamed;

import java.util.List;

/**
 * One group of a two-level list: the group's own item, the child items under it, and whether the group is open
 * (its children shown).
 */
public class GroupNode<G, C> {

    private G group;
    private List<C> children;
    private boolean expanded;

    public GroupNode() {
    }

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

    public void setGroup(G group) {
        this.group = group;
    }

    public void setChildren(List<C> children) {
        this.children = children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
