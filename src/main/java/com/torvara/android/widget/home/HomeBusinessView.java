/*
 * Renders one home-page floor for a wedding business category. It has an optional featured card on
 * top, a horizontal list of further businesses ending in a footer, and a colored header. Callers
 * pass modules and a category through setDatas, then call refreshView. For the banquet and
 * photography categories, refreshView takes the first module as the featured card and appends a
 * null footer marker to the shared modules list that the adapter reads. Taps on the header, the
 * featured card, a list row or the list's load-more edge log an analytics event, then open a
 * detail screen or a list URI chosen by pageType.
 */
package com.torvara.android.widget.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.model.more.HomeIndexModel;
import com.torvara.android.model.more.HomeIndexModel.HomeModule;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.ImageSuffixes;
import com.torvara.android.view.weddingCar.WeddingCarDetailActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.calendar.DxlHorizontalListView;
import com.torvara.android.widget.calendar.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BizRouter;
import unnamed.BusinessType;
import unnamed.DeepLinkRouter;
import androidx.core.content.ContextCompat;
import unnamed.RouteHost;
import unnamed.ViewClickListener;

public class HomeBusinessView extends LinearLayout{
	public LinearLayout jinPaiGroupLayout,jinpaiGroupHeader,
	jinpaiGroupBottom;
	private DxlImageLayout imageLayout;
	private TextView jinpai_name,jinpai_price,jinpai_price_2,jinpai_remark,
	 top_title,top_right,top_title_remark;
	private DxlHorizontalListView listView;
	/**
	 * Shared with MyAdapter, which reads it directly. After refreshView it may end in a null entry
	 * that stands for the footer row.
	 */
	ArrayList<HomeModule> modules=new ArrayList<HomeModule>();
	private MyAdapter myAdapter;
	private Context mContext;
	/**
	 * Category key compared against BusinessType values throughout. Every render and click path
	 * calls equals on it, so it must be set through setDatas or setPageType before refreshView or
	 * any tap.
	 */
	private String pageType;
	private DisplayImageOptions bigImgOptions,smallImgOptions;
	/**
	 * Header text, icon, color and subtitle per category. Filled once by initMapData and keyed by
	 * the same values pageType holds.
	 */
	private Map<String, BusinessItem> businessItemMap;

	public HomeBusinessView(Context context) {
		super(context);
		init(context);
	}
	
	public HomeBusinessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HomeBusinessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setPageType(String pageType){
		this.pageType=pageType;
	}
	
	private ViewClickListener mItemClickListener=new ViewClickListener() {
		
		@Override
		public void onViewClick(View v) {
		}
	};
	
	/**
	 * Header settings for one category. The color string goes to Color.parseColor, so it must be
	 * in a form that method accepts, such as #RRGGBB.
	 */
	class BusinessItem{
		String name;
		int resId;
		String color;
		String remark;
		public String getName() {
			return name;
		}
		public int getResId() {
			return resId;
		}
		public String getColor() {
			return color;
		}
		public String getRemark() {
			return remark;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setResId(int resId) {
			this.resId = resId;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
	}
	
	/**
	 * Every constructor funnels here. Inflating with this view as parent attaches the layout's
	 * children directly to it. The method then caches child views, builds image options, wires
	 * listeners and fills the header map.
	 */
	private void init(Context context){
		this.mContext=context;
		LayoutInflater inflater=LayoutInflater.from(context);
		View convertView= inflater.inflate(R.layout.home_business_comm_layout, this);
		listView= (DxlHorizontalListView) convertView.findViewById(R.id.horizontal_listview);
		jinPaiGroupLayout=(LinearLayout) convertView.findViewById(R.id.jinpai_group_layout);
		jinpaiGroupBottom=(LinearLayout) convertView.findViewById(R.id.jinpai_group_bottom);
		jinpaiGroupHeader=(LinearLayout) convertView.findViewById(R.id.jinpai_group_header);
		imageLayout=(DxlImageLayout) convertView.findViewById(R.id.jinpai_img);
		top_title=(TextView) convertView.findViewById(R.id.top_title);
		top_right=(TextView) convertView.findViewById(R.id.top_title_right);
		top_title_remark=(TextView) convertView.findViewById(R.id.top_title_remark);
		jinpai_name=(TextView) convertView.findViewById(R.id.jinpai_name);
		jinpai_price=(TextView) convertView.findViewById(R.id.jinpai_price);
		jinpai_price_2=(TextView) convertView.findViewById(R.id.jinpai_price_2);
		jinpai_remark=(TextView) convertView.findViewById(R.id.jinpai_remark);
		
		// Both option sets use one placeholder for loading, empty URI and failure, cache to disk,
		// and decode as RGB_565, which stores two bytes per pixel and no alpha.
		bigImgOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading( R.drawable.img_banner_hotel1_ph )
        .showImageForEmptyUri( R.drawable.img_banner_hotel1_ph )
        .showImageOnFail( R.drawable.img_banner_hotel1_ph )
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		
		smallImgOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading( R.drawable.img_banner_hotel1_ph )
        .showImageForEmptyUri( R.drawable.img_banner_hotel1_ph )
        .showImageOnFail( R.drawable.img_banner_hotel1_ph )
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		initListener();
		
		businessItemMap=new HashMap<String, HomeBusinessView.BusinessItem>();
		initMapData();
	}
	

	private void initListener() {
		// The header passes "title" and the load-more edge passes "more". handleMoreListener
		// treats any value other than "title" as the more case.
		jinpaiGroupHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleMoreListener("title");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only item rows carry their module under the key of their own view id. The footer
				// view is inflated without that tag, so taps on it do nothing here.
				if(view.getTag(view.getId()) instanceof HomeModule){
					HomeModule module=(HomeModule) view.getTag(view.getId());
					handleItemClickListener(module);
					// Positions are zero based, so the first row is reported as 1 before tongji
					// adjusts for the featured card.
					tongji(position+1);
				}
			}
		});
		listView.setOnLoadMoreCallback(new HorizontalListView.onLoadMoreCallback() {
			
			@Override
			public void onLoadMore() {
				 handleMoreListener("more");
			}
		});
	}


	/**
	 * Banquet modules open the hotel screen directly. The other three categories build an Intent
	 * and hand it to the host, so mContext must be a BaseActivity. A pageType outside the four
	 * categories leaves intent null and nothing opens.
	 */
	private void handleItemClickListener(HomeModule module) {
		Intent intent = null;
		if(pageType.equals(BusinessType.HUNYAN.getValue())){
			HotelDetailActivity.launchWithHotelId(mContext, module.getId());
		}else if(pageType.equals(BusinessType.HUNSHA.getValue())){
            String cityName = module.getText2();
            String photographerType = "1";
            String photographerId = module.getId();
            // Photography passes the fixed type "1", the module's text2 as the third argument and
            // the module id as the fourth. The planning branch below passes "2", the module id
            // third and an empty fourth argument.
            intent = BizRouter.createModuleIntent(mContext, photographerType, cityName, photographerId);
		}else if(pageType.equals(BusinessType.HUNQING.getValue())){
            intent = BizRouter.createModuleIntent(mContext, "2", module.getId(), "");
        }else if(pageType.equals(BusinessType.HUNCHE.getValue())){
			intent = new Intent(mContext, WeddingCarDetailActivity.class);
			intent.putExtra("car_id",module.getId());
		}
		if(intent != null){
			((BaseActivity)mContext).jumpActivity(intent);
		}
	}
	
	/**
	 * Logs the title or more event for the current category, then routes that category's list URI
	 * through DeepLinkRouter, which needs mContext to implement RouteHost. For an unknown pageType
	 * the event id and name stay empty but the event is still sent, and the empty URI skips
	 * navigation.
	 */
	private void handleMoreListener(final String type) {
		String event_id="";
		String eventName="";
		String uri = "";
		if(pageType.equals(BusinessType.HUNYAN.getValue())){
			if(type.equals("title")){
				event_id="B_index_hotel_title";eventName="婚宴楼层_标题";
			}else{
				event_id="B_index_hotel_more";eventName="婚宴楼层_查看更多";
			}
			uri = "torvara://hy/sj/list";
		}else if(pageType.equals(BusinessType.HUNSHA.getValue())){
			if(type.equals("title")){
				event_id="B_index_HunSha_title";eventName="婚纱摄影楼层_标题";
			}else{
				event_id="B_index_HunSha_more";eventName="婚纱摄影楼层_查看更多";
			}
			uri = "torvara://hs/sj/list";

		}else if(pageType.equals(BusinessType.HUNQING.getValue())){
			if(type.equals("title")){
				event_id="B_index_HunQing_title";eventName="婚礼策划楼层_标题";
			}else{
				event_id="B_index_HunQing_more";eventName="婚礼策划楼层_查看更多";
			}
			uri = "torvara://hq/Style?id=全部";
		}else if(pageType.equals(BusinessType.HUNCHE.getValue())){
			if(type.equals("title")){
				event_id="B_index_Huncu_title";eventName="婚车楼层_标题";
			}else{
				event_id="B_index_Huncu_more";eventName="婚车楼层_查看更多";
			}
			uri = "torvara://hc/sj/list";
		}
		Analytics.onEventWithParams(mContext, "首页", event_id, eventName, null);
		if (!TextUtils.isEmpty(uri)) {
			DeepLinkRouter.openUri((RouteHost) mContext, mContext, Uri.parse(uri));
		}
	}
	
	/**
	 * Lists longer than five are trimmed by copying the first five into a new list, so later edits
	 * in refreshView leave the caller's list untouched. Shorter lists are kept as the same object.
	 * Example: seven modules leave five; a banquet floor then moves one to the featured card,
	 * leaving four rows plus the footer.
	 */
	public void setDatas(ArrayList<HomeModule> modules,String pageType){
		if(modules != null && modules.size() > 5){
			modules = new ArrayList<HomeIndexModel.HomeModule>(modules.subList(0, 5));
		}
		this.modules=modules;
		this.pageType=pageType;
	}

	/**
	 * Must run after setDatas, once per fresh list, because it mutates modules. For banquet and
	 * photography it removes the first entry for the featured card, and addFooterView then appends
	 * a null. A second call on the same list would feature another module and add a second footer.
	 * For those two categories the list must hold at least one module.
	 */
	public void refreshView(){
		if(pageType.equals(BusinessType.HUNYAN.getValue()) || pageType.equals(BusinessType.HUNSHA.getValue())){
		    HomeModule bigModule = modules.remove(0);
			jinPaiGroupLayout.setVisibility(VISIBLE);
			imageLayout.displayImage(bigModule.getPath(), null,null, bigImgOptions);
			jinpai_name.setText(bigModule.getText());
            if(pageType.equals(BusinessType.HUNYAN.getValue())){
                // Banquet shows a per-table price range and a capacity line. Photography shows the
                // minimum price next to the maximum price struck through.
                jinpai_price.setText(getHunYanZhuo(bigModule));
                jinpai_price_2.setVisibility(View.GONE);
                jinpai_remark.setText(getHunYanQu(bigModule));
            }else{
                jinpai_price_2.setVisibility(VISIBLE);
                jinpai_price.setText("¥"+bigModule.getMinPrice());
                SpannableString maxPriceSp = new SpannableString("¥"+bigModule.getMaxPrice());
                maxPriceSp.setSpan(new StrikethroughSpan(),0,maxPriceSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                jinpai_price_2.setText(maxPriceSp);

                jinpai_remark.setText(bigModule.getText3());
            }
			// Featured-card taps log the business1 event, which matches tongji, where list rows
			// then start at 2.
			jinPaiGroupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String event_id="";
					String eventName="";
					if(pageType.equals(BusinessType.HUNYAN.getValue())){
						event_id="B_index_hotel_business1";eventName="婚宴楼层_商户";
					}else if(pageType.equals(BusinessType.HUNSHA.getValue())){
						event_id="B_index_HunSha_business1";eventName="婚纱摄影楼层_商户";
					}else if(pageType.equals(BusinessType.HUNQING.getValue())){
						Analytics.onEventWithParams(mContext, "首页", "B_index_HunQing_business1", "婚礼策划楼层_商户",null);
						DeepLinkRouter.openUri((RouteHost) mContext, mContext, Uri.parse("torvara://hq/Style?id=全部"));
						return;
					}else if(pageType.equals(BusinessType.HUNCHE.getValue())){
						event_id="B_index_Huncu_business1";eventName="婚车楼层_商户";
					}
					Analytics.onEventWithParams(mContext, "首页", event_id, eventName,null);
					handleItemClickListener(bigModule);
				}
			});
		}else{
			jinPaiGroupLayout.setVisibility(View.GONE);
		}
		addFooterView();
		// The adapter is created once and reads modules through the outer instance, so later
		// refreshes only need notifyDataSetChanged to pick up the new list.
		if(myAdapter==null){
			myAdapter=new MyAdapter();
			listView.setAdapter(myAdapter);
		}else{
			myAdapter.notifyDataSetChanged();
		}
		// pageType must be one of the four keys from initMapData. Bounds are set to the drawable's
		// minimum size because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws nothing without bounds.
		BusinessItem item=businessItemMap.get(pageType);
		top_title.setText(item.getName());
		Drawable drawable1 = ContextCompat.getDrawable(mContext,item.getResId());
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		top_title.setCompoundDrawables(drawable1, null,null, null);
		top_title.setTextColor(Color.parseColor(item.getColor()));
		top_title_remark.setText(item.getRemark());
		// Runs after the footer step. Example: a one-module banquet list is emptied by the
		// featured card, addFooterView adds nothing to an empty list, and the list area is hidden.
		// With two modules, one row plus the footer remain and the area shows.
		if(modules ==null || modules.size() == 0){
			jinpaiGroupBottom.setVisibility(View.GONE);
		}else{
			jinpaiGroupBottom.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The appended null is a footer marker that getView turns into the footer layout. An empty or
	 * null list gets no footer, so refreshView can hide the list area.
	 */
	private void addFooterView(){
		if(this.modules != null && this.modules.size()>0){
			modules.add(null);
		}
	}
	
	class MyViewHolder{
		DxlImageLayout imageLayout;
		TextView name,price,remark,marketPrice;
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return modules == null ? 0 : modules.size();
		}

		@Override
		public Object getItem(int position) {
			return modules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled view is reused only if it carries a MyViewHolder tag. A recycled footer has
		 * none, so a fresh item view is inflated in its place.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder=null;
			if(convertView==null){
				holder=new MyViewHolder();
				convertView=iniItemView(holder);
			}else{
				holder=(MyViewHolder) convertView.getTag();
				if(holder==null){
					holder=new MyViewHolder();
					convertView=iniItemView(holder);
				}
			}
			final HomeModule module=modules.get(position);
			// The footer is inflated anew on each call and gets no module tag, which keeps item
			// clicks from treating it as a business.
			if(module == null){ //footer
				convertView= LayoutInflater.from(mContext).inflate(R.layout.home_business_comm_footer, null);
			}else{
                convertView.setTag(convertView.getId(), module);
				String price="";
                CharSequence remark="";
                // Hidden first so a recycled view that showed a struck-through photography price
                // does not keep it in other categories.
                holder.marketPrice.setVisibility(View.GONE);
                if(pageType.equals(BusinessType.HUNSHA.getValue())){//婚纱摄影
                    holder.marketPrice.setVisibility(View.VISIBLE);
                    price =  "¥"+module.getMinPrice();
                    SpannableString maxPriceSp = new SpannableString("¥"+module.getMaxPrice());
                    maxPriceSp.setSpan(new StrikethroughSpan(),0,maxPriceSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.marketPrice.setText(maxPriceSp);

                    remark=module.getText3();
                }
                else if(pageType.equals(BusinessType.HUNYAN.getValue())){//婚宴
                    price= getHunYanZhuo(module);
                    remark=getHunYanQu(module);
                }else if(pageType.equals(BusinessType.HUNQING.getValue())){//婚礼策划
                    price="参考价:   ¥"+module.getMinPrice();
                    remark=module.getText3();
                }else if(pageType.equals(BusinessType.HUNCHE.getValue())){//婚车
                    // Car rows append "/" plus text2 to both prices and put the struck-through
                    // maximum in the remark slot. Example: min 1200, max 1500 and text2 "X" give
                    // ¥1200/X over a struck ¥1500/X.
                    price = "¥"+module.getMinPrice()+"/"+module.getText2();
                    SpannableString maxPriceSp = new SpannableString("¥"+module.getMaxPrice()+"/"+module.getText2());
                    maxPriceSp.setSpan(new StrikethroughSpan(),0,maxPriceSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remark = maxPriceSp;
                }
                String path = module.getPath();
                // Only car images get the APP_DETAIL suffix appended to their path before loading.
                if(pageType.equals(BusinessType.HUNCHE.getValue())){
                    path = ImageSuffixes.appendSuffix(path,ImageSuffixes.ImageSuffix.APP_DETAIL);
                }
				holder.imageLayout.displayImage(path,null,null,smallImgOptions);
				holder.name.setText(module.getText());
				holder.price.setText(price);
				holder.remark.setText(remark);
			}
			return convertView;
		}
	}

	/**
	 * Joins text2 with the table capacity. Example: text2 "A" and maxDesk 30 give "A      容纳:
	 * 30桌".
	 */
	private String getHunYanQu(HomeModule module) {
		return module.getText2()+"      容纳: "+module.getMaxDesk()+"桌";
	}

	/**
	 * Per-table price range. Example: min 2000 and max 3000 give "¥2000-3000/桌".
	 */
	private String getHunYanZhuo(HomeModule module) {
		return "¥"+module.getMinPrice()+"-"+module.getMaxPrice()+"/桌";
	}


	/**
	 * Inflated with a null parent, so the list supplies layout params. The holder is stored as the
	 * plain tag, separate from the keyed module tag that getView sets.
	 */
	private View iniItemView(MyViewHolder holder){
		View convertView=LayoutInflater.from(mContext).inflate(R.layout.home_business_comm_item, null);
		holder.imageLayout=(DxlImageLayout) convertView.findViewById(R.id.jinpai_img);
		holder.name=(TextView) convertView.findViewById(R.id.jinpai_name);
		holder.price=(TextView) convertView.findViewById(R.id.jinpai_price);
		holder.remark=(TextView) convertView.findViewById(R.id.jinpai_remark);
		holder.marketPrice=(TextView) convertView.findViewById(R.id.market_price);
		convertView.setTag(holder);
		return convertView;
	}
	
	/**
	 * Keys are the four BusinessType values, so refreshView finds a header only for those
	 * categories.
	 */
	private void initMapData() {
		BusinessItem hunyan = new BusinessItem();
		hunyan.setName("婚宴酒店");
		hunyan.setResId(R.drawable.icon_classify_hotel);
		hunyan.setColor("#FF7E21");
		hunyan.setRemark("发现你的最美婚礼");
		businessItemMap.put(BusinessType.HUNYAN.getValue(), hunyan);
		
		BusinessItem hunsha = new BusinessItem();
		hunsha.setName("婚纱摄影");
		hunsha.setResId(R.drawable.icon_classify_photograph);
		hunsha.setColor("#FF2879");
		hunsha.setRemark("记录你的最美瞬间");
		businessItemMap.put(BusinessType.HUNSHA.getValue(), hunsha);
		
		BusinessItem hunqing = new BusinessItem();
		hunqing.setName("精选婚庆案例");
		hunqing.setResId(R.drawable.icon_classify_case);
		hunqing.setColor("#9740FF");
		hunqing.setRemark("完美婚礼非你莫属");
		businessItemMap.put(BusinessType.HUNQING.getValue(), hunqing);
		
		BusinessItem huncu = new BusinessItem();
		huncu.setName("精品婚车推荐");
		huncu.setResId(R.drawable.icon_classify_car);
		huncu.setColor("#FF4A37");
		huncu.setRemark("为你送达最美的幸福");
		businessItemMap.put(BusinessType.HUNCHE.getValue(), huncu);
	}
	
	/**
	 * Builds the per-row event by appending a number to the category's base id. When the featured
	 * card is shown it counts as business1, so rows shift by one. Example: the first row arrives
	 * as index 1 and is logged as business2, or as business1 when the card is hidden.
	 */
	private void tongji(int index){
		String event_id="";
		String eventName="";
		if(pageType.equals(BusinessType.HUNYAN.getValue())){
			event_id="B_index_hotel_business";eventName="婚宴楼层_商户";
		}else if(pageType.equals(BusinessType.HUNSHA.getValue())){
			event_id="B_index_HunSha_business";eventName="婚纱摄影楼层_商户";
		}else if(pageType.equals(BusinessType.HUNQING.getValue())){
			event_id="B_index_HunQing_business";eventName="婚礼策划楼层_商户";
		}else if(pageType.equals(BusinessType.HUNCHE.getValue())){
			event_id="B_index_Huncu_business";eventName="婚车楼层_商户";
		}
		if(jinPaiGroupLayout.getVisibility()==View.GONE){
			Analytics.onEventWithParams(mContext, "首页", event_id+index, eventName+index,null);
		}else{
			Analytics.onEventWithParams(mContext, "首页", event_id+(index+1), eventName+(index+1),null);
		}
	}

}
