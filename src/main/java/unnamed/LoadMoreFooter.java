/*
 * Fills LoadMoreFooterBase's abstract hooks with the quick_view_load_more layout and the view IDs
 * for the loading, load-fail and load-end states.
 */
package unnamed;

import com.torvara.android.R;

public final class LoadMoreFooter extends LoadMoreFooterBase {

  @Override
  public int getLayoutResId() {
    return R.layout.quick_view_load_more;
  }

  @Override
  protected int getLoadingViewId() {
    return R.id.load_more_loading_view;
  }

  @Override
  protected int getLoadFailViewId() {
    return R.id.load_more_load_fail_view;
  }

  @Override
  protected int getLoadEndViewId() {
    return R.id.load_more_load_end_view;
  }
}
