/*
 * Three-step order form: the user picks photo styles from a fixed grid, a price range on a
 * four-stop slider, and regions loaded through WeddingFilterManager, then submits an order whose
 * tracking text records those choices. initView binds the views and calls initFilters. initFilters
 * fills the styles and price tags, derives the slider labels from the price tags, and registers a
 * region callback that builds the region grid when filter data arrives. The order button accepts
 * at most one tap per three seconds, and the region callback is removed from the shared manager in
 * onDestroy.
 */
package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.wedding.FilterStyleModel;
import com.torvara.android.model.wedding.WeddingFilterModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.wedding.WeddingFilterManager.FilterCallback;
import com.torvara.android.widget.DxlGridView;
import com.torvara.android.widget.DxlSliderRangeBarThreeStep;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CommonApi;
import unnamed.DialogHelper;
import unnamed.NumberUtils;
import unnamed.ProgressDialogHelper;
import unnamed.RegionGridAdapter;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.StyleGridAdapter;

public class WeddingThreddStepActivity extends BaseActivity implements
		View.OnClickListener {

	private Button orderButton;
	private DxlGridView styleGrid;
	private DxlGridView regionGrid;
	private StyleGridAdapter styleAdapter;
	private List<FilterStyleModel> styleModels = new ArrayList<FilterStyleModel>();
	private RegionGridAdapter regionAdapter;
	private DxlSliderRangeBarThreeStep priceSlider;
	private WeddingFilterManager filterManager;
	private FilterCallback regionCallback;
	private ArrayList<SearchTag> priceTags;
	/**
	 * Price tags covered by the slider's current range; it stays empty until the slider first
	 * moves, and then the full range is used instead.
	 */
	private ArrayList<SearchTag> selectedPriceTags = new ArrayList<SearchTag>();

	private void submitOrder(String statis) {
		CommonApi api = new CommonApi(new RequestConfig()
				.setForceRefresh(true).setCallback(
						new ProgressDialogHelper(this)));
		api.submitOrder(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object body) {
				DialogHelper.showOrderSuccessDialog(WeddingThreddStepActivity.this);
			}

			@Override
			public void onFailure(RequestError error) {
				showToast("提交失败，请重试");
			}
		}, 54, "5", statis);

	}

	/**
	 * Time of the last accepted order tap; 0 means no tap yet, which skips the throttle.
	 */
	long lastClickTime = 0;

	private void trackAndSubmit() {
		Analytics.onEventWithParams(this, "婚纱摄影三步下单页",
				"B_HunSha_List_3Steps_dingzhi", "婚纱摄影三步下单页_立即订制", null);
		// Null until region data has arrived, so taps before then are ignored; an order also needs
		// at least one style and one region selected.
		if (regionAdapter == null) {
			return;
		}
		ArrayList<FilterStyleModel> selectedStyleTags = styleAdapter.getSelectedItems();
		if (selectedStyleTags.isEmpty()) {
			return;
		}
		ArrayList<SearchTag> selectedRegionTags = regionAdapter.getSelectedItems();
		if (selectedRegionTags.isEmpty()) {
			return;
		}

		// If the selections are style 个性 and region 不限 and the slider is untouched, this builds
		// "App三步下单 (个性_0-13000+_不限)".
		StringBuffer stringBuffer = new StringBuffer("App三步下单 (");

		for (int i = 0; i < selectedStyleTags.size(); i++) {
			FilterStyleModel s = selectedStyleTags.get(i);
			stringBuffer.append(s.getTag());
			if (i != (selectedStyleTags.size())) {
				stringBuffer.append("_");
			}
		}

		// With the slider untouched the range runs from the first to the last tag url, "0" to
		// "13000+"; otherwise it runs between the ends of the sliced selection.
		String priceLow = priceTags.get(0).getUrl();
		String priceHigh = priceTags.get(priceTags.size() - 1).getUrl();
		if (!selectedPriceTags.isEmpty()) {
			priceLow = selectedPriceTags.get(0).getUrl();
			priceHigh = selectedPriceTags.get(selectedPriceTags.size() - 1)
					.getUrl();
		}
		stringBuffer.append(priceLow + "-" + priceHigh + "_");

		for (int i = 0; i < selectedRegionTags.size(); i++) {
			SearchTag s = selectedRegionTags.get(i);
			stringBuffer.append(s.getName());
			if (i < selectedRegionTags.size() - 1) {
				stringBuffer.append("_");
			}
		}
		stringBuffer.append(")");

		submitOrder(stringBuffer.toString());
	}

	/**
	 * Collects the tags from lowerIndex to upperIndex inclusive, so thumbs at 1 and 2 give the
	 * "5000" and "8000" tags; any exception is printed and the tags gathered so far are returned.
	 */
	public static ArrayList<SearchTag> sliceTags(int lowerIndex,
			int upperIndex, ArrayList<SearchTag> list) {
		ArrayList<SearchTag> result = new ArrayList<SearchTag>();
		try {

			if (upperIndex == list.size() - 1) {
				upperIndex = list.size();
			}
			for (int i = lowerIndex; i <= upperIndex; i++) {
				result.add(list.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 价格标签文字列表
	 */
	private List<String> getPriceLabels() {
		List<String> labels = new ArrayList<String>();
		try {
			for (SearchTag tag : priceTags) {
				// \d* also matches empty strings, which the check below skips along with "0"; for
				// the tags from initPriceTags the labels found are 5000, 8000 and 13000.
				Pattern pattern = Pattern.compile("\\d*");
				Matcher matcher = pattern.matcher(tag.getUrl());
				while (matcher.find()) {
					if (!"".equals(matcher.group())
							&& !"0".equals(matcher.group())) {
						String label = matcher.group();
						if (!labels.contains(label)) {
							labels.add(label);
						}
					}
				}
			}

			// Sorted by numeric value rather than as text, so "13000" comes after "8000".
			Collections.sort(labels, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return NumberUtils.toInt(lhs) - NumberUtils.toInt(rhs);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replaces each label in place with a ￥-prefixed copy and keeps the order:
		// ["5000","8000","13000"] becomes ["￥5000","￥8000","￥13000"].
		for (int i = 0; i < labels.size(); i++) {
			String item = "￥" + labels.get(i);
			labels.remove(i);
			labels.add(i, item);
		}

		return labels;
	}

	private void initFilters() {
		initPriceTags();

		// Guarded so that a repeated call does not add the six styles twice.
		if (styleModels.isEmpty()) {
			styleModels.add(createStyleModel(R.drawable.hs_3step_pic_gexing,
					"个性"));
			styleModels.add(createStyleModel(R.drawable.hs_3step_pic_zhongshi,
					"中式"));
			styleModels.add(createStyleModel(R.drawable.hs_3step_pic_hanshi,
					"韩式"));
			styleModels.add(createStyleModel(R.drawable.hs_3step_pic_oushi,
					"欧式"));
			styleModels.add(createStyleModel(R.drawable.hs_3step_pic_lvpai,
					"旅拍"));
			styleModels.add(createStyleModel(R.drawable.hs_3step_pic_movie,
					"微电影"));
			if (styleAdapter == null) {
				styleAdapter = new StyleGridAdapter(this, styleModels,
						null, 9);
			}

			ArrayList<FilterStyleModel> selectedStyle = new ArrayList<FilterStyleModel>();
			selectedStyle.add(createStyleModel(R.drawable.hs_3step_pic_gexing,
					"个性"));
			styleAdapter.setSelectedItems(selectedStyle);
			styleGrid.setAdapter(styleAdapter);
		}

		List<String> priceLabels = getPriceLabels();
		// Adds the zero stop and makes the top label open-ended. ["￥5000","￥8000","￥13000"]
		// becomes ["￥0","￥5000","￥8000","￥13000"], then "￥13000+" is appended and "￥13000"
		// removed. That leaves four labels, one per price tag, so thumb indices line up with
		// priceTags in sliceTags.
		priceLabels.add(0, "￥0");
		String latestLabel = priceLabels.get(priceLabels.size() - 1);
		priceLabels.add(latestLabel + "+");
		priceLabels.remove(priceLabels.size() - 2);
		priceSlider.setLabels(priceLabels
				.toArray(new String[priceLabels.size()]));
		priceSlider.setOnSliderRangeBarChangeListener(new DxlSliderRangeBarThreeStep.OnRangeChangeListener() {

					@Override
					public void onRangeChanged(DxlSliderRangeBarThreeStep sliderRangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						selectedPriceTags = sliceTags(leftThumbIndex,
								rightThumbIndex, priceTags);
					}
				});

		// Filled by the filter callback, which then gives the region grid its adapter.
		final ArrayList<SearchTag> allRegions = new ArrayList<SearchTag>();
		loadRegions(allRegions);

		orderButton.setOnClickListener(this);
	}

	/**
	 * Four tags whose url holds the lower bound of each band; both getPriceLabels and the order
	 * text read these urls.
	 */
	private void initPriceTags() {
		priceTags = new ArrayList<SearchTag>();

		SearchTag priceTag1 = new SearchTag();
		priceTag1.setName("4999以下");
		priceTag1.setUrl("0");
		priceTags.add(priceTag1);

		SearchTag priceTag2 = new SearchTag();
		priceTag2.setName("5000-7999");
		priceTag2.setUrl("5000");
		priceTags.add(priceTag2);

		SearchTag priceTag3 = new SearchTag();
		priceTag3.setName("8000-12999");
		priceTag3.setUrl("8000");
		priceTags.add(priceTag3);

		SearchTag priceTag4 = new SearchTag();
		priceTag4.setName("13000以上");
		priceTag4.setUrl("13000+");
		priceTags.add(priceTag4);
	}

	private void loadRegions(final ArrayList<SearchTag> regions) {
		filterManager = WeddingFilterManager.getInstance();
		regionCallback = new FilterCallback() {

			@Override
			public void onSuccess(Object data) {
				if (data instanceof WeddingFilterModel) {

					ArrayList<SearchTag> sjRegions = ((WeddingFilterModel) data)
							.getSjRegionList();
					if (sjRegions != null) {
						// Appends to the same list the adapter was built with, so each successful
						// delivery adds its regions to that list.
						regions.addAll(sjRegions);
					}

				}
				if (!regions.isEmpty()) {
					// The adapter is created only once; later deliveries reuse it and reset its
					// selection.
					if (regionAdapter == null) {
						regionAdapter = new RegionGridAdapter(WeddingThreddStepActivity.this, regions);
					}
					ArrayList<SearchTag> selectedRegions = new ArrayList<SearchTag>();
					SearchTag region = new SearchTag();
					// The default selection is this placeholder tag rather than one of the loaded
					// regions.
					region.setName("不限");
					region.setId("全部");
					region.setUrl("全部");
					selectedRegions.add(region);
					regionAdapter.setSelectedItems(selectedRegions);
					regionGrid.setAdapter(regionAdapter);
				}
			}

			@Override
			public void onError(RequestError error) {

			}
		};
		// Registered before load because load may replay a cached model to listeners
		// synchronously.
		filterManager.addListener(regionCallback);
		filterManager.load(this);
	}

	private FilterStyleModel createStyleModel(final int resId,
			final String tagName) {
		return new FilterStyleModel(resId, tagName);
	}

	public void cancel(View view) {
		finish();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.threestep_activity);
		styleGrid = (DxlGridView) findViewById(R.id.style_gridview);
		regionGrid = (DxlGridView) findViewById(R.id.region_gridview);
		priceSlider = (DxlSliderRangeBarThreeStep) findViewById(R.id.filter_price_sliderrangebar);
		orderButton = (Button) findViewById(R.id.btn_order);

		initFilters();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.btn_order:
			// Taps within 3000 ms of the last accepted one are dropped.
			if (System.currentTimeMillis() - lastClickTime < 3000
					&& lastClickTime != 0) {
				break;
			}
			lastClickTime = System.currentTimeMillis();
			trackAndSubmit();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Needed because the shared manager's list holds this callback, and through it the
		// activity, beyond the activity's life.
		if (regionCallback != null) {
			filterManager.removeListener(regionCallback);
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "婚纱摄影三步下单";
	}

}
