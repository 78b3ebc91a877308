/*
 * Shows a paged banner of images and videos, with a page counter and a shadow behind each page.
 * setBannerList turns each BannerEntity into a page in viewList and attaches a fresh
 * ItemPagerAdapter to the ViewPager created in the constructor. It also keeps the counter text in
 * step with the selected page. Each page stacks a shadow layer under a padded content layer; the
 * shadow comes from the shadowDrawable property, and setImageShadow can resize it. setType must
 * come before setBannerList, since placeholders are chosen while pages are built. setImageRatio,
 * setImageShadow, setNoClaimText and startFirstVideo act only on pages that already exist.
 */
package com.torvara.android.baihe.activity.weddings.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd
import com.torvara.android.baihe.activity.weddings.widget.voide.JzvdInBanner
import com.torvara.android.baihe.customview.RatioRelativeLayout
import com.torvara.android.widget.roundedimageview.RoundedImageView
import unnamed.DensityUtil2.dp2px
import unnamed.DensityUtil2
import unnamed.DrawableHelper.getListPlaceholderRes
import unnamed.ImageLoader3
import unnamed.ItemSelectListener
import unnamed.NetworkUtil
import unnamed.ShadowDrawable
import unnamed.ViewUtil

class VideoBanner : RatioRelativeLayout {

    private val mViewPager: ViewPager
    /**
     * Counter pinned to the bottom-right corner, 25dp from the right and 30dp from the bottom. It
     * reads "0张" until a non-empty list arrives, and setNoClaimText hides it.
     */
    private val countView: TextView
    private var listener: ItemSelectListener? = null
    private var bannerChangeListener: PageChangeListener? = null
    /**
     * One wrapper page per banner item, in list order. The adapter and every public per-page
     * method read it.
     */
    private var viewList = ArrayList<View>()
    private var mType = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Adds the pager first and the counter second, so the counter is drawn above the pages. The
     * 0.66 ratio is handed to RatioRelativeLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setRatio(0.66f)
        clipToPadding = false
        mViewPager = ViewPager(context)
        mViewPager.clipToPadding = false
        mViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        addView(mViewPager, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        countView = TextView(context)
        countView.setPadding(dp2px(context, 11f), dp2px(context, 3f), dp2px(context, 11f), dp2px(context, 3f))
        countView.setTextColor(Color.WHITE)
        countView.textSize = 12f
        countView.text = "0张"
        countView.setBackgroundResource(R.drawable.detail_pic_num_v3)
        val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.rightMargin = dp2px(context, 25f)
        params.bottomMargin = dp2px(context, 30f)
        addView(countView, params)
    }

    /**
     * Serves the prebuilt views from viewList. Pages leaving the window are only hidden, so they
     * remain children of the pager and are found again by tag.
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
            // The tag is the boxed position, so scrolling back to position 2 finds the same view
            // via findViewWithTag(2) and only makes it visible.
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
     * This is a getter, not a stored value: each read builds a new ShadowDrawable, so setMargin on
     * one read never changes another. The default bottom margin is three quarters of 30dp, for
     * example 67px when dp2px(context, 30f) returns 90.
     */
    private val shadowDrawable: ShadowDrawable
        get() = ShadowDrawable(40f, 0f, 10f, Color.parseColor("#12323849"))
            .setShape(4353).setMargin(
                    dp2px(context, 15f),
                    0,
                    dp2px(context, 15f),
                    (dp2px(context, 30f) * 0.75).toInt()
            ).setOffset(dp2px(context, 15f), dp2px(context, 15f))

    /**
     * Each page is a FrameLayout holding the shadow layer, afterView, with id
     * seller_banner_shadow_view_id so setImageShadow can find it. On top of it sits a layer padded
     * 15dp on each side that holds the inflated item. viewList is cleared first, so a second call
     * replaces every page.
     */
    private fun generateItemViews(list: List<BannerEntity>, hasMargin: Boolean) {
        // Passed as the radius argument of loadWithRadius for every thumbnail and cover, whatever
        // hasMargin is.
        val margin = dp2px(context, 15f)
        viewList.clear()
        for ((index, item) in list.withIndex()) {
            val itemView = FrameLayout(context)
            itemView.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            val afterView = RatioRelativeLayout(context)
            afterView.id = R.id.seller_banner_shadow_view_id
            afterView.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            val layout = FrameLayout(context)
            layout.setPadding(dp2px(context, 15f), 0, dp2px(context, 15f), 0)
            layout.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            val child: View
            // Type "1" is a video page, type "2" an image page with the iv_vr marker shown, and
            // any other value a plain image page.
            if ("1" == item.type) {
                child = LayoutInflater.from(context).inflate(R.layout.item_banner_video, layout, false)
                val jzVideo = child.findViewById<JzvdInBanner>(R.id.jzvdInBanner)
                val seekBar = jzVideo.bottomProgressBar
                // Insets the player's bottom progress bar 10dp from each side. The cast requires
                // its layout params to be RelativeLayout.LayoutParams.
                val params = seekBar.layoutParams as RelativeLayout.LayoutParams
                params.leftMargin = dp2px(context, 10f)
                params.rightMargin = dp2px(context, 10f)
                seekBar.layoutParams = params
                if (!hasMargin) {
                    ImageLoader3.getInstance().loadWithRadius(jzVideo.thumbImageView, list[index].picUrl,
                            getListPlaceholderRes(mType), margin)
                } else {
                    ImageLoader3.getInstance().loadWithRadius(jzVideo.thumbImageView, list[index].picUrl,
                            getListPlaceholderRes(mType), margin)
                }
                jzVideo.setUp(list[index].videoUrl, "", 0)
            } else {
                child = LayoutInflater.from(context).inflate(R.layout.item_banner_image, layout, false)
                child.findViewById<ImageView>(R.id.iv_vr).visibility =
                        if ("2" == item.type) View.VISIBLE else View.GONE
                if (!hasMargin) {
                    ImageLoader3.getInstance().loadWithRadius(child.findViewById<RoundedImageView>(R.id.iv_cover), list[index].picUrl, getListPlaceholderRes(mType), margin)
                } else {
                    ImageLoader3.getInstance().loadWithRadius(child.findViewById<RoundedImageView>(R.id.iv_cover), list[index].picUrl, getListPlaceholderRes(mType), margin)
                }
                // Only image pages are clickable. The captured index means tapping the third image
                // reports 2.
                child.setOnClickListener {
                    listener?.onItemSelected(index)
                }
            }
            layout.addView(child)
            // The shadow layer is added before the content layer, so it is drawn beneath it.
            itemView.addView(afterView)
            itemView.addView(layout)
            ViewUtil.setBackground(afterView, shadowDrawable)
            viewList.add(itemView)
        }
    }

    /**
     * A null list changes nothing. An empty list still rebuilds the pages and adapter but leaves
     * the counter text as it was. The page listener captures b, so the counter always uses this
     * list's size, and old listeners are cleared first so calls do not stack.
     */
    fun setBannerList(b: List<BannerEntity>?, hasMargin: Boolean) {
        if (b == null) return
        generateItemViews(b, hasMargin)
        if (!b.isNullOrEmpty()) {
            // With 5 items the counter starts as "1/5".
            countView.text = String.format("%s/%s", 1, b.size)
        }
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
                Jzvd.releaseAllVideos();
                // Converts the zero-based position to a one-based count, so selecting position 2
                // of 5 shows "3/5".
                countView.text = String.format("%s/%s", position + 1, b.size)
                bannerChangeListener?.onPageSelected(position)
            }
        })
    }


    fun setImageRatio(f: Float) {
        viewList.forEach {
            (it.findViewById(R.id.seller_banner_content_view_id) as RatioRelativeLayout).setRatio(f)
        }
    }

    /**
     * Changes only the bottom margin of each page's shadow. With a 1080px screen width,
     * screenRatio 0.75, imageRatio 0.66 and dp2px(context, 30f) returning 90, the height is 1080 ×
     * 0.09 + 90 × 0.66 = 97.2 + 59.4 = 156.6, which toInt cuts to 156.
     */
    fun setImageShadow(screenRatio: Float, imageRatio: Float) {
        val shadowHeight = DensityUtil2.getScreenWidth(context) * (screenRatio - imageRatio) +
                dp2px(context, 30f) * imageRatio
        viewList.forEach {
            val afterView = it.findViewById<View>(R.id.seller_banner_shadow_view_id)
            // Each page gets its own new ShadowDrawable, since shadowDrawable builds one on every
            // read.
            ViewUtil.setBackground(afterView, shadowDrawable.setMargin(dp2px(context, 15f), 0, dp2px(context, 15f), shadowHeight.toInt()))
        }
    }

    /**
     * Hides the counter and lays a centered 24sp white text with a dark shadow over each existing
     * page's seller_banner_content_view_id view. Pages built later do not get it, and calling this
     * twice adds a second text to every page.
     */
    fun setNoClaimText(s: String?) {
        countView.visibility = View.GONE
        viewList.forEach {
            val tv = TextView(context)
            tv.text = s
            tv.setTextColor(Color.WHITE)
            tv.textSize = 24f
            tv.setShadowLayer(14f, 0f, 2f, Color.parseColor("#7f000000"))
            tv.gravity = Gravity.CENTER
            (it.findViewById(R.id.seller_banner_content_view_id) as RatioRelativeLayout).addView(tv, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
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

    /**
     * Needs at least one page and an available network. Only the first page is searched, and the
     * ?. call does nothing when it has no jzvdInBanner player.
     */
    fun startFirstVideo() {
        if (viewList.size > 0 && NetworkUtil.isNetworkAvailable(context)) {
            val b = viewList[0].findViewById<JzvdInBanner>(R.id.jzvdInBanner)
            b?.startVideo()
        }
    }

}
