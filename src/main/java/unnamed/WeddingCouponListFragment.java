/*
 * Shows a list of wedding-photo coupon offers with a poster image, pull-to-refresh, load-more and
 * a countdown that ticks once a minute. loadCoupons requests a page through WeddingApi; on success
 * it reads the result from the shared cache bean, not from the response argument, and hands the
 * same list to both the adapter and the countdown timer. On each tick the timer rewrites every
 * model's end-date text, but it redraws the list only while the fragment is visible to the user.
 * PosterImageListener scales the poster to the screen width and stores half of that height, which
 * the adapter uses for the header area of row 0. ViewPager callbacks turn swipe-to-refresh off
 * while a page scroll is in progress and back on when the pager settles.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import com.torvara.android.model.wedding.WeddingCouponListInfoModel;
import com.torvara.android.model.wedding.WeddingCouponListModel;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 婚纱照特惠
 */
public class WeddingCouponListFragment extends BaseFragment2 implements Resettable, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, DxlLoadMoreListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {

    /**
     * Shows the loading spinner, the reload view and the "no data" messages; loadCoupons passes it
     * to the request config only when a blocking load is wanted.
     */
    private DxlLoadingLayout loadingLayout;

    /**
     * Shared cache looked up by tag in onCreateContentView; request results are read from here,
     * and onDestroy clears it.
     */
    private WeddingCouponListCacheBean cacheBean;

    private DxlImageLayout posterLayout;

    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefreshLayout;

    private DxlLoadMoreListView listView;
    private CouponAdapter adapter;
    /**
     * Height in pixels of the header area above row 0. It is set to half the scaled poster height
     * once the poster bitmap loads, and it is 0 until then.
     */
    private int posterHeight;

    /**
     * On each tick it rewrites every coupon's end-date text from that coupon's end time; setModels
     * must be called before start, because onTick iterates over the models.
     */
    class CouponCountdownTimer extends CountDownTimer {

        public CouponCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        private List<WeddingCouponListInfoModel> models;

        public void setModels(List<WeddingCouponListInfoModel> models) {
            this.models = models;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisun) {
            // End times are epoch seconds; an empty value is replaced by the current time in
            // seconds.
            for (WeddingCouponListInfoModel model : models) {
                String endTimeStr = model.getEndTime();
                long endTime = TextUtils.isEmpty(endTimeStr) ? new Date().getTime() / 1000 : Long.parseLong(endTimeStr);

                CountdownUtils.Countdown countdown = CountdownUtils.countdownTo(endTime);
                // Expired offers keep their previous end-date text; only offers with time left get
                // a new string.
                if (countdown.getDays() == 0 && countdown.getHours() == 0 && countdown.getMinutes() == 0 && countdown.getSeconds() == 0) {
                    continue;
                } else {
                    String time = formatCountdown(countdown.getDays(), countdown.getHours(), countdown.getMinutes(), countdown.getSeconds());
                    Logger5.info("***********" + time);
                    // formatCountdown returns an empty string when only seconds remain, so during
                    // the last minute the text is also left unchanged.
                    if (TextUtils.isEmpty(time)) {
                        continue;
                    } else {
                        model.setEndDate(time);
                    }
                }
            }
            // An empty list shows the no-offers message and cancels this timer, so no further
            // ticks run.
            if (models != null && models.isEmpty()) {
                loadingLayout.showNoDataView5("无特惠信息");
                countdownTimer.cancel();
            }
            // The list is redrawn only while the fragment is visible. Ticks while it is hidden
            // still update the models.
            if (userVisible) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds "d天h时m分" text, borrowing from the next larger unit. When minutes are positive and
     * seconds are zero, one minute is taken away. When hours are positive and minutes are zero,
     * one hour is taken away and minutes become 59. When days are positive and hours are zero, one
     * day is taken away and hours become 23. For 0 days, 2 hours, 0 minutes, 30 seconds this gives
     * "0天1时59分". For 1 day, 0 hours, 5 minutes, 0 seconds it gives "0天23时4分".
     */
    private String formatCountdown(long day, long hour, long minute, long second) {
        // When nothing but seconds is left, the result is an empty string, which onTick treats as
        // "leave unchanged".
        if (day == 0 && hour == 0 && minute == 0) {
            return "";
        } else {
            if (minute > 0 && second <= 0) {
                minute = minute - 1;
            }
            if (hour > 0 && minute <= 0) {
                hour = hour - 1;
                minute = 59;
            }
            if (day > 0 && hour <= 0) {
                day = day - 1;
                hour = 23;
            }
            return String.format("%s天%s时%s分", day, hour, minute);
        }
    }

    private CouponCountdownTimer countdownTimer;
    private boolean userVisible;

    /**
     * needLoadingLayout chooses a request tied to loadingLayout with caching enabled; begin is the
     * item offset, and each request asks for 10 items. Any exception thrown while building or
     * sending the request is printed and then dropped.
     */
    private void loadCoupons(boolean needLoadingLayout, int begin) {
        try {

            WeddingApi weddingApi = null;
            if (needLoadingLayout) {
                weddingApi = new WeddingApi(new RequestConfig().addLoadingLayouts(loadingLayout).enableCache().build());
            } else {
                weddingApi = new WeddingApi();
            }

            weddingApi.loadWeddingList(new BusinessHandler(context) {

                @Override
                public void onFailure(RequestError requestError) {
                    // A failure only stops the pull-to-refresh spinner.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(Object responseBody) {
                    loadingLayout.cancleProgress();
                    swipeRefreshLayout.setRefreshing(false);

                    // The result is read from cacheBean, not from responseBody. If the cache holds
                    // no model, the no-offers message is shown.
                    WeddingCouponListModel weddingListModel = cacheBean.getWeddingCouponListModel();
                    if (weddingListModel != null) {
                        String imageUrl = weddingListModel.getHeadImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // When there is no poster URL, the poster view is hidden.
                            posterLayout.displayImage(imageUrl, new PosterImageListener());
                        } else {
                            posterLayout.setVisibility(View.GONE);
                        }

                        ArrayList<WeddingCouponListInfoModel> listInfoModels = weddingListModel.getCouponListInfoModelList();
                        // The same list instance goes to both the adapter and the timer. An empty
                        // list also reaches this branch: showCoupons shows the no-content message,
                        // and the timer cancels itself on its first tick.
                        if (listInfoModels != null) {
                            showCoupons(listInfoModels);
                            adapter.setModels(listInfoModels);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                            countdownTimer.setModels(listInfoModels);
                            countdownTimer.start();
                        } else {
                            loadingLayout.showNoDataView5("无特惠信息");
                        }
                    } else {
                        loadingLayout.showNoDataView5("无特惠信息");
                    }
                }
            }, begin, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks load-more as finished. When the list holds at least the server total, the list view is
     * marked as all loaded: for a total of 25, 20 items leave load-more enabled and 25 items call
     * onAllLoaded. A null or empty list, or a missing cached model, shows the no-content message.
     */
    private void showCoupons(ArrayList<WeddingCouponListInfoModel> list) {
        if (list != null && list.size() > 0) {
            listView.onLoadMoreComplete();
            WeddingCouponListModel weddingListModel = cacheBean
                    .getWeddingCouponListModel();
            if (weddingListModel != null) {
                if (list.size() >= weddingListModel.getTotal()) {
                    listView.onAllLoaded();
                } else {
                    listView.setIsAllLoaded(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                loadingLayout.showNoDataView5("暂无内容");
            }
        } else {
            loadingLayout.showNoDataView5("暂无内容");
        }
    }

    /**
     * Rows are recycled, so the row's badge icons are rebuilt from scratch on each call. Each
     * badge string is parsed as an index into the five-drawable array below, so the accepted
     * values are "0" to "4".
     */
    private void fillCouponIcons(LinearLayout layout, WeddingCouponListInfoModel couponListInfoModel) {
        layout.removeAllViews();
        LinearLayout.LayoutParams params;
        TextView icon;

        // Each badge is 16dp square, converted to pixels; the right margin of 10 is in raw pixels.
        int defaultsize = DeviceUtils.dpToPixelSizeWithMetrics(
                getResources().getDisplayMetrics(), 16.0F);
        if (couponListInfoModel.getCouponIcon() == null
                || couponListInfoModel.getCouponIcon().isEmpty()) {
            // When there are no badges, the whole icon row is hidden.
            layout.setVisibility(View.GONE);
        } else {
            int[] ResourcesArray = new int[]{R.drawable.hy_detail_icon_li,
                    R.drawable.icon_wedding_fan,
                    R.drawable.hy_detail_icon_hui,
                    R.drawable.hy_detail_icon_cu, R.drawable.hy_detail_icon_fu};
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < couponListInfoModel.getCouponIcon().size(); i++) {
                params = new LinearLayout.LayoutParams(defaultsize, defaultsize);
                params.rightMargin = 10;
                icon = new TextView(context);
                int iconPos = Integer.parseInt(couponListInfoModel.getCouponIcon().get(i));
                icon.setBackgroundResource(ResourcesArray[iconPos]);
                icon.setLayoutParams(params);
                layout.addView(icon);
            }
        }
    }

    @Override
    public Object getPageName() {
        return "婚纱特惠列表页";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This must be set before loadCoupons below runs, because its success handler and
        // showCoupons read from it.
        cacheBean = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");
        View view = inflater.inflate(R.layout.wedding_coupon_list_layout, null, false);
        loadingLayout = view.findViewById(R.id.couponListLoadingLayout);
        posterLayout = view.findViewById(R.id.wedding_coupon_list_poster_iv);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        listView = view.findViewById(R.id.wedding_coupon_ListView);

        // A new timer is created each time the view is created. It ticks every 60000 ms and is
        // started only after a successful load supplies its models.
        countdownTimer = new CouponCountdownTimer(1039228928L, 60000L);
        // The adapter survives view re-creation, so the models it holds remain until the next load
        // replaces them.
        if (adapter == null) {
            adapter = new CouponAdapter();
        }
        loadCoupons(true, 0);

        listView.setOnItemClickListener(this);
        loadingLayout.setOnReLoadClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Row adapter over the current coupon list. getCount treats a null list as empty, and
     * getItemId returns 0 for every row.
     */
    class CouponAdapter extends BaseAdapter {
        private List<WeddingCouponListInfoModel> models;

        public void setModels(List<WeddingCouponListInfoModel> models) {
            this.models = models;
        }

        @Override
        public WeddingCouponListInfoModel getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return null == models ? 0 : models.size();
        }

        /**
         * Holds a row's sub-views in the view's tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            LinearLayout posterLayout;
            DxlImageLayout posterImage;
            TextView leftTag, couponText, endTime, seriesName, realPrice,
                    originPrice, bizName;
            TextView saleCount;
            LinearLayout iconLayout;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.wedding_coupon_list_item, null);

                holder.posterLayout = convertView.findViewById(R.id.wdding_coupon_poster_image_layout);
                holder.posterImage = convertView.findViewById(R.id.coupon_list_item_image);

                holder.leftTag = convertView.findViewById(R.id.wedding_coupon_list_item_leftTagContent);
                holder.couponText = convertView.findViewById(R.id.coupon_list_item_couponText);
                holder.endTime = convertView.findViewById(R.id.coupon_list_item_endTime);
                holder.seriesName = convertView.findViewById(R.id.coupon_list_item_seriesName);
                holder.iconLayout = convertView.findViewById(R.id.coupon_list_item_icon);

                holder.realPrice = convertView.findViewById(R.id.coupon_list_item_realPrice);
                holder.originPrice = convertView.findViewById(R.id.coupon_list_item_originPrice);
                holder.saleCount = convertView.findViewById(R.id.coupon_list_item_saleCount);
                holder.bizName = convertView.findViewById(R.id.coupon_list_item_bizName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only row 0 shows the header area, sized to posterHeight. Every other row must hide
            // it explicitly, because a recycled view may come from row 0.
            if (position == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, posterHeight);
                holder.posterLayout.setLayoutParams(layoutParams);
                holder.posterLayout.setVisibility(View.VISIBLE);
            } else {
                holder.posterLayout.setVisibility(View.GONE);
            }
            WeddingCouponListInfoModel infoModel = getItem(position);
            if (infoModel != null) {
                String imageUrl = infoModel.getSeriesImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    holder.posterImage.displayImage(imageUrl.trim());
                }
                if (!TextUtils.isEmpty(infoModel.getLeftTag())) {
                    // A leftTag that is "0" or empty hides the tag with INVISIBLE, which keeps its
                    // space in the layout.
                    if (infoModel.getLeftTag().equals("0")) {
                        holder.leftTag.setVisibility(View.INVISIBLE);
                    } else {
                        holder.leftTag.setVisibility(View.VISIBLE);
                        holder.leftTag.setText(infoModel.getLeftTagContent());
                    }
                } else {
                    holder.leftTag.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(infoModel.getListDiscountContent())) {
                    holder.couponText.setVisibility(View.VISIBLE);
                    holder.couponText.setText(infoModel.getListDiscountContent());
                } else {
                    holder.couponText.setVisibility(View.INVISIBLE);
                }
                // The row text is recomputed from the end time on each bind as whole days, hours
                // and minutes, without formatCountdown's borrowing. A null countdown shows all
                // zeros.
                String endTimeStr = infoModel.getEndTime();
                long endTime = TextUtils.isEmpty(endTimeStr) ? new Date().getTime() / 1000 : Long.parseLong(endTimeStr);
                CountdownUtils.Countdown countdown = CountdownUtils.countdownTo(endTime);
                if (countdown != null) {
                    String time = String.format("%s天%s时%s分", countdown.getDays(), countdown.getHours(), countdown.getMinutes());
                    holder.endTime.setText(time);
                } else {
                    holder.endTime.setText("00天00时00分");
                }

                holder.seriesName.setText(infoModel.getSeriesName());
                holder.realPrice.setText("￥" + infoModel.getRealPrice());
                holder.originPrice.setText("￥" + infoModel.getOriginName());
                // OR-ing in the strike-through flag keeps the other paint flags. The flag is set
                // on every bind, so recycled rows keep it as well.
                holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // An empty sale count is shown as zero.
                if (TextUtils.isEmpty(infoModel.getFalseNum())) {

                    holder.saleCount.setText("已售 0");
                } else {
                    holder.saleCount.setText("已售 " + infoModel.getFalseNum());

                }
                holder.bizName.setText(infoModel.getBizName());
                fillCouponIcons(holder.iconLayout, infoModel);
            }
            Logger5.debug("+++getView getFirstVisiblePosition=" + listView.getFirstVisiblePosition());
            return convertView;
        }
    }

    /**
     * Fits the poster to the screen width while keeping its aspect ratio, then uses half that
     * height for row 0's header area. Example: a 750x500 bitmap on a 1080-pixel screen gives 500 /
     * (750/1080) = 720, so posterHeight becomes 360.
     */
    class PosterImageListener extends DxlImageLayout.SimpleLoadingListener {
        @Override
        public void onLoadingComplete2(String imageUri, DxlImageLayout imageLayout,
                                       Bitmap bitmap) {
            super.onLoadingComplete2(imageUri, imageLayout, bitmap);
            int imageWidth = DeviceUtils.getScreenWidth();
            Logger5.debug("onLoadingComplete-----------imageWidth----" + imageWidth);
            // Nothing changes when the bitmap already has the screen width or has a zero
            // dimension.
            if (imageWidth != bitmap.getWidth() && bitmap.getWidth() > 0
                    && bitmap.getHeight() > 0) {
                int imageHeight = (int) (bitmap.getHeight() / ((double) (bitmap
                        .getWidth()) / imageWidth));
                resizePoster(imageWidth, imageHeight);
                posterHeight = (int) (imageHeight / 2.0);
                // If row 0 is on screen, it was already drawn with the old height, so its header
                // view is resized directly. Otherwise getView applies posterHeight the next time
                // row 0 is bound.
                if (listView.getFirstVisiblePosition() == 0) {
                    if (listView.getChildAt(0) != null) {
                        View view = listView.getChildAt(0).findViewById(R.id.wdding_coupon_poster_image_layout);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, posterHeight);
                        view.setLayoutParams(layoutParams);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Non-positive sizes fall back to full width and content height. The existing params object is
     * changed in place.
     */
    public void resizePoster(int w, int h) {
        ViewGroup.LayoutParams layoutParams = posterLayout.getLayoutParams();
        if (w > 0 && h > 0) {
            layoutParams.width = w;
            layoutParams.height = h;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    // Reloads the first page without the loading layout
    @Override
    public void onRefresh() {
        loadCoupons(false, 0);
    }

    /**
     * Clears the shared cache and cancels the timer, so no tick touches loadingLayout or the
     * adapter after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger5.info("WeddingCouponListFragment has destroy");
        cacheBean.clean("clean_all");
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * The next page starts at the number of items already in the cached list; for example, 10
     * cached items request items from offset 10. Nothing loads when no list is cached.
     */
    @Override
    public void onLoadMore() {
        WeddingCouponListModel weddingListModel = cacheBean
                .getWeddingCouponListModel();
        if (weddingListModel != null) {
            ArrayList<WeddingCouponListInfoModel> listInfoModels = weddingListModel
                    .getCouponListInfoModelList();
            if (listInfoModels != null) {
                loadCoupons(false, listInfoModels.size());
            }
        }
    }

    /**
     * Swipe refresh is turned back on once the pager stops scrolling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            swipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * Swipe refresh is turned off while on page 0 and while a page sits between positions, meaning
     * an offset strictly between 0 and 1. onPageScrollStateChanged and onPageSelected turn it back
     * on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0)
            swipeRefreshLayout.setEnabled(false);
        if (positionOffset != 0 && positionOffset != 1)
            swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onPageSelected(int position) {
        swipeRefreshLayout.setEnabled(true);

    }

    /**
     * Reloads from offset 0 with the blocking loading view, as on first creation.
     */
    @Override
    public void reset() {
        loadCoupons(true, 0);
    }

    /**
     * Stores the visibility that the timer's onTick checks before redrawing the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
}
