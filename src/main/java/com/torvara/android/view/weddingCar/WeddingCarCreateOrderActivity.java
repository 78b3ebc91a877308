/*
 * Shows the order confirmation screen for a wedding-car cart and hands the order to the payment
 * screen. A caller stores the cart and the address list through the static setters before the
 * activity starts. initView then builds the two pickers, binds listeners and calls loadData, which
 * fills the car grid and computes the base price and surcharge rates once the tag request ends
 * either way. Each change to the out-of-ring toggle, the extra mileage or the extra hours
 * recomputes totalPrice and asks DiscountLayout for discounts, whose callback sets payAmount. The
 * settlement button validates the form, requires login, loads pay methods and opens PayActivity
 * with a filled PayCarArgumentModel.
 */
package com.torvara.android.view.weddingCar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.model.profile.order.PayCarArgumentModel;
import com.torvara.android.model.weddingCar.ShopcartItem;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.library.controller.BusinessHandler;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.CommonApi;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.OnOptionSelectedListener;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.ResultCallback3;

public class WeddingCarCreateOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so that setShopcart can fill it before the activity exists; loadData shows the
     * failure state when it is still null or empty, and every later loop and the adapter read it
     * directly.
     */
    private static List<ShopcartItem> shopcartItems;
    /**
     * Holds at most one inner list, the second-level address options shown under the single
     * current-city entry in addrPicker.
     */
    private static ArrayList<ArrayList<String>> addressOptions = new ArrayList<>();
    private DxlLoadingLayout loadingLayout;
    private DxlInfoBar dateBar;
    private DxlInfoBar addrBar;
    private DxlInfoBar outTimeBar;
    private EditText detailAddrEdit;
    private EditText mileageEdit;
    private EditText remarksEdit;
    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView packageLabel;
    private TextView realPriceText;
    private TextView outScopeText;
    private TextView outMileageText;
    private TextView outTimeText;
    private ToggleButton outScopeToggle;
    private DiscountLayout discountLayout;
    private LinearLayout settlementLayout;
    private Button settlementButton;
    private View settlementLine;
    private GridView gridView;
    /**
     * Static like the cart and set by the same call; true hides per-car prices, shows the package
     * label, applies the package discount to the base price and skips the shopcart-enter event.
     */
    private static boolean sPackageMode;
    /**
     * These three are surcharge rates for the whole order, each summed over the items as count
     * times the item's string price, so a rate of 2 cars × 150 gives 300.
     */
    private double outRingPrice;
    private double outMilesPrice;
    private double outTimePrice;
    private boolean outRingEnabled;
    private int outMileage;
    /**
     * Index picked in timePicker, which doubles as the extra-hour count: index 3 charges 3 ×
     * outTimePrice, and index 0 adds nothing.
     */
    private int outTimeIndex;
    /**
     * Amount shown, sent to loadPayMethods and written into the pay model; it is set only in the
     * discount callback.
     */
    private double payAmount;
    /**
     * Cart price before surcharges, rounded to an int; this value, not totalPrice, is sent to the
     * discount layout.
     */
    private int basePrice;
    private double totalPrice;
    /**
     * Unpadded year-month-day string built by the date dialog; it stays null until a date is
     * confirmed.
     */
    private String demandDate;
    private DiscountLayout.DiscountResult discountResult;
    private OptionsPickerView timePicker;
    private OptionsPickerView addrPicker;
    private ArrayList<String> timeOptions;

    /**
     * Registered on a named EventBus channel in initView and removed in onDestroy, so a post on
     * that channel closes this screen.
     */
    private ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            finishActivity();
        }
    };

    /**
     * Must be called before the activity starts, since initView reads both values right away
     * through loadData.
     */
    public static void setShopcart(List<ShopcartItem> items, boolean packageMode) {
        shopcartItems = items;
        sPackageMode = packageMode;
    }

    /**
     * Replaces any earlier list, so the picker always has one set of second-level options.
     */
    public static void setAddressOptions(ArrayList<String> addressList) {
        addressOptions.clear();
        addressOptions.add(addressList);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wedding_car_create_order);
        loadingLayout = findViewById(R.id.loading_layout);
        dateBar = findViewById(R.id.select_date_btn);
        addrBar = findViewById(R.id.select_addr_btn);
        outTimeBar = findViewById(R.id.out_time_btn);
        outScopeToggle = findViewById(R.id.out_scope_btn);
        detailAddrEdit = findViewById(R.id.detail_addr_edit);
        mileageEdit = findViewById(R.id.out_mileage_edit);
        remarksEdit = findViewById(R.id.remarks_edit);
        nameEdit = findViewById(R.id.et_order_name);
        mobileEdit = findViewById(R.id.et_order_mobile);
        packageLabel = findViewById(R.id.label_package);
        realPriceText = findViewById(R.id.real_price_text);
        outScopeText = findViewById(R.id.out_scope_text);
        outMileageText = findViewById(R.id.out_mileage_text);
        outTimeText = findViewById(R.id.out_time_text);
        discountLayout = findViewById(R.id.discount_layout);
        discountLayout.setDiscountCallback(discountCallback);
        settlementLayout = findViewById(R.id.settlement_layout);
        settlementButton = findViewById(R.id.settlement_btn);
        settlementLine = findViewById(R.id.settlement_line);
        gridView = findViewById(R.id.grid_view);
        ScrollView scrollView = findViewById(R.id.scroll_view);

        // The bar text is the city name plus the option chosen at the second level; with no
        // address list only the city name is used, keeping get(options2) from running on an empty
        // list.
        addrPicker = new OptionsPickerBuilder(this, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int options1, int options2, int options3, View v) {
                addrBar.setValueName(new StringBuilder().append(AppEnvironment.getCurrentCity().getNameCn()).append((addressOptions.isEmpty() ? "" : addressOptions.get(0).get(options2))).toString());
                updateSettlementButton();
            }
        }).build();

        // Stores the picked index and reprices; timeOptions is filled later by
        // initDurationOptions, so the picker must exist before loadData runs.
        timePicker = new OptionsPickerBuilder(this, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int options1, int options2, int options3, View v) {
                outTimeBar.setValueName(timeOptions.get(options1));
                outTimeIndex = options1;
                refreshPrice(false);
            }
        }).build();

        // Listeners go on before loadData, and both pickers are built above it, because loadData
        // and onDataLoaded call setPicker on them.
        bindListeners();
        EventBus.getInstance("wedding_car_order_success_finish_activity").register(finishListener);
        loadData();
        updateSettlementButton();
    }

    /**
     * Set on the discount layout in initView; each loadDiscount call in refreshPrice ends here
     * with the chosen discount.
     */
    private DiscountLayout.DiscountCallback discountCallback = new DiscountLayout.DiscountCallback() {
        @Override
        public void onDiscountChanged(DiscountLayout.DiscountResult result) {
            discountResult = result;
            // A negative discount amount is treated as zero. The payable sum is the full total
            // minus the discount: 1500 − 200 = 1300, rounded to the fen so that a decimal price
            // times a count shows no float digits. payAmount changes only when this callback
            // runs, so a new total reaches it only after the discount layout reports back.
            double d = NumberUtils.toDouble(result.getAmount());
            if (d < 0) {
                d = 0;
            }
            payAmount = Math.round((totalPrice - d) * 100) / 100.0;
            realPriceText.setText(Html.fromHtml(new StringBuilder().append("<font color='#333333'>实付金额:</font>").append("<font color='#ff3366'>¥").append(payAmount).append("</font>").toString()));
        }
    };

    /**
     * Only the color changes: solid when a date and an address have been picked, the mobile number
     * passes NumberUtils.isMobile and a name is entered, and the same color at alpha 0x99
     * otherwise. The button stays clickable, and onClick checks the same rules again.
     */
    private void updateSettlementButton() {
        String mobile = mobileEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        if (!"请选择".equals(dateBar.getValueName()) && !"请选择".equals(addrBar.getValueName()) && NumberUtils.isMobile(mobile) && !TextUtils.isEmpty(name)) {
            settlementButton.setBackgroundColor(Color.parseColor("#ff3366"));
        } else {
            settlementButton.setBackgroundColor(Color.parseColor("#99ff3366"));
        }
    }

    /**
     * Nothing happens unless login succeeds; the pay-method request and the order hand-off both
     * run inside the success callback.
     */
    private void submitSettlement() {
        LoginHelper.requireLogin(WeddingCarCreateOrderActivity.this, new LoginCallback() {
            @Override
            public void onLoginFailed() {
            }

            @Override
            public void onLoginSuccess(boolean success) {
                // Builds the summary sent with submitOrder: the summed car count and the sum of
                // each item's price string added once per item.
                int totalCount = 0;
                double totalCost = 0;
                for (ShopcartItem item : shopcartItems) {
                    totalCount += item.getCount();
                    totalCost += Double.parseDouble(item.getPrice());
                }
                final JSONObject carConfigs = new JSONObject();
                try {
                    carConfigs.put("Total", totalCount + "辆车");
                    carConfigs.put("Cost", totalCost + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is forced to refresh and shows a progress dialog, and it takes
                // payAmount and the coupon type of the last discount result.
                new CommonApi(new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(WeddingCarCreateOrderActivity.this))).loadPayMethods(new BusinessHandler(WeddingCarCreateOrderActivity.this) {
                    @Override
                    public void onSuccess(Object arg) {
                        if (arg instanceof OrderPayMethodsModel) {
                            // The count is summed again here for the pay model; openPayActivity
                            // changes a total of zero or less to 1.
                            int totalCount = 0;
                            for (ShopcartItem item : shopcartItems) {
                                totalCount += item.getCount();
                            }
                            openPayActivity(totalCount, carConfigs, (OrderPayMethodsModel) arg);
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                    }
                }, payAmount + "", discountResult.getCouponType());
            }
        });
    }

    private void bindListeners() {
        dateBar.setOnClickListener(this);
        addrBar.setOnClickListener(this);
        outTimeBar.setOnClickListener(this);
        settlementButton.setOnClickListener(this);

        // Toggling only changes whether the out-of-ring rate is added; the label text itself is
        // set once in onDataLoaded.
        outScopeToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                outRingEnabled = isOn;
                refreshPrice(false);
            }
        });

        mileageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reprices at once; a negative result is clamped to 0, so the mileage
                // surcharge and its label are dropped rather than subtracted.
                outMileage = NumberUtils.toInt(s.toString());
                if (outMileage < 0) {
                    outMileage = 0;
                }
                refreshPrice(false);
            }
        });

        // Name and mobile edits only repaint the button; they do not affect the price.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSettlementButton();
            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSettlementButton();
            }
        });
    }

    /**
     * With no cart the page stops in the failure state and no pickers or prices are set up.
     */
    private void loadData() {
        if (shopcartItems == null || shopcartItems.isEmpty()) {
            loadingLayout.loadFail();
            return;
        }
        initDurationOptions();
        // The cached tag search acts only as the load step behind the loading layout; both
        // callbacks call onDataLoaded, so the page is built whether the request succeeds or fails.
        new CommonApi(new ApiRequest2.RequestConfig()
                .enableCache().addLoadingLayouts(loadingLayout).build()).searchTags(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object arg) {
                onDataLoaded();
            }

            @Override
            public void onFailure(RequestError error) {
                onDataLoaded();
            }
        }, AppEnvironment.getCurrentCity().getShortName());
    }

    /**
     * Eleven entries, whose positions match the hour counts used by refreshPrice.
     */
    private void initDurationOptions() {
        timeOptions = new ArrayList<>();
        timeOptions.add("无");
        timeOptions.add("1小时");
        timeOptions.add("2小时");
        timeOptions.add("3小时");
        timeOptions.add("4小时");
        timeOptions.add("5小时");
        timeOptions.add("6小时");
        timeOptions.add("7小时");
        timeOptions.add("8小时");
        timeOptions.add("9小时");
        timeOptions.add("10小时");
        timePicker.setPicker(timeOptions);
    }

    /**
     * Always starts again from basePrice, so repeated calls never stack surcharges. Example: base
     * 2000, out-of-ring on at 300, 20 extra miles at 5 (100) and index 2 at 150 (300) gives 2700.
     * The labels round each charge up with ceil, while totalPrice keeps the exact sum. Only the
     * first call passes loadingLayout to loadDiscount.
     */
    private void refreshPrice(boolean initial) {
        totalPrice = basePrice;
        if (outRingEnabled) {
            totalPrice += outRingPrice;
            outScopeText.setVisibility(View.VISIBLE);
        } else {
            outScopeText.setVisibility(View.GONE);
        }
        if (outMileage > 0) {
            double mileagePrice = outMileage * outMilesPrice;
            totalPrice += mileagePrice;
            outMileageText.setText(new StringBuilder().append("超里程:¥").append((int) Math.ceil(mileagePrice)).toString());
            outMileageText.setVisibility(View.VISIBLE);
        } else {
            outMileageText.setVisibility(View.GONE);
        }
        if (outTimeIndex > 0) {
            double timePrice = outTimeIndex * outTimePrice;
            totalPrice += timePrice;
            outTimeText.setText(new StringBuilder().append("超时:¥").append((int) Math.ceil(timePrice)).toString());
            outTimeText.setVisibility(View.VISIBLE);
        } else {
            outTimeText.setVisibility(View.GONE);
        }

        if (initial) {
            discountLayout.loadDiscount(this, basePrice + "", DiscountLayout.BusinessType.HUNCHE, "7681", "", loadingLayout);
        } else {
            discountLayout.loadDiscount(this, basePrice + "", DiscountLayout.BusinessType.HUNCHE, "7681", "");
        }
    }

    private void onDataLoaded() {
        if (sPackageMode) {
            packageLabel.setVisibility(View.VISIBLE);
        }
        // Rows are built before the prices; the adapter reads the static cart on each getView.
        gridView.setAdapter(new ShopcartAdapter());
        ArrayList<String> cityOptions = new ArrayList<>();
        cityOptions.add(AppEnvironment.getCurrentCity().getNameCn());
        addrPicker.setPicker(cityOptions, addressOptions);
        // Example: 2 cars at 800 and 1 at 1200 give baseTotal 2800, and each surcharge rate is
        // summed the same way with counts as weights.
        double baseTotal = 0;
        for (ShopcartItem item : shopcartItems) {
            baseTotal += item.getCount() * Double.parseDouble(item.getPrice());
            outRingPrice += item.getCount() * Double.parseDouble(item.getOutRingPrice());
            outMilesPrice += item.getCount() * Double.parseDouble(item.getOutMilesPrice());
            outTimePrice += item.getCount() * Double.parseDouble(item.getOutTimePrice());
        }
        if (sPackageMode) {
            // apply the package discount and round the result to tens
            basePrice = (int) (Math.round(baseTotal * Double.parseDouble(shopcartItems.get(0).getPackageDiscount()) / 1000.0) * 10);
        } else {
            basePrice = (int) Math.round(baseTotal);
        }
        outScopeText.setText(new StringBuilder().append("出外环:¥").append((int) Math.ceil(outRingPrice)).toString());
        // The settlement bar appears only after the first pricing pass has started.
        refreshPrice(true);
        settlementLayout.setVisibility(View.VISIBLE);
        settlementLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_date_btn:
                // Today's date is both the dialog's start value and its minimum, so earlier days
                // cannot be picked; the listener copies each change into calendar.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DatePicker datePicker = new DatePicker(this);
                datePicker.setMinDate(calendar.getTimeInMillis());
                datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int y, int m, int d) {
                        calendar.set(y, m, d);
                    }
                });
                new AlertDialog.Builder(this).setView(datePicker).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar months start at 0, so 1 is added for both the stored string and
                        // the shown label.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        demandDate = year + "-" + month + "-" + day;
                        dateBar.setValueName(new StringBuilder().append(year).append("年").append(month).append("月").append(day).append("日").toString());
                        updateSettlementButton();
                    }
                }).setNegativeButton("取消", null).create().show();
                break;
            case R.id.select_addr_btn:
                addrPicker.show();
                break;
            case R.id.out_time_btn:
                timePicker.show();
                break;
            case R.id.settlement_btn:
                // The checks run in a fixed order and stop at the first failure, showing one toast
                // per tap.
                final String mobile = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast("请输入新人名字");
                } else if (!NumberUtils.isMobile(mobile)) {
                    showToast("请输入手机号码为11位数字");
                } else if ("请选择".equals(dateBar.getValueName())) {
                    showToast("请输入接亲日期");
                } else if ("请选择".equals(addrBar.getValueName())) {
                    showToast("请输入接亲地址");
                } else {
                    // In package mode no shopcart-enter event is posted before the order is
                    // submitted.
                    if (!sPackageMode) {
                        EventBus.getInstance("wedding_car_shopcart_enter").post(null);
                    }
                    submitSettlement();
                }
                break;
        }
    }

    private class ShopcartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static cart directly, so it reflects whatever list was set before
            // loadData.
            return shopcartItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shopcartItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View holder pattern: lookups run only when a row is first inflated, and recycled
            // rows reuse the holder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(WeddingCarCreateOrderActivity.this).inflate(R.layout.wedding_car_create_order_item, null);
                holder = new ViewHolder();
                holder.carImage = (DxlImageLayout) convertView.findViewById(R.id.car_image);
                holder.carTitle = (TextView) convertView.findViewById(R.id.car_title);
                holder.carType = (TextView) convertView.findViewById(R.id.car_type);
                holder.carPrice = (TextView) convertView.findViewById(R.id.car_price_text);
                holder.carColor = (ImageView) convertView.findViewById(R.id.car_color_img);
                holder.carCount = (TextView) convertView.findViewById(R.id.car_count_text);
                holder.divider = convertView.findViewById(R.id.divider_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopcartItem item = shopcartItems.get(position);
            holder.carImage.displayImage(item.getCover());
            holder.carTitle.setText(item.getTitle());
            holder.carType.setText(new StringBuilder().append("型号:").append(item.getTypeName()).toString());
            int color;
            // A color string that parseColor rejects falls back to black instead of ending the row
            // bind.
            try {
                color = Color.parseColor(item.getColorValue());
            } catch (Exception e) {
                color = Color.parseColor("#000000");
                e.printStackTrace();
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            holder.carColor.setImageDrawable(drawable);
            if (sPackageMode) {
                holder.carPrice.setVisibility(View.GONE);
            } else {
                holder.carPrice.setText(new StringBuilder().append("¥").append(item.getPrice()).append("/").append(item.getPriceUnit()).toString());
                holder.carPrice.setVisibility(View.VISIBLE);
            }
            holder.carCount.setText(new StringBuilder().append("x").append(item.getCount()).toString());
            // Only the first row hides its divider, so lines appear only between cars.
            if (position != 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            DxlImageLayout carImage;
            TextView carTitle;
            TextView carType;
            TextView carPrice;
            ImageView carColor;
            TextView carCount;
            View divider;
        }
    }

    /**
     * submitOrder is sent without waiting; its callbacks are empty, and the pay screen opens
     * whatever that request returns.
     */
    private void openPayActivity(int count, JSONObject carConfig, OrderPayMethodsModel payMethodsModel) {
        new CommonApi().submitOrder(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object arg) {
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, 42, "11", carConfig.toString());
        PayCarArgumentModel model = new PayCarArgumentModel();
        model.setPayBusiness(PayStrategy.OrderType.WEDDING_CAR);
        model.setCommon_name("示例婚车");
        model.setOrderFrom("ANDROID");
        model.setDisplay_money(payAmount + "");
        // A summed count of zero or less is sent as 1.
        model.setCount((count <= 0 ? 1 : count) + "");
        model.setOrderAmount(payAmount + "");
        model.setOrderRemark(remarksEdit.getText().toString());
        model.setDemandDate(demandDate);
        // The picked city and area are joined directly to the typed detail address with no
        // separator.
        model.setAddress(addrBar.getValueName() + detailAddrEdit.getText().toString());
        model.setOverRing(outRingEnabled ? "1" : "0");
        model.setOverMileage(outMileage + "");
        model.setOverTime(outTimeIndex + "");
        model.setDiscountInfo(discountResult);
        model.setOrderName(nameEdit.getText().toString().trim());
        model.setOrderMobile(mobileEdit.getText().toString().trim());
        JSONArray itemArray = new JSONArray();
        try {
            for (ShopcartItem item : shopcartItems) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("colorId", item.getColorId());
                jsonObject.put("mealId", item.getPackageId());
                jsonObject.put("isFirst", item.isHeadCar() ? "1" : "0");
                jsonObject.put("num", item.getCount());
                // The price unit goes under the key named by the item's service-time type, and is
                // left out when the type is null or neither key.
                String typeJs = item.getServiceTimeType();
                if (typeJs != null && typeJs.equals("serviceTime")) {
                    jsonObject.put("serviceTime", item.getPriceUnit());
                } else if (typeJs != null && typeJs.equals("serviceTime2")) {
                    jsonObject.put("serviceTime2", item.getPriceUnit());
                }
                itemArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building the item array is printed, and the items added so far are
        // still sent.
        model.setExtra(itemArray.toString());
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pay_model", model);
        intent.putExtra("pay_methods_model", payMethodsModel);
        jumpActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so a destroyed screen is no longer reached by
        // finish events.
        EventBus.getInstance("wedding_car_order_success_finish_activity").unregister(finishListener);
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "婚车确认订单";
    }
}
