/*
 * Binds one tab label per MenuInfo and keeps the marked tab as a position in selected, which
 * starts at 0 so the first tab is marked before any tap. A tap moves the mark, rebinds all tabs,
 * then tells the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.MenuInfo;

import java.util.List;

/**
 * A row of tabs, one per banquet menu; the tapped tab is marked and its MenuInfo handed to the
 * listener.
 */
public class MenuTabAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    private Context context;
    private List<MenuInfo> menus;
    private int selected;
    private BizItemClickListener listener;

    public MenuTabAdapter(Context context, List<MenuInfo> menus) {
        this.context = context;
        this.menus = menus;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // All rows are rebound so the previously marked tab loses its colour and selected state.
        notifyDataSetChanged();
    }

    public void setListener(BizItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        TextView tab = (TextView) holder.getView(R.id.tv_tag);
        tab.setText(menus.get(position).getName());
        boolean checked = position == selected;
        tab.setSelected(checked);
        tab.setTextColor(Color.parseColor(checked ? "#FF003F" : "#222222"));
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position is read at tap time rather than the bound position,
            // which may have shifted since binding.
            setSelected(holder.getAdapterPosition());
            if (listener != null) {
                // The listener gets the new index and its MenuInfo; the third argument is always
                // empty.
                listener.onItemClick(selected, menus.get(selected), "");
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_tag_grid, parent, false));
    }
}
