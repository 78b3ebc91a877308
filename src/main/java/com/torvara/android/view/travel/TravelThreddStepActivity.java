/*
 * Three-step order screen where the user picks services and destinations from tag grids and a
 * price range on a slider, then submits a one-line order message. Filter data comes from the
 * shared TravelFilterManager, and its success callback stores the model and runs bindFilters.
 * bindFilters fills the slider labels, both grids and the order button's listener. placeOrder
 * builds the message from the grid selections and the slider range and passes it to submitOrder.
 * The filter listener is added in loadFilterData and removed in onDestroy, because the manager
 * outlives the activity.
 */
package com.torvara.android.view.travel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.travel.TravelFilterModel;
import com.torvara.android.widget.DxlGridView;
import com.torvara.android.widget.DxlSliderRangeBarThreeStep;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiRequest2;
import unnamed.DialogHelper;
import unnamed.CommonApi;
import unnamed.NumberUtils;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.TagGridAdapter;

public class TravelThreddStepActivity extends BaseActivity implements
        View.OnClickListener {

    private DxlGridView servicesGrid;
    private DxlGridView destGrid;
    private DxlSliderRangeBarThreeStep priceSlider;
    private Button orderButton;
    private TravelFilterModel filterModel;
    private TravelFilterManager filterManager;
    private TravelFilterManager.TravelFilterListener filterListener;

    private TagGridAdapter servicesAdapter;
    private TagGridAdapter destAdapter;
    /**
     * Slider range picked by the user; while it is empty, placeOrder uses the full price range.
     */
    private ArrayList<SearchTag> selectedTags = new ArrayList();

    /**
     * Time of the last accepted order tap; 0 means none yet.
     */
    long lastOrderClick = 0L;

    @Override
    public Object initAnalyticsScreenName() {
        return "旅拍三步下单";
    }


    private void submitOrder(String message) {
        // A progress dialog helper serves as the request callback; only success gets a response,
        // which is the order-success dialog.
        CommonApi api = new CommonApi(new ApiRequest2.RequestConfig().setForceRefresh(true)
                .setCallback(new ProgressDialogHelper(this)));
        api.submitOrder(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object data) {
                DialogHelper.showOrderSuccessDialog(TravelThreddStepActivity.this);
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, 58, "5", message);
    }

    private void placeOrder() {
        // The adapters exist only after bindFilters has run with non-empty tag lists; before that,
        // or with nothing selected in either grid, a tap does nothing.
        if (servicesAdapter == null || destAdapter == null) {
            return;
        }
        ArrayList<SearchTag> serivceSelected = servicesAdapter.getSelectedTags();
        if (serivceSelected.isEmpty()) {
            return;
        }

        ArrayList<SearchTag> destSelected = destAdapter.getSelectedTags();
        if (destSelected.isEmpty()) {
            return;
        }
        StringBuffer messageBuffer = new StringBuffer();
        // Example: services A and B, destination X, and a range whose first tag URL is p1 and last
        // is p2 give the fixed prefix followed by (A_B_X_p1-p2).
        messageBuffer.append("App三步下单 (");
        for (int i = 0; i < serivceSelected.size(); i++) {
            SearchTag tag = serivceSelected.get(i);
            messageBuffer.append(tag.getName());
            if (i < serivceSelected.size() - 1) {
                messageBuffer.append("_");
            }
        }
        messageBuffer.append("_");
        for (int i = 0; i < destSelected.size(); i++) {
            SearchTag tag = destSelected.get(i);
            messageBuffer.append(tag.getName());
            if (i < destSelected.size() - 1) {
                messageBuffer.append("_");
            }
        }
        messageBuffer.append("_");
        // full price range unless the user narrowed it with the slider
        String priceTagUrl = sliderTags.isEmpty() ? ""
                : sliderTags.get(0).getUrl() + "-" + sliderTags.get(sliderTags.size() - 1).getUrl();
        // A slider selection replaces the full range; with no slider tags at all, the range part
        // is empty.
        if (!selectedTags.isEmpty()) {
            priceTagUrl = selectedTags.get(0).getUrl() + "-" + selectedTags.get(selectedTags.size() - 1).getUrl();
        }
        messageBuffer.append(priceTagUrl).append(")");
        submitOrder(messageBuffer.toString());
    }

    /**
     * Price tags from the filter model, filled by bindFilters; slider positions index into this
     * list.
     */
    private ArrayList<SearchTag> sliderTags;

    /**
     * 截取子串
     *
     * @param start 起始下标
     * @param end   结束下标
     */
    public static ArrayList<SearchTag> subTags(int start, int end,
                                               final ArrayList<SearchTag> list) {
        // Example: for a list of 5 tags, subTags(1, 3) gives items 1 to 3. subTags(1, 4) raises
        // end to 5 and adds items 1 to 4; get(5) then throws, the exception is caught and printed,
        // and the four items gathered are returned.
        ArrayList<SearchTag> target = new ArrayList<SearchTag>();
        try {
            if (end == list.size() - 1) {
                end = list.size();
            }
            for (int i = start; i <= end; i++) {
                target.add(list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return target;
    }

    private List<String> buildPriceLabels() {
        List<String> priceList = new ArrayList<String>();

        try {
            for (SearchTag tag : sliderTags) {
                Pattern p = Pattern.compile("\\d*");
                Matcher m = p.matcher(tag.getUrl());
                while (m.find()) {
                    // The pattern \d* also matches empty strings between non-digits. Those matches
                    // and the value 0 are skipped, and each number is kept once; for example, URLs
                    // 0-3000 and 3000-5000 yield 3000 and 5000.
                    if (!"".equals(m.group()) && !"0".equals(m.group())) {
                        String theTag = m.group();
                        if (!priceList.contains(theTag)) {
                            priceList.add(theTag);
                        }
                    }
                }
            }
            // 排序
            Collections.sort(priceList, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    // Compares numerically, so 500 sorts before 3000 even though it would sort
                    // after it as text.
                    return NumberUtils.toInt(lhs) - NumberUtils.toInt(rhs);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each entry is replaced in place by the same number with the currency sign in front, so
        // order and size are unchanged.
        for (int i = 0; i < priceList.size(); i++) {
            String pricetag = "￥" + priceList.get(i);
            priceList.remove(i);
            priceList.add(i, pricetag);
        }
        return priceList;
    }

    private void bindFilters() {

        // Rebuilt on every successful filter callback, so sliderTags matches the latest model.
        sliderTags = new ArrayList<SearchTag>();
        addPriceTags(sliderTags);

        List<String> labels = buildPriceLabels();
        // Example: labels [￥3000, ￥5000] become [￥0, ￥3000, ￥5000]; ￥5000+ is then appended and
        // the old ￥5000 removed, leaving [￥0, ￥3000, ￥5000+]. With no labels, the result is the
        // single label ￥0+.
        labels.add(0, "￥0");
        labels.add(labels.get(labels.size() - 1) + "+");
        labels.remove(labels.size() - 2);
        priceSlider.setScaleLabels(labels.toArray(new String[labels.size()]));

        priceSlider.setOnSliderRangeBarChangeListener(new DxlSliderRangeBarThreeStep.OnSliderRangeBarChangeListener() {

            @Override
            public void onRangeChanged(DxlSliderRangeBarThreeStep sliderRangeBar, int left,
                                         int right) {
                // Slider indexes are used directly as positions in sliderTags.
                selectedTags = subTags(left, right, sliderTags);
            }
        });

        ArrayList<SearchTag> priceTags = new ArrayList<SearchTag>();
        addServiceTags(priceTags);
        if (!priceTags.isEmpty()) {
            // Adapters are created only once, so later callbacks keep the first tag lists and only
            // reset the selection; the service grid is single-select.
            if (servicesAdapter == null) {
                servicesAdapter = new TagGridAdapter(this, priceTags);
                servicesAdapter.setMultiSelect(false);
            }

            ArrayList<SearchTag> pinpaiSelected = new ArrayList<SearchTag>();
            // The initial selection is a placeholder tag built here rather than one taken from the
            // tag list.
            SearchTag tag = new SearchTag();
            tag.setName("不限");
            tag.setId("全部");
            tag.setUrl("全部");
            pinpaiSelected.add(tag);
            servicesAdapter.setSelectedTags(pinpaiSelected);
            servicesGrid.setAdapter(servicesAdapter);
        }
        ArrayList<SearchTag> destTags = new ArrayList<SearchTag>();
        addDestTags(destTags);
        if (!destTags.isEmpty()) {
            // The destination adapter keeps its default selection mode.
            if (destAdapter == null) {
                destAdapter = new TagGridAdapter(this, destTags);
            }

            ArrayList<SearchTag> tagSelected = new ArrayList<SearchTag>();
            SearchTag tag = new SearchTag();
            tag.setName("不限");
            tag.setId("全部");
            tag.setUrl("全部");
            tagSelected.add(tag);
            destAdapter.setSelectedTags(tagSelected);
            destGrid.setAdapter(destAdapter);
        }
        // The order button's click listener is attached only here, after filter data has arrived.
        orderButton.setOnClickListener(this);
    }

    /**
     * A null list in the model adds nothing, which leaves the matching grid or slider empty; the
     * two other add methods work the same way.
     */
    private void addDestTags(ArrayList<SearchTag> list) {
        ArrayList<SearchTag> sjDestList = filterModel.getSjDestList();
        if (sjDestList != null) {
            list.addAll(sjDestList);
        }
    }

    private void addPriceTags(ArrayList<SearchTag> list) {
        ArrayList<SearchTag> sjPriceList = filterModel.getSjPriceList();
        if (sjPriceList != null) {
            list.addAll(sjPriceList);
        }
    }

    private void addServiceTags(ArrayList<SearchTag> list) {
        ArrayList<SearchTag> sjServiceList = filterModel.getSjServiceList();
        if (sjServiceList != null) {
            list.addAll(sjServiceList);
        }
    }

    private void loadFilterData() {
        filterManager = TravelFilterManager.getInstance();
        filterListener = new TravelFilterManager.TravelFilterListener() {

            @Override
            public void onSuccess(Object result) {
                // When the cache is still fresh, this runs synchronously inside load, during
                // initView.
                if (result instanceof TravelFilterModel) {
                    filterModel = (TravelFilterModel) result;
                    bindFilters();
                }
            }

            @Override
            public void onError(RequestError error) {
            }
        };
        filterManager.addListener(filterListener);
        // load passes loading as false, so no loading layout is used.
        filterManager.load(this);
    }

    public void cancel(View v) {
        // Closes the screen without ordering.
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.travel_threestep_layout);

        servicesGrid = (DxlGridView) findViewById(R.id.services_gridview);
        destGrid = (DxlGridView) findViewById(R.id.dest_gridview);
        priceSlider = (DxlSliderRangeBarThreeStep) findViewById(R.id.filter_price_sliderrangebar);
        orderButton = (Button) findViewById(R.id.btn_order);

        // Runs after the views are found, because a cached result binds the filters straight away.
        loadFilterData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_order:
                // ignore repeated taps within 3 seconds
                long currentTime = System.currentTimeMillis();
                // Example: after a tap is accepted at time t, a tap at t+2000 ms is ignored and
                // one at t+3500 ms is accepted; ignored taps do not move the window.
                if (currentTime - lastOrderClick < 3 * 1000
                        && lastOrderClick != 0) {
                    return;
                }
                lastOrderClick = System.currentTimeMillis();
                placeOrder();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton keeps its listeners, so removing this one stops callbacks into a destroyed
        // activity.
        if (filterListener != null) {
            filterManager.removeListener(filterListener);
        }
    }

}
