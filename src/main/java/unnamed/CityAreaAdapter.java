/*
 * Lists city areas in a RecyclerView and highlights one selected row in red. The selected position
 * is shared state: each bind colours the name by comparing its row against it. A click on the
 * row's content layout updates that position, redraws every row, then reports the position and
 * item to the listener with an empty string as the third argument.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.CityAraeInfo;

import java.util.List;

public class CityAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CityAraeInfo> cities;
    private BizItemClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int selectedPosition = 0;

    public CityAreaAdapter(Context context, List<CityAraeInfo> cities, BizItemClickListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns a BaseViewHolder2 for every row.
        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        final CityAraeInfo city = cities.get(position);
        LinearLayout llContent = (LinearLayout) viewHolder.getView(R.id.ll_conent);
        TextView name = (TextView) viewHolder.getView(R.id.tv_name);
        name.setText(city.getName());
        if (position == selectedPosition) {
            name.setTextColor(context.getResources().getColor(R.color.main_red));
        } else {
            name.setTextColor(context.getResources().getColor(R.color.black));
        }

        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full refresh is needed so the previously highlighted row is rebound in black.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position, city, "");
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_hetel_item_layout, parent, false);

        // Sets 15dp, converted to pixels, as left padding and zeroes the other sides, replacing
        // whatever padding the layout declared.
        view.findViewById(R.id.tv_name).setPadding((int) DeviceUtils.dpToPx(context, 15), 0, 0, 0);
        return new BaseViewHolder2(context, view);
    }
}
