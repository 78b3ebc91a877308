/*
 * Shows a centred dialog 90% of the screen wide with two buttons. The first starts a service chat
 * using the stored business type, name and source and logs an event. The second logs a different
 * event and closes the dialog. The constructor only stores the three strings; onCreate inflates
 * the layout and wires the buttons, so the values are read at click time.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.torvara.android.R;
import com.torvara.android.util.Analytics;

public class CollectChatDialog extends Dialog {
    private String bizName;
    private String bizType;
    private String source;

    /**
     * The constructor takes bizType before bizName; the chat call passes them in that same order.
     */
    public CollectChatDialog(Context context, String bizType, String bizName, String source) {
        super(context, R.style.common_dialog);
        this.bizName = bizName;
        this.bizType = bizType;
        this.source = source;
    }

    /**
     * Starts the chat and then logs the event; it does not call dismiss, so the dialog stays open.
     */
    private void onChatClick(View view) {
        ChatLauncher.ServiceChatHelper.startChat(getContext(), this.bizType, this.bizName, this.source);
        Analytics.onEvent(getContext(), "N_Bizdetail_Collect_Chat");
    }

    private void onNoNeedClick(View view) {
        Analytics.onEvent(getContext(), "N_Bizdetail_Collect_Noneed");
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_collect, null);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        double screenWidth = DensityUtil2.getScreenWidth(getContext());
        Double.isNaN(screenWidth);
        // A 1080-pixel-wide screen gives a window width of (int)(1080 × 0.9) = 972.
        attributes.width = (int)(screenWidth * 0.9d);
        double minWidthBase = DensityUtil2.getScreenWidth(getContext());
        Double.isNaN(minWidthBase);
        // The content view gets the same 90% minimum width, so the layout is at least as wide as
        // the window.
        inflate.setMinimumWidth((int)(minWidthBase * 0.9d));
        getWindow().setAttributes(attributes);
        // The dialog is centred both ways.
        getWindow().setGravity(Gravity.CENTER);
        inflate.findViewById(R.id.btn_ok).setOnClickListener(view -> onChatClick(view));
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(view -> onNoNeedClick(view));
        setContentView(inflate);
    }
}
