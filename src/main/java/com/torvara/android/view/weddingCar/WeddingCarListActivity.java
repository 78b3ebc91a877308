/*
 * Shows a paged list of wedding cars under a banner header, and reloads from the first page
 * whenever the sort-bar fragment reports new filters. initView builds the list, header and sort
 * bar, then calls loadCars(0) to fetch the first page of 15. onLoadMore fetches later pages, using
 * the current list size as the offset. Each response is merged into the shared cars field, and
 * refreshList hands that list to the adapter. Every request captures filterVersion, so responses
 * to requests sent before a filter change are dropped. Tapping a row opens the detail screen with
 * the car id, and tapping the title's search icon opens the search container.
 */
package com.torvara.android.view.weddingCar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdModel;
import com.torvara.android.model.weddingCar.WeddingCar;
import com.torvara.android.model.weddingCar.WeddingCarFilterTag;
import com.torvara.android.model.weddingCar.WeddingCarListModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoader;
import unnamed.ApiRequest2;
import unnamed.RequestError;
import unnamed.DeepLinkRouter;
import unnamed.DeviceUtils;
import unnamed.FilterFragmentHelper;
import unnamed.SearchParamsFactoryBiz;
import unnamed.WeddingCarApi;

/**
 * Acts as its own listener for row taps, load-more requests from the list, and filter changes from
 * the sort-bar fragment.
 */
public class WeddingCarListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DxlLoadMoreListView.OnLoadMoreListener, WeddingCarSortBarFragment.OnFilterChangedListener {

    private DxlLoadingLayout loadingLayout;
    private DxlTitleView titleView;
    private DxlLoadMoreListView listView;
    private DxlImageRollView imageRollView;
    private WeddingCarSortBarFragment sortBarFragment;
    private WeddingCarAdapter adapter;
    /**
     * Pages loaded so far; null or empty means the next successful response replaces it instead of
     * appending to it.
     */
    private List<WeddingCar> cars;

    private String brandId;
    private String seriesId;
    private String levelId;
    private String filterUrl;
    /**
     * Total count from the latest response; refreshList compares cars.size() to it to decide
     * whether more pages remain.
     */
    private int total;
    /**
     * Incremented on every effective filter change, so in-flight responses can tell they belong to
     * an older filter.
     */
    private int filterVersion;

    @Override
    public Object initAnalyticsScreenName() {
        return "婚车列表页";
    }

    /**
     * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        DxlImageLayout imageLayout;
        TextView titleText;
        TextView priceText;
        TextView hotText;
    }

    private class WeddingCarAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount returns 0 before the first page arrives.
         */
        private List<WeddingCar> cars = new ArrayList<>();

        public List<WeddingCar> getCars() {
            return cars;
        }

        /**
         * Keeps the given reference, so after refreshList the adapter and the activity share one
         * list and later addAll calls show up on the next notifyDataSetChanged.
         */
        public void setCars(List<WeddingCar> cars) {
            this.cars = cars;
        }

        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public Object getItem(int position) {
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when the list has no recycled row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(WeddingCarListActivity.this).inflate(R.layout.wedding_car_list_item, null);
                holder = new ViewHolder();
                holder.imageLayout = (DxlImageLayout) convertView.findViewById(R.id.image_layout);
                holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
                holder.hotText = (TextView) convertView.findViewById(R.id.hot_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WeddingCar car = cars.get(position);

            // Only the first image is shown; a null or empty image list passes an empty string
            // instead.
            if (car.getImgs() != null && !car.getImgs().isEmpty()) {
                String imgUrl = car.getImgs().get(0);
                holder.imageLayout.displayImage(imgUrl);
            } else {
                holder.imageLayout.displayImage("");
            }
            holder.titleText.setText(car.getTitle());

            // With priceMin 3000 and unit "h" this gives "¥ 3000/h"; an empty or null unit gives
            // "¥ 3000".
            holder.priceText.setText("¥ " + car.getPriceMin() +
                    (TextUtils.isEmpty(car.getPriceUnit()) ? "" : ("/" + car.getPriceUnit())));
            holder.hotText.setText(car.getHot() + "");

            return convertView;
        }
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_wedding_car_list);

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        listView = (DxlLoadMoreListView) findViewById(R.id.list_view);
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        // Right slot 1 is the search icon, 20 by 20; its tap is handled in onRightButton1Click.
        titleView.addRight1Image(R.drawable.hs_home_icon_search, 20, 20);

        adapter = new WeddingCarAdapter();
        listView.setAdapter(adapter);

        // The banner is built in code and wrapped in a LinearLayout that becomes the list header,
        // so list positions are offset by one header.
        imageRollView = new DxlImageRollView(this);
        imageRollView.setInfinite(false);
        LinearLayout headerLayout = new LinearLayout(this);

        // Converts the fixed 100 dp height to pixels for this device.
        LinearLayout.LayoutParams rollLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPixelSize(this, 100.0F));
        imageRollView.setLayoutParams(rollLayoutParams);

        imageRollView.addOnPageChangListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        headerLayout.addView(imageRollView);
        listView.addHeaderView(headerLayout);

        // Listeners and the sort bar are set up before the first page is requested.
        bindListeners();
        initSortBar();
        loadCars(0);
    }

    private void initSortBar() {
        sortBarFragment = new WeddingCarSortBarFragment();
        sortBarFragment.setFilterListener(this);
        FilterFragmentHelper.addFragment(getSupportFragmentManager(), sortBarFragment, R.id.sort_bar);
    }

    private void bindListeners() {
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public void onRightButton1Click() {
                // The search fragment is handed over through a static field rather than the
                // Intent, and is set before jumpActivity.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.create(11);
                WeddingCarListActivity.this.jumpActivity(SearchFragmentContainerActivity.class);
            }

            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton2Click() {
            }
        });
    }

    /**
     * Fills the header roll with ads for slot "66", with auto-play off and a placeholder image;
     * loadCars calls it for every page, including load-more pages.
     */
    private void loadBanner() {
        new AdLoader.Builder().setLoadCallback(new AdLoader.LoadCallback() {
            @Override
            public boolean onSuccess(Object object) {
                List<AdModel> ads = (List<AdModel>) object;
                // Hide the page indicator when there is at most one banner
                if (ads == null || ads.size() < 2) {
                    imageRollView.showIndicator(false);
                }
                return false;
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        }).setAutoPlay(false)
                .setPlaceholder(R.drawable.image_load_default)
                .setOnAdClickListener(new AdLoader.OnAdClickListener() {
                    @Override
                    public boolean onAdClick(View view, AdModel model) {
                        // The event is sent on every banner tap, even when the model is null or
                        // has no target.
                        Analytics.sendEvent(WeddingCarListActivity.this, "婚车列表", "B_HunChe_List_Banner", "大图");

                        if (model != null) {
                            String target = model.getTarget();
                            // Navigates only when the ad carries a non-empty target URI.
                            if (!TextUtils.isEmpty(target)) {
                                DeepLinkRouter.openUri(WeddingCarListActivity.this, WeddingCarListActivity.this, Uri.parse(target), model.getTitle());
                            }
                        }
                        return false;
                    }
                }).build().load(this, imageRollView, "66");
    }

    /**
     * With offset 0, the request drives the loading layout and enables the cache; later pages use
     * a plain request. Pages hold 15 items, so offset 15 asks for the second page.
     */
    private void loadCars(int offset) {
        loadBanner();
        // Snapshot taken at request time and compared in the callback.
        final int version = filterVersion;

        WeddingCarApi carApi;
        if (offset == 0) {
            carApi = new WeddingCarApi(new ApiRequest2.RequestConfig()
                    .addLoadingLayouts(loadingLayout)
                    .enableCache()
                    .build());
        } else {
            carApi = new WeddingCarApi();
        }
        carApi.loadList(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object object) {
                // For example, a filter change raises filterVersion from 0 to 1, and a page
                // requested under version 0 that arrives afterwards returns here without being
                // merged.
                if (version != filterVersion) {
                    return;
                }
                if (object != null) {
                    WeddingCarListModel listModel = (WeddingCarListModel) object;
                    total = listModel.getTotal();

                    // After a filter change cars is null, so the first page replaces it; later
                    // pages append, giving 15, then 30 items.
                    if (cars == null || cars.isEmpty()) {
                        cars = listModel.getWeddingCarList();
                    } else {
                        cars.addAll(listModel.getWeddingCarList());
                    }
                }

                // Runs even when the response object is null, so the no-data view or the load-more
                // state is still updated.
                refreshList();
            }

            @Override
            public void onFailure(RequestError error) {
                // On failure the loaded items stay as they are; only the load-more indicator is
                // ended.
                listView.onLoadMoreComplete();
            }
        }, offset, 15, filterUrl, seriesId, levelId, brandId);
    }

    private void refreshList() {
        // With nothing loaded, the adapter is not updated and the no-data view is shown instead.
        if (cars == null || cars.isEmpty()) {
            loadingLayout.showNoDataView(R.drawable.ic_hunche_no_data,
                    "很抱歉", "没有找到相关内容哦");
        } else {

            listView.onLoadMoreComplete();

            // With a total of 32, pages of 15, 15 and 2 bring the size to 32 and stop further
            // load-more calls.
            if (cars.size() >= total) {
                listView.onAllLoaded();
            } else {
                listView.setIsAllLoaded(false);
            }

            adapter.setCars(cars);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFilterChanged(WeddingCarFilterTag.CarBrandInfo brandTag, SearchTag styleTag, SearchTag seriesTag, SearchTag levelTag) {
        // A null tag yields a null id, which clears that filter.
        String brandId = brandTag != null ? brandTag.getId() : null;
        String styleFilterUrl = styleTag != null ? styleTag.getUrl() : null;
        String seriesId = seriesTag != null ? seriesTag.getId() : null;
        String levelId = levelTag != null ? levelTag.getId() : null;

        boolean needRefresh = false;

        // A field counts as changed when its reference or its content differs; two nulls count as
        // unchanged. The same test is repeated for the other three fields.
        if (this.brandId != brandId || (this.brandId != null && !this.brandId.equals(brandId))) {
            this.brandId = brandId;
            needRefresh = true;
        }
        if (filterUrl != styleFilterUrl || (filterUrl != null && !filterUrl.equals(styleFilterUrl))) {
            filterUrl = styleFilterUrl;
            needRefresh = true;
        }
        if (this.seriesId != seriesId || (this.seriesId != null && !this.seriesId.equals(seriesId))) {
            this.seriesId = seriesId;
            needRefresh = true;
        }
        if (this.levelId != levelId || (this.levelId != null && !this.levelId.equals(levelId))) {
            this.levelId = levelId;
            needRefresh = true;
        }

        // Reload from the first page when any filter changed
        if (needRefresh) {
            // Clearing the list makes the next response replace it, and the version bump
            // invalidates every request already in flight.
            cars = null;
            filterVersion++;
            loadCars(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the banner header. Later positions are shifted by the header count, so
        // with one header, position 3 maps to adapter index 2.
        if (position <= 0) return;
        position -= listView.getHeaderViewsCount();

        WeddingCar car = adapter.getCars().get(position);
        String carId = car.getId();
        Intent intent = new Intent(this, WeddingCarDetailActivity.class);
        intent.putExtra("car_id", carId);
        jumpActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // The next offset is the number already loaded, e.g. 15 after the first page, or 0 when
        // nothing is loaded yet.
        int offset = cars != null ? cars.size() : 0;
        loadCars(offset);
    }
}
