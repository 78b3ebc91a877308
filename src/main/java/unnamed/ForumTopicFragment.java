/*
 * Shows one forum's topics as a paged list topped by two header rows: forum info with pinned
 * topics, then an all/digest/latest tab bar that a copy pinned under the title takes over once the
 * list scrolls. Every load goes through loadTopicPage. It sends forumId, the page number and the
 * two mode flags, then on success rebuilds the header, the pinned list and the topic rows. Those
 * are read from the shared UserSocialCacheBean rather than from the response. pageNumber is the
 * state shared by all paths: each refresh path resets it to 1 and each successful load advances it
 * by one. A "thread_refresh" bus listener is held from onCreate to onDestroy so other screens can
 * force a reload.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.UserSocialCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.TopicPlate;
import com.torvara.android.model.social.TopicPlateModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.social.MyPostListFragment;
import com.torvara.android.view.social.MyReplyTabActivity;
import com.torvara.android.view.social.SendReplyActivity;
import com.torvara.android.view.social.ThreadDetailActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ForumTopicFragment extends BaseFragment2 implements View.OnClickListener {

	private FrameLayout userFrame;
	private PopupWindow userPopup;
	private View popupBackground;
	private View rootView;
	private UserSocialCacheBean userCache;
	private ImageView publishButton;
	private View popupView;
	private ImageView avatarView;
	private ImageView noticeView;
	private ImageView replyNotice;

	private DxlLoadMoreListView topicListView;
	private DxlLoadingLayout loadingLayout;
	private ImageButton backToTopButton;
	private SwipeRefreshLayout swipeRefresh;
	private LinearLayout topInteractionLayout;
	private RelativeLayout titleLayout;

	private LinearLayout interactionLayout;
	private TextView allTopicText;
	private TextView digestTopicText;
	private TextView latestTopicText;
	private View allTopicIndicator;
	private View digestTopicIndicator;
	private View latestTopicIndicator;
	private View tabHeaderView;

	private TextView topAllText;
	private TextView topDigestText;
	private TextView topLatestText;

	private View topAllIndicator;
	private View topDigestIndicator;
	private View topLatestIndicator;

	// forum header at the top of the list
	private TextView descriptionText;
	private TextView threadCountText;
	private TextView postCountText;
	private DxlImageLayout iconLayout;
	private DxlLoadMoreListView stickListView;

	/**
	 * Number of list header rows, read after both headers are added. Item clicks subtract it to
	 * map a list position to an index in topicPlates.
	 */
	private int headerCount;
	private TextView forumNameText;
	private String forumId = "";
	private String forumName;
	private TopicPlateAdapter topicAdapter;

	/**
	 * The same list object is handed to topicAdapter. updateTopicList refills it in place, so
	 * reassigning this field would leave the adapter showing a stale list.
	 */
	private List<TopicPlate> topicPlates =  new ArrayList<TopicPlate>();
	/**
	 * Page to request on the next load. It starts at 1 and goes up only after a successful
	 * response, so a failed load retries the same page.
	 */
	private int pageNumber = 1;
	private int totalCount;
	/**
	 * Every topic fetched across pages so far. It is used only to decide whether load-more has
	 * reached totalCount.
	 */
	private List<TopicPlate> pageTopicPlates;
	/**
	 * True only during a touch scroll, so the back-to-top button is updated from onScroll only
	 * while the user drags.
	 */
	private boolean scrolling = false;
	private boolean latestOnly;
	private boolean digestOnly;
	private StickPlateAdapter stickAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the listener lives as long as the fragment.
		EventBus.getInstance("thread_refresh").register(refreshListener);
	}

	private ResultCallback3 refreshListener = new ResultCallback3() {
		@Override
		public void onResult(Object userInfo) {
			// Reloads from the first page without the cache and without scrolling. The list is
			// rebuilt from the cache bean, so the replaced rows show after the response arrives.
			pageNumber = 1;
			loadTopicPage(false);
		}
	};

	private ViewClickListener tabClickListener = new ViewClickListener(){

		@Override
		public void onViewClick(View view) {
			// Each top-bar id sends its analytics event and then falls through into the matching
			// in-list case. The in-list case sends the same event only when the clicked id is its
			// own, so one tap logs one event. Both tab bars are recolored together so the pinned
			// copy always matches the in-list one.
			switch(view.getId()){
			case R.id.top_topic_all:
			case R.id.topic_all:
				int colored = Color.parseColor("#ff3366");
				int uncolored = Color.BLACK;

				allTopicText.setTextColor(colored);
				digestTopicText.setTextColor(uncolored);
				latestTopicText.setTextColor(uncolored);

				allTopicIndicator.setVisibility(View.VISIBLE);
				digestTopicIndicator.setVisibility(View.GONE);
				latestTopicIndicator.setVisibility(View.GONE);

				topAllText.setTextColor(colored);
				topDigestText.setTextColor(uncolored);
				topLatestText.setTextColor(uncolored);

				topAllIndicator.setVisibility(View.VISIBLE);
				topDigestIndicator.setVisibility(View.GONE);
				topLatestIndicator.setVisibility(View.GONE);

				// The two flags are set before refreshTopics so the request carries the new mode.
				// refreshTopics(true, false) also resets to page 1 and scrolls to the top.
				setDigestMode(false);
				setLatestMode(false);

				// Clears any earlier all-loaded state, because the new mode may have more pages
				// than the old one.
				topicListView.setIsAllLoaded(false);
				refreshTopics(true, false);
				break;
			case R.id.top_topic_digest:
				Analytics.onEventWithParams(getActivity(), "新人说", "XinRenShuo_item1_JinHua", "新人说_分类名称_精华", null);
			case R.id.topic_digest:
				if(view.getId() == R.id.topic_digest){
					Analytics.onEventWithParams(getActivity(), "新人说", "XinRenShuo_item1_JinHua", "新人说_分类名称_精华", null);
				}
				allTopicText.setTextColor(Color.BLACK);
				digestTopicText.setTextColor(Color.parseColor("#ff3366"));
				latestTopicText.setTextColor(Color.BLACK);

				allTopicIndicator.setVisibility(View.GONE);
				digestTopicIndicator.setVisibility(View.VISIBLE);
				latestTopicIndicator.setVisibility(View.GONE);

				topAllText.setTextColor(Color.BLACK);
				topDigestText.setTextColor(Color.parseColor("#ff3366"));
				topLatestText.setTextColor(Color.BLACK);

				topAllIndicator.setVisibility(View.GONE);
				topDigestIndicator.setVisibility(View.VISIBLE);
				topLatestIndicator.setVisibility(View.GONE);

				setDigestMode(true);
				setLatestMode(false);

				topicListView.setIsAllLoaded(false);
				refreshTopics(true, false);
				break;
			case R.id.top_topic_latest:
				Analytics.onEventWithParams(getActivity(), "新人说", "XinRenShuo_item1_New", "新人说_分类名称_最新", null);
			case R.id.topic_latest:
				if(view.getId() == R.id.topic_latest){
					Analytics.onEventWithParams(getActivity(), "新人说", "XinRenShuo_item1_New", "新人说_分类名称_最新", null);
				}
				allTopicText.setTextColor(Color.BLACK);
				digestTopicText.setTextColor(Color.BLACK);
				latestTopicText.setTextColor(Color.parseColor("#ff3366"));

				allTopicIndicator.setVisibility(View.GONE);
				digestTopicIndicator.setVisibility(View.GONE);
				latestTopicIndicator.setVisibility(View.VISIBLE);

				topAllText.setTextColor(Color.BLACK);
				topDigestText.setTextColor(Color.BLACK);
				topLatestText.setTextColor(Color.parseColor("#ff3366"));

				topAllIndicator.setVisibility(View.GONE);
				topDigestIndicator.setVisibility(View.GONE);
				topLatestIndicator.setVisibility(View.VISIBLE);

				setLatestMode(true);
				setDigestMode(false);

				topicListView.setIsAllLoaded(false);
				refreshTopics(true, false);
				break;
			}

		}

	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// header rows are not topics
			if(position >= headerCount){
				Intent intent = new Intent(getActivity(), ThreadDetailActivity.class);
				TopicPlate topicPlate = topicPlates.get(position - headerCount);

				intent.putExtra("tid", topicPlate.getTid());
				jumpActivity(intent);
			}

		}

	};

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Expects "fid" and "forum_name" in the arguments. forumId is sent with every thread
		// request and with the publish screen.
		forumId = getArguments().getString("fid");
		forumName = getArguments().getString("forum_name");
		rootView = inflater.inflate(R.layout.sns_topic_plate_layout, null);
		userFrame = (FrameLayout) rootView.findViewById(R.id.sns_user);
		userFrame.setOnClickListener(this);
		publishButton = (ImageView) rootView.findViewById(R.id.publish);
		publishButton.setOnClickListener(this);
		avatarView = (ImageView) rootView.findViewById(R.id.sns_avatar);
		noticeView = (ImageView) rootView.findViewById(R.id.sns_notice);
		loadingLayout = (DxlLoadingLayout) rootView.findViewById(R.id.loadingLayout);
		topicListView = (DxlLoadMoreListView) rootView.findViewById(R.id.topicListView);
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		backToTopButton = (ImageButton) rootView.findViewById(R.id.ib_community_home_icon_top);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleView);
		popupBackground = rootView.findViewById(R.id.popupwindow_background);
		String avatarUrl = LocalDbHelper.getInstance().getSetting("avatar");
		// This replaces this page's own options, which the avatar reload after login also uses.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.sns_def_avatar)
				.showImageForEmptyUri(R.drawable.sns_def_avatar).showImageOnFail(R.drawable.sns_def_avatar)
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		// The default avatar is shown while loading and for an empty or failed URL.
		ImageLoader.getInstance().displayImage(avatarUrl, avatarView, displayOptions);
		rootView.findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finishActivity();
			}

		});
		forumNameText = (TextView) rootView.findViewById(R.id.forum_name);
		forumNameText.setText(forumName);
		//setup the user popup window.
		popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_sns_user, null);
		popupView.findViewById(R.id.myThread).setOnClickListener(this);
		popupView.findViewById(R.id.myReply).setOnClickListener(this);
		popupView.findViewById(R.id.myFavorite).setOnClickListener(this);
		replyNotice = (ImageView) popupView.findViewById(R.id.reply_notice);
		popupView.measure(0, 0);
		popupView.getMeasuredWidth();
		userPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The popup gets a background drawable so that, with outside-touchable and focusable set,
		// a touch outside it can dismiss it.
		userPopup.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow外部区域是否可触摸
		userPopup.setOutsideTouchable(true);
		userPopup.setFocusable(true);
		userPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every way the popup closes also hides the dimmed backdrop. The menu-item
				// handlers hide it too after calling dismiss.
				popupBackground.setVisibility(View.GONE);
			}

		});

		userCache = (UserSocialCacheBean)ViewCacheManager.getCacheFromTag("71");
		// Must come before any load, since every success path ends in
		// topicAdapter.notifyDataSetChanged.
		topicAdapter = new TopicPlateAdapter((BaseActivity)getActivity(), this.topicPlates);
		topicListView.setAdapter(topicAdapter);

		//initialize view group
		topInteractionLayout = (LinearLayout) rootView.findViewById(R.id.sns_top_interaction_layout);
		topAllText = (TextView) rootView.findViewById(R.id.top_tv_topic_all);
		topDigestText = (TextView) rootView.findViewById(R.id.top_tv_topic_digest);
		topLatestText = (TextView) rootView.findViewById(R.id.top_tv_topic_latest);

		topAllIndicator = rootView.findViewById(R.id.top_v_topic_all);
		topDigestIndicator = rootView.findViewById(R.id.top_v_topic_digest);
		topLatestIndicator = rootView.findViewById(R.id.top_v_topic_latest);

		tabHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sns_topic_plate_tab_header, null);
		interactionLayout = (LinearLayout) tabHeaderView.findViewById(R.id.sns_interaction_layout);
		allTopicText = (TextView) tabHeaderView.findViewById(R.id.tv_topic_all);
		digestTopicText = (TextView) tabHeaderView.findViewById(R.id.tv_topic_digest);
		latestTopicText = (TextView) tabHeaderView.findViewById(R.id.tv_topic_latest);

		allTopicIndicator = tabHeaderView.findViewById(R.id.v_topic_all);
		digestTopicIndicator = tabHeaderView.findViewById(R.id.v_topic_digest);
		latestTopicIndicator = tabHeaderView.findViewById(R.id.v_topic_latest);

		// Matches the default state, where both digestOnly and latestOnly are false and the "all"
		// tab is active in both bars.
		allTopicText.setTextColor(Color.parseColor("#ff3366"));
		allTopicIndicator.setVisibility(View.VISIBLE);

		topAllText.setTextColor(Color.parseColor("#ff3366"));
		topAllIndicator.setVisibility(View.VISIBLE);

		// Both bind calls need tabHeaderView, rootView and the list widgets assigned above, so
		// they must stay after the findViewById calls.
		bindTabClicks();
		bindListeners();
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.sns_topic_plate_list_header, null);
		descriptionText = (TextView) header.findViewById(R.id.forum_name);
		threadCountText = (TextView) header.findViewById(R.id.forum_topic);
		postCountText = (TextView) header.findViewById(R.id.forum_replies);
		iconLayout = (DxlImageLayout) header.findViewById(R.id.icon);
		stickListView = (DxlLoadMoreListView) header.findViewById(R.id.lv_sns_topic_header);

		// The forum header goes first and the tab header second. headerCount is read only after
		// both are added, so adding another header means it must still be read last.
		topicListView.addHeaderView(header);
		topicListView.addHeaderView(tabHeaderView);
		headerCount = topicListView.getHeaderViewsCount();
		return rootView;
	}

	private void bindListeners() {
		topicListView.setOnItemClickListener(this.itemClickListener);
		// Load-more requests the current pageNumber, which the last successful load already moved
		// to the next page.
		topicListView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener(){

			@Override
			public void onLoadMore() {
				loadTopicPage(false);
			}

		});

		topicListView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The back-to-top button appears once the last visible position reaches 15, and
				// hides below that.
				if (scrolling) {
					if (topicListView.getLastVisiblePosition() >= 15){
						backToTopButton.setVisibility(View.VISIBLE);
					}
					if((topicListView.getLastVisiblePosition() < 15)){
						backToTopButton.setVisibility(View.GONE);
					}
				}

				//check title bar and listview interaction area.

				int[] location = new int[2];
				int listLocation[] = new int[2];
				titleLayout.getLocationOnScreen(location);
				// y is the screen bottom of the title bar. For example, a title bar at y=50 with
				// height 100 gives 150, so an in-list tab bar whose top is at 140 counts as
				// covered.
				int y =location[1]+ titleLayout.getMeasuredHeight();
				interactionLayout.getLocationOnScreen(listLocation);

				// The bar is also pinned whenever the first visible row is past the forum header.
				// Otherwise, once the tab header itself scrolls off, its on-screen position is no
				// longer a useful test.
				if((listLocation[1] <= y && y > 0) || firstVisibleItem > 0){
					// INVISIBLE keeps the in-list bar's space, so the rows do not jump when the
					// pinned copy appears.
					interactionLayout.setVisibility(View.INVISIBLE);
					topInteractionLayout.setVisibility(View.VISIBLE);
				}else{
					topInteractionLayout.setVisibility(View.GONE);
					interactionLayout.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// On idle the back-to-top button is checked once more, because onScroll
					// updates it only during a touch scroll and a fling ends in this state.
					scrolling = false;
					if((topicListView.getLastVisiblePosition() >= 15)){
						backToTopButton.setVisibility(View.VISIBLE);
					}
					if((topicListView.getLastVisiblePosition() < 15)){
						backToTopButton.setVisibility(View.GONE);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrolling = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrolling = false;
					break;
				}

			}

		});

		backToTopButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				topicListView.smoothScrollToPosition(0);
			}

		});

		swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// A pull-to-refresh always refetches page 1 without the cache and clears the
				// all-loaded state.
				topicListView.setIsAllLoaded(false);
				pageNumber = 1;
				refreshTopics(true, false);
			}

		});

	}

	private void bindTabClicks(){
		tabHeaderView.findViewById(R.id.topic_all).setOnClickListener(tabClickListener);
		tabHeaderView.findViewById(R.id.topic_digest).setOnClickListener(tabClickListener);
		tabHeaderView.findViewById(R.id.topic_latest).setOnClickListener(tabClickListener);

		rootView.findViewById(R.id.top_topic_all).setOnClickListener(tabClickListener);
		rootView.findViewById(R.id.top_topic_digest).setOnClickListener(tabClickListener);
		rootView.findViewById(R.id.top_topic_latest).setOnClickListener(tabClickListener);
	}

	@Override
	public Object getPageName() {
		return forumName;
	}

	public void refreshTopics(boolean jumpTop, boolean useCache) {
		if (jumpTop) {
			// With jumpTop false the current pageNumber is kept, so the call fetches the next page
			// instead of restarting.
			pageNumber = 1;
			// Scrolls to the top over 100 ms.
			topicListView.smoothScrollToPositionFromTop(0, 0, 100);
		}
		loadTopicPage(useCache);
	}

	public void setDigestMode(boolean digest){
		this.digestOnly = digest;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.publish:
			LoginHelper.requireActivityLogin((BaseActivity) getActivity(), new LoginCallback(){

				@Override
				public void onLoginFailure() {
					showToast("社区登陆失败");
				}

				@Override
				public void onLoginResult(boolean isLogin) {
					// The publish screen opens for the forum in forumId whatever value isLogin
					// reports. Only onLoginFailure stops it.
					Intent intent = new Intent(getActivity(), SendReplyActivity.class);
					intent.putExtra("fid", forumId);
					jumpActivity(intent);
				}

			}, true);
			break;
		case R.id.sns_user:
			// The dots come from the counts saved by fetchNoticeCounts' last success, so they show
			// before the new request returns.
			int replyCount = PreferenceStore.getInstance().getInt("postNum", 0);
			int commentCount = PreferenceStore.getInstance().getInt("quoteNum", 0);
			replyNotice.setVisibility(replyCount + commentCount > 0 ? View.VISIBLE : View.GONE);
			noticeView.setVisibility(replyCount + commentCount > 0 ? View.VISIBLE : View.GONE);
			LoginHelper.requireActivityLogin((BaseActivity)getActivity(), new LoginCallback(){

				@Override
				public void onLoginFailure() {
					showToast("社区登陆失败");
				}

				@Override
				public void onLoginResult(boolean isLogin) {
					// When the callback reports false, the avatar is reloaded into the title bar
					// and no popup opens. When it reports true, the counts are refetched and the
					// popup drops down under the tapped view.
					if(!isLogin) {
						String avatarUrl = LocalDbHelper.getInstance().getSetting("avatar");
						ImageLoader.getInstance().loadImage(avatarUrl, displayOptions, new SimpleImageLoadingListener(){
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								if (null != loadedImage) {
									avatarView.setImageBitmap(loadedImage);
								}
							}
						});
					} else {
						// 已登录查询消息数目
						fetchNoticeCounts();
						userPopup.showAsDropDown(view, 0, 0);
					}
				}

			}, true);
			break;
		case R.id.myThread:
			Analytics.sendEvent(getActivity(), "新人说", "XinRenShuo_MyTheme", "我的话题");
			userPopup.dismiss();
			popupBackground.setVisibility(View.GONE);
			// Types 0 and 2 select the "my topics" and "favorites" lists. Both are shown into
			// framelayout_container, while "my replies" opens a separate activity.
			MyPostListFragment fragment = new MyPostListFragment();
			fragment.setType(0);
			FilterFragmentHelper.showFragment(getActivity(), this, fragment, R.id.framelayout_container);
			break;
		case R.id.myReply:
			userPopup.dismiss();
			popupBackground.setVisibility(View.GONE);
			Analytics.sendEvent(getActivity(), "新人说", "XinRenShuo_MyReply", "我的回复");
			jumpActivity(MyReplyTabActivity.class);
			break;
		case R.id.myFavorite:
			userPopup.dismiss();
			popupBackground.setVisibility(View.GONE);
			MyPostListFragment favoriteFragment = new MyPostListFragment();
			favoriteFragment.setType(2);
			FilterFragmentHelper.showFragment(getActivity(), this, favoriteFragment, R.id.framelayout_container);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance("thread_refresh").unregister(refreshListener);
	}

	private void updateTopicList(int totalCount) {
		topicPlates.clear();
		// Digest is checked first, so it wins if both flags were ever true. The tab listener
		// always clears the other flag, so in practice only one is set.
		if(digestOnly){
			topicPlates.addAll(userCache.getListDigestTopicPlates());
		}else if(latestOnly){
			topicPlates.addAll(userCache.getListTopicPlates());
		}else{
			topicPlates.addAll(userCache.getListOriginTopicPlates());
		}
		topicPlates.size();
		// An empty or null page list leaves the load-more state as it is.
		if (this.pageTopicPlates != null && !this.pageTopicPlates.isEmpty()) {
			topicListView.onLoadMoreComplete();
			// pageTopicPlates holds every page fetched so far. An accumulated size that reaches
			// totalCount marks the list fully loaded; otherwise load-more stays enabled.
			if ((this.pageTopicPlates.size() >= totalCount)) {
				topicListView.onAllLoaded();
			}else{
				topicListView.setIsAllLoaded(false);
			}
		}
		topicAdapter.notifyDataSetChanged();
	}

	/**
	 * A new adapter is built on every successful load. A null list from the cache becomes an empty
	 * adapter.
	 */
	private void updateStickPlates() {
		List<TopicPlate> stickPlates = userCache.getListStickPlates();
		stickAdapter = new StickPlateAdapter(stickPlates);
		stickListView.setAdapter(stickAdapter);

	}

	private void updateForumHeader() {
		descriptionText.setText(userCache.getDescription());
		// The counts from the cache bean are shown with fixed unit suffixes appended.
		threadCountText.setText(userCache.getThreadcount() + "个话题");
		postCountText.setText(userCache.getPost() + "万回复");
		iconLayout.displayImage(userCache.getIcon());
	}

	@Override
	public void onResume() {
		super.onResume();
		// pageNumber is still 1 only when no load has succeeded yet or a reset is pending.
		// Returning to the fragment after a good load therefore does not refetch. The load here
		// uses the cache and the loading overlay.
		if(pageNumber == 1) {
			topicListView.setIsAllLoaded(false);
			loadTopicPage(true);
		}
		if(LoginHelper.isLoggedIn()) {
			fetchNoticeCounts();
		}
	}

	public  void fetchNoticeCounts() {
		ForumApi api = new ForumApi();
		// Failures are ignored, so the dots keep their last state.
		api.getPrompt(new BusinessHandler(context) {
			@Override
			public void onFailure(RequestError error) {

			}

			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(String.valueOf(object));
					// optJSONObject returns null when "Variables" is missing. The next call then
					// throws, the catch logs it, and both the stored counts and the dots stay
					// unchanged.
					int postNum = jsonObject.optJSONObject("Variables").optInt("post");
					int quoteNum = jsonObject.optJSONObject("Variables").optInt("quote");
					// Saved so the user-button click can show the dots from these values before
					// fetching again.
					PreferenceStore.getInstance().putInt("postNum", postNum);
					PreferenceStore.getInstance().putInt("quoteNum", quoteNum);
					replyNotice.setVisibility(postNum + quoteNum > 0 ? View.VISIBLE : View.GONE);
					noticeView.setVisibility(postNum + quoteNum > 0 ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void setLatestMode(boolean latest){
		this.latestOnly = latest;
	}

	public void loadTopicPage(boolean useCache) {
		ForumApi api;
		if(useCache){
			// Only cached loads (from onResume) show the loading layout. Refresh, tab switch and
			// load-more run without it.
			api = new ForumApi(new RequestConfig()
					.addLoadingLayouts(loadingLayout)
					.enableCache().build());
		}else{
			api = new ForumApi();
		}
		api.getForumThreads(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object object) {
				TopicPlateModel result = (TopicPlateModel) object;
				totalCount = result.getTotal();
				// Later pages are appended. For page one, or when the list is still null or empty,
				// the response list itself is kept and later pages are added to it.
				if (pageNumber > 1 && pageTopicPlates != null && !pageTopicPlates.isEmpty()) {
					pageTopicPlates.addAll(result.getTopicPlateList());
				} else {
					pageTopicPlates = result.getTopicPlateList();
				}
				swipeRefresh.setRefreshing(false);
				// The increment happens only after the page is recorded, so onSuccess sees the
				// page number it requested.
				pageNumber += 1;
				topicListView.onLoadMoreComplete();
				updateForumHeader();
				updateStickPlates();
				// Must run after pageTopicPlates is updated, since its all-loaded check reads that
				// list's size.
				updateTopicList(totalCount);
			}

			@Override
			public void onFailure(RequestError error) {
				// pageNumber is not advanced here, so the next load-more asks for the same page
				// again.
				topicListView.onLoadFail();
				swipeRefresh.setRefreshing(false);
			}

		}, forumId, "15", pageNumber, this.digestOnly, this.latestOnly);
	}

	private class StickPlateAdapter extends BaseAdapter{
		private List<TopicPlate> plates;
		public StickPlateAdapter(List<TopicPlate> plates){
			this.plates =plates != null? plates: new ArrayList<TopicPlate>();
		}

		@Override
		public int getCount() {
			return plates.size();
		}

		@Override
		public Object getItem(int position) {
			return plates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			StickPlateHolder  holder;
			// Rows are recycled through the holder stored in the view tag. The click listener is
			// replaced on each bind so it opens the topic at the current position.
			if(convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_topic_header_layout, null);
				holder = new StickPlateHolder();
				holder.title = (TextView) convertView.findViewById(R.id.forum_stick_list);
				convertView.setTag(holder);
			}else{
				holder = (StickPlateHolder) convertView.getTag();
			}

			TopicPlate plate = plates.get(position);
			holder.title.setText(plate.getSubject());
			holder.title.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {

					Intent intent = new Intent(getActivity(), ThreadDetailActivity.class);
					TopicPlate topicPlate = plates.get(position);

					intent.putExtra("tid", topicPlate.getTid());
					jumpActivity(intent);
				}

			});
			return convertView;
		}

		private class StickPlateHolder{
			public TextView title;
		}

	}

}
