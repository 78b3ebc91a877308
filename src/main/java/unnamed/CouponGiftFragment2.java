/*
 * Shows the user's coupons in a pull-to-refresh list and lets them claim each one. loadCoupons
 * sends a DataRequest. Its callback stores the returned list in coupons and calls refreshView,
 * which shows either an empty view or a fresh CouponAdapter. onCreateView starts the first load
 * and onRefresh reloads. CouponAdapter.getView picks a display state for each row from the
 * coupon's outtime, counts, status and hasget fields, plus the grabbedIds set. A claimable row's
 * button sends a claim request by coupon id, and a successful claim adds the id to grabbedIds so
 * the row stays marked as claimed on every later rebind.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.pay.CouponMsgModel;
import com.torvara.android.model.pay.UsableDiscount;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.SurveyDialogActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CouponGiftFragment2 extends BaseFragment2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private DxlLoadingLayout loadingLayout;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Replaced as a whole on each successful load and never changed in place; the adapter reads
     * this field directly on every call.
     */
    private ArrayList<UsableDiscount.CouponDiscount> coupons = new ArrayList<>();
    /**
     * Ids claimed while this fragment lives. The loaded coupon models are not updated after a
     * claim, so getView checks this set to keep those rows in the claimed state. A reload does not
     * clear it.
     */
    private final Set<Object> grabbedIds = new HashSet<>();

    /**
     * true on the first load, so the loading layout shows progress. Pull-to-refresh passes false,
     * which hands null to addLoadingLayouts and leaves the swipe indicator as the only progress
     * display.
     */
    private void loadCoupons(boolean isLocalLoading) {
        DataRequest dataRequest = new DataRequest(new RequestConfig()
                .addLoadingLayouts(isLocalLoading ? loadingLayout : null)
                .build());
        dataRequest.send(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError requestError) {
                // Both callbacks stop the refresh indicator, so a failed pull does not leave it
                // spinning.
                swipeRefreshLayout.setRefreshing(false);

                loadingLayout.showErrorLoadFail();
            }

            @Override
            public void onSuccess(Object object) {
                swipeRefreshLayout.setRefreshing(false);

                // Only a List result is stored. Otherwise the error view is shown and refreshView
                // still runs on whatever list coupons held before.
                if (object instanceof List) {
                    coupons = (ArrayList<UsableDiscount.CouponDiscount>) object;
                } else {
                    loadingLayout.showErrorLoadFail();
                }

                refreshView();
            }
        });
    }

    /**
     * A null or empty list gets the no-data view. Each non-empty load sets a new adapter, and that
     * adapter reads the current coupons field.
     */
    private void refreshView() {
        if (coupons == null || coupons.isEmpty()) {
            // The message says the coupon pack has no coupons; the second text is left empty.
            loadingLayout.showNoDataView(R.drawable.hs_gift_pic_none, "卡券包暂无卡券", "");
        } else {
            CouponAdapter adapter = new CouponAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's own layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.activity_my_gift_coupon_list_tab, null);
        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.loading_layout);
        swipeRefreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        // a tab of the gift list, under its title; alone in the container, the page's own title bar
        view.findViewById(R.id.title_view).setVisibility(getActivity() instanceof FragmentContainerActivity ? View.VISIBLE : View.GONE);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Initial load uses the in-page loading layout.
        loadCoupons(true);

        return view;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reload without the loading layout, since the swipe indicator already
        // shows progress.
        loadCoupons(false);
    }

    @Override
    public Object getPageName() {
        return "CouponGiftFragment";
    }

    /**
     * Count and items come straight from the outer coupons field, so the adapter follows whichever
     * list was loaded last.
     */
    class CouponAdapter extends BaseAdapter {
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
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses its cached ViewHolder from the tag. Because rows are reused,
            // every branch below must set all the colors and texts it depends on.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.select_coupon_gift_item3, null);
                viewHolder = new ViewHolder();
                viewHolder.couponValue = (TextView) convertView.findViewById(R.id.coupon_value);
                viewHolder.couponName = (TextView) convertView.findViewById(R.id.coupon_name);
                viewHolder.serviceLimit = (TextView) convertView.findViewById(R.id.service_limit);
                viewHolder.usableEnd = (TextView) convertView.findViewById(R.id.usable_end);
                viewHolder.counts = (TextView) convertView.findViewById(R.id.tv_counts);
                viewHolder.grabButton = (TextView) convertView.findViewById(R.id.tv_grab_coupon);
                viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Declared final so the click listeners below can capture it.
            final UsableDiscount.CouponDiscount couponDiscount = coupons.get(position);
            viewHolder.serviceLimit.setText(couponDiscount.getName());
            viewHolder.couponName.setText(couponDiscount.getCoupon_biz_name());
            viewHolder.usableEnd.setText("有效期至"+couponDiscount.getDate_to());

            // counts is the number still left: "0" shows all claimed, an empty value shows
            // nothing, and any other value must parse as an integer along with sum.
            if (!TextUtils.isEmpty(couponDiscount.getCounts()) && couponDiscount.getCounts().equals("0")) {
                viewHolder.counts.setText("已领完");
            } else if (!TextUtils.isEmpty(couponDiscount.getCounts())) {
                // Claimed = sum − remaining. For example, sum "100" and counts "30" give "70人已领"
                // (70 people claimed).
                String ling = String.valueOf(Integer.parseInt(couponDiscount.getSum()) - Integer.parseInt(couponDiscount.getCounts()));
                viewHolder.counts.setText(ling + "人已领");
            } else {
                viewHolder.counts.setText("");
            }

            // Tapping the row body opens the detail dialog with the coupon's name, comment and
            // expiry date.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.getInstance().showGiftInfoDialog(activity, couponDiscount.getName(), couponDiscount.getComment(), couponDiscount.getDate_to());
                }
            });
            // The first matching branch wins. An expired coupon is checked first, so it greys the
            // whole row and replaces the counts text with "ended" even if it was claimed.
            if (!couponDiscount.getIsOuttime().equals("0")) {
                int mColor = Color.parseColor("#cccccc");
                viewHolder.counts.setText("已结束");
                viewHolder.grabButton.setText("领取");
                viewHolder.grabButton.setTextColor(mColor);
                viewHolder.grabButton.setBackgroundResource(R.drawable.sns_thread_show_author_dash_ccc);
                viewHolder.serviceLimit.setTextColor(mColor);
                viewHolder.couponName.setTextColor(mColor);
                viewHolder.usableEnd.setTextColor(mColor);
                viewHolder.couponValue.setTextColor(mColor);
                viewHolder.grabButton.setClickable(false);
            } else if (!TextUtils.isEmpty(couponDiscount.getCounts()) && couponDiscount.getCounts().equals("0")) {
                int mColor = Color.parseColor("#cccccc");
                viewHolder.grabButton.setText("领取");
                viewHolder.grabButton.setTextColor(mColor);
                viewHolder.grabButton.setBackgroundResource(R.drawable.sns_thread_show_author_dash_ccc);
                viewHolder.serviceLimit.setTextColor(mColor);
                viewHolder.couponName.setTextColor(mColor);
                viewHolder.usableEnd.setTextColor(mColor);
                viewHolder.couponValue.setTextColor(mColor);
                viewHolder.grabButton.setClickable(false);
            } else if (grabbedIds.contains(couponDiscount.getId()) || (!TextUtils.isEmpty(couponDiscount.getStatus()) && couponDiscount.getHasget().equals("1"))) {
                applyTextColors(viewHolder);
                viewHolder.grabButton.setText("已领取");
                viewHolder.grabButton.setTextColor(Color.parseColor("#cccccc"));
                viewHolder.grabButton.setBackgroundResource(R.drawable.sns_thread_show_author_dash_ccc);
                viewHolder.grabButton.setClickable(false);
            } else if (!TextUtils.isEmpty(couponDiscount.getStatus()) && couponDiscount.getHasget().equals("0")) {
                applyTextColors(viewHolder);
                viewHolder.grabButton.setText("领取");
                viewHolder.grabButton.setTextColor(Color.parseColor("#ff3366"));
                viewHolder.grabButton.setBackgroundResource(R.drawable.sns_thread_show_author_dash);
                viewHolder.grabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sendWithId sends the coupon's id as the request argument.
                        new DataRequest(new RequestConfig()
                                .setCallback(new ProgressDialogHelper(activity))
                                .build())
                                .sendWithId(new BusinessHandler(activity) {
                                    @Override
                                    public void onFailure(RequestError requestError) {
                                        activity.showGetGiftToast(false);
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        // The result is cast to CouponMsgModel. Only code "1"
                                        // counts as success; an empty or any other code shows the
                                        // failure toast.
                                        String result = ((CouponMsgModel) object).getCode();
                                        if (!TextUtils.isEmpty(result) && result.equals("1")) {
                                            // Notifies subscribers of the coupon-center channel
                                            // that a claim succeeded.
                                            EventBus.getInstance("coupon_center_grab_success")
                                                    .post("coupon_success");
                                            activity.showGetGiftToast(true);
                                            // The survey is shown only after the first grabbed coupon
                                            if (PreferenceStore.getInstance().getBoolean("local_gift_first", true)) {
                                                PreferenceStore.getInstance().putBoolean("local_gift_first", false);
                                                // Bound to the looper of the thread running this
                                                // callback. The survey opens 1.5 s after the success
                                                // toast.
                                                Handler handler = new Handler(Looper.myLooper());
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(activity, SurveyDialogActivity.class);
                                                        jumpActivity(intent);
                                                        // Replaces the default activity transition with the
                                                        // mask fade pair.
                                                        activity.overridePendingTransition(
                                                                R.anim.dialog_mask_in, R.anim.dialog_mask_out);
                                                    }
                                                }, 1500);
                                            }
                                            // Changes the captured row's views to the grabbed
                                            // state, then records the id and rebinds visible rows.
                                            applyTextColors(viewHolder);
                                            viewHolder.grabButton.setText("已领取");
                                            viewHolder.grabButton.setTextColor(Color.parseColor("#cccccc"));
                                            viewHolder.grabButton.setBackgroundResource(R.drawable.sns_thread_show_author_dash_ccc);
                                            viewHolder.grabButton.setClickable(false);
                                            grabbedIds.add(couponDiscount.getId());
                                            CouponAdapter.this.notifyDataSetChanged();
                                        } else {
                                            activity.showGetGiftToast(false);
                                        }
                                    }
                                }, couponDiscount.getId());
                    }
                });
            } else {
                // Fallback for an empty status, or a hasget that is neither "1" nor "0": normal
                // text with a grey, disabled claim button.
                applyTextColors(viewHolder);
                viewHolder.grabButton.setText("领取");
                viewHolder.grabButton.setTextColor(Color.parseColor("#cccccc"));
                viewHolder.grabButton.setBackgroundResource(R.drawable.sns_thread_show_author_dash_ccc);
                viewHolder.grabButton.setClickable(false);
            }

            // First character small, the rest sized by the length of the price
            SpannableString ss1 = new SpannableString(couponDiscount.getPrice());
            // Spans apply only for prices of two or more characters. The first character is always
            // 16dp, and the rest shrinks as the price grows: a length of 3 gives 52dp, 4 gives
            // 36dp, 5 gives 26dp, and 6 or more gives 24dp. A price of 0 or 1 characters keeps the
            // layout's size.
            if (ss1.length() > 1 && ss1.length() <= 3) {
                // The true argument makes the size dip, not pixels.
                ss1.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new AbsoluteSizeSpan(52, true), 1, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (ss1.length() > 3 && ss1.length() <= 4) {
                ss1.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new AbsoluteSizeSpan(36, true), 1, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (ss1.length() > 4 && ss1.length() <= 5) {
                ss1.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new AbsoluteSizeSpan(26, true), 1, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (ss1.length() > 5) {
                ss1.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new AbsoluteSizeSpan(24, true), 1, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.couponValue.setText(ss1);
            return convertView;
        }

        /**
         * Restores the normal (non-grey) text colors. A recycled row may still carry the grey set
         * by an expired or sold-out row, so the claimed, claimable and fallback states and the
         * success callback all call this.
         */
        final void applyTextColors(ViewHolder viewHolder) {
            viewHolder.serviceLimit.setTextColor(Color.parseColor("#333333"));
            viewHolder.couponName.setTextColor(Color.parseColor("#666666"));
            viewHolder.couponValue.setTextColor(Color.parseColor("#ff3366"));
            viewHolder.usableEnd.setTextColor(Color.parseColor("#666666"));
        }


    }

    /**
     * Cached row views, stored in the row's tag by getView so findViewById runs once per inflated
     * row.
     */
    static class ViewHolder {
        private TextView couponValue;
        private TextView couponName;
        TextView grabButton;
        private TextView usableEnd;
        private TextView serviceLimit;
        private TextView counts;
        private RelativeLayout contentLayout;
    }
}
