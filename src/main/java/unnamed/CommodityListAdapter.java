/*
 * Shows a list of package items as grid cells, each with a cover picture, a name and a price, and
 * opens the item's package detail page on a tap. onCreateViewHolder inflates one cell layout and
 * sets the ratio of its picture container. onBindViewHolder fills that cell from the item at its
 * position and attaches the tap listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.baihe.customview.RatioRelativeLayout;

import java.util.List;

/**
 * The dresses (type "9" packages) of a section, cells of a two-column grid: picture, name and
 * price. The section ("info_type" a shop's dresses, "comm_info_type" the dresses beside one) does
 * not change the cell; a tap opens the dress.
 */
public class CommodityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChoicenessComboItemInfo> items;

    public CommodityListAdapter(Context context, List<ChoicenessComboItemInfo> items, String section) {
        this.context = context;
        // The list is held by reference, not copied, so changes to it show once the owner notifies
        // the adapter; a null list gives zero cells in getItemCount.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ratio is set once per created cell rather than at bind, since every cell gets the
        // same 1.33 value.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wedding_goods_cell, parent, false);
        ((RatioRelativeLayout) view.findViewById(R.id.layout_img_container)).setRatio(1.33f);
        return new CommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below can still read this item after binding returns.
        final ChoicenessComboItemInfo item = items.get(position);
        CommonViewHolder cell = (CommonViewHolder) holder;
        // Fills cover, name and price. The price gets a yuan sign only when present, e.g. "1999"
        // shows as "¥1999"; an empty or null price sets empty text, so a recycled cell drops its
        // old price.
        ImageLoader2.getInstance().displayImage(item.getCover(), (ImageView) cell.findView(R.id.iv_cover));
        ((TextView) cell.findView(R.id.tv_title)).setText(item.getName());
        ((TextView) cell.findView(R.id.tv_price)).setText(TextUtils.isEmpty(item.getPrice()) ? "" : "\u00a5" + item.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is preferred and the item's own id is used when it is null. An item
                // without shop info sends an empty seller id, and "9" is passed as the package
                // type.
                String goodsId = item.getGoodsId() != null ? item.getGoodsId() : item.getId();
                String sellerId = item.getShopInfo() == null ? "" : item.getShopInfo().getId();
                BizRouter.openPackageDetail(v.getContext(), "9", goodsId, sellerId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
