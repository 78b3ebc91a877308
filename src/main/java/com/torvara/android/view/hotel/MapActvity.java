/*
 * Shows one venue on a Baidu map and offers navigation, calls, online chat and a booking request
 * for it. All venue data comes from the serializable InMapInfo extra that initView reads. initView
 * then runs initMap, which registers onMapLoaded; that callback places the marker and its info
 * window once the map is ready. The info window's navigation label and the bottom buttons all lead
 * to the shared onClick. Its navigation branch lists the installed map apps collected by
 * loadMapApps and hands the coordinates to the one the user picks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.bin.OerInfo;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallDialog;
import unnamed.DensityUtil2;
import unnamed.ItemIdHelper;
import unnamed.MapSelectDialog;
import unnamed.MapTags;
import unnamed.BizItemClickListener;
import unnamed.ServiceChatHelper;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.TrackNameHelper;

public class MapActvity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    private String longitude;
    private String latitude;
    private String hotelName;
    private String address;
    /**
     * Labels of installed map apps in the order loadMapApps checks them. The navigation dialog
     * passes the chosen label back as type, so these strings must match the comparisons in onClick
     * exactly.
     */
    private List<String> mapAppNames = new ArrayList<>();
    private MapSelectDialog mapNavDialog;
    LinearLayout onlineConsultView;
    TextView reserveButton;
    LinearLayout bottomView;
    /**
     * Copied from the extra; picks both the reserve button text and the success and failure toast
     * wording in submitReserve.
     */
    private boolean storeGift;

    private String fromType = "";
    private String hotelId;
    private InMapInfo mapInfo;

    // 显示最基本的地图
    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.route_hotel_activity);

        StatusBarUtil.setStatusBar(getWindow());
        mapView = findViewById(R.id.mapView);

        onlineConsultView = findViewById(R.id.online_zx);
        reserveButton = findViewById(R.id.tv_yy);

        bottomView = findViewById(R.id.ll_bom_view);
        // If the extra is missing, the method returns after the toast, so the map is never set up,
        // onMapLoaded is never registered and no click handler except the call button's is unset
        // too.
        mapInfo = (InMapInfo) getIntent().getSerializableExtra("in_map_key");
        if (mapInfo == null) {
            ToastUtil.show("数据为空");
            return;
        }

        LinearLayout btnCall = (LinearLayout) findViewById(R.id.btn_call);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDynamicPermissionsHelp is read at click time, after initDynamicPermissionsHelp
                // below has already run.
                CallDialog call = new CallDialog(MapActvity.this, mDynamicPermissionsHelp);
                call.show();
            }
        });

        fromType = mapInfo.getFromIn();
        hotelId = mapInfo.getId();

        hotelName = mapInfo.getName();
        address = mapInfo.getAddress();
        storeGift = mapInfo.isStoreGift();
        latitude = mapInfo.getLatitudeStr();
        longitude = mapInfo.getLongitudeStr();

        // Only fromType "3" shows the bottom bar with the consult and reserve buttons; any other
        // value, including null, hides it.
        if ("3".equals(fromType)) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        if (storeGift) {
            reserveButton.setText("领取到店礼");
        } else {
            reserveButton.setText("预约看店");
        }

        initDynamicPermissionsHelp();
        initMap();

        onlineConsultView.setOnClickListener(this);
        reserveButton.setOnClickListener(this);

    }


    @Override
    public Object initAnalyticsScreenName() {
        // Constants sit on the left of equals, so a null fromType falls through to the generic
        // screen name.
        if ("1".equals(fromType)) {
            return "酒店地图导航";
        } else if ("2".equals(fromType)) {
            return "婚纱地图导航";
        } else if ("3".equals(fromType)) {
            return "婚庆地图导航";
        } else {
            return "地图页";
        }
    }

    /**
     * Logs the booking event, shows a progress dialog, then submits an order built from the hotel
     * name and id. Both callbacks dismiss that same dialog, so it closes whether the request
     * succeeds or fails.
     */
    private void submitReserve() {
        Map<String, String> map = new HashMap();
        map.put("itemId", hotelId);
        Analytics.onEventWithParams(this, "酒店详情", "HotelDetail_Reserve_Ok_Order", "酒店详情_预约场地_确定（已登录", map);

        // 预约
        showProgress("正在提交，请稍等...", true, null);
        OrderHelper orderHelper = new OrderHelper(new OrderHelper.OrderCallback() {
            @Override
            public void onError(String error) {
                if (storeGift) {
                    ToastUtil.show("领取失败...");
                } else {
                    ToastUtil.show("预约失败...");
                }
                dismissProgress();
            }

            @Override
            public void onSuccess(String warning) {
                if (storeGift) {
                    ToastUtil.show("领取成功...");
                } else {
                    ToastUtil.show("预约成功...");
                }
                dismissProgress();
            }

        });

        // hotelId and hotelName are the values copied from the extra in initView.
        OerInfo oerInfo = new OerInfo();
        oerInfo.setHotel(hotelName);
        oerInfo.setHotel_id(hotelId);
        oerInfo.setOrder_from(TrackNameHelper.getTrackName(3));
        oerInfo.setRemark(getResources().getString(R.string.remark_site));
        orderHelper.submit(oerInfo);
    }

    /**
     * Appends without clearing, so the list only stays free of duplicates while this runs once per
     * activity, which holds because initView calls initMap once.
     */
    private void loadMapApps() {
        if (isPackageInstalled("com.autonavi.minimap")) {
            mapAppNames.add("高德地图");
        }
        if (isPackageInstalled("com.baidu.BaiduMap")) {
            mapAppNames.add("百度地图");
        }
        if (isPackageInstalled("com.google.android.apps.maps")) {
            mapAppNames.add("系统地图");
        }
    }

    private void initMap() {
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            // zoomBy changes the zoom by a relative amount rather than setting an absolute level.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(9.0F));

            // The marker can only be added after the map has loaded, so placement is deferred to
            // onMapLoaded through this callback.
            bindMapLoadedListener();
            uiSettings = baiduMap.getUiSettings();
            mapView.showScaleControl(false);
            mapView.showZoomControls(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
        }
        // Sits outside the null guard, so every call to initMap appends the labels again.
        loadMapApps();

        ImageView backImg = (ImageView) findViewById(R.id.back_btn);
        backImg.setOnClickListener(this);

        RelativeLayout more_nav = (RelativeLayout) findViewById(R.id.map_nav);
        // Raises the navigation overlay above the map view so it is not hidden behind it.
        more_nav.bringToFront();
    }

    /**
     * Builds the info window shown above the marker: the title and the address stored in the
     * marker's extra bundle, plus a navigation label wired to onClick.
     */
    private View createInfoWindowView(final Marker marker) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.view_infowindow, null);
        // The window is the screen width minus DensityUtil2.dip2px(this, 40); if that call yields
        // 120 on a 1080-pixel screen, width is 960.
        int width = getResources().getDisplayMetrics().widthPixels - DensityUtil2.dip2px(this, 40.0F);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoWindow.setLayoutParams(layoutParams);

        LinearLayout left = (LinearLayout) infoWindow.findViewById(R.id.ll_left_content);

        ViewGroup.LayoutParams flp = left.getLayoutParams();
        // Changes the inflated params object in place; with the numbers above and 240 for 80, the
        // left column gets 720 pixels.
        flp.width = width - DensityUtil2.dip2px(this, 80.0F);

        TextView tvName = (TextView) infoWindow.findViewById(R.id.name);
        TextView tvLocal = (TextView) infoWindow.findViewById(R.id.tv_local);

        TextView tvNav = (TextView) infoWindow.findViewById(R.id.tv_navigation);
        tvNav.setOnClickListener(this);

        tvName.setText(marker.getTitle());
        // 无酒店名时标记不带附加信息
        Bundle extraInfo = marker.getExtraInfo();
        tvLocal.setText(extraInfo != null ? extraInfo.getString("desc") : "");

        return infoWindow;
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the back button, the bottom buttons and the info window's navigation
        // label.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.online_zx:
                Analytics.sendEvent(this, "地图页-在线咨询", "HotelDetail_Map_IM", "地图在线咨询");
                Analytics.onEventWithParams(this, "地图页-在线咨询", "HotelDetail_Map_IM", "地图在线咨询", ItemIdHelper.INSTANCE.getItemId(hotelId));
                ServiceChatHelper.INSTANCE.openChat(this, "", hotelName, "");
                break;
            case R.id.tv_navigation:
                Analytics.onEvent(this, MapTags.INSTANCE.getTag(fromType));
                // With no supported map app installed, the dialog is never built.
                if (mapAppNames.size() <= 0) {
                    ToastUtil.show("请安装地图应用");
                    return;
                }
                // The dialog is built once and reused; it holds the same mapAppNames list filled
                // at startup.
                if (mapNavDialog == null) {
                    mapNavDialog = new MapSelectDialog(this, mapAppNames);
                    mapNavDialog.setListener(new BizItemClickListener() {
                        @Override
                        public void onItemClick(int itemId, Object data, String type) {
                            // Each branch checks the package again before launching, because the
                            // app may have been removed after the list was built.
                            if (type.equals("高德地图")) {
                                if (isPackageInstalled("com.autonavi.minimap")) {
                                    // Gives "geo:lat,lng,address", e.g. "geo:31.2,121.4," followed
                                    // by the encoded address text.
                                    Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "," + Uri.encode(address));
                                    Intent map = new Intent(Intent.ACTION_VIEW, uri);
                                    map.addCategory("android.intent.category.DEFAULT");
                                    map.setPackage("com.autonavi.minimap");
                                    map.addFlags(0);
                                    startActivity(map);
                                } else {
                                    showToast("您还未安装该地图,请先安装");
                                }
                            } else if (type.equals("百度地图")) {
                                // Catches any failure to launch, for example
                                // ActivityNotFoundException, and only prints the stack trace.
                                try {
                                    if (isPackageInstalled("com.baidu.BaiduMap")) {
                                        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "," + Uri.encode(address));
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setData(uri);
                                        intent.setPackage("com.baidu.BaiduMap");
                                        startActivity(intent);
                                    } else {
                                        showToast("您还未安装该地图,请先安装");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (type.equals("系统地图")) {
                                if (isPackageInstalled("com.google.android.apps.maps")) {
                                    // The address is appended in parentheses only when non-empty;
                                    // with an empty address the query ends right after
                                    // latitude,longitude.
                                    String uri = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + latitude + "," + longitude
                                            + (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                    intent.addFlags(0);
                                    // Targets one named activity of that package instead of
                                    // letting the system pick a handler.
                                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                    startActivity(intent);

                                } else {
                                    showToast("您还未安装该地图,请先安装");
                                }

                            }
                        }
                    });


                }
                mapNavDialog.show();
                break;
            case R.id.tv_yy:
                Analytics.sendEvent(this, "地图页-领取到店礼/预约看场地", "HotelDetail_Map_Reserve", "地图预约看店");
                Analytics.onEventWithParams(this, "地图页-领取到店礼/预约看场地", "HotelDetail_Map_Reserve", "地图预约看店", ItemIdHelper.INSTANCE.getItemId(hotelId));
                submitReserve();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Runs once the map has loaded. It converts the stored coordinate strings, adds one marker
     * with an info window, and centres the map on it.
     */
    @Override
    public void onMapLoaded() {
        double mLongitude;
        double mLatitude;

        // Empty or null strings become 0, so a missing coordinate puts the marker at 0 degrees; a
        // non-numeric value makes parseDouble throw NumberFormatException.
        mLongitude = Double.parseDouble(TextUtils.isEmpty(longitude) ? "0" : longitude);
        mLatitude = Double.parseDouble(TextUtils.isEmpty(latitude) ? "0" : latitude);

        LatLng ll = new LatLng(mLatitude, mLongitude);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.local_icon);
        Marker mMarker = null;

        // With a hotel name, the name is the title and the address goes into the extra bundle read
        // by createInfoWindowView; otherwise the address becomes the title.
        if (!TextUtils.isEmpty(hotelName)) {

            Bundle bundle = new Bundle();
            bundle.putString("desc", address);
            MarkerOptions option = new MarkerOptions()
                    .position(ll)
                    .title(hotelName)
                    .extraInfo(bundle)
                    .icon(bitmapDescriptor);
            mMarker = (Marker) baiduMap.addOverlay(option);
        } else {
            MarkerOptions option = new MarkerOptions()
                    .position(ll)
                    .title(address)
                    .icon(bitmapDescriptor);
            mMarker = (Marker) baiduMap.addOverlay(option);
        }


        View infoWindow = createInfoWindowView(mMarker);
        // The window is anchored at the marker's position with a y offset of -100.
        InfoWindow mInfoWindow = new InfoWindow(infoWindow, ll, -100);
        mMarker.showInfoWindow(mInfoWindow);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lifecycle overrides here forward pause, resume, save and destroy to the MapView, as
        // the Baidu map SDK requires.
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
     * Returns true when the package manager has an entry for the name. A missing package throws
     * NameNotFoundException, which leaves packageInfo null.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void bindMapLoadedListener() {
        baiduMap.setOnMapLoadedCallback(this);
    }
}
