/*
 * Keeps a wedding-car shopping cart as a versioned JSON string in a local setting and shows it as
 * a swipeable list with selection, quantity and a rounded total. The static synchronized methods
 * load, merge and save the cart and can be called from other screens, while the instance methods
 * rebuild the list from storage and keep the selection map in step with it. Every save posts the
 * new item count on an event bus. Each save also re-reads nothing: callers must pass the complete
 * list they want stored. Two bus listeners, registered in initView and removed in onDestroy,
 * handle the start of an order and its success.
 */
package com.torvara.android.view.weddingCar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.weddingCar.ShopcartItem;
import com.torvara.android.widget.AddSubNumView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.LocalDbHelper;
import unnamed.ResultCallback3;
import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuItem;

/**
 * Cart screen; instances share the stored cart with any caller of the static methods through the
 * same setting key.
 */
public class WeddingCarShopcartActivity extends BaseActivity implements
        OnClickListener {

    private SwipeMenuListView listView;
    private DxlLoadingLayout loadingLayout;
    private Button settlementButton;
    private TextView moneyText;
    private View shopcartLine;
    private LinearLayout settlementLayout;
    /**
     * Current cart in display order, null or empty when nothing is stored; the adapter reads it
     * directly, so it must be non-null while an adapter is set.
     */
    private List<ShopcartItem> shopcartItems;
    /**
     * Items ticked for checkout, keyed by unique id; values are the same objects as in
     * shopcartItems, so count edits made through the list also change the total.
     */
    private Map<String, ShopcartItem> selectedItems = new HashMap<String, ShopcartItem>();
    /**
     * Rebuilt by setupAdapter on every refresh and reused by the delete handler to redraw rows.
     */
    private ShopcartAdapter adapter;

    @Override
    public Object initAnalyticsScreenName() {
        return "婚车购物车";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wedding_car_shopcart);

        listView = (SwipeMenuListView) findViewById(R.id.list_view);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(menuItemClickListener);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        shopcartLine = findViewById(R.id.shopcart_line);
        settlementLayout = (LinearLayout) findViewById(R.id.settlement_layout);
        moneyText = (TextView) findViewById(R.id.money_text);
        settlementButton = (Button) findViewById(R.id.settlement_btn);
        settlementButton.setOnClickListener(this);
        // Both registrations are undone in onDestroy; without that the bus would keep calling a
        // destroyed activity.
        EventBus.getInstance("wedding_car_shopcart_enter").register(
                shopcartEnterListener);
        EventBus.getInstance("wedding_car_order_success_finish_activity").register(
                orderSuccessListener);

        // Loads the cart only after every view field is bound, since refreshData touches them.
        refreshData();
    }

    /**
     * When the order screen is entered, drops the selected items from storage so that they leave
     * the cart, then reloads the screen from the saved result.
     */
    private ResultCallback3 shopcartEnterListener = new ResultCallback3() {

        @Override
        public void onResult(Object result) {

            if (shopcartItems != null) {
                // keep only the items that were not selected for the order
                List<ShopcartItem> list = new ArrayList<ShopcartItem>();
                for (ShopcartItem item : shopcartItems) {
                    if (selectedItems.get(item.getUniqueId()) == null) {
                        list.add(item);
                    }
                }
                // The save also posts the new total count; refreshData then rebuilds shopcartItems
                // as fresh objects.
                saveShopcartList(list);
                refreshData();
            }
        }
    };

    /**
     * Closes the cart once an order succeeds.
     */
    private ResultCallback3 orderSuccessListener = new ResultCallback3() {

        @Override
        public void onResult(Object result) {
            finishActivity();
        }
    };

    /**
     * Adds an item to the stored cart from any screen. If an entry with the same unique id exists,
     * its count grows by the new item's count (stored 2 plus added 1 gives 3) and no new row
     * appears; otherwise the item is appended. Returns the save result, or false for a null item
     * without touching storage.
     */
    public static synchronized boolean addItem(ShopcartItem item) {
        List<ShopcartItem> items = loadShopcartList();
        if (items == null) {
            items = new ArrayList<ShopcartItem>();
        }

        if (item != null) {
            // Only the first matching entry is merged, since the loop breaks on a match.
            boolean isAdded = false;
            for (ShopcartItem m : items) {
                if (m.getUniqueId().equals(item.getUniqueId())) {
                    m.setCount(m.getCount() + item.getCount());
                    isAdded = true;
                    break;
                }
            }

            if (!isAdded) {
                items.add(item);
            }

            return saveShopcartList(items);
        }

        return false;
    }

    /**
     * Reads the cart from the setting and rebuilds each item field by field. Returns null when
     * nothing is stored, when the stored version differs from the running app's version name, or
     * on any JSON error; a single bad entry discards the whole list.
     */
    private static synchronized List<ShopcartItem> loadShopcartList() {
        String dataString = LocalDbHelper.getInstance().getSetting("car_shopcart_data");
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }

        try {
            JSONObject dataJson = new JSONObject(dataString);
            String version = dataJson.optString("version");
            // A cart saved by another app version is wiped and treated as empty, so stored data
            // never crosses an upgrade.
            if (!DeviceUtils.getAppVersionName().equals(version)) {
                LocalDbHelper.getInstance().saveSetting("car_shopcart_data", "");
                return null;
            }

            List<ShopcartItem> items = new ArrayList<ShopcartItem>();
            // Throws when the array key is absent, which lands in the catch and yields null.
            JSONArray itemsArray = dataJson.getJSONArray("shopcarts");
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemJson = itemsArray.getJSONObject(i);
                ShopcartItem item = new ShopcartItem();
                item.setId(itemJson.optString("id"));
                item.setTitle(itemJson.optString("title"));
                item.setCover(itemJson.optString("cover"));
                item.setTypeName(itemJson.optString("typeName"));
                item.setColorId(itemJson.optString("colorId"));
                item.setColorValue(itemJson.optString("colorValue"));
                item.setPrice(itemJson.optString("price"));
                item.setOutRingPrice(itemJson.optString("outRingPrice"));
                item.setOutMilesPrice(itemJson.optString("outMilesPrice"));
                item.setOutTimePrice(itemJson.optString("outTimePrice"));
                // A missing count reads as 0.
                item.setCount(itemJson.optInt("count"));
                item.setPriceUnit(itemJson.optString("priceUnit"));

                // Each service-time key stores its own name as the value; if both keys are present
                // the later one wins, so serviceTime2 overrides serviceTime.
                String serviceTime = itemJson.optString("serviceTime");
                if (!TextUtils.isEmpty(serviceTime)) {
                    item.setServiceTimeType(serviceTime);
                }
                String serviceTime2 = itemJson.optString("serviceTime2");
                if (!TextUtils.isEmpty(serviceTime2)) {
                    item.setServiceTimeType(serviceTime2);
                }

                items.add(item);
            }

            return items;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sums item counts rather than rows: entries with counts 2 and 3 give 5; returns 0 when the
     * cart cannot be loaded.
     */
    public static synchronized int getTotalCount() {
        List<ShopcartItem> items = loadShopcartList();
        int ret = 0;
        if (items != null) {
            for (ShopcartItem i : items) {
                ret += i.getCount();
            }
        }

        return ret;
    }

    /**
     * Always reloads from storage, so it discards any unsaved in-memory state.
     */
    private void refreshData() {
        shopcartItems = loadShopcartList();
        if (shopcartItems == null || shopcartItems.isEmpty()) {
            showEmptyView();
        } else {
            loadingLayout.loadSuccess();
            setupAdapter();
            // The swipe-to-delete guide is shown only the first time a non-empty cart is opened;
            // the setting is then written so it stays hidden after that.
            if (TextUtils.isEmpty(LocalDbHelper.getInstance().getSetting("car_first_open_shopcart"))) {
                View guideView = findViewById(R.id.shopcart_del_guide);
                guideView.setOnClickListener(this);
                guideView.setVisibility(View.VISIBLE);
                LocalDbHelper.getInstance().saveSetting("car_first_open_shopcart", "false");
            }
        }
    }

    /**
     * Starts with every item selected, so the initial total covers the whole cart.
     */
    private void setupAdapter() {
        selectedItems.clear();
        for (ShopcartItem item : shopcartItems) {
            String uniqueId = item.getUniqueId();
            selectedItems.put(uniqueId, item);
        }
        adapter = new ShopcartAdapter();
        listView.setAdapter(adapter);

        // Must follow the selection rebuild, since the total is computed only from selectedItems.
        updateTotalPrice();

        shopcartLine.setVisibility(View.VISIBLE);
        settlementLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds count times price over selected items and rounds up to whole units: 2 × 199.5 plus 1 ×
     * 0.2 gives 399.2, shown as 400. An empty selection shows 0.
     */
    private void updateTotalPrice() {
        double price = 0.0;
        for (Entry<String, ShopcartItem> entry : selectedItems.entrySet()) {
            // Prices are kept as strings, so each one has to hold a number parseable as a double.
            price += (entry.getValue().getCount() * Double.parseDouble(entry
                    .getValue().getPrice()));
        }

        int roundPrice = (int) Math.ceil(price);
        String html = "<font color='#333333'>合计:</font>" + "<font color='#ff3366'>"
                + "¥" + roundPrice + "</font>";
        moneyText.setText(Html.fromHtml(html));
    }

    /**
     * Writes the whole list with the current app version and posts the summed count on the refresh
     * bus. Returns false for a null list or if anything throws, in which case no event is posted.
     * Being static synchronized on the class, it cannot interleave with addItem's load and save.
     */
    private static synchronized boolean saveShopcartList(List<ShopcartItem> list) {
        if (list == null) {
            return false;
        }

        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("version", DeviceUtils.getAppVersionName());
            JSONArray itemsArray = new JSONArray();
            int totalCount = 0;
            for (ShopcartItem item : list) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("id", item.getId());
                itemJson.put("title", item.getTitle());
                itemJson.put("cover", item.getCover());
                itemJson.put("typeName", item.getTypeName());
                itemJson.put("colorId", item.getColorId());
                itemJson.put("colorValue", item.getColorValue());
                itemJson.put("price", item.getPrice());
                itemJson.put("outRingPrice", item.getOutRingPrice());
                itemJson.put("outMilesPrice", item.getOutMilesPrice());
                itemJson.put("outTimePrice", item.getOutTimePrice());
                itemJson.put("count", item.getCount());
                itemJson.put("priceUnit", item.getPriceUnit());
                // Only the values serviceTime and serviceTime2 are stored, each under a key equal
                // to the value; any other value is left out.
                String serviceTimeString = item.getServiceTimeType();
                if (serviceTimeString != null
                        && serviceTimeString.equals("serviceTime")) {
                    itemJson.put("serviceTime", item.getServiceTimeType());
                } else if (serviceTimeString != null
                        && serviceTimeString.equals("serviceTime2")) {
                    itemJson.put("serviceTime2", item.getServiceTimeType());
                }

                totalCount += item.getCount();

                itemsArray.put(itemJson);
            }
            dataJson.put("shopcarts", itemsArray);

            // Overwrites the whole stored cart; the event is posted only after the write.
            LocalDbHelper.getInstance().saveSetting("car_shopcart_data",
                    dataJson.toString());
            EventBus.getInstance("wedding_car_refresh_shopcart_count")
                    .post(totalCount);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Hides the settlement bar and replaces the list with an empty-state view whose button opens
     * the car list.
     */
    private void showEmptyView() {
        shopcartLine.setVisibility(View.INVISIBLE);
        settlementLayout.setVisibility(View.INVISIBLE);
        // 跳转按钮
        TextView jumpButton = new TextView(this);
        jumpButton.setText("去逛逛");
        jumpButton.setGravity(Gravity.CENTER);
        jumpButton.setLayoutParams(new ViewGroup.LayoutParams(
                DeviceUtils.dpToPixelSize(this, 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        jumpButton.setTextColor(Color.WHITE);
        jumpButton.setBackgroundResource(R.drawable.shape_car_goto_list);
        jumpButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpActivity(WeddingCarListActivity.class);
            }
        });
        loadingLayout.showNoDataView(R.drawable.hc_cart_empty,
                "您的购物车空空哒", "", jumpButton);
    }

    /**
     * Settlement passes a copy of the selected items to the order screen and opens it; nothing
     * happens when no item is selected. Tapping the guide hides it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settlement_btn:
                if (!selectedItems.isEmpty()) {
                    // The copy keeps later changes to the selection map from reaching the order
                    // screen's list.
                    WeddingCarCreateOrderActivity.setShopcart(
                            new ArrayList<ShopcartItem>(selectedItems.values()),
                            false);
                    jumpActivity(WeddingCarCreateOrderActivity.class);
                }

                break;
            case R.id.shopcart_del_guide:
                findViewById(R.id.shopcart_del_guide).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds shopcartItems rows; positions map straight to list indexes.
     */
    private class ShopcartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            // Recycles row views through a holder, so listeners are attached once per view and
            // each bind only retags them with the current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(WeddingCarShopcartActivity.this).inflate(
                        R.layout.wedding_car_shopcart_item, null);
                holder = new ViewHolder();
                holder.checkBox = convertView.findViewById(R.id.checkbox_btn);
                holder.checkBox.setOnClickListener(checkClickListener);
                holder.coverImage = (DxlImageLayout) convertView.findViewById(R.id.car_image);
                holder.titleText = (TextView) convertView.findViewById(R.id.car_title);
                holder.typeText = (TextView) convertView.findViewById(R.id.car_type);
                holder.priceText = (TextView) convertView.findViewById(R.id.car_price_text);
                holder.colorImage = (ImageView) convertView.findViewById(R.id.car_color_img);
                holder.countView = (AddSubNumView) convertView.findViewById(R.id.car_count_view);
                // Fixed sizes for the quantity control in every row.
                holder.countView.setViewsLayoutParm(110, 40);
                holder.countView.setEditTextLayoutHeight(40);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShopcartItem item = shopcartItems.get(position);
            holder.coverImage.displayImage(item.getCover());
            holder.titleText.setText(item.getTitle());
            holder.typeText.setText("型号:" + item.getTypeName());

            // Falls back to black when the stored color string does not parse, so a bad value
            // never stops the row from drawing.
            int color;
            try {
                color = Color.parseColor(item.getColorValue());
            } catch (Exception e) {
                color = Color.parseColor("#000000");
                e.printStackTrace();
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            holder.colorImage.setImageDrawable(drawable);

            holder.priceText.setText("¥" + item.getPrice() + "/" + item.getPriceUnit());

            // The tag tells the shared listener which item a recycled control currently belongs
            // to; it is set before the listener and the count.
            holder.countView.setTag(item);
            holder.countView.setOnNumChangeListener(numChangeListener);
            holder.countView.setNum(item.getCount());

            holder.checkBox.setTag(item);
            // Check marks come from selectedItems on each bind, not from the view's previous
            // state.
            if (selectedItems.containsKey(item.getUniqueId())) {
                updateCheckState(holder.checkBox, true);
            } else {
                updateCheckState(holder.checkBox, false);
            }

            return convertView;
        }

        private class ViewHolder {
            View checkBox;
            DxlImageLayout coverImage;
            TextView titleText, typeText, priceText;
            ImageView colorImage;
            AddSubNumView countView;
        }

        /**
         * The check mark is a background swap, not a real checkbox state.
         */
        private void updateCheckState(View checkView, boolean isChecked) {
            if (isChecked) {
                checkView.setBackgroundResource(R.drawable.hc_checkbox_press);
            } else {
                checkView.setBackgroundResource(R.drawable.hc_checkbox_normal);
            }
        }

        /**
         * Writes a quantity change into the item, saves the whole cart and refreshes the total.
         */
        private AddSubNumView.OnNumChangeListener numChangeListener = new AddSubNumView.OnNumChangeListener() {

            @Override
            public void onNumChange(View view, int currentNum) {
                // A view without an item tag is ignored.
                ShopcartItem item = (ShopcartItem) view.getTag();
                if (item != null) {
                    item.setCount(currentNum);
                    saveShopcartList(shopcartItems);
                    updateTotalPrice();
                }
            }
        };

        /**
         * Toggles the tagged item in and out of selectedItems and updates its mark and the total;
         * this does not touch storage.
         */
        private OnClickListener checkClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopcartItem item = (ShopcartItem) v.getTag();
                if (item != null) {
                    if (selectedItems.containsKey(item.getUniqueId())) {
                        selectedItems.remove(item.getUniqueId());
                        updateCheckState(v, false);
                    } else {
                        selectedItems.put(item.getUniqueId(), item);
                        updateCheckState(v, true);
                    }

                    updateTotalPrice();
                }
            }
        };
    }

    /**
     * Gives every row one red delete action, DEL_BTN_WIDTH dp wide.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF3366")));
            deleteItem.setWidth(DeviceUtils.dpToPixelSize(WeddingCarShopcartActivity.this, DEL_BTN_WIDTH));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(15);
            deleteItem.setTitleColor(Color.parseColor("#FFFFFF"));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Menu index 0 is the only action and asks for confirmation before deleting; cancelling does
     * nothing.
     */
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener =
            new SwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                    int index) {
                    switch (index) {
                        case 0:
                            DialogHelper.getInstance().showConfirmDialog(
                                    WeddingCarShopcartActivity.this, "", "您确认要删除这辆婚车吗?",
                                    "取消", "确认", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The position is rechecked at confirm time because
                                            // the list may have changed while the dialog was open.
                                            if (position >= 0
                                                    && position < shopcartItems
                                                    .size()) {

                                                ShopcartItem item = shopcartItems
                                                        .get(position);
                                                // The item is removed from the selection first so
                                                // the total no longer counts it.
                                                selectedItems.remove(item
                                                        .getUniqueId());
                                                shopcartItems.remove(position);
                                                // Saving here also updates the count shown by other
                                                // screens through the bus event.
                                                saveShopcartList(shopcartItems);
                                                adapter.notifyDataSetChanged();
                                                updateTotalPrice();

                                                // Once the last row is gone, the empty view replaces
                                                // the list.
                                                if (shopcartItems.isEmpty()) {
                                                    showEmptyView();
                                                }
                                            }
                                        }
                                    }, false);
                            break;
                    }
                    return false;
                }

            };
    /**
     * Delete button width in dp, converted to pixels when the menu is built.
     */
    private static final float DEL_BTN_WIDTH = 60.0F;

    /**
     * Matches the two registrations made in initView.
     */
    @Override
    protected void onDestroy() {
        EventBus.getInstance("wedding_car_shopcart_enter").unregister(
                shopcartEnterListener);
        EventBus.getInstance("wedding_car_order_success_finish_activity").unregister(
                orderSuccessListener);
        super.onDestroy();
    }
}
