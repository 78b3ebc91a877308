/*
 * Holds the views of one series row: cover, name, price, sales and badge. Each view is found once
 * in the constructor, so binding a recycled row does not search the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

/**
 * One series row of a business detail list: cover, name, price, sales and the recommend badge.
 */
public class BaseSeriesHolder extends RecyclerView.ViewHolder {
    public ImageView coverView;
    public TextView nameText;
    public TextView priceText;
    public TextView salesText;
    public View badgeView;

    public BaseSeriesHolder(View root) {
        super(root);
        coverView = (ImageView) root.findViewById(R.id.series_cover);
        nameText = (TextView) root.findViewById(R.id.series_name);
        priceText = (TextView) root.findViewById(R.id.series_price);
        salesText = (TextView) root.findViewById(R.id.series_sales);
        badgeView = root.findViewById(R.id.series_badge);
    }
}
