/*
 * Shows a list of gift names that arrive as a JSON string array in the "data" intent extra.
 * initView parses the extra into the items field. If there are entries, showList installs
 * GiftListAdapter, which reads items directly; otherwise the list is hidden and the empty text is
 * shown. The title's right button closes the screen with the slide_bottom_in/slide_bottom_out
 * animation pair.
 */
package com.torvara.android.view.ordergift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.DxlTitleView;

import java.util.List;

public class GiftListActivity extends BaseActivity {

	private TextView emptyText, nameText;
	private ListView listView;
	private DxlTitleView titleView;
	private String jsonData;
	private GiftListAdapter adapter;
	private List<String> items;
	
	private void setTitleListener() {
		// 标题的监听
		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

			@Override
			public void onRightButton2Click() {
			}

			@Override
			public void onRightButton1Click() {
				// 关闭
				finish();
				// The animation pair is applied right after finish so that it governs this closing
				// transition.
				overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
			}

			@Override
			public boolean handleBack() {
				return false;
			}

		});
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gift_list);
		
		titleView = (DxlTitleView)findViewById(R.id.title_view);
		
		emptyText = (TextView)findViewById(R.id.tv_gift_list);
		listView = (ListView)findViewById(R.id.lv_gift_list);
		nameText = (TextView)findViewById(R.id.tv_giftlist_name);
		
		jsonData = getIntent().getStringExtra("data");
		
		setTitleListener();
		// The two empty cases differ. With no extra at all, the name header is hidden. With a JSON
		// array that has no entries, the header stays visible above the empty text.
		if (!TextUtils.isEmpty(jsonData)) {
			items = JSON.parseArray(jsonData, String.class);
			if (items != null && items.size() > 0) {
				showList();
			} else {
				listView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.VISIBLE);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.GONE);
		}
		
	}

	private void showList() {
		nameText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		// The adapter is only created once items is known to be non-null and non-empty, so
		// getCount and getItem read a filled list.
		adapter = new GiftListAdapter();
		listView.setAdapter(adapter);
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		return "礼品单页面";
	}
	
	class GiftListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			// Rows are recycled. A new row is inflated only when no convertView is offered, and
			// its TextView is cached in the tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(GiftListActivity.this).inflate(
						R.layout.item_simple_string, null);
				holder = new ItemViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.tv_simple_string);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			
			String item = items.get(pos);

			// Numbering is 1-based; for example, position 0 holding "A" is shown as "1.A".
			holder.text.setText((pos + 1) + "." + item);

			return convertView;
		}

	}
	
	private static class ItemViewHolder {
		TextView text;
	}
}
