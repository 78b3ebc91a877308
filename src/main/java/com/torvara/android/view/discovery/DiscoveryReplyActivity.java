/*
 * Lists the comments on a product or magazine page by page and lets a logged-in user post one of 5
 * to 200 characters. initView wires the views and listeners, takes the reply data holder from
 * ViewCacheManager and starts the first load. loadReplies picks the magazine or product endpoint,
 * replyHandler redraws from the holder through showReplies, and onLoadMore and reset advance or
 * restart the shared page counter. Sending goes through onClick, the login check and submitReply,
 * whose result submitHandler reports as a toast. A global layout listener watches the reply bar to
 * toggle the word counter as the keyboard opens and closes.
 */
package com.torvara.android.view.discovery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.torvara.android.cachebean.DiscoveryReplyCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.discovery.DiscoveryReply;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.DateFormatter;
import unnamed.HunPinApi;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.Resettable;

public class DiscoveryReplyActivity extends BaseActivity implements View.OnClickListener, DxlLoadMoreListView.OnLoadMoreListener, Resettable {

    /**
     * Screen y of the reply bar at the previous layout pass; it is 0 until the first pass, which
     * the listener treats as having no reference yet.
     */
    private int lastY;
    private DiscoveryReplyCacheBean cacheBean;
    private EditText replyEdit;
    private Button sendButton;
    private TextView wordCount;
    private View replyLayout;
    private String productId;
    private String magazineId;
    private DxlLoadingLayout loadingLayout;
    private DxlLoadMoreListView listView;
    private ReplyAdapter adapter;
    private DxlTitleView titleView;
    /**
     * Page number sent with each request; onLoadMore increments it before loading, replyHandler's
     * failure path rolls it back, and reset returns it to 1.
     */
    private int page = 1;
    // Detects the soft keyboard by the reply bar moving: hides the word count when it closes, shows it when it opens
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] loc = new int[2];
            replyLayout.getLocationOnScreen(loc);
            int y = loc[1];
            // Moves of 100 pixels or less are ignored; e.g. the bar going from y 1500 to 900 (up
            // 600) counts as opening, so the counter is refreshed from the current text before
            // being shown.
            if (lastY > 0 && y > 0) {
                if (y - lastY > 100) {
                    wordCount.setVisibility(View.GONE);
                } else if (lastY - y > 100) {
                    wordCount.setText(replyEdit.getText().length() + "/200");
                    wordCount.setVisibility(View.VISIBLE);
                }
            }
            lastY = y;
        }
    };

    /**
     * Shared by every row: disk caching on and RGB_565 bitmaps, which use half the memory of
     * ARGB_8888.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private BusinessHandler replyHandler = new BusinessHandler(this) {
        @Override
        public void onSuccess(Object json) {
            // The success argument is not used; showReplies reads the replies and the total from
            // cacheBean.
            showReplies();
        }

        @Override
        public void onFailure(RequestError error) {
            // Only a failed later page undoes onLoadMore's increment, so the next attempt asks for
            // the same page, and the load-more state is ended.
            if (page > 1) {
                page--;
                listView.onLoadMoreComplete();
            }
        }
    };

    private BusinessHandler submitHandler = new BusinessHandler(this) {
        @Override
        public void onFailure(RequestError msg) {
            showToast("请求失败，请重试");
        }

        @Override
        public void onSuccess(Object json) {
            if (json instanceof CodeMsgModel) {
                CodeMsgModel model = (CodeMsgModel) json;
                showToast(model.getMsg());
                // Only code "1" clears the input; any other code keeps the text so the user can
                // resend, and in both cases the server message is shown.
                if ("1".equals(model.getCode())) {
                    replyEdit.setText("");
                }
            }
        }
    };

    private void bindListeners() {
        sendButton.setOnClickListener(this);
        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over 200 characters, as from a paste, is cut to the first 200 and the
                // cursor moved to the end; setText fires this watcher again with length 200, which
                // sets the counter to 200/200.
                if (s.length() > 200) {
                    replyEdit.setText(s.subSequence(0, 200));
                    replyEdit.setSelection(200);
                    showToast("内容最多200个字！");
                } else {
                    wordCount.setText(s.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        replyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Removed again in onDestroy.
        replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        loadingLayout.setOnReLoadClickListener(this);
        listView.setOnLoadMoreListener(this);
    }

    private void loadReplies(int start) {
        HunPinApi api;
        // Only the first load (start 0) ties the request to loadingLayout; later pages are
        // requested without it.
        if (start == 0) {
            api = new HunPinApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
        } else {
            api = new HunPinApi();
        }
        // A non-empty magazine id takes precedence over the product id; both endpoints get the
        // offset, a page size of 10 and the page number.
        if (TextUtils.isEmpty(magazineId)) {
            api.getCommentListById(replyHandler, productId, start, 10, page);
        } else {
            api.getCommentListByMid(replyHandler, magazineId, start, 10, page);
        }
    }

    private void showReplies() {
        List<DiscoveryReply> replies = cacheBean.getReplies();
        // A missing or empty list shows the no-data view and a plain title instead of the list.
        if (replies != null && replies.size() > 0) {
            titleView.setTitle("全部评论(" + cacheBean.getTotal() + ")");
            listView.onLoadMoreComplete();
            // Stops further load-more once the held replies reach the server total, e.g. 20 of 20;
            // with 10 of 20 the flag is cleared so scrolling can fetch more.
            if (replies.size() >= cacheBean.getTotal()) {
                listView.onAllLoaded();
            } else {
                listView.setIsAllLoaded(false);
            }
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTitle("全部评论");
            loadingLayout.showNoDataView5("暂无评论");
        }
        replyLayout.setVisibility(View.VISIBLE);
    }

    private void submitReply() {
        String content = replyEdit.getText().toString();
        // Content under five characters is rejected locally before any request is built.
        if (content.length() < 5) {
            showToast("内容过短");
            return;
        }
        HunPinApi api = new HunPinApi(new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(this)).build());
        if (TextUtils.isEmpty(magazineId)) {
            api.saveCommentById(submitHandler, productId, content);
        } else {
            api.saveCommentByMid(submitHandler, magazineId, content);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        magazineId = getIntent().getStringExtra("magzine_id");
        productId = getIntent().getStringExtra("product_id");
        setContentView(R.layout.activity_product_reply);
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        listView = (DxlLoadMoreListView) findViewById(R.id.product_reply_listview);
        replyLayout = findViewById(R.id.reply_layout);
        replyEdit = (EditText) replyLayout.findViewById(R.id.reply_edit);
        sendButton = (Button) replyLayout.findViewById(R.id.reply_send);
        wordCount = (TextView) replyLayout.findViewById(R.id.word_count);
        bindListeners();
        // Replies and total are read from this holder rather than from handler arguments, so it
        // must be in place before the first load and before any adapter call.
        cacheBean = (DiscoveryReplyCacheBean) ViewCacheManager.getCacheFromTag("dpl2");
        adapter = new ReplyAdapter();
        listView.setAdapter(adapter);
        loadReplies(0);
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            Analytics.sendEvent(this, "婚品详情", "Faxian_Hunpin_Detail_Comment", "婚品详情_评论");
            // Submitting waits for the login result; a failed or cancelled login sends nothing.
            LoginHelper.requireLogin(this, new LoginCallback() {
                @Override
                public void onLoginResult(boolean success) {
                    if (success) submitReply();
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The holder is cleaned and the listener added in bindListeners is removed before the base
        // teardown.
        cacheBean.clean(null);
        replyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The offset is the count already held, e.g. after 10 replies the page becomes 2 and the
        // request starts at 10.
        page++;
        loadReplies(cacheBean.getReplies().size());
    }

    @Override
    public void reset() {
        // Restarts from page 1 through the start-0 path, which again attaches the loading layout.
        page = 1;
        loadReplies(0);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "发现评论页";
    }

    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count and rows come straight from cacheBean, so the notifyDataSetChanged in
            // showReplies is what makes new replies visible.
            return cacheBean.getReplies().size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // Inflates and caches the four child views only for a new row; recycled rows reuse the
            // holder stored in their tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(DiscoveryReplyActivity.this).inflate(R.layout.layout_discovery_reply_item, null);
                viewHolder.avatar = (ImageView) view.findViewById(R.id.reply_avatar);
                viewHolder.userName = (TextView) view.findViewById(R.id.reply_user);
                viewHolder.content = (TextView) view.findViewById(R.id.reply_content);
                viewHolder.time = (TextView) view.findViewById(R.id.reply_time);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            DiscoveryReply reply = cacheBean.getReplies().get(i);
            ImageLoader.getInstance().displayImage(reply.getAvatar(), viewHolder.avatar, imageOptions);
            viewHolder.userName.setText(reply.getUserName());
            viewHolder.content.setText(reply.getContent());
            viewHolder.time.setText(DateFormatter.format(reply.getPostDate()));
            return view;

        }

        private class ViewHolder {
            ImageView avatar;
            TextView userName;
            TextView content;
            TextView time;
        }
    }
}
