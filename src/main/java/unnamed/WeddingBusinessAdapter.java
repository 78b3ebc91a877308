/*
 * Binds a list of WeddingBizModel entries into business rows, reusing row views through ViewHolder
 * tags. Each getView call rebuilds the row's dynamic parts: cover image, price, remark, coupon
 * rows, rating, counts, level badge and small coupon badges. It then narrows the title so the
 * badges fit. Containers are cleared before they are refilled because a recycled row still holds
 * the previous item's children. setItems only swaps the list reference, so the list view reflects
 * it after notifyDataSetChanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.util.ImageUrls;
import com.torvara.android.widget.DxlImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class WeddingBusinessAdapter extends BaseAdapter {

	/**
	 * Must be non-null, since getCount and getItem read it directly.
	 */
	private ArrayList<WeddingBizModel> items;

	private BaseActivity activity;
	/**
	 * Badge flags kept as fields and recomputed in getView for the row being bound.
	 */
	private boolean hasOtherCoupon;
	private boolean hasDiscountGift;

	public WeddingBusinessAdapter(ArrayList<WeddingBizModel> items, BaseActivity activity1) {
		this.items = items;
		this.activity = activity1;
	}

	public void setItems(ArrayList<WeddingBizModel> items) {
		this.items = items;
	}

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
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and cached in the tag; recycled rows reuse
		// them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.business_list_item_new, null);
			holder.image = (DxlImageLayout) convertView.findViewById(R.id.image);
			holder.recommendView = convertView.findViewById(R.id.iv_recommend);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			TextView fanxianMoney = (TextView) convertView.findViewById(R.id.fanxian_money);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.icon_layout);
			holder.reviewCount = (TextView) convertView.findViewById(R.id.tv_review_count);
			holder.goodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
			holder.albumCount = (TextView) convertView.findViewById(R.id.tv_album_count);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.couponListLayout = (LinearLayout) convertView.findViewById(R.id.coupon_list_layout);
			holder.lijuanLayout = (LinearLayout) convertView.findViewById(R.id.icon_lijuan_layout);
			holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.ll_coupon_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The goods cover must be non-null, because startsWith is called on it.
		WeddingBizModel wbModel = items.get(position);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_load_m)
				.showImageForEmptyUri(R.drawable.image_load_m).showImageOnFail(R.drawable.image_load_m)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

		builder.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// A value starting with "http" is loaded as is; anything else is treated as a path and
		// expanded to a small wedding image URL.
		if (wbModel.getGoods_cover().startsWith("http")) {
			holder.image.displayImage(wbModel.getGoods_cover());
		} else {
			holder.image.displayImage(ImageUrls.buildImageUrl(ImageUrls.ImageSize2.small, ImageUrls.ImageCategory.wedding,
					wbModel.getGoods_cover()));
		}

		holder.title.setText(wbModel.getName());

		// For example a minimum price of 5000 gives "¥5000起"; the span covers index 0 to 1, so
		// only the currency sign gets the 14sp style.
		SpannableString moneyText = new SpannableString("¥" + wbModel.getPrice_min() + "起");
		moneyText.setSpan(new TextAppearanceSpan(activity, R.style.text_14_333333), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.money.setText(moneyText);

		holder.remark.setText(wbModel.getFeatures() + "    " + wbModel.getBranch_region());
		ArrayList<WeddingActivitys> activityArrayList = wbModel.getActivityses();
		// Cleared on every bind so a recycled row does not keep the previous item's coupon rows.
		holder.couponListLayout.removeAllViews();
		if (activityArrayList != null) {
			for (int i = 0; i < activityArrayList.size(); i++) {
				// This local shadows the activity field, which is why the inflater below uses
				// this.activity.
				WeddingActivitys activity = activityArrayList.get(i);
				View rowView = LayoutInflater.from(this.activity).inflate(R.layout.hs_coupon_item_layout, null);
				TextView couponName = (TextView) rowView.findViewById(R.id.li_tag);
				couponName.setText(activity.getName());
				TextView couponTitle = (TextView) rowView.findViewById(R.id.li_content);
				couponTitle.setText(activity.getTitle());
				couponTitle.setSingleLine(true);
				// Each coupon title stays on one line and is cut with an ellipsis.
				couponTitle.setEllipsize(TextUtils.TruncateAt.END);
				holder.couponListLayout.addView(rowView);
			}

			// The coupon block is shown only when the item has at least one activity.
			if (activityArrayList.size() > 0) {
				holder.couponLayout.setVisibility(View.VISIBLE);
			} else {
				holder.couponLayout.setVisibility(View.GONE);
			}
		}

		// A missing review score shows zero stars; otherwise the string is parsed to a float.
		if (TextUtils.isEmpty(wbModel.getReviewMain())) {
			holder.ratingBar.setRating(0.0f);
		} else {
			float score = NumberUtils.toFloat(wbModel.getReviewMain());
			holder.ratingBar.setRating(score);
		}

		if (!TextUtils.isEmpty(wbModel.getAlbumCount())) {
			// Each count gets a short label prefix; an empty value sets empty text so a recycled
			// row shows nothing.
			holder.albumCount.setText("客照 " + wbModel.getAlbumCount());
		} else {
			holder.albumCount.setText("");
		}
		if (!TextUtils.isEmpty(wbModel.getGoods_count())) {
			holder.goodsCount.setText("套系 " + wbModel.getGoods_count());
		} else {
			holder.goodsCount.setText("");
		}
		if (!TextUtils.isEmpty(wbModel.getReviewCount())) {
			holder.reviewCount.setText("评价 " + wbModel.getReviewCount());
		} else {
			holder.reviewCount.setText("");
		}

		holder.iconLayout.removeAllViews();
		int max = DeviceUtils.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 40);
		int margin = DeviceUtils.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 16);
		// Counts level badges actually added; the title width below reserves 55dp for each.
		int iconNum = 0;
		// 排序
		if (!TextUtils.isEmpty(wbModel.getLayer())) {
			holder.iconLayout.removeAllViews();
			holder.iconLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsNo.rightMargin = 10;
			ImageView iconImageNo = new ImageView(activity);
			iconImageNo.setLayoutParams(paramsNo);
			if (wbModel.getLayer().equals("1")) {
				iconNum++;
				iconImageNo.setImageResource(R.drawable.hs_home_icon_jinpai);
				holder.iconLayout.addView(iconImageNo);
			}  else if (wbModel.getLayer().equals("2")) {
				iconNum++;
				iconImageNo.setImageResource(R.drawable.icon_mark_youxuanshanghu);
				holder.iconLayout.addView(iconImageNo);
			}else {
				holder.iconLayout.setVisibility(View.GONE);
			}
		}

		int imgeWidth = DeviceUtils
				.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 16);
		// Cleared because the coupon badges are rebuilt for each bind.
		holder.lijuanLayout.removeAllViews();
		if (activityArrayList != null) {
			// Reset before scanning this item's activities.
			hasOtherCoupon = false;
			hasDiscountGift = false;
			for (int i = 0; i < activityArrayList.size(); i++) {
				String name = activityArrayList.get(i).getName();
				// An activity named "优惠礼" sets the discount flag, any other name sets the
				// other-coupon flag, and null names are skipped.
				if (name != null) {
					if (name.equals("优惠礼"))
						hasDiscountGift = true;
					else
						hasOtherCoupon = true;
				}
			}
		}

		// Counts coupon badges added; each reserves 26dp of title width.
		int responseNum = 0;
		if (hasOtherCoupon) {
			responseNum++;
			// Each badge is a 16dp square TextView with only a background drawable, with a 10px
			// right margin.
			LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(imgeWidth, imgeWidth);
			paramsNo.rightMargin = 10;
			TextView iconImageNo = new TextView(activity);
			iconImageNo.setBackgroundResource(R.drawable.hy_detail_icon_li_blue);
			iconImageNo.setLayoutParams(paramsNo);
			holder.lijuanLayout.addView(iconImageNo);
		}

		if (hasDiscountGift) {
			responseNum++;
			LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(imgeWidth, imgeWidth);
			paramsNo.rightMargin = 10;
			TextView iconImageNo = new TextView(activity);
			iconImageNo.setBackgroundResource(R.drawable.hy_detail_icon_hui);
			iconImageNo.setLayoutParams(paramsNo);
			holder.lijuanLayout.addView(iconImageNo);
		}

		// The voucher badge appears only for a non-empty value other than "0".
		if (!TextUtils.isEmpty(wbModel.getCouponExplicit()) && !"0".equals(wbModel.getCouponExplicit())) {
			responseNum++;
			LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(imgeWidth, imgeWidth);
			paramsNo.rightMargin = 10;
			TextView iconImageNo = new TextView(activity);
			iconImageNo.setBackgroundResource(R.drawable.hy_detail_icon_quan);
			iconImageNo.setLayoutParams(paramsNo);
			holder.lijuanLayout.addView(iconImageNo);
		}

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// dp转为px
		int fanxianMaxWidth = DeviceUtils.dpToPixelSize(activity, 56 * 2);
		// Example: one level badge and two coupon badges take the pixel sizes of 112dp, 55dp and
		// 52dp off the screen width before it becomes the title's maximum width.
		holder.title.setMaxWidth(screenWidth - fanxianMaxWidth - DeviceUtils.dpToPixelSize(activity, iconNum * 55)
				- DeviceUtils.dpToPixelSize(activity, responseNum * 26));

		return convertView;
	}

	/**
	 * Caches the row's views; couponListLayout holds coupon rows, lijuanLayout the small badges,
	 * and couponLayout is the block whose visibility follows the coupon list.
	 */
	class ViewHolder {
		DxlImageLayout image;
		View recommendView;
		TextView title;
		TextView money;
		TextView remark;
		LinearLayout iconLayout;
		TextView reviewCount;
		TextView goodsCount;
		TextView albumCount;
		RatingBar ratingBar;
		LinearLayout couponListLayout, lijuanLayout,couponLayout;
	}

}
