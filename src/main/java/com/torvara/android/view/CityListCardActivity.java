/*
 * Lists the cities of the card passed in the intent, grouped in an expandable list that is kept
 * fully open. A side column shows the first letters of the cities; touching it selects the group
 * at the matching position. Tapping a city records it as the current city and opens the booking
 * screen with a mode chosen from the card's business type. buildIndex sorts the same city list the
 * adapter was given, in place, and the touch listener relies on the letter list it builds.
 */
package com.torvara.android.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.card.CardDetail;
import com.torvara.android.model.more.City;
import com.torvara.android.view.common.HotelWeddingActivity;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppEnvironment;
import unnamed.CityListAdapter;
import unnamed.DeviceUtils;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.PreferenceStore;

public class CityListCardActivity extends BaseActivity {

    private LinearLayout indexLayout;
    private ExpandableListView cityListView;
    private CardDetail cardDetail;

    /**
     * Starts as the screen height minus the status bar and title bar; the touch handler later
     * replaces it with the index column's real height.
     */
    private int indexHeight;// indexLayout的高度
    /**
     * First letters in sorted order; a position in this list is used as a group position in the
     * list view.
     */
    private ArrayList<String> indexLetters;

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.city_select_activity);
        indexLayout = (LinearLayout) findViewById(R.id.list_view_index);
        cityListView = (ExpandableListView) findViewById(R.id.city_listview);

        cardDetail = (CardDetail) getIntent().getSerializableExtra("cardDetail");
        // The cardDetail extra is required. This list is later sorted in place by buildIndex,
        // after the adapter already holds it.
        ArrayList<City> dataList = cardDetail.getCityInfos();


        CityListAdapter adapter = new CityListAdapter(dataList, this);

        adapter.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current city is set only when the tag is a city view holder; the jump
                // happens either way.
                if (v.getTag() instanceof CityListAdapter.CityViewHolder) {
                    AppEnvironment.setCurrentCity(((CityListAdapter.CityViewHolder) v.getTag()).city);
                }
                Intent intent = new Intent(CityListCardActivity.this, HotelWeddingActivity.class);
                // Business types 1, 2 and 3 set different fromIn modes; any other value opens
                // nothing. Type 1 also clears the per-user order flag stored under the user id
                // followed by "show".
                switch (NumberUtils.parseBizType(cardDetail.getBiz_type())) {
                    case 1:
                        intent.putExtra("fromIn", "hotel");
                        // 是否显示已下单提示
                        PreferenceStore.getInstance("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", false);
                        jumpActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("fromIn", "wedding");
                        jumpActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("fromIn", "hunqing");
                        jumpActivity(intent);
                        break;
                }
            }
        });

        // Consuming group clicks keeps groups from collapsing, so with every group expanded below,
        // the list stays fully open.
        cityListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 不响应
                return true;
            }
        });
        cityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //将城市分类信息默认展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            cityListView.expandGroup(i);
        }
        buildIndex(dataList);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "mCityListCardActivity";
    }

    private void buildIndex(ArrayList<City> cities) {
        indexLetters = extractIndexLetters(cities);
        // With no letters, the column keeps its old views and gets no touch listener.
        if (indexLetters == null || indexLetters.isEmpty()) {
            return;
        }
        indexLayout.removeAllViews();
        indexLayout.measure(0, 0);
        indexHeight = (int) (DeviceUtils.getScreenHeight()
                - DeviceUtils.getStatusBarHeight() - this.getResources().getDimension(R.dimen.title_view_height));

        int itemHeight;

        // 首字母少于16个增大点击范围
        if (indexLetters.size() < 16) {
            // With fewer than 16 letters, each row is sized as if there were 16, and the column
            // becomes 40 dp wide and wraps its content; 1600 px with 10 letters gives 100-px rows
            // in a 1000-px column.
            itemHeight = indexHeight / 16;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indexLayout.getLayoutParams();
            lp.width = DeviceUtils.dpToPixelSize(this, 40f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            indexLayout.setLayoutParams(lp);
        } else {
            // Otherwise the height is split evenly: 2000 px over 20 letters gives 100-px rows.
            itemHeight = indexHeight / indexLetters.size();
        }
        // One params object is shared by every letter view; its explicit height takes the place of
        // the zero height given with the weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        params.height = itemHeight;
        for (int i = 0, size = indexLetters.size(); i < size; i++) {
            TextView textView = new TextView(this);
            textView.setText(indexLetters.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#1094fc"));
            // 字体大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size_city_list_index));
            textView.setLayoutParams(params);
            this.indexLayout.addView(textView);
        }
        // 设置listener
        indexLayout.setOnTouchListener(indexTouchListener);
    }

    protected View.OnTouchListener indexTouchListener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (indexLetters.size() > 0) {
                        indexLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
                        indexHeight = indexLayout.getHeight();
                        // The row height is integer-divided first: a 1000-px column with 10
                        // letters has 100-px rows, so y 350 selects index 3. The result is then
                        // clamped to the list's range.
                        int index = (int) (event.getY() / (indexHeight / indexLetters.size()));
                        if (index >= indexLetters.size()) {
                            index = indexLetters.size() - 1;
                        } else if (index < 0) {
                            index = 0;
                        }
                        if (index >= 0) {
                            cityListView.setSelectedGroup(index);
                        } else {
                            cityListView.setSelection(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release restores the white background; every event returns true, so the
                    // whole gesture stays with the column.
                    indexLayout.setBackgroundColor(Color.WHITE);
                default:
                    break;
            }
            return true;
        }
    };

    private ArrayList<String> extractIndexLetters(ArrayList<City> cities) {
        ArrayList<String> letters = new ArrayList<String>();
        // Sorts the caller's list in place by City's natural order.
        Collections.sort(cities);
        // A single city is handled here because the pair loop needs two; an empty list returns no
        // letters.
        if (cities.size() == 1) {
            letters.add(cities.get(0).getShortName().substring(0, 1).toUpperCase());
        }
        for (int i = 0; i < cities.size() - 1; i++) {
            City city1 = cities.get(i);
            City city2 = cities.get(i + 1);


            String startFlat1 = city1.getShortName().substring(0, 1).toUpperCase();
            String startFlat2 = city2.getShortName().substring(0, 1).toUpperCase();

            if (letters.isEmpty()) {
                letters.add(startFlat1);
            }

            // A letter is added when it sorts after the previous city's letter, so first letters
            // B, B, C and S give B, C and S. Each short name must have at least one character.
            if (startFlat2.compareTo(startFlat1) > 0) {
                letters.add(startFlat2);
            }
        }
        return letters;
    }
}
