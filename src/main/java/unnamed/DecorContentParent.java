/*
 * Contract for the container that holds a window's title and overflow menu. Callers hand it the
 * window callback and the menu, then show, hide, query or dismiss that menu and its popups.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * 内容容器.
 *
 */
public interface DecorContentParent {

	void setWindowCallback(Window.Callback cb);

	void setWindowTitle(CharSequence title);

	void initFeature(int featureId);

	boolean showOverflowMenu();

	boolean hideOverflowMenu();

	boolean isOverflowMenuShowing();

	boolean isOverflowMenuShowPending();

	boolean canShowOverflowMenu();

	void dismissPopups();

	void setMenuPrepared();

	void setMenu(Menu menu, MenuPresenter.Callback callback);
}
