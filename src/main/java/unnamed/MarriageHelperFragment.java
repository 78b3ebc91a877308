/*
 * Fragment screen showing helper tool tags grouped in a list, a featured button, ads and a
 * message-center icon with an unread badge. createContentView binds the views, registers for city
 * changes and calls loadData, which sets up the ad helper and fetches the tags. The tag callback
 * pulls out the featured tag and fills the list. Each city change runs loadData again, and on
 * resume or when the fragment is shown the badge is refreshed by observing the home index data.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.TagModel;
import com.torvara.android.model.more.HomeIndexModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.messageCenter.MessageCenterFragment;
import com.torvara.android.view.more.help.WeddingAdvertisingHelp;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 婚庆助手
 */
public class MarriageHelperFragment extends BaseFragment2 {

    private RecyclerView helperRecyclerView;
    private View marginView;
    private List<TagModel> tags;
    private Button helperButton;
    private TagModel cardTag;
    private ImageView messageIcon;
    private View rootView;
    View messageBadgeView;
    private MoreViewModel homeViewModel;
    private WeddingAdvertisingHelp advertisingHelp;
    /**
     * Any new home index value only refreshes the unread badge; the model itself is not read.
     */
    private final Observer<HomeIndexModel> homeIndexObserver = new Observer<HomeIndexModel>() {
        @Override
        public void onChanged(HomeIndexModel homeIndexModel) {
            updateMessageBadge();
        }
    };

    private void observeHomeIndex() {
        // Removing first keeps a single registration, since onResume and onHiddenChanged can each
        // call this many times.
        homeViewModel.getHomeIndex().removeObserver(homeIndexObserver);
        homeViewModel.getHomeIndex().observe(this, homeIndexObserver);
    }

    /**
     * 消息中心
     */
    private void setupMessageClick() {
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target fragment is handed over through a static field, so it must be set
                // before the activity starts.
                FragmentContainerActivity.pendingFragment = new MessageCenterFragment();
                jumpActivity(FragmentContainerActivity.class);
            }
        });
    }

    private void loadData() {
        // The ad helper is built once and attached to the lifecycle; later calls, after a city
        // change, take the else branch.
        homeViewModel = ViewModelProviders.of(this).get(MoreViewModel.class);
        if (advertisingHelp == null) {
            advertisingHelp = new WeddingAdvertisingHelp(homeViewModel,this, getActivity(), rootView);
            getLifecycle().addObserver(advertisingHelp);
        } else {
            // the one helper observes the ad list; asking for it again loads the new city's ads
            homeViewModel.getAdMasList();
        }
        // This is a cached request with the argument "3"; a failure leaves the list as it was.
        new CommonApi(new ApiRequest2.RequestConfig().enableCache().build()).loadAppTags(new BusinessHandler(activity) {
            @Override
            public void onSuccess(Object object) {
                tags = (List<TagModel>) object;
                bindTags();
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, "3");
    }


    /**
     * Buckets tags by the string form of their tooltype and keeps input order inside each bucket.
     * For example, tags a, b, c with tooltypes 1, 2, 1 give {"1": [a, c], "2": [b]}. The HashMap
     * keys themselves have no order.
     */
    private HashMap<String, List<TagModel>> groupByTooltype(List<TagModel> tags) {
        HashMap<String, List<TagModel>> listHashMap = new HashMap<>();
        for (int i = 0; i < tags.size(); i++) {
            TagModel model = tags.get(i);
            List<TagModel> list = listHashMap.get(model.getTooltype() + "");
            if (list == null) {
                List<TagModel> l = new ArrayList<>();
                l.add(model);
                listHashMap.put(model.getTooltype() + "", l);
            } else {
                list.add(model);
                listHashMap.put(model.getTooltype() + "", list);
            }
        }
        return listHashMap;
    }
    ResultCallback3 changeCityListener = new ResultCallback3() {

        @Override
        public void onResult(Object object) {
            loadData();
        }
    };
    private void updateMessageBadge() {
        // The badge hides only when both the announcement and message flags are "F"; any other
        // value shows it.
        boolean messageRead = LocalDbHelper.getInstance().getSetting("msg_announce_new_flag").equals("F") && LocalDbHelper.getInstance().getSetting("msg_message_new_flag").equals("F");
        if (messageRead) {
            messageBadgeView.setVisibility(View.INVISIBLE);
        } else {
            messageBadgeView.setVisibility(View.VISIBLE);
        }
    }
    private void bindTags() {
        // The first tag with category_id "7" is removed from the list and wired to the button
        // instead, so that tag is not shown in the grouped list.
        if (!tags.isEmpty()) {
            Iterator<TagModel> iterator = tags.iterator();
            while (iterator.hasNext()) {
                TagModel tag = iterator.next();
                if (tag.getCategory_id().equals("7")) {
                    cardTag = tag;
                    iterator.remove();
                    break;
                }
            }
            // The click handler logs an analytics event with the tag name, then opens the tag's
            // URL through the deep-link router.
            if (cardTag != null) {
                helperButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.sendEvent(activity, "助手", "B_ZhuShou_1_1", cardTag.getName());
                        DeepLinkRouter.openUri(activity, activity, Uri.parse(cardTag.getUrl()), null);
                    }
                });
            }
        }
        // A new adapter and layout manager replace the old ones on each successful load.
        HelperGroupAdapter workshopGridAdapter = new HelperGroupAdapter(getContext(), groupByTooltype(tags));
        helperRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        helperRecyclerView.setAdapter(workshopGridAdapter);
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_marriage_helper_fragment_layout, null);
        marginView = rootView.findViewById(R.id.view_margin);
        helperButton = (Button) rootView.findViewById(R.id.btn);
        helperRecyclerView = (RecyclerView) rootView.findViewById(R.id.helper_gv);
        messageIcon = (ImageView) rootView.findViewById(R.id.iv_home_letter);

        // This registration is paired with the unregister in onDestroy.
        EventBus.getInstance("change_city").register(changeCityListener);
        CustomerPagerContainer headAds = (CustomerPagerContainer) rootView.findViewById(R.id.head_ads);
        messageBadgeView = rootView.findViewById(R.id.iv_msg_show);
        setupMessageClick();
        loadData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener from both buses; only change_city is registered in this class.
        EventBus.getInstance("change_city").unregister(changeCityListener);
        EventBus.getInstance("update_helper_view").unregister(changeCityListener);
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view re-attaches the observer, which then gets the latest home index
        // value if one is set.
        if (!hidden) {
            observeHomeIndex();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        observeHomeIndex();
    }
    @Override
    public Object getTitle() {
        return "首页工具TAB";
    }
}
