/*
 * Lists the order gifts passed in under "key_datas" so the user can pick a hotel. Tapping a row
 * with a non-null gift returns that gift to the caller under "data" with result code 1 and
 * finishes. Each row shows the hotel name and a date-plus-city line, with a divider under every
 * row except the last.
 */
package com.torvara.android.view.ordergift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.ordergift.OrderGift;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderGiftSelectHotelActivity extends BaseActivity {

	private ListView listView;
	private ArrayList<OrderGift> gifts;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.order_gift_select_hotel);

		listView = (ListView) findViewById(R.id.listview);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			gifts = (ArrayList<OrderGift>) bundle.getSerializable("key_datas");
			// A missing list becomes an empty list, so the adapter shows no rows.
			gifts = gifts == null ? new ArrayList<OrderGift>() : gifts;
		}

		SelectHotelAdapter adapter = new SelectHotelAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Null entries are shown blank and ignore taps. The intent only carries the result
				// back through setResult; its target class is never started from here.
				if (gifts.get(position) != null) {
					Intent intent = new Intent(OrderGiftSelectHotelActivity.this,
							OrderGiftDetailActivity.class);
					intent.putExtra("data", (Serializable) gifts.get(position));
					setResult(1, intent);
					finishActivity();
				}
			}
		});
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "选择酒店";
	}

	private class SelectHotelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelectHotelViewHolder holder = null;
			View view = convertView;
			if (view == null) {
				holder = new SelectHotelViewHolder();
				view = View.inflate(OrderGiftSelectHotelActivity.this,
						R.layout.order_gift_select_hotel_item, null);
				holder.nameText = (TextView) view.findViewById(R.id.name);
				holder.remarkText = (TextView) view.findViewById(R.id.remark);
				holder.divider = view.findViewById(R.id.divider);
				view.setTag(holder);
			} else {
				holder = (SelectHotelViewHolder) convertView.getTag();
			}
			OrderGift orderGift = gifts.get(position);
			// Null gifts render as blank text. Both text fields are set in every case, so a
			// recycled row shows no text from its previous gift.
			if (orderGift != null) {
				holder.nameText.setText(orderGift.getHotelName());
				StringBuffer sb = new StringBuffer();
				// Joins date and city with three spaces, so a date D and a city C give "D   C".
				sb.append(orderGift.getDate()).append("   ")
						.append(orderGift.getCity());
				holder.remarkText.setText(sb.toString());
			} else {
				holder.nameText.setText("");
				holder.remarkText.setText("");
			}

			// Only the last row hides its divider. With 3 gifts, positions 0 and 1 show it and
			// position 2 hides it.
			if (position < gifts.size() - 1) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
			return view;
		}
	}

	private class SelectHotelViewHolder {
		private TextView nameText;
		private TextView remarkText;
		private View divider;
	}

}
