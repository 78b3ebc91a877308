/*
 * Shows one type of points records in a list and loads them page by page. onCreateView loads the
 * first page. A scroll listener asks for the next page whenever the last row comes into view.
 * refresh prevents overlapping loads and stops paging once a page comes back empty. records is
 * shared with the adapter, so each successful load changes it and then notifies the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torvara.library.controller.BusinessHandler;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 积分明细的一页：type 1 为收入，2 为支出。滑到底时接着取下一页，refresh(true) 从头重取。
 */
public class CreditsListFragment extends Fragment {

    private int type;
    private final List<JSONObject> records = new ArrayList<JSONObject>();
    private CreditsAdapter adapter;
    /**
     * True while a request is out; refresh does nothing until it returns, even when asked to
     * clear.
     */
    private boolean loading;
    /**
     * Set false when a page comes back empty; after that only a clearing refresh loads again.
     */
    private boolean hasMore = true;

    public static CreditsListFragment newInstance(int type) {
        CreditsListFragment fragment = new CreditsListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing arguments bundle or key falls back to type 1.
        type = getArguments() != null ? getArguments().getInt("type", 1) : 1;
        ListView listView = new ListView(getActivity());
        adapter = new CreditsAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll step while the last row is visible; the loading and
                // hasMore checks in refresh turn the repeats into no-ops. An empty list, with a
                // total of 0, never triggers it.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    refresh(false);
                }
            }
        });
        refresh(true);
        return listView;
    }

    /**
     * clear 为 true 时丢掉已有的记录从第一条重取；否则在还有下一页时接着取。
     */
    public void refresh(final boolean clear) {
        // getActivity() is null once the fragment is detached, and then nothing is requested.
        if (loading || (!clear && !hasMore) || getActivity() == null) {
            return;
        }
        loading = true;
        // The offset is the count already held, e.g. after two pages of 20 the next request starts
        // at 40; a clearing refresh starts at 0.
        final int offset = clear ? 0 : records.size();
        new PointsRequest().requestCredits(new BusinessHandler(getActivity() instanceof RouteHost ? (RouteHost) getActivity() : null) {
            @Override
            public void onSuccess(Object result) {
                loading = false;
                // Old records are dropped only when the new first page arrives, so a failed
                // clearing refresh keeps the current list on screen.
                if (clear) {
                    records.clear();
                }
                List<JSONObject> page = (List<JSONObject>) result;
                records.addAll(page);
                // A page of any nonempty size counts as having more; only an empty page ends
                // paging.
                hasMore = !page.isEmpty();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestError error) {
                // Only the flag is reset, so the same page is requested again at the next scroll
                // to the end.
                loading = false;
            }
        }, type, offset);
    }

    private class CreditsAdapter extends TwoLineListAdapter<JSONObject> {

        CreditsAdapter() {
            super(records);
        }

        @Override
        protected CharSequence firstLine(JSONObject record) {
            int points = record.optInt("points");
            // Positive points get a plus sign, e.g. 10 shows "+10"; negative values carry their
            // own minus, e.g. "-5", and zero shows "0".
            return record.optString("action") + "  " + (points > 0 ? "+" + points : String.valueOf(points));
        }

        @Override
        protected CharSequence secondLine(JSONObject record) {
            // created is in seconds and is multiplied by 1000 for Date; zero or a missing value
            // gives an empty second line.
            long created = record.optLong("created");
            return created > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(created * 1000)) : "";
        }
    }
}
