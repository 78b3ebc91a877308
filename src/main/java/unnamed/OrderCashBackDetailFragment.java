/*
 * Shows a paged history of cash-back entries: a total line plus a list whose rows use one of two
 * layouts by direction. createContentView binds the views and listeners and starts the first load.
 * Pull-to-refresh resets to page 0 and load-more advances the page. Both go through loadData,
 * whose callback replaces or appends to items and then calls renderData. renderData sets the total
 * text, the list's all-loaded state and the adapter, and creates the adapter and click listener on
 * the first non-empty result. pageIndex and items are shared by all these callbacks.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.OrderCashBackItemModel;
import com.torvara.android.model.profile.order.OrderCashBackModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

public class OrderCashBackDetailFragment extends BaseFragment2 {

	private TextView cashBackTextView;
	private DxlLoadMoreListView listView;
	private DxlTitleView titleView;
	private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout refreshLayout;
	private DxlLoadingLayout loadingLayout;

	/**
	 * Latest response; renderData reads the total text and item count from it.
	 */
	private OrderCashBackModel cashBackModel;
	/**
	 * Zero-based page number, turned into a row offset of pageIndex * 15 in loadData.
	 */
	private int pageIndex;
	/**
	 * Holds the server's total entry count, not a number of pages; renderData compares it to
	 * items.size().
	 */
	private int pageCount;
	/**
	 * Rows shown so far; replaced on page 0 and appended to on later pages.
	 */
	private ArrayList<OrderCashBackItemModel> items;
	private CashBackAdapter adapter;
	/**
	 * Holders for the row currently being bound, reassigned by each getView call; one exists per
	 * layout type.
	 */
	private ItemHolder leftHolder;
	private ItemHolder rightHolder;

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Refresh restarts from the first page, so onSuccess replaces items instead of
			// appending.
			pageIndex = 0;
			loadData();
		}
	};

	private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Incremented before the request; onFailure steps it back if that page fails.
			pageIndex++;
			loadData();
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The event is logged on every tap, including rows that then do nothing.
			Analytics.sendEvent(context, "我的", "My_ReturnCash_TimeLine_Detail", "我的返利_时间轴明细项");
			// Only rows with a trade number lead anywhere; other taps are ignored.
			if (!TextUtils.isEmpty(items.get(position).getTrade_no())) {
				// These static fields hand the row's details to the next screen; reservationType
				// is also the filter that loadData sends with later requests.
				AppointmentOrderFragment.reservationType=items.get(position).getServiceType();
				AppointmentOrderFragment.pendingType=items.get(position).getAppointmentID();
				AppointmentOrderFragment.setCachedType(items.get(position).getTrade_no());
				// pendingFragment must be set before jumpActivity so the container activity shows
				// the pay detail.
				FragmentContainerActivity.pendingFragment = new PayDetailFragment();
				jumpActivity(FragmentContainerActivity.class);
			}
		}
	};

	private void loadData() {
		// The full-screen loading layout is attached only for page 0; later pages pass null so the
		// list stays visible while they load.
		CommonApi api = new CommonApi(new ApiRequest2.RequestConfig().addLoadingLayouts(pageIndex >= 1 ? null : loadingLayout).build());
		api.loadUserRewards(new BusinessHandler(context) {

			@Override
			public void onFailure(RequestError error) {
				// Failure stops the refresh spinner. A failed later page is rolled back and offered
				// again from the list footer; only a failed first page shows the load-error view.
				refreshLayout.setRefreshing(false);
				if (pageIndex > 0) {
					pageIndex--;
					listView.onLoadFail();
				} else {
					loadingLayout.showErrorLoadFail();
				}
			}

			@Override
			public void onSuccess(Object response) {
				refreshLayout.setRefreshing(false);
				// Any other response type is treated as a failed load.
				if (response instanceof OrderCashBackModel) {
					cashBackModel = (OrderCashBackModel) response;
					if (pageIndex >= 1) {
						items.addAll(cashBackModel.getCashBackModels());
					} else {
						// Page 0 replaces the list, which drops the rows loaded before a refresh.
						items = ListUtils.toArrayList(cashBackModel.getCashBackModels());
					}
					renderData();
				} else {
					loadingLayout.showErrorLoadFail();
				}
			}
		}, AppointmentOrderFragment.reservationType, pageIndex * 15 + "");
	}

	/** 渲染数据 */
	private void renderData() {
		if (items != null) {
			// The span colours only the five-character label prefix, not the amount.
			SpannableString cashBackTotal = new SpannableString("喜金总额：" + cashBackModel.getCashBackTotal());
			cashBackTotal.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, "喜金总额：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The span is built before this check, but the text view is only updated when a total
			// is present.
			if (!TextUtils.isEmpty(cashBackModel.getCashBackTotal())) {
				cashBackTextView.setText(cashBackTotal);
			}
			pageCount = NumberUtils.toInt(cashBackModel.getTotal());
			if (items.size() > 0) {
				listView.onLoadMoreComplete();
				// Example: a total of 40 with 30 rows loaded keeps load-more enabled; after the
				// next 10 arrive, 40 >= 40 marks the list complete.
				if (items.size() >= pageCount) {
					listView.onAllLoaded();
				} else {
					listView.setIsAllLoaded(false);
				}
				// The adapter is created once and then only notified; the item click listener is
				// attached at the same time.
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new CashBackAdapter();
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(itemClickListener);
				}
			} else {
				// An emptied list still refreshes an existing adapter so stale rows disappear
				// before the no-data view shows.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				loadingLayout.showNoDataView7("目前还没有获得喜金");
			}
		} else {
			// Reached only when items is null.
			loadingLayout.showErrorLoadFail();
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params from the XML are not applied.
		View contentView = inflater.inflate(R.layout.view_order_cash_back_detail, null);
		cashBackTextView = (TextView) contentView.findViewById(R.id.cash_back);
		listView = (DxlLoadMoreListView) contentView.findViewById(R.id.list_view);
		titleView = (DxlTitleView) contentView.findViewById(R.id.title_view);
		refreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
		loadingLayout = (DxlLoadingLayout) contentView.findViewById(R.id.loadingLayout);
		listView.setOnLoadMoreListener(loadMoreListener);
		refreshLayout.setOnRefreshListener(refreshListener);
		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

			@Override
            public void onRightButton2Click() {
			}

			@Override
			public void onRightButton1Click() {
				Analytics.sendEvent(context, "我的", "My_ReturnCash_MyReturnCash_Explain", "我的返利_返利说明");
				FragmentContainerActivity.pendingFragment = new CashBackRuleFragment();
				jumpActivity(FragmentContainerActivity.class);
			}

			@Override
			public boolean handleBack() {
				// The activity is finished here, and false is returned to the title view.
				finishActivity();
				return false;
			}
		});

		// The first load runs when the view is created, with pageIndex still 0.
		loadData();
		return contentView;
	}

	/**
	 * Two row layouts chosen by each item's direction; reads the fragment's items list directly.
	 */
	private class CashBackAdapter extends BaseAdapter {

		@Override
		public int getViewTypeCount() {
			// Declaring two types makes the ListView recycle a convertView only into rows of the
			// same type, so the tag cast below gets the right holder.
			return 2;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the model; click handling reads items directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Direction "1" uses the left layout (type 0); any other value, including null, uses
			// the right one.
			return "1".equals(items.get(position).getDirection()) ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int itemViewType = getItemViewType(position);
			if (convertView == null) {
				switch (itemViewType) {
				case 0:
					leftHolder = new ItemHolder();
					// Both layouts must contain the same four text view ids, since one holder
					// class serves both.
					convertView = LayoutInflater.from(context).inflate(R.layout.item_order_cash_back_left, null);
					leftHolder.amountView = (TextView) convertView.findViewById(R.id.cash_back_amount);
					leftHolder.descView = (TextView) convertView.findViewById(R.id.cash_back_des);
					leftHolder.orderView = (TextView) convertView.findViewById(R.id.cash_back_order);
					leftHolder.dateView = (TextView) convertView.findViewById(R.id.cash_back_date);
					convertView.setTag(leftHolder);
					break;
				case 1:
					rightHolder = new ItemHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_order_cash_back_right, null);
					rightHolder.amountView = (TextView) convertView.findViewById(R.id.cash_back_amount);
                    rightHolder.descView = (TextView) convertView.findViewById(R.id.cash_back_des);
                    rightHolder.orderView = (TextView) convertView.findViewById(R.id.cash_back_order);
                    rightHolder.dateView = (TextView) convertView.findViewById(R.id.cash_back_date);
					convertView.setTag(rightHolder);
					break;
				}
			} else {
				switch (itemViewType) {
				case 0:
					leftHolder = (ItemHolder) convertView.getTag();
					break;
				case 1:
					rightHolder = (ItemHolder) convertView.getTag();
					break;
				}
			}

			OrderCashBackItemModel itemModel = items.get(position);
			switch (itemViewType) {
			case 0:
				// The holder is checked because it is a fragment field that only the matching case
				// above assigns.
				if (leftHolder!=null) {
					leftHolder.amountView.setText(itemModel.getAmount());
					leftHolder.descView.setText(itemModel.getRemark());
					// The trade number is shown after a fixed label even when it is empty.
					leftHolder.orderView.setText("支付单："+itemModel.getTrade_no());
					leftHolder.dateView.setText(itemModel.getTime());
				}
				break;
			case 1:
				if (rightHolder!=null) {
					rightHolder.amountView.setText(itemModel.getAmount());
					rightHolder.descView.setText(itemModel.getRemark());
					rightHolder.orderView.setText("支付单："+itemModel.getTrade_no());
					rightHolder.dateView.setText(itemModel.getTime());
				}
				break;
			}
			return convertView;
		}

	}

	/**
	 * Caches the four text views of one row so rebinding skips findViewById.
	 */
	static class ItemHolder {

		TextView amountView;
		TextView descView;
		TextView orderView;
		TextView dateView;
	}

	@Override
	public Object getPageName() {
		return "OrderCashBackDetailFragment";
	}

}
