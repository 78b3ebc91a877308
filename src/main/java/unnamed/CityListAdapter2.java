package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.home.CityBaseInfo;

import java.util.List;

public class CityListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CityBaseInfo> cities;
    private Context context;//上下文
    private BizItemClickListener listener;

    public CityListAdapter2(Context context, List<CityBaseInfo> cities, BizItemClickListener itemClickListener) {
        this.cities = cities;
        this.context = context;
        this.listener = itemClickListener;
    }

    public List<CityBaseInfo> getCities() {
        return cities;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setCities(List<CityBaseInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return null == cities ? 0 : cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that do not implement Bindable are left unbound.
        if (holder instanceof Bindable) {
            ((Bindable) holder).bind(cities.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeStr) {
        // 视图类型即位置，按该位置城市的类型选择布局
        switch (cities.get(typeStr).getmType()) {
            case "2":
                return new CityViewHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.view_city_hot_item_layout, parent, false));
            case "3":
                return new CityListHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.view_city_list_layout, parent, false));
            case "1":
            default:
                return new CityHeadHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.view_city_head_layout, parent, false));
        }
    }

    /**
     * Each position is its own view type, so holders are never reused across positions.
     * onCreateViewHolder depends on this to find the city.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
