/*
 * Collects a honeymoon custom-trip request: the user picks a destination from a list supplied by
 * the view model, a travel month and one feature tag, then submits them as an order. onCreate
 * makes the status bar transparent, creates the view model and time picker, and fills a
 * three-column grid with six fixed tags. It then waits for destinations before building the
 * destination picker. The picker callbacks and the tag scan in onClick write destination,
 * travelDate and featureName, which buildRemark packs into JSON for submitOrder. A successful
 * submit shows a dialog whose dismissal closes the screen.
 */
package com.torvara.android.baihe.activity.honeymoon;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.torvara.android.model.plan.MenuItemEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.ToastUtil;
import unnamed.ReserveDialog;
import unnamed.HoneyMoonViewModel;
import unnamed.OptionPickerDialogBuilder;
import androidx.lifecycle.ViewModelProviders;
import unnamed.OptionPickerDialog;
import unnamed.PickerLayoutListener;
import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.LoginHelper;
import unnamed.TimeSelectFactory;
import androidx.lifecycle.Observer;
import unnamed.MenuItemAdapter;
import unnamed.TimeSelectDialog;
import unnamed.OnOptionSelectedListener;
import unnamed.StatusBarUtil;
import unnamed.TrackNameHelper;

public class HoneyMoonCustomMadeActivity extends BaiheBaseActivity {
  /**
   * Built once, from the first non-null destination list; until then the destination button does
   * nothing.
   */
  private OptionPickerDialog destPicker;
  
  private String destination;
  
  /**
   * Name of the first checked tag, set only when the order button is pressed.
   */
  private String featureName;
  
  MenuItemAdapter tagAdapter;
  
  @BindView(R.id.status_bar)
  View status_bar;
  
  @BindView(R.id.rv_tag)
  RecyclerView tagRv;
  
  @BindView(R.id.tv_dest)
  TextView tv_dest;
  
  @BindView(R.id.tv_time)
  TextView tv_time;
  
  private String travelDate;
  
  HoneyMoonViewModel viewModel;
  
  /**
   * Created in onCreate through initTimePicker; the time button checks for null before showing it.
   */
  TimeSelectDialog timePicker = null;
  
  /**
   * Packs the choices into a JSON string for the remark form field, with the SKU name and price
   * left empty. If building fails, the method returns an empty string instead of throwing.
   */
  private String buildRemark() {
    String str = "";
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("_skuname", "");
      jSONObject.put("_featurename", this.featureName);
      jSONObject.put("_skudisplayprice", "");
      jSONObject.put("_travelplace", this.destination);
      jSONObject.put("_traveldate", this.travelDate);
      str = jSONObject.toString();
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    return str;
  }
  
  /**
   * The layout listener replaces the picker's default buttons: cancel only closes it, and finish
   * commits the current option and then closes it. Both read destPicker at click time, after the
   * assignment below has set it.
   */
  private void showDestPicker(final List<String> destinations) {
    PickerLayoutListener pickerLayoutListener = new PickerLayoutListener() {
        @Override
        public void customLayout(View param1View) {
          TextView textView1 = (TextView)param1View.findViewById(R.id.tv_title);
          TextView textView2 = (TextView)param1View.findViewById(R.id.tv_cancel);
          TextView textView3 = (TextView)param1View.findViewById(R.id.tv_finish);
          textView1.setText("请设置您的目的地");
          textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param2View) {
                  HoneyMoonCustomMadeActivity.this.destPicker.dismiss();
                }
              });
          textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param2View) {
                  HoneyMoonCustomMadeActivity.this.destPicker.submit();
                  HoneyMoonCustomMadeActivity.this.destPicker.dismiss();
                }
              });
        }
      };
    (this.destPicker = (new OptionPickerDialogBuilder(this, new OnOptionSelectedListener() {
          @Override
          public void onOptionSelected(int param1Int1, int param1Int2, int param1Int3, View param1View) {
            // The first index is the row in the single destination column, so picking row 2 stores
            // destinations.get(2) and shows it in tv_dest with the filled-in text style.
            HoneyMoonCustomMadeActivity.this.destination = destinations.get(param1Int1);
            HoneyMoonCustomMadeActivity.this.tv_dest.setText(HoneyMoonCustomMadeActivity.this.destination);
            HoneyMoonCustomMadeActivity.this.tv_dest.setTextAppearance(HoneyMoonCustomMadeActivity.this, R.style.text_16_222222);
          }
        }).setLayoutRes(R.layout.layout_custom_picker, pickerLayoutListener)
        .setOutSideCancelable(false).setTextColorCenter(Color.WHITE).setCyclic(true).build())).setPicker(destinations);
  }
  
  private void initTimePicker() {
    Calendar calendar = Calendar.getInstance();
    // The null check keeps one picker for the activity's lifetime. Only the first two of the six
    // setType flags are true, matching the year-month format written in onTimeSelected.
    if (this.timePicker == null) {
      this.timePicker = TimeSelectFactory.buildTimePicker(this, (date, view) -> onTimeSelected(date, view), view -> onTimePickerClick(view)).setType(new boolean[] { true, true, false, false, false, false }).setDate(calendar).setTitleText("设置您的出行时间").build();
    }
  }
  
  private void onTimeSelected(Date paramDate, View paramView) {
    // Keeps only the year and month, as a four-digit year, a dash and a two-digit month; this
    // string is both shown and sent in the remark.
    this.travelDate = (new SimpleDateFormat("yyyy-MM")).format(paramDate);
    this.tv_time.setText(this.travelDate);
  }
  
  private void onTimePickerClick(View paramView) {
    // Finish commits the picked value before closing; cancel only closes and leaves travelDate
    // unchanged.
    switch (paramView.getId()) {
      case R.id.tv_finish:
        this.timePicker.submit();
        this.timePicker.dismiss();
        return;
      case R.id.tv_cancel:
        this.timePicker.dismiss();
        return;
    } 
  }
  
  /**
   * Error handler for the request chain; it prints the stack trace before the caller shows a
   * failure toast.
   */
  private static void printError(Throwable throwable) throws Exception {
    throwable.printStackTrace();
  }
  
  @SuppressLint({"CheckResult"})
  protected void submitOrder() {
    // Form fields for the order request: the current city's name and id, the decoded account as
    // mobile, a fixed service type and action, and the JSON remark.
    Map<String, String> hashMap = new HashMap<>();
    hashMap.put("order_from", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getNameCn(), 36));
    hashMap.put("service_type", "9");
    hashMap.put("city", AppEnvironment.getCurrentCity().getId());
    hashMap.put("mobile", LoginHelper.getDecodedAccount());
    hashMap.put("remark", buildRemark());
    hashMap.put("act", "createorder");
    // The request runs on the io scheduler and the result is handled on the main thread.
    // passThrough leaves the body unchanged. An error (no answer) fails the request as an empty body does.
    ApiEndpoints.nClient.postForm(hashMap).subscribeOn(Schedulers.io()).map(s -> passThrough(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
          @Override
          public void accept(String param1String) {
            if (TextUtils.isEmpty(param1String)) {
              ToastUtil.showToast("请求失败");
              return;
            } 
            ApiResponse apiResponse = new ApiResponse(param1String);
            // On success, dismissing the confirmation dialog finishes the activity; otherwise the
            // server message is shown and the user stays on the form.
            if (apiResponse.isSuccess()) {
              Dialog dialog = new ReserveDialog(HoneyMoonCustomMadeActivity.this, "提交成功");
              dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface param2DialogInterface) {
                      HoneyMoonCustomMadeActivity.this.finish();
                    }
                  });
              dialog.show();
              return;
            } 
            ToastUtil.showToast(apiResponse.getMessage());
          }
        }, e -> {
          printError(e);
          ToastUtil.showToast("请求失败");
        });
  }
  
  @OnClick({R.id.btn_back, R.id.btn_dest, R.id.btn_order, R.id.btn_time})
  public void onClick(View paramView) {
    List list;
    Iterator<MenuItemEntity> iterator;
    switch (paramView.getId()) {
      case R.id.btn_time:
        if (this.timePicker != null)
          this.timePicker.show(); 
        return;
      case R.id.btn_order:
        // The checks run in the order destination, month, then tag, so only the first missing
        // choice is reported.
        if (TextUtils.isEmpty(this.destination)) {
          ToastUtil.showToast("请选择目的地");
          return;
        } 
        if (TextUtils.isEmpty(this.travelDate)) {
          ToastUtil.showToast("请选择出行日期");
          return;
        } 
        list = this.tagAdapter.getItems();
        // Takes the first checked tag and stops, so later checked tags are not sent.
        for (iterator = list.iterator(); iterator.hasNext();) {
          MenuItemEntity menuItemEntity = iterator.next();
          if (menuItemEntity.isCheck()) {
            this.featureName = menuItemEntity.getName();
            break;
          } 
        } 
        if (TextUtils.isEmpty(this.featureName)) {
          ToastUtil.showToast("请选择蜜月元素");
          return;
        } 
        submitOrder();
        return;
      case R.id.btn_dest:
        if (this.destPicker != null)
          this.destPicker.show(); 
        return;
      case R.id.btn_back:
        finish();
        return;
    } 
  }
  
  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_honeymoon_custom_made);
    StatusBarUtil.setTransparent(getWindow());
    int i = StatusBarUtil.getStatusBarHeight(this);
    // The view's height is set to the status bar height.
    this.status_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i));
    this.viewModel = ViewModelProviders.of(this).get(HoneyMoonViewModel.class);
    initTimePicker();
    // Six fixed feature tags, shown as two rows in the three-column grid.
    ArrayList<MenuItemEntity> arrayList = new ArrayList();
    arrayList.add(new MenuItemEntity("蜜月新房", "", ""));
    arrayList.add(new MenuItemEntity("旅行婚拍", "", ""));
    arrayList.add(new MenuItemEntity("烛光晚餐", "", ""));
    arrayList.add(new MenuItemEntity("婚纱租买", "", ""));
    arrayList.add(new MenuItemEntity("海外婚礼", "", ""));
    arrayList.add(new MenuItemEntity("品牌婚购", "", ""));
    this.tagAdapter = new MenuItemAdapter(this, arrayList, false);
    this.tagRv.setLayoutManager(new GridLayoutManager(this, 3));
    this.tagRv.setAdapter(this.tagAdapter);
    this.viewModel.getDestinations().observe(this, new Observer<List<String>>() {
          @Override
          public void onChanged(List<String> param1List) {
            // Builds the picker from the first non-null list only; later lists do not replace its
            // options.
            if (param1List != null && HoneyMoonCustomMadeActivity.this.destPicker == null)
              HoneyMoonCustomMadeActivity.this.showDestPicker(param1List); 
          }
        });
  }
  
  /**
   * Used in the request chain's map step; it returns the body as received.
   */
  private static String passThrough(String response) throws Exception {
    return response;
  }
  
  @Override
  public String getPageName() {
    return "蜜月游定制页面";
  }
}
