/*
 * Shows a fixed list of three coupon categories and opens a different screen for whichever row is
 * tapped. createContentView inflates the layout, attaches the click listener and then calls
 * loadCoupons, which fills the coupons list and attaches CouponsAdapter. The adapter and the
 * listener both read that same list by position, so row N on screen is coupons entry N. To reach
 * fragment-hosting screens, the code sets the static FragmentContainerActivity.pendingFragment and
 * then launches that activity.
 */
package com.torvara.android.view.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.card.CouponsCardModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.pay.GiftZhuCeListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.CouponGiftFragment2;
import unnamed.RewardCardsFragment;

public class CouponsBoxFragment extends BaseFragment2 {
    /**
     * getView picks from this by row position modulo 5, not by coupon type, so reordering
     * loadCoupons changes each row's background; the third row (position 2) gets
     * bg_item3_coupons_.
     */
    private int[] backgroundResIds = {R.drawable.bg_item0_coupons_, R.drawable.bg_item1_coupons_, R.drawable.bg_item3_coupons_, R.drawable.bg_item2_coupons_, R.drawable.bg_item4_coupons_};
    /**
     * Same position-modulo lookup as backgroundResIds; with three rows only the first three icons
     * appear.
     */
    private int[] iconResIds = {R.drawable.personal_list_icon_youhui, R.drawable.icon_coupons_fan_xian, R.drawable.icon_coupons_liquan, R.drawable.icon_coupons_zhe_kou,R.drawable.icon_coupons_li_quan};
    private List<CouponsCardModel> coupons;
    private ListView couponListView;

    @Override
    public View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                           Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.view_coupons_box, null);
        couponListView = (ListView) view.findViewById(R.id.lv_coupons_box);
        // itemClickListener is already non-null here because field initializers run when the
        // fragment is constructed, before this method can be called.
        couponListView.setOnItemClickListener(itemClickListener);
        // Must follow the couponListView assignment, since loadCoupons calls setAdapter on it.
        loadCoupons();
        return view;
    }

    @Override
    public Object getPageName() {
        return "卡券包";
    }

    /**
     * The list is recreated on each call, so a repeated createContentView replaces the rows
     * instead of appending to them.
     */
    private void loadCoupons() {
        coupons = new ArrayList<>();
        CouponsCardModel coupon = new CouponsCardModel();
        coupon.setCouponsName("优惠券");
        coupon.setCouponsType(CouponType.COUPON);
        coupons.add(coupon);

        coupon = new CouponsCardModel();
        coupon.setCouponsName("返现券");
        coupon.setCouponsType(CouponType.CashCard);
        coupons.add(coupon);

        coupon = new CouponsCardModel();
        coupon.setCouponsName("礼券");
        coupon.setCouponsType(CouponType.GIFT_COUPON);
        coupons.add(coupon);

        couponListView.setAdapter(new CouponsAdapter());
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position indexes coupons directly because the adapter shows the list unfiltered and
            // in order.
            CouponsCardModel coupon = coupons.get(position);

            // The row's type, not its position, chooses the destination.
            switch (coupon.getCouponsType()) {
                case COUPON:
                    Analytics.sendEvent(context, "卡券包", "My_KaQuan_Item", "我的_卡券包_优惠券点击");
                    // Set before the launch so the value is already in place when
                    // FragmentContainerActivity starts.
                    FragmentContainerActivity.pendingFragment = new CouponGiftFragment2();
                    jumpActivity(FragmentContainerActivity.class);
                    break;
                case CashCard:
                    Analytics.sendEvent(context, "卡券包", "My_KaQuan_FanXian", "我的_卡券包_可返现");
                    jumpActivity(CardsListActivity.class);
                    break;
                case RewardCard:
                    FragmentContainerActivity.pendingFragment = new RewardCardsFragment();
                    jumpActivity(FragmentContainerActivity.class);
                    break;
                case GIFT_COUPON:
                    Analytics.sendEvent(context, "卡券包", "B_Card_LiQuan", "卡券包_礼券按钮");
                    Intent intent = new Intent(context, GiftZhuCeListActivity.class);
                    intent.putExtra("position", 1);
                    jumpActivity(intent);
                    break;
                // DiscountCard has no case and lands here, so such a tap does nothing.
                default:
                    break;
            }

        }
    };

    public enum CouponType {
        COUPON, CashCard, RewardCard, DiscountCard, GIFT_COUPON;
    }

    static class CouponViewHolder {
        ImageView iconView;
        TextView nameView;
        View backgroundView;
    }

    class CouponsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the CouponsCardModel; the click
            // listener reads the model from coupons instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponViewHolder holder;
            CouponsCardModel coupon = coupons.get(position);
            // A null convertView means there is no recycled row, so one is inflated and its holder
            // stored as the tag; otherwise that earlier holder is reused and findViewById is
            // skipped.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons_box_view, null);
                holder = new CouponViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_coupon_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
                holder.backgroundView = convertView.findViewById(R.id.ll_coupon_bg);
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            holder.nameView.setText(coupon.getCouponsName());
            // Example: position 1 gives iconResIds[1 % 5], icon_coupons_fan_xian, and
            // backgroundResIds[1], bg_item1_coupons_; a sixth row would wrap back to index 0.
            holder.iconView.setBackgroundResource(iconResIds[position % iconResIds.length]);
            holder.backgroundView.setBackgroundResource(backgroundResIds[position % backgroundResIds.length]);

            return convertView;
        }

    }
}
