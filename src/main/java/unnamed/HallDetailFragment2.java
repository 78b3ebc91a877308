/*
 * Builds a screen that shows a hotel's banquet halls one per page: a title bar, a scrollable tab
 * strip, a ViewPager and a bottom bar with consult and schedule buttons. createContentView reads
 * the hall list, hotel id and start position from the fragment arguments into fields that the
 * pager and image adapters read later. Each page is its own RecyclerView, driven by a
 * DelegateAdapter that stacks the hall's info view, an image header and a list of images. Tapping
 * an image opens a gallery or a VR viewer. Tabs are created by linking the TabLayout to the
 * ViewPager, then given custom views whose text turns red when selected.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.hotel.HotelDetailActivity;
import com.torvara.android.view.hotel.SecondHotelDetailImageActivity;
import com.torvara.android.view.hotel.VRContentActivity;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HallDetailFragment2 extends BaseFragment2 {

    /**
     * Copy of the "halls" argument, filled in createContentView. Its order sets both page order
     * and tab order, and HallPagerAdapter reads it for the page count and each page's content.
     */
    private ArrayList<Hall> halls;
    /**
     * Hotel id string from the arguments. The image click parses it as an int, while the schedule
     * button and its analytics event use it unchanged.
     */
    private String hotelId;

    /**
     * Holds the picture and the overlay badge that HallImageAdapter.onCreateViewHolder builds,
     * found again by the ids set there.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView flagView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            flagView = itemView.findViewById(R.id.image_flag);
        }
    }

    /**
     * Lists one hall's images as a single vertical block inside the page's DelegateAdapter. Each
     * row is a rounded picture with an optional video or VR badge centred on it.
     */
    class HallImageAdapter extends DelegateAdapter.Adapter<ImageViewHolder> {

        Context context;
        ArrayList<HotelImgBean> images;

        public HallImageAdapter(Context context, ArrayList<HotelImgBean> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is built in code as a RelativeLayout, so that the badge can be centred over
            // the picture.
            RelativeLayout result = new RelativeLayout(context);

            int flagSize = (int) DeviceUtils.dpToPx(context, 40);
            // The image is the screen width less 30 dp wide, and two thirds of that high. For
            // example, a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and 660 px
            // high.
            int imageWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 30));
            int imageHeight = (int) (imageWidth * 0.6666667F);

            RoundedImageView image = new RoundedImageView(context);
            image.setCornerRadius(20.0F);

            image.setId(R.id.iv_image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            imageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // A 15 dp bottom margin spaces consecutive rows apart.
            int imageBottom = (int) DeviceUtils.dpToPx(context, 15);
            imageLayout.setMargins(0, 0, 0, imageBottom);
            image.setLayoutParams(imageLayout);

            // The badge is centred over the image. Its size is reset for each row in
            // onBindViewHolder, depending on the badge type.
            ImageView flag = new ImageView(context);
            flag.setId(R.id.image_flag);
            RelativeLayout.LayoutParams flagLayout = new RelativeLayout.LayoutParams(flagSize, flagSize);
            flagLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            flag.setLayoutParams(flagLayout);

            result.addView(image);
            result.addView(flag);
            // Each row fills the list width.
            result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ImageViewHolder(result);
        }

        /**
         * Binds one bean. It loads the picture and sets a default click that opens the gallery,
         * then shows a video badge or a VR badge depending on which field the bean carries.
         */
        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {

            int videoFlagSize = (int) DeviceUtils.dpToPx(context, 40);
            int vrFlagSize = (int) DeviceUtils.dpToPx(context, 50);

            HotelImgBean bean = images.get(position);

            ImageView imageView = holder.image;
            ImageView vr = holder.flagView;
            // The default click opens SecondHotelDetailImageActivity with this whole list and the
            // tapped position. A VR row replaces this listener further down.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SecondHotelDetailImageActivity.class);
                    intent.putExtra("headImages", images);
                    // An empty hall list is passed, so the gallery receives only these images.
                    intent.putExtra("hallList", new ArrayList<>());
                    intent.putExtra("pos", position);
                    // hotelId must hold a decimal integer here, since Integer.parseInt throws
                    // NumberFormatException otherwise, including when the string is null.
                    intent.putExtra("hotel_id", Integer.parseInt(hotelId));
                    startActivity(intent);
                }
            });

            String url = bean.getImg();
            ImageLoader3.getInstance().display(imageView, url);

            // Rows are recycled, so the badge is first hidden and stripped of any Glide load or
            // background left over from an earlier bean.
            vr.setVisibility(View.INVISIBLE);
            Glide.with(vr).clear(vr);
            vr.setBackgroundResource(0);

            String video = bean.getVideo();
            // A video row shows a 40 dp badge, using the play drawable as its background.
            if (!TextUtils.isEmpty(video)) {
                ViewGroup.LayoutParams layoutParams = vr.getLayoutParams();
                vr.getLayoutParams().height = videoFlagSize;
                layoutParams.width = videoFlagSize;
                vr.setVisibility(View.VISIBLE);
                vr.setBackgroundResource(R.drawable.bofang);
            }

            final String vr_ = bean.getVr();
            // A VR row gets a larger 50 dp badge loaded through Glide, and its click opens
            // VRContentActivity with the VR url instead of the gallery. Because this check runs
            // last, a bean with both fields would end up with the VR size and listener.
            if (!TextUtils.isEmpty(vr_)) {
                ViewGroup.LayoutParams layoutParams = vr.getLayoutParams();
                vr.getLayoutParams().height = vrFlagSize;
                layoutParams.width = vrFlagSize;
                vr.setVisibility(View.VISIBLE);
                Glide.with(vr).load(R.drawable.mid_vr)
                        .into(vr);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VRContentActivity.class);
                        intent.putExtra("url", vr_);
                        startActivity(intent);
                    }
                });
            }

        }

        /**
         * Rows stack in one vertical column within the page's VirtualLayoutManager.
         */
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    /**
     * Builds one page per hall on demand. The page view itself serves as the key object, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    class HallPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return halls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Context context = container.getContext();
            final Hall hall = halls.get(position);

            // The inflated hall info layout becomes the first block of the page. The view v is
            // made visible only when the hall has images to list.
            View view = View.inflate(context, R.layout.hotel_hall_info, null);
            View v = view.findViewById(R.id.v);
            TextView title = view.findViewById(R.id.title);
            TextView comment = view.findViewById(R.id.comment);
            RecyclerView rcv = view.findViewById(R.id.rcv);

            // The info grid shows label/value pairs in two columns.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            rcv.setLayoutManager(layoutManager);

            // LinkedHashMap keeps insertion order, and the grid adapter relies on that order to
            // map a position to a row. Keys must be distinct, because a repeated key overwrites
            // the earlier row instead of adding a new one.
            LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(hall.getCharacteristic())) {
                infoMap.put("宴会厅特色: ", hall.getCharacteristic());
                // the first row spans the whole width
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            return layoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    }
                });
            }

            infoMap.put("最大桌数: ", hall.getMaxDeskCount() + "桌");
            infoMap.put("最佳桌数: ", hall.getnRecommendDeskCount() + "桌");
            // The height is shown with "m" only when getHaveHeight returns the string "true".
            // Otherwise the fallback text is shown; the area row below follows the same rule.
            infoMap.put("层高: ", "true".equals(hall.getHaveHeight()) ? hall.getHeight() + "m" : "请到店详谈");

            String havePillar = hall.getHavePillar();
            // A value of "1" shows the yes-text, and any other value besides "0" shows the
            // no-text; null counts as such a value here. For "0", a blank pair with an empty key
            // and value is added, so the grid still has a cell at this position.
            if (!"0".equals(havePillar)) {
                infoMap.put("立柱: ", "1".equals(havePillar) ? "有" : "无");
            } else {
                infoMap.put("", "");
            }

            infoMap.put("面积: ", "true".equals(hall.getHaveArea()) ? hall.getArea() + "㎡" : "请到店详谈");
            // The minimum spend defaults to the fallback text. A non-empty value is kept up to its
            // first six characters: for example, "1234567" becomes "123456", while "8000" stays
            // whole.
            String minPay = "请到店详谈";
            String s = hall.getMinPay();
            if (!TextUtils.isEmpty(s)) {
                int i;
                if (s.length() > 6) {
                    i = 6;
                } else {
                    i = s.length();
                }
                if (i == 6) {
                    s = s.substring(0, i);
                }
                minPay = s;
            }
            infoMap.put("低消: ", minPay);

            String nIntroduction = hall.getnIntroduction();
            // The remark line is made visible only for a non-empty introduction. Otherwise it
            // keeps whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(nIntroduction)) {
                comment.setVisibility(View.VISIBLE);
                comment.setText("备注：" + nIntroduction);
            }

            title.setText(
                    hall.getName());

            // This inline adapter renders each map entry as a grey label followed by a bold black
            // value.
            rcv.setAdapter(new RecyclerView.Adapter() {

                @Override
                public int getItemCount() {
                    return infoMap.size();
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Context context = parent.getContext();
                    LinearLayout result = new LinearLayout(context);
                    result.setOrientation(LinearLayout.HORIZONTAL);
                    // The vertical padding goes through ScreenAdapter, not dpToPx, so it follows
                    // that class's scaling.
                    int y = ScreenAdapter.getInstance().toPx(6);
                    result.setPadding(0, y, 0, y);

                    TextView tv1 = new TextView(context);
                    tv1.setId(com.torvara.android.R.id.text1);
                    tv1.setTextAppearance(context, R.style.text_14_666666);
                    result.addView(tv1);

                    TextView tv2 = new TextView(context);
                    tv2.setId(com.torvara.android.R.id.text2);
                    tv2.setTextAppearance(context, R.style.text_14_000000);
                    tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    result.addView(tv2);

                    return new SimpleViewHolder(result);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    TextView tv1 = holder.itemView.findViewById(com.torvara.android.R.id.text1);
                    TextView tv2 = holder.itemView.findViewById(com.torvara.android.R.id.text2);

                    // The position is mapped to a key by copying the key set into an array on
                    // every bind, in insertion order. Position 0 is the feature row whenever a
                    // feature text exists.
                    String key = (String) infoMap.keySet().toArray()[position];
                    String value = infoMap.get(key);

                    tv1.setText(key);
                    tv2.setText(value);
                }
            });

            // Wraps the whole info view as a one-item block, so it scrolls together with the
            // images that follow.
            DelegateAdapter.Adapter basicAdapter = DelegateAdapter.simpleAdapter(view);

            int padding15 = (int) DeviceUtils.dpToPx(context, 15);
            // This header text for the image section is added to the page only when there is at
            // least one image.
            TextView title2 = new TextView(context);
            title2.setTextAppearance(context, R.style.text_18_000000);
            title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            title2.setText("图频展示");
            title2.setPadding(padding15, padding15, 0, padding15);
            title2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title2.setGravity(Gravity.LEFT);
            DelegateAdapter.Adapter title2Adapter = DelegateAdapter.simpleAdapter(title2);

            // Image order: first a video entry, then a VR entry, each using the hall's cover image
            // as its picture. The cover alone is added only when neither exists, and every gallery
            // image follows. For example, a hall with a VR link and two images yields three rows:
            // VR, image 1, image 2.
            final ArrayList<HotelImgBean> imgs = new ArrayList<>();

            String videoUrl = hall.getHallVideo();
            if (!TextUtils.isEmpty(videoUrl)) {
                HotelImgBean e = new HotelImgBean();
                e.setImg(hall.getImageUrl());
                e.setVideo(hall.getHallVideo());
                imgs.add(e);
            }
            if (!TextUtils.isEmpty(hall.getHallVR())) {
                HotelImgBean e = new HotelImgBean();
                e.setImg(hall.getImageUrl());
                e.setVr(hall.getHallVR());
                imgs.add(e);
            }

            if (imgs.size() == 0) {
                String headImageUrl = hall.getImageUrl();
                if (!TextUtils.isEmpty(headImageUrl)) {
                    HotelImgBean e = new HotelImgBean();
                    e.setImg(headImageUrl);
                    imgs.add(e);
                }
            }

            List<String> hallImages = hall.getImages();
            if (hallImages != null && hallImages.size() > 0) {
                for (String image : hallImages) {
                    HotelImgBean e = new HotelImgBean();
                    e.setImg(image);
                    imgs.add(e);
                }
            }

            HallImageAdapter imageAdapter = new HallImageAdapter(context, imgs);

            // The DelegateAdapter is built on this VirtualLayoutManager and uses it to place each
            // block; the same manager is set on the page's recycler.
            VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(context);
            RecyclerView shopRecycler = new RecyclerView(getContext());

            shopRecycler.setLayoutManager(mLayoutManager);
            DelegateAdapter adapter = new DelegateAdapter(mLayoutManager);

            adapter.addAdapter(basicAdapter);

            // With no images, the page shows only the info block, and the image header and list
            // are never added.
            if (imgs.size() != 0) {
                v.setVisibility(View.VISIBLE);

                adapter.addAdapter(title2Adapter);
                adapter.addAdapter(imageAdapter);
            }

            shopRecycler.setAdapter(adapter);

            // The recycler is both added to the container and returned, so ViewPager gets it back
            // later as the key object in isViewFromObject and destroyItem.
            container.addView(shopRecycler);

            return shopRecycler;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * The back arrow in the title bar closes the hosting activity.
     */
    private void onBackClicked(View view) {
        finishActivity();
    }

    /**
     * This must run before any page is built, because it fills halls and hotelId. It reads the
     * arguments "halls" (a serializable ArrayList of Hall), "hotel_id", "pos" and "name".
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        halls = new ArrayList<>();
        // The arguments and the "halls" entry must be present, since addAll throws
        // NullPointerException when given a null collection.
        halls.addAll((ArrayList<Hall>) getArguments().getSerializable("halls"));
        hotelId = getArguments().getString("hotel_id");

        int pos = getArguments().getInt("pos");
        String name = getArguments().getString("name");
        // The default used when no name is passed.
        name = TextUtils.isEmpty(name) ? "宴会通" : name;

        Context context = getContext();

        // The host activity is cast to BaseActivity for the permission helper and the schedule
        // opener; any other activity type makes this cast throw.
        BaseActivity that = (BaseActivity) getActivity();
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundResource(R.color.white);

        //region 标题层
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.hotel_black_back);
        back.setOnClickListener(this::onBackClicked);

        RelativeLayout rl_head = new RelativeLayout(context);

        RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        backLayout.leftMargin = (int) DeviceUtils.dpToPx(context, 12);
        rl_head.addView(back, backLayout);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText("全部宴会厅");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_head.addView(tvTitle, titleParams);

        // The title bar is 44 dp tall, with the back arrow on the left and the title centred.
        rootLayout.addView(rl_head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 44)));

        //endregion

        //region tab层
        TabLayout tabLayout = (TabLayout) View.inflate(context, R.layout.hall_tablayout, null);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#e83123"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//超出屏幕宽度的可以拖动
        // The TabLayout's first child is its tab strip, a LinearLayout. Dividers drawn between
        // that strip's children therefore appear between the tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(context.getResources()
                .getDrawable(R.drawable.hall_divider));

        // The tab strip is 38 dp tall, with 10 dp above and below.
        int height = (int) DeviceUtils.dpToPx(context, 38);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        tabLayoutParams.topMargin = tabLayoutParams.bottomMargin = (int) DeviceUtils.dpToPx(context, 10);
        rootLayout.addView(tabLayout, tabLayoutParams);
        //endregion

        //region 水平滑动层
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new HallPagerAdapter());
        // setupWithViewPager creates one tab per page from the adapter. The tabs for each hall
        // exist only after this call, and the custom-view loop below depends on them.
        tabLayout.setupWithViewPager(viewPager);
        rootLayout.addView(viewPager);
        //endregion

        View bottomLayout = View.inflate(context, R.layout.view_hotel_bom_layout, null);
        // The id is set before any RelativeLayout rule refers to it, because the divider is placed
        // ABOVE this id.
        bottomLayout.setId(R.id.bottom_layout);

        View onlineData = bottomLayout.findViewById(com.torvara.android.R.id.online_zx);
        TextView dateSchedule = (TextView) bottomLayout.findViewById(com.torvara.android.R.id.tv_yy);
        dateSchedule.setText("查询档期");
        // The consult button logs an analytics event and then requests permissions through the
        // helper. Both result callbacks are empty, so the outcome triggers no further action here.
        onlineData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEventWithParams(getContext(), "酒店详情", "HotelDetail_live800", "婚宴底板_live800客服", null);
                DynamicPermissionsHelper
                        .with(that)
                        .request(new DynamicPermissionsHelper.PermissionResultCallback() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }

        });

        // The schedule button logs an event with the hotel id as itemId, then opens the schedule
        // screen for that hotel.
        dateSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("itemId", hotelId);
                Analytics.onEventWithParams(getContext(), "酒店详情", "HotelDetail_Schedule", "酒店详情_档期查询", map);
                HotelDetailActivity.openDateSchedule(that, hotelId);
            }

        });


        // rl stacks three layers from the bottom up. The bottom bar is aligned to the bottom with
        // a 10-unit ScreenAdapter margin, a 1-unit divider sits above it, and the main column
        // fills the space above the divider.
        RelativeLayout rl = new RelativeLayout(context);

        RelativeLayout.LayoutParams bottomLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.bottomMargin = ScreenAdapter.getInstance().toPx(10);
        rl.addView(bottomLayout, bottomLayoutParams);


        View divider = new View(context);
        divider.setId(R.id.divider);
        divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.getInstance().toPx(1));
        dividerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
        dividerLayoutParams.bottomMargin = ScreenAdapter.getInstance().toPx(10);
        rl.addView(divider, dividerLayoutParams);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayoutParams.addRule(RelativeLayout.ABOVE, R.id.divider);
        rl.addView(rootLayout, rootLayoutParams);

        // Each tab gets a custom view showing the hall name and its maximum table count. Names of
        // eight or more characters are cut to eight and get "..." appended; for example, a
        // ten-character name shows its first eight characters plus "...". Shorter names stay
        // whole. getName must not return null.
        for (int i = 0; i < halls.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View hallView = View.inflate(context, R.layout.hall_title, null);
            tab.setCustomView(hallView);
            TextView tv1 = hallView.findViewById(R.id.tv1);
            TextView tv2 = hallView.findViewById(R.id.tv2);

            String hallName = halls.get(i).getName();
            int len = hallName.length();
            int endIndex = len > 8 ? 8 : len;
            if (endIndex == 8) {
                hallName = hallName.substring(0, 8) + "...";
            }
            tv1.setText(hallName);
            tv2.setText(halls.get(i).getMaxDeskCount() + "桌");
        }

        // The selected tab's two text lines turn red, and an unselected tab's lines turn black.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                int color = Color.parseColor("#e83123");
                ((TextView) customView.findViewById(R.id.tv1)).setTextColor(color);
                ((TextView) customView.findViewById(R.id.tv2)).setTextColor(color);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                ((TextView) customView.findViewById(R.id.tv1)).setTextColor(Color.BLACK);
                ((TextView) customView.findViewById(R.id.tv2)).setTextColor(Color.BLACK);
            }

            // Selecting the tab that is already current fires onTabReselected rather than
            // onTabSelected. Delegating here keeps the starting tab red when pos is 0.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });

        // pos must be a valid tab index, since getTabAt returns null for any other value and
        // select() then throws. The listener is attached before this call so that the starting tab
        // gets its colour.
        tabLayout.getTabAt(pos).select();

        return rl;
    }

    @Override
    public Object getPageName() {
        return "酒店宴会厅界面";
    }
}
