package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
                if (result instanceof UserSocialCacheBean) {
                    List<ForumPlate> list = ((UserSocialCacheBean) result).getListForumPlates();
                    plates = list == null ? new ArrayList<ForumPlate>() : list;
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

    private class PlateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return plates.size();
        }

        @Override
        public ForumPlate getItem(int position) {
            return plates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ForumPlate plate = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(plate.getName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(plate.getDescription());
            return convertView;
        }
    }
}
