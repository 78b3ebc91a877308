/*
 * Shows one section of the city picker as rows of centred city names, built in code with no layout
 * file. The adapter keeps its own copy of the cities, and updateData replaces that copy. A tap
 * hands the row's current position and its CityInfo to the listener set through setListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.bin.home.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of cities of one section of the city picker; a tap reports the city (position, CityInfo).
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This is the adapter's own list, so later changes to the caller's list do not show until
     * updateData is called.
     */
    private final List<CityInfo> cities = new ArrayList<>();
    private BizItemClickListener listener;

    public CityAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        updateData(cities);
    }

    public void setListener(BizItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given cities, so null simply empties the grid. It then redraws every row.
     */
    public void updateData(List<CityInfo> data) {
        cities.clear();
        if (data != null) {
            cities.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#222222"));
        // 10dp of vertical padding, converted to pixels for the screen's density.
        int padding = DensityUtil2.dip2px(context, 10);
        textView.setPadding(0, padding, 0, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CityInfo city = cities.get(position);
        ((TextView) holder.itemView).setText(city.getNameCn());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so it reflects later changes and can
                    // be RecyclerView.NO_POSITION (-1) while the row is being removed. The third
                    // argument is always null.
                    listener.onItemClick(holder.getAdapterPosition(), city, null);
                }
            }
        });
    }
}
