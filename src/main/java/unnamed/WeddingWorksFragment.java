/*
 * Shows a paged list of a business's work photos with their visit counts, loading the pages
 * through the shared WorksListManager singleton. createContentView fetches the cache bean stored
 * under the module tag, wires up the list, registers a success callback with the manager and
 * requests the first page. Each successful request leaves its photos in the cache bean; the
 * callback appends them to the local works list and redraws. The loadingMore flag lets only one
 * load-more request start at a time, and onDestroyView and onResume reset and re-register the
 * manager.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;

import java.util.ArrayList;

public class WeddingWorksFragment extends BaseFragment2 {
    private static final int MODULE_IWORKS = 84;
    private WorksAdapter adapter;

    private ArrayList<WeddingBizWorksModel> works = new ArrayList<>();
    private DxlLoadingLayout loadingLayout;
    private DxlLoadMoreListView listView = null;
    /**
     * Starts true so the first scroll to the end may request a page; onLoadMore clears it and
     * updateList sets it back after a later page arrives.
     */
    private boolean loadingMore = true;
    private WeddingBizWorksCacheBean cacheBean;


    private WorksListManager presenter;


    private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            if (!loadingMore) {
                return;
            }

            // Clearing the flag before requesting means repeated end-of-list events are ignored
            // until updateList re-arms it.
            loadingMore = !loadingMore;

            refreshWorks(false);
        }
    };

    private void refreshWorks(boolean resetData) {
        // true asks the manager to start over, false asks for the next page; this fragment keeps
        // no page counter of its own.
        presenter.setRefresh(resetData);
        presenter.request();
    }

    private void updateList() {
        // An empty list, including after the first page, shows the no-photo message instead of the
        // list.
        if (works != null && works.size() > 0) {

            if (adapter == null) {
                adapter = new WorksAdapter();
                listView.setAdapter(adapter);
            } else {
                loadingMore = true;
                adapter.notifyDataSetChanged();
            }

            // The total comes from the cache bean as a string; once the local list holds at least
            // that many items, for example total "20" with 20 works, the list stops offering
            // load-more.
            if (Integer.parseInt(cacheBean.getWorksTotal()) <= works.size()) {
                listView.onAllLoaded();
            }

        } else {
            loadingLayout.showNoPhotoData("商家还没有上传照片哦");
        }
    }

    private void loadData() {
        presenter.setLoadingLayout(loadingLayout);
        presenter.setCallback(new WorksListManager.WorksListener() {
            @Override
            public void onSuccess(Object data) {
                listView.onLoadMoreComplete();
                // Items are only appended here, so each page's getGuanzhaoList result extends what
                // is already shown.
                works.addAll(cacheBean.getGuanzhaoList());
                updateList();
            }
        });
        presenter.attach(activity);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            WeddingBizWorksModel model = works.get(position);
            BizRouter.openWorksDetail(getContext(), "1", model.getBiz_id(), model.getId());

        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wedding_works_layout_new, null);

        // The cache bean is looked up with the module number turned into a string tag ("84"); the
        // success callback reads its results from this same bean.
        cacheBean = (WeddingBizWorksCacheBean) ViewCacheManager.getCacheFromTag(MODULE_IWORKS + "");

        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.loadingLayout);

        listView = (DxlLoadMoreListView) view.findViewById(R.id.listView);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        presenter = WorksListManager.getInstance();
        // The callback and loading layout must be registered before the first request so that its
        // result reaches updateList.
        loadData();
        refreshWorks(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // Resetting the shared singleton drops this fragment's registration, so a later screen
            // starts from a reset manager.
            presenter.reset();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null callback means the manager was reset elsewhere, so it is re-registered and asked
        // for the next page rather than starting over.
        if (presenter.getCallback() == null) {
            presenter.reset();
            loadData();
            refreshWorks(false);
        }

        // Scrolls back to the position the manager remembered; a negative value means none is
        // stored.
        if (presenter != null && presenter.getScrollPosition() >= 0) {
            listView.smoothScrollToPosition(presenter.getScrollPosition());
        }
    }

    @Override
    public String getPageName() {
        return "WeddingWorksFragment";
    }

    class WorksAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return works.size();
        }

        @Override
        public Object getItem(int position) {
            return works.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.wedding_works_list_item_layout, null);
                viewHolder.coverImage = (DxlImageLayout) convertView.findViewById(R.id.coverImage);
                viewHolder.viewLayout = convertView.findViewById(R.id.view_layout);
                viewHolder.viewNum = (TextView) convertView.findViewById(R.id.view_num);
                viewHolder.coverView = convertView.findViewById(R.id.cover);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            final WeddingBizWorksModel model = works.get(position);
            if (null != model) {
                viewHolder.coverImage.displayImage(model.getCover());
                // The visit counter is hidden when the count is empty or "0", but its text is
                // still set so that a recycled row shows the current value.
                if (model.getVisitCount().isEmpty() || model.getVisitCount().equals("0")) {
                    viewHolder.viewLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.viewLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.viewNum.setText(model.getVisitCount());
                // Row taps are handled here as well as by the list's item listener; both open the
                // same works detail.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BizRouter.openWorksDetail(getContext(), "1", model.getBiz_id(), model.getId());
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            DxlImageLayout coverImage;
            View viewLayout;
            TextView viewNum;
            View coverView;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, so none goes on to the activity's own handling.
        return true;
    }

}
