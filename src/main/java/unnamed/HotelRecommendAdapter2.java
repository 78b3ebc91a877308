/*
 * Feeds hotel recommendation items into a vlayout DelegateAdapter section laid out as a single
 * linear list. The type string given at construction is mapped by styleToType to a category code,
 * and that code picks the view holder class and layout for every row. Each holder receives the raw
 * type and its row position as view type. Binding hands the item to the holder only when the
 * holder implements Bindable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.bin.home.HotelRemmItemInfo;

import java.util.List;

public class HotelRecommendAdapter2 extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HotelRemmItemInfo> items;

    private String type = "";


    public HotelRecommendAdapter2(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void appendItems(List<HotelRemmItemInfo> items) {
        // When a list is already held, the new items are added into that same list object, so the
        // list first passed in is modified; otherwise the passed list is adopted as it is.
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    public void setItems(List<HotelRemmItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so onCreateViewHolder receives
        // the position as viewType and a holder is only recycled for the same position.
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Bindable) {
            ((Bindable) holder).bind(items.get(position));
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();

    }

    //1、婚宴   2、喜事馆   3、 其他   ，4、旅拍
    public static String styleToType(String style) {
        String type = "3";
        // Switching on a null style throws NullPointerException. Example: "travel" maps to "4",
        // while any unlisted value such as "hotel" falls through to "3".
        switch (style) {
            case "wedding":
                type = "1";
                break;
            case "ceremony":
                type = "2";
                break;
            case "travel":
                type = "4";
                break;
            default:
                type = "3";
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        String cateType = styleToType(type);
        // Codes 1, 2 and 4 share the list-item layout and holder; code 3 uses the recommendation
        // layout. styleToType only returns codes 1 to 4, so the default branch repeats case 3.
        switch (cateType) {
            case "1":
            case "2":
            case "4":
                return new HotelItemViewHolder(View.inflate(context, R.layout.new_homew_maiy_list_layout, null), type, viewType);
            case "3":
                return new HotelRecommendViewHolder(View.inflate(context, R.layout.new_home_hotel_rem_layout, null), type, viewType);
            default:
                return new HotelRecommendViewHolder(View.inflate(context, R.layout.new_home_hotel_rem_layout, null), type, viewType);

        }
    }

}
