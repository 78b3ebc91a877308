package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.torvara.android.R;

/**
 * After a code is sent, the send button waits 60 seconds, showing the seconds left, before it can
 * send again.
 */
public class CodeCountdown {
    private static final long WAIT_MILLIS = 60_000L;
    private final TextView sendButton;
    private final CharSequence label;

    public CodeCountdown(Activity activity) {
        sendButton = (TextView) activity.findViewById(R.id.bt_send);
        label = sendButton.getText();
    }

    public void start() {
        sendButton.setEnabled(false);
        new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendButton.setText(label);
                sendButton.setEnabled(true);
            }
        }.start();
    }
}
