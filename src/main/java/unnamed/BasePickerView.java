/*
 * Shows a picker as a dialog pinned to the bottom of the screen, whose window has no title, a
 * transparent background and full width. A subclass builds it in order: initDialog first, since
 * initContentContainer and setLoop use the dialog; then initContentContainer, which installs the
 * empty FrameLayout that initAnchorView and findView rely on; initAnimation may run at any point
 * before show. show() opens the dialog and, when initAnimation has run, slides the content up;
 * dismiss() closes it without animation.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A picker that rises from the bottom of the screen: the subclass fills contentContainer, and
 * show() / dismiss() open and close it.
 */
public class BasePickerView {

    protected final Context context;
    protected PickerConfig2 config;
    protected ViewGroup contentContainer;
    protected View anchorView;
    private Dialog dialog;
    private Animation inAnimation;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    protected void initAnimation() {
        // Moves from a y offset of 1, one full height of the content relative to itself, to 0, so
        // the content rises into place from just below the screen edge.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(250);
    }

    protected void initContentContainer() {
        contentContainer = new FrameLayout(context);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Set after setContentView on the window's own attributes, so the dialog spans the
            // screen width instead of wrapping its content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * The view handed to the listener with the choice.
     */
    protected void initAnchorView() {
        anchorView = contentContainer;
    }

    protected View findView(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Whether back and a tap outside close the picker.
     */
    protected void setLoop(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public boolean isDialog() {
        return false;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // Does nothing before initDialog, and a second call while showing does not restart the
        // slide.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (inAnimation != null) {
            contentContainer.startAnimation(inAnimation);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
