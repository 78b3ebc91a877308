package unnamed;

import android.view.View;

/**
 * A row that only takes up its place: it shows its layout and binds nothing.
 */
public class PlaceholderViewHolder extends BaseResultAdapter.ViewHolder<Object> {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
