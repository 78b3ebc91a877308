/*
 * Shows a merchant detail screen. initLayout reads type, sid and shortName from the launching
 * intent, sets up the scroll view and, when a network is available, calls tryLoadData, which asks
 * WeddingCommodityViewModel for the merchant record and its comments. The merchant observer fills
 * the fixed header views (banner, coupons, name, price, address, notice), then appends optional
 * sections for combos, selected cases, a brand link and recommendations into containers of the
 * inflated layout. The type code from the intent chooses layout managers, adapters and target
 * screens throughout. Banner video is released on deep scrolling and on pause, and back presses go
 * to the player first.
 */
package com.torvara.android.baihe.activity.weddings.seller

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

import com.alibaba.android.vlayout.DelegateAdapter
import com.torvara.android.R
import com.torvara.android.baihe.RLManager.GridLayoutNoScrollManager
import com.torvara.android.baihe.activity.plan.PlanSeriesListActivity
import com.torvara.android.baihe.activity.travel.TravelSeriesListActivity
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListInfoActivity
import com.torvara.android.baihe.activity.weddings.WeddingSeriesListActivity
import com.torvara.android.baihe.activity.weddings.entity.SellerCaseEntity
import com.torvara.android.baihe.activity.weddings.entity.SellerDetailEntity
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo
import com.torvara.android.baihe.activity.weddings.entity.detail.CommercialTenantInfo
import com.torvara.android.baihe.activity.weddings.entity.detail.SetOfItemInfo
import com.torvara.android.baihe.activity.weddings.widget.VideoBanner
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd
import com.torvara.android.baihe.customview.ItemSellerCommentView
import com.torvara.android.baihe.customview.NoSwipeViewPager
import com.torvara.android.baihe.customview.SellerItemView
import com.torvara.android.baihe.customview.TopSlidingTabs
import com.torvara.android.baihe.customview.seller.GiftAndSaleLayout
import com.torvara.android.baihe.customview.seller.ImageTextView
import com.torvara.android.baihe.fragment.dress.FullDressAllCommActivity
import com.torvara.android.baihe.images.GalleryActivity
import com.torvara.android.base.BaseDetailActivity
import com.torvara.android.bin.InMapInfo
import com.torvara.android.view.BaseWebViewActivity
import com.torvara.android.view.hotel.MapActvity
import com.fangxu.library.DragContainer

import com.torvara.android.util.Analytics
import unnamed.BizListAdapter
import unnamed.BizRouter
import unnamed.WeddingCaseViewHolder
import unnamed.ComboItemAdapter
import unnamed.DensityUtil2
import unnamed.DrawableHelper
import unnamed.CommodityListAdapter
import unnamed.ItemSelectListener
import unnamed.NetworkUtils2
import unnamed.PageTracker
import unnamed.SellerDataConverter
import unnamed.TrackJsonBuilder
import unnamed.TravelRecommendAdapter
import androidx.lifecycle.ViewModelProviders
import unnamed.WeddingCaseAdapter
import com.torvara.android.viewmodel.WeddingCommodityViewModel

class SellerActivity : BaseDetailActivity() {

    /**
     * Assigned in tryLoadData. loadComments dereferences it, so loadComments depends on
     * tryLoadData having run first; this includes the reload in onActivityResult.
     */
    private lateinit var commodityViewModel: WeddingCommodityViewModel
    /**
     * Set only by addComboSection, and only when there are combos. addSelectedCases and
     * addRecommendSection build their own local section views instead.
     */
    private lateinit var goodsLayout: SellerItemView

    /**
     * Read only through safe calls, so while it is null the scheme colour check, the hasVideo
     * check and the popup arguments all take their null path.
     */
    private var sellerDetail : SellerDetailEntity? = null
    /**
     * Becomes true in bindTenantInfo as soon as any carousel entry has type "1", and is never
     * reset. The scroll listener uses it to decide whether to release players.
     */
    private var hasBannerVideo = false
    /**
     * Category code taken from the "type" extra in initLayout, where it may become null. It is
     * compared against "1", "2", "4" and "9" to pick layouts, adapters and list screens.
     */
    private var type:String? = ""
    /**
     * Merchant id from the "sid" extra. It is passed to both loads, to tracking and to every
     * screen this activity opens.
     */
    private var sid: String? = ""
    private var shortName: String? = ""
    /**
     * One DragContainer page per case group, rebuilt by setupCaseViews. CasePagerAdapter serves
     * pages from this list by index.
     */
    private val caseViews = ArrayList<View>()
    /**
     * Assigned in createContentView. initContentViews attaches the scroll listener to it, so
     * createContentView must run before initLayout.
     */
    private lateinit var scrollView:NestedScrollView

    /**
     * Creates the activity-scoped view model and sets its category before observing the merchant
     * load. The comment load is started right after, without waiting for the merchant.
     */
    override fun tryLoadData() {
        super.tryLoadData()
        commodityViewModel = ViewModelProviders.of(this).get(WeddingCommodityViewModel::class.java)
        commodityViewModel.setCategory(this.type)

        // Each emission shows the detail view and applies theme 0 before binding. A null result
        // therefore still reveals the detail view, just left unfilled.
        commodityViewModel!!.loadCommercialTenant(sid, shortName).observe(this) { data ->
            showDetailView()
            applyThemeStyle(0)
            if (data != null) {
                bindTenantInfo(data)
            }
        }

        loadComments()
    }

    private fun bindTenantInfo(info: CommercialTenantInfo) {
        // Share image: the cover of the first carousel entry when it is a video, otherwise its
        // path. It stays empty when there is no carousel.
        var previewPath = ""

        val bannerList = info.carousel
        if (bannerList != null && bannerList.size > 0) {
            val slideshowInfo = bannerList[0]
            if ("1" == slideshowInfo.type) {
                // 视频
                previewPath = slideshowInfo.coverPath
            }else {
                previewPath = slideshowInfo.path
            }
        }

        val currentType = type
        if (currentType != null) {
            // Builds "min-max" for the analytics report; for example, 3000 and 8000 give
            // "3000-8000". The report is skipped when type is null.
            val price = StringBuffer().append(info.minPrice).append("-").append(info.maxPrice)

            Analytics.reportSellerDetail("", info.bizId.toString() + "", info.name, Analytics.getTypeName(currentType), price.toString())
        }

        // The merchant name is used for both share fields, and the first banner image is used as
        // the share preview.
        updateShareInfo(info.name, info.name, info.wapUrl, previewPath)

        // The notice row is only made visible when there is non-empty text; otherwise it keeps
        // whatever visibility the layout gives it.
        if (info.publicNotice != null && !TextUtils.isEmpty(info.publicNotice)) {
            findViewById<LinearLayout>(R.id.ll_par_rank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rank_conent).text = info.publicNotice
            findViewById<LinearLayout>(R.id.ll_par_rank).setOnClickListener { }
        }

        // The same list feeds the banner and the gallery, so a tapped banner position indexes the
        // matching gallery image.
        val b = ArrayList<BannerEntity>()

        if (bannerList != null && bannerList.size > 0) {
            for (slideshowInfo in bannerList) {
                val entity = BannerEntity()
                if ("1" == slideshowInfo.type) {
                    // 视频
                    entity.picUrl = slideshowInfo.coverPath
                    hasBannerVideo = true
                    entity.type = "1"
                    entity.videoUrl = slideshowInfo.path
                }else {
                    // Entries not marked "1" are treated as images and tagged "3", with the path
                    // used as the picture URL.
                    entity.type = "3"
                    entity.picUrl = slideshowInfo.path
                }

                b.add(entity)
            }
        }else {
            // With no carousel, one placeholder image for the current type is added. This means b
            // always holds at least one entry by the check below.
            val entity = BannerEntity()
            entity.type = "3"
            entity.picUrl = DrawableHelper.getDefaultImageUri(this.type)
            b.add(entity)
        }

        if (b.size > 0) {
            // The banner type is set before the list so the banner has it when the entries are
            // laid out.
            type?.let { findViewById<VideoBanner>(R.id.video_banner).setType(it) }
            findViewById<VideoBanner>(R.id.video_banner).setBannerList(b, false)
            findViewById<VideoBanner>(R.id.video_banner).setOnItemClickListener(object : ItemSelectListener {

                override fun onItemSelected(position: Int) {
                    val intent = Intent(context, GalleryActivity::class.java)
                    intent.putParcelableArrayListExtra("data", b)
                    intent.putExtra("index", position)
                    startActivity(intent)
                }
            })
        }

        // The coupon strip gets the list converted with false, while the dialog opened on a gift
        // tap converts the same coupons with true. Sale taps do nothing.
        findViewById<GiftAndSaleLayout>(R.id.giftSaleLayout).setGiftSaleData(SellerDataConverter.toCouponList(info.coupons, false), null)

        findViewById<GiftAndSaleLayout>(R.id.giftSaleLayout).setOnGiftSaleClickListener(object : GiftAndSaleLayout.OnGiftSaleClickListener {

            override fun onGiftClick(position: Int) {
                showDiscountDialog(SellerDataConverter.toCouponList(info!!.coupons, true))
            }

            override fun onSaleClick(position: Int) {
            }
        })

        // Renders the name with a member icon loaded from a resource URI and no promise images;
        // applyText draws the assembled content.
        findViewById<ImageTextView>(R.id.seller_name).addText(info.name)
                .addImageFromUrl(0, "android.resource://com.baihe.wedding/drawable/seller_member_cion")
                .addPromiseImages(0,null)
                .applyText()
        // The range is shown only when both bounds are positive. For example, min 0 and max 5000
        // hide the whole price row.
        if (info.minPrice > 0 && info.maxPrice > 0) {
            findViewById<TextView>(R.id.seller_price).text = "¥" + info.minPrice + "-" + info.maxPrice
        }else {
            findViewById<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_address).text = info.address
        // Calls openMap, then passes name, address, type, id and geohash coordinates to MapActvity
        // under "in_map_key".
        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener { view ->
            openMap()
            val intent = Intent(this@SellerActivity, MapActvity::class.java)
            val inMapInfo = InMapInfo()
            inMapInfo.name = info.name
            inMapInfo.address = info.address
            inMapInfo.fromIn = type
            inMapInfo.id = info.bizId
            inMapInfo.latitudeStr = info.geohash.latitude
            inMapInfo.longitudeStr = info.geohash.longitude
            intent.putExtra("in_map_key", inMapInfo)
            startActivity(intent)
        }

        // Combos and cases are appended to seller_content_view in this order, so combos always sit
        // above cases. Recommendations go into ll_love.
        addComboSection(info)
        addSelectedCases(info)

        // brandIntroduce is used as a URL and is opened in the web view screen under a fixed
        // title.
        if (!TextUtils.isEmpty(info.brandIntroduce)) {
            findViewById<LinearLayout>(R.id.ll_banr).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_more).setOnClickListener { view ->
                val intent = Intent(context, BaseWebViewActivity::class.java)
                intent.putExtra("url", info.brandIntroduce)
                intent.putExtra("title", "商家品牌介绍")
                startActivity(intent)
            }
        }

        addRecommendSection(info)
    }

    /**
     * Returns early when selectedSeries, its list, or the list contents are missing, because all
     * three give combosSize 0. Otherwise it builds a titled section whose content is a
     * RecyclerView.
     */
    fun addComboSection(detail: CommercialTenantInfo) {
        val choicenessComboInfo = detail.selectedSeries
        val combosSize = choicenessComboInfo?.list?.size ?: 0

        if (combosSize == 0) {
            return
        }

        goodsLayout = SellerItemView(context)
        goodsLayout.addTitleView("精选套餐")

        val combos = choicenessComboInfo.list

        val itemView = goodsLayout.addContentView(RecyclerView(this))
        val rv = itemView as RecyclerView
        // Type "9" gets a two-column grid with 10 px side padding; every other type gets a single
        // vertical column. Both get a 10 dp bottom padding.
        if (type == "9") {
            rv.layoutManager = GridLayoutNoScrollManager(context, 2)
            itemView.setPadding(10, 0, 10, DensityUtil2.dip2px(this, 10f))
        } else {
            rv.layoutManager = LinearLayoutNoScrollManager(this)
            itemView.setPadding(0, 0, 0, DensityUtil2.dip2px(this, 10f))
        }

        rv.adapter = createComboAdapter(combos!!)

        // dress combos show in a two-column grid, so one more fits before "show all"
        val max = if (type == "9") 4 else 3
        // Adds a "show all" link only when the total exceeds what is shown. For example, type "9"
        // with total 5 shows "全部套餐(5)", while type "1" with total 3 adds no link. The click is
        // tracked first, and no screen opens when type is null.
        if (choicenessComboInfo.total > max) {
            goodsLayout.addMoreOperateView(String.format("全部套餐(%s)", choicenessComboInfo.total)).setOnClickListener {
                PageTracker.trackEventWithData(this@SellerActivity, "26.532.2404.7308.16671", TrackJsonBuilder().setType(type).setSid(sid).build())
                val seriesType = type
                if (seriesType != null) {
                    val intent = createSeriesIntent(seriesType)
                    intent.putExtra("s_id", this@SellerActivity.sid)
                    intent.putExtra("type", seriesType)
                    startActivity(intent)
                }
            }
        }
        // A spacer closes the section, which is then appended full width with wrap-content height
        // (-1, -2).
        goodsLayout.addSpaceView()
        val parent = findViewById<LinearLayout>(R.id.seller_content_view)
        parent.addView(goodsLayout, LinearLayout.LayoutParams(-1, -2))
    }

    /**
     * Type "9" uses CommodityListAdapter and sets no click listener here. Other types get
     * ComboItemAdapter, whose clicks go through ComboItemClickListener.
     */
    fun createComboAdapter(mSelectListS: List<ChoicenessComboItemInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        if (type == "9") {
            adapter = CommodityListAdapter(context, mSelectListS, "info_type")
        }else {
            val comboAdapter = ComboItemAdapter(context, mSelectListS, type)
            comboAdapter.setItemClickListener(ComboItemClickListener(mSelectListS, this@SellerActivity))
            adapter = comboAdapter
        }

        return adapter
    }


    /**
     * Maps a clicked position back to the combo list. It reads the activity's type and sid at
     * click time, so the position must lie within the list it was built with.
     */
    internal class ComboItemClickListener(private val list: List<ChoicenessComboItemInfo>, private val activity: SellerActivity) : ItemSelectListener {

        override fun onItemSelected(position: Int) {
            val info = list[position]
            BizRouter.openComboDetail(activity.context, activity.type, info.id, activity.sid)
        }
    }

    /**
     * Maps "1", "2", "4" and "9" to their series list screens. Any other code, including "", falls
     * back to the same screen as "1".
     */
    fun createSeriesIntent(mType:String):Intent {
        var intent = when (mType) {
            "1" -> {
                Intent(context, WeddingSeriesListActivity::class.java)
            }
            "2" -> {
                Intent(context, PlanSeriesListActivity::class.java)
            }
            "4" -> {
                Intent(context, TravelSeriesListActivity::class.java)
            }
            "9" -> {
                Intent(context, FullDressAllCommActivity::class.java)
            }
            else -> Intent(context, WeddingSeriesListActivity::class.java)
        }

        return intent
    }

    /**
     * Target of both the case "view all" link and the drag callback on each case page. The
     * merchant id is sent under "CID".
     */
    private fun openGoodsList() {
        val intent = Intent(context, WeddingGoodsListInfoActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("CID", sid)
        startActivity(intent)
    }



    /**
     * Clears and rebuilds caseViews in the same order as the entity list that supplies the tab
     * titles, so a tab index equals a page index.
     */
    private fun setupCaseViews(caseEntityList: List<SellerCaseEntity>) {
        caseViews.clear()
        for(index in caseEntityList.indices){
            val caseView = View.inflate(this@SellerActivity, R.layout.seller_case_item_layout, null) as DragContainer
            caseView.findViewById<RecyclerView>(R.id.caseItemRecyclerView).layoutManager = LinearLayoutManager(this@SellerActivity,LinearLayoutManager.HORIZONTAL,false)
            val rv = caseView.findViewById<RecyclerView>(R.id.caseItemRecyclerView)
            // Each page gets its own adapter over that group's data, which may be null through the
            // safe call.
            val adapter = object :WeddingCaseAdapter(this@SellerActivity, caseEntityList[index]?.data){

                override fun onBindViewHolder(holder: WeddingCaseViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)
                    // Schemes "1" to "4" turn case titles white; any other or null scheme keeps
                    // the adapter's colour.
                    if(sellerDetail?.scheme == "1" ||sellerDetail?.scheme == "2" || sellerDetail?.scheme == "3" || sellerDetail?.scheme == "4"  ){
                        holder.titleView.setTextColor(Color.WHITE)
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeddingCaseViewHolder {
                    var  viewHolder = super.onCreateViewHolder(parent, viewType)
                    // Each card is the screen width minus 30 dp, so about one card shows at a time
                    // in the horizontal list. For example, 1080 px at density 3 gives 990 px. The
                    // content margins are zeroed, and padding is 10 dp top and bottom with 15 dp
                    // on the right.
                    var layoutParams = RecyclerView.LayoutParams(DensityUtil2.getScreenWidth(this@SellerActivity)-DensityUtil2.dip2px(this@SellerActivity,30f), -2)
                    val itemParam = viewHolder.contentView.layoutParams
                    if (itemParam is ViewGroup.MarginLayoutParams) {
                        itemParam.leftMargin = 0
                        itemParam.topMargin = 0
                        itemParam.rightMargin = 0
                        itemParam.bottomMargin = 0
                    }
                    viewHolder.itemView.layoutParams = layoutParams
                    viewHolder.itemView.setPadding(0, DensityUtil2.dip2px(this@SellerActivity, 10F), DensityUtil2.dip2px(this@SellerActivity, 15F), DensityUtil2.dip2px(this@SellerActivity, 10F))
                    viewHolder.titleView.setPadding(0,DensityUtil2.dip2px(this@SellerActivity, 7F),0,0)
                    return viewHolder
                }
            }
            adapter.setShowBadge(false)
            // The case id is resolved from this page's own group by position, then case detail
            // opens with the current type and sid.
            adapter.setClickListener { view, position ->
                val caseId = caseEntityList[index]?.data!![position].caseId
                BizRouter.openCaseDetail(context, type, caseId,sid)
            }
            rv.adapter = adapter
            val layoutParams = ViewGroup.LayoutParams(-1, -1)
            caseView.layoutParams = layoutParams
            // The container's drag callback opens the full goods list, the same target as the
            // "view all" link.
            caseView.setDragListener {
                openGoodsList()
            }
            caseViews.add(caseView)
        }
    }

    /**
     * Registers the scroll listener, hides layout_seller and sets the follow icons.
     */
    private fun initContentViews() {
        var itemWidth = (DensityUtil2.getScreenWidth(this) - DensityUtil2.dip2px(
            this,
            30f
        )).toDouble()
        // Threshold is three quarters of the item width. For example, 990 px gives 742.5 px; once
        // the scroll reaches it, videos are released if the banner holds a video.
        var showHeight = (itemWidth * 0.75f)

        // stop banner video once it has been scrolled out of sight
        scrollView.setOnScrollChangeListener(object:NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Toolbar alpha follows every scroll event, whether or not a video exists.
                toolbarHelper.applyScrollAlpha(scrollY)
                if (scrollY >= showHeight) {
                    // Videos are released on every scroll event past the threshold, not only on
                    // the first crossing. This happens only when the banner or the detail reports
                    // a video.
                    if(hasBannerVideo || sellerDetail?.hasVideo == "1"){
                        Jzvd.releaseAllVideos()
                    }
                }
            }

        })


        findViewById<RelativeLayout>(R.id.layout_seller).setVisibility(View.GONE)

        collectionNormalIcon =  R.drawable.follow_seller_normal_icon_black
        collectionPressedIcon =  R.drawable.follow_seller_pressed_icon_pink
    }

    private fun addSelectedCases(info: CommercialTenantInfo) {
        // A null album counts as empty, and then no case section is built.
        val plansSize = if (info.selectedAlbum == null) 0 else info.selectedAlbum.size
        if (plansSize > 0){
            val selectedAlbum = info.selectedAlbum
            val goodsLayout = SellerItemView(context)
            goodsLayout.addTitleView("精选案例")
            val mCaseEntityList = ArrayList<SellerCaseEntity>()
            mCaseEntityList.addAll(SellerDataConverter.toCaseList(selectedAlbum))


            val contentView = View.inflate(this, R.layout.item_seller_case, null)
            val item = goodsLayout.addContentView(contentView)

            val itemWidth = (DensityUtil2.getScreenWidth(this) - DensityUtil2.dip2px(
                    this,
                    30f
            )).toDouble()

            val tabHeightDp:Double = DensityUtil2.dip2px(this,57f).toDouble()
            val showHeight = (DensityUtil2.dip2px(this,75f).toDouble())


            val caseViewPager = item.findViewById<NoSwipeViewPager>(R.id.caseViewPager)
            // Pager height is half the item width plus 57 dp of tabs plus 75 dp. For example, 990
            // px at density 3 gives 495 + 171 + 225 = 891 px.
            caseViewPager.layoutParams = LinearLayout.LayoutParams(-1, (itemWidth*(0.5f) + tabHeightDp+showHeight).toInt())
            // Pages are built before the adapter is assigned, so getCount already sees them.
            setupCaseViews(mCaseEntityList)

            val tabList = ArrayList<String?>()
            mCaseEntityList?.forEach {
                tabList.add(it.title)
            }

            item.findViewById<TopSlidingTabs>(R.id.caseTab).setTabs(tabList.toTypedArray())
            item.findViewById<NoSwipeViewPager>(R.id.caseViewPager).adapter = CasePagerAdapter()

            // Tab selection drives the pager, and selecting index 0 shows the first group's page.
            item.findViewById<TopSlidingTabs>(R.id.caseTab).setOnTabSelectedListener {
                findViewById<NoSwipeViewPager>(R.id.caseViewPager).setCurrentItem(it)
            }
            item.findViewById<TopSlidingTabs>(R.id.caseTab).setCheckedIndex(0)

            val mCaseAlbumList = selectedAlbum
            // The total comes from the first album entry as a string and is parsed. For example,
            // "12" exceeds 3 and adds "查看全部案例(12)".
            val total = (mCaseAlbumList[0] as SetOfItemInfo).total

            if (Integer.parseInt(total) > 3) {
                goodsLayout.addMoreOperateView(String.format("查看全部案例(%s)", "" + mCaseAlbumList?.get(0)?.total)).setOnClickListener(){
                    openGoodsList()
                }
            }

            goodsLayout.addSpaceView()

            val parent = findViewById<LinearLayout>(R.id.seller_content_view)

            parent.addView(goodsLayout, LinearLayout.LayoutParams(-1, -2))
        }

    }

    /**
     * Page views are added to the container at most once. instantiateItem reuses a child tagged
     * with its position, or adds and tags caseViews[position], and destroyItem only hides the view
     * instead of removing it.
     */
    internal inner class CasePagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return caseViews.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var itemView = container.findViewWithTag<View>(position)
            if(itemView == null){
                itemView = caseViews[position]
                itemView!!.tag = position
                container.addView(caseViews[position])
            }

            itemView!!.visibility = View.VISIBLE
            return itemView
        }

        /**
         * The page object is the view itself, so identity comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as View).visibility = View.INVISIBLE
        }
    }


    /**
     * Built whenever recommend is non-null, even if it is empty. Nested scrolling is off, so the
     * list scrolls with the outer NestedScrollView.
     */
    private fun addRecommendSection(info: CommercialTenantInfo) {
        if (info.recommend != null) {
            val goodsLayout = SellerItemView(context)
            goodsLayout.addTitleView("精品推荐")
            val rv = goodsLayout.addContentView(RecyclerView(context)) as RecyclerView
            rv.setPadding(0, 0, 0, DensityUtil2.dip2px(this, 10f))
            val adapter = createRecommendAdapter(info)
            rv.layoutManager = LinearLayoutManager(context)
            rv.adapter = adapter
            rv.setNestedScrollingEnabled(false)
            findViewById<LinearLayout>(R.id.ll_love).addView(goodsLayout, LinearLayout.LayoutParams(-1, -2))
        }
    }

    /**
     * Type "4" uses TravelRecommendAdapter. Every other type, including null, gets BizListAdapter
     * with the type passed through.
     */
    fun createRecommendAdapter(detail: CommercialTenantInfo): DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        val bizList = detail.recommend

        return when (type) {
            "1" -> {
                BizListAdapter(context, bizList, type)
            }
            "2" -> {
                BizListAdapter(context, bizList, type)
            }
            "9" -> {
                BizListAdapter(context, bizList, type)
            }
            "4" -> {
                TravelRecommendAdapter(context, bizList)
            }
            else -> BizListAdapter(context, bizList, type)
        }
    }

    fun loadComments() {
        // A null result becomes an empty list, so the comment block still renders, with a count of
        // 0.
        commodityViewModel!!.loadComments(sid, "1", "3").observe(this) { oq ->
            if (oq != null) {
                val commentInfoList = oq.list
                addComments(commentInfoList)
            } else {
                addComments(mutableListOf<UserCommentInfo>())
            }
        }
    }

    /**
     * Clearing the container first means a reload replaces the comment block instead of stacking a
     * second one.
     */
    private fun addComments(infoList: List<UserCommentInfo>) {
        if (findViewById<LinearLayout>(R.id.comment_content_view).childCount > 0) {
            findViewById<LinearLayout>(R.id.comment_content_view).removeAllViews()
        }
        val commentItem = ItemSellerCommentView(this)
        commentItem.setCommentData(1, infoList.size, SellerDataConverter.toCommentList(infoList))
        commentItem.setOnSellerCommentClickListener(object : ItemSellerCommentView.OnSellerCommentClickListener {
            override fun onWriteCommentClick() {
                // The write screen gets the order name set up by initOrderInfo in initLayout.
                BizRouter.openWriteComment(this@SellerActivity, type, sid, orderInfo.name)
            }

            override fun onViewAllClick() {
                openComments()
                BizRouter.openCommentList(this@SellerActivity.context, type, sid)
            }
        })

        findViewById<LinearLayout>(R.id.comment_content_view).addView(commentItem, LinearLayout.LayoutParams(-1, -2))
    }

    /**
     * Reads the extras before initOrderInfo and setSellerIds, which take them. The data load runs
     * only when a network is available; otherwise the error view is shown.
     */
    override fun initLayout() {

        initContentViews()

        this.type = intent.getStringExtra("type")
        this.sid = intent.getStringExtra("sid")
        this.shortName = intent.getStringExtra("shortName")
        initOrderInfo(this.type, "merchant_info", this.sid)
        setSellerIds(this.sid, "")
        setToolbarTitle("商家详情")

        val connectedStatus = NetworkUtils2.isNetworkAvailable(this)

        if (connectedStatus) {
            tryLoadData()
        } else {
            showError()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request 1001 reloads only the comments, so the merchant sections
        // stay as they are.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadComments()
        }
    }

    override fun getPageName(): String {
        return "婚纱摄影_商家详情"
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun share() {
        super.share()
    }

    /**
     * Sets the page source and sends the tracking event under the same id before the base class
     * handles the coupon.
     */
    override fun receiveActivityCoupon() {
        setPageSource("26.532.2415.7329.16692")

        val stidStr = TrackJsonBuilder().setType(type).setSid(sid).build()

        PageTracker.trackEventWithData(this@SellerActivity, "26.532.2415.7329.16692", stidStr)
        super.receiveActivityCoupon()
    }

    override fun createContentView(): View {
        // The layout root must be a NestedScrollView for this cast. It is kept so initContentViews
        // can attach the scroll listener.
        val inflate = View.inflate(this, R.layout.activity_seller_detail, null) as NestedScrollView
        scrollView = inflate
        return inflate
    }

    override fun shareDetail() {
        super.shareDetail()
    }

    override fun onBackPressed() {
        // The player gets the first chance at back. When Jzvd.backPress returns true, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops any banner or case video.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Shows the delayed popup with the logo and slogan, both of which are null while
        // sellerDetail is null.
        showDelayedPopup(sellerDetail?.logo,sellerDetail?.marketingSlogan)
    }

}
