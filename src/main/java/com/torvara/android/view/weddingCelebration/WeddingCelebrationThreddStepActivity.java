/*
 * Collects a three-step wedding order: wedding styles from an image grid, a price range from a
 * five-stop slider and service types from a tag grid, then submits them as one line of text.
 * initView binds the views and setupViews fills them, building the price tags first because the
 * slider labels and the slider listener both read them. The slider listener keeps
 * selectedPriceTags current, and each order tap that passes the three-second debounce turns the
 * selections into text in buildOrder and posts it through submitOrder.
 */
package com.torvara.android.view.weddingCelebration;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.wedding.FilterStyleModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.wedding.WeddingFilterManager;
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
import unnamed.NumberUtils;
import com.torvara.android.apihepler.OrderApi;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.StyleGridAdapter;
import unnamed.TagGridAdapter;

// 婚庆三步下单 (three-step wedding celebration order)
public class WeddingCelebrationThreddStepActivity extends BaseActivity implements View.OnClickListener {

    private List<FilterStyleModel> styleModels = new ArrayList();
    private StyleGridAdapter styleAdapter;
    /**
     * All price tags in ascending order; a slider index is used as an index into this list, so its
     * count and order must match the slider labels.
     */
    private ArrayList<SearchTag> priceTags;
    /**
     * Tags between the two slider thumbs, replaced on each range change; while empty, buildOrder
     * uses the full range instead.
     */
    private ArrayList<SearchTag> selectedPriceTags = new ArrayList();
    private TagGridAdapter regionAdapter;
    private WeddingFilterManager.FilterCallback cachedHolder;
    private WeddingFilterManager cacheHelper;
    private DxlGridView styleGridView;
    private DxlGridView regionGridView;
    private Button orderButton;
    private DxlSliderRangeBarThreeStep priceSlider;
    /**
     * Time of the last accepted order tap in milliseconds; 0 means no tap yet, so the first tap
     * always passes.
     */
    long lastClickTime = 0L;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.cachedHolder != null) {
            this.cacheHelper.removeListener(this.cachedHolder);
        }
    }

    /**
     * Sends the text built by buildOrder; the response body is not inspected, only success or
     * failure decides what the user sees.
     */
    private void submitOrder(String orderDetails) {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(this));

        OrderApi api = new OrderApi(config);

        // Success shows the confirmation dialog; a failed submission shows a short message.
        api.submitOrder(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                DialogHelper.showOrderSuccessDialog(WeddingCelebrationThreddStepActivity.this);
            }

            @Override
            public void onFailure(RequestError error) {
                Toast.makeText(WeddingCelebrationThreddStepActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }, 63, "7", orderDetails);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_order) {
            // ignore repeated taps within 3 seconds
            if (System.currentTimeMillis() - this.lastClickTime < 3000 && this.lastClickTime != 0) {
                return;
            }
            // Only accepted taps move the window: a tap at 10000 ms is sent, one at 11500 ms is
            // ignored, and one at 13000 ms is sent again.
            this.lastClickTime = System.currentTimeMillis();
            buildOrder();
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "婚庆三步下单";
    }

    /**
     * Builds "App三步下单 (" + each style tag followed by "_" + low-high price + "_" + region names
     * joined by "_" + ")" and submits it. If no style or no region is selected it returns without
     * a message, after the analytics event has already been logged.
     */
    private void buildOrder() {
        Analytics.onEventWithParams(this,
                "婚庆三步下单页",
                "B_HunSha_List_3Steps_dingzhi",
                "婚庆三步下单页_立即订制",
                null);

        ArrayList<FilterStyleModel> selectedStyles = this.styleAdapter.getSelectedItems();
        if (!selectedStyles.isEmpty()) {
            ArrayList<SearchTag> selectedRegions = this.regionAdapter.getSelected();
            if (!selectedRegions.isEmpty()) {
                StringBuffer orderDetails = new StringBuffer();
                orderDetails.append("App三步下单 (");

                for (int i = 0; i < selectedStyles.size(); i++) {
                    FilterStyleModel style = selectedStyles.get(i);
                    orderDetails.append(style.getTag());
                    orderDetails.append("_");
                }

                // The default range is the whole scale, the first and last tag URLs, giving
                // "0-40000+" when the slider has never moved.
                SearchTag firstPrice = this.priceTags.get(0);
                String priceValue = firstPrice.getUrl();
                String lastPrice = this.priceTags.get(this.priceTags.size() - 1).getUrl();

                // With the thumbs at indices 1 and 2, selectedPriceTags holds the 10000 and 20000
                // tags, so the text gets "10000-20000_".
                if (!this.selectedPriceTags.isEmpty()) {
                    priceValue = this.selectedPriceTags.get(0).getUrl();
                    lastPrice = this.selectedPriceTags.get(this.selectedPriceTags.size() - 1).getUrl();
                }

                orderDetails.append(priceValue + "-" + lastPrice + "_");

                for (int i = 0; i < selectedRegions.size(); i++) {
                    SearchTag regionTag = selectedRegions.get(i);
                    orderDetails.append(regionTag.getName());

                    // No separator after the last region, so ")" follows directly, unlike the
                    // style loop, which always appends "_".
                    if (i < selectedRegions.size() - 1) {
                        orderDetails.append("_");
                    }
                }

                orderDetails.append(")");
                submitOrder(orderDetails.toString());
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.wedding_celebration_threestep_activity);

        this.styleGridView = (DxlGridView) findViewById(R.id.style_gridview);
        this.regionGridView = (DxlGridView) findViewById(R.id.region_gridview);
        this.priceSlider = (DxlSliderRangeBarThreeStep) findViewById(R.id.filter_price_sliderrangebar);
        this.orderButton = (Button) findViewById(R.id.btn_order);

        setupViews();
    }

    /**
     * Returns the tags from min to max inclusive. When max is the last index it is raised to size,
     * so the loop reads one past the end; the IndexOutOfBoundsException is caught and the list
     * already holds min through the last tag. With five tags, min 3 and max 4, the result is tags
     * 3 and 4. If min is greater than max, the result is empty.
     */
    public static ArrayList<SearchTag> sublistTags(int min, int max, ArrayList<SearchTag> tags) {
        ArrayList<SearchTag> result = new ArrayList();

        try {
            if (max == tags.size() - 1) {
                max = tags.size();
            }

            for (int i = min; i <= max; i++) {
                result.add(tags.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Pulls the distinct non-zero numbers out of the price tag URLs, sorts them numerically and
     * prefixes each with "￥". For the tags from initPriceTags, "40000+" yields "40000", so the
     * result is ￥10000, ￥20000, ￥30000 and ￥40000.
     */
    private List<String> getPriceLabels() {
        List<String> labels = new ArrayList();

        try {
            for (SearchTag tag : this.priceTags) {
                String priceStr = tag.getUrl();
                // \\d* also matches the empty string between non-digits, hence the empty check
                // below; "0" is skipped because setupViews adds the ￥0 label itself.
                Pattern pattern = Pattern.compile("\\d*");
                Matcher matcher = pattern.matcher(priceStr);

                while (matcher.find()) {
                    String groupStr = matcher.group();

                    if (!"".equals(groupStr) && !"0".equals(groupStr)) {
                        String group = matcher.group();

                        if (!labels.contains(group)) {
                            labels.add(group);
                        }
                    }
                }
            }

            Collections.sort(labels, new Comparator() {
                @Override
                public int compare(Object left, Object right) {
                    // Compared as integers, so "9000" would sort before "10000", which a plain
                    // string sort would not do.
                    return NumberUtils.toInt((String) left) - NumberUtils.toInt((String) right);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so any labels gathered before an exception still get the prefix;
        // the remove and then the add at the same index replace each entry in place.
        for (int i = 0; i < labels.size(); i++) {
            String label = "￥" + labels.get(i);
            labels.remove(i);
            labels.add(i, label);
        }

        return labels;
    }

    private void setupViews() {
        // Must run first, because getPriceLabels and the slider listener read priceTags.
        initPriceTags();

        // Filled only while empty, so running setupViews again adds no duplicate styles; the first
        // style starts selected.
        if (this.styleModels.isEmpty()) {
            this.styleModels.add(createStyleModel(R.drawable.hlch_3step_pic_dingzhi, "私人定制"));
            this.styleModels.add(createStyleModel(R.drawable.hlch_3step_pic_caoping, "草坪婚礼"));
            this.styleModels.add(createStyleModel(R.drawable.hlch_3step_pic_youlun, "游轮婚礼"));
            this.styleModels.add(createStyleModel(R.drawable.hlch_3step_pic_huwai, "户外婚礼"));
            this.styleModels.add(createStyleModel(R.drawable.hlch_3step_pic_zhongshi, "创意中式"));
            this.styleModels.add(createStyleModel(R.drawable.hlch_3step_pic_oushi, "复古欧式"));

            if (this.styleAdapter == null) {
                this.styleAdapter = new StyleGridAdapter(this, this.styleModels, null, 9);
            }

            ArrayList selected = new ArrayList();
            selected.add(this.styleModels.get(0));
            this.styleAdapter.setSelectedItems(selected);
            this.styleGridView.setAdapter(this.styleAdapter);
        }

        // Shapes the labels to match priceTags one to one: ￥0 goes in front, ￥40000+ is appended,
        // then the plain ￥40000 before it is removed, leaving ￥0, ￥10000, ￥20000, ￥30000, ￥40000+.
        List<String> priceLabels = getPriceLabels();
        priceLabels.add(0, "￥0");
        priceLabels.add(priceLabels.get(priceLabels.size() - 1) + "+");
        priceLabels.remove(priceLabels.size() - 2);

        String[] labels = priceLabels.toArray(new String[priceLabels.size()]);
        this.priceSlider.setLabels(labels);
        this.priceSlider.setOnSliderRangeBarChangeListener(new DxlSliderRangeBarThreeStep.OnSliderRangeBarChangeListener() {
            @Override
            public void onRangeChanged(DxlSliderRangeBarThreeStep slider, int min, int max) {
                // The thumb indices are used directly as priceTags indices, which works because
                // the labels above have the same count and order.
                WeddingCelebrationThreddStepActivity.this.selectedPriceTags = WeddingCelebrationThreddStepActivity.sublistTags(min, max, WeddingCelebrationThreddStepActivity.this.priceTags);
            }
        });

        ArrayList<SearchTag> regionTags = new ArrayList();
        addServiceTags(regionTags);

        // The first service type starts selected, so together with the preselected style an
        // untouched page can submit at once.
        if (!regionTags.isEmpty()) {
            if (this.regionAdapter == null) {
                this.regionAdapter = new TagGridAdapter(this, regionTags);
            }

            ArrayList selected = new ArrayList();
            selected.add(regionTags.get(0));
            this.regionAdapter.setSelected(selected);
            this.regionGridView.setAdapter(this.regionAdapter);
        }

        this.orderButton.setOnClickListener(this);
    }

    /**
     * Only the URL values reach the order text and the slider labels; the names are not read in
     * this class.
     */
    private void initPriceTags() {
        this.priceTags = new ArrayList();

        SearchTag tag1 = new SearchTag();
        tag1.setName("10000以下");
        tag1.setUrl("0");
        this.priceTags.add(tag1);

        tag1 = new SearchTag();
        tag1.setName("10000-19000");
        tag1.setUrl("10000");
        this.priceTags.add(tag1);

        tag1 = new SearchTag();
        tag1.setName("20000-29000");
        tag1.setUrl("20000");
        this.priceTags.add(tag1);

        tag1 = new SearchTag();
        tag1.setName("30000-39000");
        tag1.setUrl("30000");
        this.priceTags.add(tag1);

        tag1 = new SearchTag();
        tag1.setName("40000以上");
        tag1.setUrl("40000+");
        this.priceTags.add(tag1);
    }

    /**
     * Service types for the region grid; buildOrder writes each selected tag's getName() into the
     * order text.
     */
    private void addServiceTags(ArrayList<SearchTag> tags) {
        tags.add(new SearchTag("", "一站全包", "", ""));
        tags.add(new SearchTag("", "婚礼策划", "", ""));
        tags.add(new SearchTag("", "婚宴场地", "", ""));
        tags.add(new SearchTag("", "婚车", "", ""));
    }

    private FilterStyleModel createStyleModel(int iconResId, String label) {
        return new FilterStyleModel(iconResId, label);
    }

    public void cancel(View v) {
        finish();
    }
}
