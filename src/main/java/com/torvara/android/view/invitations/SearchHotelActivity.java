/*
 * Lets the user search for a hotel by keyword within the app's current city, pick one result and
 * return its location to the caller. Each non-empty edit of the search box starts an asynchronous
 * Baidu POI city search. onGetPoiResult turns the returned points into InvitationInfo rows in
 * hotelList, which backs the list adapter. Tapping a row copies that hotel into the selection
 * fields and marks it on the map. The confirm button hands the selection back with result code
 * 101. The search object is created on first use and released in onDestroy, and every MapView
 * lifecycle call is forwarded to the map.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.InvitationCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.invitations.InvitationInfo;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlClearEditText;
import com.torvara.android.widget.DxlLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;

public class SearchHotelActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, BaiduMap.OnMapLoadedCallback, OnGetPoiSearchResultListener {
	private ListView listView;
	private InvitationCacheBean cacheBean;
	private TextView confirmBtn;
	private LinearLayout noDataLayout;
	private DxlClearEditText searchEdit;
	private DxlLoadingLayout loadingLayout;
	
	/**
	 * 百度地图组件
	 */
	private MapView mapView;
	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	private PoiSearch poiSearch;
	/**
	 * Set once from the "key_keyword" intent extra. The text listener declares its own local
	 * keyword, so typing never changes this field; showHotelMarker reads it to choose the marker
	 * title.
	 */
	private String keyword = "";
	/**
	 * The selection fields stay 0 or empty, and poiId stays null, until a row is tapped;
	 * confirming earlier returns those values.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private String address = "";
	private String hotelName = "";
	private ArrayList<InvitationInfo> hotelList = new ArrayList<InvitationInfo>();
	private HotelAdapter adapter;
	
	/**
	 * One-shot flag: onItemClick sets it just before writing the hotel name into the search box,
	 * so the edit that follows is consumed here instead of starting a new search.
	 */
	private boolean skipNextSearch = false;

	private String poiId;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.invitation_search_hotel_layout);

		cacheBean = (InvitationCacheBean) ViewCacheManager
				.getCacheFromTag("52");
		// Empties the shared cache bean's search hotel list on entry; this screen keeps its own
		// results in hotelList.
		if (cacheBean.getSearchHotelList() != null) {
			cacheBean.getSearchHotelList().clear();
		}

		keyword = getIntent().getStringExtra("key_keyword");
		initViews(savedInstanceState);
		initMap();

		adapter = new HotelAdapter();
		listView.setAdapter(adapter);
		
		// Runs after initViews has registered the text listener and the adapter exists. If setting
		// the text reports an edit, the listener can therefore search for and list the passed-in
		// keyword straight away.
		searchEdit.setText(keyword);

		hideInputMethodWindows();
	}

	private void initViews(Bundle savedInstanceState) {
		ImageButton backBtn = (ImageButton) findViewById(R.id.searchHotelBackBtn);
		confirmBtn = (TextView) findViewById(R.id.btn_ok);
		searchEdit = (DxlClearEditText) findViewById(R.id.searchHotelEdit);
		searchEdit.requestFocus();
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.searchHotelLoadingLayout);
		listView = (ListView) findViewById(R.id.searchHotelListview);
		noDataLayout = (LinearLayout) findViewById(R.id.searchHotelNoDataLayout);
		mapView = (MapView) findViewById(R.id.mapView);

		searchEdit.setOnEditTextChanged(new DxlClearEditText.EditTextChangedListener() {

			@Override
			public void onTextEdited(final Editable s) {
				if (skipNextSearch) {
					skipNextSearch = false;
					return;
				}
				if (!TextUtils.isEmpty(s)) {
					// 显示加载动画
					loadingLayout.setVisibility(View.VISIBLE);
					loadingLayout.showProgress();
					noDataLayout.setVisibility(View.GONE);
					try {
						// Trimmed only for the query; the emptiness check above uses the untrimmed
						// text.
						final String keyword = s.toString().trim();
						// The search object is created lazily on the first non-empty input, with
						// this activity as its result listener.
						if (poiSearch == null) {
							poiSearch = PoiSearch.newInstance();
							poiSearch.setOnGetPoiSearchResultListener(SearchHotelActivity.this); // 设置POI监听
						}
						// Searches the first page (page 0) only, in the city whose Chinese name
						// comes from AppEnvironment. Results arrive later in onGetPoiResult.
						PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption().city(AppEnvironment.getCurrentCity().getNameCn()).keyword(keyword).pageNum(0);
						poiSearch.searchInCity(poiCitySearchOption); // 关键字搜索
					} catch (Exception e) {
						e.printStackTrace();
						loadingLayout.setVisibility(View.GONE);
					}
					// Old results are removed as soon as a search starts, so stale rows do not
					// stay on screen while the new results are pending.
					hotelList.clear();
					adapter.notifyDataSetChanged();
				} else {
					noDataLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
					mapView.setVisibility(View.VISIBLE);
					clearHotelList();
				}
			}
		});

		confirmBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Closes the keyboard as the list scrolls. Returning false lets the list still
				// handle the scroll and the row clicks.
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					hideInputMethodWindows();
				return false;
			}
		});
	}

	private void initMap() {
		// Guard so the map is only configured once, even if this is called again.
		if (baiduMap == null) {     
			baiduMap = mapView.getMap();
			// zoomBy is relative: it zooms in two levels from the map's initial zoom.
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(2.0f));
			baiduMap.setOnMapLoadedCallback(this);
			uiSettings = baiduMap.getUiSettings();
			mapView.showZoomControls(false);
			mapView.showScaleControl(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setZoomGesturesEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must receive the activity's lifecycle calls; onResume, onPause,
		// onSaveInstanceState and onDestroy each pass theirs on.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mapView.onSaveInstanceState(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未输入关键字时不会创建搜索实例
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		mapView.onDestroy();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "搜索酒店类";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchHotelBackBtn:
			hideInputMethodWindows();
			finishActivity();
			break;
		case R.id.btn_ok:
			Analytics.sendEvent(SearchHotelActivity.this, "婚礼信息", "B_XiTie_HunLiXinXi_GPS_SouSuo", "定位_确定搜索");
			hideInputMethodWindows();
			Intent intent = new Intent(SearchHotelActivity.this,
					 EditInvitationInfoActivity.class);
			// The selection is returned to the caller under result code 101, which the caller must
			// check for.
			intent.putExtra("poiID", poiId);
			intent.putExtra("lat", latitude);
			intent.putExtra("lon", longitude);
			intent.putExtra("address", address);
			intent.putExtra("hotelName", hotelName);
			setResult(101, intent);
		       
			finishActivity();
			break;
		}
	}
	
	/**
	 * @Description: 清空酒店列表
	 */
	private void clearHotelList() {
		hotelList.clear();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * @Description: 在地图上标记婚宴地址
	 */
	private void showHotelMarker(InvitationInfo info) {
		// Removes earlier overlays, so at most one hotel marker is shown at a time.
		baiduMap.clear();
		LatLng latLng = new LatLng(info.getHotel_latitude(), info.getHotel_longitude());
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.dingwei_icon);
		// When the screen opened with a keyword, the marker title is the hotel name and the
		// address goes into the "desc" extra. Otherwise the address itself is the title.
		if (!TextUtils.isEmpty(keyword)) {
			Bundle extraInfo = new Bundle();
			extraInfo.putString("desc", info.getHotel_address());
			Marker hotelMarker = (Marker) (baiduMap
					.addOverlay(new MarkerOptions().position(latLng).title(info.getHotel_name()).extraInfo(extraInfo).icon(
							bitmapDescriptor)));
		} else {
			Marker hotelMarker = (Marker) (baiduMap
					.addOverlay(new MarkerOptions().position(latLng).title(info.getHotel_address()).icon(
							bitmapDescriptor)));
		}
		
		// 使地图居中显示婚宴地点
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult result) {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {

	}

	@Override
	public void onGetPoiResult(final PoiResult poiResult) {
		// Runs for every completed search. The list is rebuilt from scratch, so results never
		// accumulate across searches.
		loadingLayout.loadSuccess();
		hotelList.clear();
		if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
			noDataLayout.setVisibility(View.GONE);

			List<PoiInfo> pois = poiResult.getAllPoi();
			if (pois != null && !pois.isEmpty()) {
				for (int i = 0; i < pois.size(); i++) {
					PoiInfo info = pois.get(i);
					InvitationInfo invitInfo = new InvitationInfo();
					invitInfo.setHotel_name(info.getName());
					// The administrative code is stored as text in the district field, and the
					// list shows it as the second line of each row.
					invitInfo.setHotel_district(info.getAdCode() + "");
					invitInfo.setHotel_address(info.getAddress());
					// A point without a location leaves the hotel's latitude and longitude unset.
					if (info.getLocation()!=null) {
						invitInfo.setHotel_latitude(info.getLocation().latitude);
						invitInfo.setHotel_longitude(info.getLocation().longitude);
					}
					invitInfo.setHotel_poiID(info.getUid());
					hotelList.add(invitInfo);
				}
				loadingLayout.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				loadingLayout.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);
			}
		} else {
			// A null result, a null list or an empty list all show the no-data view in place of
			// rows.
			noDataLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
			hideInputMethodWindows();
			// The position maps straight into hotelList because the list has no header rows.
			InvitationInfo invitationInfo = hotelList.get(position);
			
			loadingLayout.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			
			// Must be set before setText, or the name written below would start a fresh search and
			// clear the list.
			skipNextSearch = true;
			searchEdit.setText(invitationInfo.getHotel_name());
			poiId=invitationInfo.getHotel_poiID();
			latitude=invitationInfo.getHotel_latitude();
			longitude=invitationInfo.getHotel_longitude();
			address=invitationInfo.getHotel_address();
			hotelName=invitationInfo.getHotel_name();
			showHotelMarker(invitationInfo);
	}

	class HotelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hotelList.size();
		}

		@Override
		public Object getItem(int position) {
			return hotelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.invitation_search_hotel_item_layout, parent,
						false);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.text1);
				holder.districtText = (TextView) convertView
						.findViewById(R.id.text2);
				holder.bottomLine = convertView
						.findViewById(R.id.bottom_line);
				holder.bottomLine2 = convertView
						.findViewById(R.id.bottom_line_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the last row shows bottomLine2 instead of bottomLine. For 5 hotels, position 4
			// satisfies 4 >= 4 and gets bottomLine2, while positions 0 to 3 get bottomLine.
			if (position >= hotelList.size() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
				holder.bottomLine2.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.bottomLine2.setVisibility(View.GONE);
			}

			try {
				InvitationInfo hotelInfo = hotelList
						.get(position);
				
				// Text size, color and padding are set on every bind because rows are recycled.
				// The padding is in pixels.
				holder.nameText.setTextSize(14);
				holder.nameText.setTextColor(Color.parseColor("#000000"));
				holder.nameText.setText(hotelInfo.getHotel_name());
				
				holder.districtText.setTextSize(12);
				holder.districtText.setPadding(0, 8, 0, 0);
				holder.districtText.setTextColor(Color.parseColor("#999999"));
				holder.districtText.setText(hotelInfo.getHotel_district());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView nameText;
			TextView districtText;
			View bottomLine;
			View bottomLine2;
		}

	}
}
