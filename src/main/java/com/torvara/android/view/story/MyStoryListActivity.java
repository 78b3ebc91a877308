/*
 * Shows the signed-in user's stories in a paged list with pull-to-refresh and load-more, and opens
 * NewStoryActivity to create or edit one. showUploadError requests one page from StoryApi at the
 * current offset and merges it into the stories list that the adapter was built on. retryUpload
 * then stops every loading indicator and switches between the empty layout and the list. Refresh,
 * load-more, reload and both event-bus callbacks set offset first and then go through that same
 * request. initView registers the two bus callbacks and onDestroy unregisters them.
 */
package com.torvara.android.view.story;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.torvara.android.R;
import com.torvara.android.cachebean.StoryMyListCacheBean;
import com.torvara.android.model.story.Story;
import com.torvara.android.view.common.BasePhotoPickActivity;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadMoreListView.OnLoadMoreListener;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.DxlTitleView.ButtonKind;
import com.torvara.android.widget.DxlTitleView.TitleClickListener;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus;
import unnamed.ResultCallback3;
import unnamed.LocalDbHelper;
import unnamed.RequestError;
import unnamed.Resettable;
import unnamed.StoryApi;
import unnamed.StoryListAdapter;
import unnamed.StoryManager;

public class MyStoryListActivity extends BasePhotoPickActivity {
	private DxlTitleView titleView;
	private DxlLoadingLayout loadingLayout;
	private DxlLoadMoreListView listView;
	private StoryListAdapter adapter;
	/**
	 * The list given to the adapter in initView; each fetched page is cleared into or appended to
	 * it before notifyDataSetChanged.
	 */
	private List<Story> stories = new ArrayList<Story>();
	private RelativeLayout emptyLayout;
	private RelativeLayout createStoryButton;
	private ResultCallback3 storyEditCallback;
	/**
	 * Position of the story opened for editing; -1 means none, and the edit callback then returns
	 * early.
	 */
	private int selectedIndex = -1;
	/**
	 * Index of the first story to request; 0 means the next result replaces the list instead of
	 * extending it.
	 */
	private int offset = 0;
	private int pageSize = 5;
	private SwipeRefreshLayout swipeRefresh;
	private ResultCallback3 refreshCallback;

	@Override
	public void onPicturesSelected(List<String> selectedImageUrls) {
		Intent intent = new Intent(this, NewStoryActivity.class);
		ArrayList<String> selImages = (ArrayList<String>) selectedImageUrls;
		intent.putStringArrayListExtra("imageUrls", selImages);
		// The type extra tells NewStoryActivity how it was opened: 1 here with picked images, 0
		// from the create button, 2 with an existing story.
		intent.putExtra("type", 1);
		jumpActivity(intent);
	}

	public void showUploadError() {
		// The full-screen progress is shown only while nothing is listed yet; otherwise the swipe
		// or load-more indicator gives the feedback.
		if (adapter == null || adapter.getCount() == 0) {
			loadingLayout.showProgress();
		}

		new StoryApi().getMyStories(new BusinessHandler(this) {
			@Override
			public void onFailure(RequestError error) {
				loadingLayout.showErrorLoadFail();
				listView.onLoadMoreComplete();
				swipeRefresh.setRefreshing(false);
			}

			@Override
			public void onSuccess(Object data) {
				StoryMyListCacheBean cacheBean = (StoryMyListCacheBean) data;
				List<Story> ss = cacheBean.getStories();
				if (ss != null) {
					// A first-page result replaces the old items: with 10 stories shown, a refresh
					// requests offset 0 and leaves just the 5 returned.
					if (offset == 0)
						stories.clear();
					stories.addAll(ss);
				}
				// Runs even when the page has no story list, so the indicators still stop and the
				// empty state is still updated.
				retryUpload();
				if (cacheBean.isAllLoaded())
					listView.onAllLoaded();
			}
		}, LocalDbHelper.getInstance().getSetting("user_id"), offset, pageSize);
	}

	public void retryUpload() {
		listView.onLoadMoreComplete();
		loadingLayout.cancleProgress();
		swipeRefresh.setRefreshing(false);
		// With no stories, the swipe container and the title's right button are hidden and the
		// create layout is shown instead.
		if (stories.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			titleView.showRightButton(false, ButtonKind.icon);
			swipeRefresh.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			titleView.showRightButton(true, ButtonKind.icon);
			swipeRefresh.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.story_my_story_activity);
		titleView = (DxlTitleView) findViewById(R.id.titleview);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		listView = (DxlLoadMoreListView) findViewById(R.id.listview_mystory_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.story_create_layer);
		createStoryButton = (RelativeLayout) findViewById(R.id.create_story);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		adapter = new StoryListAdapter(this, stories);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyStoryListActivity.this, NewStoryActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("story", (Story) adapter.getItem(position));
				jumpActivity(intent);
				selectedIndex = position;
			}
		});

		createStoryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyStoryListActivity.this, NewStoryActivity.class);
				intent.putExtra("type", 0);
				jumpActivity(intent);
			}
		});

		titleView.setOnTitleClickListener(new TitleClickListener() {
			@Override
			public boolean handleBack() {
				return false;
			}

			@Override
			public void onRightButton1Click() {
				// Cleared so a later edit event does not overwrite a list row with the new story.
				selectedIndex = -1;
				jumpActivity(NewStoryActivity.class);
			}

			@Override
			public void onRightButton2Click() {

			}
		});

		swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at the first page and clears the all-loaded mark so load-more
				// can work again.
				offset = 0;
				listView.setIsAllLoaded(false);
				showUploadError();
			}
		});

		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The next page starts after the rows already shown: with 10 stories listed,
				// offset is 10 and up to 5 more are requested.
				offset = adapter.getCount();
				showUploadError();
			}
		});

		loadingLayout.setOnReLoadClickListener(new Resettable() {
			@Override
			public void reset() {
				showUploadError();
			}
		});

		showUploadError();

		storyEditCallback = new ResultCallback3() {
			@Override
			public void onResult(Object data) {
				// Skips when no row was opened or a reload has shrunk the list below the
				// remembered position.
				if (selectedIndex == -1 || selectedIndex >= stories.size())
					return;

				Story story = StoryManager.getStoryById(stories.get(selectedIndex).getStoryId());
				// If the manager no longer has the story, the row's draft flag is cleared and the
				// first page is reloaded; otherwise the row is replaced by the manager's copy and
				// its image count is set from its photos.
				if (story == null) {
					stories.get(selectedIndex).setDraft(false);
					offset = 0;
					showUploadError();
				} else {
					stories.set(selectedIndex, story);
					story.setImageCount(story.getStoryPhotos().size());
				}
				adapter.notifyDataSetChanged();
			}
		};
		EventBus.getInstance("story_edit").register(storyEditCallback);

		refreshCallback = new ResultCallback3() {
			@Override
			public void onResult(Object data) {
				offset = 0;
				showUploadError();
				// Shows the swipe indicator while the reload runs; retryUpload or onFailure turns
				// it off.
				swipeRefresh.setRefreshing(true);
			}
		};
		EventBus.getInstance("refresh_story_mylist").register(refreshCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both callbacks were registered in initView; removing them here keeps the buses from
		// calling into this destroyed activity.
		EventBus.getInstance("story_edit").unregister(storyEditCallback);
		EventBus.getInstance("refresh_story_mylist").unregister(refreshCallback);
	}

	@Override
	public Object initAnalyticsScreenName() {
		// Fixed screen name reported to analytics for this page.
		return "我的故事列表页面";
	}
}
