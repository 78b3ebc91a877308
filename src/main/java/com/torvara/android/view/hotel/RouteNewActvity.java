/*
 * Shows one place on an AMap map and lets the user hand off navigation to an external map app.
 * initView reads the name, address, source type and optional branch list from the launching
 * Intent, then sizes and fills the branch list. initMap sets up the map once and registers this
 * activity as the map-loaded listener and info-window adapter. When the map finishes loading,
 * onMapLoaded reads the coordinates, drops a marker, opens its info window and centers the camera.
 * The info window carries the navigation button, whose click in onClick picks an app and launches
 * it with those coordinates, while the MapView lifecycle follows the activity's own callbacks.
 */
package com.torvara.android.view.hotel;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingBizBranch;
import com.torvara.android.util.ListDialog;
import com.torvara.android.util.Analytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import unnamed.Logger5;
import unnamed.DeviceUtils;

public class RouteNewActvity extends BaseActivity implements
		AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, View.OnClickListener {
	private MapView mapView;
	private AMap map;
	private UiSettings uiSettings;
	/**
	 * Coordinate strings from the Intent, assigned only in onMapLoaded and later spliced into the
	 * navigation URIs.
	 */
	private String longitude;
	private String latitude;
	private String name;
	private String address;

	/**
	 * Optional list from the "branches" extra; when it is null or empty, the list view is hidden
	 * and no adapter is set.
	 */
	private ArrayList<WeddingBizBranch> branches;
	private ListView listView;

	// fromIn：1 酒店，2 婚纱，3 婚庆，4 旅拍
	private String sourceType = "";

	/**
	 * The map is fetched and configured only while map is null, so listeners and UI settings are
	 * applied once; the title, back button and bottom bar are set on every call. zoomBy(9f) is a
	 * relative step that is later overridden by the absolute zoom 18 set in onMapLoaded.
	 */
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
			map.moveCamera(CameraUpdateFactory.zoomBy(9f));
			bindMapListeners();
			uiSettings = map.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setZoomGesturesEnabled(true); // 设置支持缩放
		}

		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(name);

		ImageButton backBtn = (ImageButton) findViewById(R.id.header_left_action);
		backBtn.setOnClickListener(this);

		RelativeLayout bottomBarLayout = (RelativeLayout) findViewById(R.id.rlyt_bottom_bar);
		// bringToFront keeps the bottom bar drawn above its sibling views, such as the map.
		bottomBarLayout.bringToFront();

	}

	private void bindMapListeners() {
		map.setOnMapLoadedListener(this);
		map.setInfoWindowAdapter(this);
	}

	/**
	 * Only logs and returns null; the visible window comes from getInfoWindow, which always
	 * returns an inflated view.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		Logger5.log("maker", marker.getObject() + "getInfoContents:"
				+ marker.getId());
		return null;
	}

	/**
	 * Inflates a fresh layout on each call and passes it to fillInfoWindow, which wires the
	 * navigation button inside it to this activity's onClick.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		Logger5.log("maker", marker.getObject() + "getInfoWindow:"
				+ marker.getId());
		View infowindow = getLayoutInflater().inflate(
				R.layout.map_info_postion, null);
		fillInfoWindow(marker, infowindow);
		return infowindow;
	}





	
	/**
	 * Chooses the analytics screen name from sourceType; "4", any other value and null all fall
	 * through to the final else.
	 */
	@Override
    public Object initAnalyticsScreenName() {
		if("1".equals(sourceType)){
			return "酒店地图导航";
		}else if("2".equals(sourceType)){
			return "婚纱地图导航";
		}else if("3".equals(sourceType)){
			return "婚庆地图导航";
		}else{
			return "酒店地图定位";
		}
    }

	/**
	 * mapView.onCreate must receive the saved state before initMap calls getMap. The extras are
	 * read before initMap because initMap puts name into the title view.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_route_new);

		mapView = (MapView) findViewById(R.id.map);// 获取地图控件引用
		mapView.onCreate(savedInstanceState);

		listView = (ListView) findViewById(R.id.listview);

		
		sourceType = getIntent().getStringExtra("fromIn");
		name = getIntent().getStringExtra("name");
		address = getIntent().getStringExtra("address");
		branches = (ArrayList<WeddingBizBranch>) getIntent()
				.getSerializableExtra("branches");

		float density = getResources().getDisplayMetrics().density;

		initMap();

		if (branches != null && !branches.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.GONE);
		}

		// Example: one branch gives a list 100 dp tall and two or more give 200 dp, each converted
		// to pixels by DeviceUtils.dpToPixelSize.
		if (branches != null && !branches.isEmpty()) {
			if (branches.size() == 1) {
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = DeviceUtils.dpToPixelSize(this, 100f);
				listView.setLayoutParams(params);
			} else if (branches.size() > 1) {
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = DeviceUtils.dpToPixelSize(this, 200f);
				listView.setLayoutParams(params);
			}
			BranchAdapter adapter = new BranchAdapter(branches);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Handles both the header back button and the navigation layout inside the marker's info
	 * window, which fillInfoWindow binds here. Every click, whatever its id, is passed to the
	 * auto-tracking helper after the switch.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_action:
			this.finish();
			break;
		case R.id.bottom_nav_layout:
			
			// Source types 1 to 4 each send their own analytics event; any other value sends none.
			if("1".equals(sourceType)){
				Analytics.track(this, "导航", "HotelMap_Navigation", "导航");
			}else if("2".equals(sourceType)){
				Analytics.track(this, "导航", "B_HunSha_DetailSJ_Map_Daohang", "婚纱摄影商家底板页_查看地址_导航");
			}else if("3".equals(sourceType)){
				Analytics.track(this, "导航", "B_HunQing_DetailSJ_Map_Daohang", "婚庆商家底板页_查看地址_导航");
			}else if("4".equals(sourceType)){
				Analytics.track(this, "导航", "B_Lvpai_DetailSJ_Map_Daohang", "旅拍商家底板页_查看地址_导航");
			}
			
			// The labels double as keys, because onItemSelected compares the chosen label against
			// these same literals, so a changed label needs its comparison changed too.
			final String[] items = { "用百度地图导航",  "用高德地图导航",  "用系统地图导航" };
			ListDialog.show(this, "", items, null, new ListDialog.ItemListener() {
				@Override
				public void onItemSelected(int position) {
					if (position == items.length) {
						return;
					}
					String item = items[position];
					if (item.equals("用高德地图导航")) {
						// Each option first checks its target package with isAppInstalled and
						// shows a toast if the package is missing, so startActivity only runs for
						// an installed package. Example: latitude "31.2", longitude "121.5" and
						// address "A B" give the geo URI "geo:31.2,121.5,A%20B".
						if (isAppInstalled("com.autonavi.minimap")) {
							Uri uri = Uri.parse("geo:" + latitude + ","
									+ longitude + "," + Uri.encode(address));
							Intent itent = new Intent(Intent.ACTION_VIEW, uri);
							itent.addCategory(Intent.CATEGORY_DEFAULT);
							itent.setPackage("com.autonavi.minimap");
							itent.addFlags(0);
							startActivity(itent);
						} else {
							showToast("您还未安装该地图,请先安装");
						}
					} else if (item.equals("用百度地图导航")) {
						// Any exception during this launch is printed instead of crashing the
						// activity.
						try {
							if (isAppInstalled("com.baidu.BaiduMap")) {
								Uri uri = Uri.parse("geo:" + latitude + ","
										+ longitude + "," + Uri.encode(address));
								Intent itent = new Intent(Intent.ACTION_VIEW,
										uri);
								itent.setData(uri);
								itent.setPackage("com.baidu.BaiduMap");
								startActivity(itent);
							} else {
								showToast("您还未安装该地图,请先安装");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (item.equals("用系统地图导航")) {
						if (isAppInstalled("com.google.android.apps.maps")) {
							// Builds an HTTP maps query of "latitude,longitude", followed by the
							// encoded address in parentheses when the address is non-empty.
							// setClassName then sends the intent to a fixed activity in that
							// package.
							String uri = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
									+ latitude + "," + longitude
									+ (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")");

							Intent itent = new Intent(Intent.ACTION_VIEW, Uri
									.parse(uri));
							itent.addFlags(0);
							itent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							startActivity(itent);
						} else {
							showToast("您还未安装该地图,请先安装");
						}
					}
				}
			}, null, true);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * This override and onPause, onResume and onSaveInstanceState each forward to the matching
	 * MapView method, as the AMap MapView requires alongside the onCreate call in initView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * An empty coordinate string is parsed as "0", so empty strings put the marker at 0,0. The
	 * marker is titled with the name and uses the address as its snippet, or it is titled with the
	 * address alone when the name is empty.
	 */
	@Override
	public void onMapLoaded() {
		longitude = getIntent().getStringExtra("longitudeStr");
		latitude = getIntent().getStringExtra("latitudeStr");
		double lot = Double.parseDouble(longitude.equals("") ? "0" : longitude);
		double lat = Double.parseDouble(latitude.equals("") ? "0" : latitude);
		LatLng loc = new LatLng(lat, lot);
		Marker mar = null;

		BitmapDescriptor bm = BitmapDescriptorFactory
				.fromResource(R.drawable.map_target);
		if (!TextUtils.isEmpty(name)) {
			mar = map.addMarker(new MarkerOptions().position(loc).title(name)
					.snippet(address).icon(bm));
		} else {
			mar = map.addMarker(new MarkerOptions().position(loc)
					.title(address).icon(bm));
		}

		// Opening the info window makes AMap call getInfoWindow, which builds the view holding the
		// navigation button. The camera is then centered on the marker with zoom 18, tilt 0 and
		// bearing 30.
		mar.showInfoWindow();
		final CameraPosition CAMERA_POS = new CameraPosition(loc, 18, 0, 30);
		map.moveCamera(CameraUpdateFactory.newCameraPosition(CAMERA_POS));
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Takes a package name. getPackageInfo throws NameNotFoundException for an absent package,
	 * which leaves packageInfo null and yields false.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(uri, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Binding bottom_nav_layout to this activity is the only route to the navigation menu in
	 * onClick. The address text is hidden when address is empty.
	 */
	public void fillInfoWindow(Marker marker, View view) {
		TextView txt = (TextView) view.findViewById(R.id.info_address);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.bottom_nav_layout);

		layout.setOnClickListener(this);

		if (!TextUtils.isEmpty(address)) {
			txt.setText(address);
		} else {
			txt.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates a new row for each position and fills it with the name and address of the branch at
	 * that index. Item ids are the positions themselves.
	 */
	private class BranchAdapter extends BaseAdapter {

		private ArrayList<WeddingBizBranch> branches;

		public BranchAdapter(ArrayList<WeddingBizBranch> branches) {
			this.branches = branches;
		}

		@Override
		public int getCount() {
			return branches.size();
		}

		@Override
		public Object getItem(int position) {
			return branches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(RouteNewActvity.this).inflate(
					R.layout.item_branch_item, null);
			TextView nameTv = (TextView) v.findViewById(R.id.name);
			TextView addressTv = (TextView) v.findViewById(R.id.address);

			WeddingBizBranch branch = branches.get(position);
			nameTv.setText(branch.getName());
			addressTv.setText(branch.getAddress());
			return v;
		}

	}

}
