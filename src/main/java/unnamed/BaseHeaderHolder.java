package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The header of a business detail list: name, logo, shop badge, rating, review count, lowest
 * price, address, the coupon rows and a container for extra rows. Subclasses find the views in
 * their own header layout.
 */
public class BaseHeaderHolder extends RecyclerView.ViewHolder {
    public TextView seriesName;
    public ImageView logoView;
    public View shopBadge;
    public RatingBar ratingBar;
    public TextView reviewCountText;
    public TextView minPriceText;
    public LinearLayout extraContainer;
    public TextView addressText;
    public LinearLayout couponContainer;

    public BaseHeaderHolder(View itemView) {
        super(itemView);
    }
}
