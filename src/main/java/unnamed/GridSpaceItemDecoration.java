package unnamed;

import android.content.Context;

/**
 * Even gaps across and down between the cells of a grid (see GridSpaceDecoration).
 */
public class GridSpaceItemDecoration extends GridSpaceDecoration {

    public GridSpaceItemDecoration(Context context, int horizontalSpace, int verticalSpace) {
        super(context, horizontalSpace, verticalSpace);
    }
}
