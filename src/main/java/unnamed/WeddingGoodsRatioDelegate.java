/*
 * Adapter delegate for wedding goods whose cid is not "9"; after the base binding, it sets the
 * image container's ratio to 0.67.
 */
package unnamed;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingGoodsEntity;
import com.torvara.android.baihe.customview.RatioRelativeLayout;

public final class WeddingGoodsRatioDelegate extends AdapterDelegate {
    @Override
    public void bindViewHolder(CommonViewHolder viewHolder, WeddingGoodsEntity item, int position) {
        super.bindViewHolder(viewHolder, item, position);
        final RatioRelativeLayout layout =
                null == viewHolder ? null : (RatioRelativeLayout) viewHolder.findView(R.id.layout_img_container);
        if (null != layout) {
            layout.setRatio(0.67f);
        }
    }

    @Override
    public boolean isSupported(WeddingGoodsEntity data, int position) {
        // A null item is compared as a null cid.
        return !Preconditions.isEqual("9", null == data ? null : data.cid);
    }
}
