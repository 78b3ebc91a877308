package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.plan.MenuItemEntity;

import java.util.List;

/**
 * A one-column list of which one item is checked (a trading area, a region, a sort). A tap checks
 * the item alone and then tells the listener, which reads the checked item from getItems().
 */
public class TradingAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    public interface OnSelectListener {
        void onSelect();
    }

    Context context;
    List<MenuItemEntity> items;
    OnSelectListener onSelectListener;

    public TradingAdapter(Context context, List<MenuItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public List<MenuItemEntity> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        final MenuItemEntity item = items.get(position);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.getName());
        tvName.setTextColor(Color.parseColor(item.isCheck() ? "#FF003F" : "#222222"));
        holder.itemView.setOnClickListener(view -> {
            for (MenuItemEntity other : items) {
                other.setCheck(false);
            }
            item.setCheck(true);
            notifyDataSetChanged();
            if (onSelectListener != null) {
                onSelectListener.onSelect();
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_select_menu, parent, false));
    }
}
