package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A notice with a title, a description and one button; the button runs the dialog's action,
 * which calls the AlertCallback back when it is done.
 */
public abstract class BaseAlertDialog extends CommonDialog {

    public interface AlertCallback {
        void onFinish();
    }

    public BaseAlertDialog(Context context, String title, CharSequence des) {
        this(context, title, des, new View.OnClickListener[1]);
    }

    private BaseAlertDialog(Context context, String title, CharSequence des, final View.OnClickListener[] holder) {
        super(context, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder[0] != null) {
                    holder[0].onClick(v);
                }
            }
        }, title, des, null, "确定");
        holder[0] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(null);
            }
        };
    }

    /**
     * The work of the button; calls alertCallback.onFinish() (when given) once it is done.
     */
    public abstract void onAction(AlertCallback alertCallback);
}
