/*
 * Shows the wedding halls of the hotel held in the shared view cache under tag "22" as a
 * pull-to-refresh list. initView wires up the views, reads the hotel id from that cache entry and
 * starts loadHalls. The request's success handler stops the refresh spinner and calls showHalls,
 * which builds a new HallListAdapter from the cache's hall list rather than from the callback
 * argument. Swiping down repeats the same request through onRefresh. Tapping a row opens
 * HallDetailActivity with only the row position, so the detail screen must find the same list in
 * the same cache entry at that index.
 */
package com.torvara.android.view.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.util.ImageUrls;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.RequestError;

public class HallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Starts empty and is filled from the cache before the first request; it is the only value
	 * besides the handler that is passed to getHotelHalls.
	 */
	private String hotelId = "";
	private HotelDetailCacheBean hotelCache;
	private ListView hallListView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DxlLoadingLayout loadingLayout;
	/**
	 * A project widget that shares its simple name with the imported androidx type, so the fully
	 * qualified name keeps the two apart; this activity is its refresh listener.
	 */
	com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefreshLayout = null;

	private boolean loading;
	private HallListAdapter adapter;

	/**
	 * 加载酒店id
	 */
	private void loadHotelId() {
		hotelId = hotelCache.getHotelId();
	}

	/**
	 * 加载婚宴厅列表
	 */
	private void loadHalls() {
		try {
			// The progress state is shown first, and the same layout is also registered on the
			// request config; the failure handler later switches it to the load-fail state.
			loadingLayout.showProgress();
			HotelApiHelper apiHelper = new HotelApiHelper(new ApiRequest2.RequestConfig().addLoadingLayouts(
					loadingLayout).build());
			apiHelper.getHotelHalls(new BusinessHandler(this) {

				@Override
				public void onFailure(RequestError error) {
					// Both outcomes clear the refresh spinner, because a pull-to-refresh reload
					// ends in one of these handlers too; otherwise the spinner would keep turning.
					swipeRefreshLayout.setRefreshing(false);
					loadingLayout.showErrorLoadFail();
				}

				@Override
				public void onSuccess(Object obj) {
					loading = false;
					swipeRefreshLayout.setRefreshing(false);
					// The success argument is ignored, so the cached hall list must already hold
					// this hotel's halls when this runs.
					showHalls();
				}
			}, hotelId);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 展示婚宴厅
	 */
	private void showHalls() {
		// A fresh adapter replaces the old one each time, so a refresh re-renders the whole list
		// from the current cache contents.
		adapter = new HallListAdapter(hotelCache.getHalls(), this);
		hallListView.setAdapter(adapter);
	}

	/**
	 * 婚宴厅列表点击事件
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(HallActivity.this, HallDetailActivity.class);
			// The key is spelled "postion", and HallDetailActivity reads the same spelling; the
			// row position is used there as the index into the cached hall list.
			intent.putExtra("postion", position);
			jumpActivity(intent);
		}
	};

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.hall_listview);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		loadingLayout.bringToFront();
		swipeRefreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(this);

		hallListView = (ListView) findViewById(R.id.hallListView);
		hallListView.setOnItemClickListener(onItemClickListener);
		DxlTitleView titleView = (DxlTitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.wedding_hall);
		// The cache must be read before loadHotelId, which dereferences it, and before loadHalls,
		// which sends the id it loads.
		hotelCache = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
		loadHotelId();
		loadHalls();
	}

	/**
	 * 内部类-酒店婚宴厅列表适配器
	 */
	class HallListAdapter extends BaseAdapter {
		private List<Hall> halls;
		private Context context;

		public HallListAdapter(List<Hall> halls, Context context) {
			this.halls = halls;
			this.context = context;
		}

		@Override
		public int getCount() {
			return halls.size();
		}

		@Override
		public Object getItem(int position) {
			return halls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HallItemViewHolder holder;
			View v;
			// View-holder reuse: a new row is inflated and its child views are looked up once and
			// stored in the tag; a recycled row gets its holder back from the tag.
			if (convertView == null) {
				holder = new HallItemViewHolder();
				v = LayoutInflater.from(this.context).inflate(R.layout.hall_list_item, null);
				holder.imageView = (ImageView) v.findViewById(R.id.hall_image);
				holder.nameView = (TextView) v.findViewById(R.id.hallName);
				holder.deskCountView = (TextView) v.findViewById(R.id.deskCount);
				holder.heightView = (TextView) v.findViewById(R.id.height);
				holder.introductionView = (TextView) v.findViewById(R.id.introduction);
				holder.minConsumptionView = (TextView) v.findViewById(R.id.min_consumption);
				v.setTag(holder);
			} else {
				holder = (HallItemViewHolder) convertView.getTag();
				v = convertView;
			}
			Hall hall = halls.get(position);
			if (hall != null) {
				holder.nameView.setText(hall.getName());
				String deskHeight = hall.getHeight();
				// An empty height shows the no-data text, and any other value gets a metre suffix,
				// so "3.5" becomes "层高:3.5m"; the desk count below follows the same rule with a
				// table suffix.
				if (TextUtils.isEmpty(deskHeight)) {
					deskHeight = "暂无数据";
				} else {
					deskHeight += "m";
				}
				holder.heightView.setText("层高:" + deskHeight);

				String deskNum = hall.getMaxDeskCount();
				if (!TextUtils.isEmpty(deskNum)) {
					deskNum += "桌";
				} else {
					deskNum = "暂无数据";
				}
				holder.deskCountView.setText("桌数:" + deskNum);

				String min_consumption = hall.getMinPay();
				String shape = hall.getShape();
				String area = hall.getArea();
				// The row shows the introduction only when min pay is "0" or empty, shape is
				// empty, and area is "0" or empty; commas become two tabs and the price line is
				// cleared. Any real value takes the other branch; e.g. area "200", an empty shape
				// and min pay "0" give "面积:200㎡ 形状:" and "最低消费:0元/席".
				if ((min_consumption.equals("0") || min_consumption.equals("")) && (shape.equals("")) && ((area.equals("0") || area.equals("")))) {
					String introduction = hall.getnIntroduction();
					introduction = introduction.replace(",", "\t\t");
					holder.minConsumptionView.setText("");
					if (!TextUtils.isEmpty(introduction))
						holder.introductionView.setText(introduction);
					else
						holder.introductionView.setText("");
				} else {
					String area_shape;
					area_shape = "面积:" + area + "㎡" + "\t" + "\t形状:" + shape;
					holder.introductionView.setText(area_shape);
					min_consumption = "最低消费:" + min_consumption + "元/席";
					holder.minConsumptionView.setText(min_consumption);
				}

				// The list row requests the medium image size, while the detail screen builds its
				// URL with medium2.
				String url1 = ImageUrls.buildHotelImageUrl(ImageUrls.ImageSize2.medium, hall.getImageUrl());

				imageLoader.displayImage(url1, holder.imageView, options);
			}
			return v;
		}

	}

	/**
	 * 内部类-婚宴厅列表项显示控件
	 */
	class HallItemViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView deskCountView;
		TextView heightView;
		TextView introductionView;
		TextView minConsumptionView;
	}

	@Override
	public void onRefresh() {
		loadHalls(); // 刷新界面的时候从服务器拉取数据
	}

	@Override
	public String initAnalyticsScreenName() {
		return "酒店宴会厅";
	}

}
