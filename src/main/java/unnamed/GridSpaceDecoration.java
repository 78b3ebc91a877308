package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid. Header and footer rows (full width, before and after
 * the items) get no gaps; the items' columns share the space so that every cell is as wide.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;
    private final int headerCount;
    private final int footerCount;

    /**
     * space between cells in pixels, the grid's span count, and the number of header and footer
     * rows.
     */
    public GridSpaceDecoration(int space, int spanCount, int headerCount, int footerCount) {
        this.horizontalSpace = space;
        this.verticalSpace = space;
        this.spanCount = spanCount;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    /**
     * Gaps in pixels across and down; the span count is the grid's.
     */
    public GridSpaceDecoration(Context context, int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.spanCount = 0;
        this.headerCount = 0;
        this.footerCount = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int spans = spanCount;
        if (spans <= 0) {
            spans = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        }
        int itemCount = adapter.getItemCount() - headerCount - footerCount;
        int index = position - headerCount;
        if (index < 0 || index >= itemCount) {
            return;
        }
        int column = index % spans;
        outRect.left = column * horizontalSpace / spans;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spans;
        if (index >= spans) {
            outRect.top = verticalSpace;
        }
    }
}
