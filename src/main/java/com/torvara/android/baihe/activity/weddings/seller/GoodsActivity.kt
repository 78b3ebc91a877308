/*
 * Shows a wedding-photography goods detail screen: initLayout reads the type, sid and gid extras,
 * checks the network and calls tryLoadData, whose view-model observers feed bindGoodsInfo and
 * bindComments. bindGoodsInfo fills the banner, price, coupons, attribute row and shop card, then
 * calls bindRichText, which appends two pages to pageViews for the pager behind the two-tab
 * indicator. The app bar offset listener fades the toolbar, stops videos once the banner is mostly
 * scrolled away and moves the "看图集" label. Video playback is also released in onPause and
 * consulted in onBackPressed.
 */
package com.torvara.android.baihe.activity.weddings.seller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.torvara.android.R
import com.torvara.android.baihe.RLManager.GridLayoutNoScrollManager
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingGoodsEntity
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity
import com.torvara.android.baihe.activity.weddings.entity.detail.ComplexSeriesParamsBean
import com.torvara.android.baihe.activity.weddings.entity.detail.GoodsDetailBaseEntity
import com.torvara.android.baihe.activity.weddings.entity.detail.GoodsFineNormal
import com.torvara.android.baihe.activity.weddings.entity.detail.SeriesParamsBean
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo
import com.torvara.android.baihe.activity.weddings.widget.VideoBanner
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd
import com.torvara.android.baihe.customview.ItemSellerCommentView
import com.torvara.android.baihe.customview.SellerItemView
import com.torvara.android.baihe.customview.TopSlidingTabs
import com.torvara.android.baihe.customview.round_image_view.NiceImageView
import com.torvara.android.baihe.customview.seller.DividerView
import com.torvara.android.baihe.customview.seller.GiftAndSaleLayout
import com.torvara.android.baihe.customview.seller.ImageTextView
import com.torvara.android.baihe.images.GalleryActivity
import com.torvara.android.base.BaseDetailActivity
import com.torvara.android.widget.roundedimageview.RoundedImageView
import com.torvara.android.widget.webview.DxlWebView
import com.google.android.material.appbar.AppBarLayout

import org.json.JSONException

import unnamed.BaseRecyclerAdapter
import android.webkit.WebViewClient
import unnamed.BizRouter
import unnamed.CommodityListAdapter
import unnamed.DensityUtil2
import unnamed.SellerDataConverter
import unnamed.DrawableHelper
import androidx.core.content.ContextCompat as DrawableHelper2
import unnamed.GridSpaceItemDecoration
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.ImageViewExtKt
import unnamed.ItemSelectListener
import unnamed.NetworkUtils2
import unnamed.PageTracker
import unnamed.PlanStatistics
import unnamed.SellerIdRecorder
import unnamed.TrackJsonBuilder
import unnamed.WebViewHelper
import unnamed.WeddingDetailViewModel
import unnamed.AdapterDelegate
import unnamed.WeddingGoodsRatioDelegate

class GoodsActivity : BaseDetailActivity() {
    /**
     * Shop id from the "sid" extra; used for tracking, routing to the shop and comment requests,
     * and recorded by SellerIdRecorder as "" when absent.
     */
    private var sid: String? = null
    /**
     * Goods id from the "gid" extra; when it is null initLayout never calls tryLoadData, so no
     * detail request is made.
     */
    private var gid: String? = null
    /**
     * Business type from the "type" extra; the value "9" switches both the attribute row and the
     * related-goods list to a different layout.
     */
    private var type: String? = null
    /**
     * Read for payCert, goodsRefineAttr, isRefined, hasVideo, logo and marketingSlogan, always
     * through safe calls, so every such check is simply skipped while it is null.
     */
    private var goodsDetail: GoodsDetailBaseEntity? = null
    private lateinit var sellerGoodsComment: ItemSellerCommentView
    /**
     * Compared against the negated bottom edge of the look-pics band in updateLookPicsLabel to
     * decide whether the label may show.
     */
    private var scrollOffset = 0
    /**
     * Used by updateLookPicsLabel to fetch the item views at positions 0, 1, 2… that pair up with
     * goodsRefineAttr entries.
     */
    private lateinit var layoutManager: LinearLayoutManager
    override fun useImmersiveMode(): Boolean {
        return true
    }

    /**
     * Obtained in tryLoadData; loadComments dereferences it, so it must not run before tryLoadData
     * has assigned it.
     */
    private lateinit var viewModel: WeddingDetailViewModel

    /**
     * 商品属性
     */
    private val simpleAttrs: MutableList<SeriesParamsBean> = ArrayList()
    /**
     * Pager pages in tab order: bindRichText appends the rich-text page first (index 0, "图文详情")
     * and the parameters page second (index 1, "产品参数").
     */
    private val pageViews: MutableList<View> = ArrayList()
    /**
     * Filled by bindRichText from the product data; each entry becomes a titled group of key/value
     * rows on the parameters page.
     */
    private val complexParams: MutableList<ComplexSeriesParamsBean> = ArrayList()
    /**
     * Read by bindRichText after the complex groups, each entry rendered as one flat key/value
     * row; together with complexParams it decides the "no content" view.
     */
    private val simpleParams: MutableList<SeriesParamsBean> = ArrayList()
    /**
     * Called from the detail observer; it builds every section of the page from one detail object
     * and must finish before the pager can show content, because it is what fills pageViews.
     */
    private fun bindGoodsInfo(detailBaseEntity: WeddinDetailInfo) {
        var thumbUrl = ""
        // The first carousel image becomes the share thumbnail; with no carousel the thumbnail
        // stays "".
        if (detailBaseEntity.carousel != null && detailBaseEntity.carousel.size > 0) {
            thumbUrl = detailBaseEntity.carousel[0]
        }
        findViewById<ImageTextView>(R.id.seller_goods_name).setText(detailBaseEntity.name)
        // A price of 0 or below hides the whole price row instead of showing "¥0".
        if (detailBaseEntity.price > 0) {
            findViewById<TextView>(R.id.seller_goods_price).text =
                "¥" + detailBaseEntity.price
        } else {
            //价格
            findViewById<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        }

        //更新分享信息
        updateShareInfo(
            detailBaseEntity.name, detailBaseEntity.shopInfo.name,
            detailBaseEntity.wapUrl, thumbUrl
        )
        // Each carousel URL becomes one banner entry; with no carousel a single entry using the
        // type's default image is used, so the banner is never empty.
        val videoBanners: ArrayList<BannerEntity> = ArrayList()
        //主图
        if (detailBaseEntity.carousel != null && detailBaseEntity.carousel.size > 0) {
            for (i in detailBaseEntity.carousel) {
                val bannerEntity = BannerEntity()
                bannerEntity.type = "3"
                bannerEntity.picUrl = i
                videoBanners.add(bannerEntity)
            }
        } else {
            val bannerEntity = BannerEntity()
            bannerEntity.type = "3"
            bannerEntity.picUrl = DrawableHelper.getDefaultImageUri(type)
            videoBanners.add(bannerEntity)
        }
        if (videoBanners.size > 0) {
            type?.let { findViewById<VideoBanner>(R.id.goods_video_banner).setType(it) }
            findViewById<VideoBanner>(R.id.goods_video_banner).setBannerList(videoBanners, false)
            // Opens the gallery with the full banner list and the tapped index, so the viewer can
            // page through all images from that one.
            findViewById<VideoBanner>(R.id.goods_video_banner).setOnItemClickListener(object :
                ItemSelectListener {
                override fun onItemSelected(position: Int) {
                    val intent = Intent(context, GalleryActivity::class.java)
                    intent.putParcelableArrayListExtra("data", videoBanners)
                    intent.putExtra("index", position)
                    startActivity(intent)
                }
            })
        }
        //优惠活动
        findViewById<GiftAndSaleLayout>(R.id.seller_goods_gift).setGiftSaleData(
            SellerDataConverter.toGiftSaleData(detailBaseEntity.coupons, false),
            null
        )
        // The inline coupon row and the dialog are built from the same coupons with a different
        // converter flag; only the sale tap is tracked here.
        findViewById<GiftAndSaleLayout>(R.id.seller_goods_gift)
            .setOnGiftSaleClickListener(object : GiftAndSaleLayout.OnGiftSaleClickListener {
                override fun onSaleClick(position: Int) {
                    // Tracking failures are printed and swallowed so that a tap on a sale item can
                    // never crash the screen.
                    try {
                        PageTracker.trackEventWithData(
                            this@GoodsActivity, "26.567.2652.8360.17723",
                            TrackJsonBuilder().setType(type)
                                .setSid(sid)
                                .setGid(gid)
                                .build()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onGiftClick(position: Int) {
                    showDiscountDialog(
                        SellerDataConverter.toGiftSaleData(detailBaseEntity.coupons, true)
                    )
                }
            })
        //属性
        //商品属性
        bindSimpleAttrs(detailBaseEntity)
        // bindSimpleAttrs must run first since it fills simpleAttrs; for type "9" the list stays
        // empty and this loop adds nothing.
        for (bean in simpleAttrs) {
            val simpleView =
                View.inflate(this, R.layout.goods_detail_simple_item_layout, null)
            val icon: NiceImageView = simpleView.findViewById(R.id.simple_icon)
            ImageViewExtKt.loadImage(
                icon, bean.icon
            )
            (simpleView.findViewById<View>(R.id.simple_key) as TextView).text = bean.key
            (simpleView.findViewById<View>(R.id.simple_value) as TextView).text = bean.value
            // Zero width with weight 1 makes every attribute share the row equally, for example
            // three attributes each take a third of the width.
            simpleView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            findViewById<LinearLayout>(R.id.seller_goods_simple_attr).addView(simpleView)
        }

        //其他部分
        //店铺部分
        val sellerContent = SellerItemView(this)
        val sellerInfoView = View.inflate(this, R.layout.item_goods_seller_info, null)
        // Inside apply the receiver is the inflated shop view, so findViewById and
        // setOnClickListener act on that view's subtree rather than on the activity layout.
        sellerContent.addChildView(sellerInfoView).apply {
            ImageLoader2.getInstance().displayImage(
                detailBaseEntity.shopLogo,
                findViewById<RoundedImageView>(R.id.goods_seller_image),
                ImageOptions().placeholder(R.drawable.image_load_h)
            )
            (findViewById<View>(R.id.goods_seller_name) as TextView).text =
                detailBaseEntity.shopInfo.name
            // With no case count the line reads "套餐" plus the goods count; otherwise the case
            // count is appended after three spaces.
            if (TextUtils.isEmpty(detailBaseEntity.shopBizAlbumNum)) {
                (findViewById<View>(R.id.goods_seller_count) as TextView).text =
                    "套餐" + detailBaseEntity.shopGoodsNum
            } else {
                (findViewById<View>(R.id.goods_seller_count) as TextView).text =
                    "套餐" + detailBaseEntity.shopGoodsNum + "   " + "案例" + detailBaseEntity.shopBizAlbumNum
            }
            // The member badge is shown only when the detail's payCert is 1; setCompoundDrawables
            // draws with the bounds it is given, so setBounds to the intrinsic size is needed for
            // the icon to have a size.
            if (goodsDetail?.payCert == 1) {
                val drawable: Drawable? =
                    DrawableHelper2.getDrawable(this@GoodsActivity.context, R.drawable.seller_member_cion)
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                }
                (findViewById<View>(R.id.goods_seller_name) as TextView).setCompoundDrawables(
                    drawable,
                    null,
                    null,
                    null
                )
            }
            (findViewById<View>(R.id.goods_seller_location) as TextView).text =
                detailBaseEntity.shopAddress
            setOnClickListener { BizRouter.toShopDetail(this@GoodsActivity.context, type, sid) }
        }
        sellerContent.addSpaceView()
        // The sticky two-tab indicator is used on this screen, and the separate goodsFineTab is
        // hidden.
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).visibility = View.VISIBLE
        findViewById<TopSlidingTabs>(R.id.goodsFineTab).visibility = View.GONE
        // Must run before the adapter is set below, since it adds both pages to pageViews and
        // getCount reads that list.
        bindRichText(detailBaseEntity)
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator)
            .setTabs(arrayOf("图文详情", "产品参数"))
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator)
            .setLinearGradient(DensityUtil2.dp2px(this, 48f))
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setShouldExpand(true)
        // Tab taps scroll the pager, and the page-change listener below checks the matching tab,
        // keeping the two in step in both directions.
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator)
            .setOnTabSelectedListener { index ->
                findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).setCurrentItem(
                    index,
                    true
                )
            }
        findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).adapter = GoodsPagerAdapter()
        findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setCheckedIndex(
                    position
                )
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setCheckedIndex(0)
        findViewById<LinearLayout>(R.id.seller_goods_other).addView(
            sellerContent,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Replaces the comment block with a new one for the given list, so a reload after writing a
     * comment does not stack a second block under the first.
     */
    private fun bindComments(commonCommentEntities: List<UserCommentInfo>) {
        if (findViewById<LinearLayout>(R.id.seller_comment_list).childCount > 0) {
            findViewById<LinearLayout>(R.id.seller_comment_list).removeAllViews()
        }
        sellerGoodsComment = ItemSellerCommentView(this)
        sellerGoodsComment.setCommentData(
            1,
            commonCommentEntities.size,
            SellerDataConverter.toCommentData(
                commonCommentEntities
            )
        )
        // Writing a comment needs the order name from the base class; viewing all comments routes
        // to the full list for this shop and type.
        sellerGoodsComment.setOnSellerCommentClickListener(object :
            ItemSellerCommentView.OnSellerCommentClickListener {
            override fun onWriteCommentClick() {
                BizRouter.toWriteComment(this@GoodsActivity, type, sid, orderInfo.name)
            }

            override fun onViewAllClick() {
                BizRouter.toCommentList(context, type, sid)
            }
        })
        findViewById<LinearLayout>(R.id.seller_comment_list).addView(
            sellerGoodsComment,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Keeps every page view inside the ViewPager once it has been added and toggles visibility
     * instead of removing it.
     */
    private inner class GoodsPagerAdapter : PagerAdapter() {
        /**
         * Only hides the page; the view stays a child of the container so instantiateItem can find
         * it again by tag.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (`object` as View).visibility = View.INVISIBLE
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        /**
         * Pages are tagged with their Integer position on first use. Example: page 1 the first
         * time finds no tagged child, so pageViews[1] is tagged 1 and added; after destroyItem
         * hides it, the next call finds it by tag and just makes it visible, avoiding a second
         * addView of a view that already has a parent.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var children = container.findViewWithTag<View>(position)
            if (children == null) {
                children = pageViews[position]
                children.setTag(position)
                container.addView(pageViews[position])
            }
            children.visibility = View.VISIBLE
            return children
        }

        /**
         * instantiateItem returns the page view itself as the key object, so identity comparison
         * is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Shows the "看图集" label with an image count only while the pager sits above the label's band
     * and the page has scrolled far enough; otherwise it hides it.
     */
    @SuppressLint("SetTextI18n")
    private fun updateLookPicsLabel() {
        // The band starts at the label's top less a 49dp offset and ends at its bottom less that
        // offset and the goodsFineTab height. Example: with top 300px, bottom 400px, 49dp at
        // density 2 (98px) and a 100px tab, start is 202 and end is 202.
        val goodsFinePicStart =
            findViewById<TextView>(R.id.goods_fine_look_pics).top - DensityUtil2.dp2px(
                this,
                49f
            )
        val goodsFinePicEnd =
            findViewById<TextView>(R.id.goods_fine_look_pics).bottom - DensityUtil2.dp2px(
                this,
                49f
            ) - findViewById<TopSlidingTabs>(R.id.goodsFineTab).height

        val nextPartTop =
            findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).height

        //显示看图集
        if (findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).top > 0 &&
            goodsFinePicStart > 0 &&
            findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).top < goodsFinePicStart
        ) {
            // The label appears only when scrollOffset is below the negated band end, for example
            // below -202 in the case above.
            if (scrollOffset < 0 - goodsFinePicEnd) {
                findViewById<TextView>(R.id.goods_fine_look_pics).visibility = View.VISIBLE
                //有的图集
                var pos = 0
                val goodsRefineAttr: List<GoodsFineNormal>? = goodsDetail?.goodsRefineAttr
                if (goodsRefineAttr != null) {
                    // Item views at positions 0, 1, 2… are paired with refine entries in order;
                    // every view whose top is above start minus the tab height and whose bottom is
                    // below end writes its count, so the last such view wins. Positions with no
                    // laid-out view are skipped.
                    for (refineAttr in goodsRefineAttr) {
                        val view = layoutManager.findViewByPosition(pos++)
                        if (view != null) {
                            if (view.top < goodsFinePicStart - findViewById<TopSlidingTabs>(R.id.goodsFineTab).height && view.bottom > goodsFinePicEnd) {
                                findViewById<TextView>(R.id.goods_fine_look_pics).text =
                                    "看图集\n(" + refineAttr.count + ")"
                            }
                        }
                    }
                }
            } else {
                findViewById<TextView>(R.id.goods_fine_look_pics).visibility = View.INVISIBLE
            }
        } else {
            findViewById<TextView>(R.id.goods_fine_look_pics).visibility = View.INVISIBLE
        }
    }

    /**
     * Used for the rich-text page: link navigation inside the WebView is cancelled, while the page
     * passed to loadUrl by the code still loads.
     */
    class GoodsRichTextWebViewClient : WebViewClient() {
        /**
         * This and the overload below both return true, covering the string-based and
         * request-based callbacks across API levels, so tapped links never open.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }
    }

    /**
     * Builds the two pager pages: a WebView with the rich-text URL plus related goods, and a
     * parameters page; they are appended to pageViews in that order.
     */
    private fun bindRichText(detailBaseEntity: WeddinDetailInfo) {
        val richTextView: View = View.inflate(this, R.layout.goods_rich_text_layout, null)
        WebViewHelper.setup(richTextView.findViewById<DxlWebView>(R.id.webView))
        // Software or hardware layer is turned off and built-in zoom disabled for the embedded
        // description WebView.
        richTextView.findViewById<DxlWebView>(R.id.webView).setLayerType(View.LAYER_TYPE_NONE, null)
        richTextView.findViewById<DxlWebView>(R.id.webView).settings
            .setBuiltInZoomControls(false)
        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            richTextView.findViewById<DxlWebView>(R.id.webView).settings
                .setSafeBrowsingEnabled(false)
        }
        richTextView.findViewById<DxlWebView>(R.id.webView)
            .setWebViewClient(GoodsRichTextWebViewClient())
        try {
            // A null imgText leaves the WebView without any page loaded.
            if (detailBaseEntity.imgText != null) {
                richTextView.findViewById<DxlWebView>(R.id.webView).loadUrl(detailBaseEntity.imgText)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            richTextView.findViewById<RelativeLayout>(R.id.progress_bar).visibility = View.GONE
            richTextView.findViewById<DxlWebView>(R.id.webView).visibility = View.GONE
            richTextView.findViewById<LinearLayout>(R.id.no_content).visibility = View.VISIBLE
        }

        //猜你喜欢
        val relatedGoods: List<WeddingGoodsEntity>? = SellerDataConverter.toRelatedGoods(detailBaseEntity.relatedList)
        // The related-goods section appears only when the converted list is non-empty; a null or
        // empty list leaves guessYouLike without title or content.
        if (relatedGoods != null && relatedGoods.size > 0) {
            richTextView.findViewById<SellerItemView>(R.id.guessYouLike).addSpaceView()
            richTextView.findViewById<SellerItemView>(R.id.guessYouLike)
                .addTitleView("精品推荐")
            val recyclerView = richTextView.findViewById<SellerItemView>(R.id.guessYouLike)
                .addContentView(RecyclerView(this)) as RecyclerView
            // Type "9" uses CommodityListAdapter on the raw relatedList; setPadding takes pixels,
            // so left and right are 10px while the bottom is 10dp.
            if (type == "9") {
                recyclerView.layoutManager =
                    GridLayoutNoScrollManager(context, 2)
                recyclerView.setPadding(10, 0, 10, DensityUtil2.dp2px(this, 10f))
                val adapter = CommodityListAdapter(
                    context, detailBaseEntity.relatedList, "comm_info_type"
                )
                recyclerView.adapter = adapter
            } else {
                // Other types use a two-column grid with a delegate-based adapter over the
                // converted list, 15dp spacing on both axes, and a click listener that opens the
                // tapped item.
                recyclerView.layoutManager =
                    GridLayoutNoScrollManager(this, 2)
                val relatedAdapter = BaseRecyclerAdapter<WeddingGoodsEntity?>(
                    this,
                    relatedGoods
                )
                relatedAdapter.addItemDelegate(WeddingGoodsRatioDelegate())
                relatedAdapter.addItemDelegate(AdapterDelegate())
                recyclerView.adapter = relatedAdapter
                recyclerView.addItemDecoration(
                    GridSpaceItemDecoration(
                        this,
                        DensityUtil2.dp2px(this, 15f),
                        DensityUtil2.dp2px(this, 15f)
                    )
                )
                relatedAdapter.setOnItemClickListener(RelatedGoodsItemListener(relatedGoods, this))
            }
        }
        pageViews.add(richTextView)


        //产品参数
        complexParams.addAll(SellerDataConverter.toComplexParams(detailBaseEntity.product))
        val paramsView: View =
            View.inflate(this, R.layout.goods_attrs_layout, null)
        // Each complex group is inflated with its title, and its rows are added under it before
        // the group goes into the attribute list.
        for (bean in complexParams) {
            val itemView: View =
                View.inflate(this, R.layout.goods_attrs_complex, null)
            (itemView.findViewById<View>(R.id.params_title) as TextView).text = bean.title
            for (param in bean.content) {
                val paramView = createParamView(param)
                (itemView.findViewById<View>(R.id.params_content) as LinearLayout).addView(paramView)
            }
            (paramsView.findViewById<View>(R.id.goods_detail_attrs) as LinearLayout).addView(itemView)
        }
        for (param in simpleParams) {
            val paramView = createParamView(param)
            (paramsView.findViewById<View>(R.id.goods_detail_attrs) as LinearLayout).addView(
                paramView
            )
        }

        //没有产品参数描述
        if (complexParams.size == 0 && simpleParams.size == 0) {
            paramsView.findViewById<RelativeLayout>(R.id.attrs_no_content)
                .visibility = View.VISIBLE
        }
        pageViews.add(paramsView)
    }

    /**
     * Builds one parameter row, showing the key with ": " appended and the value beside it.
     */
    @SuppressLint("SetTextI18n")
    private fun createParamView(simpleParams: SeriesParamsBean): View {
        val paramView: View =
            View.inflate(this, R.layout.goods_attrs_simple, null)
        val keyTv =
            paramView.findViewById<View>(R.id.tv_key) as TextView
        keyTv.text = simpleParams.key + ": "
        val valueTv =
            paramView.findViewById<View>(R.id.tv_value) as TextView
        valueTv.text = simpleParams.value
        return paramView
    }

    /**
     * Type "9" hides the attribute row and its divider; any other non-null type fills simpleAttrs
     * from PlanStatistics, and a null type adds nothing while leaving the row visible.
     */
    private fun bindSimpleAttrs(detailBaseEntity: WeddinDetailInfo) {
        if (type == "9") {
            findViewById<LinearLayout>(R.id.seller_goods_simple_attr).visibility = View.GONE
            findViewById<DividerView>(R.id.lin).visibility = View.GONE
        } else {
            type?.let {
                simpleAttrs.addAll(PlanStatistics.getSimpleAttrs(it, detailBaseEntity))
            }
        }
    }

    override fun createContentView(): View {
        return View.inflate(context, R.layout.activity_seller_goods_detail, null)
    }

    /**
     * The view model is fetched for this activity and given the business type before the detail
     * request; each detail emission shows the content view, applies theme 0 and binds the data,
     * skipping binding when the value is null.
     */
    override fun tryLoadData() {
        super.tryLoadData()
        viewModel = ViewModelProviders.of(this).get(
            WeddingDetailViewModel::class.java
        )
        viewModel.setBusinessType(type)
        viewModel.requestDetail(gid).observe(this) { detailBaseEntity ->
            showDetailView()
            applyThemeStyle(0)
            //填充数据
            detailBaseEntity?.let { bindGoodsInfo(it) }
        }
        // Comment loading starts right after the detail request, using the view model that was
        // just assigned.
        loadComments()
    }

    /**
     * A null result is bound as an empty list, so the comment block is still built, with a count
     * of 0.
     */
    fun loadComments() {
        viewModel.loadComments(
            sid,
            "1",
            "3"
        ).observe(this) { result ->
            if (result != null) {
                bindComments(result.list)
            } else {
                bindComments(emptyList())
            }
        }
    }

    override fun share() {
        super.share()
    }

    /**
     * A result code of OK for request 1001 reloads the comments so a newly written one appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadComments()
        }
    }

    /**
     * The offset listener is attached before the extras are read; it fires only on scrolling, by
     * which time type, sid and gid are set.
     */
    override fun initLayout() {
        // Threshold is 75% of the screen width minus 30dp. Example: at 1080px wide and density 3,
        // 1080 − 90 = 990, so videos stop once the app bar offset reaches −742.5.
        val imageBottom =
            DensityUtil2.getScreenWidth(this@GoodsActivity)
                .toDouble() - DensityUtil2.dp2px(this@GoodsActivity, 30f)
        val nestedVisible = imageBottom * 0.75
        findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                toolbarHelper.applyScrollAlpha(-verticalOffset)
                if (verticalOffset <= -nestedVisible) {
                    if (goodsDetail?.hasVideo == "1") {
                        Jzvd.releaseAllVideos()
                    }
                }
                // The look-pics label is recomputed on each offset change only for goods whose
                // isRefined is 1.
                if (goodsDetail?.isRefined?.toLong() == 1L) {
                    updateLookPicsLabel()
                }
            })
        type = intent.getStringExtra("type")
        sid = intent.getStringExtra("sid")
        gid = intent.getStringExtra("gid")
        initOrderInfo(type, "commodity_info", gid)
        setSellerIds(sid, gid)
        SellerIdRecorder.record(sid ?: "")
        setToolbarTitle("商品详情")

        //判断网络状态
        if (NetworkUtils2.isNetworkAvailable(this)) {
            if (gid != null) {
                tryLoadData()
            }
        } else {
            showError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both arguments come through safe calls, so they are null while goodsDetail is null.
        showDelayedPopup(goodsDetail?.logo, goodsDetail?.marketingSlogan)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops and releases any playing banner video.
        Jzvd.releaseAllVideos()
    }

    /**
     * Opens the tapped related item, passing the item's sid and the activity's type and sid, all
     * read from the activity at click time.
     */
    class RelatedGoodsItemListener(
        private val list: List<WeddingGoodsEntity>,
        private val activity: GoodsActivity
    ) : BaseRecyclerAdapter.OnItemClickListener() {
        override fun onItemClick(v: View, holder: RecyclerView.ViewHolder, pos: Int) {
            // pos indexes the same converted list that the adapter was built with.
            val weddingGoodsEntity: WeddingGoodsEntity = list[pos]
            BizRouter.toGoodsDetail(
                activity.context, activity.type, weddingGoodsEntity.sid,
                activity.sid
            )
        }
    }

    override fun onBackPressed() {
        // When the video player reports that it handled Back, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The page source is set before tracking and before super runs, so the base coupon flow sees
     * this source.
     */
    override fun receiveActivityCoupon() {
        val source = "26.567.2652.8363.17726"
        setPageSource(source)
        PageTracker.trackEventWithData(
            this, source, TrackJsonBuilder()
                .setType(type)
                .setSid(sid)
                .setGid(gid)
                .build()
        )
        super.receiveActivityCoupon()
    }

    override fun getPageName(): String {
        return "婚纱摄影_商品详情"
    }
}
