/*
 * Binds recommended-dish items into item_hotel_detail_meal rows, each showing a name and a cover
 * image loaded with rounded corners and a fallback image.
 */
package unnamed;

import android.widget.ImageView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.RecDishesEntity;

/**
 * Adapter for the recommended dishes shown on the hotel detail page.
 */
public class HotelMealAdapter extends BaseRecyclerAdapter2<RecDishesEntity, BaseViewHolder> {

	public HotelMealAdapter() {
		super(R.layout.item_hotel_detail_meal);
	}

	@Override
	protected void convert(BaseViewHolder helper, RecDishesEntity item) {
		// The divider shows only on the row at adapter position 0.
		helper.setVisible(R.id.v_divider,
				helper.getAdapterPosition() == 0);
		helper.setText(R.id.tv_name, item.getName());

		ImageView img = (ImageView) helper.getView(R.id.iv_cover);
		ImageLoader2.getInstance().displayImage(
				item.getImg(),
				img,
				new ImageOptions().radius(DensityUtil2.dp2px(context, 10.0F))
						.placeholder(R.mipmap.list_defult_image)
						.error(R.mipmap.list_defult_image));
		// Registers the cover image for the adapter's child click handling.
		helper.addOnClickListener(R.id.iv_cover);
	}
}
