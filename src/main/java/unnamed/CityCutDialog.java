/*
 * Builds a centred dialog that shows a city-specific message and offers a call button and a cancel
 * button. The constructor inflates the layout and wires both buttons. setCityName fills the
 * message text, and setListener registers an optional callback that the call button fires before
 * the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvara.android.R;

public class CityCutDialog extends Dialog {
    /**
     * Optional; while it is null, the call button only dismisses the dialog.
     */
    private OnCallListener listener;
    private TextView cityText;
    private Context context;
    public interface OnCallListener {
        /**
         * 打电话
         * */
        void onCallClick();
    }

    public CityCutDialog(Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setContentView(R.layout.view_cut_city_layout);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 80% of the screen, truncated to an int: a 1080-pixel-wide screen gives 864.
        layoutParams.width = (int) (DeviceUtils.getScreenWidth() * 0.8);

        cityText = (TextView) findViewById(R.id.tv_call);

        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        findViewById(R.id.tv_cancer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_call_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs first, and the dialog then closes whether or not a
                    // listener was set.
                    listener.onCallClick();
                }
                dismiss();

            }
        });
    }

    public void setCityName(String cityName) {
        // The city_adr_city resource is used as a String.format pattern, with the city name as its
        // only argument.
        String cityStr = context.getResources().getString(R.string.city_adr_city);
        String textStr = String.format(cityStr,cityName);
        cityText.setText(textStr);
    }

    public void setListener(OnCallListener listener) {
        this.listener = listener;
    }

}
