/*
 * Shows one forum thread by fetching its posts through ForumApi and passing the raw JSON response
 * to JavaScript in a local HTML page hosted by a DxlWebViewForum. loadThread stores each response
 * in threadJson, and its load type decides how the response is used: a full refresh reloads the
 * page, while load-more and post-reply results are handed to page callbacks. The page-jump picker,
 * swipe refresh, web-page callbacks and onPageFinished share paging state in currentPage, lastPage
 * and needReload. Replying, favouriting, recommending or reviewing and sharing first pass through
 * a LoginHelper check, and a finished reply comes back through onActivityResult.
 */
package com.torvara.android.view.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlEmojiDisplayView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.android.widget.webview.DxlWebViewForum;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest2.RequestConfig;
import unnamed.EventBus;
import unnamed.ForumApi;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.OnOptionSelectedListener;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.ShareManager;

public class ThreadDetailActivity extends BaseActivity {

	private DxlLoadingLayout loadingLayout;
	private DxlWebViewForum webView;
	private TextView replySend;
	private EditText replyEdit;
	/**
	 * Name of the page-side JavaScript function that receives the refreshed thread JSON after a
	 * successful reply.
	 */
	private String replyCallback = "appCallback.replyCb";
	private LinearLayout emojiContainer;
	private FrameLayout contentLayout;
	private CheckBox emojiKeyboard;
	private SwipeRefreshLayout swipeContainer;
	private Button showAuthorButton;

	private String threadJson;
	private String tid;
	private String fid;
	/**
	 * One-based page number requested by the next loadThread call and passed to the page in
	 * onPageFinished.
	 */
	private int currentPage = 1;
	/**
	 * Page that was showing when the last web page finished loading; swipe refresh steps back from
	 * it.
	 */
	private int lastPage = 1;
	/**
	 * Filled only by a successful full refresh; until then the author-only filter passes whatever
	 * value it holds.
	 */
	private String authorId;
	private String pid;
	private String subject = "";// Post subject
	private String pageTitle;
	private String firstImage = "";// thumbnail url

	private OptionsPickerView<Integer> pagination;
	//Whether has collected the thread
	private boolean favorited;
	/**
	 * Passed to getThreadPosts; set true when jumping to a page other than the first and cleared
	 * in onPageFinished.
	 */
	private boolean needReload;
	/**
	 * Image used in share cards; filled asynchronously from the thread's first image, or the
	 * default share icon at share time.
	 */
	Bitmap shareBitmap = null;
	
	/**
	 * Picker entries 1..n, rebuilt by setupPageNumbers on each full refresh.
	 */
	ArrayList<Integer> pageNumbers = new ArrayList<Integer>();
	
	private boolean showAuthorOnly = false;
	
	/**
	 * Opens the reply screen with the thread and forum ids plus any quote extras; request code 1
	 * is what onActivityResult checks before reloading with REPLY_SUCCESS.
	 */
	private void startReply(Map<String, String> hashMap) {
		Analytics.sendEvent(this, "新人说", "XinRenShuo_New_DianPin", "发布_点评");
		Intent i = new Intent(this, SubjectReplyActivity.class);
		i.putExtra("tid", tid);
		i.putExtra("fid", fid);
		i.putExtra("isReply", true);
		if (hashMap != null) {
			for (Map.Entry<String, String> param : hashMap.entrySet()) {
				i.putExtra(param.getKey(), param.getValue());
			}
		}
		startActivityForResult(i, 1);
	}

	/**
	 * Builds the page-jump picker; the picker index is zero-based, so index 2 means page 3.
	 * Choosing the page already shown does nothing; otherwise a full refresh runs with needReload
	 * set.
	 */
	private void setupPagination() {
		pagination = new OptionsPickerBuilder(this,new OnOptionSelectedListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				int targetPage = options1+1;
				if (targetPage == currentPage) {
					return;
				}
				needReload = true;
				currentPage = targetPage;
				loadThread(PAGE_REFRESH);
			} 
		}).build();
	}
	
	/**
	 * Cuts each URL at its first "?" so the image viewer gets bare paths: "a.jpg?w=200" becomes
	 * "a.jpg". A "?" at index 0 fails the > 0 test, so that URL is kept whole.
	 */
	private ArrayList<String> stripImageQueries(ArrayList<String> urls){
		ArrayList<String> strippedUrls = new ArrayList<>();
		for(String u : urls){
			if(u.indexOf("?")>0){
				strippedUrls.add(u.substring(0,u.indexOf("?")));
			}else{
				strippedUrls.add(u);
			}
		}
		return strippedUrls;
	}
	
	// Page numbers 1..n from the reply count plus the first post and the posts per page
	private void setupPageNumbers(String replyCount, String ppp) {
		pageNumbers.clear();
		// The first post counts as a page entry, so replies plus one gives the post total.
		// Non-numeric input throws NumberFormatException and a "0" ppp throws ArithmeticException;
		// both are caught by the catch in loadThread.
		int replyTotacount = Integer.valueOf(replyCount) + 1;
		
		int pageTotalCount = replyTotacount / Integer.valueOf(ppp);
		
		// Ceiling division: 25 replies and ppp "10" give 26 posts, 26 / 10 = 2 with remainder 6,
		// so 3 pages and entries [1, 2, 3].
		if (replyTotacount % Integer.valueOf(ppp) != 0) {
			pageTotalCount++;
		}
		
		for (int i = 0; i < pageTotalCount; i++) {
			pageNumbers.add(i + 1);
		}
		pagination.setPicker(pageNumbers);
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.sns_thread_detail);
		webView = (DxlWebViewForum) findViewById(R.id.webView);
		LinearLayout replyPanel = (LinearLayout) findViewById(R.id.reply_panel);
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		// disable the focusable, just like a text hints
		replyEdit.setFocusableInTouchMode(false);
		replyEdit.setHint("");
		replySend = (TextView) findViewById(R.id.reply_send);
		ImageButton threadMore = (ImageButton) findViewById(R.id.thread_more);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		contentLayout = (FrameLayout) findViewById(R.id.layout);
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		showAuthorButton = (Button) findViewById(R.id.show_author);
		LinearLayout shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		DxlEmojiDisplayView emojiDisplayView = (DxlEmojiDisplayView) findViewById(R.id.emoteInputView);
		emojiDisplayView.setEditText(replyEdit);
		// Limits the reply box to 500 characters, with a toast on overflow.
		emojiDisplayView.setMaxTextSize(500);
		emojiDisplayView
				.setOnTextSizeOverflowListener(new DxlEmojiDisplayView.OnTextSizeOverflowListener() {
					@Override
					public void onOverflow() {
						showToast(R.string.text_max_500);
					}
				});
		webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					hideEmojiPanel();
				}
			}

		});
		webView.setWebViewClient(new ThreadWebViewClient());
		// Derives the soft-keyboard height from the gap between the root view's height and the
		// bottom of the visible frame. A 1920 root with a visible bottom of 1200 gives 720, and
		// the emoji panel is sized to 720 so it matches the keyboard. When the keyboard is hidden
		// the gap is 0 and the last height is kept.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					private int keyboardHeight;

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						contentLayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = contentLayout.getRootView()
								.getHeight();
						keyboardHeight = screenHeight - r.bottom;
						if (keyboardHeight > 0) {
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiContainer
									.getLayoutParams();
							layoutParams.height = keyboardHeight;
							emojiContainer.setLayoutParams(layoutParams);
						}
					}
				});
		replyEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onReplyThread(v);
			}
		});
		emojiContainer = (LinearLayout) findViewById(R.id.emojiContainer);
		emojiKeyboard = (CheckBox) findViewById(R.id.emoji_keyboard);
		emojiKeyboard
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						onReplyThread(emojiKeyboard);
					}
				});
		shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(threadJson)) {
					return;
				}
				share(v);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		// A deep link can supply the thread id as a "tid" query parameter when the extra is
		// absent.
		tid = getIntent().getStringExtra("tid");
		if (TextUtils.isEmpty(tid)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				tid = uri.getQueryParameter("tid");
			}
		}
		fid = getIntent().getStringExtra("fid");
		final InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		replySend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onReplyThread(v);
			}
		});
		
		webView.setForumListener(new DxlWebViewForum.ForumListener() {
			long lastClickTime = 0;
			@Override
			public void onBigImage(int index, ArrayList<String> urls) {
				// Taps within 1000 ms of the previously accepted tap are ignored, so a double tap
				// opens the viewer once.
				if ((System.currentTimeMillis() - lastClickTime) < 1000) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				Intent intent = new Intent(getApplicationContext(),
						SimpleImageActivity.class);
				intent.putStringArrayListExtra("urls",stripImageQueries(urls));
				intent.putExtra("startIndex", index);
				jumpActivity(intent);
			}

			@Override
			public void onPagination() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Load-more requests the next page, and its response is appended through
						// appCallback.pagination rather than reloading the page.
						currentPage++;
						loadThread(PAGE_LOADMORE);
					}
				});
			}

			@Override
			public void onReply(final String tid, final String username, final String dateline,
					final String quoteMessage, final String pid, final String cid) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If the user is not logged in, the thread is refreshed and no reply
						// screen opens; otherwise the quoted post's id, author, text and time
						// travel as reply extras.
						LoginHelper.requireActivityLogin(ThreadDetailActivity.this,new LoginCallback() {
							@Override
							public void onLoginFailed() {
							}
		
							@Override
							public void onLoginResult(boolean hasLogin) {
								if (!hasLogin) {
									refresh();
									return;
								}
								Map<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("key_reply_pid", pid);
								hashMap.put("key_reply_username",username);
								hashMap.put("key_reply_quote_message", quoteMessage);
								hashMap.put("key_reply_dateline", dateline);
								startReply(hashMap);
							}
						}, true);
					}
				});
			}

			@Override
			public void onPostReview(final String grade) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						postAction("postreview", grade);
					}
				});

			}

			@Override
			public void onRecommend() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						postAction("recommend", null);
					}
				});

			}

			@Override
			public void onPostInfo() {
				// Once the page asks for post info, the stored thread JSON is pushed into it, and
				// the loading indicator is dismissed 200 ms later.
				webView.callJavascript("javascript:appCallback.readInfo("
						+ threadJson + ")");
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						loadingLayout.cancleProgress();
					}
				}, 200);
			}
		});
		swipeContainer.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// On the first page there is nothing earlier to load, so the spinner is only
				// stopped after 800 ms.
				if (currentPage==1) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							swipeContainer.setRefreshing(false);
						}
					}, 800);
					return;
				}
				// Pulling down loads the page before the one last shown: lastPage 3 gives page 2
				// with needReload true, and lastPage 2 gives page 1 with needReload false.
				if (lastPage>1) {
					currentPage = lastPage - 1;
				}else {
					currentPage = 1;
				}
				if(currentPage==1){
					needReload = false;
				}else{
					needReload = true;
				}
				refresh();
			}
		});
		showAuthorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggling the author filter always restarts from page 1; loadThread then sends
				// authorId as the filter or null.
				currentPage=1;
				showAuthorOnly  = !showAuthorOnly;
				if(showAuthorOnly){
					Analytics.sendEvent(ThreadDetailActivity.this, "新人说", "XinRenShuo_LouZhu", "只看楼主");
				}
				loadThread(PAGE_REFRESH);
				showAuthorButton.setBackgroundResource(showAuthorOnly?R.drawable.shape_hotel_btn_333333:R.drawable.sns_thread_show_author_dash_gay);
				showAuthorButton.setTextColor(showAuthorOnly?getResources().getColor(R.color.background_light):getResources().getColor(R.color.gray));
			}
		});
		// The picker must exist before refresh, because setupPageNumbers and loadThread's success
		// path call into it.
		setupPagination();
		refresh();
	}

	/**
	 * Only acts while the panel is visible: it hides it, unchecks the emoji toggle and restores
	 * resize mode for the soft keyboard.
	 */
	public void hideEmojiPanel() {
		if (emojiContainer.getVisibility() == View.VISIBLE) {
			emojiContainer.setVisibility(View.GONE);
			emojiKeyboard.setChecked(false);
			ThreadDetailActivity.this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	public void toggleFavorite(){
		LoginHelper.requireActivityLogin(this, new LoginCallback() {

			@Override
			public void onLoginFailed() {
				showToast("社区登陆失败");
			}

			@Override
			public void onLoginResult(boolean hasLogin) {
				if (!hasLogin) {
					refresh();
					return;
				}
				Analytics.sendEvent(ThreadDetailActivity.this, "新人说", "XinRenShuo_Favorite", "关注");
				// The progress dialog helper is attached as the request callback so a dialog shows
				// while the request runs.
				RequestConfig config = new RequestConfig()
						.setCallback(new ProgressDialogHelper(ThreadDetailActivity.this)).build();
				ForumApi api = new ForumApi(config);
				String formHash = PreferenceStore.getInstance("user_info").getString("sns_formhash", "");
				api.deleteFavorite(new BusinessHandler(ThreadDetailActivity.this) {

					@Override
					public void onSuccess(Object obj) {
						try {
							JSONObject json = new JSONObject((String)obj);
							JSONObject msg = json.optJSONObject("Message");
							if (msg == null) {
								showToast("关注失败");
								return;
							}
							// The server's messageval decides the new state: "favorite_do_success"
							// marks the thread favourited, "do_success" marks it not favourited,
							// and anything else only shows messagestr or a generic failure toast.
							if ("favorite_do_success".equals(msg.optString("messageval"))) {
								showToast("话题关注成功");
								favorited = true;
							}else if ("do_success".equals(msg.optString("messageval"))) {
								showToast("已取消关注");
								favorited = false;
							}else{
								String messageStr = msg.optString("messagestr");
								showToast(TextUtils.isEmpty(messageStr)?"关注失败":messageStr);
							}
							// Posted whenever a Message object was parsed, whatever its outcome,
							// so listeners on "favorite_refresh" re-query.
							EventBus.getInstance("favorite_refresh").post(null);

						} catch (JSONException e) {
							e.printStackTrace();
							showToast("关注失败");
						}
					}

					@Override
					public void onFailure(RequestError error) {
						showToast("关注失败");
					}
				}, tid, formHash);
			}
		}, true);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
            reloadAfterReply();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open emoji panel first and consumes the key; only a second press reaches
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& emojiContainer.getVisibility() == View.VISIBLE) {
			hideEmojiPanel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public void onReplyThread(View v) {

		LoginHelper.requireActivityLogin(this,new LoginCallback() {
			@Override
			public void onLoginFailed() {
				showToast("社区登陆失败");
			}

			@Override
			public void onLoginResult(boolean hasLogin) {
				if (!hasLogin) {
					refresh();
					return;
				}
				startReply(null);

			}
		}, true);
	}

	public void refresh() {
		loadThread(PAGE_REFRESH);
	}
	
	/**
	 * Fetches the current page for tid, filtered to authorId when showAuthorOnly is set. Only
	 * PAGE_REFRESH uses a configured RequestConfig and shows the loading layout; the other types
	 * update the page quietly.
	 */
	public void loadThread(final int type) {
		final ForumApi api = type == PAGE_REFRESH ? new ForumApi(new RequestConfig().build()) : new ForumApi();
		if (type == PAGE_REFRESH) {
			loadingLayout.showProgress();
		}
		api.getThreadPosts(new BusinessHandler(ThreadDetailActivity.this) {

			@Override
			public void onSuccess(Object obj) {
				
				swipeContainer.setRefreshing(false);
				// Every successful response replaces threadJson, which the share click and
				// onPostInfo later depend on.
				threadJson = String.valueOf(obj);
				try {
					JSONObject object =  new JSONObject(threadJson);
					// A response without a thread tid is treated as an error: a toast is shown and
					// the Activity closes. If Variables or thread is missing, the resulting
					// exception is only logged and handling goes on.
					if (TextUtils.isEmpty(object.optJSONObject("Variables").optJSONObject("thread").optString("tid"))) {  
						showToast("请求异常");
						finishActivity();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (type) {
				case PAGE_REFRESH:
					
					try {
						JSONObject variables = new JSONObject(threadJson).optJSONObject("Variables");
						JSONArray postlist = variables.optJSONArray("postlist");
						// A full refresh re-reads the favourite flag, forum id, subject, author
						// id, first image and first post id from the response before the page is
						// rebuilt.
						favorited = "1".equals(variables.optString("is_favorite"));
						fid = variables.optString("fid");
						JSONObject thread = variables.optJSONObject("thread");
						subject = thread.optString("subject");
						authorId = thread.optString("authorid");
						firstImage = thread.optString("firstImage");
						if(!"".equals(firstImage)){
							// The first image is HTML-unescaped and loaded in the background into
							// shareBitmap, which is cleared again if the load fails or is
							// cancelled.
							ImageLoader.getInstance().loadImage(Html.fromHtml(firstImage).toString(), new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									shareBitmap = null;
								}
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									shareBitmap = loadedImage;
								}
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									shareBitmap = null;
								}
							});
						}
						JSONObject post = postlist.optJSONObject(0);

						pid = post.optString("pid");
						
						setupPageNumbers(thread.optString("replies"),variables.optString("ppp"));

					} catch (Exception e) {
						e.printStackTrace();
					}
					// The page is reloaded even when parsing above failed, because the parse
					// errors are caught and execution falls through.
					loadPostPage();
					break;
				case PAGE_LOADMORE:
					webView.callJavascript("javascript:appCallback.pagination(" + threadJson+ ")");
					break;
				case REPLY_SUCCESS:
					webView.callJavascript("javascript:" + replyCallback + "("+ threadJson + ")");
					break;
				}
				// Keeps the picker's selection in step with the page just loaded, using the
				// zero-based index.
				pagination.setCurrentItem(currentPage-1);
			}

			@Override
			public void onFailure(RequestError error) {
				// Stops the swipe spinner and shows the error state; currentPage keeps whatever
				// value was requested.
				swipeContainer.setRefreshing(false);
				loadingLayout.showErrorLoadFail();
			}
		}, tid, currentPage,showAuthorOnly?authorId:null,needReload);
	}

	
	@SuppressWarnings("deprecation")
	public void share(View v) {
		LoginHelper.requireLoginWithStatus(this, new LoginCallback() {
			@Override
			public void onLoginFailed() {
				showToast("登陆失败");
			}
			@Override
			public void onLoginResult(boolean hasLogin) {
				// This callback goes on to open the share dialog even when hasLogin is false,
				// after starting a refresh.
				if (!hasLogin) {
					refresh();
				}
				Analytics.sendEvent(ThreadDetailActivity.this, "社区", "XinRenShuo_Share", "分享");
				String shareUrl = "http://bbs.wedding-forum.example/wap/forum.php?tid="+tid+"&fid="+fid + "&utm_source=SNS&utm_medium=BBS";
				if (shareBitmap == null) {
					// Falls back to the bundled default icon when the first image has not loaded
					// or the thread has none.
					shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_default);
				}
				if (!TextUtils.isEmpty(pageTitle)) {
					// Keeps the text before the first "-" of the page title: "Title-Forum" becomes
					// "Title". The field itself is overwritten, so a second share starts from the
					// already trimmed text.
					int index = pageTitle.indexOf("-");
					if (index >= 0) {
						pageTitle = pageTitle.substring(0, index);
					}
				}
				SharParamter shareData = new SharParamter().getData(tid, "帖子", ThreadDetailActivity.this);
				
				ShareManager.getInstance().showShareDialog(ThreadDetailActivity.this,shareData,
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View curView, int position, long id) {
								
								// Each dialog item's view tag names the action; "fav" and
								// "pagination" reuse the favourite toggle and the page picker
								// instead of sharing.
								String sharetype = String.valueOf(curView.getTag());
								String title = Html.fromHtml(subject).toString();
								// 微信好友
								if (sharetype.equals("weixin_friend")) {
									ShareManager.getInstance().shareWechatWebpage(ThreadDetailActivity.this,shareBitmap, pageTitle,"喜乐汇结婚论坛",shareUrl, false);
								} else if (sharetype.equals("weixin_timeline")) {
									ShareManager.getInstance().shareWechatWebpage(ThreadDetailActivity.this, shareBitmap, pageTitle,pageTitle, shareUrl, true);
								} else if (sharetype.equals("qq_client")) {
									ShareManager.getInstance().shareQqFriend(ThreadDetailActivity.this,pageTitle, "喜乐汇结婚论坛",shareUrl, firstImage);
								} else if (sharetype.equals("weibo")) {
									String Title = pageTitle+ " @喜乐汇 结婚论坛，帮助新人解决婚礼筹备的难题，分享新人婚前婚后的各种趣事，厉害了word新郎新娘又在撒狗粮 ";
									ShareManager.getInstance().shareWeiboBitmap(ThreadDetailActivity.this,shareBitmap, Title + shareUrl);
								} else if (sharetype.equals("fav")) {
									toggleFavorite();
								} else if (sharetype.equals("pagination")) {
									pagination.show();
								}
							}
						},favorited);
			}
		}, true);
	}

	/**
	 * Sends a post action for the thread with the stored form hash: "postreview" carries the grade
	 * and "recommend" carries null. The same success and failure toasts are used for both.
	 */
	public void postAction(final String action, final String value) {
		LoginHelper.requireActivityLogin(this, new LoginCallback() {
			@Override
			public void onLoginFailed() {
				showToast("社区登陆失败");
			}

			@Override
			public void onLoginResult(boolean hasLogin) {
				if (!hasLogin) {
					refresh();
					return;
				}
				ForumApi api = new ForumApi();
				String formHash = PreferenceStore.getInstance("user_info").getString("sns_formhash", "");
				api.recommendPost(new BusinessHandler(ThreadDetailActivity.this) {

					@Override
					public void onSuccess(Object obj) {
						showToast("点赞成功");
					}

					@Override
					public void onFailure(RequestError error) {
						showToast("点赞失败");
					}
				}, action, tid, value, formHash);
			}
		}, true);
	}

	public void reloadAfterReply() {
		loadThread(REPLY_SUCCESS);
	}
	
	/**
	 * After each page load, the page is told the current page number, needReload is cleared,
	 * lastPage is recorded for swipe refresh and the title is kept for sharing.
	 */
	class ThreadWebViewClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			webView.callJavascript("javascript:setPageNow("+currentPage+")");
			needReload = false;
			lastPage = currentPage;
			pageTitle = view.getTitle();
		}
	}
	
	
	/**
	 * Load types for loadThread: a full reload of the local page, a reply result sent to
	 * replyCallback, or a next-page append.
	 */
	private static final int PAGE_REFRESH = 0;
	private static final int REPLY_SUCCESS = 1;
	private static final int PAGE_LOADMORE = 2;
	
	public void loadPostPage(){
		// The HTML shell is bundled in the app's assets; it gets the thread data through
		// onPostInfo rather than through the URL.
		webView.loadUrl("file:///android_asset/dev_html/post/1503.html");
	}
	
	/**
	 * Created while the Activity is constructed, so it posts to the main thread; it is used for
	 * the delayed spinner and progress dismissals.
	 */
	private Handler handler = new Handler();
	
	@Override
	public Object initAnalyticsScreenName() {
		return "帖子详情页";
	}

}
