/*
 * Shows wedding case entities in a RecyclerView, handing each holder its entity, the list size,
 * its position and three display flags. Taps and long presses on a row are forwarded to optional
 * listeners with the position captured at bind time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingCaseEntity;

import java.util.List;

public class WeddingCaseAdapter extends RecyclerView.Adapter<WeddingCaseViewHolder> {

    private Context context;

    private List<WeddingCaseEntity> entities;

    /**
     * Badges show by default; setShowBadge applies only to rows bound afterwards, since the setter
     * does not notify the adapter.
     */
    private boolean showBadge = true;
    private boolean showTag = false;
    private boolean highlighted;


    public WeddingCaseAdapter(Context context, List<WeddingCaseEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(WeddingCaseViewHolder holder, int position) {
        WeddingCaseEntity entity = entities.get(position);
        // The flags are set on every bind, so a recycled holder always gets the adapter's current
        // values.
        holder.setHighlighted(highlighted);
        holder.setShowTag(showTag);
        holder.setShowBadge(showBadge);
        holder.bind(context, entity, entities.size(), position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemClick(v, position);
                }
                // Returning false does not consume the long press, so the view's normal touch
                // handling goes on.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given at construction must not be null, since its size is read directly.
        return entities.size();
    }

    @Override
    public WeddingCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while binding uses the context passed to the
        // constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_wedding_case_list_layout, parent, false);

        return new WeddingCaseViewHolder(view);
    }

    private ItemClickListener2 itemClickListener;
    private ItemClickListener2 itemLongClickListener;

    public void setClickListener(ItemClickListener2 clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
