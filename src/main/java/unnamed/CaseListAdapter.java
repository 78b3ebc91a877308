/*
 * Delegates view creation, binding and counting to a WeddingAlbumAdapter built over the same list,
 * then lays the cards out as a two-column staggered grid. After the card is bound, its click is
 * replaced so that a tap opens WeddingPlanCaseActivity with the album's id and this adapter's
 * type.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;

import java.util.List;

/**
 * A shop's cases as a two-column section of album cards (the cards of WeddingAlbumAdapter). A tap
 * opens the case as a case of the given type.
 */
public class CaseListAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private final List<AlbumInfo> items;
    private final String type;
    private final WeddingAlbumAdapter cards;

    public CaseListAdapter(Context context, List<AlbumInfo> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
        // The card adapter shares the same list, so a position means the same album in both
        // adapters.
        this.cards = new WeddingAlbumAdapter(context, items);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The staggered grid lets cards of different heights pack into two columns without lining
        // up row by row.
        return new StaggeredGridLayoutHelper(2);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return cards.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        cards.onBindViewHolder(holder, position);
        final AlbumInfo album = items.get(position);
        // The listener is set after the card is bound, so it replaces any click the card binding
        // placed on itemView; each bind captures that position's album anew.
        holder.itemView.setOnClickListener(view -> WeddingPlanCaseActivity.launch(context, album.getAlbumId(), type));
    }

    @Override
    public int getItemCount() {
        // The count comes from the card adapter, so it agrees with what the card adapter binds.
        return cards.getItemCount();
    }
}
