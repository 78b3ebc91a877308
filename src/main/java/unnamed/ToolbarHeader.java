/*
 * Drives a toolbar whose white background and title fade in with scroll when transparent mode is
 * on, plus a full-screen drop-down popup shown beneath it. The constructor looks up the toolbar
 * and title in the activity, so those views must already be in its layout. In transparent mode,
 * scroll offsets map to background and title alpha; otherwise both stay opaque. Showing the popup
 * makes the header opaque, and dismissing it reapplies the alpha for the last scroll offset seen.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;

public class ToolbarHeader implements View.OnClickListener {
    /**
     * Scroll offsets that bound the background fade. Below the start the background is clear, and
     * above the end it is fully opaque.
     */
    public int fadeStartOffset = 20;
    public int fadeEndOffset = 300;
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * Last offset passed to alphaForScroll, used to restore the fade after the popup closes. It
     * only changes while transparent mode is on.
     */
    private int scrollY;
    private BaiheBaseActivity activity;
    /**
     * Shared drawable whose alpha sets the toolbar background's opacity. Title alpha is set
     * separately on titleView.
     */
    private ColorDrawable backgroundDrawable;
    private boolean transparent;
    private View headerView;
    private DropDownPopup popupWindow;

    public ToolbarHeader(BaiheBaseActivity activity) {
        this(activity, false);
    }

    public ToolbarHeader(BaiheBaseActivity activity, boolean transparent) {
        this.activity = activity;
        initViews(transparent);
    }

    /**
     * Between the offsets, alpha grows linearly from 0 at offset 0, not from the start offset.
     * With the defaults, y = 150 gives 255 / 300 * 150 = 127, and y = 20 already gives 17.
     */
    private int alphaForScroll(int y) {
        scrollY = y;
        if (y < fadeStartOffset) {
            return 0;
        }
        if (y > fadeEndOffset) {
            return 255;
        }
        return (int) ((255 / (double) fadeEndOffset) * y);
    }

    /**
     * Ignores fadeStartOffset and rises by 0.1 for every 25 units. So y = 100 gives 0.4, and y =
     * 10 gives 0.04 while the background is still clear.
     */
    private float titleAlphaForScroll(int y) {
        if (y > fadeEndOffset) {
            return 1f;
        }
        return (float) ((y / 25.0) * 0.1);
    }

    private void initViews(boolean transparent) {
        toolbar = activity.findViewById(R.id.toolbar_navigation);
        titleView = activity.findViewById(R.id.tv_title);
        backgroundDrawable = new ColorDrawable(activity.getResources().getColor(android.R.color.white));
        // setBackground needs API 16, so older versions use the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackground(backgroundDrawable);
        } else {
            toolbar.setBackgroundDrawable(backgroundDrawable);
        }
        // Applies the initial mode, which sets the transparent flag and both alphas.
        applyTransparency(transparent);
    }


    private void inflatePopupView() {
        headerView = View.inflate(activity, R.layout.common_header_flow_layout_v3, null);
        headerView.findViewById(R.id.rl_home).setOnClickListener(this);
        headerView.findViewById(R.id.rl_me).setOnClickListener(this);
        headerView.findViewById(R.id.rl_rank).setOnClickListener(this);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Called with each new scroll offset. In opaque mode it simply keeps both the background and
     * the title fully visible.
     */
    public void applyScrollAlpha(int y) {
        if (transparent) {
            backgroundDrawable.setAlpha(alphaForScroll(y));
            titleView.setAlpha(titleAlphaForScroll(y));
        } else {
            backgroundDrawable.setAlpha(255);
            titleView.setAlpha(1);
        }
    }

    /**
     * Behaves exactly like applyScrollAlpha.
     */
    public void refreshScrollAlpha(int y) {
        if (transparent) {
            backgroundDrawable.setAlpha(alphaForScroll(y));
            titleView.setAlpha(titleAlphaForScroll(y));
        } else {
            backgroundDrawable.setAlpha(255);
            titleView.setAlpha(1);
        }
    }

    /**
     * 动态设置是否允许toolbar的背景色跟随滚动改变，同时动态显示title
     */
    public void setTransparency(boolean enable) {
        //设置toolbar为透明白背景，动态设置title
        if (enable) {
            transparent = true;
            titleView.setAlpha(0);
            backgroundDrawable.setAlpha(0);
        } else {
            transparent = false;
            titleView.setAlpha(1);
            backgroundDrawable.setAlpha(255);
        }
    }

    /**
     * Forces the header opaque without touching the transparent flag, so the next scroll update
     * brings the fade back.
     */
    public void resetHeaderAlpha() {
        titleView.setAlpha(1);
        backgroundDrawable.setAlpha(255);
    }

    /**
     * Turning transparency on hides the background and title at once, regardless of the current
     * scroll offset.
     */
    public void applyTransparency(boolean enable) {
        if (enable) {
            transparent = true;
            titleView.setAlpha(0);
            backgroundDrawable.setAlpha(0);
        } else {
            transparent = false;
            titleView.setAlpha(1);
            backgroundDrawable.setAlpha(255);
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * Makes the toolbar the activity's action bar and hides its built-in title, because titleView
     * shows the title.
     */
    public void setupActionBar(BaiheBaseActivity activity) {
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Tapping any of the three rows closes the popup.
     */
    @Override
    public void onClick(View v) {
        dismissPopup();
        v.getId();
    }

    public void showHeaderPopup() {
        // The popup and its view are built only once and then reused, while the listeners below
        // are reassigned on every show.
        if (popupWindow == null) {
            inflatePopupView();
            popupWindow = new DropDownPopup(headerView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(0);
            popupWindow.setContentView(headerView);
            // A translucent dark backdrop fills the rest of the popup.
            ColorDrawable dw = new ColorDrawable(0x4C000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);
        }
        // Tapping the popup's root view outside the rows dismisses it.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(toolbar, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyScrollAlpha(scrollY);
            }
        });
        // The header stays opaque while the popup is open.
        resetHeaderAlpha();

    }

    /**
     * On API 24 and later, sets the popup height to the distance from the anchor's visible bottom
     * to the screen bottom before showing, so the popup spans from the toolbar down to the screen
     * edge.
     */
    private class DropDownPopup extends PopupWindow {


        DropDownPopup(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
