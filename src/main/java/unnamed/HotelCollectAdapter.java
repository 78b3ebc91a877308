/*
 * Feeds a vlayout DelegateAdapter with one row per collected hotel. onCreateLayoutHelper gives a
 * plain linear section, and onCreateViewHolder inflates the shared hotel-list row.
 * onBindViewHolder fills that row from the hotel at the position and wires a tap to the hotel's
 * detail screen.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.model.collect.HotelEntity;

import java.util.List;

/**
 * The collected hotels, one row each in a vlayout linear section (the row of the hotel list); a
 * tap opens the hotel.
 */
public class HotelCollectAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private final Context context;
    /**
     * The caller's list is held as given, not copied; a null list yields zero rows through
     * getItemCount.
     */
    private final List<HotelEntity> items;

    public HotelCollectAdapter(Context context, List<HotelEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_hotel_list_new, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        final HotelEntity hotel = items.get(position);
        holder.setText(R.id.tv_name, hotel.getName());
        // Class and table limit share one line: clazz "A" with deskMax 30 gives "A | 最多30桌".
        holder.setText(R.id.tv_count, hotel.getClazz() + " | 最多" + hotel.getDeskMax() + "桌");
        holder.setText(R.id.tv_city, hotel.getRegion());
        holder.setText(R.id.tv_price, hotel.getPriceMin());
        // Tags, activity strip and VR badge of the shared row layout are hidden on every bind,
        // since this adapter binds nothing into them and recycled rows must not keep them.
        holder.setVisible(R.id.ll_tags, false);
        holder.setVisible(R.id.ll_activity, false);
        holder.setVisible(R.id.iv_vr, false);
        ImageLoader2.getInstance().displayImage(hotel.getCover(), (ImageView) holder.findView(R.id.iv_cover));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id becomes a string by concatenation with an empty string, because
                // launchWithHotelId takes a string.
                HotelDetailActivity.launchWithHotelId(context, hotel.getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
