/*
 * Shows a paged banner of wedding images and videos. setBannerList turns each BannerEntity into a
 * page view held in viewList, then attaches a fresh ItemPagerAdapter that serves those views to
 * the ViewPager added in the constructor. Items of type "1" become video players; any other type
 * becomes a clickable image that reports its index to the ItemSelectListener. Every page-change
 * event is forwarded to the optional PageChangeListener, and a page selection first calls
 * Jzvd.releaseAllVideos. Call setType before setBannerList, because placeholders are chosen while
 * pages are built, and call setImageRatio and startFirstVideo only after pages exist.
 */
package com.torvara.android.baihe.activity.weddings.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd
import com.torvara.android.baihe.activity.weddings.widget.voide.JzvdInBanner
import com.torvara.android.baihe.activity.weddings.widget.voide.JzvdInWeddingBanner
import com.torvara.android.baihe.customview.RatioRelativeLayout
import unnamed.DrawableHelper.getListPlaceholderRes
import unnamed.ImageLoader3
import unnamed.ItemSelectListener
import unnamed.NetworkUtil

/**
 * @description 婚礼banner组件
 **/
class NewVideoBanner : RatioRelativeLayout {

    private val mViewPager: ViewPager
    private var listener: ItemSelectListener? = null
    private var bannerChangeListener: PageChangeListener? = null
    /**
     * One wrapper page per banner item, in list order. generateItemViews rebuilds it, and the
     * adapter, setImageRatio and startFirstVideo read it.
     */
    private var viewList = ArrayList<View>()
    /**
     * Passed to getListPlaceholderRes while pages are built, so it only takes effect for lists set
     * after setType.
     */
    private var mType = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Turns off padding clipping on both this layout and the pager, disables the overscroll
     * effect, then fills this layout with the pager. The 0.69 ratio is handed to
     * RatioRelativeLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setRatio(0.69f)
        clipToPadding = false
        mViewPager = ViewPager(context)
        mViewPager.clipToPadding = false
        mViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        addView(mViewPager, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

    }

    /**
     * Serves the prebuilt views from viewList instead of inflating. Pages leaving the window are
     * only hidden, so they stay children of the pager, and the tag lookup in instantiateItem finds
     * them again.
     */
    private inner class ItemPagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            view.visibility = View.INVISIBLE
        }

        override fun getCount(): Int {
            return viewList.size
        }

        // Pages are reused by tag, so each item view is added to the pager only once
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The tag is the boxed position. A page first shown at position 2 and later scrolled
            // back to is found by findViewWithTag(2) and only made visible again.
            var view = container.findViewWithTag<View>(position)
            if (view == null) {
                view = viewList[position]
                view.tag = position
                container.addView(viewList[position])
            }
            view.visibility = View.VISIBLE
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Mirrors ViewPager.OnPageChangeListener so a caller can follow paging without reaching the
     * private pager.
     */
    interface PageChangeListener {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        fun onPageScrollStateChanged(state: Int)

        fun onPageSelected(position: Int)
    }

    /**
     * Wraps each inflated item in two nested full-size FrameLayouts. It clears viewList first, so
     * a second call replaces every page.
     */
    private fun generateItemViews(list: List<BannerEntity>) {
        viewList.clear()
        for ((index, item) in list.withIndex()) {
            val itemView = FrameLayout(context)
            itemView.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            val layout = FrameLayout(context)
            layout.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            val child : View
            // Type "1" gives a video page; every other value, including null, gives the image
            // layout.
            if ("1" == item.type) {
                child = LayoutInflater.from(context).inflate(R.layout.item_wedding_video, layout, false)
                val jzVideo = child.findViewById<JzvdInWeddingBanner>(R.id.jzvdInBanner)
                ImageLoader3.getInstance().load(jzVideo.thumbImageView, list[index].picUrl,
                        getListPlaceholderRes(mType))

                // Hands the player the item's video URL with an empty title.
                jzVideo.setUp(list[index].videoUrl, "", 0)
            } else {
                child = LayoutInflater.from(context).inflate(R.layout.item_wedding_imag, layout, false)
                ImageLoader3.getInstance().load(child.findViewById<ImageView>(R.id.iv_cover), list[index].picUrl,
                        getListPlaceholderRes(mType))
                // Only image pages get a click listener. The index is captured per item, so
                // tapping the third image reports 2.
                child.setOnClickListener {
                    listener?.onItemSelected(index)
                }
            }
            layout.addView(child)
            itemView.addView(layout)
            viewList.add(itemView)
        }
    }

    /**
     * A null list leaves the current pages and adapter untouched. Otherwise the pages are rebuilt
     * and a new adapter is attached. Old page listeners are cleared first so repeated calls do not
     * stack callbacks.
     */
    fun setBannerList(list: List<BannerEntity>?) {
        if (list == null) return
        generateItemViews(list)
        val adapter = ItemPagerAdapter()
        mViewPager.adapter = adapter
        mViewPager.clearOnPageChangeListeners()
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                bannerChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                bannerChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Runs on every page selection, before the caller is notified.
                Jzvd.releaseAllVideos();
                bannerChangeListener?.onPageSelected(position)
            }
        })
    }


    /**
     * Expects every page to contain a RatioRelativeLayout with id seller_banner_content_view_id.
     * It only affects pages already built, so call it after setBannerList.
     */
    fun setImageRatio(f: Float) {
        viewList.forEach {
            (it.findViewById(R.id.seller_banner_content_view_id) as RatioRelativeLayout).setRatio(f)
        }
    }

    fun setOnBannerChangeListener(listener: PageChangeListener) {
        bannerChangeListener = listener
    }

    fun setOnItemClickListener(listener: ItemSelectListener) {
        this.listener = listener
    }

    fun setType(mType: String) {
        this.mType = mType
    }

    fun startFirstVideo() {
        // Needs at least one page and an available network. It looks only in the first page, and
        // the ?. call does nothing when that page has no jzvdInBanner view.
        if (viewList.size > 0 && NetworkUtil.isNetworkAvailable(context)) {
            val b = viewList[0].findViewById<JzvdInBanner>(R.id.jzvdInBanner)
            b?.startVideo()
        }
    }

}
