/*
 * Shows one private-message conversation as a chat list and lets the user reply to it. Paged
 * message loads go through NoticeRequest, and after each load the adapter's backing list is
 * repointed to the detail list of the MsgSelfCacheBean. Replies are added to that list at once
 * with status 16 (sending), then set to 1 (sent) or 17 (failed, retry shown) when the send request
 * answers. Messages that arrive on the "refresh_notification_point" event bus are appended only
 * when they belong to this conversation. Each new message also updates the conversation entry at
 * the intent's position in the cache bean's conversation list and posts cancelTipKey so the list
 * screen refreshes.
 */
package com.torvara.android.view.messageCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.MsgSelfCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.message.MsgDetailModel;
import com.torvara.android.model.message.MsgListModel;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlRoundImageView;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.ClipboardUtils;
import unnamed.DateFormatter;
import unnamed.EventBus;
import unnamed.Logger5;
import unnamed.NoticeRequest;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.SelfMessageFragment;

public class SelfMessageDetailActivity extends BaseActivity {
    private ListView listView;
    /**
     * 回复按钮
     */
    private Button sendButton;
    /**
     * 当前页面
     */
    private int page = 1;
    /**
     * 字数统计
     */
    private TextView wordCountView;
    /**
     * 发送文本框
     */
    private EditText replyEdit;
    /**
     * 加载等待
     */
    private DxlLoadingLayout loadingLayout;
    /**
     * 刷新
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Container of the reply input; its on-screen y position is tracked by layoutListener to
     * detect the soft keyboard.
     */
    private RelativeLayout replyLayout;

    private DetailAdapter adapter;

    /**
     * Backing list read by DetailAdapter; reassigned in initView and after every successful load
     * to the cache bean's detail list, so sends and incoming messages are added to whatever list
     * that bean returns at that moment.
     */
    private List<MsgDetailModel> messages = new ArrayList<MsgDetailModel>();
    /**
     * 本次页面浏览时发送的消息
     */
    private List<MsgDetailModel> sentMessages = new ArrayList<MsgDetailModel>();

    /**
     * Conversation passed in through the intent; its from and to users decide which side a row is
     * drawn on and which names and avatars it gets.
     */
    private MsgListModel msgListModel;
    /**
     * 整个会话ID
     */
    private String msgListId;
    /**
     * 会话列表缓存
     */
    private MsgSelfCacheBean cacheBean;
    /**
     * 复制弹出框
     */
    private PopupWindow popupWindow;
    /**
     * 回复栏在屏幕上的纵坐标
     */
    private int layoutY;
    /**
     * 点击对话框复制
     */
    private TextView copyTextView;
    /**
     * 当前消息列表项的位置
     */
    private int position;

    private ImageLoader imageLoader;

    /**
     * Bitmap for the to user's avatar, set asynchronously by loadAvatars; while null, rows fall
     * back to loading the avatar URL directly.
     */
    private Bitmap toAvatar = null;

    private Bitmap fromAvatar = null;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver
            .OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Compares the reply bar's current screen y with the last one seen, so a jump of more
            // than 100 pixels upward (keyboard opening) scrolls to the newest message. Example:
            // layoutY 1800, y 1000 gives 1000 - 1800 = -800, which is <= 100, and 1800 - 1000 =
            // 800, which is > 100, so the list jumps to the last row.
            int[] location = new int[2];
            replyLayout.getLocationOnScreen(location);
            int y = location[1];
            if(layoutY>0&&y>0&&y-layoutY<=100) {
                if(layoutY-y>100){
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
            // Stored on every layout pass, so the next pass compares against the latest position
            // rather than the first.
            layoutY = y;     
        }
    };
    
    ResultCallback3 messageObserver = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            // Only MsgDetailModel payloads are handled; other objects posted on the same bus, such
            // as cancelTipKey, are ignored.
            if(object instanceof MsgDetailModel) {
                Logger5.debug("MessageCenter", "MyObserver:" + Thread.currentThread
                        ().getName()+"SelfMessageDetailActivity");

                final MsgDetailModel model = (MsgDetailModel) object;
                // The message is accepted only when its conversation id, sender and receiver all
                // match this screen's conversation; messages for other conversations are left to
                // other listeners.
                if(msgListModel.getId().equals(model.getmId()) && msgListModel.getFromUser()
                        .getId().equals(model.getFromUid()) &&
                msgListModel.getToUser().getId().equals(model.getToUid())){
                    // The local receive time is used, in whole seconds, matching the format the
                    // send button writes, so DateFormatter treats both the same way.
                    model.setTime(System.currentTimeMillis() / 1000 + "");
                    model.setStatus(1);
                    messages.add(model);
                    // Requires position to be a valid index into the cache's conversation list;
                    // the entry there gets the new text as its latest content and its unread count
                    // is reset to 0.
                    cacheBean.getMsgModelList().get(position).setLatestContent(model.getContent
                            ());
                    cacheBean.getMsgModelList().get(position).setFromNewCount(0);
                    // 刷新消息列表
                    EventBus.getInstance("refresh_notification_point").post(SelfMessageFragment
                            .cancelTipKey);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                    // The message is reported read to the server at once because the user is
                    // already viewing this conversation.
                    markMessageRead(model.getmId());
                }
            }
        }
    };

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.self_message_detail_layout);

        // Defaults to -1 when the extra is absent, and every later cache-list lookup uses this
        // value as an index.
        position = getIntent().getIntExtra("position", -1);
        msgListModel = (MsgListModel) getIntent().getSerializableExtra("MsgListModel");

        msgListId = msgListModel.getId();
        msgListModel.getFromUser().getId();

        imageLoader = ImageLoader.getInstance();
        // 加载头像
        loadAvatars();

        replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
        wordCountView = (TextView) findViewById(R.id.word_count);
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        sendButton = (Button) findViewById(R.id.reply_send);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // The cache bean must be fetched before the adapter is created, because getCount reads
        // messages, which comes from this bean.
        cacheBean = (MsgSelfCacheBean) ViewCacheManager.getCacheFromTag("55");
        messages = cacheBean.getMsgDetailModelList();
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);
        // Shows any cached messages scrolled to the bottom before the network load starts.
        listView.setSelection(adapter.getCount() - 1);
        
        // 初始化弹出框
        initPopup();

        initListeners();

        // The first load passes showLoading true, so the loading layout covers the screen and the
        // reply bar appears only after a successful load.
        loadMessages(true);
        EventBus.getInstance("refresh_notification_point").post(SelfMessageFragment
                .cancelTipKey);
    }

    private void initListeners() {
        // Pull-to-refresh loads the next page without the full-screen loader; page was already
        // advanced by the previous successful load.
        swipeRefreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadMessages(false);
            }
        });
        
        replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromUid is set to the conversation's to user, so getItemViewType returns 0 and
                // the reply is drawn on the right.
                final MsgDetailModel model = new MsgDetailModel();
                model.setFromUid(msgListModel.getToUser().getId());
                model.setContent(replyEdit.getText().toString());
                model.setTime(System.currentTimeMillis() / 1000 + "");
                // Status 16 makes the row show its progress bar until sendMessageRequest sets 1 or
                // 17.
                model.setStatus(16);

                messages.add(model);

                cacheBean.getMsgModelList().get(position).setLatestContent(model.getContent
                        ());
                cacheBean.getMsgModelList().get(position).setFromNewCount(0);

                // 刷新消息列表
                EventBus.getInstance("refresh_notification_point").post(SelfMessageFragment
                        .cancelTipKey);

                adapter.notifyDataSetChanged();

                listView.clearFocus();

                // The scroll is posted so it runs after the list has laid out the newly added row;
                // scrolling right away could miss the last item.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(adapter.getCount() - 1);
                    }
                });

                // The model already holds the text, so the input can be cleared afterwards without
                // changing what is sent.
                sendMessage(model);

                replyEdit.getText().clear();
            }
        });

        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input over 200 characters is cut to 200. Calling setText fires this callback
                // again with length 200, and that second pass updates the counter. Example:
                // pasting until there are 230 characters leaves the first 200, puts the cursor at
                // the end, and shows "200/200".
                if (s.length() > 200) {
                    replyEdit.setText(s.subSequence(0, 200));
                    replyEdit.setSelection(200);
                    showToast("内容最多200个字！");
                    return;
                }
                wordCountView.setText(s.length() + "/" + 200);
                // The send button and counter appear only while there is text, so an empty message
                // cannot be sent from the button.
                if (s.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    wordCountView.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    wordCountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Touching the list hides the keyboard; returning false leaves the event to the list, so
        // scrolling and clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethodWindows();
                return false;
            }
        });

    }

    /**
     * 初始化弹出框
     */
    private void initPopup() {
        // The popup is built once and reused; each long press only moves it and rebinds its copy
        // handler.
        View contentView = ((LayoutInflater) getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_item_layout, null);
        // The popup size is fixed at 200 by 100 pixels, and showCopyPopup uses these values to
        // center it above the pressed text.
        popupWindow = new PopupWindow(contentView, 200, 100);
        copyTextView = (TextView) contentView.findViewById(R.id.pop_copy_tv);
    }

    private void loadMessages(final boolean showLoading) {
        adapter.getCount();
        NoticeRequest request2;
        // Only the first load attaches the loading layout to the request config; refreshes use a
        // plain request.
        if (showLoading) {
            request2 = new NoticeRequest(new ApiRequest2.RequestConfig().addLoadingLayouts
                    (loadingLayout).build());
        } else {
            request2 = new NoticeRequest();
        }

        request2.loadMessageDetails(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                // On failure the refresh spinner stops in both modes; the first load shows the
                // layout's fail state, and a refresh shows a toast instead.
                swipeRefreshLayout.setRefreshing(false);
                if (showLoading) {
                    loadingLayout.loadFail();
                } else {
                    showToast("网络请求失败！");
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The loading layout's progress is cancelled on success whichever mode started the
                // load.
                loadingLayout.cancleProgress();
                if (showLoading) {
                    replyLayout.setVisibility(View.VISIBLE);
                }

                swipeRefreshLayout.setRefreshing(false);

                // page is advanced only after a successful load, so a failed refresh asks for the
                // same page again.
                page++;
                // The adapter is repointed to the cache bean's current detail list before
                // notifying, so rows reflect whatever the load left in the cache.
                messages = cacheBean.getMsgDetailModelList();
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }
        }, msgListId, msgListModel.getToUser().getId(), page);
    }

    private void loadAvatars() {
        // Both avatars are fetched once and cached as bitmaps; a failure or cancel leaves the
        // field null, and getView then calls displayImage per row.
        imageLoader.loadImage(msgListModel.getToUser().getAvatar(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                toAvatar = null;
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                toAvatar = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                toAvatar = null;
            }
        });

        imageLoader.loadImage(msgListModel.getFromUser().getAvatar(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                fromAvatar = null;
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                fromAvatar = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                fromAvatar = null;
            }
        });
    }

    /**
     * Opens a link from a message inside the app's web view screen, passing the URL and a fixed
     * page title.
     */
    public void openWebPage(String url) {
        Intent it = new Intent(this, BaseWebViewActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", "示例网私信");
        jumpActivity(it);
    }

    /**
     * Chat adapter with two row layouts, left for messages from the conversation's from user and
     * right for all others; every row reads from the field messages at bind time.
     */
    private class DetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, so convertView recycling never reuses a left row for a right row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            MsgDetailModel messageModel = messages.get(position);
            // Any message whose sender is not the conversation's from user, including local
            // replies, falls through to type 0.
            if (messageModel.getFromUid().equals(msgListModel.getFromUser().getId())) {
                // 左侧 收
                return 1;
            }
            // 右侧 发
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MsgDetailModel message = messages.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The two layouts share the same view ids, so the holder is filled the same way;
                // only the inflated layout differs.
                if (getItemViewType(position) == 1) {
                    convertView = getLayoutInflater().inflate(R.layout
                            .msg_center_self_detail_left_item_layout, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.avatarView = (DxlRoundImageView) convertView.findViewById(R.id.iv_header);
                    holder.sendLayout = (RelativeLayout) convertView.findViewById(R.id.send_layout);
                    holder.retryLayout = (LinearLayout) convertView.findViewById(R.id.retry_layout);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.bar_loading);
                } else {
                    convertView = getLayoutInflater().inflate(R.layout
                            .msg_center_self_detail_right_item_layout, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.avatarView = (DxlRoundImageView) convertView.findViewById(R.id.iv_header);
                    holder.sendLayout = (RelativeLayout) convertView.findViewById(R.id.send_layout);
                    holder.retryLayout = (LinearLayout) convertView.findViewById(R.id.retry_layout);
                    holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.bar_loading);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Times in timestamp form are formatted by DateFormatter; any other value is rendered
            // as HTML text.
            if (DateFormatter.isTimestamp(message.getTime())) {
                holder.timeView.setText(DateFormatter.formatTimestamp(message.getTime()));
            } else {
                holder.timeView.setText(Html.fromHtml(message.getTime()));
            }
            // Autolink must be set before setText so that the text comes back as a Spannable
            // holding URLSpans, which the block below replaces.
            holder.contentView.setAutoLinkMask(Linkify.WEB_URLS);
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(message.getContent());
            // A new long-click listener is bound on each bind so it captures this row's message;
            // it shows the copy popup and points the popup's copy handler at this message's
            // content.
            holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCopyPopup(v);
                    copyTextView.setOnTouchListener(new CopyTouchListener(SelfMessageDetailActivity.this, message.getContent()));
                    // Returning false leaves the long press unconsumed, so the selectable text
                    // view can still respond to it.
                    return false;
                }
			     
		    });	   
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.contentView.setTextIsSelectable(true);
            }

			/* 解析自定义内容  */
            CharSequence text = holder.contentView.getText();
            // URLSpans created by Linkify are swapped for LinkSpan so a tapped link opens
            // openWebPage instead of the default link action. clearSpans drops every span on the
            // copy, and only the link ranges are added back, at the same start and end offsets.
            if (text instanceof Spannable) {

                int end = text.length();
                Spannable sp = (Spannable) holder.contentView.getText();
                // 从文本中取URLSpan
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                for (URLSpan url : urls) {
                    LinkSpan myURLSpan = new LinkSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.contentView.setText(style);
            }
            // Status decides the send indicator: 16 shows the progress bar, 17 shows the retry
            // control, and any other value, such as 1 for sent or received, hides both.
            if (message.getStatus() == 16) {
                // 开始发送
                holder.sendLayout.setVisibility(View.VISIBLE);
                holder.retryLayout.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.VISIBLE);

            } else if (message.getStatus() == 17) {
                // 消息发送失败， 重试
                holder.sendLayout.setVisibility(View.VISIBLE);
                holder.retryLayout.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.GONE);

            } else {
                // 发送成功
                holder.sendLayout.setVisibility(View.GONE);
                holder.retryLayout.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
            }
            // Set on every bind because rows are recycled; a retry resends with isRetry true so
            // the list is not scrolled again.
            holder.retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击重试
                    message.setStatus(16);
                    adapter.notifyDataSetChanged();
                    sendMessageRequest(message, true);
                }
            });

            // Left rows show the from user's name and avatar, right rows the to user's; the cached
            // bitmap is used when present, otherwise the URL is loaded into the view with the
            // shared options.
            if (1 == getItemViewType(position)) {
                //左侧消息
                holder.nameView.setText(msgListModel.getFromUser().getName());
                if (fromAvatar != null) {
                    holder.avatarView.setImageBitmap(fromAvatar);
                } else {
                    imageLoader.displayImage(msgListModel.getFromUser().getAvatar(), holder.avatarView,
                            BaseActivity.options);
                }

            } else {
                // 右侧消息
                holder.nameView.setText(msgListModel.getToUser().getName());
                if (toAvatar != null) {
                    holder.avatarView.setImageBitmap(toAvatar);
                } else {
                    imageLoader.displayImage(msgListModel.getToUser().getAvatar(), holder.avatarView,
                            BaseActivity.options);
                }
            }


            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView contentView;
            TextView timeView;
            DxlRoundImageView avatarView;
            RelativeLayout sendLayout;
            LinearLayout retryLayout;
            ProgressBar loadingBar;
        }
    }


    /**
     * First-time send, so the list is scrolled when the result arrives; retries call
     * sendMessageRequest directly with isRetry true.
     */
    private void sendMessage(MsgDetailModel model) {
        sendMessageRequest(model, false);
    }

    /**
     * Sends the model's text to the conversation's to user. The result is read as a JSON string
     * whose integer "code" decides success (1) or failure (any other value); the model is changed
     * in place and the adapter is refreshed so its row updates.
     */
    private void sendMessageRequest(final MsgDetailModel model, final boolean isRetry) {

        new NoticeRequest().sendMessage(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                Logger5.print("---send-msg---" + result);
                try {
                    // A result whose text cannot be parsed, or has no integer "code", lands in the
                    // catch block and is treated as a failed send.
                    JSONObject resp = new JSONObject(String.valueOf(result));
                    if (1 == resp.getInt("code")) {
                        model.setStatus(1);
                        // 网络请求成功,会话数量+1
                        msgListModel.setCount(msgListModel.getCount() + 1);
                        sentMessages.add(model);
                    } else {
                        model.setStatus(17);
                    }
                    adapter.notifyDataSetChanged();
                    // Only an accepted send bumps the conversation count and is recorded in
                    // sentMessages. Only a first send scrolls the list.
                    if (!isRetry) {
                        listView.setSelection(adapter.getCount() - 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    model.setStatus(17);
                    adapter.notifyDataSetChanged();
                    if (!isRetry) {
                        listView.setSelection(adapter.getCount() - 1);
                    } else {
                        // On a retry whose response can't be parsed, the model is removed from
                        // sentMessages; a model that is not in the list is left as is.
                        sentMessages.remove(model);
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // A transport failure marks the message failed so its retry control shows; the
                // list is not scrolled in this case.
                model.setStatus(17);
                adapter.notifyDataSetChanged();

            }
        }, msgListId, msgListModel.getToUser().getId(), model.getContent());

    }

    /**
     * 弹出复制文本框
     */
    private void showCopyPopup(View p) {
        // The popup does not take focus, so the text and keyboard state stay as they are; a
        // background drawable is set together with outside-touchable so touches outside can
        // dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        p.getLocationOnScreen(location);
        // Centered horizontally over the pressed view and raised by three quarters of the popup
        // height above its top. Example: a view at x 100, width 400, and y 500 puts a 200 by 100
        // popup at x 100 + 200 - 100 = 200, y 500 - 75 = 425.
        popupWindow.showAtLocation(p, Gravity.NO_GRAVITY, 
                location[0] + p.getWidth() / 2 - popupWindow.getWidth() / 2, 
                location[1] - popupWindow.getHeight() * 3 / 4);
    }

    /**
     * Reports a message as read; only a result whose code is "1" posts cancelTipKey to refresh
     * badges, and a failure is ignored.
     */
    public void markMessageRead(String msgId) {
        new NoticeRequest().markRead(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                CodeMsgModel cm = (CodeMsgModel) result;

                if ("1".equals(cm.getCode())) {
                    EventBus.getInstance("refresh_notification_point").post(SelfMessageFragment
                            .cancelTipKey);
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        }, msgId);
    }

    /**
     * Touch handler for the popup's copy label, rebuilt on each long press with the text to copy.
     */
    class CopyTouchListener implements View.OnTouchListener{
        private Context context;
        private String copyText;

        public CopyTouchListener(Context context, String copyText) {
            this.context = context;
            this.copyText = copyText;
        }
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            // Only the copy label reacts: press tints it green, and release restores white, copies
            // the text and dismisses the popup.
            if(id == R.id.pop_copy_tv){
                TextView t = (TextView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    t.setTextColor(0xFF00CD66);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    t.setTextColor(0xFFFFFFFF);
                    ClipboardUtils.copy(context, copyText);
                    // 隐藏弹出窗
                    if(popupWindow != null){
                        popupWindow.dismiss(); 
                    }
                }
            }
            // Every event is consumed, including those for other views, so none reach the
            // underlying view.
            return true;
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout listener and bus observer are removed here; the observer is registered in
        // onResume.
        replyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        EventBus.getInstance("refresh_notification_point").unregister(messageObserver);

        // Each avatar bitmap is recycled only if it is present and not already recycled, and the
        // field is then cleared.
        if (toAvatar != null && !toAvatar.isRecycled()) {
            toAvatar.recycle();
            toAvatar = null;
        }
        if (fromAvatar != null && !fromAvatar.isRecycled()) {
            fromAvatar.recycle();
            fromAvatar = null;
        }
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The incoming-message observer is registered each time the screen resumes.
        EventBus.getInstance("refresh_notification_point").register(messageObserver);
    }

    /**
     * Clickable link span that opens its URL through openWebPage instead of the default link
     * action.
     */
    private class LinkSpan extends ClickableSpan {
        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            openWebPage(url);
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Screen name reported to analytics for this page.
        return "私信详情页";
    }
}
