package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snapshot of a RecyclerView item's size, position and bounds.
 */
public class ItemAnimationInfo {
    public final long itemId;
    public final int width, height;
    public final Rect bounds;
    public final int left, top;
    public final int deltaX, deltaY;

    /** Captures the size, position and bounds of the holder's item view,
     * and the offset of (x, y) from its top-left corner.
     */
    public ItemAnimationInfo(RecyclerView parent, RecyclerView.ViewHolder itemHolder, int x, int y) {
        View itemView = itemHolder.itemView;
        width = itemView.getWidth();
        height = itemView.getHeight();
        itemId = itemHolder.getItemId();
        left = itemView.getLeft();
        top = itemView.getTop();
        // Offset of the touch point from the item's left edge: x 130 with left 100 gives 30.
        deltaX = x - left;
        deltaY = y - top;
        bounds = new Rect();
        RecyclerViewHelper.getMargins(itemView, bounds);

        RecyclerViewHelper.getSpanSize(itemHolder);

    }

    /** Creates a new ItemAnimationInfo from an existing one, using the size of the new viewHolder.
     * @param from Item to clone.
     * @param to New viewHolder.
     */
    public static ItemAnimationInfo withHolder(ItemAnimationInfo from, RecyclerView.ViewHolder to) {
        return new ItemAnimationInfo(from, to);
    }

    private ItemAnimationInfo(ItemAnimationInfo from, RecyclerView.ViewHolder to) {
        itemId = from.itemId;
        width = to.itemView.getWidth();
        height = to.itemView.getHeight();
        // Copies the bounds so the new info does not share a Rect with the old one. left and top
        // are kept from the old item.
        bounds = new Rect(from.bounds);
        RecyclerViewHelper.getSpanSize(to);
        left = from.left;
        top = from.top;
        float oldL = 0.5f * from.width, oldT = 0.5f * from.height;
        float newL = 0.5f * width, newT = 0.5f * height;
        // Example: old width 100 and deltaX 30 put the anchor 20 left of centre. With a new width
        // of 60 that gives 10. With a new width of 30 it gives -5, which is outside, so the
        // centre, 15, is used.
        float anchorX = from.deltaX - oldL, anchorY = from.deltaY - oldT;
        anchorX += newL;
        anchorY += newT;
        // keep the anchor relative to the centre, falling back to the centre when it leaves the new view
        deltaX = (int)(anchorX >= 0 && anchorX < width ? anchorX : newL);
        deltaY = (int)(anchorY >= 0 && anchorY < height ? anchorY : newT);
    }
}
