/*
 * Shows a wedding-photography goods detail screen and binds it from a view model. initLayout reads
 * type, sid and gid from the intent and hooks the app bar's scroll offset. If the network is up
 * and gid is set, it calls tryLoadData, which observes two view-model results. The detail result
 * fills the banner, price, coupon row, four summary parameters, a seller card and two pager pages,
 * a rich-text page and an attribute page. The comment result adds a comment block. The pager pages
 * are built into pageViews before DetailPagerAdapter is set, and the tab strip and ViewPager keep
 * each other's selection in step.
 */
package com.torvara.android.baihe.activity.weddings.seller

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.torvara.android.baihe.activity.weddings.entity.detail.SeriesParamsBean
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo
import com.torvara.android.baihe.activity.weddings.widget.VideoBanner
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd
import com.torvara.android.baihe.customview.ItemSellerCommentView
import com.torvara.android.baihe.customview.SellerItemView
import com.torvara.android.baihe.customview.TopSlidingTabs
import com.torvara.android.baihe.customview.round_image_view.NiceImageView
import com.torvara.android.baihe.customview.seller.GiftAndSaleLayout
import com.torvara.android.baihe.customview.seller.ImageTextView
import com.torvara.android.baihe.images.GalleryActivity
import com.torvara.android.base.BaseDetailActivity
import com.torvara.android.view.wedding.WeddingCommentActivity
import com.torvara.android.widget.roundedimageview.RoundedImageView
import com.torvara.android.widget.webview.DxlWebView
import com.google.android.material.appbar.AppBarLayout

import org.json.JSONException

import unnamed.BaseRecyclerAdapter
import unnamed.AdapterDelegate
import android.webkit.WebViewClient
import unnamed.BizRouter
import unnamed.CouponShare
import unnamed.DensityUtil2
import unnamed.SellerDataConverter
import unnamed.DrawableHelper
import androidx.core.content.ContextCompat as DrawableHelper2
import unnamed.GridSpaceDecoration
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.ItemSelectListener
import unnamed.NetworkUtils2
import unnamed.PageTracker
import unnamed.TrackJsonBuilder
import unnamed.WeddingDetailViewModel
import unnamed.WeddingGoodsRatioDelegate
import unnamed.WebViewHelper
import androidx.lifecycle.ViewModelProviders
import unnamed.ImageViewExtKt

class DressGoodsDetailActivity : BaseDetailActivity() {
    /**
     * Set from the intent extras in initLayout; each can be null if the extra is absent.
     */
    private var sid: String? = null
    private var gid: String? = null
    private var type: String? = null
    private var goodsDetail: GoodsDetailBaseEntity? = null

    /**
     * Reassigned with a fresh view on every bindComments call.
     */
    private lateinit var sellerGoodsComment: ItemSellerCommentView

    /**
     * Starts at 0 and is compared against -showBottom in updateLookPicsLabel.
     */
    private var scrollY: Int = 0
    /**
     * Used by updateLookPicsLabel to look up item views by adapter position.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Filled by bindSeriesParams with four entries per call and only appended to, never cleared.
     */
    private val simpleParams = ArrayList<SeriesParamsBean>()
    /**
     * Index 0 is the rich-text page and index 1 the attribute page, matching the order of the tab
     * titles set in bindDetail; DetailPagerAdapter reads its count and views from here.
     */
    private val pageViews = ArrayList<View>()

    /**
     * Titled groups of key/value rows built from the product data in bindRichText, appended to and
     * never cleared.
     */
    private val complexParams = ArrayList<ComplexSeriesParamsBean>()
    /**
     * Ungrouped rows rendered after the groups; if this and complexParams are both empty, the
     * attribute page shows its no-content view.
     */
    private val simpleAttrs = ArrayList<SeriesParamsBean>()

    override fun getPageName(): String = "婚纱摄影_商品详情"

    override fun onResume() {
        super.onResume()

        // Safe calls pass null logo and slogan to showDelayedPopup while goodsDetail is null; this
        // runs on every resume.
        showDelayedPopup(goodsDetail?.logo, goodsDetail?.marketingSlogan)
    }

    override fun onPause() {
        super.onPause()

        // Stops and releases every player so video does not keep playing once the screen is left.
        Jzvd.releaseAllVideos()
    }

    override fun createContentView(): View {
        return View.inflate(context, R.layout.activity_seller_goods_detail, null)
    }

    override fun hasStickyHeader(): Boolean {
        return true
    }

    override fun tryLoadData() {
        super.tryLoadData()
        // ViewModelProviders.of(this) returns the same view model instance for this activity, and
        // observe(this) ties both observers to the activity lifecycle.
        val orderViewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel::class.java)
        orderViewModel.setBusinessType(type)
        orderViewModel.requestDetail(gid).observe(this) { detailInfo ->
            showDetailView()
            this@DressGoodsDetailActivity.applyThemeStyle(0)
            if (detailInfo != null) {
                this@DressGoodsDetailActivity.bindDetail(detailInfo)
            }
        }
        // A null result is turned into an empty list, so the comment block is still added with a
        // count of 0.
        orderViewModel.loadComments(sid, "1", "3")
                .observe(this) { commentResult ->
                    if (commentResult != null) {
                        bindComments(commentResult.list)
                    } else {
                        bindComments(emptyList())
                    }
                }
    }

    //分享
    override fun share() {
        super.share()
    }

    /**
     * Builds a new comment view on each call and appends it, so every emission of the comment
     * result adds one more block.
     */
    private fun bindComments(comments:List<UserCommentInfo>) {
        sellerGoodsComment = ItemSellerCommentView(this)
        sellerGoodsComment.setCommentData(2,comments.size, SellerDataConverter.buildComments(comments))
        sellerGoodsComment.setOnSellerCommentClickListener(object : ItemSellerCommentView.OnSellerCommentClickListener{
            override fun onViewAllClick() {
                BizRouter.openCommentList(context, type, sid)
            }

            override fun onWriteCommentClick() {
                // Opens the comment editor for this seller; the business name comes from
                // orderInfo.
                val intent = Intent(this@DressGoodsDetailActivity, WeddingCommentActivity::class.java)
                intent.putExtra("entity_id",sid)
                intent.putExtra("bizname", orderInfo.name)
                intent.putExtra("service_type", "5")
                startActivity(intent)
            }

        })

        // The seller card from bindDetail goes into this same container, so the vertical order of
        // the comment block and the seller card follows which observer fires first.
        val goods_seller_other = findViewById<LinearLayout>(R.id.seller_goods_other)
        goods_seller_other.addView(sellerGoodsComment,LinearLayout.LayoutParams(-1,-2))
    }

    private fun bindDetail(detailInfo: WeddinDetailInfo) {
        // The first carousel picture is used as the share image; the fallback is an empty string
        // when carousel is null or empty.
        val picUrl = if (detailInfo.carousel != null && detailInfo.carousel.size > 0) {
            detailInfo.carousel[0]
        } else {
            ""
        }
        findViewById<ImageTextView>(R.id.seller_goods_name).text = detailInfo.name
        // Any positive price shows as "¥" plus the number, for example 2999 gives "¥2999"; 0 or
        // less hides the whole price row.
        if (detailInfo.price>0){
            findViewById<TextView>(R.id.seller_goods_price).text = "¥${detailInfo.price}"
        }else{
            findViewById<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        }
        updateShareInfo(detailInfo.name, detailInfo.shopInfo.name, detailInfo.wapUrl, picUrl)

        // Holds one type-"3" banner per carousel picture, or one default picture chosen by the
        // activity's type, so it has at least one entry.
        val b = ArrayList<BannerEntity>()

        if (detailInfo.carousel != null && detailInfo.carousel.size > 0) {
            for (p in detailInfo.carousel) {
                b.add(BannerEntity().apply {
                    this.type = "3"
                    this.picUrl = p
                })
            }
        } else {
            b.add(BannerEntity().apply {
                this.type = "3"
                // The explicit label is needed because inside apply a bare type would resolve to
                // the BannerEntity's own field.
                this.picUrl = DrawableHelper.getDefaultImageUri(this@DressGoodsDetailActivity.type)
            })
        }
        if (b.size > 0) {
            findViewById<VideoBanner>(R.id.goods_video_banner).setBannerList(b,false)
            findViewById<VideoBanner>(R.id.goods_video_banner).setOnItemClickListener(object : ItemSelectListener {
                override fun onItemSelected(index: Int) {
                    val intent = Intent(context, GalleryActivity::class.java)
                    // The gallery receives the same banner list plus the tapped index, so it opens
                    // on the picture that was tapped.
                    intent.putParcelableArrayListExtra("data", b)
                    intent.putExtra("index", index)
                    startActivity(intent)
                }
            })
        }

        // set gift
        findViewById<GiftAndSaleLayout>(R.id.seller_goods_gift)
                .setGiftSaleData(SellerDataConverter.buildGiftSale(detailInfo.coupons, false), null)
        // The row shows the list built with false, while a gift tap opens the discount dialog with
        // the list rebuilt with true; the tapped index is not used.
        findViewById<GiftAndSaleLayout>(R.id.seller_goods_gift).setOnGiftSaleClickListener(object : GiftAndSaleLayout.OnGiftSaleClickListener {
            override fun onGiftClick(index: Int) {
                showDiscountDialog(SellerDataConverter.buildGiftSale(detailInfo.coupons, true))
            }

            override fun onSaleClick(index: Int) {
                // A sale tap only records a tracking event; any exception from building or sending
                // it is printed so the tap cannot crash the screen.
                try {
                    PageTracker.trackEventWithData(this@DressGoodsDetailActivity, SELLER_COUPONS_PAGE,
                            TrackJsonBuilder()
                            .type(type)
                            .sid(sid)
                            .gid(gid)
                            .build())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Must run before the loop below because it is what fills simpleParams.
        bindSeriesParams(detailInfo)

        simpleParams.forEach {
            val view = View.inflate(this@DressGoodsDetailActivity, R.layout.goods_detail_simple_item_layout, null)
            ImageViewExtKt.loadImage(view.findViewById<NiceImageView>(R.id.simple_icon), it.icon)
            view.findViewById<TextView>(R.id.simple_key).text = it.key
            view.findViewById<TextView>(R.id.simple_value).text = it.value
            // Width 0 with weight 1 makes every summary item take an equal share of the row.
            view.layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
            findViewById<LinearLayout>(R.id.seller_goods_simple_attr).addView(view)
        }

        val sellerView = SellerItemView(this)
        val sellerListView = View.inflate(this, R.layout.item_goods_seller_info, null)
        // The inflated seller layout is wrapped by SellerItemView, and the returned view is the
        // one whose children are filled below.
        val listView: View = sellerView.addChildView(sellerListView)

        ImageLoader2.getInstance().displayImage(detailInfo.shopLogo, listView.findViewById<RoundedImageView>(R.id.goods_seller_image), ImageOptions().placeholder(R.drawable.image_load_h))

        listView.findViewById<TextView>(R.id.goods_seller_name).text = detailInfo.shopInfo.name
        // For example, 12 goods and 5 albums render as "套餐12   案例5".
        listView.findViewById<TextView>(R.id.goods_seller_count).text = "套餐" + detailInfo.shopGoodsNum + "   案例" + detailInfo.shopBizAlbumNum
        if (goodsDetail?.payCert == 1) {
            val drawable = DrawableHelper2.getDrawable(context, R.drawable.seller_member_cion)
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // intrinsic size first or the icon would not show.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            listView.findViewById<TextView>(R.id.goods_seller_name).setCompoundDrawables(drawable, null, null, null)
        }
        listView.findViewById<TextView>(R.id.goods_seller_location).text = detailInfo.shopAddress
        listView.setOnClickListener {
            // The whole seller card opens the seller page for the current sid.
            BizRouter.openSeller(context, "1", sid)
        }

        sellerView.addSpaceView()

        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).visibility = View.VISIBLE
        findViewById<TopSlidingTabs>(R.id.goodsFineTab).visibility = View.GONE
        // Must run before the adapter is set at the pager, because it adds both pages to pageViews
        // and the adapter takes its count from that list.
        bindRichText(detailInfo)

        // The title order must match pageViews, rich text first and attributes second.
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setTabs(arrayOf("图文详情", "产品参数"))
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setLinearGradient(DensityUtil2.dpToPx(this, 48f))
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setShouldExpand(true)
        // A tab tap moves the pager with a smooth scroll; the page listener below moves the tab
        // check back, keeping the two in step both ways.
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setOnTabSelectedListener(object : TopSlidingTabs.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).setCurrentItem(position, true)
            }
        })
        findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).adapter = DetailPagerAdapter()
        findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setCheckedIndex(position)
            }

        })
        // Checks the first tab to match the pager's initial page 0.
        findViewById<TopSlidingTabs>(R.id.id_stickynavlayout_indicator).setCheckedIndex(0)

        findViewById<LinearLayout>(R.id.seller_goods_other).addView(sellerView, LinearLayout.LayoutParams(-1, -2))
    }

    @SuppressLint("SetTextI18n")
    private fun updateLookPicsLabel() {
        // Both limits are measured from the label's own top and bottom, each moved up by 49dp; the
        // bottom limit also subtracts the goodsFineTab height.
        val showTop = findViewById<TextView>(R.id.goods_fine_look_pics).top - DensityUtil2.dpToPx(this, 49f)
        val showBottom = findViewById<TextView>(R.id.goods_fine_look_pics).bottom - DensityUtil2.dpToPx(this, 49f) - findViewById<TopSlidingTabs>(R.id.goodsFineTab).height
        val paddingBottom = findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).height
        // The label shows only while the pager top and showTop are positive, the pager top is
        // above showTop, and scrollY is below -showBottom; otherwise it is made INVISIBLE, which
        // keeps its layout space.
        if (findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).top > 0 && showTop > 0 && findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).top < showTop && scrollY < 0 - showBottom) {
            findViewById<TextView>(R.id.goods_fine_look_pics).visibility = View.VISIBLE
            // show the picture count of the item currently under the label
            goodsDetail?.goodsRefineAttr?.forEachIndexed { index, picture ->
                val view = layoutManager.findViewByPosition(index)
                if (view != null) {
                    val top = view.top
                    val bottom = view.bottom
                    // An item matches when it spans the band, for example with showTop 300 and tab
                    // height 40 its top must be under 260 and its bottom past showBottom; later
                    // matches overwrite earlier ones, so the last spanning item sets the text.
                    if (top < showTop - findViewById<TopSlidingTabs>(R.id.goodsFineTab).height && bottom > showBottom) {
                        findViewById<TextView>(R.id.goods_fine_look_pics).text = "看图集\n(${picture.count})"
                    }
                }
            }
        } else {
            findViewById<TextView>(R.id.goods_fine_look_pics).visibility = View.INVISIBLE
        }
    }

    private fun bindRichText(detailInfo: WeddinDetailInfo) {
        val webView2 = View.inflate(this@DressGoodsDetailActivity, R.layout.goods_rich_text_layout, null)
        // The helper is applied before the settings below, so the per-page settings that follow
        // take effect last.
        WebViewHelper.init(webView2.findViewById<DxlWebView>(R.id.webView))

        val webView = webView2.findViewById<DxlWebView>(R.id.webView)
        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        webView.settings.builtInZoomControls = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.settings.safeBrowsingEnabled = false
        }
        // This client returns true for every navigation request, so links tapped inside the loaded
        // page are not followed.
        webView.webViewClient = PageWebViewClient()
        try {
            // When imgText is null nothing is loaded; the catch branch hides the progress bar and
            // web view and shows the no-content view instead.
            if (detailInfo.imgText != null) {
                webView.loadUrl(detailInfo.imgText)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            webView2.findViewById<RelativeLayout>(R.id.progress_bar).visibility = View.GONE
            webView2.findViewById<DxlWebView>(R.id.webView).visibility = View.GONE
            webView2.findViewById<LinearLayout>(R.id.no_content).visibility = View.VISIBLE
        }

        // 猜你喜欢
        val list = SellerDataConverter.buildRelated(detailInfo.relatedList)
        // The recommended-goods section is added only when the converted list is non-empty: a
        // spacer, a title, then a two-column grid.
        if (list != null && list.size > 0) {
            webView2.findViewById<SellerItemView>(R.id.guessYouLike).addSpaceView()

            webView2.findViewById<SellerItemView>(R.id.guessYouLike).addTitleView("精品推荐")

            // 根据数据自定义Grid View
            val recyclerView = webView2.findViewById<SellerItemView>(R.id.guessYouLike).addContentView(RecyclerView(this)) as RecyclerView
            recyclerView.layoutManager = GridLayoutNoScrollManager(this, 2)
            val adapter = BaseRecyclerAdapter(this, list)
            adapter.addDelegate(WeddingGoodsRatioDelegate())
            adapter.addDelegate(AdapterDelegate())
            recyclerView.adapter = adapter
            // Adds 15dp of spacing both across and down the grid.
            recyclerView.addItemDecoration(GridSpaceDecoration(this, DensityUtil2.dpToPx(this, 15f), DensityUtil2.dpToPx(this, 15f)))
            // The listener gets the same list as the adapter, so a clicked position maps directly
            // to its entry.
            adapter.setOnItemClickListener(GoodsItemClickListener(list, this))
        }

        // Added first so it becomes pager page 0.
        pageViews.add(webView2)
        complexParams.addAll(SellerDataConverter.buildAttrs(detailInfo.product))

        val attrsView = View.inflate(this, R.layout.goods_attrs_layout, null)

        // Each group inflates a titled block and adds one key/value row per entry in its content.
        complexParams.forEach {
            val attrView = View.inflate(this, R.layout.goods_attrs_complex, null)
            attrView.findViewById<TextView>(R.id.params_title).text = it.title

            it.content.forEach { bean ->
                attrView.findViewById<LinearLayout>(R.id.params_content).addView(buildAttrView(bean))
            }

            attrsView.findViewById<LinearLayout>(R.id.goods_detail_attrs).addView(attrView)
        }

        simpleAttrs.forEach {
            attrsView.findViewById<LinearLayout>(R.id.goods_detail_attrs).addView(buildAttrView(it))
        }

        if (complexParams.size == 0 && simpleAttrs.size == 0) {
            attrsView.findViewById<RelativeLayout>(R.id.attrs_no_content).visibility = View.VISIBLE
        }

        // Added second so it becomes pager page 1.
        pageViews.add(attrsView)
    }

    @SuppressLint("SetTextI18n")
    private fun buildAttrView(bean: SeriesParamsBean): View {
        val v = View.inflate(this, R.layout.goods_attrs_simple, null)
        v.findViewById<TextView>(R.id.tv_key).text = bean.key + ": "
        v.findViewById<TextView>(R.id.tv_value).text = bean.value
        return v
    }

    private fun drawableUri(resourceName: String): String {
        return "android.resource://com.torvara.android/drawable/" + resourceName
    }

    private fun bindSeriesParams(goods: WeddinDetailInfo) {
        // Bride and groom dress counts are summed, for example 3 and 2 give "5套", and this one
        // string is used for both of the first two entries.
        val ret = "${goods.brideDressNum + goods.groomDressNum}套"
        simpleParams.add(SeriesParamsBean("造型", ret, drawableUri("simple_xinniangzaoxing")))
        simpleParams.add(SeriesParamsBean("服装", ret, drawableUri("fuzhuang")))
        simpleParams.add(SeriesParamsBean("拍摄", "${goods.photoBaseNum}张", drawableUri("simple_paishezhangshu")))
        simpleParams.add(SeriesParamsBean("精修", "${goods.photoDesignNum}张", drawableUri("simple_jingxiu")))
    }

    /**
     * Pages are added to the container once and afterwards only shown or hidden, never removed or
     * re-inflated.
     */
    private inner class DetailPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return pageViews.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The position is stored as a boxed Int tag, and findViewWithTag compares tags with
            // equals, so a page already added for this position is found again.
            var view = container.findViewWithTag<View>(position)
            if (view == null) {
                view = pageViews[position]
                view.setTag(position)
                container.addView(view)
            }
            // Undoes the INVISIBLE set by destroyItem when a page comes back.
            view.visibility = View.VISIBLE
            return view
        }

        /**
         * Hides the page rather than removing it, so the view stays in the container and is
         * matched again by tag; isViewFromObject matches by identity against these same views.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (`object` as View).visibility = View.INVISIBLE
        }
    }

    override fun onBackPressed() {
        // When Jzvd reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun receiveActivityCoupon() {
        // The page source is set and the event recorded before the base class handles the coupon.
        setPageSource(SELLER_TOP_COUPONS_PAGE)
        PageTracker.trackEventWithData(this, SELLER_TOP_COUPONS_PAGE, TrackJsonBuilder()
                .type(type)
                .sid(sid)
                .gid(gid)
                .build())
        super.receiveActivityCoupon()
    }

    override fun initLayout() {
        // For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990px, so video is
        // released once the bar has scrolled past 742.5px.
        val topHeight = DensityUtil2.getScreenWidth(this) - DensityUtil2.dpToPx(this, 30f)

        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            toolbarHelper.applyScrollAlpha(-verticalOffset)
            if (verticalOffset <= -(topHeight * 0.75)) {
                if (goodsDetail?.hasVideo == "1") {
                    Jzvd.releaseAllVideos()
                }
            }

            if (goodsDetail?.isRefined == 1) {
                updateLookPicsLabel()
            }
        })
        // The listener above reads goodsDetail each time it fires, so it can be registered before
        // these extras are read.
        type = intent.getStringExtra("type") as String?
        sid = intent.getStringExtra("sid") as String?
        gid = intent.getStringExtra("gid") as String?
        initOrderInfo(type, "commodity_info", gid)
        setSellerIds(sid, gid)
        // An empty string is passed when sid is null.
        CouponShare.setSid(sid ?: "")
        setToolbarTitle("商品详情")

        // Offline shows the error state; online but with no gid, nothing is loaded.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            showError()
        } else {
            if (gid != null) {
                tryLoadData()
            }
        }
    }

    /**
     * Event identifiers passed to PageTracker, and the top one also to setPageSource.
     */
    companion object {
        private const val SELLER_TOP_COUPONS_PAGE = "26.567.2652.8363.17726"
        private const val SELLER_COUPONS_PAGE = "26.567.2652.8360.17723"
    }

    /**
     * A nested class rather than an inner one, so it holds the activity explicitly and reads its
     * private type and sid through that reference.
     */
    class GoodsItemClickListener(private val list: List<WeddingGoodsEntity>, private val activity: DressGoodsDetailActivity) : BaseRecyclerAdapter.OnItemClickListener() {

        override fun onItemClick(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

            val weddingGoodsEntity = list[position]

            // Opens the clicked goods using the entry's sid, together with the current activity's
            // type and sid.
            BizRouter.openGoods(activity.context, activity.type, weddingGoodsEntity.sid, activity.sid)
        }
    }

    internal class PageWebViewClient : WebViewClient() {

        /**
         * Both the string and request overloads return true, so neither path lets the WebView
         * follow a navigation itself; the initial loadUrl call is not affected.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }
}
