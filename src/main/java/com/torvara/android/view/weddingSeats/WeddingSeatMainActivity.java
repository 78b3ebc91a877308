/*
 * Decides what the wedding seating screen shows. It fetches the seat list with
 * SeatingApi.fetchSeatListByType and then reads the result from the shared WeddingSeatsCacheBean.
 * When a seat list exists, a WeddingSeatListFragment is filled with it; otherwise the
 * SetWeddingSeatFragment form appears, and after that form saves, onSaveSuccess swaps in a list
 * fragment.
 */
package com.torvara.android.view.weddingSeats;

import android.os.Bundle;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.weddingSeat.WeddingSeatInfoModel;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2;
import unnamed.FilterFragmentHelper;
import unnamed.RequestError;
import unnamed.SeatingApi;
import unnamed.WeddingSeatListFragment;

public class WeddingSeatMainActivity extends BaseActivity implements SetWeddingSeatFragment.OnSaveSeatListener {
	private WeddingSeatsCacheBean seatCache;
	private DxlLoadingLayout loadingLayout;
	
	private void loadSeats()
	{
		SeatingApi seatingApi = new SeatingApi(new ApiRequest2.RequestConfig()
		.addLoadingLayouts(loadingLayout).build());
		// Progress is shown by the loading layout rather than a dialog; on failure the layout
		// switches to its error view and a no-connection toast appears.
		seatingApi.fetchSeatListByType(new BusinessHandler(this) {
			
			@Override
			public void onSuccess(Object obj) {
				loadingLayout.loadSuccess();
				WeddingSeatInfoModel seats = seatCache.getSeatsInfo();
				
				// The list needs both the info object and its inner list to be non-null; if either
				// is missing, there are no seats yet and the entry form is shown instead.
				if(seats != null && seats.getSeatsListInfoList() != null)
				{
					WeddingSeatListFragment fragment = (WeddingSeatListFragment)WeddingSeatListFragment.instantiate(WeddingSeatMainActivity.this, WeddingSeatListFragment.class.getName());
					fragment.setSeatsInfo(seats);
					FilterFragmentHelper.replaceFragment(WeddingSeatMainActivity.this, fragment, R.id.weddingSeatMainFragment);
				}else{
					FilterFragmentHelper.replaceFragment(WeddingSeatMainActivity.this, new SetWeddingSeatFragment(), R.id.weddingSeatMainFragment);
				}
			}
			
			@Override
			public void onFailure(RequestError error) {
				loadingLayout.showErrorLoadFail();
				showToast(getString(R.string.network_no_connect_text));
			}
		});
	}
	

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.wedding_seat_main_layout);
		setSwipeBackEnable(false);
		// Must be assigned before loadSeats, whose success handler reads it.
		seatCache = (WeddingSeatsCacheBean) ViewCacheManager
				.getCacheFromTag("53");
        
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.weddingSeatLoadingLayout);
		loadingLayout.loadSuccess();
		loadSeats();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "座位表主类";
	}

	@Override
	public void onSaveSuccess() {
		// Unlike in loadSeats, this fragment is not given seats info through setSeatsInfo.
		WeddingSeatListFragment fragment = (WeddingSeatListFragment)WeddingSeatListFragment.instantiate(WeddingSeatMainActivity.this, WeddingSeatListFragment.class.getName());
		FilterFragmentHelper.replaceFragment(this, fragment, R.id.weddingSeatMainFragment);
	}

}
