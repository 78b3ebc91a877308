/*
 * Holds one booking form while the user logs in, then sends it once login reports a result. It
 * refreshes the activity's userId and logs a tracking name built from the current city and hotel
 * id. It then posts the form with that same tracking name and the app's channel and version. The
 * response goes to an OrderSubmitHandler bound to this callback and its activity.
 */
package com.torvara.android.view.order;

import android.text.TextUtils;

import com.torvara.android.apihepler.HotelApiHelper;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.AppInfo;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.ProgressDialogHelper;
import unnamed.SubmitListener;
import unnamed.SubmitSuccessFragment;
import unnamed.TrackNameHelper;

class OrderSubmitCallback implements LoginCallback {
  final BaseOrderActivity activity;
  final SubmitListener listener;
  final SubmitSuccessFragment fragment;
    final String hotelAddress;
    final String mobile;
    final String wechat;
    final String number;
    final String squaremeter;
    final String weddingDate;
    final String scheduleWork;
    final String other;
    final String tips;
    final int hotelId;


    OrderSubmitCallback(BaseOrderActivity activity,int hotelId,String tips, SubmitListener listener, SubmitSuccessFragment fragment, String hotelAddress, String mobile, String wechat, String number, String squaremeter, String weddingDate, String scheduleWork, String other) {
        this.activity = activity;
        this.tips = tips;
        this.hotelId = hotelId;
      this.listener = listener;
      this.fragment = fragment;
        this.hotelAddress = hotelAddress;
        this.mobile = mobile;
        this.wechat = wechat;
        this.number = number;
        this.squaremeter = squaremeter;
        this.weddingDate = weddingDate;
        this.scheduleWork = scheduleWork;
        this.other = other;
  }

  @Override
  public void onLoginResult(boolean success) {
    // Read again here, since the login that just finished may have changed the account.
    this.activity.userId = LoginHelper.getDecodedAccount();
    String cityShortName = AppEnvironment.getCurrentCity().getShortName();
    Logger5.log(TrackNameHelper.buildTrackName(cityShortName, this.hotelId));

    // An empty tips string gives a plain request; otherwise a ProgressDialogHelper shows tips on
    // the activity while the request runs.
    HotelApiHelper apiHelper = TextUtils.isEmpty(tips) ? (new HotelApiHelper())
            : new HotelApiHelper((new ApiRequest2.RequestConfig())
            .setCallback(new ProgressDialogHelper(this.activity, tips)).build());
    // The handler reads the listener, fragment and activity back from this object.
    OrderSubmitHandler handler = new OrderSubmitHandler(this, this.activity);

    apiHelper.submitHotelOrder(handler, activity.userId, cityShortName, "", this.hotelAddress, this.mobile, this.wechat,
            this.number, this.squaremeter, this.weddingDate, this.scheduleWork,
            TrackNameHelper.buildTrackName(cityShortName, this.hotelId),
            AppInfo.getChannel(), AppInfo.getVersionName(), this.other);
  }

  @Override
  public void onLoginCancel() {}
}
