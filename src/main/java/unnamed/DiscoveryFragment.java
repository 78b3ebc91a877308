/*
 * Shows the discovery tab's product list, filled one page of 20 at a time through HunPinApi. When
 * the last row is drawn and fewer rows are loaded than the server total, the next page is
 * requested at an offset equal to the rows held. requestedOffset prevents the same offset being
 * sent twice, and a failure clears it so the page can be tried again. Results are appended to the
 * shared products list, which the adapter reads directly.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvara.android.R;
import com.torvara.android.model.discovery.Product;
import com.torvara.android.model.discovery.ProductListModel;
import com.torvara.android.view.discovery.DiscoveryProductDetailActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 tab of home: wedding goods of every category (HunPinApi), a page at a time as the list
 * reaches its end; a product opens its detail screen.
 */
public class DiscoveryFragment extends BaseFragment2 {

    /**
     * This is the number of products asked for per request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter draws from this same list, so adding to it and notifying is enough to show new
     * rows.
     */
    private List<Product> products = new ArrayList<Product>();
    private ProductAdapter adapter;
    /**
     * The server's total count, 0 until the first page arrives. While it is 0 no further page is
     * requested.
     */
    private int total;
    /**
     * Offset of the page last asked for, so that one page is asked for once.
     */
    private int requestedOffset = -1;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be rebuilt while the products are kept, so the adapter is recreated over
        // the same list.
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ListView productList = (ListView) view.findViewById(R.id.lv_products);
        adapter = new ProductAdapter();
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(getActivity(), DiscoveryProductDetailActivity.class);
                // The row position indexes products directly, since the list has no header rows.
                intent.putExtra("product_id", products.get(position).getId());
                startActivity(intent);
            }
        });
        // The first page is loaded only when nothing is loaded yet, so a rebuilt view does not
        // refetch it.
        if (products.isEmpty()) {
            loadPage(0);
        }
        return view;
    }

    private void loadPage(int offset) {
        // This guards against getView drawing the last row several times before the page arrives.
        if (offset == requestedOffset) {
            return;
        }
        requestedOffset = offset;
        new HunPinApi().getListByCategories(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object result) {
                // Results of any other type are ignored.
                if (result instanceof ProductListModel) {
                    ProductListModel model = (ProductListModel) result;
                    total = model.getTotal();
                    if (model.getProductList() != null) {
                        products.addAll(model.getProductList());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed page may be asked for again.
            @Override
            public void onFailure(RequestError error) {
                requestedOffset = -1;
            }
        }, offset, PAGE_SIZE, "");
    }

    @Override
    public Object getPageName() {
        return "发现";
    }

    private class ProductAdapter extends TwoLineListAdapter<Product> {

        ProductAdapter() {
            super(products);
        }

        @Override
        protected CharSequence firstLine(Product product) {
            return product.getName();
        }

        @Override
        protected CharSequence secondLine(Product product) {
            return product.getPrice();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // The last row asks for the next page while there is one.
            if (position == products.size() - 1 && products.size() < total) {
                loadPage(products.size());
            }
            return view;
        }
    }
}
