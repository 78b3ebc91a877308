/*
 * Honeymoon customization order screen with three choices: up to six features toggled on a 2x3
 * grid, a destination picked from a wheel filled by a network request, and a travel date picked
 * from year and month wheels built from the current date. createContentView binds the views and
 * calls initFeatures, which fills the grid, starts the destination request and builds the date
 * map. A shared overlay shows either the destination panel or the date panel. Its OK button copies
 * the wheel selection into the place or time text. Submitting reads those texts and the checked
 * boxes, builds a JSON string and posts the order.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.honeymoon.HoneymoonFeatureModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlWheelPlusView;
import com.torvara.android.widget.DxlWheelView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蜜月游 : 三步下单选择界面
 */
public class HoneymoonAppointFragment extends BaseFragment2 {

    /**
     * Six models created in initFeatures, index-aligned with featureHolders. When a feature image
     * is tapped, the model's status is toggled and then copied into the matching checkbox.
     */
    private List<HoneymoonFeatureModel> featureModels;

    private LinearLayout featureLayout;
    /**
     * Holders for the fixed 2x3 grid in row-major order: the cell in row i, column j is index
     * i*3+j, so index 4 is row 1, column 1.
     */
    private ArrayList<FeatureHolder> featureHolders;
    private TextView travelTimeView;
    private TextView travelPlaceView;
    /**
     * Destination names from the network response. The list is empty until the request succeeds
     * and stays empty if it fails.
     */
    private List<String> destItems;
    private DxlWheelPlusView destWheel;
    private DxlWheelPlusView yearWheel;
    private DxlWheelPlusView monthWheel;
    /**
     * 年对应月份
     */
    private TreeMap<String, List<String>> dateMap;

    /**
     * Place text remembered when the destination panel opens, so pressing OK with no loaded
     * destinations writes the same text back.
     */
    private String selectedDest;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HoneymoonFeatureModel model = featureModels.get(position);
            model.setStatus(!featureModels.get(position).isStatus());
            CheckBox statusView = (CheckBox) view.findViewById(R.id.cb_status);
            statusView.setChecked(!statusView.isChecked());
        }
    };

    @Override
    public Object getPageName() {
        return "订制专属蜜月游";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cache bean supplies the title name sent as _name in submitOrder. The cast assumes
        // tag "b1" holds a HoneyMoonCacheBean.
        cacheBean = (HoneyMoonCacheBean) ViewCacheManager
                .getCacheFromTag("b1");

        View view = inflater.inflate(R.layout.layout_honeymoon_appoint_view, null);
        parentView = view.findViewById(R.id.vi_parent_view);
        destLayout = view.findViewById(R.id.ll_dest_layout);
        dateLayout = view.findViewById(R.id.ll_date_layout);
        travelTimeView = (TextView) view.findViewById(R.id.tv_travel_time);
        destWheel = (DxlWheelPlusView) view.findViewById(R.id.lv_honeymoon_dest);
        yearWheel = (DxlWheelPlusView) view.findViewById(R.id.lv_honeymoon_date_year);
        monthWheel = (DxlWheelPlusView) view.findViewById(R.id.lv_honeymoon_date_month);
        travelPlaceView = (TextView) view.findViewById(R.id.tv_travel_place);
        featureLayout = (LinearLayout) view.findViewById(R.id.ll_honeymoon_feature);
        featureHolders = new ArrayList<FeatureHolder>();
        // Assumes featureLayout's first two children are LinearLayouts with three cells each, and
        // that every cell contains iv_feature, cb_status and tv_name. A different layout fails on
        // the cast or the lookup.
        for (int i = 0; i < 2; i++) {// 2 row
            for (int j = 0; j < 3; j++) {// 3 column
                FeatureHolder holder = new FeatureHolder();
                holder.imageView = (ImageView) ((LinearLayout) featureLayout.getChildAt(i))
                        .getChildAt(j).findViewById(R.id.iv_feature);
                holder.checkBox = (CheckBox) ((LinearLayout) featureLayout.getChildAt(i))
                        .getChildAt(j).findViewById(R.id.cb_status);
                holder.nameView = (TextView) ((LinearLayout) featureLayout.getChildAt(i))
                        .getChildAt(j).findViewById(R.id.tv_name);
                featureHolders.add(holder);
            }
        }

        view.findViewById(R.id.tv_commit_data).setOnClickListener(viewClickListener);
        view.findViewById(R.id.rl_select_date).setOnClickListener(viewClickListener);
        view.findViewById(R.id.rl_select_dest).setOnClickListener(viewClickListener);
        view.findViewById(R.id.tv_honeymoon_ok).setOnClickListener(viewClickListener);
        // Changing the year reloads the month wheel. The trailing 日期不确定 entry has no map entry, so
        // picking it empties the month wheel.
        yearWheel.getWheelView().setOnWheelViewListener(new DxlWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                loadMonths(item);
            }
        });
        // Must run after the holders and the three wheels are assigned, since initFeatures writes
        // to all of them.
        initFeatures();
        FeatureAdapter adapter = new FeatureAdapter();

        // Tapping the overlay itself hides it without applying the wheel selection.
        view.findViewById(R.id.vi_parent_view).setOnClickListener(viewClickListener);
        return view;
    }

    /**
     * All four fields are assigned in createContentView. parentView is the overlay shown with
     * either panel, and OK checks whether destLayout or dateLayout is visible to decide what to
     * apply.
     */
    private HoneyMoonCacheBean cacheBean;
    private View destLayout;
    private View dateLayout;
    private View parentView;

    /**
     * Populates the grid from six fixed models, then starts the destination request and builds the
     * date wheels. The destination wheel is filled later by the request callback; the year and
     * month wheels are filled at once by fillDateMap.
     */
    private void initFeatures() {
        featureModels = new ArrayList<HoneymoonFeatureModel>();
        featureModels.add(new HoneymoonFeatureModel(R.drawable.icon_honey_element_miyuexinfang,
                "蜜月新房", "", false, "蜜月新房"));
        featureModels.add(new HoneymoonFeatureModel(R.drawable.icon_honey_element_lvxinghunpai,
                "旅行婚拍", "", false, "旅行婚拍"));
        featureModels.add(new HoneymoonFeatureModel(R.drawable.icon_honey_element_zhuguangwancan,
                "烛光晚餐", "", false, "烛光晚餐"));
        featureModels.add(new HoneymoonFeatureModel(R.drawable.icon_honey_element_hunshazumai,
                "婚纱租买", "", false, "婚纱租买"));
        featureModels.add(new HoneymoonFeatureModel(R.drawable.icon_honey_element_haiwaihunli,
                "海外婚礼", "", false, "海外婚礼"));
        featureModels.add(new HoneymoonFeatureModel(R.drawable.icon_honey_element_pinpaihungou,
                "品牌婚购", "", false, "品牌婚购"));
        // Binds min(models, holders) cells, six with the current lists. Each image gets its index
        // as a tag keyed by its own id, which the iv_feature click case reads back.
        for (int i = 0; i < (
                featureModels.size() > featureHolders.size() ? featureHolders.size() :
                        featureModels.size()); i++) {
            featureHolders.get(i).imageView.setImageResource(featureModels.get(i).getImgResId());
            featureHolders.get(i).imageView.setTag(featureHolders.get(i).imageView.getId(), i);
            featureHolders.get(i).imageView.setOnClickListener(viewClickListener);
            ViewGroup.LayoutParams layoutParams = featureHolders.get(i).imageView.getLayoutParams();
            // Cell height is one third of the screen width minus 70dp. Example: a 1080px screen at
            // density 3 gives (1080 - 210) / 3 = 290px.
            layoutParams.height = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(context, 70.0F)) / 3;
            featureHolders.get(i).imageView.setLayoutParams(layoutParams);
            featureHolders.get(i).nameView.setText(featureModels.get(i).getName());
            featureHolders.get(i).checkBox.setChecked(featureModels.get(i).isStatus());
        }

        // 目的地
        destItems = new ArrayList<String>();
        dateMap = new TreeMap<String, List<String>>();
        yearWheel.setOffset(1);
        monthWheel.setOffset(1);
        destWheel.setOffset(1);

        DestinationRequest request = new DestinationRequest(
                new ApiRequest2.RequestConfig().enableCache().build());
        // Expects a body of the form {"data":{"items":[...]}} and adds each item as a string
        // before handing the list to the destination wheel. On failure nothing is loaded and the
        // list stays empty.
        request.loadDestinations(new BusinessHandler(context) {

            @Override
            public void onSuccess(Object model) {
                try {
                    JSONObject jObject = new JSONObject(model.toString());
                    JSONObject data = jObject.optJSONObject("data");
                    JSONArray jArray = data.optJSONArray("items");
                    for (int i = 0; i < jArray.length(); i++) {
                        destItems.add(jArray.optString(i));
                    }

                    // Wheel view
                    destWheel.setItems(destItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(RequestError e) {

            }
        });

        // 日期
        fillDateMap(travelTimeView);

    }

    /**
     * Builds dateMap for this year and next: the current year lists the months from the current
     * one through December, the next year all twelve. Calendar.MONTH is zero-based, hence i + 1.
     * With index 9, the current year gets 10月, 11月, 12月, and curMonth is reset to 0 so the next
     * year starts at 1月. Keys are "<year>年" strings with the same number of digits, so TreeMap
     * order puts the current year first. setupYears then fills the wheels.
     */
    private void fillDateMap(TextView textView) {

        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        for (int k = curYear; k <= curYear + 1; k++) {
            List<String> months = new ArrayList<String>();
            for (int i = curMonth; i < 12; i++) {
                months.add(i + 1 + "月");
            }
            curMonth = 0;
            dateMap.put(k + "年", months);
        }

        setupYears();

    }

    /**
     * View references for one feature cell, used by the grid setup and by FeatureAdapter.
     */
    class FeatureHolder {
        ImageView imageView;
        TextView nameView;
        CheckBox checkBox;
    }

    /**
     * List adapter over featureModels that reuses views through the holder stored as the view tag.
     * getItem and getItemId return placeholders. getView only sets the image, and only once per
     * model, as tracked by isLoad.
     */
    class FeatureAdapter extends BaseAdapter {

        FeatureAdapter() {
        }

        @Override
        public int getCount() {
            return featureModels.size();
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
        public View getView(int position, View v, ViewGroup parent) {
            View view;
            FeatureHolder holder;
            if (v == null) {
                holder = new FeatureHolder();
                view = View.inflate(context, R.layout.item_honeymoon_feature_view, null);
                holder.imageView = (ImageView) view.findViewById(R.id.iv_feature);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cb_status);
                view.setTag(holder);
            } else {
                view = v;
                holder = (FeatureHolder) view.getTag();
            }

            HoneymoonFeatureModel model = featureModels.get(position);
            if (!model.isLoad()) {
                model.setLoad(true);
                if (model.getImgResId() > 0) {
                    holder.imageView.setImageResource(model.getImgResId());
                }
            }

            return view;
        }

    }

    /**
     * Collects checked feature names, wraps them with the selected place and date into a JSON
     * string, and posts it. Names are joined with a trailing dash, so checking the first and third
     * cells gives 蜜月新房-烛光晚餐-. The progress dialog opened here is dismissed by both callbacks.
     */
    private void submitOrder() {
        CommonApi dAPI = new CommonApi(new ApiRequest2.RequestConfig().enableCache().build());
        String params = "";
        showProgress("");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < featureHolders.size(); i++) {
            if (featureHolders.get(i).checkBox.isChecked()) {
                builder.append(featureHolders.get(i).nameView.getText() + "-");
            }
        }

        try {
            JSONObject jObject = new JSONObject();
            // Fields with no value on this screen are sent as empty strings. The date is the text
            // built by the OK handler, such as <year>年-10月.
            jObject.put("_name", cacheBean.getTitleName());
            jObject.put("_skuname", "");
            jObject.put("_featurename", builder.toString());
            jObject.put("_skudisplayprice", "");
            jObject.put("_travelplace", travelPlaceView.getText().toString());
            jObject.put("_traveldate", travelTimeView.getText().toString());
            params = jObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 参数拼装失败时仍以空参数提交
            dAPI.submitOrder(new BusinessHandler(context) {

                @Override
                public void onSuccess(Object model) {
                    dismissProgress();

                    // Only code "1" counts as success; any other code shows the order's message as
                    // a toast.
                    OrderModel order = (OrderModel) model;
                    if ("1".equals(order.getCode())) {
                        BlankPage f = new BlankPage();
                        Bundle b = new Bundle();
                        b.putString("title", "订制成功");
                        b.putInt("resourceId", R.drawable.icon_order_ok);
                        b.putString("successTitle", "您的订制需求已提交成功,");
                        b.putString("successDes", "示例网订制师稍后会和您联系");
                        f.setArguments(b);
                        // The success page is handed over through the static pendingFragment
                        // before jumpActivity starts the container activity.
                        FragmentContainerActivity.pendingFragment = f;
                        jumpActivity(FragmentContainerActivity.class);
                    } else {
                        showToast(order.getMsg());
                    }

                }

                @Override
                public void onFailure(RequestError e) {
                    dismissProgress();
                    showToast("提交失败，请稍后重试");
                }
            }, 36, "9", params);
        }

    }

    /**
     * One listener for the overlay, both picker rows, the OK button, the submit button and every
     * feature image, dispatching on view id.
     */
    private ViewClickListener viewClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.vi_parent_view:
                    parentView.setVisibility(View.GONE);
                    break;
                case R.id.rl_select_dest:
                    dateLayout.setVisibility(View.GONE);
                    destLayout.setVisibility(View.VISIBLE);
                    parentView.setVisibility(View.VISIBLE);
                    selectedDest = travelPlaceView.getText().toString();
                    break;
                case R.id.rl_select_date:
                    destLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    parentView.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_honeymoon_ok:
                    // OK hides the overlay first, then applies whichever panel is still visible.
                    // Panel visibility is not reset here, so the last opened panel decides. For a
                    // date, the month is appended with a dash only when it is non-empty, so
                    // choosing 日期不确定 yields just that text.
                    parentView.setVisibility(View.GONE);
                    if (dateLayout.getVisibility() == View.VISIBLE) {
                        if (dateMap.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(yearWheel.getSelectedItem());
                            builder.append(
                                    TextUtils.isEmpty(monthWheel.getSelectedItem()) ? "" : "-" + monthWheel.getSelectedItem());
                            travelTimeView.setText(builder.toString());
                        }
                    } else if (destLayout.getVisibility() == View.VISIBLE) {
                        if (destItems.size() > 0) {
                            // Reads the wheel only when destinations were loaded; otherwise the
                            // text captured when the panel opened is written back.
                            selectedDest = destWheel.getSelectedItem();
                        }
                        travelPlaceView.setText(selectedDest);
                    }
                    break;
                case R.id.tv_commit_data:
                    Analytics.onEventWithParams(getActivity(), "蜜月列表_三步下单页", "B_MiYue_List_3Steps_dingzhi", "蜜月列表_三步下单页_立即订制", null);
                    submitOrder();
                    break;
                case R.id.iv_feature:
                    // The index tag is set only on the grid images in initFeatures. The model is
                    // toggled first and the checkbox is copied from it, which keeps the two in
                    // step.
                    if (view.getTag(view.getId()) instanceof Integer) {
                        Integer tag = (Integer) view.getTag(view.getId());
                        featureModels.get(tag).setStatus(!featureModels.get(tag).isStatus());
                        featureHolders.get(tag).checkBox.setChecked(featureModels.get(tag).isStatus());
                    }
                    break;

            }
        }
    };

    /**
     * The year list is the map keys in order plus a trailing 日期不确定 entry. Months for the first
     * year are loaded right away, so both wheels start filled. With an empty map the wheels are
     * left untouched.
     */
    private List<String> setupYears() {
        String yearTag = "日期不确定";
        List<String> yearList = new ArrayList<String>();
        if (dateMap.size() > 0) {
            Iterator<String> iterator = dateMap.keySet().iterator();
            while (iterator.hasNext()) {
                yearList.add(iterator.next());
            }
            yearList.add(yearTag);
            yearWheel.setItems(yearList);
            loadMonths(yearList.get(0));
        }
        return yearList;
    }

    /**
     * 加载月份
     */
    private List<String> loadMonths(String year) {
        // Returns the month list shown, or null for an empty year or one missing from dateMap. An
        // empty year clears the wheel. A missing year such as 日期不确定 clears it and sets the white
        // background. A year with months removes the background.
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
            monthWheel.getWheelView().setBackgroundDrawable(
                    parentView.getResources().getDrawable(R.drawable.shape_white_bg));
            monthWheel.notifyItems(new ArrayList<String>());
        }

        return months;

    }
}
