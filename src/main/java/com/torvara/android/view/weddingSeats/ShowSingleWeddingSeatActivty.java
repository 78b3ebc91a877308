/*
 * Shows one banquet table, with its name, guest count and guest list, and moves to a neighbouring
 * table by adding or subtracting one from the numeric desk id and reloading. Each load goes
 * through SeatingApi.fetchSeatListByDesk, and the success handler reads the table from the shared
 * WeddingSeatsCacheBean under tag "53" rather than from the result object. The previous and next
 * buttons are greyed out and disabled at the first and last tables. Tapping the guest list opens
 * the editor for the cached table, and the title bar's first right button shares its mobile page.
 */
package com.torvara.android.view.weddingSeats;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.SeatingApi;
import unnamed.WeddingSeatShare;

public class ShowSingleWeddingSeatActivty extends BaseActivity implements View.OnClickListener{
	/**
	 * Every instance adds itself in initView and removes itself in onDestroy.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	
	private WeddingSeatsCacheBean seatCache;
	private String deskId;
	/**
	 * Desk id of the last successful load; deskId can run ahead of it while a request is pending.
	 * It stays null until the first load succeeds.
	 */
	private String shownDeskId;
	private TextView deskNumView;
	private TextView peopleView;
	private Button preButton;
	private Button nextButton;
	
	
	private void setButtonColor(Button btn,int color){
		// Requires the button background to be a GradientDrawable; any other background type makes
		// this cast throw.
		GradientDrawable goodDrawable = (GradientDrawable) btn.getBackground();   
		goodDrawable.setColor(color);
	}
	
	private void loadSeatInfo() {
		// Captured when the request is made, so a success records the id that was actually
		// requested even if deskId has changed since.
		final String requestedDeskId = deskId;
		SeatingApi seatingApi = new SeatingApi(new ApiRequest2.RequestConfig()
		.setCallback(new ProgressDialogHelper(this, "加载中")).build());
		seatingApi.fetchSeatListByDesk(new BusinessHandler(this) {
			
			@Override
			public void onSuccess(Object obj) {
				shownDeskId = requestedDeskId;
				WeddingSeatModel seatinfo = seatCache.getSingleSeatInfo();
				if(seatinfo != null){
					deskNumView.setText(seatinfo.getDesk_name() + "(" + seatinfo.getCustoms_num() + "人" + ")");
					peopleView.setText(seatinfo.getCustoms());
					// Desk ids are compared as strings: "1" marks the first table, and equality
					// with getTotal_desks marks the last, so desk "8" of total "8" disables next.
					if("1".equals(seatinfo.getDesk_id())){
						setButtonColor(preButton,Color.parseColor("#D2D2D2"));
						preButton.setEnabled(false);
					}else{
						setButtonColor(preButton,Color.parseColor("#ff608e"));
						preButton.setEnabled(true);
					}
					
					if(seatinfo.getDesk_id().equals(seatinfo.getTotal_desks())){
						setButtonColor(nextButton,Color.parseColor("#D2D2D2"));
						nextButton.setEnabled(false);
					}else{
						setButtonColor(nextButton,Color.parseColor("#ff608e"));
						nextButton.setEnabled(true);
					}
				}
			}
			
			@Override
			public void onFailure(RequestError error) {
				showToast(getString(R.string.network_no_connect_text));
				// Rolls deskId back so the next step starts from the table on screen: shown "3", a
				// tap on next makes it "4", and a failure restores "3". If no load has succeeded
				// yet, deskId keeps the failed value.
				if(shownDeskId != null){
					deskId = shownDeskId;
				}
			}
		}, deskId);
	}
	
	private void findView() {
		DxlTitleView titleView = (DxlTitleView) findViewById(R.id.showSingleSeatTitleView);
		deskNumView = (TextView) findViewById(R.id.showSingleSeatNum);
		peopleView  = (TextView) findViewById(R.id.showSingleSeatPeople);
		preButton   = (Button) findViewById(R.id.showSingleSeatPre);
		nextButton  = (Button) findViewById(R.id.showSingleSeatNext);
		peopleView.setOnClickListener(this);
		preButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
			
			@Override
			public void onRightButton2Click() {
				
			}
			
			@Override
			public void onRightButton1Click() {
				WeddingSeatModel info = seatCache.getSingleSeatInfo();
				if(info != null){
					WeddingSeatShare.share(ShowSingleWeddingSeatActivty.this, info.getGroom_name()
							, info.getBride_name(), info.getWap_desk_url() + "?utm_source=SNS&utm_medium=share");
				}
			}
			
			@Override
			public boolean handleBack() {
				return false;
			}
		});
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.show_single_wedding_seat);
        
		activityList.add(this);
		seatCache = (WeddingSeatsCacheBean) ViewCacheManager
				.getCacheFromTag("53");
	        
		deskId = this.getIntent().getStringExtra("desk_id_key");
	        
		findView();
		loadSeatInfo();
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		return "显示单个座位信息";
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.showSingleSeatNext:
			int localDeskId = Integer.parseInt(deskId);
			// Pre-increments the parsed id, so "5" becomes "6", then reloads; the previous branch
			// does the same with a decrement.
			deskId = "" + ++localDeskId;
			loadSeatInfo();
			break;
			
		case R.id.showSingleSeatPre:
			localDeskId = Integer.parseInt(deskId);
			deskId = "" + --localDeskId;
			loadSeatInfo();
			break;
			
		case R.id.showSingleSeatPeople:
			WeddingSeatModel info = seatCache.getSingleSeatInfo();
			if(info != null){
				Intent intent = new Intent(ShowSingleWeddingSeatActivty.this,EditSingleWeddingSeatActivity.class);
				intent.putExtra("seatInfoKey", info);
				jumpActivity(intent);
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		activityList.remove(this);
		// Clears the cached single-table data when this screen is destroyed.
		seatCache.clean("clean_singleinfo");
	}
}
