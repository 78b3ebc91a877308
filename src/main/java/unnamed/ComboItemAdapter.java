/*
 * Binds a list of combo items into RecyclerView rows inflated from a shared seller layout, each
 * row showing a cover image, a name and a price. setData swaps the list and redraws every row, and
 * taps on a row's content area are reported by position to an optional listener. The image type
 * given at construction picks the placeholder drawable shown while covers load.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 精选套餐列表的adapter
 */
public class ComboItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChoicenessComboItemInfo> items;
    /**
     * Passed to DrawableHelper.getListPlaceholderRes on every bind to choose the cover
     * placeholder.
     */
    private String imageType;

    public ComboItemAdapter(Context context, List<ChoicenessComboItemInfo> items, String imageType) {
        this.context = context;
        this.imageType = imageType;
        this.items = items;
    }

    public void setData(List<ChoicenessComboItemInfo> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every visible row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemSelectListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData(null) empties the view and onBindViewHolder
        // is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BaseViewHolder2 holder = (BaseViewHolder2) viewHolder;
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets taps; the position reported is the one captured at bind time.
        holder.getView(R.id.ll_conent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
            }
        });
        RoundedImageView icon = (RoundedImageView) holder.getView(R.id.iv_cover);
        ChoicenessComboItemInfo info = items.get(position);
        ImageLoader3.getInstance().display(icon, info.getCover(), DrawableHelper.getListPlaceholderRes(imageType));
        holder.setText(R.id.tv_title, info.getName());
        // The price is shown with a leading ¥ sign, joined as a plain string with no number
        // formatting.
        holder.setText(R.id.tv_price, "¥" + info.getPrice());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seller_common, parent, false);
        return new BaseViewHolder2(context, view);
    }


}
