/*
 * Describes one UI element by id, resource id and description, and holds the element itself only
 * through a WeakReference, so this object does not keep the view alive. Equality and hashing use
 * only the three strings and ignore the view. Two descriptions of the same element therefore stay
 * equal even after the view has been garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class UiElement {

    public enum ElementType2 {
        CLICKABLE,
        SCROLLABLE
    }

    /**
     * getView returns null once the referenced object has been garbage-collected.
     */
    final WeakReference<Object> view;
    final String id;
    final String resourceId;
    final String description;

    public UiElement(Object view, String id, String resourceId, String description) {
        this.view = new WeakReference<>(view);
        this.id = id;
        this.resourceId = resourceId;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        // The tag is the resource id when there is one; otherwise it is the description, passed
        // through ObjectHelper2.requireNonNull with the message "UiElement.tag can't be null".
        if (resourceId != null) {
            return resourceId;
        } else {
            return ObjectHelper2.requireNonNull(description, "UiElement.tag can't be null");
        }
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getDescription() {
        return description;
    }

    public Object getView() {
        return view.get();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UiElement.class != o.getClass()) return false;
        UiElement uiElement = (UiElement) o;
        return ObjectHelper2.equal(id, uiElement.id) &&
                ObjectHelper2.equal(resourceId, uiElement.resourceId) &&
                ObjectHelper2.equal(description, uiElement.description);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal elements get equal hashes.
        return ObjectHelper2.hash(id, resourceId, description);
    }
}
