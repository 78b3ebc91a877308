/*
 * Shows the user's gift coupons in a pull-to-refresh list. Inflating the view registers for
 * coupon-grab events and starts a load that uses the loading overlay, while swipe refreshes and
 * grab events reload without it. A successful load replaces the coupon list, and showCoupons turns
 * it into either the empty-state view or a new adapter. The adapter reads the shared coupons field
 * on every call, sizes the price text by its length, styles each row by the expiry flag, and opens
 * a detail screen for rows that are not expired.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.pay.UsableDiscount.CouponDiscount;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼券模块
 */
public class CouponGiftFragment extends BaseFragment2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private DxlLoadingLayout loadingLayout;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<CouponDiscount> coupons = new ArrayList<CouponDiscount>();
    /**
     * Any result posted on the grab-success channel triggers a quiet reload, so a coupon grabbed
     * elsewhere shows up here. createContentView registers this listener and onDestroy unregisters
     * it.
     */
    private ResultCallback3 couponListener = new ResultCallback3() {

        @Override
        public void onResult(Object object) {
            CouponGiftFragment.this.onRefresh();
        }
    };

    @Override
    public void onClick(View view) {

    }


    /**
     * isShowLoading decides whether the loading layout is passed to the request config; with null,
     * only the swipe indicator shows progress. Both callbacks stop the swipe spinner before doing
     * anything else.
     */
    private void loadCoupons(boolean isShowLoading) {
        DataRequest request = new DataRequest(
                new ApiRequest2.RequestConfig().addLoadingLayouts(isShowLoading ? loadingLayout : null)
                        .build());
        request.execute(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                refreshLayout.setRefreshing(false);
                loadingLayout.showErrorLoadFail();
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.setRefreshing(false);
                if (result instanceof List) {
                    // A List result replaces the field wholesale. Any other result type keeps the
                    // previous coupons, shows the load-failure view, and then still goes on to
                    // showCoupons.
                    coupons = (ArrayList<CouponDiscount>) result;
                } else {
                    loadingLayout.showErrorLoadFail();
                }
                showCoupons();
            }

        });


    }

    private void showCoupons() {
        // A null or empty list shows the empty-state view with its own icon and text, and the list
        // adapter is not touched.
        if (coupons == null || coupons.isEmpty()) {
            loadingLayout.showNoDataView(R.drawable.icon_empty_coupon, "很抱歉", "卡券包暂无卡券");
        } else {
            // A new adapter is built after each successful load. It reads the coupons field
            // directly, so it reflects whichever list the field currently points to.
            listView.setAdapter(new CouponAdapter());
        }


    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_my_gift_coupon_list_tab, null);
        loadingLayout = (DxlLoadingLayout) contentView.findViewById(R.id.loading_layout);
        refreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) contentView.findViewById(R.id.list_view);
        // The title bar in the shared layout is hidden, because this fragment is shown inside
        // another screen's tab.
        contentView.findViewById(R.id.title_view).setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        // The same channel name must be used in onDestroy, so the listener is removed from the
        // same bus instance it was added to.
        EventBus.getInstance("coupon_center_grab_success").register(couponListener);
        // The first load runs as soon as the view exists and shows the full loading overlay.
        loadCoupons(true);
        return contentView;
    }

    /**
     * Called both by the swipe gesture and by the grab-success listener; neither path shows the
     * overlay.
     */
    @Override
    public void onRefresh() {
        loadCoupons(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance("coupon_center_grab_success").unregister(couponListener);
    }

    @Override
    public Object getPageName() {
        return "CouponGiftListFragment";
    }

    private class CouponAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The count comes from the fragment's field, so a new adapter is created after each
            // load rather than notified of changes.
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
            View contentView = null;
            CouponViewHolder holder = null;
            // Standard view recycling: a new row inflates the item layout once and keeps its views
            // in a holder stored as the tag, and a reused row just reads the tag back.
            if (convertView == null) {
                contentView = LayoutInflater.from(activity).inflate(R.layout.select_coupon_gift_item4, null);
                holder = new CouponViewHolder();
                holder.couponValue = (TextView) contentView.findViewById(R.id.coupon_value);
                holder.couponName = (TextView) contentView.findViewById(R.id.coupon_name);
                holder.serviceLimit = (TextView) contentView.findViewById(R.id.service_limit);
                holder.usableEnd = (TextView) contentView.findViewById(R.id.usable_end);
                holder.unableImage = (ImageView) contentView.findViewById(R.id.unable_coupon_img);
                holder.itemContainer = (LinearLayout) contentView.findViewById(R.id.item_container);
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (CouponViewHolder) contentView.getTag();
            }
            final CouponDiscount coupon = coupons.get(position);
            holder.serviceLimit.setText(coupon.getName());
            holder.couponName.setText(coupon.getCoupon_biz_name());
            holder.usableEnd.setText("有效期至" + coupon.getDate_to());
            // Reused rows may still carry the expired badge, so its background is cleared before
            // the row is styled again.
            holder.unableImage.setBackgroundResource(0);
            // The first character of the price always gets 16dp, and the rest shrinks as the price
            // gets longer. A three-character price gets 46dp for its last two characters, four
            // characters get 32dp, five get 23dp, and six or more get 19dp. Prices of zero or one
            // character get no spans.
            SpannableString spanValue = new SpannableString(coupon.getPrice());
            if (spanValue.length() > 1 && spanValue.length() <= 3) {
                spanValue.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanValue.setSpan(new AbsoluteSizeSpan(46, true), 1, spanValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (spanValue.length() > 3 && spanValue.length() <= 4) {
                spanValue.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanValue.setSpan(new AbsoluteSizeSpan(32, true), 1, spanValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (spanValue.length() > 4 && spanValue.length() <= 5) {
                spanValue.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanValue.setSpan(new AbsoluteSizeSpan(23, true), 1, spanValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (spanValue.length() > 5) {
                spanValue.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanValue.setSpan(new AbsoluteSizeSpan(19, true), 1, spanValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.couponValue.setText(spanValue);
            // An expired flag of "0" gives the row active colours and a click that opens the
            // details. Any other value, including null, greys the row out and shows the expired
            // badge.
            if ("0".equals(coupon.getExpired())) {
                holder.couponValue.setTextColor(
                        Color.parseColor("#ff3366"));
                holder.serviceLimit.setTextColor(
                        Color.parseColor("#333333"));
                holder.couponName.setTextColor(
                        Color.parseColor("#999999"));
                holder.usableEnd.setTextColor(
                        Color.parseColor("#999999"));
                holder.unableImage.setVisibility(View.GONE);
                // The click copies the coupon's fields, including its code and password, into the
                // detail fragment's arguments.
                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CouponGiftDetailFragment fragment = new CouponGiftDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", coupon.getName());
                        bundle.putString("coupon_biz_name", coupon.getCoupon_biz_name());
                        bundle.putString("price", coupon.getPrice());
                        bundle.putString("coupon_code", coupon.getCoupon_code());
                        bundle.putString("coupon_pwd", coupon.getCoupon_pwd());
                        bundle.putString("date_to", coupon.getDate_to());
                        bundle.putString("comment", coupon.getComment());
                        fragment.setArguments(bundle);
                        // The container activity gets its fragment from this static field, so the
                        // field must be set before jumpActivity starts that activity.
                        FragmentContainerActivity.pendingFragment = fragment;
                        jumpActivity(FragmentContainerActivity.class);
                    }
                });
            } else {
                holder.couponValue.setTextColor(
                        Color.parseColor("#cccccc"));
                holder.couponName.setTextColor(
                        Color.parseColor("#cccccc"));
                holder.serviceLimit.setTextColor(
                        Color.parseColor("#cccccc"));
                holder.usableEnd.setTextColor(
                        Color.parseColor("#cccccc"));
                holder.unableImage.setVisibility(View.VISIBLE);
                holder.unableImage.setBackgroundResource(R.drawable.personal_mytickets_icon_expired);
                // Turns off clicks on the row container. When the view is reused for an active
                // coupon, that branch's setOnClickListener makes the container clickable again.
                holder.itemContainer.setClickable(false);
            }
            return contentView;
        }

    }

    /**
     * Holds the row's views, which are found once when the row is inflated and then reused through
     * the view tag.
     */
    private static class CouponViewHolder {
        private TextView couponValue;
        private TextView couponName;
        private TextView serviceLimit;
        private TextView usableEnd;
        private ImageView unableImage;
        private LinearLayout itemContainer;
    }

}
