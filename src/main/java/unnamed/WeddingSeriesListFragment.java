/*
 * Shows a vertical list of wedding series, each row with a price, a struck-through market price, a
 * name and a cover image, and each routing through BizRouter on click. Content comes either from a
 * serialized list passed in the arguments under "data" or, when there are no arguments, from a
 * paged request. The fragment and its adapter share the same seriesList instance, so the list is
 * changed in place and the adapter is notified rather than given a new list.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * WeddingSeriesList
 */
public class WeddingSeriesListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    protected DxlLoadingLayout loadingLayout;
    private Context context;

    /**
     * Created in the constructor and not reassigned here, because the adapter holds this same list
     * reference.
     */
    protected ArrayList<WeddingSeriesModel> seriesList;
    private SeriesAdapter adapter;
    private RecyclerView recyclerView;
    protected String priceFilter;
    protected String seriesId;

    private int totalCount;
    private DxlTitleView titleView;

    public WeddingSeriesListFragment() {
        seriesList = new ArrayList<WeddingSeriesModel>();
    }

    private void clearSeries() {
        seriesList.clear();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View view = LayoutInflater.from(baseContext).inflate(R.layout.hunsha_relevant_series_list_layout, null);
        titleView = (DxlTitleView)view.findViewById(R.id.titleView);
        loadingLayout = (DxlLoadingLayout) view.findViewById(R.id.loadingLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SeriesAdapter(seriesList);
        recyclerView.setAdapter(adapter);
        titleView.setVisibility(View.GONE);

        Bundle data = getArguments();
        if (data != null) {
            Serializable serializable = data.getSerializable("data");
            // Only a non-null ArrayList is used; any other serializable leaves the list empty, and
            // because arguments exist, no request is made either.
            if (!(serializable == null || !(serializable instanceof ArrayList))) {
                loadingLayout.loadSuccess();
                seriesList.addAll((List<WeddingSeriesModel>) serializable);
                adapter.notifyDataSetChanged();
            }
        } else {
            requestSeries(true);
        }

        return view;
    }

    /**
     * With refresh true, the request starts at offset 0, uses a config bound to loadingLayout with
     * caching, and clears the old items on success. With refresh false, it asks for the next page
     * from offset seriesList.size() using a default WeddingApi and appends the results; for
     * example, with 20 items loaded, a non-refresh call sends "20".
     */
    void requestSeries(final boolean refresh) {
        WeddingApi weddingApi = refresh ? new WeddingApi(new RequestConfig().addLoadingLayouts(loadingLayout).enableCache().build()) : new WeddingApi();
        loadingLayout.cancleProgress();
        weddingApi.loadGoodsList(new BusinessHandler(baseContext){

            @Override
            public void onSuccess(Object model) {
                // A successful result must be a KeyValuePair whose first value is the total count
                // and whose second is the page's items; any other model is ignored.
                if (model instanceof KeyValuePair) {
                    if (refresh) {
                        // Clearing happens only inside onSuccess, so a refresh that does not
                        // succeed keeps the old items on screen.
                        clearSeries();
                    }
                    KeyValuePair keyValuePair = (KeyValuePair) model;
                    WeddingSeriesListFragment.this.seriesList.addAll((Collection) keyValuePair.second);
                    totalCount = (Integer) keyValuePair.first;
                    WeddingSeriesListFragment.this.refreshView();
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        }, seriesId, "(-" + priceFilter + ")", refresh ? "0" : ("" + seriesList.size()), "", "", "");
    }

    void refreshView() {
        // An empty list after loading shows the no-data state instead of refreshing the adapter.
        if (seriesList.isEmpty()) {
            loadingLayout.showErrorNoData();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setFilter(String priceFilter) {

    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Routes with "1", the fragment's seriesId and the clicked item's cid, the same call that
        // each row's click listener in SeriesViewHolder makes.
        BizRouter.route(getContext(), "1", seriesId, seriesList.get(i).getCid());
    }

    @Override
    public String getPageName() {
        return "WeddingSeriesListFragment";
    }

    /**
     * Supplies the row layout and SeriesViewHolder, and delegates binding to the holder with the
     * item at that position.
     */
    class SeriesAdapter extends BaseResultAdapter {
        public SeriesAdapter(List<WeddingSeriesModel> items) {
            super(items);
        }

        @Override
        public void bindItem(BaseResultAdapter.ViewHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public BaseResultAdapter.ViewHolder createItemHolder(View v, int viewType) {
            return new SeriesViewHolder(v);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.hunsha_series_relevant_item;
        }
    }

    class SeriesViewHolder extends BaseResultAdapter.ViewHolder<WeddingSeriesModel> {
        private final ImageView coverImage;
        private final TextView marketPriceText;
        private final TextView nameText;
        private final TextView priceText;

        public SeriesViewHolder(View v) {
            super(v);
            priceText = (TextView) v.findViewById(R.id.torvara_price);
            marketPriceText = (TextView) v.findViewById(R.id.market_price);
            nameText = (TextView) v.findViewById(R.id.series_name);
            coverImage = (ImageView) v.findViewById(R.id.series_coverImage);
            // The strike-through flag is set once per holder rather than on every bind, because
            // the paint is kept when the holder is recycled.
            marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bind(final WeddingSeriesModel series, int position) {
            // Prices are shown as the model's values prefixed with the yuan sign, with no further
            // formatting.
            priceText.setText("¥" + series.getPrice());
            marketPriceText.setText("¥" + series.getMarketPrice());
            nameText.setText(series.getName());
            ImageLoader.getInstance().displayImage(series.getGoods_cover(), coverImage, DEFAULT_IMAGE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // seriesId is read when the row is clicked, not when it is bound, so a later
                    // setSeriesId changes where existing rows route.
                    BizRouter.route(getContext(), "1", seriesId, series.getCid());
                }
            });
        }

    }


}
