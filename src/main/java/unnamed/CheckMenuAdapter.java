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
 * A one-column list of which one item is checked (a region, a trading area, a sort): a tap checks
 * the item alone and then calls onChecked, where each subclass tells its own listener.
 */
public abstract class CheckMenuAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    Context context;
    List<MenuItemEntity> items;

    protected CheckMenuAdapter(Context context, List<MenuItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * After a tap checked the item.
     */
    protected abstract void onChecked(MenuItemEntity item);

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
            onChecked(item);
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_select_menu, parent, false));
    }
}
