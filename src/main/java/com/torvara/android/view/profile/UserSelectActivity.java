/*
 * Onboarding screen where a new user picks one identity, one or more interest categories and one
 * city. The submit button is enabled only when all three are set. Identity comes from three rows
 * that restyle themselves so that just one looks selected. Categories come from a multi-select
 * grid whose choices are mirrored into a list. The city comes from a single-select grid whose last
 * cell opens a city picker for request code 10000. On submit the choices are sent to the server in
 * the background and the role is saved locally. Without waiting for the server, the screen then
 * may open more screens and finishes with RESULT_OK. The back key is blocked.
 */
package com.torvara.android.view.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.UserOptionInfoResult;
import com.torvara.android.model.BaseModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.home.NewCityListActivity;
import com.torvara.android.widget.DxlGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.CategoryHelper;
import unnamed.CityHistory;
import com.torvara.android.util.Analytics;
import unnamed.JsonUtils;
import unnamed.LocalDbHelper;
import unnamed.LoginHelper;
import unnamed.SelectGridAdapter;
import unnamed.StatusBarUtil;

public class UserSelectActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlGroom, rlBride, rlQinyou;
    private TextView tvGroom, tvBride, tvQinyou, tvToIn;
    private CheckBox cbGroom, cbBride, cbQinyou;
    private DxlGridView gvCategory, gvCity;

    private SelectGridAdapter categoryAdapter, cityAdapter;
    private List<String> categories = new ArrayList<String>();
    private List<String> cities = new ArrayList<String>();
    /**
     * Labels of the chosen categories, in click order, kept in step with categoryAdapter's toggled
     * cells by an add or remove on each click.
     */
    private ArrayList selectedCategories = new ArrayList<>();
    /**
     * Both stay null until the user chooses, and refreshSubmitButton keeps the button disabled
     * while either one is empty.
     */
    private String _city, _identity;

    /**
     * Read from the launching intent; only "FROM_REGISTER_TAG" makes submit also open
     * HomeTabsActivity.
     */
    private String fromTag;

    /**
     * Handles only the city picker's request code 10000. Null data or an empty city name leaves
     * the selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000) {
            if (data != null) {
                String cityName = data.getStringExtra("SELECT_CITY");
                if (!TextUtils.isEmpty(cityName)) {

                    _city = cityName;

                    // A picked city that is already in the grid selects its own cell; for example
                    // "杭州" is at index 2, so the grid clears and then toggles 2.
                    if (cityAdapter.list.contains(cityName)) {
                        int cityAdapterIndex = cityAdapter.list.indexOf(_city);
                        cityAdapter.clearSelection();
                        cityAdapter.toggle(cityAdapterIndex);
                    } else {
                        // 城市不在列表中时，选中最后的“更多”项
                        cityAdapter.list.remove(cityAdapter.list.size() - 1);
                        cityAdapter.list.add("更多");

                        // The grid is redrawn before the new selection is made. With the default
                        // eight cities the selected index is 7, while _city holds the picked name
                        // even though the cell reads "更多".
                        cityAdapter.notifyDataSetChanged();
                        cityAdapter.clearSelection();
                        cityAdapter.toggle(cityAdapter.list.size() - 1);
                    }

                    refreshSubmitButton();
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: the lists are filled before the adapters wrap them, the adapters exist
        // before the listeners use them, and the final refresh starts the button disabled.
        setContentView(R.layout.actvitiy_user_select_layout);

        fromTag = getIntent().getStringExtra("FROM_TAG");

        StatusBarUtil.setStatusBar(getWindow());

        rlGroom = (RelativeLayout) findViewById(R.id.rl_groom);
        rlBride = (RelativeLayout) findViewById(R.id.rl_bride);
        rlQinyou = (RelativeLayout) findViewById(R.id.rl_qinyou);

        tvGroom = (TextView) findViewById(R.id.tv_groom);
        cbGroom = (CheckBox) findViewById(R.id.cb_groom);

        tvBride = (TextView) findViewById(R.id.tv_bride);
        cbBride = (CheckBox) findViewById(R.id.cb_bride);

        tvQinyou = (TextView) findViewById(R.id.tv_qinyou);
        cbQinyou = (CheckBox) findViewById(R.id.cb_qinyou);

        gvCategory = (DxlGridView) findViewById(R.id.gv_category);
        gvCity = (DxlGridView) findViewById(R.id.gv_city);
        tvToIn = (TextView) findViewById(R.id.tv_to_in);

        initCategories();
        initCities();
        initCategoryAdapter();
        initCityAdapter();
        bindListeners();
        refreshSubmitButton();
    }

    /**
     * Six labels in grid order; the labels themselves are what selectedCategories stores and what
     * submit joins.
     */
    private void initCategories() {
        categories.add("婚宴酒店");
        categories.add("婚礼策划");
        categories.add("婚纱摄影");
        categories.add("备婚攻略");
        categories.add("备婚工具");
        categories.add("其他");
    }

    /**
     * The last entry must stay "更多": the click handler treats the last position as the picker
     * trigger, and onActivityResult selects that cell for cities not in the list.
     */
    private void initCities() {
        cities.add("上海");
        cities.add("北京");
        cities.add("杭州");
        cities.add("武汉");
        cities.add("昆明");
        cities.add("宁波");
        cities.add("长沙");
        cities.add("更多");
    }

    private void bindListeners() {
        rlBride.setOnClickListener(this);
        rlGroom.setOnClickListener(this);
        rlQinyou.setOnClickListener(this);
        tvToIn.setOnClickListener(this);

        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second click on the same cell toggles it off and removes the label again. For
                // example, clicking "婚纱摄影" twice leaves the list empty, so the button is disabled
                // again.
                categoryAdapter.toggle(position);

                if (!selectedCategories.contains(categoryAdapter.list.get(position))) {
                    selectedCategories.add(categoryAdapter.list.get(position));
                } else {
                    selectedCategories.remove(categoryAdapter.list.get(position));
                }
                refreshSubmitButton();

                Analytics.INSTANCE.trackClick(UserSelectActivity.this, "newuser_interest_X", view);
            }
        });

        gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell only opens the picker; neither the selection nor _city changes
                // until a result comes back.
                if (position == (cityAdapter.list.size() - 1)) {
                    openCityPicker();
                } else {
                    cityAdapter.clearSelection();
                    cityAdapter.toggle(position);
                    _city = cityAdapter.list.get(position);
                    refreshSubmitButton();
                }

                Analytics.INSTANCE.trackClick(UserSelectActivity.this, "newuser_place_X", view);
            }
        });
    }

    private void openCityPicker() {
        Intent intent = new Intent(this, NewCityListActivity.class);
        startActivityForResult(intent, 10000);
    }

    /**
     * Enabled only with a non-empty identity, at least one category and a non-empty city. A
     * disabled view gets no clicks, so submit is reached only with all three values set.
     */
    private void refreshSubmitButton() {
        if (TextUtils.isEmpty(_identity) || selectedCategories.size() <= 0 || TextUtils.isEmpty(_city)) {
            tvToIn.setEnabled(false);
            tvToIn.setTextColor(getResources().getColor(R.color.lightGrayColor));
            tvToIn.setBackgroundResource(R.drawable.bg_flow_gray_unselected);
        } else {
            tvToIn.setEnabled(true);
            tvToIn.setTextColor(getResources().getColor(R.color.white));
            tvToIn.setBackgroundResource(R.drawable.bg_flow_selected);
        }
    }

    /**
     * CityHistory records the city first. The server call returns at once; its success is acted on
     * only when the response code is "1", and an error is just printed.
     */
    @SuppressLint("CheckResult")
    private void submitUserInfo(String identity, String city, String categoryOption) {
        CityHistory.addCity(city);

        ApiEndpoints.apiClient.saveUserOption(LoginHelper.getUserId(), identity, city, categoryOption).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseModel>() {

                    @Override
                    public void accept(BaseModel model) throws Exception {
                        if ("1".equals(model.getCode())) {
                            UserOptionInfoResult useroptionInfoResult = JsonUtils.parseObject(model.getData(), UserOptionInfoResult.class);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });

        // The role is stored locally whatever the server call later returns.
        LocalDbHelper.getInstance().saveSetting("role", identity);

        // Both launches can fire on one submit: HomeTabsActivity for the register flow, then the
        // web page when the city is "上海".
        if ("FROM_REGISTER_TAG".equals(fromTag)) {
            Intent intent = new Intent(this, HomeTabsActivity.class);
            intent.putExtra("USER_SELECT_CATEGORY_OPTION", categoryOption);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if ("上海".equals(city)) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url", "https://event.wedding.example/M-Marketing/shbeihunlibao/");
            intent.putExtra("title", "备婚大礼包");
            intent.putExtra("titleRightIconShow", false);
            startActivity(intent);
        }
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        this.finish();
    }

    private void initCategoryAdapter() {
        categoryAdapter = new SelectGridAdapter(this, categories);
        // Cleared so that no cell starts out selected.
        categoryAdapter.clearSelection();
        gvCategory.setAdapter(categoryAdapter);
    }

    private void initCityAdapter() {
        cityAdapter = new SelectGridAdapter(this, cities);
        cityAdapter.clearSelection();
        gvCity.setAdapter(cityAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each identity case highlights its own row and greys out the other two, so at most one
        // row looks selected, and it stores that row's label as _identity.
        switch (v.getId()) {
            case R.id.rl_groom:

                Analytics.INSTANCE.trackClick(this, "newuser_identity_X", rlGroom);

                tvGroom.setTextColor(getResources().getColor(R.color.white));
                tvGroom.setBackgroundResource(R.drawable.userinfo_identity_groom_bg);
                cbGroom.setVisibility(View.VISIBLE);

                tvBride.setTextColor(getResources().getColor(R.color.user_select_identity_gray_color));
                tvBride.setBackgroundResource(R.drawable.userinfo_identity_gray_bg);
                cbBride.setVisibility(View.GONE);

                tvQinyou.setTextColor(getResources().getColor(R.color.user_select_identity_gray_color));
                tvQinyou.setBackgroundResource(R.drawable.userinfo_identity_gray_bg);
                cbQinyou.setVisibility(View.GONE);

                _identity = "新郎";
                refreshSubmitButton();
                break;
            case R.id.rl_bride:

                Analytics.INSTANCE.trackClick(this, "newuser_identity_X", rlBride);

                tvBride.setTextColor(getResources().getColor(R.color.white));
                tvBride.setBackgroundResource(R.drawable.userinfo_identity_groom_bg);
                cbBride.setVisibility(View.VISIBLE);

                tvGroom.setTextColor(getResources().getColor(R.color.user_select_identity_gray_color));
                tvGroom.setBackgroundResource(R.drawable.userinfo_identity_gray_bg);
                cbGroom.setVisibility(View.GONE);

                tvQinyou.setTextColor(getResources().getColor(R.color.user_select_identity_gray_color));
                tvQinyou.setBackgroundResource(R.drawable.userinfo_identity_gray_bg);
                cbQinyou.setVisibility(View.GONE);

                _identity = "新娘";
                refreshSubmitButton();
                break;
            case R.id.rl_qinyou:

                Analytics.INSTANCE.trackClick(this, "newuser_identity_X", rlQinyou);

                tvBride.setTextColor(getResources().getColor(R.color.user_select_identity_gray_color));
                tvBride.setBackgroundResource(R.drawable.userinfo_identity_gray_bg);
                cbBride.setVisibility(View.GONE);

                tvGroom.setTextColor(getResources().getColor(R.color.user_select_identity_gray_color));
                tvGroom.setBackgroundResource(R.drawable.userinfo_identity_gray_bg);
                cbGroom.setVisibility(View.GONE);

                tvQinyou.setTextColor(getResources().getColor(R.color.white));
                tvQinyou.setBackgroundResource(R.drawable.userinfo_identity_groom_bg);
                cbQinyou.setVisibility(View.VISIBLE);

                _identity = "亲友";
                refreshSubmitButton();
                break;
            case R.id.tv_to_in:

                Analytics.INSTANCE.trackClick(this, "newuser_beihun_buttom", tvToIn);

                // The selected labels are joined by CategoryHelper into one option value for the
                // server and for the HomeTabsActivity extra.
                String category = CategoryHelper.join(selectedCategories);
                submitUserInfo(_identity, _city, category);
                break;
        }
    }

    // 不让用户点击返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK here stops the default back handling, and the empty onBackPressed
        // covers back events that arrive another way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回操作
    }

	@Override
	public Object initAnalyticsScreenName() {
		return "新用户信息选择页";
	}

}
