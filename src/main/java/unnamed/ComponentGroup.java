/*
 * Holds an ordered list of child UI components and passes layout, positioning, drawing and release
 * on to them. Children are positioned from the group's absolute coordinates and drawn after the
 * group itself. Each child's parent link is kept up to date by addChild and removeChild.
 */
package unnamed;

import java.util.ArrayList;

public class ComponentGroup extends UiComponent {
    protected ArrayList<UiComponent> children = new ArrayList<UiComponent>();

    public ComponentGroup() {
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        if (children == null)
            return;

        int childrenNum = children.size();
        for (int i = 0; i < childrenNum; i++) {
            UiComponent component = children.get(i);
            // Children are positioned from this group's absolute coordinates, as in setBounds
            // below.
            component.setBounds(getAbsoluteX(), getAbsoluteY());
            // A nested UiRoot is positioned but not laid out from here.
            if (!(component instanceof UiRoot)) {
                component.layoutChildren();
            }
        }
    }

    public void addChild(UiComponent component) {
        children.add(component);
        UiComponent parentNow = component.getParent();
        // A child keeps a single parent, so it is detached from its old one, which is cast to
        // ComponentGroup. Adding a child this group already holds appends it and then removes the
        // earlier copy, so the child moves to the end.
        if (parentNow != null) {
            ((ComponentGroup) parentNow).removeChild(component);
        }
        component.setParent(this);
    }

    public UiRoot findRoot() {
        UiComponent upperComponent = getParent();
        // Walks the whole parent chain and keeps the last UiRoot met, so the outermost root wins;
        // this group counts only if no ancestor is one.
        UiRoot root = this instanceof UiRoot ? (UiRoot) this : null;
        while (upperComponent != null) {
            UiComponent next = upperComponent.getParent();
            if (upperComponent instanceof UiRoot)
                root = (UiRoot) upperComponent;
            upperComponent = next;
        }
        return root;
    }

    /**
     * layout all children recursively.
     */
    public void relayout() {
        // layoutChildren already recurses into non-UiRoot children; the loop below then calls
        // relayout on each child group as well.
        layoutChildren();
        if (children == null)
            return;
        int childrenNum = children.size();
        for (int i = 0; i < childrenNum; i++) {
            UiComponent component = children.get(i);
            if (component instanceof ComponentGroup) {
                ((ComponentGroup) component).relayout();
            }
        }
    }

    public void removeChild(UiComponent component) {
        children.remove(component);
        component.setParent(null);
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void release() {
        children.clear();
        super.release();
    }

    @Override
    public void draw(Cache cache) {
        super.draw(cache);
        int num = children.size();
        for (int i = 0; i < num; i++) {
            UiComponent c = children.get(i);
            c.draw(cache);
        }
    }

    @Override
    public void setBounds(int x, int y) {
        super.setBounds(x, y);
        int num = children.size();
        for (int i = 0; i < num; i++) {
            UiComponent c = children.get(i);
            c.setBounds(getAbsoluteX(), getAbsoluteY());
        }
    }
}
