package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvara.android.R;
import com.torvara.android.cachebean.UserSocialCacheBean;
import com.torvara.android.model.social.ForumPlate;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 备婚攻略 tab of home: the boards of the community (ForumApi.getForumIndex); a board opens its
 * threads through the bbs/list route.
 */
public class StrategyFragment extends BaseFragment2 {

    /**
     * loadPlates replaces this list and hands the same instance to the adapter, so tap positions
     * line up with the rows shown.
     */
    private List<ForumPlate> plates = new ArrayList<ForumPlate>();
    private PlateAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_strategy, container, false);
        ListView plateList = (ListView) view.findViewById(R.id.lv_plates);
        adapter = new PlateAdapter();
        plateList.setAdapter(adapter);
        plateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Reads the fragment's list, which matches the adapter's rows because both are set
                // together when a load succeeds.
                openPlate(plates.get(position));
            }
        });
        loadPlates();
        return view;
    }

    private void loadPlates() {
        new ForumApi().getForumIndex(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object result) {
                // A result of any other type is ignored, and the current rows stay.
                if (result instanceof UserSocialCacheBean) {
                    List<ForumPlate> list = ((UserSocialCacheBean) result).getListForumPlates();
                    // A null board list becomes an empty one, so neither the adapter nor the tap
                    // handler sees null.
                    plates = list == null ? new ArrayList<ForumPlate>() : list;
                    adapter.setItems(plates);
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the boards shown before.
            @Override
            public void onFailure(RequestError error) {
            }
        });
    }

    private void openPlate(ForumPlate plate) {
        Uri uri = new Uri.Builder().scheme("torvara").authority("bbs").path("/list")
                .appendQueryParameter("id", plate.getFid())
                .appendQueryParameter("title", plate.getName()).build();
        DeepLinkRouter.startUri(getActivity(), uri);
    }

    @Override
    public Object getPageName() {
        return "备婚攻略";
    }

    private class PlateAdapter extends TwoLineListAdapter<ForumPlate> {

        PlateAdapter() {
            // Hands the adapter the list as it stands when the content view is created; lists from
            // later loads arrive through setItems.
            super(plates);
        }

        @Override
        protected CharSequence firstLine(ForumPlate plate) {
            return plate.getName();
        }

        @Override
        protected CharSequence secondLine(ForumPlate plate) {
            return plate.getDescription();
        }
    }
}
