/*
 * Holds the data for a home screen response: a code and message, flags kept as strings, and lists
 * of modules grouped by kind. All of it is set and read through plain accessors with no checks or
 * copying. HomeModule carries one module's text, price, desk, link and tongji fields, and
 * HomeTypeModule groups HomeModules under a type and bizTypeName. Some lists are flat, others
 * nested one level deeper, as in homeAllModules and recommendItemModels. Both inner classes are
 * non-static, so each instance needs an enclosing HomeIndexModel, created as model.new
 * HomeModule(), and keeps a reference to it.
 */
package com.torvara.android.model.more;

import com.torvara.android.model.TagModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class HomeIndexModel extends BaseLayer {

	private static final long serialVersionUID = 1L;
	
	private String code;
	private String msg;
	/**
	 * Defaults to the string "0" rather than null, so it reads as a value even when never set;
	 * hasNew below starts as "" in the same way.
	 */
	private String isAddDiscount= "0";
	private String hasNew= "";//是否有未读消息
	/**
	 * Has no default and stays null until set.
	 */
	private String isHasHunQing;
	/** 跑马灯数据 **/
	private List<TagModel> noticeList;
	/** 图标数据 **/
	private List<String> topIconInfo;
	/** 首页所有类型的模块合并的数据 **/
	private ArrayList<HomeTypeModule> homeAllTypeModules;
	/** 首页所有类型的模块 **/
	private ArrayList<ArrayList<HomeTypeModule>> homeAllModules;
	/** 首页顶部广告 **/
	private ArrayList<HomeModule> homeIndexAd;
	/** 酒店数据 **/
	private ArrayList<HomeTypeModule> homeHotelModules;
	/**
	 * Has no doc comment but takes the same ArrayList<HomeTypeModule> shape as the hotel,
	 * honeymoon, wedding and celebration lists.
	 */
	private ArrayList<HomeTypeModule> homeCarModules;
	/** 首页模块数据 **/
	private ArrayList<HomeModule> homeIndexModules;
	/** 首页推荐数据 **/
	private ArrayList<ArrayList<HomeRecommendItemModel>> recommendItemModels;
	/** 蜜月数据 **/
	private ArrayList<HomeTypeModule> homeHoneyModules;
	/** 列表数据 **/
	private List<HomeModule> tabResList;
	/** 婚礼总汇 数据 **/
	private ArrayList<HomeTypeModule> homeWeddingModules;
	/** 庆典约会 数据 **/
	private ArrayList<HomeTypeModule> homeCelebrationModules;
	
	/**
	 * Only calls super(). Every list field starts null; only isAddDiscount and hasNew have
	 * defaults.
	 */
	public HomeIndexModel() {
		super();
	}
	
	public ArrayList<HomeTypeModule> getHomeAllTypeModules() {
		return homeAllTypeModules;
	}

	public ArrayList<ArrayList<HomeTypeModule>> getHomeAllModules() {
		return homeAllModules;
	}

	public String getCode() {
		return code;
	}

	public List<String> getTopIconInfo() {
		return topIconInfo;
	}

	public String getIsAddDiscount() {
		return isAddDiscount;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setIsAddDiscount(String isAddDiscount) {
		this.isAddDiscount = isAddDiscount;
	}

	public void setTopIconInfo(List<String> topIconInfo) {
		this.topIconInfo = topIconInfo;
	}

	public void setHomeAllTypeModules(ArrayList<HomeTypeModule> homeAllTypeModules) {
		this.homeAllTypeModules = homeAllTypeModules;
	}

	public void setHomeAllModules(
			ArrayList<ArrayList<HomeTypeModule>> homeAllModules) {
		this.homeAllModules = homeAllModules;
	}

	public List<TagModel> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<TagModel> noticeList) {
		this.noticeList = noticeList;
	}

	public ArrayList<HomeModule> getHomeIndexAd() {
		return homeIndexAd;
	}

	public void setHomeIndexAd(ArrayList<HomeModule> homeIndexAd) {
		this.homeIndexAd = homeIndexAd;
	}

	public ArrayList<HomeTypeModule> getHomeHotelModules() {
		return homeHotelModules;
	}

	public ArrayList<HomeTypeModule> getHomeCarModules() {
		return homeCarModules;
	}

	public void setHomeHotelModules(ArrayList<HomeTypeModule> homeHotelModules) {
		this.homeHotelModules = homeHotelModules;
	}

	public void setHomeCarModules(ArrayList<HomeTypeModule> homeCarModules) {
		this.homeCarModules = homeCarModules;
	}

	public ArrayList<HomeModule> getHomeIndexModules() {
		return homeIndexModules;
	}

	public void setHomeIndexModules(ArrayList<HomeModule> homeIndexModules) {
		this.homeIndexModules = homeIndexModules;
	}

	public ArrayList<ArrayList<HomeRecommendItemModel>> getRecommendItemModels() {
		return recommendItemModels;
	}

	public void setRecommendItemModels(
			ArrayList<ArrayList<HomeRecommendItemModel>> recommendItemModels) {
		this.recommendItemModels = recommendItemModels;
	}
	
	/**
	 * The getter is hasNew(), with no get prefix, paired with setHasNew; it returns "" if never
	 * set.
	 */
	public String hasNew(){
	    return hasNew;
	}
	
	public void setHasNew(String hasNew){
	    this.hasNew = hasNew;
	}


	public String getIsHasHunQing() {
		return isHasHunQing;
	}

	public void setIsHasHunQing(String isHasHunQing) {
		this.isHasHunQing = isHasHunQing;
	}

	public ArrayList<HomeTypeModule> getHomeHoneyModules() {
		return homeHoneyModules;
	}

	public void setHomeHoneyModules(ArrayList<HomeTypeModule> homeHoneyModules) {
		this.homeHoneyModules = homeHoneyModules;
	}

	public List<HomeModule> getTabResList() {
		return tabResList;
	}

	public void setTabResList(List<HomeModule> tabResList) {
		this.tabResList = tabResList;
	}

	public ArrayList<HomeTypeModule> getHomeWeddingModules() {
		return homeWeddingModules;
	}

	public void setHomeWeddingModules(
			ArrayList<HomeTypeModule> homeWeddingModules) {
		this.homeWeddingModules = homeWeddingModules;
	}

	public ArrayList<HomeTypeModule> getHomeCelebrationModules() {
		return homeCelebrationModules;
	}

	public void setHomeCelebrationModules(
			ArrayList<HomeTypeModule> homeCelebrationModules) {
		this.homeCelebrationModules = homeCelebrationModules;
	}

	/**
	 * 每个模块的数据
	 *
	 */
	public class HomeModule extends BaseLayer{
		/**
		 * Fields are package-private, so code in this package can reach them without the
		 * accessors. Several accessors differ from their field names: tag_name goes through
		 * getTagName/setTagName, text_2 and text_3 through getText2/getText3, and url_type through
		 * getUrlType/setUrlType. A rename must therefore touch both the field and its accessors.
		 */
		String id;
		String maxPrice;
		/** 模块类型 **/
		String type;
		String path;
		String text;
		String text_2;
		String text_3;
		String maxDesk;
		String minDesk;
		/** 上面tab数据需要 **/
		String bizTypeName;
		String url_type;
		String minPrice;
		String url;
		String tag_name;
		String tongji;
		String tongjiTxt;
		
		public String getId() {
			return id;
		}


		public String getMaxPrice() {
			return maxPrice;
		}

		public String getType() {
			return type;
		}

		public String getPath() {
			return path;
		}

		public String getText() {
			return text;
		}
		
		public String getTagName() {
			return tag_name;
		}

		public String getText2() {
			return text_2;
		}
		
		public String getText3() {
			return text_3;
		}

		public String getMaxDesk() {
			return maxDesk;
		}

		public String getMinDesk() {
			return minDesk;
		}

		public String getBizTypeName() {
			return bizTypeName;
		}

		public String getUrlType() {
			return url_type;
		}

		public String getMinPrice() {
			return minPrice;
		}
		
		public String getUrl(){
			return url;
		}
		
		public String getTongji() {
			return tongji;
		}

		public void setTongji(String tongji) {
			this.tongji = tongji;
		}

		public String getTongjiTxt() {
			return tongjiTxt;
		}

		public void setTongjiTxt(String tongjiTxt) {
			this.tongjiTxt = tongjiTxt;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMaxPrice(String maxPrice) {
			this.maxPrice = maxPrice;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setText(String text) {
			this.text = text;
		}
		
		public void setTagName(String tag_name) {
			this.tag_name = tag_name;
		}
		
		public void setText2(String text_2) {
			this.text_2 = text_2;
		}
		
		public void setText3(String text_3) {
			this.text_3 = text_3;
		}

		public void setMaxDesk(String maxDesk) {
			this.maxDesk = maxDesk;
		}

		public void setMinDesk(String minDesk) {
			this.minDesk = minDesk;
		}

		public void setBizTypeName(String bizTypeName) {
			this.bizTypeName = bizTypeName;
		}

		public void setUrlType(String url_type) {
			this.url_type = url_type;
		}

		public void setMinPrice(String minPrice) {
			this.minPrice = minPrice;
		}
		
		public void setUrl(String url){
			this.url = url;
		}
	}
	
	
	/**
	 * 每个类型tab的数据
	 *
	 */
	public class HomeTypeModule extends BaseLayer{
		/**
		 * HomeTypeModule pairs a type and bizTypeName with the HomeModules listed under them.
		 */
		private String type;
		private String bizTypeName;
		private ArrayList<HomeModule> homeModules;
		
		/**
		 * Starts homeModules as an empty list, so getHomeModules can be added to at once. It is
		 * null only after setHomeModules(null).
		 */
		public HomeTypeModule() {
			super();
			homeModules = new ArrayList<HomeIndexModel.HomeModule>();
		}

		public String getType() {
			return type;
		}

		public String getBizTypeName() {
			return bizTypeName;
		}

		public ArrayList<HomeModule> getHomeModules() {
			return homeModules;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setBizTypeName(String bizTypeName) {
			this.bizTypeName = bizTypeName;
		}

		/**
		 * Replaces the list by reference, so the caller's list becomes the one getHomeModules
		 * returns.
		 */
		public void setHomeModules(ArrayList<HomeModule> homeModules) {
			this.homeModules = homeModules;
		}

	}

	/**
	 * Static accessor for the 1L constant declared at the top of the class.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
