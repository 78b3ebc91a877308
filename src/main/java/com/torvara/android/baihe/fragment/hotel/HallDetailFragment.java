/*
 * Shows one hall's details, passed in as a serializable HallInfoEntity through newInstance's
 * arguments. initView2 reads that entity back and fills each text field with a unit-suffixed value
 * or a dash. It sets the six facility labels or hides that section. It also builds a media list:
 * an optional VR entry and an optional video entry come first, then the cover and the other
 * images. Tapping a VR item opens VRContentActivity with its link, and tapping any other item
 * opens ImagePreViewActivity on the whole list at that position.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.ImagePreViewActivity;
import com.torvara.android.model.hotel.Facility;
import com.torvara.android.model.hotel.HallInfoEntity;
import com.torvara.android.model.hotel.HotelImageEntity;
import com.torvara.android.view.hotel.VRContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BaseRecyclerAdapter2;
import unnamed.BaseFragment;
import unnamed.DensityUtil2;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.BaseViewHolder;

public class HallDetailFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.cenggao)
    TextView cenggao;
    @BindView(R.id.lizhu)
    TextView lizhu;
    @BindView(R.id.mianji)
    TextView mianji;
    @BindView(R.id.xingzhuang)
    TextView xingzhuang;
    @BindView(R.id.zuidazhuoshu)
    TextView zuidazhuoshu;
    @BindView(R.id.zuijiazhuoshu)
    TextView zuijiazhuoshu;
    @BindView(R.id.zuidixiaofei)
    TextView zuidixiaofei;
    @BindView(R.id.qitashuoming)
    TextView qitashuoming;
    @BindView(R.id.touyingyi)
    TextView touyingyi;
    @BindView(R.id.wutai)
    TextView wutai;
    @BindView(R.id.zhuiguangdeng)
    TextView zhuiguangdeng;
    @BindView(R.id.led)
    TextView led;
    @BindView(R.id.zhuanyeyinxiang)
    TextView zhuanyeyinxiang;
    @BindView(R.id.diannaobofang)
    TextView diannaobofang;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.peitaosheshi)
    LinearLayout peitaosheshi;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.desc)
    TextView desc;


    /**
     * Read from the arguments in initView2, so it is set only once the view is built.
     */
    private HallInfoEntity hallInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hall_detail;
    }

    @Override
    public Object getStatisticsKey() {
        return "gfhggg";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Create the fragment through this method, because initView2 reads the hall from the arguments
     * under the key hallInfo and the Bundle keeps it across recreation.
     */
    public static Fragment newInstance(HallInfoEntity hallInfo) {
        Fragment fragment = new HallDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("hallInfo", hallInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        // Relies on the arguments that newInstance sets.
        hallInfo = (HallInfoEntity) getArguments().getSerializable("hallInfo");
        tv_name.setText(hallInfo.getName());
        desc.setText(hallInfo.getCharacteristic());
        // Empty or "0" shows a dash; any other value shows with a unit, for example "3.5" becomes
        // "3.5m". Area, shape, table counts, minimum spend and other notes follow the same rule,
        // and only some of them get a suffix.
        cenggao.setText(TextUtils.isEmpty(hallInfo.getHallHeight()) || "0".equals(hallInfo.getHallHeight()) ? "-" : hallInfo.getHallHeight() + "m");
        // Pillar flag: "1" shows the has-pillar label, "2" the no-pillar label, and any other
        // value or null shows a dash.
        if ("1".equals(hallInfo.getHavePillar())) {
            lizhu.setText("有立柱");
        } else if ("2".equals(hallInfo.getHavePillar())) {
            lizhu.setText("无立柱");
        } else {
            lizhu.setText("-");
        }
        mianji.setText(TextUtils.isEmpty(hallInfo.getHallArea()) || "0".equals(hallInfo.getHallArea()) ? "-" : hallInfo.getHallArea() + "㎡");
        xingzhuang.setText(TextUtils.isEmpty(hallInfo.getShape()) || "0".equals(hallInfo.getShape()) ? "-" : hallInfo.getShape());
        zuidazhuoshu.setText(TextUtils.isEmpty(hallInfo.getDeskMax()) || "0".equals(hallInfo.getDeskMax()) ? "-" : hallInfo.getDeskMax() + "桌");
        zuijiazhuoshu.setText(TextUtils.isEmpty(hallInfo.getDeskBestNum()) || "0".equals(hallInfo.getDeskBestNum()) ? "-" : hallInfo.getDeskBestNum() + "桌");
        zuidixiaofei.setText(TextUtils.isEmpty(hallInfo.getMiniRequire()) || "0".equals(hallInfo.getMiniRequire()) ? "-" : hallInfo.getMiniRequire());
        qitashuoming.setText(TextUtils.isEmpty(hallInfo.getOther()) || "0".equals(hallInfo.getOther()) ? "-" : hallInfo.getOther());
        // Without a facility object the whole facility section is hidden and its six labels keep
        // their layout text.
        if (hallInfo.getFacility() == null) {
            peitaosheshi.setVisibility(View.GONE);
        } else {
            // "1" means provided, "2" not provided, anything else ask at the venue
            Facility facility = hallInfo.getFacility();
            touyingyi.setText("2".equals(facility.getProjector_flag()) ? "不提供" : "1".equals(facility.getProjector_flag()) ? "提供" : "店询");
            wutai.setText("2".equals(facility.getStage_flag()) ? "不提供" : "1".equals(facility.getStage_flag()) ? "提供" : "店询");
            led.setText("2".equals(facility.getLed_flag()) ? "不提供" : "1".equals(facility.getLed_flag()) ? "提供" : "店询");
            zhuiguangdeng.setText("2".equals(facility.getLight_flag()) ? "不提供" : "1".equals(facility.getLight_flag()) ? "提供" : "店询");
            zhuanyeyinxiang.setText("2".equals(facility.getVoice_box_flag()) ? "不提供" : "1".equals(facility.getVoice_box_flag()) ? "提供" : "店询");
            diannaobofang.setText("2".equals(facility.getComputer_play_flag()) ? "不提供" : "1".equals(facility.getComputer_play_flag()) ? "提供" : "店询");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps the list from taking part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        // VR entry first, then video entry, then the cover and the other images
        List<HotelImageEntity> imageList = new ArrayList<>();
        // The VR entry uses a random other image as its thumbnail, or the cover when there are
        // none. For example, with 4 other images nextInt(4) picks index 0 to 3.
        if (hallInfo.isHaveVR()) {
            HotelImageEntity hotelImageEntity = new HotelImageEntity();
            if (hallInfo.getOtherImages() == null || hallInfo.getOtherImages().size() == 0) {
                hotelImageEntity.setImg(hallInfo.getCover());
            } else {
                hotelImageEntity.setImg(hallInfo.getOtherImages().get(new Random().nextInt(hallInfo.getOtherImages().size())).getImg());
            }

            hotelImageEntity.setVr(hallInfo.getHallVR());
            imageList.add(hotelImageEntity);
        }
        // The video entry always uses the cover as its thumbnail.
        if (hallInfo.isHaveVideo()) {
            HotelImageEntity hotelImageEntity = new HotelImageEntity();
            hotelImageEntity.setImg(hallInfo.getCover());
            hotelImageEntity.setVideo(hallInfo.getHallVideo());
            imageList.add(hotelImageEntity);
        }
        // The plain cover entry is always added, so the list has at least one item even with no
        // VR, video or other images.
        HotelImageEntity hotelImageEntity = new HotelImageEntity();
        hotelImageEntity.setImg(hallInfo.getCover());
        imageList.add(hotelImageEntity);
        if (hallInfo.getOtherImages() != null) {
            // Other images are added as given; if one carries a VR or video link, it is shown like
            // the VR or video entry.
            imageList.addAll(hallInfo.getOtherImages());
        }

        // The adapter and every preview click capture imageList, so the preview gets that same
        // list, VR and video entries included, with the tapped position as the index.
        recyclerView.setAdapter(new BaseRecyclerAdapter2<HotelImageEntity, BaseViewHolder>(R.layout.item_hall_image, imageList) {
            @Override
            protected void convert(BaseViewHolder helper, final HotelImageEntity hotelImageEntity) {

                ImageView iv_type = (ImageView) helper.getView(R.id.iv_type);
                ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
                // Branches go by which link is set: with no link the row shows a plain rounded
                // image, a VR link is checked first and shows the VR badge, and otherwise the
                // video link shows the video badge.
                if (TextUtils.isEmpty(hotelImageEntity.getVr()) && TextUtils.isEmpty(hotelImageEntity.getVideo())) {
                    // The badge is hidden explicitly because RecyclerView reuses rows that may
                    // have shown a badge before.
                    iv_type.setVisibility(View.GONE);
                    ImageLoader2.getInstance().displayImage(hotelImageEntity.getImg(), iv_cover, new ImageOptions().setRadius(DensityUtil2.dip2px(context, 10.0F)).setLoadingRes(R.mipmap.list_defult_image).setErrorRes(R.mipmap.list_defult_image));
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getAdapterPosition is read at tap time, so it matches the row's
                            // current place in imageList.
                            ImagePreViewActivity.start(context, imageList, helper.getAdapterPosition());
                        }
                    });
                } else if (!TextUtils.isEmpty(hotelImageEntity.getVr())) {
                    iv_type.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(hotelImageEntity.getImg(), iv_cover, new ImageOptions().setRadius(DensityUtil2.dip2px(context, 10.0F)).setLoadingRes(R.mipmap.list_defult_image).setErrorRes(R.mipmap.list_defult_image));
                    iv_type.setImageResource(R.drawable.icon_hotel_detail_vr);
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // VR items skip the image preview and pass only their link to
                            // VRContentActivity under the key url.
                            Intent intent = new Intent(HallDetailFragment.this.getContext(), VRContentActivity.class);
                            intent.putExtra("url", hotelImageEntity.getVr());
                            HallDetailFragment.this.startActivity(intent);
                        }
                    });
                } else if (!TextUtils.isEmpty(hotelImageEntity.getVideo())) {
                    iv_type.setVisibility(View.VISIBLE);
                    iv_type.setImageResource(R.drawable.icon_hotel_detail_video);
                    ImageLoader2.getInstance().displayImage(hotelImageEntity.getImg(), iv_cover, new ImageOptions().setRadius(DensityUtil2.dip2px(context, 10.0F)).setLoadingRes(R.mipmap.list_defult_image).setErrorRes(R.mipmap.list_defult_image));
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Video items open the same image preview as plain images, not a
                            // player.
                            ImagePreViewActivity.start(context, imageList, helper.getAdapterPosition());
                        }
                    });
                } else {
                    ImageLoader2.getInstance().displayImage(hotelImageEntity.getImg(), iv_cover, new ImageOptions().setRadius(DensityUtil2.dip2px(context, 10.0F)).setLoadingRes(R.mipmap.list_defult_image).setErrorRes(R.mipmap.list_defult_image));
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImagePreViewActivity.start(context, imageList, helper.getAdapterPosition());
                        }
                    });
                }

            }
        });

    }
}
