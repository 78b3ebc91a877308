/*
 * Lists the options of one choice as tag cells and keeps a single selected index. onBindViewHolder
 * marks the cell at selectedIndex with the selected state and red text. A tap moves selectedIndex
 * to the tapped cell, rebinds every cell and reports the index and option to the listener.
 * getSelectedItem reads the same index back, so a caller can ask for the current choice at any
 * time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.List;

/**
 * The options of one hotel filter condition (tables, price …) of which one is picked; the picked
 * option is marked and handed to the listener. A negative index means none is picked yet.
 */
public class ConditionAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    private Context context;
    /**
     * Index into items; a negative value, or one at or past the end, means nothing is selected.
     */
    private int selectedIndex;
    private List<HotelChildInfo> items;
    private BizItemClickListener onItemClickListener;

    public ConditionAdapter(Context context, int selectedIndex, List<HotelChildInfo> items, BizItemClickListener onItemClickListener) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The picked option; null when none is picked. */
    public HotelChildInfo getSelectedItem() {
        // The range check also covers an index left over from a longer list, e.g. index 5 after
        // the list shrank to 3 items gives null.
        if (items == null || selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        HotelChildInfo item = items.get(position);
        TextView textView = (TextView) holder.getView(R.id.tv_tag);
        textView.setText(item.getName());
        boolean selected = position == selectedIndex;
        textView.setSelected(selected);
        textView.setTextColor(Color.parseColor(selected ? "#FF003F" : "#222222"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the position captured at bind may be stale
            // after items move. NO_POSITION means the cell is no longer in the adapter, so the tap
            // is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = pos;
            // A full rebind is needed because two cells change: the old selected cell loses its
            // mark and the new one gains it.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                // The third argument is always an empty string here.
                onItemClickListener.onItemClick(selectedIndex, items.get(selectedIndex), "");
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_tag_grid, parent, false));
    }
}
