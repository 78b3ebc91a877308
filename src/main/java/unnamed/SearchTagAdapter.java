/*
 * Shows tags in a RecyclerView with a single picked position held in the adapter. A tap on a row
 * moves that position and redraws every row, and getSelectedTag reads the position back for the
 * caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;

import java.util.List;

/**
 * A grid of search tags (hotel class, tables, price) of which one is picked; the first tag is
 * picked until the user taps another.
 */
public class SearchTagAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    private Context context;
    private List<SearchTag> tags;
    /**
     * Starts at 0, so the first tag counts as picked before any tap. It is a position, not a tag,
     * so it is not adjusted when the list changes.
     */
    private int selectedPosition = 0;

    public SearchTagAdapter(Context context, List<SearchTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    /** The picked tag; null when there are no tags. */
    public SearchTag getSelectedTag() {
        // The range check covers a missing, empty or shortened list.
        if (tags == null || selectedPosition < 0 || selectedPosition >= tags.size()) {
            return null;
        }
        return tags.get(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        SearchTag tag = tags.get(position);
        TextView tagView = (TextView) holder.getView(R.id.tv_tag);
        tagView.setText(tag.getName());
        boolean selected = position == selectedPosition;
        tagView.setSelected(selected);
        tagView.setTextColor(Color.parseColor(selected ? "#FF003F" : "#222222"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the holder may have been rebound since it
            // was bound here. NO_POSITION means the row is being removed or laid out, so the tap
            // is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            notifyDataSetChanged();
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_tag_grid, parent, false));
    }
}
