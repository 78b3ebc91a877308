/*
 * Shows a paged waterfall of products in one of three modes fixed at creation: favorites, a tag id
 * or a keyword. onCreateContentView requests offset 0, and each load-more request uses the number
 * of products already held as its offset; the shared handler then merges each page into the list
 * the adapter shows. loadedOffset keeps the same offset from being requested twice until a failure
 * clears it. refreshView chooses between the list, its end-of-data state and an empty view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.discovery.Product;
import com.torvara.android.model.discovery.ProductListModel;
import com.torvara.android.view.discovery.DiscoveryProductDetailActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.waterfall.DxlAdapterView;
import com.torvara.android.widget.waterfall.DxlWaterWallListView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryProductListFragment extends BaseFragment2 implements DxlWaterWallListView.XListViewListener, DxlAdapterView.OnItemClickListener {

    private DxlLoadingLayout loadingLayout;
    private DxlWaterWallListView waterfallList;
    private ProductAdapter adapter;
    private LayoutInflater inflater;
    private List<Product> products;
    private String keyword;
    private String tagId;
    private boolean isFavoriteMode = false;// 是否为收藏模式，默认 false
    /**
     * Total from the server's latest page; it is compared with the held count to tell whether more
     * pages remain.
     */
    private int totalCount;
    /**
     * Later pages are appended to the first page's list, which is replaced only while empty. Any
     * result still refreshes the view. Failures stop the load-more spinner and allow a retry.
     */
    private BusinessHandler handler = new BusinessHandler(this) {
        @Override
        public void onSuccess(Object result) {
            if (result != null && result instanceof ProductListModel) {
                ProductListModel pm = (ProductListModel) result;
                totalCount = pm.getTotal();
                if (products != null && !products.isEmpty()) {
                    products.addAll(pm.getProductList());
                } else {
                    // The fragment and the adapter then share this list object, so later addAll
                    // calls grow it; a null list from the model leaves products null, and
                    // refreshView shows the empty view.
                    products = pm.getProductList();
                }
            }
            refreshView();
        }

        @Override
        public void onFailure(RequestError error) {
            // Clearing loadedOffset lets the next onLoadMore retry the offset that failed; without
            // it the guard in loadPage would drop that request.
            loadedOffset = -1;
            waterfallList.stopLoadMore();
        }

    };
    /**
     * Offset of the last page requested, -1 before any request or after a failure; loadPage skips
     * a start equal to it.
     */
    private int loadedOffset = -1;

    public static DiscoveryProductListFragment newInstance(String keyWord, String tagId,
                                                           boolean isFavoriteMode) {
        DiscoveryProductListFragment f = new DiscoveryProductListFragment();
        f.keyword = keyWord;
        f.tagId = tagId;
        f.isFavoriteMode = isFavoriteMode;
        return f;
    }

    @Override
    public Object getTitle() {
        return "发现商品列表";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_discovery_product_list, null);

        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.loading_layout);

        waterfallList = (DxlWaterWallListView) view.findViewById(R.id.product_waterfall);
        waterfallList.setPullLoadEnable(true);
        waterfallList.setXListViewListener(this);
        waterfallList.setOnItemClickListener(this);
        waterfallList.setSelector(R.color.transparent);

        adapter = new ProductAdapter();
        waterfallList.setAdapter(adapter);
        loadPage(0);
        return view;
    }

    private void loadPage(int start) {
        // Example: once page 0 is requested loadedOffset is 0, so a repeated loadPage(0) returns
        // here without a request.
        if (start == loadedOffset) {
            return;
        }

        HunPinApi hunPinApi;
        // Only the first page's request is configured with loadingLayout; later pages use a
        // default request.
        if (start == 0) {
            hunPinApi = new HunPinApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
        } else {
            hunPinApi = new HunPinApi();
        }
        // Favorites take priority and use a page size of 10, and tag and keyword listings use 20.
        // If no mode applies no request is sent, yet loadedOffset is still set below.
        if (isFavoriteMode) {
            hunPinApi.getMyFavorites(handler, start, 10);
        } else if (!TextUtils.isEmpty(tagId)) {
            hunPinApi.getListByTags(handler, start, 20, tagId);
        } else if (!TextUtils.isEmpty(keyword)) {
            hunPinApi.getListByCategories(handler, start, 20, keyword);
        }
        loadedOffset = start;
    }

    private void refreshView() {
        if (products != null && products.size() > 0) {
            // Example: with totalCount 45, holding 40 products only stops the spinner, while
            // reaching 45 marks loading complete.
            if (products.size() >= totalCount) {
                waterfallList.loadCompleted();
            } else {
                waterfallList.stopLoadMore();
            }
            adapter.setProducts(products);
            adapter.notifyDataSetChanged();// 有数据，只能刷新
        } else {
            // Favorites mode gets its own empty-state icon and prompt; the other modes get a
            // generic no-content message.
            if (isFavoriteMode) {
                loadingLayout.showNoDataView(R.drawable.icon_error_no_fav, "您还没有收藏过任何婚品哦", "赶快去逛逛吧");
            } else {
                loadingLayout.showNoDataView5("暂无内容");
            }

        }
    }

    private class ProductAdapter extends BaseAdapter {
        private List<Product> products = new ArrayList<Product>();

        public ProductAdapter() {
        }

        public void setProducts(List<Product> products) {
            // A null list becomes an empty one so getCount never dereferences null; any other list
            // is held by reference, not copied.
            if (products == null) {
                this.products = new ArrayList<Product>();
            } else {
                this.products = products;
            }
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the product id parsed to a long by NumberUtils; onItemClick sends the
            // id it receives as a string extra.
            return NumberUtils.parseLong(products.get(position).getId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder;
            Product discovery;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_discovery_product_list_item, null);
                holder = new ProductViewHolder();
                holder.imageLayout = (DxlImageLayout) convertView.findViewById(R.id.image);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                holder.favCountView = (TextView) convertView.findViewById(R.id.fav_count);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }
            discovery = products.get(position);
            holder.imageLayout.displayImage(discovery.getCoverPath());
            holder.nameView.setText(discovery.getName());
            holder.priceView.setText("￥" + discovery.getPrice());
            // Appending "" makes a String, so setText takes the text overload and never the int
            // resource-id one.
            holder.favCountView.setText(discovery.getCollectionCount() + "");
            return convertView;
        }

    }

    private static class ProductViewHolder {
        private DxlImageLayout imageLayout;
        private TextView nameView;
        private TextView priceView;
        private TextView favCountView;
    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing until the first page has produced a list; the next offset is the
        // held count, so 20 products give start 20.
        if (products != null) {
            loadPage(products.size());
        }
    }

    @Override
    public void onItemClick(DxlAdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, DiscoveryProductDetailActivity.class);
        intent.putExtra("product_id", id + "");
        if (!TextUtils.isEmpty(tagId)) {
            intent.putExtra("tag_id", tagId);
        }
        jumpActivity(intent);
    }
}
