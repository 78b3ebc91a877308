/*
 * Shows a paged, pull-to-refresh list of user comments for one business item, whose id, type and
 * name arrive as intent extras from start. onCreate builds a DelegateAdapter stack of the comment
 * list and a footer, plus a separate empty-state section that is added only when needed. A refresh
 * resets page to 1, and scrolling near the end increments page; both call loadCommentPage, which
 * observes the view model's result into onCommentsLoaded. The fields page, totalCount, hasMore,
 * loadingMore and comments hold the paging state shared by these steps.
 */
package com.torvara.android.baihe.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo;
import com.torvara.android.base.BaiheBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResultAdapter;
import unnamed.BizRouter;
import com.torvara.android.baihe.activity.weddings.PageResult;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.RefreshEvent;
import unnamed.OnRefreshListener;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingCommentAdapter;
import unnamed.WeddingDetailViewModel;

public class CommentListActivity extends BaiheBaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_status)
    View statusView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_comment)
    ImageView btn_comment;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_tags)
    LinearLayout tagLayout;

    /**
     * Server-reported total; it stays 0 until the first result arrives, so load-more does nothing
     * before then.
     */
    int totalCount;
    WeddingCommentAdapter commentAdapter;
    WeddingDetailViewModel commentViewModel;
    DelegateAdapter delegateAdapter;
    TextView footerView;
    DelegateAdapter.Adapter emptyAdapter;

    /**
     * Merges one page into comments and updates the footer; a null result skips all of that and
     * only ends the refresh and the load-more lock.
     */
    private void onCommentsLoaded(PageResult<UserCommentInfo> pageResult) {
        if (pageResult != null) {
            List<UserCommentInfo> pageComments = pageResult.getList();
            totalCount = pageResult.getTotal();
            // Removed on every non-null result, so the empty view stays only while the latest
            // first page is empty.
            delegateAdapter.removeAdapter(emptyAdapter);
            hasMore = page < pageResult.getTotal();
            if (pageComments != null && pageComments.size() > 0) {
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll(pageComments);
                commentAdapter.notifyDataSetChanged();
                // Overrides the value set above, using the accumulated count: with total 45 and
                // pages of 20, after page 2 it is 40 < 45 (loading text), and after page 3 it is
                // 45 (no-more text).
                hasMore = comments.size() < totalCount;
                if (hasMore) {
                    footerView.setText("正在加载...");
                } else {
                    footerView.setText("没有更多了");
                }
            } else {
                // An empty page after page 1 changes nothing, so the earlier comments and footer
                // text remain.
                if (page == 1) {
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                    // The empty section is appended after the footer, whose text is cleared so
                    // only the empty view shows.
                    delegateAdapter.addAdapter(emptyAdapter);
                    footerView.setText("");
                }
            }
        }
        // Runs for every outcome so the refresh indicator stops and the next load-more is allowed.
        refreshLayout.finishRefresh();
        loadingMore = false;
    }

    String bizId, type,bizName;

    /**
     * Reset to true at the start of each page-1 load, before the result arrives.
     */
    boolean hasMore = true;
    /**
     * Set by the scroll listener before it requests a page and cleared in onCommentsLoaded, so at
     * most one load-more request is pending at a time.
     */
    boolean loadingMore;
    /**
     * One-based page number; the refresh listener sets it to 1 and the scroll listener increments
     * it.
     */
    int page = 1;

    /**
     * Each call starts a new observation tied to this activity, passing page and the size as
     * strings.
     */
    private void loadCommentPage() {
        if (page == 1) {
            hasMore = true;
        }
        // page size is fixed at 20
        commentViewModel.loadComments(bizId, page + "", "20").observe(this, this::onCommentsLoaded);
    }

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String type, String bizId,String bizName) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("bizId", bizId);
        intent.putExtra("type", type);
        intent.putExtra("bizName", bizName);
        context.startActivity(intent);
    }

    /**
     * Owned here and shared with commentAdapter, which is told to redraw after each change.
     */
    private List<UserCommentInfo> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);

        bizId = getIntent().getStringExtra("bizId");
        type = getIntent().getStringExtra("type");
        bizName = getIntent().getStringExtra("bizName");
        // Scoped to this activity, so the same view model survives configuration changes.
        commentViewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        commentViewModel.setBusinessType(type);
        btn_comment.setVisibility(View.VISIBLE);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizRouter.startComment(CommentListActivity.this, type, bizId, bizName);
            }
        });
        StatusBarUtil.setTransparent(getWindow());
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        // With the status bar transparent, this spacer takes its height so the toolbar is not
        // drawn under it.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));

        tool_bar.setMinimumHeight((int) DeviceUtils.dpToPx(this, 48));
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText("用户评价");

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        // empty-state view shown when the first page has no comments
        ImageView iconView = new ImageView(this);
        iconView.setId(R.id.iv);
        iconView.setImageResource(R.drawable.icon_wedding_no_comment);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView.setLayoutParams(ivParams);

        TextView tvText = new TextView(this);
        tvText.setTextSize(14);
        tvText.setTextColor(Color.parseColor("#c7c7c7"));
        tvText.setText(R.string.no_data);

        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvParams.addRule(RelativeLayout.BELOW, iconView.getId());
        tvParams.topMargin = (int) DeviceUtils.dpToPx(this, 8);

        tvText.setLayoutParams(tvParams);

        RelativeLayout emptyView = new RelativeLayout(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.addView(iconView);
        emptyView.addView(tvText);
        emptyView.setPadding(0, (int) DeviceUtils.dpToPx(this, 30f), 0, (int) DeviceUtils.dpToPx(this, 40f));
        emptyAdapter = DelegateAdapter.simpleAdapter(emptyView);

        // Adapter order fixes the display order: comments first, then the footer.
        commentAdapter = new WeddingCommentAdapter(this, comments);
        delegateAdapter.addAdapter(commentAdapter);

        footerView = new TextView(this);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, DensityUtil2.dip2px(this, 15), 0, DensityUtil2.dip2px(this, 15));
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerView));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                page = 1;
                loadCommentPage();
            }
        });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Requests another page only when none is pending and fewer comments are held than
                // the total.
                if (!loadingMore && comments.size() < totalCount) {
                    loadingMore = true;
                    page++;
                    loadCommentPage();
                }
            }
        });

        // onCreate never calls loadCommentPage directly; the first page comes from this refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public String getPageName() {
        return "婚礼策划评论列表";
    }

}
