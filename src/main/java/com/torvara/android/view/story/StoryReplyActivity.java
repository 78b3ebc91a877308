/*
 * Lists a story's replies in pages of 10 and lets a logged-in user post a new reply of at most 200
 * characters. Loaded replies are never read from the response: each successful load re-reads the
 * shared cache bean tagged "a3", which the adapter also reads directly. A global layout listener
 * guesses whether the keyboard is shown from how far the reply bar moves, and shows or hides a
 * word count. When a post comes back with code "-2", an event-bus message goes out 1.5 seconds
 * later, and finishListener ends this screen and any other listener on that channel.
 */
package com.torvara.android.view.story;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.StoryReplyCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.story.StoryReply;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.DateFormatter;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.Resettable;
import unnamed.ResultCallback3;
import unnamed.StoryApi;

public class StoryReplyActivity extends BaseActivity
		implements View.OnClickListener, DxlLoadMoreListView.OnLoadMoreListener, Resettable {
	private DxlLoadingLayout loadingLayout;
	private DxlLoadMoreListView replyListView;
	private ReplyAdapter replyAdapter;

	private View replyLayout;

	private EditText replyEdit;
	private Button sendButton;
	private TextView wordCountView;
	/**
	 * Screen y of the reply bar at the last layout pass. It is 0 until the first pass, which
	 * suppresses any keyboard guess.
	 */
	private int lastKeyboardTop;

	private StoryReplyCacheBean cacheBean;

	private String storyId;

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			int[] pos = new int[2];
			replyLayout.getLocationOnScreen(pos);
			int newTop = pos[1];

			// Example: if the bar top moves from 1700 to 1000, the 700-pixel rise means the
			// keyboard is shown; a move back to 1700 hides the count. Shifts of 100 pixels or less
			// are ignored.
			if (lastKeyboardTop > 0 && newTop > 0) {
				if (newTop - lastKeyboardTop > 100) {
					// keyboard hide
					wordCountView.setVisibility(View.GONE);
				} else if (lastKeyboardTop - newTop > 100) {
					// keyboard shown
					wordCountView.setText(replyEdit.getText().length() + "/200");
					wordCountView.setVisibility(View.VISIBLE);
				}
			}
			lastKeyboardTop = newTop;
		}
	};

	private ResultCallback3 finishListener = new ResultCallback3() {
		@Override
		public void onResult(Object data) {
			finish();
		}
	};

	private void scheduleFinishAfterDelete() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The message carries no payload; receivers only react to its arrival.
				EventBus.getInstance("activity_should_finished_by_story_del").post(null);
			}
		}, 1500);

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.story_reply_layout);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		replyListView = (DxlLoadMoreListView) findViewById(R.id.storyReplyListView);
		replyLayout = findViewById(R.id.reply_layout);
		replyEdit = (EditText) replyLayout.findViewById(R.id.reply_edit);
		sendButton = (Button) replyLayout.findViewById(R.id.reply_send);
		wordCountView = (TextView) replyLayout.findViewById(R.id.word_count);
		bindListeners();
		EventBus.getInstance("activity_should_finished_by_story_del").register(finishListener);
		// Reply data reaches this screen only through this bean: loadReplies' success handler
		// reads it instead of the response.
		cacheBean = (StoryReplyCacheBean) ViewCacheManager.getCacheFromTag("a3");
		storyId = getIntent().getStringExtra("story_id");
		replyAdapter = new ReplyAdapter();
		replyListView.setAdapter(replyAdapter);
		loadReplies(true, 0);
	}

	private void bindListeners() {
		sendButton.setOnClickListener(this);
		replyEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: pasting up to 205 characters cuts the text to the first 200 and puts
				// the caret at the end. The setText call fires this method again with length 200,
				// which updates the count.
				if (s.length() > 200) {
					replyEdit.setText(s.subSequence(0, 200));
					replyEdit.setSelection(200);
					showToast("内容最多200个字！");
				} else {
					wordCountView.setText(s.length() + "/200");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		replyEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.sendEvent(StoryReplyActivity.this, "结婚故事评论页", "StoryComment_Comment", "快速评论");
			}
		});
		replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		loadingLayout.setOnReLoadClickListener(this);
		replyListView.setOnLoadMoreListener(this);
	}

	private void loadReplies(final boolean reload, int off) {
		try {
			StoryApi storyApi;

			// Full reloads attach loadingLayout to the request so it can show loading and error
			// states. Load-more requests do not, so their failures are handled below instead.
			if (reload) {
				storyApi = new StoryApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
			} else {
				storyApi = new StoryApi();
			}
			storyApi.getReplies(new BusinessHandler(this) {
				@Override
				public void onSuccess(Object response) {
					refreshReplyList();
				}

				@Override
				public void onFailure(RequestError error) {
					if (!reload) {
						replyListView.onLoadMoreComplete();
						showToast("请求失败，请重试");
					}
				}
			}, storyId, off, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshReplyList() {
		List<StoryReply> replies = cacheBean.getReplies();
		// An empty cache shows the no-data view and leaves the list as it is.
		if (replies == null || replies.size() <= 0) {
			loadingLayout.showNoDataView5("暂无内容");
		} else {
			replyListView.onLoadMoreComplete();
			// Example: 20 cached replies of 25 total keeps load-more on; after the next page, 25
			// >= 25 marks the list fully loaded.
			if (replies.size() >= cacheBean.getTotal()) {
				replyListView.onAllLoaded();
			} else {
				replyListView.setIsAllLoaded(false);
			}
			replyAdapter.notifyDataSetChanged();
			replyListView.setVisibility(View.VISIBLE);
		}
		// The reply bar becomes visible only after a successful load, even when there are no
		// replies.
		replyLayout.setVisibility(View.VISIBLE);
	}

	private void submitReply() {
		String content = replyEdit.getText().toString();
		// Whitespace-only text counts as too short.
		if (content == null || content.trim().length() < 1) {
			showToast("内容过短");
			return;
		}

		// Forces a fresh request and shows a progress dialog while posting.
		ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig().setForceRefresh(true)
				.setCallback(new ProgressDialogHelper(this)).build();

		StoryApi storyApi = new StoryApi(config);
		storyApi.postReply(new BusinessHandler(StoryReplyActivity.this) {
			@Override
			public void onSuccess(Object response) {
				if (response instanceof CodeMsgModel) {
					CodeMsgModel model = (CodeMsgModel) response;
					// Only code "1" clears the input; any other code shows the server's message
					// and keeps the text.
					if ("1".equals(model.getCode())) {
						showToast("发布成功，请等待审核通过");
						replyEdit.setText("");
					} else {
						showToast(model.getMsg());
						// Code "-2" closes the screen after a delay, through the event bus.
						if ("-2".equals(model.getCode())) {
							scheduleFinishAfterDelete();
						}
					}
				}
			}

			@Override
			public void onFailure(RequestError error) {
				showToast("请求失败，请重试");
			}
		}, storyId, content);
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			// The reply is sent only if login succeeds. A cancelled login does nothing.
			LoginHelper.requireLogin(this, new LoginCallback() {
				@Override
				public void onLoginCancelled() {

				}

				@Override
				public void onLoginResult(boolean success) {
					if (success) {
						submitReply();
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the listeners added in initView so the view tree and the event bus hold no
		// references to this activity after it is destroyed.
		replyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		EventBus.getInstance("activity_should_finished_by_story_del").unregister(finishListener);
		super.onDestroy();
	}

	class ReplyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cacheBean.getReplies().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the reply; getView reads the reply from the cache bean by
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReplyViewHolder viewHolder;
			View view = null;

			// Inflates a row only when there is no recycled view, and keeps the child views in a
			// holder tag so recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ReplyViewHolder();
				view = LayoutInflater.from(StoryReplyActivity.this)
						.inflate(R.layout.story_reply_item_layout, null);
				viewHolder.avatar = (ImageView) view.findViewById(R.id.reply_avatar);
				viewHolder.userName = (TextView) view.findViewById(R.id.reply_user);
				viewHolder.content = (TextView) view.findViewById(R.id.reply_content);
				viewHolder.postTime = (TextView) view.findViewById(R.id.reply_time);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ReplyViewHolder) convertView.getTag();
			}

			StoryReply reply = cacheBean.getReplies().get(position);
			ImageLoader.getInstance().displayImage(reply.getAvatar(), viewHolder.avatar, imageOptions);
			viewHolder.userName.setText(reply.getUserName());
			viewHolder.content.setText(reply.getContent());
			viewHolder.postTime.setText(DateFormatter.format(reply.getPostDate()));
			return view;
		}

		private class ReplyViewHolder {
			ImageView avatar;
			TextView userName;
			TextView content;
			TextView postTime;
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "结婚故事评论页";
	}

	@Override
	public void onLoadMore() {
		// The offset equals the cached count, so the next page starts right after the replies
		// already shown.
		loadReplies(false, cacheBean.getReplies().size());
	}

	@Override
	public void reset() {
		// Reset starts again from offset 0, with the loading layout attached.
		loadReplies(true, 0);
	}
}
