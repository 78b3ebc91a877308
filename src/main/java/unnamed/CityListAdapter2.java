/*
 * Shows a list of CityBaseInfo items in a RecyclerView and picks one of three layouts for each row
 * from the city's mType string. getItemViewType maps the type to 1, 2 or 3, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder hands the city at that position to any holder
 * that implements Bindable. Every holder the adapter creates gets the same context and click
 * listener.
 */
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
     * Swaps the list reference and redraws every row. The list passed in is kept as is, so later
     * edits to it need another notify call.
     */
    public void setCities(List<CityBaseInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return null == cities ? 0 : cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Bindable) {
            ((Bindable) holder).bind(cities.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeStr) {
        // 视图类型即城市类型，按该类型选择布局
        switch (typeStr) {
            case 2:
                return new CityViewHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.view_city_hot_item_layout, parent, false));
            case 3:
                return new CityListHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.view_city_list_layout, parent, false));
            case 1:
            default:
                return new CityHeadHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.view_city_head_layout, parent, false));
        }
    }

    /**
     * The view type follows the city's type, so a reused holder always matches its layout.
     * onCreateViewHolder depends on this to choose the layout.
     */
    @Override
    public int getItemViewType(int position) {
        String type = cities.get(position).getmType();
        if ("2".equals(type)) {
            return 2;
        }
        if ("3".equals(type)) {
            return 3;
        }
        // Any other value, including null, falls back to type 1; for example, mType "5" gets the
        // head layout.
        return 1;
    }

}
