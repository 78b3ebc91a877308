/*
 * Shows one hotel's banquet menus. initData reads a JSON menu list, the hotel and a start position
 * from the host activity's intent, then fills a horizontal tab strip and binds the chosen menu's
 * name, price, dishes and notes. Tapping a tab calls onItemClick, which rebinds the detail views
 * through bindMenu and reuses the existing adapters. The reserve button submits an order for the
 * hotel through OrderHelper and shows a loading dialog that the onSuccess or onError callback
 * dismisses. The storeGift flag read in initData picks the wording of that button and of both
 * result toasts.
 */
package com.torvara.android.view.hotel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.bin.OerInfo;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.model.hotel.MenuInfo;
import com.torvara.android.model.hotel.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import com.torvara.android.util.Analytics;
import unnamed.BizItemClickListener;
import unnamed.ItemIdHelper;
import unnamed.LoadingHelper;
import unnamed.MenuTabAdapter;
import unnamed.NumberUtils;
import unnamed.ServiceChatHelper;
import unnamed.ToastUtil;
import unnamed.JsonUtils;
import unnamed.TrackNameHelper;

/***
 * 酒店菜单详情页
 *
 */
public class HotelMenuFragment extends BaseFragment implements BizItemClickListener, OrderHelper.OrderCallback {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_menu_name)
    TextView tv_menu_name;
    @BindView(R.id.tv_menu_sum)
    TextView tv_menu_sum;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rl_menu)
    RecyclerView rl_menu;
    @BindView(R.id.tv_desk)
    TextView tv_desk;
    @BindView(R.id.rl_addition_info)
    RecyclerView rl_addition_info;
    @BindView(R.id.tv_yy)
    TextView tv_yy;
    @BindView(R.id.back)
    View back;
    /**
     * Hotel passed in the intent; read by the analytics call in initData and by both buttons in
     * OnClick.
     */
    private HotelInfo hotel;
    /**
     * Created in initData with this fragment as its callback, so submit results arrive in
     * onSuccess or onError.
     */
    private OrderHelper orderHelper;
    /**
     * Set from the intent in initData and read again in the order callbacks to choose gift-claim
     * or visit-booking wording.
     */
    private boolean storeGift;

    /**
     * Refills the detail area for one menu. It is called once from initData and again on every tab
     * tap, so both list adapters are created on the first call and only given new data afterwards.
     */
    private void bindMenu(MenuInfo menu) {
        ArrayList<MenuItemInfo> content = menu.getContent();
        tv_menu_name.setText(menu.getName());
        int menuSum = 2;
        if (content != null) {
            if (content.size() <= 2) {
                menuSum = content.size();
            }
        }
        tv_menu_sum.setText("共" + (menuSum) + "个菜单");
        tv_price.setText(menu.getPrice());
        // Type "2" prices the menu per person; any other type, including null, prices it per
        // table.
        if ("2".equals(menu.getType())) {
            tv_desk.setText("/位");
        } else {
            tv_desk.setText("/桌");
        }

        // Newlines become <br> before splitting, so each note keeps its line breaks once
        // NumberUtils has split it.
        List<String> comments = NumberUtils.splitComments(menu.getComment().replaceAll("\n", "<br>"));
        // Whether an adapter is already attached decides if this is the first bind; reusing it
        // keeps the list instead of rebuilding the layout manager and adapter.
        CommentAdapter commentAdapter = (CommentAdapter) rl_addition_info.getAdapter();
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(getContext(), comments);
            rl_addition_info.setLayoutManager(new LinearLayoutManager(getContext()));
            rl_addition_info.setAdapter(commentAdapter);
        } else {
            commentAdapter.setData(comments);
        }
        MenuItemAdapter menuItemAdapter = (MenuItemAdapter) rl_menu.getAdapter();
        if (menuItemAdapter == null) {
            // The menu type goes to the item adapter with the dishes, and is passed again through
            // setData on later binds.
            menuItemAdapter = new MenuItemAdapter(getContext(), content, menu.getType());
            LinearLayoutManager menuLayoutManager = new LinearLayoutManager(getActivity());
            rl_menu.setLayoutManager(menuLayoutManager);
            rl_menu.setAdapter(menuItemAdapter);
        } else {
            menuItemAdapter.setData(content, menu.getType());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_layout;
    }

    @Override
    protected void initView2() {
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String menu = intent.getStringExtra("menu");
            storeGift = intent.getBooleanExtra("storeGift", false);
            if (storeGift) {
                tv_yy.setText("领取到店礼");
            } else {
                tv_yy.setText("预约看场地");
            }
            // The extra "menu" holds a JSON array of menus; "pos" picks the one shown first, and
            // the same value is the highlighted, scrolled-to tab.
            List<MenuInfo> menuInfos = JsonUtils.parseArray(menu, MenuInfo.class);
            hotel = (HotelInfo) intent.getSerializableExtra("hotel");
            Analytics.INSTANCE.trackHotel(hotel.getDetal_souce(), "" + hotel.getId(), hotel.getName(), "1", hotel.getPaymin() + "-" + hotel.getPaymax());
            orderHelper = new OrderHelper(this);
            final int pos = intent.getIntExtra("pos", -1);
            recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            MenuTabAdapter menuTabAdapter = new MenuTabAdapter(getContext(), menuInfos);
            menuTabAdapter.setSelected(pos);
            recycleview.setAdapter(menuTabAdapter);
            recycleview.smoothScrollToPosition(pos);
            // The listener is attached after the adapter is set; tab taps then arrive in
            // onItemClick.
            menuTabAdapter.setListener(this);
            bindMenu(menuInfos.get(pos));
        }
    }

    @OnClick({R.id.tv_yy, R.id.online_zx})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yy:
                com.torvara.android.util.Analytics.sendEvent(context,
                        "菜单详情页-领取到店礼/预约看场地", "HotelDetail_Menu_Reserve", "菜单预约看店");
                com.torvara.android.util.Analytics.onEventWithParams(getContext(),
                        "菜单详情页-领取到店礼/预约看场地",
                        "HotelDetail_Menu_Reserve",
                        "菜单预约看店",
                        ItemIdHelper.INSTANCE.buildParams("" + hotel.getId()));
                //预约
                if (hotel != null) {
                    // The loading dialog stays up until OrderHelper calls onSuccess or onError,
                    // and each of them dismisses it.
                    LoadingHelper.show(getActivity(), "正在保存数据..");
                    OerInfo oerInfo = new OerInfo();
                    oerInfo.setHotel(hotel.getName());
                    oerInfo.setHotel_id(hotel.getId() + "");
                    // Tags the order's source with track name 3 and a fixed remark string
                    // resource.
                    oerInfo.setOrder_from(TrackNameHelper.getTrackName(3));
                    oerInfo.setRemark(getResources().getString(R.string.remark_site));
                    orderHelper.submit(oerInfo);
                } else {
                    ToastUtil.show("参数为空");
                }
                break;
            case R.id.online_zx:
                com.torvara.android.util.Analytics.sendEvent(context,
                        "菜单详情页-在线咨询", "HotelDetail_Menu_IM", "菜单在线咨询");
                //在线咨询
                if (hotel != null) {
                    com.torvara.android.util.Analytics.onEventWithParams(getContext(),
                            "菜单详情页-在线咨询",
                            "HotelDetail_Menu_IM",
                            "菜单在线咨询",
                            ItemIdHelper.INSTANCE.buildParams("" + hotel.getId()));
                    // Opens a chat titled with the hotel name; the other arguments are empty
                    // strings.
                    ServiceChatHelper.INSTANCE.startChat(getActivity(), "", hotel.getName(), "");
                } else {
                    ToastUtil.show("参数为空");
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {
        if (storeGift) {
            ToastUtil.show("领取失败...");
        } else {
            ToastUtil.show("预约失败...");
        }
        LoadingHelper.dismiss();


    }

    @Override
    public void onSuccess(String tip) {
        if (storeGift) {
            ToastUtil.show("领取成功...");
        } else {
            ToastUtil.show("预约成功...");
        }
        LoadingHelper.dismiss();

    }

    @Override
    public void onItemClick(int position, Object obj, String data) {
        bindMenu((MenuInfo) obj);

    }

    @Override
    public Object getStatisticsKey() {
        return "菜单详情";
    }
}
