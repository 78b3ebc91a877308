/*
 * Runs a city picker screen: a header shows the located city and a grid of hot cities, and below
 * it an expandable list groups all cities with a tappable side index strip. initView reads the
 * entry flags from the intent extras, fetches the shared city cache, builds the header, requests
 * hot cities and city data, then starts a background thread that polls the cache until location
 * finishes and updates the header on the UI thread. The header must exist before that thread and
 * before initCityList, which attaches it to the list. Every pick ends in selectCity, which clears
 * search caches, stores the city, routes by entry flags, posts a change_city event and closes the
 * screen.
 */
package com.torvara.android.view;



import unnamed.EventBus;
import unnamed.AppEnvironment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.cachebean.CityCacheBean;
import com.torvara.android.cachebean.HotelListCacheBean;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import unnamed.LoginHelper;
import com.torvara.android.model.more.City;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.view.hotel.HotelListController;
import com.torvara.android.view.hotel.activity.HotelListActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;
import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.CityListAdapter;
import unnamed.CityLocator;
import unnamed.CityManager;
import unnamed.LocalDbHelper;
import unnamed.DensityUtil2;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.AppPage;

public class CityListActivity extends BaseActivity {
    
    /**
     * Grid adapter that reads the cache's hot-city list on every call, so a fresh adapter set
     * after the hot-city request succeeds shows whatever the cache holds at render time.
     */
    class HotCityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Both branches yield the list size; the list must be non-null because isEmpty is
            // called on it first.
            return cityCache.getHotCities().isEmpty() ? 0 : cityCache
                    .getHotCities().size();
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
            // Reuses convertView through the holder stored in its tag, so each recycled cell
            // inflates and looks up its TextView only once.
            City city = cityCache.getHotCities().get(position);
            CityViewHolder viewHolder;
            View workView;
            if (convertView == null) {
                viewHolder = new CityViewHolder();
                workView = getLayoutInflater().inflate(
                        R.layout.layout_hotcity_item, parent, false);
                viewHolder.cityNameView = (TextView) workView
                        .findViewById(R.id.cityName);
                workView.setTag(viewHolder);
            } else {
                workView = convertView;
                viewHolder = (CityViewHolder) workView.getTag();
            }
            viewHolder.cityNameView.setText(city.getNameCn());
            return workView;
        }

        class CityViewHolder {
            TextView cityNameView;
        }
    }

    /**
     * Click handler that resolves the shown text to a stored city and selects it; when the lookup
     * returns null the click does nothing.
     */
    class CityClickListener implements View.OnClickListener {

        String cityName = "";

        private CityClickListener(String name) {
            this.cityName = name;
        }

        @Override
        public void onClick(View v) {
            // Drops one trailing 市 character before the name lookup; the field itself is changed,
            // so a second click strips again only if another trailing 市 remains.
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            City city = LocalDbHelper.getInstance().getCityByName(cityName);
            if (city != null) {
                selectCity(city);
            }
        }

    }

    private LinearLayout sideIndexLayout;
    private ExpandableListView expandableCityList;

    private View headerView;

    /**
     * Polling thread started in initView and interrupted in onDestroy.
     */
    private Thread locationThread;

    private CityCacheBean cityCache;
    private TextView locationTextView;
    private GridView hotCityGrid;
    private View locationContainer;
    /**
     * Fallback city name made current when location fails, the located city isn't supported, or
     * Back is pressed with no usable current city.
     */
    private String defaultCityName = "上海";
    
    private int sideIndexHeight;
    
    private boolean showTitleBar = false;
    private CityListAdapter cityListAdapter;
    
    /**
     * Starts empty so the side index touch handler ignores touches until buildSideIndex fills it.
     */
    private List<String> groupNames = new ArrayList<String>();
    
    private boolean fromMarriage = false;//添加是否来自结婚登记入口；
    private boolean fromCardDetail = false;//增加是否来自卡详情页；
    
    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_Sys_City);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citylist);
        
        sideIndexLayout = (LinearLayout) findViewById(R.id.layout_cityList_sideIndex);

        expandableCityList = (ExpandableListView) findViewById(R.id.cityExpandableList);
        expandableCityList.setOnGroupClickListener(groupClickListener);
        
        // The flag extra turns on the title bar with a back button; isFromCarddetail and
        // fromMarriage later choose the navigation branch in selectCity.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            showTitleBar = extras.getBoolean("flag");
            if(showTitleBar) {
                //如果显示标题则显示返回按钮
                DxlTitleView dxlTitle = (DxlTitleView) findViewById(R.id.layout_title);
                dxlTitle.showLeftBackBtn(true);
                dxlTitle.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
                    
                    @Override
                    public void onRightButton2Click() {
                        
                    }
                    
                    @Override
                    public void onRightButton1Click() {
                    }
                    
                    @Override
                    public boolean handleBack() {
                        Analytics.trackEvent(CityListActivity.this, "结婚登记", "dengji_ChangeCity_Back", "返回");
                        // Returning false leaves the back action to the title view's default
                        // handling after the event is tracked.
                        return false;
                    }
                });
            }
            //true为从卡详情页过来的，否则为其他
            fromCardDetail = extras.getBoolean("isFromCarddetail", false);
            fromMarriage = extras.getBoolean("fromMarriage", false);
        }
        cityCache = (CityCacheBean) ViewCacheManager.getCacheFromTag("31");
        // Created before showLocatingHint and the location thread, both of which look up views
        // inside headerView.
        headerView = createHeaderView();
        if (!cityCache.isLocationFinished()) {
            showLocatingHint("正在定位，请稍候", View.VISIBLE); 
        }
        loadHotCities();
        loadCityData();
        
        locationThread = new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Checks the cache every 100 ms until location finishes.
                while(!cityCache.isLocationFinished()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy ends the thread here without touching the
                        // UI; an interrupt that arrives between sleeps keeps the thread's
                        // interrupt flag set, so the next sleep throws at once.
                        return;
                    }
                }
                
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Hides the progress indicator, then takes one of three outcomes:
                        // unsupported city shows a hint and makes the default city current,
                        // supported city shows its name and starts CityLocator, and no city shows
                        // a hint and makes the default city current.
                        headerView.findViewById(R.id.locatingProg).setVisibility(View.GONE);
                        if (cityCache.getLocationCity() != null) {
                            if (!cityCache.isCityCooperation()) {
                                showLocationHint("您所在的城市还未开通，可以先去其他城市看看");
                                AppEnvironment.setCurrentCity(LocalDbHelper.getInstance().getCityByName(defaultCityName));
                            } else {
                                showLocatedCity(cityCache.getLocationCity().getNameCn());
                                new CityLocator(CityListActivity.this).start();
                            }
                        } else if (cityCache.getLocationCity() == null) {
                            showLocationHint("没有定位到您所在的城市，请选择城市");
                            AppEnvironment.setCurrentCity(LocalDbHelper.getInstance().getCityByName(defaultCityName));
                        }
                    }
                });
            }
        });
        locationThread.start();
        
        EventBus.getInstance("activity").post(null);
        
        initCityList();
    }

    @Override
    protected void onDestroy() {
    	if (locationThread != null) {
    		locationThread.interrupt();
    	}
    	super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On Back, a current city with an empty English name is replaced by the default city,
			// and listeners get the name as a String rather than a City; the key is still passed
			// on to the superclass.
			if (TextUtils.isEmpty(AppEnvironment.getCurrentCity().getNameEn())) {
				AppEnvironment.setCurrentCity(LocalDbHelper.getInstance().getCityByName(defaultCityName));
				EventBus.getInstance("change_city").post(defaultCityName);
			}
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    } 
    
    protected View.OnTouchListener sideIndexTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if(groupNames.size() > 0) {
                    sideIndexLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
                    sideIndexHeight = sideIndexLayout.getHeight();
                    // Maps touch height to a group index using the strip's current height, e.g.
                    // 520 px and 26 groups give 20 px per group, so y=130 selects group 6 and
                    // y=600 gives 30, clamped to 25.
                    int selectedGroup = (int) (event.getY() / (sideIndexHeight / groupNames.size()));
                    if(selectedGroup >= groupNames.size()) {
                        selectedGroup = groupNames.size() - 1;
                    } else if(selectedGroup < 0) {
                        selectedGroup = 0;
                    }
                    if(selectedGroup >= 0) {
                        expandableCityList.setSelectedGroup(selectedGroup);
                    } else {
                        expandableCityList.setSelection(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                sideIndexLayout.setBackgroundColor(Color.WHITE);
                break;
            }
            // Consumes every event so the strip keeps receiving the move and up events of a
            // gesture.
            return true;
        }
    };
    
    protected View createHeaderView() {
        // Also stores the location text, its container and the hot-city grid in fields that the
        // hint methods and loadHotCities use later.
        View headView = this.getLayoutInflater().inflate(
                R.layout.layout_citylist_header, null);
        locationTextView = (TextView) headView.findViewById(R.id.locatedCity);
        locationContainer = headView.findViewById(R.id.currentLocationContainer);
        hotCityGrid = (GridView) headView.findViewById(R.id.hotCityGrid);
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if (cityCache.getHotCities() != null) {
                    if (cityCache.getHotCities().get(position) != null) {
                        City hotCity = cityCache.getHotCities()
                                .get(position);
                        // Looks the tapped hot city up again by its Chinese name in the local
                        // database, so selectCity gets the stored record; no match means no
                        // action.
                        City selected = LocalDbHelper.getInstance().getCityByName(hotCity.getNameCn());
                        if (selected != null) {
                            selectCity(selected);
                        }
                    }
                }
            }
        });
        return headView;
    }
    
    private void showLocatingHint(String city, int refresh){
    	View locatingProg = headerView.findViewById(R.id.locatingProg);
    	// Applies the given visibility to the progress indicator, then shows the text as a hint.
    	locatingProg.setVisibility(refresh);
    	
    	showLocationHint(city);
    }
        
    private void showLocatedCity(String cityName) {
        String string = "";
        // An empty name is replaced by a message, and the styled span covers the whole text;
        // otherwise only the name is styled, e.g. a 2-character name gets a span over 0..2 while
        // the appended suffix keeps the default look.
        if(TextUtils.isEmpty(cityName)) {
            cityName = " 没有定位到您所在的城市，请选择城市";
            string = cityName;
        } else {
            string = cityName + "   （当前定位城市）";
        }
        SpannableString clocatedCity = new SpannableString(string);
        clocatedCity.setSpan(new TextAppearanceSpan(this,
                R.style.location_city), 0, cityName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        locationTextView.setText(clocatedCity);
        // The listener receives the name without the suffix, so a tap on the container can resolve
        // it to a city.
        locationContainer
                .setOnClickListener(new CityClickListener(cityName));
    }
    
    private void showLocationHint(String hint){
        SpannableString clocatedCity = new SpannableString(hint);
    	clocatedCity.setSpan(new TextAppearanceSpan(this,
                R.style.location_city), 0, hint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        locationTextView.setText(clocatedCity);
        // Unlike showLocatedCity, the listener goes on the text view and receives the full hint
        // text.
        locationTextView
                .setOnClickListener(new CityClickListener(hint));
    }

    private void buildSideIndex() {
        groupNames = CityManager.getInstance().getGroupNames();
        // Without group names, the method returns before clearing old index items or attaching the
        // touch listener.
        if (groupNames == null || groupNames.isEmpty()) return;
        sideIndexLayout.removeAllViews();
        sideIndexLayout.measure(0, 0);
        sideIndexHeight = (int) (DensityUtil2.getScreenHeight() - DensityUtil2.getStatusBarHeight() - getResources().getDimension(R.dimen.sideindex_more_size));
        // Each index item gets an equal slice of the screen height, e.g. 1920 px over 24 groups
        // gives 80 px; the touch handler does not use this value and reads the strip's real height
        // on each touch.
        int recountItemHeight = DensityUtil2.getScreenHeight() / groupNames.size();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        lp.height = recountItemHeight;
        for (int i = 0, j = groupNames.size(); i < j; i++) {
            TextView indexItem = new TextView(this);
            indexItem.setText(groupNames.get(i));
            indexItem.setGravity(Gravity.CENTER);
            indexItem.setTextColor(Color.parseColor("#1094fc"));
            indexItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sideindex_text_size));
            indexItem.setLayoutParams(lp);
            sideIndexLayout.addView(indexItem);
        }
        sideIndexLayout.setOnTouchListener(sideIndexTouchListener);
    }
    
    /**
     * 保存选中的城市并跳转
     */
    private void selectCity(City city) {
        // Clears hotel search state in the caches before the new city is stored, so later searches
        // don't reuse filters from the previous city.
        SearchTagCacheBean searchCache = (SearchTagCacheBean)ViewCacheManager.getCacheFromTag("12");
        searchCache.clean("clean_hotel_allparams");
        ((HotelListCacheBean)ViewCacheManager.getCacheFromTag("21")).clean("clean_search_params");
        ((HotelListCacheBean)ViewCacheManager.getCacheFromTag("21")).clean("clear_smart");
        LocalDbHelper.getInstance().saveSetting("selected_city_id", city.getId());
        LocalDbHelper.getInstance().saveSetting("is_city_selected","T");
    	// Set before the change_city post below, so listeners reading the current city see the new
    	// one.
    	AppEnvironment.setCurrentCity(city);
        Intent intent = new Intent(this, GotoHomeActivity.class);
        intent.putExtra("is_from_citylist", "1");
        // Default entry goes to GotoHomeActivity, card detail entry clears the per-user flag and
        // opens the hotel list, and marriage entry only tracks the click; every branch then posts
        // the event and closes this screen.
        if(!fromMarriage){
        	if(!fromCardDetail){
        		jumpActivity(intent);
        	}else{
        		PreferenceStore.get("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", false);
        		
        		new HotelListController();
        		
        		Intent dxlIntent = new Intent(CityListActivity.this, HotelListActivity.class);
        		startActivity(dxlIntent);
        		finish();
        	}
        }else{
        	Analytics.trackEvent(this, "结婚登记", "dengji_ChangeCity_Check", "点击");
        }
        EventBus.getInstance("change_city").post(city);
        finishActivity();
    }
    
    private void loadCityData() {
        OrderApi orderApi = new OrderApi();
        orderApi.requestCities(new BusinessHandler(this) {

            @Override
            public void onFailure(RequestError error) {

            }

            @Override
            public void onSuccess(Object result) {
                CityCacheBean hotcityCache = (CityCacheBean) ViewCacheManager
                        .getCacheFromTag("31");
                CityManager.getInstance().setCities(hotcityCache.getCities());
            }
        });
    }
    
    private void initCityList() {
        buildSideIndex();
        locationContainer
                .setBackgroundResource(R.drawable.bg_header_location_city_normal);
        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        expandableCityList.addHeaderView(headerView);
        cityListAdapter = new CityListAdapter(CityManager.getInstance().getGroupedCities(), this);
        cityListAdapter.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only views whose tag is the adapter's city holder lead to a selection.
                if (v.getTag() instanceof CityListAdapter.CityViewHolder) {
                    CityListAdapter.CityViewHolder tag = (CityListAdapter.CityViewHolder) v.getTag();
                    City city = tag.city;
                    selectCity(city);
            	}

            }
        });
        expandableCityList.setAdapter(cityListAdapter);
        // Expands every group so the full list is visible and the side index can jump to any
        // group.
        for (int i = 0; i < cityListAdapter.getGroupCount(); i++) {
            expandableCityList.expandGroup(i);
        }
    }
    
    private void loadHotCities() {
        RequestConfig options = new RequestConfig();
        options.build();
        options.build();
        new OrderApi(options).requestHotCities(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
            }

            @Override
            public void onSuccess(Object result) {
                // A new adapter is set on each success so the grid reads the hot cities the
                // request just stored in the cache.
                HotCityAdapter hotcityAdapter = new HotCityAdapter();
                hotCityGrid.setAdapter(hotcityAdapter);
            }
        });
    }
    	
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                int groupPosition, long id) {
            // Consumes group clicks so groups stay expanded and cannot be collapsed by tapping
            // their headers.
            return true;
        }
    };
}
