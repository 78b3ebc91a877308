/*
 * Builds each shop cell in code as a vertical LinearLayout of cover, name and price, and fills it
 * from the WeddingSellerEntity at that position. A tap goes to BizRouter with the adapter's type.
 * The list is used as passed; the adapter keeps no copy of it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.baihe.activity.weddings.entity.common.WeddingSellerEntity;

import java.util.List;

/**
 * The top shops of a channel page, three to a row: cover, name and lowest price. A tap opens the
 * shop of the page's business type (the shop id stands in the entity's cid).
 */
public class SellerTopAdapter extends RecyclerView.Adapter<SellerTopAdapter.SellerHolder> {
    private Context context;
    /**
     * The business type passed on to BizRouter with each tapped shop.
     */
    private String type;
    private List<WeddingSellerEntity> sellerList;

    public SellerTopAdapter(Context context, String type, List<WeddingSellerEntity> sellerList) {
        this.context = context;
        this.type = type;
        this.sellerList = sellerList;
    }

    @Override
    public SellerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // 5dp of padding on every side spaces the cells apart.
        int padding = (int) DeviceUtils.dpToPx(context, 5.0F);
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover fills the cell's width at a fixed 80dp height and is cropped to fit.
        cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 80.0F)));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        // Long names are cut to one line ending in an ellipsis.
        name.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(name);
        TextView price = new TextView(context);
        cell.addView(price);
        return new SellerHolder(cell, cover, name, price);
    }

    @Override
    public void onBindViewHolder(SellerHolder holder, int position) {
        final WeddingSellerEntity seller = sellerList.get(position);
        ImageLoader2.getInstance().displayImage(seller.picUrl, holder.coverView);
        holder.nameView.setText(seller.sname);
        // With no minimum price the price line is left empty; otherwise minPrice is shown between
        // a fixed prefix character and a fixed suffix character.
        holder.priceView.setText(TextUtils.isEmpty(seller.minPrice) ? "" : "\u00a5" + seller.minPrice + "\u8d77");
        // The listener is set on every bind, so a recycled holder opens the shop it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizRouter.openShopDetail(v.getContext(), type, seller.cid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sellerList == null ? 0 : sellerList.size();
    }

    /**
     * Keeps the three views made in onCreateViewHolder, so binding needs no view lookups.
     */
    static class SellerHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView priceView;

        SellerHolder(View itemView, ImageView coverView, TextView nameView, TextView priceView) {
            super(itemView);
            this.coverView = coverView;
            this.nameView = nameView;
            this.priceView = priceView;
        }
    }
}
