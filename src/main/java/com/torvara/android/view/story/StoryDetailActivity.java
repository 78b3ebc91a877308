/*
 * Shows one story as a scrolling list: a header with cover, avatar, title, author, summary and
 * comment/like counters, one row per story photo with its caption, and a footer with the post
 * date. In preview mode the story comes from the intent; otherwise it is fetched by id through
 * StoryApi. Once it loads, showStoryData builds the adapter and fills the header, and the story
 * field is then shared by every action handler. Like, favorite, share and quick comment each pass
 * through LoginHelper.requireLogin first, then send a request and update the story and views from
 * the returned code. A "-2" code or a status of "3" posts a delayed event on a named EventBus
 * channel whose registered listener finishes this page.
 */
package com.torvara.android.view.story;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.LocalDbHelper;
import unnamed.ProgressDialogHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.StoryApi;
import unnamed.ViewClickListener;
import unnamed.EventBus;
import unnamed.ShareManager;

public class StoryDetailActivity extends BaseActivity implements DxlTitleView.TitleClickListener, AbsListView.OnScrollListener {

	private DxlTitleView titleView;
	private DxlLoadingLayout loadingLayout;
	private DxlLoadMoreListView listView;
	/**
	 * Replaced by a new instance every time showStoryData runs, so its rows always read the
	 * current story.
	 */
	private PhotoAdapter adapter;
	
	private DxlImageLayout coverLayout;
	private ImageView avatarView;
	private TextView subjectView;
	private TextView authorView;
	private TextView commentCountView;
	private TextView likeCountView;
	/**
	 * Copies of the comment and like counters in the pinned bar under the title; showStoryData and
	 * updateLikeView write both copies with the same values.
	 */
	private TextView topCommentCountView;
	private TextView topLikeCountView;
	private TextView dateView;
	private TextView summaryView;
	private TextView wordCountView; // 评论字数统计
	
	private View replyLayout; // 底部的评论区域
	private EditText replyEdit; // 评论输入框
	private Button replySendButton; // 评论发送按钮
	
	private View interactionLayout;
	private View topInteractionLayout;
	
	/**
	 * Read once from the "preview" extra in initView; when true, the story comes from the intent,
	 * showStoryData leaves the counters and summary unfilled and does not show the reply area, and
	 * no scroll listener is installed.
	 */
	private boolean previewMode;
	/**
	 * Null until loadStory assigns it; photoClickListener checks for null before using it.
	 */
	private Story story;
	private int lastLayoutY; // 上一次布局时评论区域的y坐标
	
	/**
	 * Watches how far the reply area moved between two layout passes: a rise of more than 100 px
	 * shows the word count with a fresh value, and a drop of more than 100 px hides it.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			int location[] = new int[2];
			replyLayout.getLocationOnScreen(location);
			int y = location[1]; // 获取当前评论区域距离屏幕顶部的高度
			// Zero means there is no earlier reading, so the first pass only records y. Example:
			// lastLayoutY 1700 then y 1100 is a 600 px rise and shows the count; going back to
			// 1700 hides it; a 50 px shift changes nothing.
			if (lastLayoutY > 0 && y > 0) {
				if (y - lastLayoutY > 100) {
					// 当y值变大的时候（评论区域向下移动），隐藏字数统计控件
					wordCountView.setVisibility(View.GONE);
				} else if (lastLayoutY - y > 100) {
					// 当y值变小的时候（评论区域向上移动），显示字数统计控件
					wordCountView.setText(replyEdit.getText().length() + "/200");
					wordCountView.setVisibility(View.VISIBLE);
				}
			}
			// Recorded on every pass, including passes that change nothing, so each comparison is
			// against the immediately previous layout.
			lastLayoutY = y;
		}
	};
	
	/**
	 * Shared by both copies of each counter and by the send button; ids not listed fall through
	 * the switch and do nothing.
	 */
	private ViewClickListener viewClickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.story_like_count:
			case R.id.top_story_like_count:
			case R.id.part_story_like_count:
			case R.id.part_top_story_like_count:
				// 点赞
				LoginHelper.requireLogin(StoryDetailActivity.this, new LoginCallback() {
					
					@Override
					public void onLoginResult(boolean isSuccess) {
						if (isSuccess) {
							Analytics.sendEvent(StoryDetailActivity.this,
									"结婚故事底板页", "StoryDetail_Like", "喜欢");
							likeStory();
						}
					}

					@Override
					public void onLoginCancel() {
						
					}
				});
				break;
				
			case R.id.story_reply_count:
			case R.id.top_story_reply_count:
			case R.id.part_story_reply_count:
			case R.id.part_top_story_reply_count:
				// 查看评论列表
				Intent i = new Intent(StoryDetailActivity.this, StoryReplyActivity.class);
				// Only the id is passed; the reply screen is given no other story data.
				i.putExtra("story_id", story.getStoryId());
				jumpActivity(i);
				break;
				
			case R.id.reply_send:
				// 快速评论，发送内容
				LoginHelper.requireLogin(StoryDetailActivity.this, new LoginCallback() {
					
					@Override
					public void onLoginResult(boolean isSuccess) {
						if (isSuccess) {
							Analytics.sendEvent(StoryDetailActivity.this,
									"结婚故事底板页", "StoryDetail_Comment", "快速评论");
							submitComment();
						}
					}

					@Override
					public void onLoginCancel() {
						
					}
				});
				break;
			}
		}
	};
	
	/**
	 * Filled on the first photo tap from the story's display URLs and reused afterwards; loadStory
	 * clears it whenever a new story is shown, so URLs from an earlier story are not kept.
	 */
	private ArrayList<String> photoUrls = new ArrayList<String>(); // 图片地址列表
	
	/**
	 * 点击图片查看大图
	 */
	private View.OnClickListener photoClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (story == null) return;
			
			// The tag is the adapter position set in getView, so it indexes the story's photo list
			// directly.
			int index = (Integer) v.getTag();
			List<StoryPhoto> storyPhotos = story.getStoryPhotos();
			
			if (storyPhotos != null && storyPhotos.size() > 0 && storyPhotos.size() > index) {
				if (photoUrls.isEmpty()) {
					// 保存图片url，后续可以直接复用
					for (StoryPhoto photo : storyPhotos) {
						photoUrls.add(photo.getDisplayUrl());
					}
				}
				
				Intent i = new Intent(StoryDetailActivity.this, SimpleImageActivity.class);
				// Passing the whole list plus startIndex lets the viewer open at the tapped photo
				// and page through the others.
				i.putStringArrayListExtra("urls", photoUrls);
				i.putExtra("startIndex", index);
				jumpActivity(i);
			}
		}
			
	};
	
	/**
	 * Registered on the story-deletion channel in initView and unregistered in onDestroy; a post
	 * on that channel finishes this page.
	 */
	private ResultCallback3 finishListener = new ResultCallback3() {
		
		@Override
		public void onResult(Object data) {
			finish();
		}
	};
	
	/** 缓存图片时的创建参数 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	/**
	 * 收藏/取消收藏故事
	 */
	private void toggleFavorite() {
		final Map<String, String> umengMap = new HashMap<String, String>();
		// Built with forced refresh and a ProgressDialogHelper callback, the same request
		// configuration used for likes and comments.
		StoryApi api = new StoryApi(new RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(this)).build());
		// The target state is computed once and captured, so the success handler applies the value
		// that was sent rather than re-reading story.
		final boolean collect = !story.isCollect();
		api.collectStory(new BusinessHandler(this) {
			
			@Override
			public void onFailure(RequestError e) {
				showToast("请求失败，请重试");
			}
			
			@Override
			public void onSuccess(Object result) {
				if (result instanceof CodeMsgModel) {
					CodeMsgModel model = (CodeMsgModel) result;
					// The server message is shown for every response code, success or not.
					showToast(model.getMsg());
					// Only code "1" changes the local flag and the icon; other codes leave the
					// favorite state as it was.
					if ("1".equals(model.getCode())) {
						story.setCollect(collect);
						updateFavoriteIcon();
						
						// 记录统计参数
						umengMap.put("story_id", story.getStoryId());
						umengMap.put("fav_state", collect ? "1" : "0");
						
					} else if ("-2".equals(model.getCode())) {
						// 故事已删除，结束该页面
						finishIfStoryDeleted();
					}
				}
			}
		}, story.getStoryId(), collect);
	}
	
	/**
	 * 喜欢故事
	 */
	private void likeStory() {
		// Likes only go one way: once the story is marked liked, further taps send no request.
		if (story.isRecommend()) return;
		
		StoryApi api = new StoryApi(new RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(this)).build());
		api.likeStory(new BusinessHandler(this) {
			
			@Override
			public void onFailure(RequestError e) {
				showToast("请求失败，请重试");
			}
			
			@Override
			public void onSuccess(Object result) {
				if (result instanceof CodeMsgModel) {
					CodeMsgModel model = (CodeMsgModel) result;
					String code = model.getCode();
					if ("1".equals(code)) {
						story.setRecommend(true);
						
						// 获得喜欢的数量
						try {
							// The data field is parsed as JSON with an integer likeCount; for
							// example {"likeCount":12} sets the count to 12.
							JSONObject json = new JSONObject(model.getData());
							story.setRecommendCount(json.getInt("likeCount"));
						} catch (Exception e) {
							e.printStackTrace();
							// 解析不出数量时，直接将数量加1
							story.setRecommendCount(story.getRecommendCount() + 1);
						}
						
						updateLikeView();
					} else {
						showToast(model.getMsg());
						// Code "0" marks the story liked without changing its count.
						if ("0".equals(code)) {
							// 已经为喜欢状态，更新UI
							story.setRecommend(true);
							updateLikeView();
						} else if ("-2".equals(code)) {
							// 故事已删除，结束该页面
							finishIfStoryDeleted();
						}
					}
				}
			}
		}, story.getStoryId());
	}
	
	/**
	 * 分享故事
	 */
	private void shareStory(final String prompt) {		
		// The cover bitmap is loaded first and every share is issued only from the load-complete
		// callback, so if the cover does not load, nothing is shared.
		ImageLoader.getInstance().loadImage(story.getCoverUrl(), options, new SimpleImageLoadingListener() {
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// Fixed tracking parameters are appended to the story's wap URL for shared links.
				String url = story.getWapUrl() + "?utm_source=SNS&utm_medium=share";
				// prompt is the tag of the tapped dialog item; a value matching no branch shares
				// nothing.
				if (prompt.equals("weixin_friend")) {
					ShareManager.getInstance().shareWechatWebpage(StoryDetailActivity.this, loadedImage, story.getSubject(), "新人们自己的浪漫爱情故事", url, false);
				} else if (prompt.equals("weixin_timeline")) {
					ShareManager.getInstance().shareWechatWebpage(StoryDetailActivity.this, loadedImage, story.getSubject(), story.getSubject(), url, true);
				} else if (prompt.equals("qq_client")) {
					// The QQ branch passes the cover URL instead of the loaded bitmap.
					ShareManager.getInstance().shareQqFriend(StoryDetailActivity.this, story.getSubject(), "新人们自己的浪漫爱情故事", url, story.getCoverUrl());
				} else if (prompt.equals("weibo")) {
					ShareManager.getInstance().shareWeiboBitmap(StoryDetailActivity.this, loadedImage, story.getSubject() + " 新人们在@示例婚嫁  分享自己的浪漫故事，你的故事像吹过海面的夜风，还是像饱含雨水的云朵？当你老了，把写下的故事在看一遍，是否会把爱情的滋味又尝了一遍？" + url);
				} 
			};
		});
		
	}

	/**
	 * 故事已被删除，结束页面。
	 */
	private void finishIfStoryDeleted() {
		// The event is posted 1500 ms later, after the toast each caller shows, and reaches
		// finishListener, which finishes this page.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				EventBus.getInstance("activity_should_finished_by_story_del").post(null);
			}
		}, 1500);
	}
	
	/**
	 * Each counter exists twice, in the list header and in the pinned top bar, and every one
	 * routes to viewClickListener, which picks the action by view id.
	 */
	private void bindListeners() {
		// 顶部和底部的评论及喜欢
		commentCountView.setOnClickListener(viewClickListener);
		topCommentCountView.setOnClickListener(viewClickListener);
		topInteractionLayout.findViewById(R.id.part_top_story_reply_count).setOnClickListener(viewClickListener);
		topInteractionLayout.findViewById(R.id.part_top_story_like_count).setOnClickListener(viewClickListener);
		likeCountView.setOnClickListener(viewClickListener);
		topLikeCountView.setOnClickListener(viewClickListener);
		interactionLayout.findViewById(R.id.part_story_reply_count).setOnClickListener(viewClickListener);
		interactionLayout.findViewById(R.id.part_story_like_count).setOnClickListener(viewClickListener);
		
		replySendButton.setOnClickListener(viewClickListener);
	
		// 快速评论文本输入框
		replyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Input over 200 characters is cut to the first 200 with the cursor at the end;
				// setText re-enters this watcher with exactly 200 characters, and that pass
				// updates the count to 200/200.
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
		
		// Only records an analytics event; sending happens through the send button.
		replyEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Analytics.sendEvent(StoryDetailActivity.this,
						"结婚故事底板页", "StoryDetail_Comment", "快速评论");
			}
		});
		
		// Removed again in onDestroy.
		replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		
		// Without this listener, the pinned top bar is never shown in preview mode.
		if (!previewMode) {
			listView.setOnScrollListener(this);
		}
	}
	
	/**
	 * 加载故事数据
	 */
	private void loadStory(final boolean showProgress) {
		// Any exception is printed and swallowed, leaving the page as it is.
		try {
			if (previewMode) {
				// If the extra is absent, nothing is loaded and the loading layout is left
				// unchanged.
				if (getIntent().getSerializableExtra("story") != null) {
					loadingLayout.cancleProgress();
					
					titleView.setTitle("故事预览");
					
					story = (Story) getIntent().getSerializableExtra("story");
					photoUrls.clear();
					showStoryData();
				} 
			} else {
				titleView.setTitle("故事详情");
				String storyId = getIntent().getStringExtra("story_id");
				// With showProgress the loading layout is attached to the request; initView calls
				// this with true.
				StoryApi api = showProgress ? new StoryApi(new RequestConfig().addLoadingLayouts(loadingLayout).build()) : new StoryApi();
				api.getStoryDetail(new BusinessHandler(this) {
					
					@Override
					public void onSuccess(Object result) {
						loadingLayout.cancleProgress();
						
						// The result is ignored once the page is finishing, so a late response
						// does not touch its views.
						if (result instanceof Story && !isFinishing()) {
							story = (Story) result;
							// Status "3" means the story was deleted: a toast is shown and the
							// page schedules its own finish instead of rendering.
							if ("3".equals(story.getStatus())) {
								showToast("该故事已删除");
								finishIfStoryDeleted();
							} else {
								photoUrls.clear();
								showStoryData();
							}
						}
					}
					
					@Override
					public void onFailure(RequestError e) {
						
					}
				}, LoginHelper.getUserId(), storyId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新收藏图标（已收藏/未收藏）
	 */
	private void updateFavoriteIcon() {
		if (story.isCollect()) {
			titleView.setRightBtn2Icon(R.drawable.icon_wedding_fav_down);
		} else {
			titleView.setRightBtn2Icon(R.drawable.icon_wedding_fav_up);
		}
	}
	
	/**
	 * 更新喜欢图标及数量
	 */
	private void updateLikeView() {
		// One Drawable, with bounds taken from its minimum size, goes on both like counters;
		// setCompoundDrawables draws only with bounds already set.
		Drawable d = null;
		if (story.isRecommend()) {
			d = getResources().getDrawable(R.drawable.icon_story_like_yes);
		} else {
			d = getResources().getDrawable(R.drawable.icon_story_like_no);
		}
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		
		likeCountView.setCompoundDrawables(d, null, null, null);
		likeCountView.setText("" + story.getRecommendCount());
		
		topLikeCountView.setCompoundDrawables(d, null, null, null);
		topLikeCountView.setText("" + story.getRecommendCount());
	}
	
	/**
	 * 显示故事相关数据
	 */
	private void showStoryData() {
		// The cover, avatar and photo list are filled in both modes; only the text and counters
		// differ by mode.
		coverLayout.displayImage(story.getCoverUrl());
		
		ImageLoader.getInstance().displayImage(story.getAvatar(), avatarView, displayOptions);
		adapter = new PhotoAdapter();
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		
		if (!previewMode) {
			subjectView.setText(story.getSubject());
			authorView.setText(story.getUserName());
			commentCountView.setText("" + story.getCommentCount());
			topCommentCountView.setText("" + story.getCommentCount());
			updateLikeView();
			updateFavoriteIcon();
			interactionLayout.setVisibility(View.VISIBLE);
			
			// The summary is trimmed and its view hidden when the result is empty.
			String summary = story.getSummary().trim();
			summaryView.setText(summary);
			summaryView.setVisibility(summary.isEmpty() ? View.GONE : View.VISIBLE);
				
			replyLayout.setVisibility(View.VISIBLE);
			
			// 故事日期
			dateView.setText(story.getPostDate() != null ? DateFormat.format("yyyy-MM-dd", story.getPostDate()) : ""); 
		} else {
			// 预览模式下不显示评论和喜欢
			String userName =  LocalDbHelper.getInstance().getSetting("name");
			// A blank subject in preview falls back to the locally stored "name" setting followed
			// by a fixed suffix.
			subjectView.setText(TextUtils.isEmpty(story.getSubject()) ? userName + "的结婚故事" : story.getSubject());
			authorView.setText(userName);
			summaryView.setVisibility(View.GONE);
			dateView.setText("");
		}

		// The share button appears only when the story has both an id and a wap URL.
		if (!TextUtils.isEmpty(story.getStoryId()) && !TextUtils.isEmpty(story.getWapUrl())) {
			titleView.setRightBtnIcon(R.drawable.btn_share_down);
			titleView.showRightButton(true);
		}
		
		titleView.setOnTitleClickListener(this);
	}
	
	/**
	 * 提交快速评论信息
	 */
	private void submitComment() {
		String content = replyEdit.getText().toString();
		// Whitespace-only text is rejected, but the untrimmed text is what gets sent.
		if (content == null || content.trim().length() < 1) {
			showToast("内容过短");
			return;
		}
		StoryApi api = new StoryApi(new RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(this)).build());
		api.postComment(new BusinessHandler(this) {
			
			@Override
			public void onFailure(RequestError e) {
				showToast("请求失败，请重试");
			}
			
			@Override
			public void onSuccess(Object result) {
				if (result instanceof CodeMsgModel) {
					CodeMsgModel model = (CodeMsgModel) result;
					// Success clears the box, and through the text watcher that resets the count
					// to 0/200.
					if ("1".equals(model.getCode())) {
						showToast("发布成功，请等待审核通过");
						replyEdit.setText("");
					} else {
						showToast(model.getMsg());
						if ("-2".equals(model.getCode())) {
							// 故事已删除，结束该页面
							finishIfStoryDeleted();
						}
					}
				}
			}
		}, story.getStoryId(), content);
	}
	
	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		// Each dialog item's view tag is the key that shareStory matches against.
		ShareManager.getInstance().showShareDialog(this, new SharParamter().getData("", "故事预览", this), new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String prompt = String.valueOf(view.getTag());
				shareStory(prompt);
			}
		});
	}
	
	@Override
	public void initView(Bundle savedInstance) {
		setContentView(R.layout.story_detail_layout);
		
		// Must be read before bindListeners and loadStory, which both branch on it.
		previewMode = getIntent().getBooleanExtra("preview", false);
		
		// 顶部标题控件
		titleView = (DxlTitleView) findViewById(R.id.titleView);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		listView = (DxlLoadMoreListView) findViewById(R.id.storyDetailListView);
		
		// 顶部的评论和喜欢，得到向上滑动的时候才显示
		topInteractionLayout = findViewById(R.id.top_interaction_layout);
		topCommentCountView = (TextView) topInteractionLayout.findViewById(R.id.top_story_reply_count);
		topLikeCountView = (TextView) topInteractionLayout.findViewById(R.id.top_story_like_count);
		
		View header = LayoutInflater.from(this).inflate(R.layout.story_detail_header_view, null);
		coverLayout = (DxlImageLayout) header.findViewById(R.id.story_detail_cover);
		avatarView = (ImageView) header.findViewById(R.id.story_avatar);
		subjectView = (TextView) header.findViewById(R.id.story_title);
		authorView = (TextView) header.findViewById(R.id.story_author);
		summaryView = (TextView) header.findViewById(R.id.story_summary);
		interactionLayout = header.findViewById(R.id.interaction_layout); // 底部的评论和喜欢
		commentCountView = (TextView) interactionLayout.findViewById(R.id.story_reply_count);
		likeCountView = (TextView) interactionLayout.findViewById(R.id.story_like_count);
		
		View footer = LayoutInflater.from(this).inflate(R.layout.story_detail_footer_view, null);
		dateView = (TextView) footer.findViewById(R.id.story_date); // 故事日期
		
		// Header and footer are added before any adapter is set, which older ListView versions
		// require.
		listView.addHeaderView(header);
		listView.addFooterView(footer);
		
		// 快速评论区域
		replyLayout = findViewById(R.id.reply_layout);
		replyEdit = (EditText) replyLayout.findViewById(R.id.reply_edit);
		replySendButton = (Button) replyLayout.findViewById(R.id.reply_send);
		wordCountView = (TextView) replyLayout.findViewById(R.id.word_count);
		
		// Listeners are bound after every view is found and before loading, so story is still null
		// at this point.
		bindListeners();
		
		// 注册结束页面的事件
		EventBus.getInstance("activity_should_finished_by_story_del").register(finishListener);
		
		// 加载故事数据
		loadStory(true);
	}

	@Override
	protected void onDestroy() {
		// 取消注册GlobalLayoutListener
		replyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		EventBus.getInstance("activity_should_finished_by_story_del").unregister(finishListener);
		super.onDestroy();
	}
	
	@Override
	public boolean handleBack() {
		return false;
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		return "结婚故事详情页";
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Compares the header counters' screen y with the bottom of the title bar. Example: title
		// at y 50 with height 96 gives 146; counters at y 400 keep the header copy, and once they
		// reach 146 or above, or the header row scrolls off, the pinned copy shows. A titleHeight
		// of zero or less keeps the header copy.
		int[] location = new int[2];
		titleView.getLocationOnScreen(location);
		int titleHeight = location[1] + titleView.getMeasuredHeight();
		int[] location1 = new int[2];
		interactionLayout.getLocationOnScreen(location1);
		// 当interactionLayout滚动到标题栏底部或以上并且titleHeight>0，或者当firstVisibleItem>0时，显示顶部的TopInteractionLayout
		if ((location1[1] > titleHeight || titleHeight <= 0) && firstVisibleItem <= 0) {
			topInteractionLayout.setVisibility(View.GONE);
			interactionLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the header's height, so the list content does not
			// shift when the pinned bar takes over.
			interactionLayout.setVisibility(View.INVISIBLE);
			topInteractionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRightButton1Click() {
		// 分享按钮
		LoginHelper.requireLogin(this, new LoginCallback() {
			
			@Override
			public void onLoginResult(boolean isSuccess) {
				if (isSuccess) {
					Analytics.sendEvent(StoryDetailActivity.this,
							"结婚故事底板页", "StoryDetail_Share", "分享");
					showShareDialog();
				}
			}

			@Override
			public void onLoginCancel() {
				
			}
		});
	}
	
	@Override
	public void onRightButton2Click() {
		// 收藏按钮
		LoginHelper.requireLogin(this, new LoginCallback() {
			
			@Override
			public void onLoginResult(boolean isSuccess) {
				if (isSuccess) {
					Analytics.sendEvent(StoryDetailActivity.this, "结婚故事底板页", "StoryDetail_Favorite", "收藏");
					toggleFavorite();
				}
			}

			@Override
			public void onLoginCancel() {
				
			}
		});
	}

	/**
	 * getCount reads story's photo list directly; the adapter is only created in showStoryData,
	 * after story is set.
	 */
	class PhotoAdapter extends BaseAdapter {
		
		/**
		 * Computed once from the first row's margins and the screen width, then reused for every
		 * row.
		 */
		private int imageMaxWidth;
		
		@Override
		public int getCount() {
			return story.getStoryPhotos().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoHolder holder = null;
			if(convertView == null){
				holder = new PhotoHolder();
				convertView = LayoutInflater.from(StoryDetailActivity.this).inflate(R.layout.story_detail_item_layout, null);
				holder.photoView = (DxlImageLayout) convertView.findViewById(R.id.story_photo);
				// The click listener is set once per inflated view and stays on it when the view
				// is recycled.
				holder.photoView.setOnClickListener(photoClickListener);
				holder.contentView = (TextView) convertView.findViewById(R.id.story_content);
				convertView.setTag(holder);
			}else{
				holder = (PhotoHolder) convertView.getTag();
			}
			
			if (imageMaxWidth <= 0) {
				// 图片宽度取屏幕宽度减去item_layout的左右边距
				View itemLayout = convertView.findViewById(R.id.item_layout);
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) itemLayout.getLayoutParams();
				imageMaxWidth = DeviceUtils.getScreenWidth() - params.leftMargin - params.rightMargin;
			}
			
			StoryPhoto storyPhoto = story.getStoryPhotos().get(position);
			int width = 0, height = 0;
			// 当图片的宽和高都不为0的时候，按比例缩放图片
			if (storyPhoto.getWidth() > 0 && storyPhoto.getHeight() > 0) {
				double rate = (double) storyPhoto.getWidth() / imageMaxWidth;
				width = imageMaxWidth;
				height = (int) (storyPhoto.getHeight() / rate);
			}
			
			holder.photoView.setLayoutSize(width, height);
			holder.photoView.displayImage(storyPhoto.getDisplayUrl());
			// photoClickListener reads this tag to find the tapped photo, so recycled views must
			// get it reset here.
			holder.photoView.setTag(position);
			
			// Visibility is set in both branches because a recycled row may carry the other state
			// from its previous caption.
			String content = storyPhoto.getDescription().trim();
			if (content.isEmpty()) {
				holder.contentView.setVisibility(View.GONE);
			} else {
				holder.contentView.setVisibility(View.VISIBLE);
			}
			holder.contentView.setText(content);
			
			return convertView;
		}

		private class PhotoHolder{
			DxlImageLayout photoView;
			TextView contentView;
		}
	}
}
