/*
 * Shows a paged list of user comments for the sid and type passed in the intent, fetching pages of
 * 10 through WeddingCommodityViewModel. initContent reads the extras, sets the view model's
 * category and asks for the first page, and each load-more from the list asks for the next one.
 * Every result goes to onCommentsLoaded, which appends converted entries to the list the adapter
 * was built on and advances pageIndex. The activity registers itself with ListenerRegistry in
 * initContent and removes itself in onDestroy.
 */
package com.torvara.android.baihe.activity.weddings

import android.graphics.Color
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo
import com.torvara.android.baihe.activity.weddings.x_recycler_view.XRecyclerView

import unnamed.CommentAdapter
import androidx.core.content.ContextCompat as DrawableHelper2
import unnamed.DensityUtil2
import unnamed.RegistryListener
import unnamed.ListenerRegistry
import unnamed.PageTracker
import unnamed.TrackJsonBuilder
import unnamed.SellerDataConverter
import com.torvara.android.viewmodel.WeddingCommodityViewModel
import androidx.lifecycle.ViewModelProviders

class UserCommentListActivity : BaseFetchMoreActivity(), RegistryListener {

    private lateinit var mWeddingCommodityViewModel: WeddingCommodityViewModel
    private var adapter: CommentAdapter? = null
    private var sid: String? = ""
    private var subTitle = ""
    /**
     * 1-based number of the next page to request; it moves on only after a non-empty page arrives.
     */
    private var pageIndex = 1
    private var commentType = ""
    /**
     * The adapter built in setupAdapter holds this same list, so new rows appear by appending here
     * and notifying the adapter.
     */
    private var comments: ArrayList<UserCommentBean> = arrayListOf()
    private var mode = ""

    override fun initContent() {
        // When the extras are missing, sid stays null while commentType falls back to an empty
        // string.
        this.sid = intent.getStringExtra("sid")
        this.commentType = intent.getStringExtra("type") ?: ""
        mWeddingCommodityViewModel = ViewModelProviders.of(this).get(WeddingCommodityViewModel::class.java)
        mWeddingCommodityViewModel.setCategory(commentType)
        beginRefresh()
        fetchComments()

        // Paired with removeListener in onDestroy.
        ListenerRegistry.instance.addListener(this)
    }

    /**
     * Trace: page 1 returns 10 rows, so the footer reports loading complete and pageIndex becomes
     * 2; page 2 returns 3 rows, so the footer is switched to no more loading and pageIndex becomes
     * 3.
     */
    private fun onCommentsLoaded(oq: PageResult<UserCommentInfo>) {
        // An empty first page means there is nothing to show at all, so loading more is stopped
        // outright.
        if (pageIndex == 1 && oq.list.isEmpty()) {
            stopLoadMore()
        }
        // A page with fewer than the 10 requested rows is taken as the last one.
        if (oq.list.size < 10) {
            recyclerView.noMoreLoading()
        } else {
            recyclerView.loadMoreComplete()
        }
        // Because pageIndex advances only here, an empty page leaves the next request on the same
        // page number.
        if (oq.list.size > 0) {
            comments.addAll(SellerDataConverter.convertComments(oq.list))
            adapter?.notifyDataSetChanged()
            pageIndex++
        }
    }

    private fun fetchComments() {
        // The page size "10" must match the 10 that onCommentsLoaded compares against. A null
        // result is handled as an empty page, so the footer state still updates.
        mWeddingCommodityViewModel.loadComments(sid, pageIndex.toString(), "10").observe(this) { oq ->
            stopRefreshing()
            if (oq != null) {
                onCommentsLoaded(oq)
            } else {
                onCommentsLoaded(PageResult())
            }
        }
    }

    override fun setupAdapter(recyclerView: XRecyclerView) {
        PageTracker.trackEventWithData(this, "26.532.2411.7322.16685", TrackJsonBuilder().setType(commentType).setSid(sid)
                .build())

        showMessage("用户评价")
        adapter = CommentAdapter(comments)
        adapter!!.isHeaderHidden = TextUtils.isEmpty(subTitle)
        recyclerView.adapter = adapter
        findViewById<LinearLayout>(R.id.root_view).setBackgroundResource(R.color.white)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Only load-more is used. Pull-to-refresh is turned off, which is why onRefresh is empty.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                fetchComments()
            }
        })
        // Mode "1" always hides the sub-title. Otherwise it is hidden only when subTitle is empty
        // and type is not "3". For example, type "3" with an empty subTitle still shows it, as a
        // bare 20dp edit icon with no text.
        if (TextUtils.equals(mode, "1")) {
            findViewById<TextView>(R.id.tv_sub_title).visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(subTitle) && !TextUtils.equals(commentType, "3")) {
                findViewById<TextView>(R.id.tv_sub_title).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_sub_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sub_title).text = ""
                findViewById<TextView>(R.id.tv_sub_title).setBackgroundColor(Color.TRANSPARENT)
                val drawable = DrawableHelper2.getDrawable(this@UserCommentListActivity, R.drawable.comment_list_edit_icon)
                drawable?.setBounds(0, 0, DensityUtil2.dip2px(this@UserCommentListActivity, 20f),
                        DensityUtil2.dip2px(this@UserCommentListActivity, 20f))
                findViewById<TextView>(R.id.tv_sub_title).setCompoundDrawables(drawable, null, null, null)
                findViewById<TextView>(R.id.tv_sub_title).setPadding(DensityUtil2.dip2px(this@UserCommentListActivity, 5f), 0,
                        DensityUtil2.dip2px(this@UserCommentListActivity, 5f), 0)
                // The click only records a tracking event.
                findViewById<TextView>(R.id.tv_sub_title).setOnClickListener {
                    PageTracker.trackEventWithData(this@UserCommentListActivity, "26.532.2411.7321.16684",
                            TrackJsonBuilder().setType(commentType).setSid(sid).build())
                }
            }
        }
    }

    override fun getPageName(): String? {
        return "用户评论"
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ListenerRegistry.instance.removeListener(this)
    }

    companion object
}
