/*
 * Runs a three-step custom overseas wedding order form: the user picks a destination from a wheel
 * filled by a destinations request, picks a travel year and month from wheels built from the
 * current date, and toggles venue features in a two-by-three grid. initView finds the views,
 * builds one holder per grid cell and wires every control to one shared click listener, then calls
 * initData, which reads those holders and wheels, so it must run after them. The listener switches
 * the popup between the destination and date panels, writes the chosen value back on OK, and on
 * commit calls submitOrder. submitOrder joins destination, date and checked features into one
 * description string for the order request.
 */
package com.torvara.android.view.overseaswedding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.honeymoon.HoneymoonFeatureModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlWheelPlusView;
import com.torvara.android.widget.DxlWheelView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.CommonApi;
import unnamed.DestinationRequest;
import unnamed.DeviceUtils;
import unnamed.RequestError;
import unnamed.BlankPage;
import unnamed.ViewClickListener;

/**
 * <p>
 * Description: 海外婚礼三步下单</p>
 */
public class OverseasWeddingThreddStepActivity extends BaseActivity {

    /**
     * Feature models in grid order, so index i here matches featureHolders index i; icon taps flip
     * each model's status.
     */
    private List<HoneymoonFeatureModel> features;
    private View destLayout;
    private View dateLayout;
    private TextView destView, travelTimeView;
    /**
     * Six holders collected row by row from the feature grid; submitOrder reads their checkboxes,
     * not the models.
     */
    private ArrayList<FeatureHolder> featureHolders;
    /**
     * Keys are year labels, kept sorted by the TreeMap so the year wheel lists them in order;
     * values are that year's month labels.
     */
    private TreeMap<String, List<String>> dateMap;

    private DxlWheelPlusView destWheel, yearWheel, monthWheel;
    private View popupMask;
    private List<String> destList;

    private String selectedDest;
    private LinearLayout featureLayout;
    /**
     * Time in milliseconds of the last accepted commit tap; 0 means none has been accepted yet.
     */
    long lastCommitTime = 0;
    /**
     * Single listener for every clickable control, dispatching on the view id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                // The destination panel is hidden when the date panel opens, so OK can tell which
                // panel to apply by checking visibility.
                case R.id.rl_select_date: {
                    destLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    popupMask.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.rl_select_dest: {
                    dateLayout.setVisibility(View.GONE);
                    destLayout.setVisibility(View.VISIBLE);
                    popupMask.setVisibility(View.VISIBLE);
                    // Keeps the current text so that, if the destination list is still empty, OK
                    // writes the same text back unchanged.
                    selectedDest = destView.getText().toString();
                    break;
                }
                case R.id.tv_honeymoon_ok: {
                    popupMask.setVisibility(View.GONE);
                    if (dateLayout.getVisibility() == View.VISIBLE) {
                        if (dateMap.size() > 0) {
                            // For example, year "2025年" and month "3月" give "2025年-3月"; when the
                            // month wheel's selection is empty, only the year label is shown.
                            travelTimeView.setText(yearWheel.getSelectedItem() + (TextUtils.isEmpty(monthWheel.getSelectedItem()) ? "" : "-" + monthWheel.getSelectedItem()));
                        }
                    } else if (destLayout.getVisibility() == View.VISIBLE) {
                        if (destList.size() > 0) {
                            selectedDest = destWheel.getSelectedItem();
                        }
                        destView.setText(selectedDest);
                    }
                    break;
                }
                case R.id.vi_parent_view: {
                    popupMask.setVisibility(View.GONE);
                    break;
                }
                case R.id.tv_commit_data: {
                    long now = System.currentTimeMillis();
                    // Ignores taps within three seconds of the last accepted one: a tap at 2,500
                    // ms is dropped, while one at exactly 3,000 ms passes because the test is
                    // strictly less than.
                    if (now - lastCommitTime < 3 * 1000 && lastCommitTime != 0) {
                        return;
                    }
                    lastCommitTime = System.currentTimeMillis();
                    Analytics.onEventWithParams(OverseasWeddingThreddStepActivity.this, "海外婚礼列表", "B_HaiYa_List_3Steps_dingzhi", "海外婚礼列表_三步下单页_立即订制", null);
                    submitOrder();
                    break;
                }
                case R.id.iv_feature: {
                    // initData stored the feature index as a tag keyed by the icon's own id; views
                    // without it are skipped.
                    if(view.getTag(view.getId())  instanceof Integer) {
                        Integer index = (Integer) view.getTag(view.getId());
                        // Flips the model and mirrors the result onto the checkbox in the same
                        // cell.
                        features.get(index).setStatus(!features.get(index).isStatus());
                        featureHolders.get(index).checkBox.setChecked(features.get(index).isStatus());
                    }
                    break;
                }
            }
        }

    };

    class FeatureHolder {

        ImageView icon;
        TextView name;
        CheckBox checkBox;
    }

    class FeatureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeatureHolder holder;
            // A new row view is inflated and its holder is stored as the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                holder = new FeatureHolder();
                convertView = View.inflate(OverseasWeddingThreddStepActivity.this, R.layout.item_honeymoon_feature_view, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_feature);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_status);
                convertView.setTag(holder);
            } else {
                holder = (FeatureHolder) convertView.getTag();
            }
            HoneymoonFeatureModel feature = features.get(position);
            // The load flag makes the icon get set only the first time a model is bound, and only
            // when it has a positive resource id.
            if (!feature.isLoad()) {
                feature.setLoad(true);
                if (feature.getImgResId() > 0) {
                    holder.icon.setImageResource(feature.getImgResId());
                }
            }
            return convertView;
        }
    }

    // 提交订单
    private void submitOrder() {
        ApiRequest2.RequestConfig requestConfig = new ApiRequest2.RequestConfig().enableCache().build();
        CommonApi request = new CommonApi(requestConfig);
        showProgress("");
        // The description has the form "App三步下单 (destination_time_features)". For example,
        // destination D, time "2025年-3月" and checked 草坪 and 沙滩 give "App三步下单 (D_2025年-3月_草坪-沙滩)".
        StringBuffer orderDesc = new StringBuffer("App三步下单 (");
        StringBuilder orderFeaturesBuilder = new StringBuilder();
        // Walks the holders in grid order and joins the names of checked cells with "-", with no
        // leading separator.
        for (int i = 0; i < featureHolders.size(); i++) {
            if (featureHolders.get(i).checkBox.isChecked()) {
                if (orderFeaturesBuilder.length() > 0) {
                    orderFeaturesBuilder.append("-");
                }
                orderFeaturesBuilder.append(featureHolders.get(i).name.getText());
            }
        }
        orderDesc.append(destView.getText().toString()).append("_").append(travelTimeView.getText().toString()).append("_").append(orderFeaturesBuilder.toString()).append(")");
        request.submitOrder(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgress();
                OrderModel orderModel = (OrderModel) response;
                // Only code "1" counts as success; any other code shows the server's message as a
                // toast.
                if ("1".equals(orderModel.getCode())) {
                    BlankPage fragment = new BlankPage();
                    Bundle args = new Bundle();
                    args.putString("title", "订制成功");
                    args.putInt("resourceId", R.drawable.icon_order_ok);
                    args.putString("successTitle", "您的订制需求已提交成功,");
                    args.putString("successDes", "婚礼汇订制师稍后会和您联系");
                    fragment.setArguments(args);
                    // The result page is handed over through a static field, which must be set
                    // before the container activity starts.
                    FragmentContainerActivity.pendingFragment = fragment;
                    jumpActivity(FragmentContainerActivity.class);
                } else {
                    showToast(orderModel.getMsg());
                }
            }
        }, 65, "9", orderDesc.toString());
    }

    private void initData() {
        features = new ArrayList<HoneymoonFeatureModel>();
        features.add(new HoneymoonFeatureModel(R.drawable.img_water, "水上平台", "", false, "水上平台"));
        features.add(new HoneymoonFeatureModel(R.drawable.img_grass, "草坪", "", false, "草坪"));
        features.add(new HoneymoonFeatureModel(R.drawable.img_proch, "露台", "", false, "露台"));
        features.add(new HoneymoonFeatureModel(R.drawable.img_church, "教堂", "", false, "教堂"));
        features.add(new HoneymoonFeatureModel(R.drawable.img_beach, "沙滩", "", false, "沙滩"));
        features.add(new HoneymoonFeatureModel(R.drawable.img_ship, "游艇", "", false, "游艇"));
        // Binds only as many cells as the shorter of the two lists; with six features and six
        // holders, each cell is bound.
        for (int i = 0; i < (features.size() > featureHolders.size() ? featureHolders.size() : features.size()); i++) {
            featureHolders.get(i).icon.setImageResource(features.get(i).getImgResId());
            // The index is tagged under the icon's id, which the click listener reads back to find
            // the feature.
            featureHolders.get(i).icon.setTag(featureHolders.get(i).icon.getId(), i);
            featureHolders.get(i).icon.setOnClickListener(clickListener);
            ViewGroup.LayoutParams lp = featureHolders.get(i).icon.getLayoutParams();
            // Cells are square-ish thirds of the width left after 70dp of margins. For example,
            // with a 1080px screen and 70dp equal to 210px, the height is (1080 - 210) / 3 =
            // 290px.
            lp.height = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(OverseasWeddingThreddStepActivity.this, 70.0F)) / 3;
            featureHolders.get(i).icon.setLayoutParams(lp);
            featureHolders.get(i).name.setText(features.get(i).getName());
            featureHolders.get(i).checkBox.setChecked(features.get(i).isStatus());
        }
        destList = new ArrayList<String>();
        dateMap = new TreeMap<String, List<String>>();
        yearWheel.setOffset(1);
        monthWheel.setOffset(1);
        destWheel.setOffset(1);
        DestinationRequest request = new DestinationRequest(new ApiRequest2.RequestConfig().enableCache().build());
        request.getDestinations(new BusinessHandler(this) {

            @Override
            public void onFailure(RequestError error) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    // Expects a body shaped like {"data":{"items":[...]}} and adds each array
                    // entry to the destination list as a string.
                    JSONArray itemList = new JSONObject(response.toString()).optJSONObject("data").optJSONArray("items");
                    for (int i = 0; i < itemList.length(); i++) {
                        destList.add((itemList.optString(i)));
                    }
                    // On failure, or before the response arrives, the destination wheel stays
                    // empty, so OK keeps the existing destination text.
                    destWheel.setItems(destList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The date wheels are built at once from the local calendar, independent of the
        // destinations request.
        buildDateMap(travelTimeView);
    }

    // 构建时间轴
    private void buildDateMap(TextView view) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so incrementing it first starts the current year at the
        // current month. For example, in October (MONTH 9) the current year gets 10月 to 12月, and
        // the next year, after month is reset to 0, gets 1月 to 12月.
        for (int y = year; y <= year + 1; y++) {
            List<String> ms = new ArrayList<String>();
            while (month < 12) {
                month++;
                ms.add(month + "月");
            }
            month = 0;
            dateMap.put(y + "年", ms);
        }
        loadYears();
    }

    private List<String> loadMonths(String year) {
        // An empty year label clears the month wheel and removes its background.
        if (TextUtils.isEmpty(year)) {
            monthWheel.notifyItems(new ArrayList<String>());
            monthWheel.getWheelView().setBackgroundDrawable(null);
            return null;
        }
        List<String> months = dateMap.get(year);

        if (months != null && months.size() > 0) {
            monthWheel.notifyItems(months);
            monthWheel.getWheelView().setBackgroundDrawable(null);
        } else {
            // A year label with no entry in the map, such as the undetermined-date choice, leaves
            // an empty month wheel on a white background.
            monthWheel.getWheelView().setBackgroundDrawable(popupMask.getResources().getDrawable(R.drawable.shape_white_bg));
            monthWheel.notifyItems(new ArrayList<String>());
        }

        return months;
    }

    private List<String> loadYears() {
        List<String> years = new ArrayList<String>();
        if (dateMap.size() > 0) {
            for (String year : dateMap.keySet()) {
                years.add(year);
            }
            // The undetermined-date entry goes last and has no months in dateMap.
            years.add("日期不确定");
            yearWheel.setItems(years);
            // Fills the month wheel for the first year so both wheels are populated before any
            // scrolling.
            loadMonths(years.get(0));
        }
        return years;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_hwhl_appoint_view);
        popupMask = findViewById(R.id.vi_parent_view);
        destLayout = findViewById(R.id.ll_dest_layout);
        dateLayout = findViewById(R.id.ll_date_layout);
        travelTimeView = (TextView) findViewById(R.id.tv_travel_time);
        destWheel = (DxlWheelPlusView) findViewById(R.id.lv_honeymoon_dest);
        yearWheel = (DxlWheelPlusView) findViewById(R.id.lv_honeymoon_date_year);
        monthWheel = (DxlWheelPlusView) findViewById(R.id.lv_honeymoon_date_month);
        destView = (TextView) findViewById(R.id.tv_travel_place);

        featureLayout = (LinearLayout) findViewById(R.id.ll_honeymoon_feature);

        // Assumes the feature layout holds two LinearLayout rows with three cells each, every cell
        // containing an icon, a checkbox and a name.
        featureHolders = new ArrayList<OverseasWeddingThreddStepActivity.FeatureHolder>();
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                FeatureHolder holder = new FeatureHolder();
                holder.icon = (ImageView) ((LinearLayout) featureLayout.getChildAt(i)).getChildAt(j).findViewById(R.id.iv_feature);
                holder.checkBox = (CheckBox) ((LinearLayout) featureLayout.getChildAt(i)).getChildAt(j).findViewById(R.id.cb_status);
                holder.name = (TextView) ((LinearLayout) featureLayout.getChildAt(i)).getChildAt(j).findViewById(R.id.tv_name);
                featureHolders.add(holder);
            }
        }

        findViewById(R.id.tv_commit_data).setOnClickListener(clickListener);

        findViewById(R.id.rl_select_date).setOnClickListener(clickListener);
        findViewById(R.id.rl_select_dest).setOnClickListener(clickListener);
        findViewById(R.id.tv_honeymoon_ok).setOnClickListener(clickListener);

        // Scrolling the year wheel reloads the month wheel for the chosen year label.
        yearWheel.getWheelView().setOnWheelViewListener(new DxlWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                loadMonths(item);
            }
        });
        // Must come after the holders and wheels above are found, because initData reads and
        // configures them.
        initData();

        FeatureAdapter featureAdapter = new FeatureAdapter();
        findViewById(R.id.vi_parent_view).setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public Object initAnalyticsScreenName() {

        // Screen name reported to analytics for this page.
        return "海外婚礼三步下单";
    }
}
