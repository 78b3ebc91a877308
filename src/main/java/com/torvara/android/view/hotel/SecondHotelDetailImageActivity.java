/*
 * Full-screen pager over a hotel's images, all passed in through intent extras. Each image carries
 * a hall id. initView resolves those ids to Hall objects once into hallMap, and updateHallInfo
 * uses that map to fill the hall card for the current page. Page changes update currentPos, the
 * index label and the card together. The favourite icon always reflects FlagStore for the hotel id
 * and is refreshed on resume and after each toggle made through FavorHelper.
 */
package com.torvara.android.view.hotel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FavorHelper;
import unnamed.FlagStore;
import unnamed.HallDetailFragment2;
import unnamed.HotelImagePagerAdapter;
import unnamed.ImageLoader3;
import unnamed.ServiceChatHelper;

public class SecondHotelDetailImageActivity
        extends BaseOrderActivity implements View.OnClickListener {
    private List<HotelImgBean> headImages;
    private ArrayList<Hall> halls;
    /**
     * Maps an image's hall id to its Hall; filled only in initView, and only when images exist.
     */
    private HashMap<Integer, Hall> hallMap;
    /**
     * Index into headImages of the page on screen; updateHallInfo reads it.
     */
    private int currentPos = 0;
    private RoundedImageView hallImage;
    private TextView hallNameView;
    private TextView characteristicView;
    private TextView infoView;
    private FavorHelper favorHelper;
    private int hotelId;
    private View hallLayout;
    private String hotelName;
    private ImageView favorIcon;
    private Context context;

    /**
     * Does nothing before initView has bound favorIcon, so the onResume call is harmless if it
     * comes first.
     */
    private void updateFavorIcon() {
        if (favorIcon != null) {
            boolean isFav = FlagStore.getFlag(hotelId);
            favorIcon.setImageResource(isFav ? R.drawable.icon_fav_red : R.drawable.icon_fav_white);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFavorIcon();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "图片视频查看类";
    }

    /**
     * Missing extras default to page 0, hotel id 0 and a fixed display name; the lists may stay
     * null.
     */
    private void readIntentExtras() {
        headImages = (List<HotelImgBean>) getIntent().getSerializableExtra("headImages");
        halls = (ArrayList<Hall>) getIntent().getSerializableExtra("hallList");
        currentPos = getIntent().getIntExtra("pos", 0);
        hotelId = getIntent().getIntExtra("hotel_id", 0);
        String temp = getIntent().getStringExtra("name");
        hotelName = TextUtils.isEmpty(temp)?"婚宴汇":temp;
    }

    /**
     * Needs hallMap to be non-null and currentPos to be a valid index into headImages. An image
     * whose hall is not in the map clears the card and removes the click handler, so a stale hall
     * cannot be opened.
     */
    private void updateHallInfo() {
        int hallId = headImages.get(currentPos).getHallid();
        final Hall hall = hallMap.get(hallId);
        if (hall != null) {
            hallNameView.setText(hall.getName());
            characteristicView.setText(hall.getCharacteristic());
            StringBuilder sb = new StringBuilder();
            // With 30 desks, height 6 and nCloumn "0" this reads "可容纳30桌 层高6m 无立柱"; any other
            // nCloumn value gives "有".
            sb.append("可容纳").append(hall.getMaxDeskCount()).append("桌 ")
                    .append("层高").append(hall.getHeight()).append("m ")
                    .append("0".equals(hall.getnCloumn()) ? "无" : "有").append("立柱");
            infoView.setText(sb);
            hallImage.setVisibility(View.VISIBLE);
            String url = hall.getImageUrl();
            ImageLoader3.getInstance().display(hallImage, url);
            hallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HallDetailFragment2 fragment = new HallDetailFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("halls", halls);
                    bundle.putSerializable("hotel_id", String.valueOf(hotelId));
                    // pos is the hall's index in the full halls list, not the image index.
                    bundle.putSerializable("pos", halls.indexOf(hall));
                    bundle.putSerializable("name", hotelName);
                    fragment.setArguments(bundle);
                    // The fragment goes to FragmentContainerActivity through a static field, which
                    // that activity reads after jumpActivity starts it.
                    FragmentContainerActivity.pendingFragment = fragment;
                    jumpActivity(FragmentContainerActivity.class);
                }
            });
        } else {
            hallNameView.setText("");
            characteristicView.setText("");
            infoView.setText("");
            hallImage.setVisibility(View.INVISIBLE);
            hallLayout.setOnClickListener(null);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hotel_detail_head_image);
        hallImage = (RoundedImageView) findViewById(R.id.riv);
        hallNameView = (TextView) findViewById(R.id.hall_name);
        characteristicView = (TextView) findViewById(R.id.text);
        infoView = (TextView) findViewById(R.id.text2);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        final TextView indexView = (TextView) findViewById(R.id.index);
        hallLayout = findViewById(R.id.rl_hall);
        View favor = findViewById(R.id.favor);
        favorIcon = (ImageView) findViewById(R.id.iv_favor);
        View consultBtn = findViewById(R.id.online_zx);
        TextView reserveBtn = (TextView) findViewById(R.id.tv_yy);

        ViewGroup.LayoutParams lp = hallImage.getLayoutParams();
        // Height is two thirds of the width from the layout, for example 300 gives 200.
        lp.height = (int) (lp.width * (float) 2 / 3);

        reserveBtn.setText("查询档期");
        findViewById(R.id.v_back).setOnClickListener(this);

        readIntentExtras();

        // With no images, hallMap stays null and the consult, reserve and favourite buttons get no
        // listener; only the back button works.
        if (headImages != null && headImages.size() > 0) {
            hallMap = new HashMap<>();
            if (halls != null && halls.size() > 0) {
                for (HotelImgBean hb : headImages) {
                    int hid = hb.getHallid();
                    for (Hall h : halls) {
                        // The image hall id is an int and the Hall id a string, so the int is
                        // converted before comparing; for each id only the first matching hall is
                        // kept.
                        if (String.valueOf(hid).equals(h.getHallId())) {
                            if (!hallMap.containsKey(hid)) {
                                hallMap.put(hid, h);
                            }

                        }
                    }
                }
            }
            updateHallInfo();
            final int count = headImages.size();
            // Integer addition runs before the string concatenation, so position 0 of 5 images
            // shows "1/5".
            indexView.setText(currentPos + 1 + "/" + count);
            pager.setAdapter(new HotelImagePagerAdapter(getSupportFragmentManager(), headImages));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPos = position;
                    indexView.setText(currentPos + 1 + "/" + count);
                    updateHallInfo();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Called after the listener is attached, so moving to a page other than 0 fires
            // onPageSelected and refreshes the label and hall card for that page.
            pager.setCurrentItem(currentPos);
            updateFavorIcon();
            consultBtn.setOnClickListener(this);
            reserveBtn.setOnClickListener(this);
            favor.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map;
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.online_zx:
                Analytics.onEventWithParams(context, "酒店详情", "HotelDetail_Bottom_IM", "大图预览页-在线咨询", null);
                ServiceChatHelper.INSTANCE.openChat(this, "", hotelName, "");
                break;
            case R.id.tv_yy:
                map = new HashMap<>();
                map.put("itemId", String.valueOf(hotelId));
                Analytics.onEventWithParams(context, "酒店图片", "HotelDetail_Image_Schedule", "详情页_大图_档期查询", map);
                HotelDetailActivity.openDateSchedule(this, String.valueOf(hotelId));
                break;
            case R.id.favor:
                map = new HashMap<>();
                map.put("itemId", String.valueOf(hotelId));
                Analytics.onEventWithParams(context, "酒店详情", "HotelDetail_Image_Favorite", "详情页_大图_收藏", map);
                // The current flag is read before toggling, and the callback redraws the icon from
                // FlagStore once FavorHelper reports the change. The helper is created once and
                // reused.
                int itemId = hotelId;
                boolean isFav = FlagStore.getFlag(itemId);
                if (favorHelper == null) {
                    favorHelper = new FavorHelper("hotel", new FavorHelper.FavorCallback() {
                        @Override
                        public void onFavorChanged(boolean isFavor) {
                            updateFavorIcon();
                        }
                    });
                }
                favorHelper.toggle(this, itemId, isFav);
                break;
        }
    }
}
