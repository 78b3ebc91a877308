/*
 * Screen where the user picks banquet options and submits a custom order. Price and table-count
 * choices are fixed lists built in onCreate. Type choices arrive from MenuViewModel and gain an
 * extra first entry. Each list is shown in a three-column grid through MenuItemAdapter. Commit
 * builds a remark from the checked entries and posts an order through ApiEndpoints. A success
 * dialog closes the screen when dismissed; otherwise the server message or a failure toast is
 * shown.
 */
package com.torvara.android.baihe.activity.banquet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.AppEnvironment;
import unnamed.LoginHelper;
import unnamed.MenuItemAdapter;
import unnamed.MenuViewModel;
import unnamed.ReserveDialog;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.TrackNameHelper;
import androidx.lifecycle.ViewModelProviders;

/**
 * 喜宴专属定制
 */
public class BanquetCustomMadeActivity extends BaiheBaseActivity {
    @BindView(R.id.v_status)
    View statusView;
    @BindView(R.id.rv_type)
    RecyclerView typeRv;
    @BindView(R.id.rv_price)
    RecyclerView priceRv;
    @BindView(R.id.rv_desk)
    RecyclerView deskRv;
    @BindView(R.id.tv_type)
    TextView typeTv;

    MenuViewModel viewModel;

    List<MenuItemEntity> typeItems;
    List<MenuItemEntity> priceItems;
    List<MenuItemEntity> deskItems;

    MenuItemAdapter typeAdapter;
    MenuItemAdapter priceAdapter;
    MenuItemAdapter deskAdapter;

    private Disposable orderDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_custom_made);

        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(MenuViewModel.class);

        StatusBarUtil.setTranslucentStatus(getWindow());
        int height = StatusBarUtil.getStatusBarHeight(this);
        // The status bar is made translucent, so this view is sized to its height to keep content
        // below it.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        typeRv.setLayoutManager(new GridLayoutManager(this, 3));
        priceRv.setLayoutManager(new GridLayoutManager(this, 3));
        deskRv.setLayoutManager(new GridLayoutManager(this, 3));

        // Fixed labels; their order here is their order in the remark that buildRemark produces.
        priceItems = new ArrayList<>();
        priceItems.add(new MenuItemEntity("1-3999", "", ""));
        priceItems.add(new MenuItemEntity("4000-4999", "", ""));
        priceItems.add(new MenuItemEntity("5000-5999", "", ""));
        priceItems.add(new MenuItemEntity("6000以上", "", ""));
        priceAdapter = new MenuItemAdapter(this, priceItems, false);
        priceRv.setAdapter(priceAdapter);

        deskItems = new ArrayList<>();
        deskItems.add(new MenuItemEntity("1-4", "", ""));
        deskItems.add(new MenuItemEntity("5-8", "", ""));
        deskItems.add(new MenuItemEntity("9-12", "", ""));
        deskItems.add(new MenuItemEntity("12桌", "", ""));
        deskAdapter = new MenuItemAdapter(this, deskItems, false);
        deskRv.setAdapter(deskAdapter);

        // The observer is bound to this activity's lifecycle, so showTypes runs only while the
        // activity is at least started.
        viewModel.loadMenu(null, null).observe(BanquetCustomMadeActivity.this, menuEntity -> showTypes(menuEntity));
    }

    private void showTypes(MenuEntity menuEntity) {
        // A null menu changes nothing, while an empty or missing type list hides both the type
        // grid and its title.
        if (menuEntity != null) {
            typeItems = menuEntity.getType();
            if (typeItems == null || typeItems.size() <= 0) {
                typeRv.setVisibility(View.GONE);
                typeTv.setVisibility(View.GONE);
                return;
            }
            // Inserted into the list returned by getType itself, not a copy, so the type entries
            // start with this one.
            typeItems.add(0, new MenuItemEntity("全部", "", ""));
            typeAdapter = new MenuItemAdapter(this, typeItems, false);
            typeRv.setAdapter(typeAdapter);
        }
    }

    /**
     * Declared to throw Exception so it fits the RxJava error Consumer used in submitOrder.
     */
    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtil.show("请求失败");
    }

    @SuppressLint("CheckResult")
    protected void submitOrder() {
        Map<String, String> payload = new HashMap<>();
        // TrackNameHelper builds order_from from the Chinese city name and the numeric source 66.
        // service_type 4 sets these orders apart from the hotel orders HotelApiHelper sends with
        // 1.
        payload.put("order_from", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getNameCn(), 66));
        payload.put("service_type", "4");
        payload.put("city", AppEnvironment.getCurrentCity().getId());
        payload.put("mobile", LoginHelper.getDecodedAccount());
        payload.put("remark", buildRemark());
        payload.put("act", "createorder");

        // The request runs on the io scheduler and the reply is handled on the main thread. Errors
        // are printed and a failure toast is shown.
        orderDisposable = ApiEndpoints.nClient.createOrder(payload)
                .subscribeOn(Schedulers.io())
                .map(s -> passThrough(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // An empty body counts as a failure. Otherwise ApiResponse decides success
                        // and supplies the message shown on failure.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtil.show("请求失败");
                        } else {
                            ApiResponse response = new ApiResponse(s);
                            if (response.isSuccess()) {
                                Dialog dialog = new ReserveDialog(BanquetCustomMadeActivity.this, "提交成功");
                                // However the success dialog is dismissed, the activity finishes.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.show(response.getMessage());
                            }
                        }
                    }
                }, e -> logError(e));
    }

    /**
     * Returns the body unchanged; it is used as the map step of the request chain.
     */
    private static String passThrough(String response) throws Exception {
        return response;
    }

    /**
     * Walks type, price and table entries in that order. It appends each checked name plus one
     * underscore per entry, checked or not, then drops the last underscore and closes the bracket.
     * E.g. with types [全部, A] and A, 4000-4999 and 5-8 checked, the bracket holds
     * _A__4000-4999____5-8__. priceItems and deskItems are filled in onCreate, so lastIndexOf
     * always finds an underscore.
     */
    private String buildRemark() {
        StringBuffer buffer = new StringBuffer("App三步下单 (");
        List<MenuItemEntity> selected = new ArrayList<>();
        if (typeItems != null) {
            selected.addAll(typeItems);
        }
        if (priceItems != null) {
            selected.addAll(priceItems);
        }
        if (deskItems != null) {
            selected.addAll(deskItems);
        }
        for (int i = 0; i < selected.size(); i++) {
            MenuItemEntity itemEntity = selected.get(i);
            if (itemEntity.isCheck()) {
                buffer.append(itemEntity.getName());
            }
            buffer.append("_");
        }
        int index = buffer.lastIndexOf("_");
        buffer.deleteCharAt(index);
        buffer.append(")");
        return buffer.toString();
    }

    @Override
    public String getPageName() {
        return "喜宴专属定制";
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late reply from reaching the callbacks, so no dialog or toast is
        // raised after the screen is destroyed.
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.btn_commit})
    public void onClick(View view) {
        // Both buttons are wired by the generated binding, which calls this method with the
        // clicked view.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                submitOrder();
                break;
        }
    }
}
