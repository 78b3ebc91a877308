package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingGoodsEntity;

/**
 * The goods cell of a package page's recommendations (item_wedding_goods_cell): the picture, the
 * title and the price. It takes every item; a delegate added before it (WeddingGoodsRatioDelegate)
 * takes the items it supports first, and may shape the cell further after bindViewHolder.
 */
public class AdapterDelegate implements ItemViewDelegate<WeddingGoodsEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_wedding_goods_cell;
    }

    @Override
    public boolean isForViewType(WeddingGoodsEntity item, int position) {
        return isSupported(item, position);
    }

    @Override
    public void convert(CommonViewHolder holder, WeddingGoodsEntity item, int position) {
        bindViewHolder(holder, item, position);
    }

    public boolean isSupported(WeddingGoodsEntity data, int position) {
        return true;
    }

    public void bindViewHolder(CommonViewHolder viewHolder, WeddingGoodsEntity item, int position) {
        if (viewHolder == null || item == null) {
            return;
        }
        ImageView cover = viewHolder.findView(R.id.iv_cover);
        ImageLoader2.getInstance().displayImage(TextUtils.isEmpty(item.picUrl) ? item.cover : item.picUrl, cover);
        TextView title = viewHolder.findView(R.id.tv_title);
        title.setText(item.title);
        TextView price = viewHolder.findView(R.id.tv_price);
        price.setText(TextUtils.isEmpty(item.price) ? "" : "\u00a5" + item.price);
    }
}
