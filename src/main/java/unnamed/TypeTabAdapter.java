/*
 * Keeps the marked tab as one index shared by binding and clicks: binding colours each tab by
 * comparing its position with selectedPosition, and a click moves that index, rebinds every row
 * and then reports the tapped type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelTypeInfo;

import java.util.List;

/**
 * A row of picture-category tabs ("全部(7)", "视频(2)" …); the tapped tab is marked and handed to
 * the listener with its position.
 */
public class TypeTabAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    private Context context;
    private List<HotelTypeInfo> types;
    private BizItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first tab shows as marked before any tap.
     */
    private int selectedPosition = 0;

    public TypeTabAdapter(Context context, List<HotelTypeInfo> types) {
        this.context = context;
        this.types = types;
    }

    public void setOnItemClickListener(BizItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tabs, so onBindViewHolder never reads it.
        return types == null ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        HotelTypeInfo type = types.get(position);
        TextView tab = (TextView) holder.getView(R.id.tv_tag);
        tab.setText(type.getName());
        boolean selected = position == selectedPosition;
        tab.setSelected(selected);
        tab.setTextColor(Color.parseColor(selected ? "#FF003F" : "#222222"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, because the holder
            // may have moved since; NO_POSITION means the row is being removed or is not yet laid
            // out, so the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            // Rebinding all rows clears the old tab's red text and selected state as well as
            // marking the new one.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(selectedPosition, types.get(selectedPosition), "");
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_tag_grid, parent, false));
    }
}
