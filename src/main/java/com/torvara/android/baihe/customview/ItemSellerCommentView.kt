/*
 * Builds a seller comment section by clearing and re-adding children on every setCommentData call.
 * The order is a title row with a write-comment button, then either a non-scrolling list of
 * comment rows with a "view all" footer or an empty-state view, then a space view. Click handlers
 * read the listener when clicked, so it may be set before or after the data. isShowGoods is read
 * whenever a row is bound, so changing it affects only rows bound afterwards.
 */
package com.torvara.android.baihe.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean
import com.torvara.android.baihe.activity.weddings.seller.LinearLayoutNoScrollManager

import unnamed.BindingAdapter
import unnamed.CommonViewHolder

class ItemSellerCommentView : SellerItemView {
    /**
     * Passed to each UserCommentView in bindItem.
     */
    private var isShowGoods = false
    /**
     * Nullable; while null, the write and view-all clicks do nothing.
     */
    private var listener: OnSellerCommentClickListener? = null

    interface OnSellerCommentClickListener {
        fun onWriteCommentClick()

        fun onViewAllClick()
    }

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(ctx, attrs, defStyle)

    fun setIsShowGoods(isShowGoods: Boolean) {
        this.isShowGoods = isShowGoods
    }

    fun setOnSellerCommentClickListener(listener: OnSellerCommentClickListener?) {
        this.listener = listener
    }

    /**
     * @param list 评论内容
     */
    fun setCommentData(
        titleFlag: Int? = 1,
        commentWriteFlag:Int? = 0,
        list: ArrayList<UserCommentBean>?
    ) {
        // Clearing first keeps repeated calls from stacking duplicate sections.
        removeAllViews()

        //title
        val titleView = View.inflate(context, R.layout.item_seller_commnet_title_layout, null)
        val view = addChildView(titleView)

        // Only an explicit 0 hides the write button; null or any other value shows it, e.g. the
        // default 0 gives GONE.
        view.findViewById<TextView>(R.id.comment_write).visibility = if (null == commentWriteFlag || commentWriteFlag != 0) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.comment_write).setOnClickListener {
            listener?.onWriteCommentClick()
        }
        //content
        if (null != list && !list.isEmpty()) {
            // addContentView gives the RecyclerView the shared content id before adding it.
            val contentView = addContentView(RecyclerView(context)) as RecyclerView
            contentView.layoutManager = LinearLayoutNoScrollManager(context)
            contentView.adapter = object : BindingAdapter<UserCommentBean>(
                context,
                R.layout.item_seller_comment_content_layout,
                list
            ){
                // Each row is forced visible and limited to two text lines and limited images,
                // with the expand view hidden.
                override fun bindItem(holder: CommonViewHolder?, item: UserCommentBean?, position: Int) {
                    val commentView = holder?.findView<UserCommentView>(R.id.user_comment_view)
                    commentView?.visibility = View.VISIBLE
                    commentView?.setCommentTvMaxLines(2)
                    commentView?.setIsShowGoods(isShowGoods)
                    commentView?.setLimitImgs(true)
                    commentView?.setIsShowExpandView(false)
                    commentView?.setUserCommentBean(item)
                }
            }
            //more(all comment)
            addMoreOperateView("查看全部评价").setOnClickListener {
                listener?.onViewAllClick()
            }
        } else {
            // A null or empty list shows this view, whose own write button also calls
            // onWriteCommentClick.
            val noDataView = View.inflate(context, R.layout.item_seller_comment_no_data, null)
            addContentView(noDataView).findViewById<TextView>(R.id.comment_write)
                .setOnClickListener {
                    listener?.onWriteCommentClick()
                }
        }
        //space
        addSpaceView()
    }
}
