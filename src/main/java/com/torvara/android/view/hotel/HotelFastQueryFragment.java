/*
 * Lets the user pick a hotel class, a table count and a price band from three tag grids, then
 * opens the hotel list with those filters and files an order request behind a login. onCreate
 * fetches the tag data through a ViewModel, and each emission makes populateTags build fresh
 * adapters for the three grids. When the query button is clicked, onClick copies each adapter's
 * selected tag into a field and then calls submitQuery, whose login and order callbacks read those
 * fields; only after that does it start HotelListActivity. Order outcomes are recorded per user in
 * the "user_order_flag" preference store.
 */
package com.torvara.android.view.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppEnvironment;
import unnamed.BaseFragment2;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.PreferenceStore;
import androidx.lifecycle.Observer;
import unnamed.SearchTagAdapter;
import com.torvara.android.viewmodel.HoteScrrenViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * 快速查找酒店
 */
public class HotelFastQueryFragment extends BaseFragment2 {
    /**
     * ViewModelProviders scopes this to the fragment, so the same ViewModel is handed back after a
     * configuration change.
     */
    private HoteScrrenViewModel searchTagViewModel;
    @BindView(R.id.zs_layout)
    RecyclerView zs_layout;
    @BindView(R.id.price_layout)
    RecyclerView price_layout;
    @BindView(R.id.helper_gv)
    RecyclerView helper_gv;
    private SearchTagAdapter classAdapter;
    private SearchTagAdapter deskAdapter;
    private SearchTagAdapter priceAdapter;
    //选择的酒店
    private SearchTag selectedHotelTag;
    //选择桌数
    private SearchTag selectedDeskTag;
    //选择价格
    private SearchTag selectedPriceTag;

    @Override
    public Object getPageName() {
        return "婚宴酒店查询";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.activity_weedding_pat_layout, null);
    }

    /**
     * Handles only the query button. populateTags must already have run, because the three
     * adapters are created only there.
     */
    @OnClick(R.id.tv_to_query)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_to_query) {
            selectedHotelTag = classAdapter.getSelectedTag();
            // Each filter turns its match-anything tag (全部酒店, 不限桌数, 不限), or no selection, into
            // null, so the list screen gets null for an unset filter; e.g. choosing 不限 for price
            // passes price = null.
            String hotelName = null;
            if (selectedHotelTag != null && !selectedHotelTag.getName().equals("全部酒店")) {
                hotelName = selectedHotelTag.getName();
            }
            selectedDeskTag = deskAdapter.getSelectedTag();
            String deskNum = null;
            if (selectedDeskTag != null && !selectedDeskTag.getName().equals("不限桌数")) {
                deskNum = selectedDeskTag.getName();
            }
            selectedPriceTag = priceAdapter.getSelectedTag();
            String price = null;
            if (selectedPriceTag != null && !selectedPriceTag.getName().equals("不限")) {
                price = selectedPriceTag.getName();
            }
            // submitQuery must come after the three selected*Tag fields are assigned, since its
            // login callback reads them; unlike the list filters, it sends the raw tag names,
            // match-anything ones included.
            submitQuery();
            HotelListActivity.start(getContext(),hotelName,deskNum,price);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTagViewModel = ViewModelProviders.of(this).get(HoteScrrenViewModel.class);
        // The progress dialog stays up until the first tag data reaches onChanged.
        showProgress("正在加载数据...", false, null);
        // The fragment is the lifecycle owner here, and every emission rebuilds the grids with new
        // adapters, which drops any earlier selection.
        searchTagViewModel.getSearchTags(getActivity()).observe(this, new Observer<SearchTagCacheBean>() {
            @Override
            public void onChanged(SearchTagCacheBean object) {
                dismissProgress();
                populateTags(object);
            }
        });
    }

    /**
     * Takes the "class", "desk" and "price" lists from the hotel map and binds each to its grid
     * through a new SearchTagAdapter and a three-column GridLayoutManager: class goes to
     * helper_gv, desk to zs_layout and price to price_layout.
     */
    private void populateTags(SearchTagCacheBean cacheBean) {
        HashMap<String, ArrayList<SearchTag>> hotelHashMap = cacheBean.getHotel_hashMap();
        ArrayList<SearchTag> classList = hotelHashMap.get("class");
        classAdapter = new SearchTagAdapter(getContext(), classList);
        helper_gv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        helper_gv.setAdapter(classAdapter);

        ArrayList<SearchTag> deskList = hotelHashMap.get("desk");
        deskAdapter = new SearchTagAdapter(getContext(), deskList);
        zs_layout.setLayoutManager(new GridLayoutManager(getContext(), 3));
        zs_layout.setAdapter(deskAdapter);

        ArrayList<SearchTag> priceList = hotelHashMap.get("price");
        price_layout.setLayoutManager(new GridLayoutManager(getContext(), 3));
        priceAdapter = new SearchTagAdapter(getActivity(), priceList);
        price_layout.setAdapter(priceAdapter);
    }

    /**
     * Logs an analytics event, then hands the order to LoginHelper.requireLogin: cancelling the
     * login clears the user's "<name>show" flag, and a completed login builds the order from the
     * selected tags.
     */
    private void submitQuery() {
        com.torvara.android.util.Analytics.trackEvent(context, "酒店筛选", "B_HotelSearch_search", "价格");
        LoginHelper.requireLogin(context, new LoginCallback() {
            @Override
            public void onCancel() {
                String userName = LoginHelper.getUserName();
                PreferenceStore.getInstance("user_order_flag").putBoolean(userName + "show", false);
            }

            @Override
            public void onLogin(boolean loginSuccess) {
                AppEnvironment.getCurrentCity().getShortName();
                String phoneNumber = LoginHelper.getDecodedAccount();
                // When nothing is selected, price and desk fall back to "" and the hotel name to
                // 全部酒店.
                String price = selectedPriceTag == null ? "" : selectedPriceTag.getName();
                String desk = selectedDeskTag == null ? "" : selectedDeskTag.getName();
                String hotelName = selectedHotelTag == null ? "全部酒店" : selectedHotelTag.getName();
                OrderHelper orderHelper = new OrderHelper(new OrderHelper.OrderCallback() {
                    @Override
                    public void onSuccess(String message) {
                        // The flag keyed by the bare user name records that this user has ordered,
                        // and the "<name>show" flag is raised only on the first success. E.g. for
                        // user "amy": the first success reads amy=false, then sets amy=true and
                        // amyshow=true; a later success reads amy=true and leaves amyshow as it
                        // is.
                        String userName = LoginHelper.getUserName();
                        boolean ordered = PreferenceStore.getInstance("user_order_flag").getBoolean(userName, false);
                        PreferenceStore.getInstance("user_order_flag").putBoolean(userName, true);
                        if (!ordered) {
                            PreferenceStore.getInstance("user_order_flag").putBoolean(userName + "show", true);
                        }
                    }
                    @Override
                    public void onError(String error) {
                        // A failed order shows a retry toast and clears the show flag.
                        showToast(("预约失败，请重试！"));
                        String userName = LoginHelper.getUserName();
                        PreferenceStore.getInstance("user_order_flag").putBoolean(userName + "show", false);
                    }
                });
                orderHelper.createOrder("全部地区", desk, 10, price, hotelName, phoneNumber);
            }
        });
    }
}
