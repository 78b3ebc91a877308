/*
 * Shows one hotel's location on an AMap map and offers online consulting, a reservation request
 * and hand-off to an installed navigation app. initView reads the intent extras and requests
 * permissions, and either permission result leads to initMap, which sets up the map once and
 * registers this activity as the load listener. When the map finishes loading, onMapLoaded reads
 * the coordinate extras, drops a marker with its info window open and moves the camera onto it.
 * onClick dispatches the buttons, and navigation builds a URI from the latitude and longitude
 * stored by onMapLoaded. Each MapView lifecycle call is forwarded from the matching activity
 * callback.
 */
package com.torvara.android.view.hotel;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import unnamed.ServiceChatHelper;
import com.torvara.android.model.more.StatModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.torvara.android.util.Analytics;
import unnamed.ListSelectDialog;
import unnamed.Logger5;
import unnamed.MarkerInfoWindowAdapter;
import unnamed.OnItemSelectListener;
import unnamed.DynamicPermissionsHelper;
import unnamed.AppPage;
import unnamed.ToastUtil;
import unnamed.TrackJsonBuilder;

/**
 * Acts as its own map-load listener, info-window adapter and click listener for the back, consult,
 * reserve and navigation views.
 */
public class HotelRouteActvity extends BaseActivity
		implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, View.OnClickListener {

	private MapView mapView;
	private AMap aMap;
	private UiSettings uiSettings;
	/**
	 * Stays null until onMapLoaded copies the coordinate extras here, and the navigation URIs are
	 * built from these raw strings.
	 */
	private String longitude;
	private String latitude;
	private MarkerInfoWindowAdapter infoWindowAdapter;
	private String hotelName;
	private String hotelId;
	private String hotelAddress;
	private boolean storeGift;
	private ListSelectDialog mapChooserDialog;
	private String fromSource = "";
	/**
	 * Filled by collectMapApps and never cleared, and it is the same list the chooser dialog is
	 * built from, so its labels must match those compared in onItemSelected.
	 */
	private List<String> mapAppNames = new ArrayList<String>();
	TextView consultButton;
	TextView reserveButton; // 预约看场地 领取到店礼

	@Override
	public Object initAnalyticsScreenName() {
		// The literal is on the left, so a null fromIn extra read in initView falls through to the
		// plain string name.
		if ("1".equals(fromSource)) {
			return new StatModel(AppPage.P_Hotel_Map);
		} else if ("2".equals(fromSource)) {
			return new StatModel(AppPage.P_SheYing_Map);
		} else if ("3".equals(fromSource)) {
			return new StatModel(AppPage.P_HunQing_Map);
		} else {
			return "RouteActvity";
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hotelroute);
		mapView = (MapView) findViewById(R.id.route_map);
		mapView.onCreate(savedInstanceState);
		consultButton = (TextView) findViewById(R.id.consult_online);
		reserveButton = (TextView) findViewById(R.id.reserve_button);
		fromSource = getIntent().getStringExtra("fromIn");
		hotelId = getIntent().getStringExtra("hotelId");
		hotelName = getIntent().getStringExtra("name");
		hotelAddress = getIntent().getStringExtra("address");
		storeGift = getIntent().getBooleanExtra("storeGift", false);
		float d = getResources().getDisplayMetrics().density;
		if (storeGift) {
			reserveButton.setText("领取到店礼");
		} else {
			reserveButton.setText("预约看场地");
		}
		// Both the denied and granted callbacks call initMap, so the map is set up whatever the
		// user answers; only when that happens depends on the permission result.
		initDynamicPermissionsHelp();
		
		mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
			
			@Override
			public void onDenied() {
				initMap();
			}
			
			@Override
			public void onGranted() {
				initMap();
			}
		});
		consultButton.setOnClickListener(this);
		reserveButton.setOnClickListener(this);
	}

	/**
	 * 预约提交
	 */
	private void submitReservation() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("itemId", hotelId);
		Analytics.trackEvent(this, "酒店详情", "HotelDetail_Reserve_Ok_Order",
				"酒店详情_预约场地_确定（已登录", param);
		// Each reservation callback dismisses this progress dialog, and the toast text follows
		// storeGift, matching the button label chosen in initView.
		showProgress("正在提交，请稍等...", true, null);
		new com.torvara.android.helper.ReservationHelper(
				new com.torvara.android.helper.ReservationHelper.Callback() {
					
					@Override
					public void onFailure(String msg) {
						if (storeGift) {
							ToastUtil.show("领取失败...");
						} else {
							ToastUtil.show("预约失败...");
						}
						dismissProgress();
					}
					
					@Override
					public void onSuccess(String msg) {
						if (storeGift) {
							ToastUtil.show("领取成功...");
						} else {
							ToastUtil.show("预约成功...");
						}
						dismissProgress();
					}
				}).submit(hotelId, hotelName, 3);
	}
	
	/**
	 * Packages are checked in a fixed order, so the chooser lists AMap, then Baidu, then Google
	 * Maps, skipping any that are not installed.
	 */
	private void collectMapApps() {
		if (isAppInstalled("com.autonavi.minimap"))
			mapAppNames.add("高德地图");
		if (isAppInstalled("com.baidu.BaiduMap"))
			mapAppNames.add("百度地图");
		if (isAppInstalled("com.google.android.apps.maps"))
			mapAppNames.add("系统地图");
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The guard keeps camera and UI settings from being applied twice. The zoomBy here is
		// relative, and onMapLoaded later replaces it with an absolute zoom of 18.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomBy(9.0f));
			setMapListeners();
			uiSettings = aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setZoomGesturesEnabled(true);
		}
		// Runs outside the null guard, so every call to initMap appends the installed map labels
		// again.
		collectMapApps();
		// 返回
		ImageView backImageView = (ImageView) findViewById(R.id.back_Img);
		backImageView.setOnClickListener(this);
		// Registered after setMapListeners set the activity itself as the info-window adapter.
		infoWindowAdapter = new MarkerInfoWindowAdapter(this);
		aMap.setInfoWindowAdapter(infoWindowAdapter);
		// Raises the bottom button bar above the map view so the map does not cover it.
		findViewById(R.id.reserve_bottom_layout).bringToFront();
		
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setMapListeners() {
		aMap.setOnMapLoadedListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null. When getInfoWindow supplies a view, AMap draws that whole window and does
		// not use these contents.
		Logger5.debug("maker", marker.getObject() + "getInfoContents:" + marker.getId());
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		Logger5.debug("maker", marker.getObject() + "getInfoWindow:" + marker.getId());
		// Inflated with no parent and filled from the activity's hotel fields, not from the
		// marker's title or snippet.
		View view = getLayoutInflater().inflate(R.layout.info_window_layout,
				null);
		fillInfoWindow(marker, view);
		return view;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_Img:
			finish();
			break;
		case R.id.consult_online:
			Analytics
					.trackEvent(this, "地图页-在线咨询", "HotelDetail_Map_IM", "地图在线咨询");
			Analytics.trackEvent(this, "地图页-在线咨询", "HotelDetail_Map_IM",
					"地图在线咨询", TrackJsonBuilder.Companion.ofItem(hotelId));

			// 客服
			ServiceChatHelper.startChat(this, hotelName);
			break;
		case R.id.reserve_button:
			Analytics.trackEvent(this, "地图页-领取到店礼/预约看场地",
					"HotelDetail_Map_Reserve", "地图预约看店");
			Analytics.trackEvent(this, "地图页-领取到店礼/预约看场地",
					"HotelDetail_Map_Reserve", "地图预约看店", TrackJsonBuilder.Companion.ofItem(hotelId));
			// 预约提交
			submitReservation();
			break;
		case R.id.route_navigation:
			Analytics.trackEvent(this, "酒店地图", "HotelMap_Navigation", "导航");
			// An empty list means none of the three map apps was found, so only the toast in the
			// else branch is shown.
			if (mapAppNames.size() > 0) {
				// The dialog is built once and reused, and it keeps a reference to mapAppNames.
				if (mapChooserDialog == null) {
					mapChooserDialog = new ListSelectDialog(this, mapAppNames);
					mapChooserDialog.setOnItemSelectListener(new OnItemSelectListener() {

						@Override
						public void onItemSelected(int position, Object mapName,
								String value) {
							// The app is chosen by comparing its display label, so these strings
							// must equal those added in collectMapApps.
							if (value.equals("高德地图")) {
								if (isAppInstalled("com.autonavi.minimap")) {
									StringBuilder stringBuilder = new StringBuilder();
									// For latitude 31.2, longitude 121.4 and an address A, this
									// yields "geo:31.2,121.4," followed by the URI-encoded A.
									stringBuilder.append("geo:").append(latitude)
											.append(",").append(longitude).append(",")
											.append(Uri.encode(hotelAddress));
									Uri uri = Uri.parse(stringBuilder.toString());
									Intent intent = new Intent(Intent.ACTION_VIEW,
											uri);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									intent.setPackage("com.autonavi.minimap");
									intent.addFlags(0);
									startActivity(intent);
								} else {
									showToast("您还未安装该地图,请先安装");
								}
							} else if (value.equals("百度地图")) {
								// Only this branch catches exceptions, so a failed startActivity
								// for Baidu is logged instead of propagated.
								try {
									if (isAppInstalled("com.baidu.BaiduMap")) {
										StringBuilder stringBuilder = new StringBuilder();
										stringBuilder.append("geo:").append(latitude)
												.append(",").append(longitude).append(",")
												.append(Uri.encode(hotelAddress));
										Uri uri = Uri
												.parse(stringBuilder.toString());
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										intent.setData(uri);
										intent.setPackage("com.baidu.BaiduMap");
										startActivity(intent);
									} else {
										showToast("您还未安装该地图,请先安装");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (value.equals("系统地图")) {
								if (isAppInstalled("com.google.android.apps.maps")) {
									StringBuilder stringBuilder = new StringBuilder();
									// With the same numbers the query becomes q=31.2,121.4,
									// followed by the encoded address in parentheses only when the
									// address is non-empty.
									stringBuilder.append(
											"http://ditu.google.cn/maps?hl=zh&mrt=loc&q=")
											.append(latitude).append(",")
											.append(longitude).append(TextUtils.isEmpty(hotelAddress) ? ""
													: "(" + Uri.encode(hotelAddress) + ")");
									String url = stringBuilder.toString();
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(url));
									intent.addFlags(0);
									intent.setClassName("com.google.android.apps.maps",
											"com.google.android.maps.MapsActivity");
									startActivity(intent);
								} else {
									showToast("您还未安装该地图,请先安装");
								}

							}
						}
					});
				}
				mapChooserDialog.show();
			} else {
				ToastUtil.show("请安装地图应用");
			}
			break;
		default:
			break;
		}
		// Runs after the switch for every clicked view, including ones matched by default.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onMapLoaded() {
		// The coordinates come from the intent here rather than in initView, so the navigation
		// URIs only have values after the map has loaded.
		longitude = getIntent().getStringExtra("longitudeStr");
		latitude = getIntent().getStringExtra("latitudeStr");
		// A null or empty extra becomes "0", so a missing coordinate places the marker at 0 on
		// that axis. Non-numeric text makes parseDouble throw NumberFormatException.
		double longitudeDouble = Double.parseDouble(TextUtils
				.isEmpty(longitude) ? "0" : longitude);
		double latitudeDouble = Double.parseDouble(TextUtils.isEmpty(latitude) ? "0"
				: latitude);
		// LatLng takes latitude first, the reverse of the order the two strings are read in.
		LatLng latLng = new LatLng(latitudeDouble, longitudeDouble);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_marker_icon);
		Marker marker = null;
		// With a hotel name the marker shows name and address. Without one, the address becomes
		// the title and there is no snippet.
		if (!TextUtils.isEmpty(hotelName)) {
			marker = aMap.addMarker(new MarkerOptions().position(latLng)
					.title(hotelName).snippet(hotelAddress).icon(bitmap));
		} else {
			marker = aMap.addMarker(new MarkerOptions().position(latLng)
					.title(hotelAddress).icon(bitmap));
		}
		marker.showInfoWindow();
		CameraUpdate cameraUpdate = CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latLng, 18, 0f, 30f));
		aMap.moveCamera(cameraUpdate);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView requires its host's lifecycle events, so each activity callback forwards to it
		// after calling super.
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
	 * @fun: 应用是否安装
	 * @param uri
	 */
	private boolean isAppInstalled(String uri) {
		// Takes a package name despite the parameter name. An unknown package throws
		// NameNotFoundException, which is logged, and the null result then yields false.
		PackageInfo packageInfo = null;

		try {
			packageInfo = getPackageManager().getPackageInfo(uri, 0);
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
	 * 自定义infowinfow窗口 出问题可以定位到这个方面
	 */
	public void fillInfoWindow(Marker marker, View view) {
		// Ignores the marker argument. Either text view is hidden when its field is empty, so an
		// info window with neither name nor address shows no text.
		TextView addressTextView = (TextView) view
				.findViewById(R.id.info_window_address);
		TextView nameTextView = (TextView) view.findViewById(R.id.info_window_name);
		if (!TextUtils.isEmpty(hotelName)) {
			nameTextView.setText(hotelName);
		} else {
			nameTextView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(hotelAddress)) {
			addressTextView.setText(hotelAddress);
		} else {
			addressTextView.setVisibility(View.GONE);
		}
	}
}
