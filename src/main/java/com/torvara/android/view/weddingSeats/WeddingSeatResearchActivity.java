/*
 * Searches wedding guests by name and lists the matching tables. A tap on the search icon sends
 * the typed name to SeatingApi.fetchSeatListByCustom; the handler copies the matches from the
 * shared WeddingSeatsCacheBean into the public seatList, which the inner adapter reads on every
 * call. Tapping a row opens EditSingleWeddingSeatActivity for that table, tagged with this page as
 * its origin.
 */
package com.torvara.android.view.weddingSeats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;
import com.torvara.android.widget.DxlClearEditText;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.SeatingApi;

public class WeddingSeatResearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Each instance adds itself in initView and removes itself in onDestroy, so the list holds the
	 * search screens still alive.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	private DxlClearEditText searchEdit;
	private ListView resultList;
	private SeatSearchAdapter adapter;
	private DxlLoadingLayout loadingLayout;
	private WeddingSeatsCacheBean seatCache;
	/**
	 * Backing data for SeatSearchAdapter; null means no rows, because getCount returns 0 in that
	 * case.
	 */
	public List<WeddingSeatModel> seatList;

	private void searchSeats(String name)
	{
		SeatingApi seatingApi = new SeatingApi(new ApiRequest2.RequestConfig()
		.setCallback(new ProgressDialogHelper(this, "搜索中")).build());
		
		seatingApi.fetchSeatListByCustom(new BusinessHandler(this) {
			
			@Override
			public void onSuccess(Object obj) {
				seatList = seatCache.getResearchSeatList();
				loadingLayout.loadSuccess();
				// A null list shows the no-match message in the loading layout instead of results.
				if(seatList != null){
					adapter.notifyDataSetChanged();
				} else {
					loadingLayout.showNoDataView2("抱歉，没有查询到该姓名的宾客");
				}
			}
			
			@Override
			public void onFailure(RequestError error) {
				// Clearing the list before notifying empties any rows left from an earlier search,
				// so the failure message does not appear beside stale results.
				seatList = null;
				adapter.notifyDataSetChanged();
				loadingLayout.showNoDataView2("搜索失败，请稍后重试");
			}
		}, name);
	}
	
	private void initList() {
		loadingLayout.loadSuccess();
		// The adapter is attached before any search; with seatList still null, the list starts
		// with zero rows.
		adapter = new SeatSearchAdapter();
		resultList.setAdapter(adapter);
	}

	private void findView() {
		ImageView btn = (ImageView) findViewById(R.id.researchSeatBtn);
		searchEdit = (DxlClearEditText) findViewById(R.id.researchSeatEdit);
		resultList = (ListView) findViewById(R.id.researchSeatListView);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.researchSeatLoadingLayout);

		resultList.setOnItemClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.research_wedding_seat_layout);

		seatCache = (WeddingSeatsCacheBean) ViewCacheManager
				.getCacheFromTag("53");

		activityList.add(this);

		findView();
		initList();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.researchSeatBtn:
			// Whitespace-only input sends nothing; otherwise the text goes out exactly as typed,
			// surrounding spaces included.
			if(!TextUtils.isEmpty(searchEdit.getText().toString().trim()) ){
				searchSeats(searchEdit.getText().toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityList.remove(this);
		// Clears the cached search results when this screen is destroyed.
		seatCache.clean("clean_search_customer");
	}

	private class SeatSearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (seatList != null) {
				return seatList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is offered, and its
			// TextViews are kept in a ViewHolder tag so reuse skips findViewById.
			if(converView == null){
				converView = getLayoutInflater().inflate(R.layout.wedding_seat_research_list_item, null);
				holder = new ViewHolder();
				holder.deskNameView = (TextView) converView.findViewById(R.id.research_seat_deskName);
				holder.peopleView   = (TextView) converView.findViewById(R.id.research_seat_people);
				converView.setTag(holder);
			}else {
				holder = (ViewHolder) converView.getTag();
			}
			holder.deskNameView.setText(seatList.get(position).getDesk_name());
			String peoples = seatList.get(position).getCustoms();
			// The guest text is parsed as HTML, so any markup in it is rendered rather than shown
			// literally.
			holder.peopleView.setText(Html.fromHtml(peoples));
			return converView;
		}
		
		class ViewHolder {
			TextView deskNameView;
			TextView peopleView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(WeddingSeatResearchActivity.this,EditSingleWeddingSeatActivity.class);
		// The position indexes seatList directly, matching the row order getView used; the
		// page_from extra tells the editor that this screen opened it.
		intent.putExtra("seatInfoKey", seatList.get(position));
		intent.putExtra("page_from", "WeddingSeatResearchActivity");
		jumpActivity(intent);
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "宾客查询";
	}
}
