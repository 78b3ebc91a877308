/*
 * Builds a hotel photo gallery screen from a SiteImageEntity passed in the launching intent.
 * onCreate reads the extra, then initContent flattens the VR, video, exterior, banquet hall and
 * other image lists into one list of rows. Each non-empty group gets a header row followed by one
 * row per image. Alongside, it builds one tag per non-empty group in a horizontal strip, and
 * tapping a tag highlights it and scrolls the two-column grid to that group's header. Headers fill
 * a full grid row, while each image takes half of one.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.hotel.HotelImageEntity;
import com.torvara.android.model.hotel.HotelImageSectionEntity;
import com.torvara.android.model.hotel.SiteImageEntity;
import com.torvara.android.model.plan.MenuItemEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.ImageSectionAdapter;
import unnamed.StatusBarUtil;

/**
 * 酒店图集页面
 */
public class ImageCategoryActivity extends BaiheBaseActivity {

    /**
     * Filled by the generated view binding, which is why these fields are not private; ll_tags
     * ends up holding one inflated tag view per menu item, in menu order.
     */
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.v_status)
    View statusBar;

    /**
     * Set from the intent in readIntentExtras; initContent dereferences it without a null check,
     * so a launch without the extra ends in a NullPointerException.
     */
    private SiteImageEntity siteImageEntity;

    /**
     * Stores the entity as an extra under the key that readIntentExtras reads back, so the two
     * keys must stay identical.
     */
    public static void start(Context context, SiteImageEntity siteImageList) {
        Intent intent = new Intent(context, ImageCategoryActivity.class);
        intent.putExtra("siteImages", siteImageList);
        context.startActivity(intent);
    }

    protected void readIntentExtras() {
        siteImageEntity = (SiteImageEntity) getIntent().getSerializableExtra("siteImages");
    }

    protected void initContent() {
        setContentView(R.layout.activity_hotel_image_category);

        // 状态栏占位高度与系统状态栏一致
        StatusBarUtil.setupStatusBar(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        // Flat row list shared by the adapter and the span lookup below; a header's position in it
        // doubles as the section id that its tag scrolls to.
        final List<HotelImageSectionEntity> sectionItems = new ArrayList<>();

        List<HotelImageEntity> videos = siteImageEntity.getVideos();
        List<HotelImageEntity> outwards = siteImageEntity.getOutwards();
        List<HotelImageEntity> halls = siteImageEntity.getHalls();
        List<HotelImageEntity> others = siteImageEntity.getOthers();
        List<HotelImageEntity> vrs = siteImageEntity.getVrs();

        final List<MenuItemEntity> menuItems = new ArrayList<>();
        int videoSectionId;
        int outwardSectionId;
        int hallSectionId;
        int otherSectionId;
        int vrsSectionId;

        HotelImageSectionEntity sectionItemEntity;
        //VR
        vrsSectionId = sectionItems.size();
        if (vrs != null && vrs.size() > 0) {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setName("VR");
            menuItemEntity.setSectionId(vrsSectionId);
            menuItems.add(menuItemEntity);
            sectionItemEntity = new HotelImageSectionEntity(true, "VR", vrsSectionId);
            sectionItems.add(sectionItemEntity);

            for (HotelImageEntity vImage : vrs) {
                sectionItems.add(new HotelImageSectionEntity(vImage, 0));
            }
        }

        // 视频
        videoSectionId = sectionItems.size();
        if (videos != null && videos.size() > 0) {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setName("视频");
            menuItemEntity.setSectionId(videoSectionId);
            menuItems.add(menuItemEntity);
            sectionItemEntity = new HotelImageSectionEntity(true, "视频", videoSectionId);
            sectionItems.add(sectionItemEntity);
            for (HotelImageEntity vImage : videos) {
                sectionItems.add(new HotelImageSectionEntity(vImage, videoSectionId));
            }
        }
        // 酒店外观
        outwardSectionId = sectionItems.size();
        if (outwards != null && outwards.size() > 0) {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setName("酒店外观");
            menuItemEntity.setSectionId(outwardSectionId);
            menuItems.add(menuItemEntity);

            sectionItemEntity = new HotelImageSectionEntity(true, "酒店外观", outwardSectionId);
            sectionItems.add(sectionItemEntity);
            for (HotelImageEntity oImage : outwards) {
                sectionItems.add(new HotelImageSectionEntity(oImage, outwardSectionId));
            }
        }

        hallSectionId = sectionItems.size();
        if (halls != null && halls.size() > 0) {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setName("宴会厅");
            menuItemEntity.setSectionId(hallSectionId);
            menuItems.add(menuItemEntity);

            sectionItemEntity = new HotelImageSectionEntity(true, "宴会厅", hallSectionId);
            sectionItems.add(sectionItemEntity);
            for (HotelImageEntity hImage : halls) {
                sectionItems.add(new HotelImageSectionEntity(hImage, hallSectionId));
            }
        }

        otherSectionId = sectionItems.size();
        if (others != null && others.size() > 0) {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setName("其他");
            menuItemEntity.setSectionId(otherSectionId);
            menuItems.add(menuItemEntity);

            sectionItemEntity = new HotelImageSectionEntity(true, "其他", otherSectionId);
            sectionItems.add(sectionItemEntity);
            for (HotelImageEntity hImage : others) {
                sectionItems.add(new HotelImageSectionEntity(hImage, otherSectionId));
            }
        }

        // Tags are added in menuItems order after clearing the strip, which keeps child i of
        // ll_tags matched to menuItems entry i; the click handler relies on this to find the other
        // tags.
        if (menuItems.size() > 0) {
            ll_tags.removeAllViews();
            ll_tags.setVisibility(View.VISIBLE);
            for (final MenuItemEntity menuItem : menuItems) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_seller_tag, null);

                final TextView tagView = view.findViewById(R.id.tv_tag);
                tagView.setText(menuItem.getName());
                // Only the first tag gets explicit margins, 20dp on the left and 8dp on the right,
                // converted to pixels for the device density.
                if (menuItems.indexOf(menuItem) == 0) {
                    LinearLayout.LayoutParams lpMT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpMT.leftMargin = DensityUtil2.dp2px(this, 20.0F);
                    lpMT.rightMargin = DensityUtil2.dp2px(this, 8.0F);
                    tagView.setLayoutParams(lpMT);
                }
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the tapped item checked; the tag's selected state and text colour
                        // are then taken from that flag.
                        menuItem.setCheck(true);
                        tagView.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                        tagView.setSelected(menuItem.isCheck());
                        if (menuItem.isCheck()) {
                            tagView.setTextColor(Color.parseColor("#FF003F"));
                        } else {
                            tagView.setTextColor(Color.parseColor("#222222"));
                        }
                        // Resets colour, background and selection on every other tag, finding each
                        // view by its item's index in menuItems, and scrolls the grid to the
                        // tapped section's header position.
                        for (MenuItemEntity itemEntity : menuItems) {
                            if (!itemEntity.equals(menuItem)) {
                                TextView tv_iii = ll_tags.getChildAt(menuItems.indexOf(itemEntity)).findViewById(R.id.tv_tag);
                                tv_iii.setTextColor(Color.parseColor("#222222"));
                                tv_iii.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                                tv_iii.setSelected(false);
                                itemEntity.setCheck(false);
                            } else {
                                int position = menuItem.getSectionId();
                                recyclerView.smoothScrollToPosition(position);
                            }
                        }
                    }
                });
                ll_tags.addView(view);
            }
        } else {
            ll_tags.setVisibility(View.GONE);
        }

        // Two columns: with the span lookup below, a header spans both and each image takes one,
        // so images pair up under their header.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // 分组标题占满两列
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return sectionItems.get(position).isHeader ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same list the span lookup indexes, so positions in both refer to
        // the same rows.
        ImageSectionAdapter adapter = new ImageSectionAdapter(sectionItems);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Empty hook run last in onCreate, after the views and adapter are set up.
     */
    protected void afterInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initContent reads siteImageEntity, so the extras must be loaded first.
        readIntentExtras();
        initContent();
        afterInit();
    }

    @Override
    public String getPageName() {
        return "酒店图集";
    }
}
