package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

/**
 * One business of a wedding business list (wedding_biz_item_view): cover, name, price, region,
 * rating and review count, the member-layer icon, the tag row and the rows of its activities.
 */
public class BizViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleText;
    public TextView priceText;
    public TextView regionText;
    public TextView reviewCountText;
    public ImageView layerIcon;
    public RatingBar ratingBar;
    public LinearLayout tagLayout;
    public LinearLayout activityLayout;

    public BizViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.biz_cover);
        titleText = (TextView) view.findViewById(R.id.biz_title);
        priceText = (TextView) view.findViewById(R.id.biz_price);
        regionText = (TextView) view.findViewById(R.id.biz_region);
        reviewCountText = (TextView) view.findViewById(R.id.biz_review_count);
        layerIcon = (ImageView) view.findViewById(R.id.biz_layer_icon);
        ratingBar = (RatingBar) view.findViewById(R.id.biz_rating);
        tagLayout = (LinearLayout) view.findViewById(R.id.biz_tags);
        activityLayout = (LinearLayout) view.findViewById(R.id.biz_activities);
    }
}
