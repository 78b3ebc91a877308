/*
 * Builds common views in code: thin dividers, card containers and cover cards, and unique view
 * ids. Sizes are given in dp and converted to pixels with the context's display metrics, so they
 * scale with screen density. Card views are inflated with the application context rather than an
 * activity context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewFactory2 {

    /**
     * Shared counter for generateId on platforms without View.generateViewId; it starts at 1.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.ui_bg_divider));
        // Full width and 0.5dp tall, sized for a LinearLayout parent.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 0.5f)));
        return divider;
    }

    public static View createInsetDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.ui_bg_divider));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 0.5f));
        // Margins of 16dp on both sides inset the line from the parent's edges.
        layoutParams.leftMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 16);
        layoutParams.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 16);
        divider.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 16), 0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 16), 0);
        divider.setLayoutParams(layoutParams);
        return divider;
    }

    @SuppressLint("NewApi")
    public static int generateId() {
        // Below API 17 the id comes from the local counter; from API 17 on, the platform generator
        // is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            for (;;){
                final int result = nextId.get();
                int newValue = result + 1;
                // Keeps ids within the low 24 bits and never 0. Example: when the counter holds
                // 0x00FFFFFF, that value is returned and the counter goes back to 1.
                if (newValue > 0x00FFFFFF){
                    newValue = 1;
                }
                // compareAndSet fails if another thread moved the counter first; the loop then
                // reads it again, so no two callers get the same id.
                if (nextId.compareAndSet(result, newValue)){
                    return result;
                }
            }
        }else {
            return View.generateViewId();
        }
    }

    public static View createCardContainer() {
        BaseApplication application = BaseApplication.getInstance2();
        CardView card = (CardView) View.inflate(application, R.layout.view_card, null);

        RelativeLayout layout = new RelativeLayout(application);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 8dp margin is added only on Lollipop and later.
        if (DeviceUtils.isAtLeastLollipop()) {
            int margin = (int) DeviceUtils.dpToPx(application, 8);
            params.setMargins(margin, margin, margin, margin);
        }
        layout.addView(card, params);
        return layout;
    }

    public static View createCoverCard() {
        View cardContainer = createCardContainer();
        // Relies on the inflated card layout having the id R.id.card.
        CardView card = (CardView) cardContainer.findViewById(R.id.card);
        RoundedImageView imageView = new RoundedImageView(cardContainer.getContext());
        imageView.setId(R.id.image_cover);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image's corner radius copies the card's, so the image fills the card without sharp
        // corners.
        imageView.setCornerRadius(card.getRadius());
        card.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cardContainer;
    }
}
