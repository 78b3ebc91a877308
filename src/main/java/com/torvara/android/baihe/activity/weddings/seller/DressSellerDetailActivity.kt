/*
 * Shows a seller detail page inside a NestedScrollView. initLayout reads the entry type and seller
 * id from the intent, then tryLoadData observes two LiveData results from WeddingDetailViewModel.
 * The tenant result drives bindTenantInfo, which fills the banner, notice, coupons, price and
 * address, then appends the combo, case, brand and recommend sections in that order; the comment
 * result adds a comment block. entryType and sellerId2 are shared with ComboItemClickListener and
 * every navigation target. hasBannerVideo links the banner binding to the scroll listener, which
 * releases Jzvd playback once the banner is scrolled past.
 */
package com.torvara.android.baihe.activity.weddings.seller

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListInfoActivity
import com.torvara.android.baihe.activity.weddings.WeddingSeriesListActivity
import com.torvara.android.baihe.activity.weddings.entity.SellerCaseEntity
import com.torvara.android.baihe.activity.weddings.entity.SellerDetailEntity
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo
import com.torvara.android.baihe.activity.weddings.entity.detail.CommercialTenantInfo
import com.torvara.android.baihe.activity.weddings.widget.VideoBanner
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd
import com.torvara.android.baihe.customview.ItemSellerCommentView
import com.torvara.android.baihe.customview.NoSwipeViewPager
import com.torvara.android.baihe.customview.SellerItemView
import com.torvara.android.baihe.customview.TopSlidingTabs
import com.torvara.android.baihe.customview.seller.GiftAndSaleLayout
import com.torvara.android.baihe.customview.seller.ImageTextView
import com.torvara.android.baihe.images.GalleryActivity
import com.torvara.android.base.BaseDetailActivity
import com.torvara.android.bin.InMapInfo
import com.torvara.android.view.BaseWebViewActivity
import com.torvara.android.view.hotel.MapActvity
import com.torvara.android.view.wedding.WeddingCommentActivity
import com.fangxu.library.DragContainer

import unnamed.BizRouter
import unnamed.WeddingCaseViewHolder
import unnamed.ComboItemAdapter
import unnamed.DensityUtil2
import unnamed.DrawableHelper
import unnamed.ItemSelectListener
import unnamed.NetworkUtils2
import unnamed.PageTracker
import unnamed.SellerDataConverter
import unnamed.TrackJsonBuilder
import unnamed.WeddingCaseAdapter
import unnamed.WeddingDetailViewModel
import androidx.lifecycle.ViewModelProviders

class DressSellerDetailActivity : BaseDetailActivity() {
    private lateinit var scrollView: NestedScrollView
    private var sellerDetail: SellerDetailEntity? = null
    /**
     * Set to true in bindTenantInfo when any carousel entry has type "1"; read by the scroll
     * listener to decide whether to release video playback.
     */
    private var hasBannerVideo = false
    /**
     * Assigned only when the seller has at least one combo, so it must not be read before
     * addGoodsComboView has built the section.
     */
    private lateinit var goodsLayout: SellerItemView
    /**
     * One card per case entity, in the same order as the tabs; CasePagerAdapter reads pages from
     * here by position.
     */
    private val caseViews = ArrayList<View>()
    /**
     * Internal rather than private so ComboItemClickListener can pass these to BizRouter; both are
     * filled from the "type" and "sid" intent extras in initLayout.
     */
    internal var entryType: String? = ""
    internal var sellerId2: String? = ""
    private var shortName: String = ""

    // Gives the combo item listener access to the base detail context.
    internal val detailContext: Context
        get() = context

    override fun share() {
        super.share()
    }


    /**
     * initContentViews runs before the extras are read, so the scroll listener it installs sees
     * the seller fields only through later reads. Data is requested only when the network is
     * available; otherwise the error state is shown and nothing is loaded.
     */
    override fun initLayout() {
        initContentViews()
        entryType = intent.getStringExtra("type")
        sellerId2 = intent.getStringExtra("sid")
        shortName = intent.getStringExtra("shortName")
        initOrderInfo(entryType, "merchant_info", sellerId2)
        setSellerIds(sellerId2, "")
        setToolbarTitle("商家详情")
        if (NetworkUtils2.isNetworkAvailable(this)) {
            tryLoadData()
        } else {
            showError()
        }
    }

    /**
     * When Jzvd.backPress() returns true the press is consumed there and the activity stays open;
     * otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releasing every player here keeps banner or case video from playing while the page is
        // not in the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the safe calls pass null for the logo and slogan when sellerDetail
        // is null.
        showDelayedPopup(sellerDetail?.logo, sellerDetail?.marketingSlogan)
    }

    /**
     * The layout's root must be a NestedScrollView, or this cast throws. The reference is stored
     * for initContentViews, which must therefore run after this method.
     */
    override fun createContentView(): View {
        return View.inflate(this, R.layout.activity_seller_detail, null).also {
            scrollView = it as NestedScrollView
        }
    }

    override fun receiveActivityCoupon() {
        setPageSource("26.532.2415.7329.16692")
        // The event carries the entry type and seller id; the page source is set before the base
        // class handles the coupon.
        PageTracker.trackEventWithData(this, "26.532.2415.7329.16692", TrackJsonBuilder().setType(entryType).setSellerId(sellerId2).build())
        super.receiveActivityCoupon()
    }

    override fun shareDetail() {
        super.shareDetail()
    }

    override fun tryLoadData() {
        super.tryLoadData()
        // ViewModelProviders keys the ViewModel to this activity, so the same instance is returned
        // for repeated calls. The business type is set before either load is started.
        val detailViewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel::class.java) as WeddingDetailViewModel
        detailViewModel.setBusinessType(entryType)
        detailViewModel.loadCommercialTenant(sellerId2, shortName)
                .observe(this) {
                    // The detail view and theme are applied even when the result is null; only the
                    // binding is skipped.
                    showDetailView()
                    applyThemeStyle(0)
                    if (it != null) {
                        bindTenantInfo(it)
                    }

                }
        // A null result still adds the comment block, with an empty list, so the section appears
        // with a count of zero.
        detailViewModel.loadComments(sellerId2, "1", "3")
                .observe(this){
                    if (it != null) {
                        addCommentView(it.list)
                    } else {
                        addCommentView(emptyList())
                    }
                }
    }

    /**
     * The share picture comes from the first carousel entry: a type "1" entry contributes its
     * coverPath, any other its path. With no carousel, an empty string is passed.
     */
    private fun bindTenantInfo(it: CommercialTenantInfo) {
        var pic = ""
        if (it.carousel != null && it.carousel.size > 0) {
            val entity = it.carousel[0]
            pic = if ("1" == entity.type) {
                entity.coverPath
            } else {
                entity.path
            }
        }
        updateShareInfo(it.name, it.name, it.wapUrl, pic)
        // The notice row stays hidden unless the notice is present and non-empty.
        if (it.publicNotice != null && !TextUtils.isEmpty(it.publicNotice)) {
            findViewById<LinearLayout>(R.id.ll_rank).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_rank_conent).text = it.publicNotice
        }


        val b = ArrayList<BannerEntity>()
        // Each type "1" entry becomes a video banner with coverPath as its picture and path as its
        // video URL; every other entry becomes a type "3" picture using path. A null or empty
        // carousel yields a single default picture chosen by entryType, so the list holds at least
        // one item.
        if (it.carousel != null && it.carousel.size > 0) {
            it.carousel?.forEach { entity ->
                val bannerInfo = BannerEntity()
                if ("1" == entity.type) {
                    bannerInfo.picUrl = entity.coverPath
                    hasBannerVideo = true
                    bannerInfo.type = "1"
                    bannerInfo.videoUrl = entity.path
                } else {
                    bannerInfo.type = "3"
                    bannerInfo.picUrl = entity.path
                }
                b.add(bannerInfo)

            }
        }else{
            val bannerInfo = BannerEntity()
            bannerInfo.type = "3"
            bannerInfo.picUrl = DrawableHelper.getDefaultImageUri(entryType)
            b.add(bannerInfo)
        }
        if (b.size > 0) {
            findViewById<VideoBanner>(R.id.video_banner).setBannerList(b, false)
            // A tap opens the gallery with the whole banner list and the tapped index, so the
            // gallery can page through every banner.
            findViewById<VideoBanner>(R.id.video_banner).setOnItemClickListener(object : ItemSelectListener {
                override fun onItemSelected(position: Int) {
                    val intent = Intent(context, GalleryActivity::class.java)
                    intent.putParcelableArrayListExtra("data", b)
                    intent.putExtra("index", position)
                    startActivity(intent)
                }
            })
        }


        // The layout shows the coupons converted with false; a gift tap converts the same coupons
        // again with true for the discount dialog. Sale taps do nothing.
        findViewById<GiftAndSaleLayout>(R.id.giftSaleLayout).setGiftSaleData(SellerDataConverter.convertCoupons(it.coupons,false),null)
        findViewById<GiftAndSaleLayout>(R.id.giftSaleLayout).setOnGiftSaleClickListener(object : GiftAndSaleLayout.OnGiftSaleClickListener {
            override fun onGiftClick(position: Int) {
                showDiscountDialog( SellerDataConverter.convertCoupons(it.coupons,true))
            }

            override fun onSaleClick(position: Int) {}
        })

        findViewById<ImageTextView>(R.id.seller_name)
                .addText(it.name)
                .addImageFromUrl(0, "android.resource://com.baihe.wedding/drawable/seller_member_cion")
                .addPromiseImages(0,null)
                .applyText()

        // The price row is shown only when both bounds are positive: min 300 and max 5000 give
        // "¥300-5000", while min 0 and max 5000 hide rl_price.
        if (it.minPrice > 0 && it.maxPrice > 0) {
            findViewById<TextView>(R.id.seller_price).text = "¥${it.minPrice}-${it.maxPrice}"
        } else {
            findViewById<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_address).text = it.address
        // Builds InMapInfo from the tenant's name, address, bizId and geohash coordinates, plus
        // entryType as the source, and passes it under "in_map_key".
        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener { _ ->
            val intent = Intent(this@DressSellerDetailActivity, MapActvity::class.java)
            val mapInfo = InMapInfo()
            mapInfo.name=it.name
            mapInfo.address=it.address
            mapInfo.fromIn = entryType
            mapInfo.id=it.bizId
            mapInfo.latitudeStr=it.geohash.latitude
            mapInfo.longitudeStr =it.geohash.longitude
            intent.putExtra("in_map_key",mapInfo)
            startActivity(intent)

        }

        // The combo and case sections are both appended to seller_content_view, so this call order
        // puts the combos above the cases.
        addGoodsComboView(it)

        addSelectedAlbum(it)

        // The brand block is shown whenever brandIntroduce is non-null; its "more" link opens the
        // web view with that value as the URL.
        if (it.brandIntroduce != null) {
            findViewById<LinearLayout>(R.id.ll_banr).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_more).setOnClickListener { _ ->
                val intent = Intent(context, BaseWebViewActivity::class.java)
                intent.putExtra("url", it.brandIntroduce)
                intent.putExtra("title", "商家品牌介绍")
                startActivity(intent)
            }
        }
        
        addRecommendView(it)
        
    
    }


    /**
     * Nothing is added when selectedAlbum is null or empty.
     */
    private fun addSelectedAlbum(it: CommercialTenantInfo) {
        // 案例
        if (it.selectedAlbum != null && it.selectedAlbum.size > 0) {
            val sellerItemView = SellerItemView(context)
            sellerItemView.addTitleView("精选案例")
            val caseData = SellerDataConverter.convertCases(it.selectedAlbum)
            val contentView = sellerItemView.addContentView(View.inflate(this, R.layout.item_seller_case, null)).also { view ->
                run {
                    // Pager height is half the content width plus 57dp and 75dp. Taking
                    // dip2px(30f) as 90, dip2px(57f) as 171 and dip2px(75f) as 225 on a 1080-pixel
                    // screen gives 990 * 0.5 + 171 + 225 = 891.
                    val caseViewPagerSize0 = DensityUtil2.getScreenWidth(this) - DensityUtil2.dip2px(this, 30f)
                    val caseViewPagerSize1 = DensityUtil2.dip2px(this, 57f)
                    val caseViewPagerSize2 = DensityUtil2.dip2px(this, 75f)
                    view.findViewById<NoSwipeViewPager>(R.id.caseViewPager).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (caseViewPagerSize0 * 0.5 + caseViewPagerSize1 + caseViewPagerSize2).toInt())
                }
            }
            // The cards must be built before the adapter is set, because CasePagerAdapter takes
            // its count from caseViews.
            addCaseViews(caseData)
            val tabs = caseData.map { caseEntity -> caseEntity.title }

            contentView.findViewById<TopSlidingTabs>(R.id.caseTab).setTabs(tabs.toTypedArray())
            contentView.findViewById<NoSwipeViewPager>(R.id.caseViewPager).adapter = CasePagerAdapter()

            // Switching tabs moves the pager directly; the pager itself is a NoSwipeViewPager.
            contentView.findViewById<TopSlidingTabs>(R.id.caseTab).setOnTabSelectedListener { index ->
                findViewById<NoSwipeViewPager>(R.id.caseViewPager).currentItem = index

            }
            // The first tab is checked only after the tabs, adapter and listener are all in place.
            contentView.findViewById<TopSlidingTabs>(R.id.caseTab).setCheckedIndex(0)

            // The "see all" link appears only with three or more albums, and its count is the
            // total field of the first album.
            if (it.selectedAlbum.size >= 3) {
                sellerItemView.addMoreOperateView(String.format("查看全部案例(%s)", it.selectedAlbum[0]?.total)).setOnClickListener { openGoodsList() }
            }

            sellerItemView.addSpaceView()
            findViewById<LinearLayout>(R.id.seller_content_view).addView(sellerItemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }


    /**
     * Adds a titled section with an empty RecyclerView to ll_love whenever recommend is non-null.
     */
    private fun addRecommendView(it: CommercialTenantInfo) {
        if (it.recommend != null) {
            val sellerItemView = SellerItemView(context)
            sellerItemView.addTitleView("精品推荐")
            val recyclerView = sellerItemView.addContentView(RecyclerView(context))as RecyclerView
            recyclerView.setPadding(0,0,0,DensityUtil2.dip2px(this,10f))

            findViewById<LinearLayout>(R.id.ll_love).addView(sellerItemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * The count shown is the size of the list received, so the empty list from a null result shows
     * zero.
     */
    private fun addCommentView(sellerDetailEntity: List<UserCommentInfo>) {
        val commentItem = ItemSellerCommentView(this)
        val count = sellerDetailEntity.size
        commentItem.setCommentData(2, count, SellerDataConverter.convertComments(sellerDetailEntity))
        commentItem.setOnSellerCommentClickListener(object : ItemSellerCommentView.OnSellerCommentClickListener {
            // Writing a comment opens WeddingCommentActivity with the seller id, the name from
            // orderInfo and service type "5".
            override fun onWriteCommentClick() {
                val intent = Intent(this@DressSellerDetailActivity, WeddingCommentActivity::class.java)
                intent.putExtra("entity_id", sellerId2)
                intent.putExtra("bizname", orderInfo.name)
                intent.putExtra("service_type", "5")
                this@DressSellerDetailActivity.startActivity(intent)
            }

            override fun onViewAllClick() {
                BizRouter.openCommentList(context,entryType,sellerId2)
            }
        })
        findViewById<LinearLayout>(R.id.comment_content_view).addView(commentItem, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun initContentViews() {
        // The threshold is three quarters of the content width: on a 1080-pixel screen with 30dp
        // taken as 90, (1080 - 90) * 0.75 = 742.5.
        val image_playerWidth = DensityUtil2.getScreenWidth(this) - DensityUtil2.dip2px(this, 30f)
        val image_playerHeight = image_playerWidth * 0.75
        val height0 = image_playerHeight
        // Stops video playback once the banner has been scrolled out of view.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            toolbarHelper.applyScrollAlpha(scrollY)
            // Playback is released only when the banner holds a video or the loaded seller reports
            // hasVideo "1". Before the data arrives, neither holds and nothing is released.
            if (scrollY >= height0) {
                if (hasBannerVideo || "1" == sellerDetail?.hasVideo){
                    Jzvd.releaseAllVideos()
                }
                
            }
        })
        // The seller bar is hidden, and the base class's collection icons are replaced with the
        // seller follow icons.
        findViewById<RelativeLayout>(R.id.layout_seller).visibility = View.GONE
        collectionNormalIcon = R.drawable.follow_seller_normal_icon_black
        collectionPressedIcon = R.drawable.follow_seller_pressed_icon_pink
    }

    /**
     * Shared by the "see all cases" link and by dragging any case card; logs the event before
     * opening the goods list with the seller id as "CID".
     */
    private fun openGoodsList() {
        PageTracker.trackEventWithData(this@DressSellerDetailActivity, "26.532.2403.7306.16669", TrackJsonBuilder().setType(entryType).setSellerId(sellerId2).build())
        val intent = Intent(context, WeddingGoodsListInfoActivity::class.java)
        intent.putExtra("CID", sellerId2)
        startActivity(intent)
    }

    /**
     * Returns early when selectedSeries, its list or the list's contents are missing: the elvis
     * binds tighter than ==, so a null series gives 0 == 0.
     */
    fun addGoodsComboView(detail: CommercialTenantInfo) {

        if (detail.selectedSeries?.list?.size ?: 0 == 0) {
            return
        }
        goodsLayout = SellerItemView(context)
        goodsLayout.addTitleView("精选套餐")
        val list: List<ChoicenessComboItemInfo> = detail.selectedSeries.list
        val rv: RecyclerView = goodsLayout.addContentView(RecyclerView(this)) as RecyclerView
        rv.setPadding(0, 0, 0, DensityUtil2.dip2px(this, 10f))
        val ap = ComboItemAdapter(this, list,entryType)
        // The listener gets the same list as the adapter, so a row index maps to the same combo in
        // both.
        ap.setItemClickListener(ComboItemClickListener(list, this))
        rv.layoutManager = LinearLayoutNoScrollManager(this)
        rv.adapter = ap

        // The "all combos" link appears only when the total is above three; with a total of
        // exactly three it is omitted.
        if (detail.selectedSeries.total > 3) {
            goodsLayout.addMoreOperateView(String.format("全部套餐(%s)", detail.selectedSeries.total)).setOnClickListener {
                PageTracker.trackEventWithData(this, "26.532.2404.7308.16671", TrackJsonBuilder().setType(entryType).setSellerId(sellerId2).build())
                val intent = Intent(context, WeddingSeriesListActivity::class.java)
                intent.putExtra("s_id", sellerId2)
                startActivity(intent)
            }
        }
        goodsLayout.addSpaceView()
        findViewById<LinearLayout>(R.id.seller_content_view).addView(goodsLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Clearing first keeps a repeated call from appending a second set of cards after the old
     * ones.
     */
    private fun addCaseViews(list: List<SellerCaseEntity>?) {
        caseViews.clear()
        list?.forEachIndexed { index, caseEntity ->
            //卡片
            val caseItemView = View.inflate(this, R.layout.seller_case_item_layout, null) as DragContainer
            val caseList = caseItemView.findViewById<RecyclerView>(R.id.caseItemRecyclerView)

            // recyclerview
            caseItemView.findViewById<RecyclerView>(R.id.caseItemRecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // Each card's horizontal list shows only the data of its own case entity, found by the
            // captured index.
            val adapter = object : WeddingCaseAdapter(this, list[index]?.data) {
                override fun onBindViewHolder(holder: WeddingCaseViewHolder, i: Int) {
                    super.onBindViewHolder(holder, i)
                    // Titles turn white when the seller's scheme is "1" through "4"; any other
                    // value, or a null sellerDetail, keeps the adapter's colour.
                    if (sellerDetail?.scheme == "1" || sellerDetail?.scheme == "2" || sellerDetail?.scheme == "3" || sellerDetail?.scheme == "4") {
                        holder.titleView.setTextColor(Color.WHITE)
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, i: Int): WeddingCaseViewHolder {
                    val onCreateViewHolder = super.onCreateViewHolder(parent, i)

                    // Each item is as wide as the screen minus 30dp, with the content margins
                    // zeroed, so one case fills the card at a time.
                    val caseViewElementWidth = DensityUtil2.getScreenWidth(this@DressSellerDetailActivity) - DensityUtil2.dip2px(this@DressSellerDetailActivity, 30f)
                    val params = RecyclerView.LayoutParams(caseViewElementWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val layoutParams = onCreateViewHolder.contentView.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.leftMargin = 0
                        layoutParams.topMargin = 0
                        layoutParams.rightMargin = 0
                        layoutParams.bottomMargin = 0
                    }
                    onCreateViewHolder.itemView.layoutParams = params
                    onCreateViewHolder.itemView.setPadding(0, DensityUtil2.dip2px(this@DressSellerDetailActivity, 10f), DensityUtil2.dip2px(this@DressSellerDetailActivity, 15f), DensityUtil2.dip2px(this@DressSellerDetailActivity, 10f))
                    onCreateViewHolder.titleView.setPadding(0,DensityUtil2.dip2px(this@DressSellerDetailActivity,7f),0,0)
                    return onCreateViewHolder
                }
            }
            adapter.setShowBadge(false)
            // The click reads from the captured index and the tapped position, so it routes to the
            // case shown in this card.
            adapter.setClickListener { _, position ->
                val entity = list[index].data[position]
                BizRouter.openCaseDetail(context,entryType,entity.caseId,sellerId2)
            }
            caseList.adapter = adapter
            // Cards fill the pager page, and dragging a card opens the same goods list as the "see
            // all" link.
            caseItemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            caseItemView.setDragListener { openGoodsList() }
            caseViews.add(caseItemView)
        }
    }

    /**
     * Serves the prebuilt cards in caseViews instead of inflating pages; the count follows the
     * list's size.
     */
    private inner class CasePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return caseViews.count()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Pages are hidden rather than removed, so each card stays attached to the container and
         * is reused.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            view.visibility = View.INVISIBLE
        }

        /**
         * The card is looked up by its position tag first; only on first use is it tagged and
         * added. Either way it is made visible again, which undoes destroyItem.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = container.findViewWithTag<View>(position)
            if (view == null) {
                view = caseViews[position]
                view.tag = position
                container.addView(caseViews[position])
            }

            view.visibility = View.VISIBLE
            return view
        }
    }

    override fun getPageName(): String {
        return "婚纱礼服_商家详情"
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

}
