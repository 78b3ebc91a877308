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
 * A one-column drop-down list (region, sort): a tap checks the item alone and tells the listener,
 * which reads the checked item from the list.
 */
public class FilterMenuAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    public interface OnSelectedListener {
        void onSelected();
    }

    Context context;
    List<MenuItemEntity> items;
    OnSelectedListener onSelectedListener;

    public FilterMenuAdapter(Context context, List<MenuItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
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
            if (onSelectedListener != null) {
                onSelectedListener.onSelected();
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_select_menu, parent, false));
    }
}
