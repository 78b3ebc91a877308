/*
 * Renders one user comment into a single inflated layout and can be rebound with a new bean by
 * calling setUserCommentBean again. The configuration setters only store flags that
 * setUserCommentBean reads, so they must be called before binding to affect it. Binding fills the
 * avatar, name, date, rating, tags, expandable text, images, goods or merchant panel, merchant
 * reply and good-review icon. Tags go through a TagAdapter into the FlowTagLayout, and two or more
 * image URLs go through an ImgsAdapter into the FixedGridView. Image taps pass the bean's image
 * list and the tapped index to PhotoGalleryActivity through toGallery.
 */
package com.torvara.android.baihe.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.PhotoGalleryActivity
import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean
import com.torvara.android.baihe.activity.weddings.widget.DefaultImageView
import com.torvara.android.baihe.activity.weddings.widget.ExpandableTextView
import com.torvara.android.baihe.activity.weddings.widget.FixedGridView
import com.torvara.android.baihe.customview.flow_tag_widget.FlowTagLayout

import unnamed.DensityUtil2
import unnamed.ImageViewExtKt
import unnamed.RoundedCropTransformation
import unnamed.Selectable

class UserCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Root of the inflated item layout; every child is looked up through it with findViewById on
     * each use rather than held in a field.
     */
    private val mView: View
    /**
     * Both adapters are created and attached once in init; binding only replaces their data.
     */
    private val mTagAdapter: TagAdapter
    private val mImgsAdapter: ImgsAdapter

    /**
     * When both show flags are true and the bean has a goods name, the goods panel is shown and
     * the merchant panel is skipped.
     */
    private var isShowGoods = false
    private var isShowMerchant = false
    /**
     * True cuts grid images to the first three; otherwise they are cut to the first nine.
     */
    private var isLimitImgs = false

    /**
     * Passed to the comment text as its collapsed line count on every bind.
     */
    private var maxLines = Integer.MAX_VALUE

    /**
     * False hides the toggle label and attaches no expand listener or click handler.
     */
    private var isShowExpandView = true

    init {
        // Inflated with a null parent, so the root's XML layout params are dropped; addView below
        // supplies match-parent width and wrap-content height instead.
        mView = View.inflate(getContext(), R.layout.item_user_comment_layout, null)
        // 设置标签
        mTagAdapter = TagAdapter(context)
        mView.findViewById<FlowTagLayout>(R.id.comment_tags).setTagCheckedMode(0)
        // The vertical and horizontal tag gaps are given in dp and converted with dip2px so they
        // scale with screen density.
        mView.findViewById<FlowTagLayout>(R.id.comment_tags).setVerticalSpace(DensityUtil2.dip2px(context, 7f))
        mView.findViewById<FlowTagLayout>(R.id.comment_tags).setHorizontalSpace(DensityUtil2.dip2px(context, 6f))
        mView.findViewById<FlowTagLayout>(R.id.comment_tags).setAdapter(mTagAdapter)
        // 设置图片
        mImgsAdapter = ImgsAdapter(context)
        mView.findViewById<FixedGridView>(R.id.comment_imgs).adapter = mImgsAdapter

        this.addView(mView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Like the other setters below, this only stores a value that the next setUserCommentBean call
     * reads.
     */
    fun setCommentTvMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    fun setIsShowExpandView(isShowExpandView: Boolean) {
        this.isShowExpandView = isShowExpandView
    }

    fun setIsShowGoods(isShowGoods: Boolean) {
        this.isShowGoods = isShowGoods
    }

    fun setIsShowMerchant(isShowMerchant: Boolean) {
        this.isShowMerchant = isShowMerchant
    }

    fun setLimitImgs(isLimitImgs: Boolean) {
        this.isLimitImgs = isLimitImgs
    }

    /**
     * A null bean returns at once and leaves the previous content shown. A non-null filter makes
     * the comment text receive filter and key together; otherwise only the text is set.
     */
    @SuppressLint("SetTextI18n")
    @JvmOverloads
    fun setUserCommentBean(bean: UserCommentBean?, filter: SparseBooleanArray? = null, key: Int = 0) {
        if (bean == null) {
            return
        }

        // 头像
        if (!TextUtils.isEmpty(bean.user_avatar)) {
            // The else branch clears the drawable so a rebound view does not keep the previous
            // user's avatar.
            DensityUtil2.displayImage(getContext(), bean.user_avatar, mView.findViewById<BaiheRoundImageView>(R.id.user_header))
        } else {
            mView.findViewById<BaiheRoundImageView>(R.id.user_header).setImageDrawable(null)
        }
        // UserName
        mView.findViewById<TextView>(R.id.user_name).text = bean.user_nickname
        // 日期
        mView.findViewById<TextView>(R.id.comment_date).text = bean.comment_time
        // 评分
        try {
            // A score such as "4.5" becomes 4.5f stars; a null or non-numeric score leaves the bar
            // at whatever it showed before.
            val ratingStr = bean.score
            if (ratingStr != null) {
                val ratingBar = mView.findViewById<RatingBar>(R.id.comment_ratingbar)
                ratingBar.setStar(java.lang.Float.parseFloat(ratingStr))
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // tag_name 评价标签
        if (!TextUtils.isEmpty(bean.tag_name)) {
            mView.findViewById<FlowTagLayout>(R.id.comment_tags).visibility = View.VISIBLE
            // A tag_name of "a,b" becomes two tags, "a" and "b", each drawn as its own TextView by
            // TagAdapter.
            mTagAdapter.setTags(bean.tag_name.orEmpty().split(","))
        } else {
            mView.findViewById<FlowTagLayout>(R.id.comment_tags).visibility = View.GONE
        }

        // 评论文字收起/全文
        mView.findViewById<ExpandableTextView>(R.id.comment_tv).setMaxCollapsedLines(maxLines)
        // The max line count is set before the text so collapsing is judged against the current
        // limit.
        if (filter != null) {
            mView.findViewById<ExpandableTextView>(R.id.comment_tv).setText(bean.contents, filter, key)
        } else {
            mView.findViewById<ExpandableTextView>(R.id.comment_tv).setText(bean.contents)
        }
        if (isShowExpandView) {
            // The label starts from the text's current collapsed state and is shown only if the
            // text needs collapsing; the listener below keeps it in step afterwards.
            mView.findViewById<TextView>(R.id.comment_tv_all).text =
                if (mView.findViewById<ExpandableTextView>(R.id.comment_tv).collapsed) "全文" else "收起"
            mView.findViewById<TextView>(R.id.comment_tv_all).visibility =
                if (mView.findViewById<ExpandableTextView>(R.id.comment_tv).ifNeedCollapsed()) View.VISIBLE else View.GONE
            mView.findViewById<ExpandableTextView>(R.id.comment_tv).setOnExpandStateChangeListener(object : ExpandableTextView.OnExpandStateChangeListener {
                override fun onExpandStateChanged(textView: TextView, isExpanded: Boolean) {
                    if (isExpanded) {
                        mView.findViewById<TextView>(R.id.comment_tv_all).text = "收起"
                    } else {
                        mView.findViewById<TextView>(R.id.comment_tv_all).text = "全文"
                    }
                }

                // Makes the label visible when the text reports overflow after the visibility
                // check above has run.
                override fun onOverflowDetected() {
                    mView.findViewById<TextView>(R.id.comment_tv_all).visibility = View.VISIBLE
                }
            })
            // Tapping the label flips the text, which then calls onExpandStateChanged to update
            // the label.
            mView.findViewById<TextView>(R.id.comment_tv_all).setOnClickListener { mView.findViewById<ExpandableTextView>(R.id.comment_tv).toggleCollapsedState() }
        } else {
            mView.findViewById<TextView>(R.id.comment_tv_all).visibility = View.GONE
        }

        // 照片
        val imgs:List<String>? = bean.imgs
        // One image uses the single image view; two or more use the grid; an empty or null list
        // hides both.
        if (imgs != null) {
            if (imgs.isNotEmpty()) {
                if (imgs.size == 1) {
                    mView.findViewById<DefaultImageView>(R.id.comment_imgs_only_one).visibility = View.VISIBLE
                    mView.findViewById<FixedGridView>(R.id.comment_imgs).visibility = View.GONE
                    mView.findViewById<DefaultImageView>(R.id.comment_imgs_only_one).loadDefault(imgs.get(0))
                } else {
                    mView.findViewById<DefaultImageView>(R.id.comment_imgs_only_one).visibility = View.GONE
                    mView.findViewById<FixedGridView>(R.id.comment_imgs).visibility = View.VISIBLE
                    var editImgs: List<String> = imgs
                    // For example, 12 images give 3 grid cells when isLimitImgs is true and 9 when
                    // it is false.
                    if (isLimitImgs && editImgs.size > 3) // 最多展示三张
                    {
                        editImgs = editImgs.subList(0, 3)
                        // The cut list is written back to the bean, so the gallery opened later
                        // receives the same images the grid shows.
                        bean.imgs = editImgs
                    }
                    if (editImgs.size > 9) {
                        editImgs = editImgs.subList(0, 9)
                        bean.imgs = editImgs
                    }
                    mImgsAdapter.setImgs(editImgs)
                }
            } else {
                mView.findViewById<FixedGridView>(R.id.comment_imgs).visibility = View.GONE
                mView.findViewById<DefaultImageView>(R.id.comment_imgs_only_one).visibility = View.GONE
            }
        } else {
            mView.findViewById<FixedGridView>(R.id.comment_imgs).visibility = View.GONE
            mView.findViewById<DefaultImageView>(R.id.comment_imgs_only_one).visibility = View.GONE
        }

        // 套餐商品
        mView.findViewById<LinearLayout>(R.id.comment_goods_info).visibility = View.GONE
        // Both panels are hidden first so that a rebind with neither flag matching leaves no stale
        // panel visible.
        mView.findViewById<LinearLayout>(R.id.merchant_info).visibility = View.GONE
        val radius = context.resources.getDimensionPixelSize(R.dimen.round_image_default_radius)
        if (isShowGoods && !TextUtils.isEmpty(bean.gname)) {
            mView.findViewById<LinearLayout>(R.id.comment_goods_info).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.merchant_info).visibility = View.GONE
            // A categoryId of exactly "9" loads the goods picture cropped with the given corner
            // radius and top gravity; any other value loads it unchanged.
            if (TextUtils.equals("9", bean.categoryId)) {// 显示圆角，头部靠上
                mView.findViewById<DefaultImageView>(R.id.comment_goods_pic)
                    .loadCropped(bean.goodsPic, radius, RoundedCropTransformation.Gravity.TOP)
            } else {
                mView.findViewById<DefaultImageView>(R.id.comment_goods_pic).loadDefault(bean.goodsPic)
            }
            mView.findViewById<TextView>(R.id.comment_goods_name).text = bean.gname
            mView.findViewById<TextView>(R.id.comment_goods_price).text = "¥" + bean.price
            mView.findViewById<LinearLayout>(R.id.comment_goods_info).setOnClickListener {
            }
        } else if (isShowMerchant && !TextUtils.isEmpty(bean.title)) {
            mView.findViewById<LinearLayout>(R.id.merchant_info).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.comment_goods_info).visibility = View.GONE
            mView.findViewById<TextView>(R.id.merchant_name).text = bean.title
            mView.findViewById<DefaultImageView>(R.id.merchant_pic).loadDefault(bean.pic)
            mView.findViewById<LinearLayout>(R.id.merchant_info).setOnClickListener {
            }
        }

        // 商家回复
        if (!TextUtils.isEmpty(bean.recontents)) {
            // The reply is shown with a fixed prefix and hidden when recontents is empty or null.
            mView.findViewById<TextView>(R.id.merchant_recomment).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.merchant_recomment).text = "商家评论：" + bean.recontents
        } else {
            mView.findViewById<TextView>(R.id.merchant_recomment).visibility = View.GONE
        }

        // 是否显示好评word
        if (TextUtils.equals(bean.is_good, "1")) {
            // Only an is_good value of exactly "1" shows the icon.
            mView.findViewById<ImageView>(R.id.comment_good_icon).visibility = View.VISIBLE
        } else {
            mView.findViewById<ImageView>(R.id.comment_good_icon).visibility = View.GONE
        }

        // 点击图片，进入画廊
        mView.findViewById<DefaultImageView>(R.id.comment_imgs_only_one).setOnClickListener { toGallery(0, bean) }
        // Grid positions line up with bean.imgs because the adapter was given the same list that
        // was stored back into the bean.
        mView.findViewById<FixedGridView>(R.id.comment_imgs).setOnItemClickListener { _, _, position, _ ->
            toGallery(position, bean)
        }
    }

    /**
     * Starts the gallery with the starting index and a copy of the bean's image list as extras.
     */
    private fun toGallery(currentItem: Int, bean: UserCommentBean) {
        val galleyIntent = Intent(getContext(), PhotoGalleryActivity::class.java)
        galleyIntent.putExtra("cur_index_key", currentItem)
        galleyIntent.putExtra("paths_array_key", ArrayList(bean.imgs))
        getContext().startActivity(galleyIntent)
        // The custom transition is applied only when the context is an Activity, since
        // overridePendingTransition belongs to Activity.
        if (getContext() is Activity) {
            (getContext() as Activity).overridePendingTransition(R.anim.acitivity_enter, R.anim.activity_exit)
        }
    }

    /**
     * 标签适配器
     */
    private inner class TagAdapter(private val context: Context) : BaseAdapter(), Selectable {

        /**
         * Tag texts in display order, replaced on each bind through setTags.
         */
        private val tags = mutableListOf<String>()
        override fun getCount(): Int {
            return tags.size
        }

        override fun getItem(position: Int): String {
            return tags[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Clears before appending, so the tags from a previous bind do not carry over.
         */
        fun setTags(datas: List<String>) {
            tags.clear()
            appendTags(datas)
        }

        fun appendTags(datas: List<String>) {
            tags.addAll(datas)
            notifyDataSetChanged()
        }

        @SuppressLint("ViewHolder")
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            // A new TextView is built for every position instead of reusing the passed-in view,
            // with fixed text size, color, dp padding and background.
            val tv = TextView(context)
            tv.textSize = 10f
            tv.setTextColor(Color.parseColor("#AE9657"))
            tv.setPadding(DensityUtil2.dip2px(context, 7f), DensityUtil2.dip2px(context, 2f), DensityUtil2.dip2px(context, 7f), DensityUtil2.dip2px(context, 2f))
            tv.setBackgroundResource(R.drawable.user_comment_tag_bg)
            tv.text = tags[i]
            return tv
        }

        /**
         * Reports every tag as unselected.
         */
        override fun isSelected(i: Int): Boolean {
            return false
        }
    }

    /**
     * 图片适配器
     */
    private inner class ImgsAdapter(private val context: Context) : BaseAdapter() {

        /**
         * Image URLs shown in the grid, set only through setImgs.
         */
        private val imgs = mutableListOf<String>()
        override fun getCount(): Int {
            return imgs.size
        }

        override fun getItem(position: Int): Any {
            return imgs[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        fun setImgs(datas: List<String>) {
            imgs.clear()
            imgs.addAll(datas)
            notifyDataSetChanged()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            val imgView = View.inflate(context, R.layout.view_comment_item_img_layout, null)
            // Cell side is one third of the screen width after 70 dp; on a 1080 px screen where 70
            // dp converts to 210 px, (1080 - 210) / 3 = 290 px.
            val size = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dip2px(context, 70f)) / 3 // 单张图片边长
            val ivComment = imgView.findViewById<RatioImageView>(R.id.ri_comment)
            val ivParams = ivComment.layoutParams
            ivParams.height = size
            ivComment.layoutParams = ivParams
            ivComment.setRatio(5f)
            ImageViewExtKt.loadImage(ivComment, imgs[i])
            // Only the last cell shows the count text, which uses the adapter's count, so with the
            // three-image limit it reads 3 even if the comment had more.
            if (i == count - 1) {
                val sumImg = imgView.findViewById<TextView>(R.id.tv_sum_img)
                sumImg.visibility = View.VISIBLE
                sumImg.text = "共" + count + "张"
            }
            return imgView
        }
    }

}
