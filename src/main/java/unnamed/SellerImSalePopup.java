/*
 * Shows a non-focusable popup with a seller logo and a message, sized to the screen width less
 * 30dp and placed above an anchor view. Tapping the close area or the body dismisses it and then
 * calls the matching listener if one was given. The constructor measures the content once and
 * stores its height so showAboveAnchor can place the popup before it has been laid out.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.widget.DefaultImageView;

public class SellerImSalePopup extends PopupWindow {

    private final int popupWidth;
    private final int measuredHeight;

    public SellerImSalePopup(final Context context, String imageUrl,
                             String message,
                             final View.OnClickListener listener,
                             final View.OnClickListener closeListener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.seller_im_sale_pop, null);
        DefaultImageView imageView = (DefaultImageView) contentView.findViewById(R.id.seller_pop_logo);
        TextView textView = (TextView) contentView.findViewById(R.id.seller_pop_tv);
        View closeLayout = contentView.findViewById(R.id.seller_pop_close);
        setContentView(contentView);
        //动态计算POPUPWINDOW的宽高
        popupWidth = DensityUtil2.getScreenWidth(context) - DensityUtil2.dip2px(context, 30.0F);
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window beneath keeps key input while the popup shows.
        setFocusable(false);
        setAnimationStyle(0);
        // Transparent background so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //商家logo图片
            imageView.loadDefault(imageUrl);
            textView.setText(message);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then forwards the click; a null listener only dismisses, and
                // the body click below works the same way.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Measured once here at the popup's width with no height limit, so showAboveAnchor knows
        // the height before the popup is ever laid out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeight = contentView.getMeasuredHeight();

    }



    public void showAboveAnchor(View anchor) {
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        // Centers the popup on the anchor and puts its bottom 20dp above the anchor's top.
        // Example: anchor at x 100 with width 200 and popup width 1000 gives x = 100 + 100 - 500 =
        // -300.
        showAtLocation(anchor, Gravity.NO_GRAVITY, position[0] + anchor.getWidth() / 2 - popupWidth / 2, position[1] - measuredHeight - DensityUtil2.dip2px(anchor.getContext(), 20.0F));
    }

}
