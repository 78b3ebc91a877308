package unnamed;

import android.widget.ImageView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.HotelImageSectionEntity;

import java.util.List;

/**
 * The hotel's pictures grouped by category: a header row with the category's name, then its
 * pictures (the grid lets headers span both columns).
 */
public class ImageSectionAdapter extends BaseRecyclerAdapter2<HotelImageSectionEntity, BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_IMAGE = 2;

    public ImageSectionAdapter(List<HotelImageSectionEntity> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).isHeader ? TYPE_HEADER : TYPE_IMAGE;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == TYPE_HEADER ? R.layout.item_image_section_header : R.layout.item_image_section_image;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelImageSectionEntity item) {
        if (item.isHeader) {
            helper.setText(R.id.tv_header, item.header);
        } else {
            ImageLoader2.getInstance().displayImage(item.t.getImg(), (ImageView) helper.getView(R.id.iv_image));
        }
    }
}
