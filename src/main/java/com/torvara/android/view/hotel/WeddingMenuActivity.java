/*
 * Shows a hotel's wedding-banquet menu screen with three actions: opening a schedule calendar,
 * booking a venue after login, and toggling the hotel as a favorite. The constructor builds the
 * one click listener that initView later attaches to the order buttons, and the listener picks its
 * action from the clicked view's id. The favorite branch asks for login, then calls addFavorite or
 * removeFavorite according to the favorited flag. Each of those sends a request through
 * HotelApiHelper and reads the outcome from favCache; on success it updates favorited, the
 * title-bar icon, hotelDetailCache's favorite flag and the favorite count kept in the user-info
 * cache under tag "51". The inner MyLayout turns a Menu into either one full-width column or rows
 * of two half-width columns.
 */
package com.torvara.android.view.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.HotelFavCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Menu;
import com.torvara.android.model.hotel.MenuItem;
import com.torvara.android.model.hotel.MenuItem1;
import com.torvara.android.model.hotel.MenuItem2;
import com.torvara.android.model.hotel.MenuItem3;
import com.torvara.android.model.hotel.MenuItemModel3;
import com.torvara.android.model.hotel.Model;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.NumberUtils;
import unnamed.RequestError;
import unnamed.ResultCode;
import unnamed.ViewClickListener;

/**
 * 婚宴菜单页
 */
public class WeddingMenuActivity extends BaseOrderActivity implements View.OnTouchListener{
	
	/**
	 * Hotel id sent with both favorite requests and used as the itemId parameter of the favorite
	 * analytics event.
	 */
	private String hotelId;
	private DxlTitleView titleView;
	private HotelDetailCacheBean hotelDetailCache;
	private HotelFavCacheBean favCache;
	
	/**
	 * Local record of whether the hotel is favorited. It starts false and changes only in the
	 * success handlers of addFavorite and removeFavorite, and it decides which of the two the
	 * favorite click calls.
	 */
	private boolean favorited = false;

	/**
	 * Created in the constructor, so it already exists by the time initView attaches it to the
	 * buttons.
	 */
	private ViewClickListener clickListener;

	@Override
	public Object initAnalyticsScreenName() {
		return "酒店详情_婚宴菜单";
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.view_wedding_menu);
		
		titleView = findViewById(R.id.titleView);
		LinearLayout lv_wedding_menu = findViewById(R.id.lv_wedding_menu);
		// Both right-hand title buttons start hidden on this screen.
		titleView.showRight2Button(false);

		titleView.showRightButton(false);
		// Both order buttons share one listener, which tells them apart by view id.
		findViewById(R.id.order_dangqi).setOnClickListener(clickListener);
		findViewById(R.id.order_yuyue).setOnClickListener(clickListener);
	}
	
	/**
	 * Builds the view for one Menu. When there are several menus, i picks which pair of entries
	 * forms this row. The constructor calls init at once, so the child views exist as soon as
	 * construction returns.
	 */
	class MyLayout extends LinearLayout {
		
		public MyLayout (Context context, Menu menuList, int i) {
			super(context);
			
			init(menuList, i);
		}
		
		public void init(Menu menuList, int i) {
			// 10dp converted to pixels; every padding and margin below is a multiple or half of
			// it. For example, at density 3 this is 30px, which gives series titles 60px of side
			// padding and 15px top and bottom.
			int ll_padding = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 10);					// 自定义padding
			
			// Outer vertical wrapper and the only child added to this view; everything else goes
			// inside manyMenuLayout.
			LinearLayout layout = new LinearLayout(WeddingMenuActivity.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout manyMenuLayout = new LinearLayout(WeddingMenuActivity.this); 
			manyMenuLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			manyMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			//最后一项是 “附加信息” 时不计入菜单数
			int maxContent = menuList.getContent().size();
			// This guard keeps get(maxContent-1) off an empty list. With no entries maxContent
			// stays 0, neither branch below runs, and the layout stays empty.
			if (maxContent > 0) {
				if ("附加信息".equals(menuList.getContent().get(maxContent-1).getSeries())) {
					maxContent = maxContent-1;
				}
			}	
			
			// ---------  单 个 菜 单 布 局  ---------
			if (maxContent == 1) {
				// Single-menu case: one column as wide as the screen, built from entry 0.
				LinearLayout menuLayout = new LinearLayout(WeddingMenuActivity.this);
				
				LinearLayout manyMenuTerm = new LinearLayout(WeddingMenuActivity.this);
				manyMenuTerm.setLayoutParams(new LayoutParams(DeviceUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT));
				manyMenuTerm.setOrientation(LinearLayout.VERTICAL);
				manyMenuTerm.setGravity(Gravity.CENTER_HORIZONTAL);
				manyMenuTerm.setPadding(0, 0, 0, ll_padding*2);
				
				TextView tv_menu_series = new TextView(WeddingMenuActivity.this);
				tv_menu_series.setPadding(ll_padding*2, ll_padding/2, ll_padding*2, ll_padding/2);
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvParams.setMargins(0, ll_padding, 0, 0);			// 菜 单 名 上下空白距离
				tv_menu_series.setTextSize(18);
				tv_menu_series.setTextColor(Color.rgb(255, 96, 142));
				tv_menu_series.setBackgroundResource(R.drawable.shape_wedding_menu_series);
				tv_menu_series.setGravity(Gravity.CENTER_HORIZONTAL);
				
				// Every dish line gets a fixed 160dp width; with setMaxEms(10), longer names wrap
				// inside it.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(), 160), LayoutParams.WRAP_CONTENT);
				
				// The type string decides how entries are read: 0 as plain strings (MenuItem1), 1
				// as groups of items (MenuItem2), 2 as Chinese content lists (MenuItem3).
				// Integer.valueOf throws NumberFormatException for a non-numeric type. A number
				// outside 0–2 matches no case, so the column is added with no title or dishes.
				// Each cast needs the entry's class to match the type.
				int typeInt = Integer.valueOf(menuList.getType());
				switch (typeInt) {
				case 0:
					MenuItem1 menuItem1 = (MenuItem1) menuList.getContent().get(0);
					ArrayList<String> item1List = menuItem1.getItem();
					tv_menu_series.setText(menuItem1.getSeries());
					manyMenuTerm.addView(tv_menu_series, tvParams);
					
					for (int m = 0; m < item1List.size(); m++) {
						TextView tv_item = new TextView(WeddingMenuActivity.this);
						tv_item.setMaxEms(10);
						tv_item.setText(item1List.get(m));
						tv_item.setPadding(0, ll_padding, 0, 0);
						// Plain-string dishes use 16sp, while the grouped types below use 14sp.
						tv_item.setTextSize(16);
						tv_item.setTextColor(Color.rgb(102, 102, 102));
						tv_item.setGravity(Gravity.CENTER_HORIZONTAL);
						manyMenuTerm.addView(tv_item, lp);
					}
					
					break;
				case 1:
					MenuItem2 menuItem2 = (MenuItem2) menuList.getContent().get(0);
					ArrayList<Model> item2List = menuItem2.getItem();
					tv_menu_series.setText(menuItem2.getSeries());
					manyMenuTerm.addView(tv_menu_series, tvParams);

					for (int m = 0; m < item2List.size(); m++) {
						// The nested loops flatten the groups into one run of lines with no break
						// between groups. For example, two Models holding 3 and 2 items give 5
						// consecutive lines.
						for (int p = 0; p < item2List.get(m).getItem().size(); p++) {
							TextView tv_item = new TextView(WeddingMenuActivity.this);
							tv_item.setMaxEms(10);
							// The cast needs each stored item to be a CharSequence at runtime;
							// anything else throws ClassCastException.
							tv_item.setText((CharSequence) item2List.get(m).getItem().get(p));
							tv_item.setTextSize(14);
							tv_item.setTextColor(Color.rgb(102, 102, 102));
							tv_item.setPadding(0, ll_padding, 0, 0);
							tv_item.setGravity(Gravity.CENTER_HORIZONTAL);
							manyMenuTerm.addView(tv_item, lp);
						}
					}
					
					break;
				case 2:
					MenuItem3 menuItem3 = (MenuItem3) menuList.getContent().get(0);
					ArrayList<MenuItemModel3> item3List = menuItem3.getItems();
					tv_menu_series.setText(menuItem3.getSeries());
					manyMenuTerm.addView(tv_menu_series, tvParams);
					
					for (int m = 0; m < item3List.size(); m++) {
						// Only the Chinese content list of each model is shown.
						ArrayList<String> contentList = item3List.get(m).getContent_zh();
						for (int p = 0; p < contentList.size(); p++) {
							TextView tv_content = new TextView(WeddingMenuActivity.this);  
							tv_content.setMaxEms(10);
							tv_content.setText(contentList.get(p));
							tv_content.setTextSize(14);
							tv_content.setPadding(0, ll_padding, 0, 0); 
							tv_content.setTextColor(Color.rgb(102, 102, 102));
							tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
							manyMenuTerm.addView(tv_content, lp);
						}
					}
					
					break;
				}

				menuLayout.addView(manyMenuTerm);
				manyMenuLayout.addView(menuLayout);		// 单 个 菜 单 布 局 添 加 到 多菜单 布 局
				
			// ---------  多 个 菜 单 布 局  ---------
			} else if (maxContent > 1) {
				// Multi-menu case: this call builds row i, filling its left slot from entry 2i and
				// its right slot from entry 2i+1.
				LinearLayout.LayoutParams leftParams = null;
				LinearLayout.LayoutParams lp = null;
				LinearLayout divLayout = null;
				lp = new LinearLayout.LayoutParams(DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(), 160), LayoutParams.WRAP_CONTENT);
				
				// For example, i = 1 gives k = 2 and 3, so entries 2 and 3 share one row.
				int num = i*2;
				for (int k=num; k <= num + 1; k++) {
					// An even k starts a new horizontal row, and the odd k that follows adds to
					// that same row, so the two passes must run in this order.
					if (k%2==0) {
						divLayout = new LinearLayout(WeddingMenuActivity.this);
						divLayout.setOrientation(LinearLayout.HORIZONTAL);
					}
					
					// maxContent leaves out a trailing extra-info entry. With more than one
					// menu each column is half the screen, e.g. 1080px gives 540px.
					int width = maxContent > 1 ? DeviceUtils.getScreenWidth()/2 : DeviceUtils.getScreenWidth();
					// Before the right column, a 1px vertical divider (80px top margin, 40px
					// bottom) goes into the row, and the column gives up that pixel. On a 1080px
					// screen, 540 becomes 1 + 539.
					if (k % 2 == 1) {
						leftParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
						leftParams.setMargins(0, 80, 0, 40);
						LinearLayout leftLl = new LinearLayout(WeddingMenuActivity.this);
						leftLl.setGravity(Gravity.CENTER);
						leftLl.setBackgroundResource(R.drawable.shape_color);
						
						divLayout.addView(leftLl,leftParams);
						width--;
					}
					
					//------  菜  系  ------
					LinearLayout manyMenuTerm = new LinearLayout(WeddingMenuActivity.this);
					manyMenuTerm.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
					manyMenuTerm.setOrientation(LinearLayout.VERTICAL);
					manyMenuTerm.setGravity(Gravity.CENTER_HORIZONTAL);
					manyMenuTerm.setPadding(0, 0, 0, ll_padding*2);
					
					TextView tv_menu_series = new TextView(WeddingMenuActivity.this);
					tv_menu_series.setPadding(ll_padding*2, ll_padding/2, ll_padding*2, ll_padding/2);
					LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvParams.setMargins(0, ll_padding, 0, 0);			// 菜 单 名 上下空白距离
					tv_menu_series.setTextSize(18);
					tv_menu_series.setTextColor(Color.rgb(255, 96, 142));
					tv_menu_series.setBackgroundResource(R.drawable.shape_wedding_menu_series);
					tv_menu_series.setGravity(Gravity.CENTER_HORIZONTAL);
					
					//------  菜  名  字  ------
					if (k == maxContent) {		// 空 菜 单 布 局
						// When the entry count is odd, the last row's right slot has index
						// maxContent, so an empty column fills it and the row is attached here.
						// For example, 3 menus and i = 1 give entry 2 on the left and a blank
						// column on the right.
						divLayout.addView(manyMenuTerm);
						manyMenuLayout.addView(divLayout);
					} else {
						int typeInt = Integer.valueOf(menuList.getType());
						switch (typeInt) {
						case 0:
							// Here k is below maxContent, so get(k) reads a real menu entry; the
							// cases mirror the single-menu switch but index by k.
							MenuItem1 menuItem = (MenuItem1) menuList.getContent().get(k);
							ArrayList<String> item1List = menuItem.getItem();
							tv_menu_series.setText(menuItem.getSeries());
							manyMenuTerm.addView(tv_menu_series, tvParams);

							for (int m = 0; m < item1List.size(); m++) {
								TextView tv_item = new TextView(WeddingMenuActivity.this);
								tv_item.setMaxEms(10);
								tv_item.setText(item1List.get(m));
								tv_item.setTextSize(16);
								tv_item.setPadding(0, ll_padding, 0, 0);
								tv_item.setTextColor(Color.rgb(102, 102, 102));
								tv_item.setGravity(Gravity.CENTER_HORIZONTAL);
								manyMenuTerm.addView(tv_item, lp);
							}
							break;
						case 1:
							MenuItem2 menuItem2 = (MenuItem2) menuList.getContent().get(k);
							ArrayList<Model> item2List = menuItem2.getItem();
							tv_menu_series.setText(menuItem2.getSeries());
							manyMenuTerm.addView(tv_menu_series, tvParams);

							for (int m = 0; m < item2List.size(); m++) {
								for (int p = 0; p < item2List.get(m).getItem().size(); p++) {
									TextView tv_item = new TextView(WeddingMenuActivity.this);
									tv_item.setMaxEms(10);
									tv_item.setText((CharSequence) item2List.get(m).getItem().get(p));
									tv_item.setTextSize(14);
									tv_item.setPadding(0, ll_padding, 0, 0);
									tv_item.setTextColor(Color.rgb(102, 102, 102));
									tv_item.setGravity(Gravity.CENTER_HORIZONTAL);
									manyMenuTerm.addView(tv_item, lp);
								}
							}
							break;
						case 2:
							MenuItem3 menuItem3 = (MenuItem3) menuList.getContent().get(k);
							ArrayList<MenuItemModel3> item3List = menuItem3.getItems();
							tv_menu_series.setText(menuItem3.getSeries());
							manyMenuTerm.addView(tv_menu_series, tvParams);

							for (int m = 0; m < item3List.size(); m++) {
								ArrayList<String> contentList = item3List.get(m).getContent_zh();
								for (int p = 0; p < contentList.size(); p++) {
									TextView tv_content = new TextView(WeddingMenuActivity.this);
									tv_content.setMaxEms(10);
									tv_content.setText(contentList.get(p));
									tv_content.setTextSize(14);
									tv_content.setPadding(0, ll_padding, 0, 0);
									tv_content.setTextColor(Color.rgb(102, 102, 102));
									tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
									manyMenuTerm.addView(tv_content, lp);
								}
							}
							break;
						}
						divLayout.addView(manyMenuTerm);		// 单 个 菜 单 布 局 添 加 到 多菜单 布 局
						
						// A row is attached to manyMenuLayout only after its right column is in
						// place. A spacer as wide as that column is appended after it first.
						if (k%2 == 1) {
							LinearLayout lightLeftLl = new LinearLayout(WeddingMenuActivity.this);
							lightLeftLl.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
							divLayout.addView(lightLeftLl);
							manyMenuLayout.addView(divLayout);
						}
					}
				}
			}

			layout.addView(manyMenuLayout);		// 添加多个菜单布局
			this.addView(layout);
		}
	}
	
	/**
	 * 点击事件处理：档期、预约、收藏
	 */
	public WeddingMenuActivity() {
		// Built in the constructor, which runs before any lifecycle callback, so initView can
		// attach it.
		clickListener = new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				int id = v.getId();
				if (id == R.id.order_dangqi) {
					// Schedule needs no login. Booking and favorite go through
					// LoginHelper.requireLogin and act only in onLoginSuccess; cancelling the
					// login does nothing.
					openCalendar();
				}else if (id == R.id.order_yuyue) {
					LoginHelper.requireLogin(WeddingMenuActivity.this, new LoginCallback() {
						@Override
						public void onLoginSuccess(boolean isRefreshSuccess) {
							// Logs the reserve event, then opens AppointmentActivity.
							Analytics.sendEvent(WeddingMenuActivity.this, "酒店详情", "HotelDetail_Menu_Reserve", "预约场地");
							jumpActivity(AppointmentActivity.class);
						}

						@Override
						public void onCancel() {

						}
					});
				}else if (id == R.id.iv_right01_view) {

					Map<String, String> map = new HashMap<String, String>();
					map.put("itemId", hotelId);
					// This event is sent before the login check, so it is logged even when the
					// login is cancelled.
					Analytics.onEventWithParams(WeddingMenuActivity.this, "酒店详情", "HotelDetail_Menu_Favorite", "详情页_菜单_收藏", map);
					LoginHelper.requireLogin(WeddingMenuActivity.this, new LoginCallback() {
						@Override
						public void onLoginSuccess(boolean isRefreshSuccess) {
							// The current flag picks the request: false adds the favorite, true
							// removes it.
							if(!favorited){
								Analytics.sendEvent(WeddingMenuActivity.this,"酒店详情", "HotelDetail_Collect", "收藏");
								addFavorite();
							}else {
								Analytics.sendEvent(WeddingMenuActivity.this,"酒店详情", "HotelDetail_CanCollect", "取消收藏");
								removeFavorite();
							}
						}

						@Override
						public void onCancel() {

						}
					});


					
				}
			}
		};
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so it goes on to the view's normal
		// handling.
		return false;
	}
	
	private void addFavorite() {
		// An exception while issuing the request is printed and reported as a failed add.
		try {
			showProgress("正在收藏...");
			HotelApiHelper apiHelper = new HotelApiHelper();
			apiHelper.addFavorite(new BusinessHandler(this) {

				@Override
				public void onSuccess(Object data) {
					dismissProgress();
					// The outcome is read from favCache's result model, not from the data
					// argument.
					HotelFavCacheBean.OperateFavHotelResultModel result = favCache
							.getOpeFavHotelResultModel();
					// On add_success, the code sets the flag and icon, clears the removed-hotel
					// id, marks the detail cache "1" and raises the stored count by one, e.g. "4"
					// becomes "5".
					if (result.getCode().equals(ResultCode.add_success.getCode())) {
						showToast("收藏成功");
						favorited = true;
						updateFavIcon(favorited);
						favCache.setRemovedHotelId("");//更新从删除列表中移除
						hotelDetailCache.setbFavorite("1");
						//更新数量
						UserInfoCacheBean cacheFromTag = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
						String favoriteCount = cacheFromTag.getFavoriteCount();
						cacheFromTag.setFavoriteCount(String.valueOf(NumberUtils.parseInt(favoriteCount) + 1));
					} else {
						Logger5.debug("----" + result.getMessage());
						showToast(result.getMessage());
						// Code "-2" still shows the server message, but it also marks the hotel as
						// favorited locally, leaving the count unchanged.
						if ("-2".equals(result.getCode())) {
							favorited = true;
							hotelDetailCache.setbFavorite("1");
							updateFavIcon(favorited);
						}
					}
				}

				@Override
				public void onFailure(RequestError error) {
					// In addFavorite, progress is dismissed on all three paths: success, failure
					// and exception.
					dismissProgress();
					showToast("收藏失败");
				}
			}, hotelId, hotelDetailCache.getHotelName());
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgress();
			showToast("收藏失败");
		}
	}
	
	/**
	 * Mirror of addFavorite for the delete request, keyed only by hotelId.
	 */
	private void removeFavorite() {
		try {
			showProgress("正在取消收藏...");
			HotelApiHelper apiHelper = new HotelApiHelper();
			apiHelper.removeFavorite(new BusinessHandler(this) {

				@Override
				public void onSuccess(Object data) {
					dismissProgress();
					HotelFavCacheBean.OperateFavHotelResultModel result = favCache
							.getOpeFavHotelResultModel();
					// On delete_success, the code clears the flag, records hotelId as removed,
					// marks the detail cache "0" and lowers the count by one, e.g. "5" becomes
					// "4". Any other code only shows the server message and leaves local state as
					// it was.
					if (result.getCode().equals(ResultCode.delete_success.getCode())) {
						showToast("取消收藏成功");
						favorited = false;
						updateFavIcon(favorited);
						favCache.setRemovedHotelId(hotelId);//更新删除列表
						hotelDetailCache.setbFavorite("0");
						//更新数量
						UserInfoCacheBean cacheFromTag = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
						String favoriteCount = cacheFromTag.getFavoriteCount();
						cacheFromTag.setFavoriteCount(String.valueOf(NumberUtils.parseInt(favoriteCount) - 1));
					} else {
						showToast(result.getMessage());
					}
				}

				@Override
				public void onFailure(RequestError error) {
					dismissProgress();
					showToast("取消收藏失败");
				}
			}, hotelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateFavIcon(boolean favorited) {
		// Shows the "down" icon when favorited and the "up" icon otherwise.
		titleView.setRightBtnIcon(favorited? R.drawable.icon_wedding_fav_down:R.drawable.icon_wedding_fav_up);
	}
	
	/**
	 * 打开日历
	 */
	private void openCalendar() {
		Intent intent = new Intent(WeddingMenuActivity.this, LuckyDaysActivity.class);
		// These extras set up LuckyDaysActivity: is_jump_Luckyday is false, and the title is "档期".
		intent.putExtra("is_jump_Luckyday", false);
		intent.putExtra("CalendarMonthActivity_title", "档期");
		jumpActivity(intent);
	}
}
