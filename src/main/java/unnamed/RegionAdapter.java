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
 * The region column of the banquet region filter: a tap marks the region and hands it to the
 * listener, which then shows its trading areas.
 */
public class RegionAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    public interface OnSelectListener {
        void onSelect(MenuItemEntity region);
    }

    Context context;
    List<MenuItemEntity> items;
    OnSelectListener onSelectListener;

    public RegionAdapter(Context context, List<MenuItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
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
        holder.itemView.setBackgroundColor(item.isCheck() ? Color.WHITE : Color.parseColor("#F5F5F5"));
        holder.itemView.setOnClickListener(view -> {
            for (MenuItemEntity other : items) {
                other.setCheck(false);
            }
            item.setCheck(true);
            notifyDataSetChanged();
            if (onSelectListener != null) {
                onSelectListener.onSelect(item);
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_select_menu, parent, false));
    }
}
