/*
 * Centered dialog that shows a title, an optional message and an OK button that dismisses it.
 * onCreate inflates the layout, sizes the window to 80% of the screen width, and fills the text
 * views before setting the content. Tapping outside the dialog also cancels it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvara.android.R;

public class ReserveDialog extends Dialog {
    private String message;
    private String title;

    public ReserveDialog(Context context, String title) {
        super(context, R.style.common_dialog);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reserve_new, null);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        double c = DensityUtil2.getScreenWidth(getContext());
        Double.isNaN(c);
        // Example: a 1080 px wide screen gives an 864 px window. The same value is set as the
        // content's minimum width so the layout does not shrink narrower than the window.
        attributes.width = (int) (c * 0.8d);
        double c2 = DensityUtil2.getScreenWidth(getContext());
        Double.isNaN(c2);
        inflate.setMinimumWidth((int) (c2 * 0.8d));
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);
        ((TextView) inflate.findViewById(R.id.goods_fine_title)).setText(this.title);
        // Without a message, that view keeps whatever text the layout defines.
        if (this.message != null) {
            ((TextView) inflate.findViewById(R.id.dialog_reserve_content)).setText(this.message);
        }
        inflate.findViewById(R.id.dialog_reserve_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReserveDialog.this.dismiss();
            }
        });
        // The content is set last; the views were filled through the inflated root because it is
        // not attached to the dialog yet.
        setContentView(inflate);
    }
}
