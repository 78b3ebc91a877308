/*
 * When the root view is a CoordinatorLayout, turns off nested scrolling on the refresh layout's
 * refresh event and hooks each direct AppBarLayout child so its offset changes reach a callback as
 * two flags. Any other root type leaves everything unchanged, and any Throwable thrown during
 * setup is swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 在 CoordinatorLayout 中关闭嵌套滚动并监听 AppBarLayout 的偏移
 */
public class CoordinatorScrollHelper {

    /**
     * 关闭嵌套滚动并把 AppBarLayout 的偏移状态回调给 callback
     *
     * @param rootView 仅在为 {@link CoordinatorLayout} 时生效
     */
    public static void bindCoordinatorLayout(View rootView, final gw0 refreshLayout, final OffsetCallback callback) {
        try {
            if (rootView instanceof CoordinatorLayout) {
                refreshLayout.getRefreshEvent().setEnableNestedScroll(false);
                attachAppBarListener((ViewGroup) rootView, refreshLayout.getRefreshEvent(), callback);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void attachAppBarListener(ViewGroup rootView, final RefreshEvent refresh, final OffsetCallback callback) {
        // Walks the direct children from last to first and attaches a listener to every
        // AppBarLayout found, not just the first.
        for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
            View child = rootView.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) child;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true when the bar is fully expanded (offset 0); the
                        // second is true only with load-more enabled and the bar fully collapsed,
                        // e.g. range 200 and offset -200 give 0.
                        callback.onScrollStateChanged(
                                verticalOffset >= 0,
                                refresh.isEnableLoadMore() && appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
