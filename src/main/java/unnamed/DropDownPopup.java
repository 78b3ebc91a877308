package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A filter panel that drops down under the filter bar (the anchor), over a dim mask. show() opens
 * it or, when it is open, closes it; the trigger view is shown selected while the panel is open.
 */
public class DropDownPopup {

    private final Activity activity;
    private final View trigger;
    private final View anchor;
    private final PopupWindow window;

    public DropDownPopup(Activity activity, View trigger, View content, View anchor) {
        this.activity = activity;
        this.trigger = trigger;
        this.anchor = anchor;
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(0x88000000);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        content.setClickable(true);
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        window = new PopupWindow(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (DropDownPopup.this.trigger != null) {
                    DropDownPopup.this.trigger.setSelected(false);
                }
            }
        });
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void show() {
        if (window.isShowing()) {
            dismiss();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        window.showAsDropDown(anchor);
        if (trigger != null) {
            trigger.setSelected(true);
        }
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Closes the panel (when another filter's panel opens).
     */
    public void hide() {
        dismiss();
    }
}
