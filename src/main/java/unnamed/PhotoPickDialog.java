/*
 * Bottom-aligned dialog with cancel, camera and picture buttons. onCreate sets the layout,
 * stretches the window to the screen width with a custom animation and wires the buttons. Camera
 * reports 0 and picture reports 1 to the optional PickListener before dismissing, while cancel
 * only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvara.android.R;

public class PhotoPickDialog extends Dialog {
    private static int dialogTheme = R.style.dialog;
    private TextView cancelButton;
    private TextView cameraButton;
    private TextView picButton;
    private Activity activity;
   PickListener listener;
    public PhotoPickDialog(Activity context, PickListener listener) {
        super(context, dialogTheme);
        this.activity = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tack_photo);
        // Taps outside the window do not dismiss it, so the dialog closes through a button or the
        // back key.
        setCanceledOnTouchOutside(false);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cameraButton = (TextView) findViewById(R.id.btn_camera);
        picButton = (TextView) findViewById(R.id.btn_pic);
        Window window = getWindow();
        // Window attributes are changed after setContentView. The width comes from the activity's
        // display metrics, so the window spans the full screen width in pixels.
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        p.width = d.widthPixels;
        window.setAttributes(p);
        window.setWindowAnimations(R.style.dialog_style);
        window.setGravity(Gravity.BOTTOM);

        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onPicked(0);
                }
                dismiss();
            }

        });
        picButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onPicked(1);
                }
                dismiss();
            }

        });
    }

    public interface PickListener {

        /**
         * type is 0 for the camera button and 1 for the picture button.
         */
        void onPicked(int type);

    }

}
