/*
 * Shows one wedding hall in full, picked from the hall list in the shared cache entry under tag
 * "22" by the position HallActivity puts in the intent. initView sets the layout and reads the
 * title view and the cache. bindViews must run before bindHall, which writes into the views it
 * looks up. Nothing is fetched here, so the screen shows only what the cache already holds.
 */
package com.torvara.android.view.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.util.ImageUrls;
import com.torvara.android.widget.DxlTitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HallDetailActivity extends BaseActivity {
	private TextView deskCountView;
	private TextView heightView;
	private TextView introductionView;
	private TextView remarkView;
	private TextView minConsumptionView;
	private TextView shapeView;
	private TextView areaView;

	private DxlTitleView titleView;
	private ImageView hallImage;
	private HotelDetailCacheBean hotelCache;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 获取显示控件
	 */
	private void bindViews() {
		hallImage = (ImageView) this.findViewById(R.id.hall_image);
		deskCountView = (TextView) this.findViewById(R.id.deskCount);
		heightView = (TextView) this.findViewById(R.id.height);
		introductionView = (TextView) this.findViewById(R.id.introduction);
		remarkView = (TextView) this.findViewById(R.id.remark);

		shapeView = (TextView) this.findViewById(R.id.shape);
		areaView = (TextView) this.findViewById(R.id.area);

		minConsumptionView = (TextView) this.findViewById(R.id.min_consumption);
	}

	/**
	 * 绑定数据
	 */
	private void bindHall() {
		Intent intent = getIntent();
		// A missing extra falls back to the first hall; the key matches the spelling HallActivity
		// writes.
		int postion = intent.getIntExtra("postion", 0);
		List<Hall> halls = hotelCache.getHalls();
		Hall hall = null;
		// A null or empty list leaves hall null and the views unfilled; a non-empty list is
		// indexed directly by the passed position.
		if (halls != null && halls.size() > 0)
			hall = halls.get(postion);
		if (hall != null) {
			titleView.setTitle(hall.getName());
			String height = hall.getHeight();
			if (TextUtils.isEmpty(height)) {
				height = "暂无数据";
			} else {
				height += "m";
			}
			heightView.setText("层高:" + height);

			String maxDeskCount = hall.getMaxDeskCount();
			if (!TextUtils.isEmpty(maxDeskCount)) {
				maxDeskCount += "桌";
			} else {
				maxDeskCount = "暂无数据";
			}
			deskCountView.setText("桌数:" + maxDeskCount);

			String min_consumption = hall.getMinPay();
			String shape = hall.getShape();
			String area = hall.getArea();

			// A "0" area or min pay is shown as blank here instead of switching layout as the list
			// row does; e.g. area "0" gives "面积: ㎡", and min pay "800" gives "最低消费:800元/席".
			areaView.setText("面积: " + (area.equals("0") ? "" : area) + "㎡");
			shapeView.setText("形状: " + (shape.equals("") ? "" : shape));

			// INVISIBLE keeps the view's space in the layout; the introduction text goes to
			// remarkView instead.
			introductionView.setVisibility(View.INVISIBLE);

			min_consumption = "最低消费:" + (min_consumption.equals("0") ? "" : min_consumption) + "元/席";
			minConsumptionView.setText(min_consumption);

			String remark = hall.getnIntroduction();
			if (TextUtils.isEmpty(remark)) {
				// With no introduction, a no-summary placeholder is shown rather than an empty
				// field.
				remark = "暂无简介";
			}
			remarkView.setText(remark);
			String imageUrl = ImageUrls.buildHotelImageUrl(ImageUrls.ImageSize2.medium2, hall.getImageUrl());
			imageLoader.displayImage(imageUrl, hallImage, options);
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.halldetail_layout);
		titleView = (DxlTitleView) findViewById(R.id.titleView);
		hotelCache = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
		bindViews();
		bindHall();
	}

	@Override
	public String initAnalyticsScreenName() {
		return "酒店宴会厅详细页";
	}

}
