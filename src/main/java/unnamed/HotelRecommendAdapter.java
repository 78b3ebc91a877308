/*
 * Shows hotel recommendations as a vlayout delegate section laid out as a linear list. The type
 * string given at construction goes through typeToCode, which decides the layout and holder class
 * for every row. Data is replaced or appended and then fully refreshed, and each row is bound only
 * if its holder implements Bindable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.bin.home.HotelRemmItemInfo;

import java.util.List;

public class HotelRecommendAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String type = "";
    private List<HotelRemmItemInfo> hotels;

    public HotelRecommendAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * When no list is held yet, the caller's list itself is stored. Later appends then add into
     * that same list, so it must be mutable.
     */
    public void appendHotels(List<HotelRemmItemInfo> results) {
        if (hotels != null) {
            hotels.addAll(results);
        } else {
            hotels = results;
        }
        notifyDataSetChanged();
    }

    public void setHotels(List<HotelRemmItemInfo> hotels) {
        this.hotels = hotels;
        notifyDataSetChanged();

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        // Codes 1, 2 and 4 use the list-item layout with HotelRecommendHolder. Code 3 and anything
        // else use the recommendation layout with HotelRecommendViewHolder.
        String typeToCodes = typeToCode(type);
        switch (typeToCodes) {
            case "4":
            case "1":
            case "2":
                viewholder = new HotelRecommendHolder(View.inflate(context, R.layout.homew_maiy_list_layout, null), type, viewType);
                break;
            case "3":
                viewholder = new HotelRecommendViewHolder(View.inflate(context, R.layout.home_hotel_rem_layout, null), type, viewType);
                break;
            default:
                viewholder = new HotelRecommendViewHolder(View.inflate(context, R.layout.home_hotel_rem_layout, null), type, viewType);

        }

        return viewholder;
    }

    /**
     * Maps ceremony to 2, wedding to 1 and travel to 4; any other string gives 3. A null type
     * throws NullPointerException, because switching on a null String does.
     */
    public static String typeToCode(String type) {
        String typeStr = "3";
        switch (type) {
            case "ceremony":
                typeStr = "2";
                break;
            case "wedding":
                typeStr = "1";
                break;
            case "travel":
                typeStr = "4";
                break;
        }
        return typeStr;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. The holder therefore receives its position as
        // viewType, and recycled holders are never shared between positions.
        return position;
    }

    @Override
    public int getItemCount() {
        if (hotels == null) {
            return 0;
        }
        return hotels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that do not implement Bindable are left unbound.
        if (holder instanceof Bindable) {
            ((Bindable) holder).bind(hotels.get(position));
        }
    }
}
