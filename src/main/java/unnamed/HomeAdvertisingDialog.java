package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.bin.home.HomeAdvertisingInfo;
import com.torvara.android.bin.home.HomeAdvertisingItemInfo;

/**
 * The home page's activity popup: the ad's picture with a close button under it. A tap on the
 * picture opens the ad's target (or its link) and closes the popup.
 */
public class HomeAdvertisingDialog extends Dialog {

    public HomeAdvertisingDialog(Activity activity, HomeAdvertisingInfo info) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Activity host = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView picture = new ImageView(activity);
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final HomeAdvertisingItemInfo item = info == null || info.getAdContent() == null || info.getAdContent().isEmpty()
                ? null : info.getAdContent().get(0);
        if (item != null) {
            String image = TextUtils.isEmpty(item.getNewimgsrc()) ? item.getImgsrc() : item.getNewimgsrc();
            Glide.with(activity).load(image).into(picture);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String target = TextUtils.isEmpty(item.getTarget()) ? item.getLink() : item.getTarget();
                    dismiss();
                    if (!TextUtils.isEmpty(target)) {
                        DeepLinkRouter.startUri(host, Uri.parse(target), item.getTitle());
                    }
                }
            });
        }
        root.addView(picture, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
        closeParams.topMargin = (int) (16 * density);
        root.addView(close, closeParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        PopupState.track(this);
    }
}
