package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.HallInfoEntity;

/**
 * The banquet halls of a hotel detail, two to a row. A tap on the row (ll_root) or on its order
 * button (btn_order) goes to the item click listener with that view, so the screen tells them
 * apart by the view's id.
 */
public class HallAdapter extends BaseRecyclerAdapter2<HallInfoEntity, BaseViewHolder> {

    public HallAdapter() {
        super(R.layout.item_hotel_hall);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HallInfoEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        // "10-20桌", or the one bound that is given.
        String desk;
        if (!TextUtils.isEmpty(item.getDeskMin()) && !TextUtils.isEmpty(item.getDeskMax())) {
            desk = item.getDeskMin() + "-" + item.getDeskMax() + "桌";
        } else {
            desk = !TextUtils.isEmpty(item.getDeskMax()) ? item.getDeskMax() + "桌"
                    : TextUtils.isEmpty(item.getDeskMin()) ? "" : item.getDeskMin() + "桌";
        }
        helper.setText(R.id.tv_desk, desk);
        ImageLoader2.getInstance().displayImage(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.btn_order).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(HallAdapter.this, v, helper.getAdapterPosition());
            }
        });
    }
}
