/*
 * Lists the coupons passed in by intent and returns the user's choice to a callback. The callback
 * is looked up in DiscountLayout's static callback map using an int extra as the key. The incoming
 * index marks the currently chosen coupon with a check mark, and only usable coupons respond to
 * taps. Choosing a coupon, or cancelling with index -1 and a null coupon, goes through
 * selectCoupon, which notifies the callback and closes the screen. A help entry opens a web page
 * with usage notes.
 */
package com.torvara.android.view.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.pay.UsableDiscount.CouponDiscount;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.widget.pay.DiscountLayout;

import java.util.ArrayList;

/**
 * 选择优惠券页面
 * 
 */
public class SelectCouponActivity extends BaseActivity implements OnClickListener{
	
	
	public interface SelectCouponCallback{
		void onCouponSelected(int index,CouponDiscount coupon);
	}
	
	
	/**
	 * May be null when no callback is registered under the key, including the default key -1.
	 * selectCoupon then just closes the screen.
	 */
	private SelectCouponCallback callback;
	
	private View useDescLayout;
	private View cancelCoupon;
	private ListView listView;
	private ArrayList<CouponDiscount> coupons = new ArrayList<CouponDiscount>();
	/**
	 * Position in coupons of the chosen coupon, or -1 for none; each row compares it to its own
	 * position.
	 */
	private int selectedIndex = -1;
	
	private CouponAdapter adapter;

	
	@Override
	public void initView(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_select_coupon_list);
		
		useDescLayout = findViewById(R.id.use_desc_layout);
		cancelCoupon = findViewById(R.id.cancel_coupon);
		listView = (ListView) findViewById(R.id.list_view);
		
		selectedIndex = getIntent().getIntExtra("key_coupon_index", -1);
		callback = DiscountLayout.selectCouponCallbackMap.get(getIntent().getIntExtra("key_callback_map_key", -1));
		ArrayList<CouponDiscount> couponList = (ArrayList<CouponDiscount>) getIntent().getSerializableExtra("key_coupon_list");
		// Without the list extra, the screen shows an empty list.
		if (couponList != null) coupons = couponList;
		
		useDescLayout.setOnClickListener(this);
		cancelCoupon.setOnClickListener(this);
		
		adapter = new CouponAdapter();
		listView.setAdapter(adapter);
		
	}

	private void selectCoupon(int index, CouponDiscount coupon) {
		// The callback receives the choice before the list is refreshed and the screen finishes.
		if (callback != null) callback.onCouponSelected(index, coupon);
		selectedIndex = index;
		adapter.notifyDataSetChanged();
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use_desc_layout:
			Intent intent = new Intent(this, BaseWebViewActivity.class);
			intent.putExtra("title", "使用说明");
			// Opens BaseWebViewActivity with a fixed title and a fixed help page address.
			intent.putExtra("url", "http://event.example/app/file/v280/CouponInfo");
			jumpActivity(intent);
			break;
		case R.id.cancel_coupon:
			// Cancelling reports index -1 with a null coupon, meaning no coupon is used.
			selectCoupon(-1, null);
			break;
		default:
			break;
		}
	}
	
	
	private class CouponAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CouponViewHolder holder;
			// Rows are recycled. A new row is inflated and its views cached in a holder stored as
			// its tag; a reused row gets its holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectCouponActivity.this).inflate(R.layout.select_coupon_item, null);
				holder = new CouponViewHolder();
				holder.container = convertView.findViewById(R.id.item_container);
				holder.couponValue = (TextView) convertView.findViewById(R.id.coupon_value);
				holder.offsetPrice = (TextView) convertView.findViewById(R.id.offset_price);
				holder.couponName = (TextView) convertView.findViewById(R.id.coupon_name);
				holder.serviceLimit = (TextView) convertView.findViewById(R.id.service_limit);
				holder.cityLimit = (TextView) convertView.findViewById(R.id.city_limit);
				holder.usableEnd = (TextView) convertView.findViewById(R.id.usable_end);
				holder.bottomLine = (ImageView) convertView.findViewById(R.id.bottom_line);
				holder.couponChoose = (ImageView) convertView.findViewById(R.id.coupon_choose);
				convertView.setTag(holder);
			}else {
				holder = (CouponViewHolder) convertView.getTag();
			}
			
			final CouponDiscount coupon = coupons.get(position);
			holder.serviceLimit.setText(coupon.getServiceLimit());
			holder.couponName.setText(coupon.getActivityName());
			holder.cityLimit.setText(coupon.getCityLimit());
			holder.usableEnd.setText(coupon.getUsableEnd());
			SpannableString s = new SpannableString(coupon.getCouponValue());
			// For coupon type "true" in any letter case, every character ends up at 24 dp.
			// Otherwise the first character is 14 dp and the rest 24 dp, so a three-character
			// value shows one small and two large characters. Values of one character or fewer get
			// no size spans.
			if ("true".equalsIgnoreCase(coupon.getCouponType())) {
				if (s.length() > 1) {
					s.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					s.setSpan(new AbsoluteSizeSpan(24, true), 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					s.setSpan(new AbsoluteSizeSpan(24, true), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {
				if (s.length() > 1) {
					s.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					s.setSpan(new AbsoluteSizeSpan(24, true), 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			holder.couponValue.setText(s);
			// Only usable coupons get a click listener and can show the check mark. The mark
			// appears on the row whose position equals selectedIndex.
			if (coupon.isFlag()) {
				if (selectedIndex == position) {
					holder.couponChoose.setVisibility(View.VISIBLE);
				} else {
					holder.couponChoose.setVisibility(View.GONE);
				}
				holder.couponValue.setTextColor(Color.parseColor("#ffffff"));
				holder.serviceLimit.setTextColor(Color.parseColor("#ffffff"));
				holder.couponName.setTextColor(Color.parseColor("#ffffff"));
				holder.cityLimit.setTextColor(Color.parseColor("#ffffff"));
				holder.usableEnd.setTextColor(Color.parseColor("#ffffff"));
				holder.container.setBackgroundResource(R.drawable.youhuiquan);
				holder.container.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selectCoupon(position, coupon);
					}
				});
			}else {
				// The listener is cleared because a recycled row may still hold one from a usable
				// coupon.
				holder.container.setOnClickListener(null);
				holder.couponChoose.setVisibility(View.GONE);
				holder.couponValue.setTextColor(Color.parseColor("#ffffff"));
				holder.couponName.setTextColor(Color.parseColor("#ffffff"));
				holder.serviceLimit.setTextColor(Color.parseColor("#ffffff"));
				holder.cityLimit.setTextColor(Color.parseColor("#ffffff"));
				holder.usableEnd.setTextColor(Color.parseColor("#ffffff"));
				holder.container.setBackgroundResource(R.drawable.bukeyong);
			}
			
			// The discount amount shows only for usable coupons of type "true". Otherwise it is
			// cleared and hidden, so recycled rows show no stale amount.
			if (coupon.isFlag() && "true".equalsIgnoreCase(coupon.getCouponType())) {
				holder.offsetPrice.setText("优惠¥" + coupon.getAmount());
				holder.offsetPrice.setVisibility(View.VISIBLE);
			}else {
				holder.offsetPrice.setText("");
				holder.offsetPrice.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Caches one row's views so findViewById runs only when a row is first inflated.
	 */
	private static class CouponViewHolder {
		private View container;
		private TextView couponValue;
		private TextView offsetPrice;
		private TextView couponName;
		private TextView serviceLimit;
		private TextView cityLimit;
		private TextView usableEnd;
		private ImageView bottomLine;
		private ImageView couponChoose;
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "使用优惠券页";
	}

}
