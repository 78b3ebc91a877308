/*
 * Builds its whole view in code: a ListView whose first row is a tappable header text, backed by a
 * string ArrayAdapter kept row for row in step with the desks list. showSeats is the one place
 * both are filled. It runs on every resume, and again when the seat request succeeds, and rebuilds
 * both from scratch each time. Info found in the seat cache wins over the info given through
 * setSeatsInfo, which is used only while the cache holds none. setSeatsInfo has to be called
 * before the fragment resumes for the request to be skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingSeatsCacheBean;
import com.torvara.android.model.weddingSeat.WeddingSeatInfoModel;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;
import com.torvara.android.view.weddingSeats.ShowSingleWeddingSeatActivty;
import com.torvara.android.view.weddingSeats.WeddingSeatResearchActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The seating chart: the couple's names over the list of tables. A table opens its guests
 * (ShowSingleWeddingSeatActivty, by desk id); the header opens the guest search. Without seat info handed in (after the
 * set-up form's save), the list is requested and read from the seat cache (tag "53") that the request fills.
 */
public class WeddingSeatListFragment extends BaseFragment2 {

    private WeddingSeatInfoModel seatsInfo;
    private ArrayAdapter<String> adapter;
    private TextView headerView;
    /**
     * Parallel to the adapter's rows, so that a clicked position maps back to its table model.
     */
    private final List<WeddingSeatModel> desks = new ArrayList<>();

    public void setSeatsInfo(WeddingSeatInfoModel seatsInfo) {
        this.seatsInfo = seatsInfo;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        headerView = new TextView(getActivity());
        headerView.setGravity(Gravity.CENTER);
        int padding = DensityUtil2.dip2px(getActivity(), 15);
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setOnClickListener(v -> startActivity(new Intent(getActivity(), WeddingSeatResearchActivity.class)));
        listView.addHeaderView(headerView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header is row 0 of the ListView, so position 1 is desks index 0. A tap on
                // the header gives -1 and is ignored here, because the header has its own click
                // listener.
                int index = position - 1;
                if (index < 0 || index >= desks.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShowSingleWeddingSeatActivty.class);
                intent.putExtra("desk_id_key", desks.get(index).getDesk_id());
                startActivity(intent);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows whatever is cached or was handed in at once, before any answer arrives.
        showSeats();
        if (seatsInfo == null) {
            // made after the set-up form's save: the seat list request fills the cache anew
            new SeatingApi(new ApiRequest2.RequestConfig().build()).fetchSeatListByType(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object obj) {
                    // The answer object is not read; showSeats takes the list from the cache the
                    // request filled.
                    showSeats();
                }

                // On failure the list stays as the resume showed it.
                @Override
                public void onFailure(RequestError error) {
                }
            });
        }
    }

    private void showSeats() {
        WeddingSeatInfoModel info = seatsInfo;
        WeddingSeatsCacheBean cache = (WeddingSeatsCacheBean) ViewCacheManager.getCacheFromTag("53");
        if (cache != null && cache.getSeatsInfo() != null) {
            info = cache.getSeatsInfo();
        }
        // Both are cleared before the null check, so with no info at all the list shows no tables
        // and the header keeps its earlier text.
        desks.clear();
        adapter.clear();
        if (info == null) {
            return;
        }
        headerView.setText(info.getGroom_name() + " & " + info.getBride_name() + "  搜索宾客");
        if (info.getSeatsListInfoList() != null) {
            desks.addAll(info.getSeatsListInfoList());
        }
        for (WeddingSeatModel desk : desks) {
            // Each row is the table's name, then its guest count in brackets. Example: desk name
            // T1 with 10 guests reads "T1(10人)".
            adapter.add(desk.getDesk_name() + "(" + desk.getCustoms_num() + "人)");
        }
        adapter.notifyDataSetChanged();
    }
}
