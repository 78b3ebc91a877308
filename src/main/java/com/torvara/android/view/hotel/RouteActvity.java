/*
 * Shows one place on an AMap map and lets the user open navigation to it in an external map app.
 * initView reads the name, address, coordinate strings and source tag from the intent, starts the
 * map view and asks for permissions. Whether they are granted or denied, initMap then sets up the
 * map and the buttons. When the map finishes loading, onMapLoaded places a marker at the parsed
 * coordinates and opens its custom info window, which fillInfoWindow fills from the same fields.
 * The route button lists three apps, and each choice builds a geo or web URI aimed at that app's
 * package, once it is confirmed installed. The activity's lifecycle calls are forwarded to the
 * MapView.
 */
package com.torvara.android.view.hotel;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.torvara.android.util.Analytics;
import com.torvara.android.util.ListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.Logger5;
import unnamed.DynamicPermissionsHelper;

/**
 * 地图路线导航
 */
public class RouteActvity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, View.OnClickListener {
    
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private String longitude;
    private String latitude;
    private String name;
    private String address;
    /**
     * Set from the "fromIn" extra in initView, which can make it null. initAnalyticsScreenName
     * calls equals on the constants, so a null value falls through to the default name.
     */
    private String fromSource = "";

    /**
     * The null check means the camera, listeners and UI settings are applied only once, even if
     * this method runs again. The button listeners and bringToFront run on every call. The
     * zoomBy(9) here is replaced later, when onMapLoaded moves the camera to zoom 18.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomBy(9));
            setMapListeners();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
        }
        Button route = findViewById(R.id.id_hotel_map_route);
        route.setOnClickListener(this);
        ImageButton back = findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        final RelativeLayout routeLayout = findViewById(R.id.id_hotel_map_route_layout);
        // Brings the route layout in front of its siblings in the parent.
        routeLayout.bringToFront();
    }
    
    /**
     * Builds the URI from the latitude and longitude strings as given. For latitude "31.2",
     * longitude "121.4" and address "A B", the result is geo:31.2,121.4?q=31.2,121.4(A%20B).
     * Without an address, it is only geo:31.2,121.4.
     */
    private Uri buildGeoUri() {
        String geo = "geo:" + latitude + "," + longitude;
        if (!TextUtils.isEmpty(address)) {
            geo += "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")";
        }
        return Uri.parse(geo);
    }

    private void setMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public View getInfoContents(Marker marker) {
        Logger5.debug("maker", marker.getObject()+"getInfoContents:" + marker.getId());
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Logger5.debug("maker", marker.getObject()+"getInfoWindow:" + marker.getId());
        // A fresh view is inflated for each call and filled from the activity's name and address
        // fields, not from the marker's own title.
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Maps source tags "1", "2" and "3" to hotel, wedding-dress and wedding-service screen
        // names. Any other value, including null, gives the class name.
        if ("1".equals(fromSource)) {
            return "酒店地图导航";
        } else if ("2".equals(fromSource)) {
            return "婚纱地图导航";
        } else if ("3".equals(fromSource)) {
            return "婚庆地图导航";
        } else {
            return "RouteActvity";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hotel_map);
        mapView = findViewById(R.id.hotel_map_container);
        // The MapView must receive onCreate with the saved state before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);
        fromSource = getIntent().getStringExtra("fromIn");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        longitude = getIntent().getStringExtra("longitudeStr");
        latitude = getIntent().getStringExtra("latitudeStr");
        float density = getResources().getDisplayMetrics().density;
        // The helper is set up here before mDynamicPermissionsHelp is used on the next line.
        initDynamicPermissionsHelp();
        mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {

            @Override
            public void onGranted() {
                // Both outcomes go to initMap, so the map appears even without the permission.
                initMap();
            }

            @Override
            public void onDenied() {
                initMap();
            }
            
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_hotel_map_route: {
            	Analytics.trackEvent(this, "酒店地图", "HotelMap_Navigation", "导航");
                
                // The order of these labels sets the ids passed to onItemClick, and each branch
                // below matches by label text, not by id.
                final String[] items = new String[] {"用百度地图导航", "用高德地图导航", "用系统地图导航"};
                ListDialog.show(this, "", items, null, new ListDialog.ItemListener() {

                    @Override
                    public void onItemClick(int id) {
                        // An id equal to the item count is treated as no choice. Any other id
                        // indexes items.
                        if (id == items.length) {
                            return;
                        }
                        // This local name holds the chosen label and hides the name field within
                        // this method.
                        String name = items[id];
                        // The check runs after an app is chosen, so any choice with missing
                        // coordinates shows the same toast.
                        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                            showToast("暂无位置信息");
                            return;
                        }
                        if (name.equals("用高德地图导航")) {
                            // Each branch checks its package through getPackageInfo before
                            // building an intent for it. If the app is missing, a toast is shown
                            // instead of starting an activity.
                            if (isPackageInstalled("com.autonavi.minimap")) {
                                // latitude and longitude are filled in initView. The geo
                                // URI puts lat, lon and the encoded address as a label.
                                Uri uri = buildGeoUri();
                                Intent it = new Intent("android.intent.action.VIEW", uri);
                                it.addCategory(Intent.CATEGORY_DEFAULT);
                                it.setPackage("com.autonavi.minimap");
                                it.addFlags(0);
                                startActivity(it);
                            } else {
                                showToast("您还未安装该地图,请先安装");
                            }
                        } else if (name.equals("用百度地图导航")) {
                            // In this branch any exception, including one from startActivity, is
                            // printed and reported with a toast.
                            try {
                                if (isPackageInstalled("com.baidu.BaiduMap")) {
                                    Uri uri = buildGeoUri();
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    intent.setData(uri);
                                    intent.setPackage("com.baidu.BaiduMap");
                                    startActivity(intent);
                                } else {
                                    showToast("您还未安装该地图,请先安装");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("无法打开地图导航");
                            }
                        } else if (name.equals("用系统地图导航")) {
                            if (isPackageInstalled("com.google.android.apps.maps")) {
                                // The encoded address follows the longitude as a label in
                                // parentheses, e.g. q=31.2,121.4(address).
                                String url = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" +
                                latitude + "," + longitude + (TextUtils.isEmpty(address) ? ""
                                        : "(" + Uri.encode(address) + ")");
                                Intent it2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                it2.addFlags(0);
                                // Sets both the package and the activity class, so the web URL
                                // opens inside that maps app.
                                it2.setClassName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");
                                startActivity(it2);
                            } else {
                                showToast("您还未安装该地图,请先安装");
                            }
                        }

                    }

                }, null, true);
                break;
            }
            case R.id.btn_back: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The super call comes first here, then the map view is destroyed. onPause, onResume and
        // onSaveInstanceState below forward to the MapView the same way.
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        // The coordinates are read again from the intent, so the marker uses the extras even if
        // the fields were changed. An empty or missing value becomes "0", giving 0.0. Text that is
        // not a number makes parseDouble throw NumberFormatException.
        longitude = getIntent().getStringExtra("longitudeStr");
        latitude = getIntent().getStringExtra("latitudeStr");
        double lon = Double.parseDouble(TextUtils.isEmpty(longitude) ? "0" : longitude);
        double lat = Double.parseDouble(TextUtils.isEmpty(latitude) ? "0" : latitude);
        final LatLng latlng = new LatLng(lat, lon);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.hotel_map_marker);
        Marker marker;
        // With a name, the marker's title is the name and its snippet the address. Without a name,
        // the address becomes the title.
        if (!TextUtils.isEmpty(name)) {
            marker = aMap.addMarker(new MarkerOptions().position(latlng).title(name).snippet(address).icon(bd));
        } else {
            marker = aMap.addMarker(new MarkerOptions().position(latlng).title(address).icon(bd));
        }
        // Showing the window makes the map ask the adapter set in setMapListeners for its view.
        marker.showInfoWindow();
        
        // The camera centres on the marker at zoom 18, with tilt 0 and bearing 30 in
        // CameraPosition's argument order.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latlng, 18.0f, 0.0f, 30.0f)));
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
     * getPackageInfo with flags 0 either returns info or throws NameNotFoundException. The
     * exception is printed and becomes false, and any non-null info gives true.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = null;
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo == null ? false : true;
        
    }
    /**
     * 自定义infowinfow窗口
     */
    public void fillInfoWindow(Marker marker, View view) {
        // Empty fields hide their TextView instead of showing blank text. With only an address,
        // the window shows just the snippet line.
        TextView titleUi = (TextView) view.findViewById(R.id.title);
        TextView snippetUi = (TextView) view.findViewById(R.id.snippet);
        if (!TextUtils.isEmpty(name)) {
            titleUi.setText(name);
        } else {
            titleUi.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(address)) {
            snippetUi.setText(address);
        } else {
            snippetUi.setVisibility(View.GONE);
        }
    }
}
