package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.SeriesMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of a business type's home (FeaturePagerAdapter): the packages (series) of the city
 * "shortName" under the tag "feature", 20 a page, shown as the series list of the type "type"
 * ("1" photography, "2" planning, "4" travel). A scroll to the end loads the next page until
 * the server's total is reached.
 */
public class FeatureFragment extends BaseFragment {

    private static final String PAGE_SIZE = "20";

    private String feature;
    private String type;
    private String shortName;
    private final List<SeriesMode> series = new ArrayList<>();
    private SeriesAdapter seriesAdapter;
    private int page = 1;
    private int total;
    private boolean loading;

    @Override
    protected void onArgumentsReceived(Bundle bundle) {
        if (bundle != null) {
            feature = bundle.getString("feature");
            type = bundle.getString("type");
            shortName = bundle.getString("shortName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feature;
    }

    @Override
    protected void initView2() {
        RecyclerView recyclerView = findView(R.id.recyclerview);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        seriesAdapter = new SeriesAdapter(getContext(), series, true, type);
        delegateAdapter.addAdapter(seriesAdapter);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (series.size() < total) {
                    loadSeries(page + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (series.isEmpty()) {
            loadSeries(1);
        }
    }

    @Override
    protected void initListener() {
    }

    /** Planning packages come from the n-client (page size before page), the others from the mobile client. */
    @SuppressLint("CheckResult")
    private void loadSeries(final int pageIndex) {
        if (loading) {
            return;
        }
        loading = true;
        String pageText = String.valueOf(pageIndex);
        boolean plan = "2".equals(type);
        ApiService api = plan ? ApiEndpoints.service : ApiEndpoints.mobileClient;
        // a channel opened by a link hands no shortName: the current city, as the channel itself takes it
        String city = TextUtils.isEmpty(shortName) ? AppEnvironment.getCurrentCity().getShortName() : shortName;
        api.getSeriesList(city, feature, "", plan ? PAGE_SIZE : pageText, plan ? pageText : PAGE_SIZE, type)
                .subscribeOn(Schedulers.io())
                .map(model -> parseSeries(model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    loading = false;
                    page = pageIndex;
                    if (pageIndex == 1) {
                        series.clear();
                    }
                    series.addAll(list);
                    seriesAdapter.notifyDataSetChanged();
                }, throwable -> {
                    loading = false;
                    throwable.printStackTrace();
                });
    }

    private List<SeriesMode> parseSeries(BaseModel model) {
        List<SeriesMode> list = new ArrayList<>();
        if ("1".equals(model.getCode())) {
            JSONObject data = JSON.parseObject(model.getData());
            if (data != null) {
                Integer count = data.getInteger("total");
                total = count == null ? 0 : count;
                JSONArray array = data.getJSONArray("list");
                if (array != null) {
                    list.addAll(JSON.parseArray(array.toString(), SeriesMode.class));
                }
            }
        }
        return list;
    }

    @Override
    public Object getStatisticsKey() {
        return "套系标签列表";
    }
}
