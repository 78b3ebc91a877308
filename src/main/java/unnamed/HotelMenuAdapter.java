package unnamed;

import com.torvara.android.R;
import com.torvara.android.model.hotel.MenuInfoEntity;

/**
 * The banquet menus on the hotel detail page: each row shows a menu's name and its price per
 * table; a tap opens the menu.
 */
public class HotelMenuAdapter extends BaseRecyclerAdapter2<MenuInfoEntity, BaseViewHolder> {

	public HotelMenuAdapter() {
		super(R.layout.item_hotel_menu);
	}

	@Override
	protected void convert(BaseViewHolder helper, MenuInfoEntity item) {
		helper.setText(R.id.tv_name, item.getName());
		helper.setText(R.id.tv_price, "¥" + item.getPrice() + "/桌");
	}
}
