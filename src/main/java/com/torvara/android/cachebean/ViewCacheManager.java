/*
 * Keeps one cache object per short string tag, created on demand and shared across the app through
 * static state. initPath fills a tag-to-class-name table. getCacheFromTag builds that table on
 * first use, picks a category from the tag's first character and hands off to
 * getCacheByCachePrefix. That method returns the stored instance or makes one by reflection and
 * stores it in a two-level map (category, then tag). The three clean methods drop one tag's
 * instance, or a whole category, for the hotel, wedding and widget categories, so the next lookup
 * builds a fresh object.
 */
package com.torvara.android.cachebean;

import java.util.HashMap;
import java.util.Map;

import unnamed.HotelDetailResult;
import unnamed.Logger5;

public class ViewCacheManager {

	/**
	 * Maps each tag to a fully qualified class name. Null until initPath runs, which happens only
	 * inside getCacheFromTag and getCacheFromClassPath.
	 */
	private static HashMap<String, String> cacheClassPathMap;

	/**
	 * Category keys are one character each and must equal the first character of every tag in that
	 * category, because getCacheFromTag routes on that first character alone.
	 */
	private static final String WIDGET = "1"; // 工具栏
	public static final String WIDGET_SearchTagCacheBean = "12";	
	private static final String HOTEL = "2"; // 酒店

	public static final String HOTEL_HotelListCacheBean = "21"; // 酒店列表

	private static final String CITY = "3"; // 开城城市列表
	private static final String ORDER = "4"; // 订单

	private static final String USER = "5"; // 用户中心

	private static final String SOCIAL = "7"; // 热点
	public static final String SOCIAL_SnsSearchKeyCacheBean = "76";
	public static final String SOCIAL_UserSocialCacheBean = "71";
		
	private static final String WEDDING = "8"; // 婚事精
	public static final String WEDDING_WeddingBizListCacheBean = "81";
	public static final String WEDDING_WeddingBizDetailCacheBean = "82";

	private static final String STORY = "a"; //找新人

	public static final String STORY_ReplyCacheBean = "a3";

	private static final String DISCOVERY = "d"; //发现
	public static final String DISCOVERY_MagzineListCacheBean = "d2";	
	/**
	 * Maps category key to a map of tag to instance. Null until the first lookup or clean creates
	 * it; a removed category is recreated empty on next use.
	 */
	private static HashMap<String, HashMap<String, HotelDetailResult>> cacheMap = null;

	/**
	 * Rebuilds the table from scratch. Each class name appears once, so the reverse lookup in
	 * getCacheFromClassPath finds at most one tag. Each key's first character places it in a
	 * category: for example "dpl2" starts with "d" and lands under DISCOVERY. A tag with no entry
	 * here cannot produce an instance.
	 */
	private static void initPath() {

		cacheClassPathMap = new HashMap<String, String>();

		cacheClassPathMap.put("61",CommUseCacheBean.class.getName());
		
		cacheClassPathMap.put("22",HotelDetailCacheBean.class.getName());
		cacheClassPathMap.put("21",HotelListCacheBean.class.getName());
		cacheClassPathMap.put("23",HotelFavCacheBean.class.getName());
		cacheClassPathMap.put("24",HotelImageCacheBean.class.getName());
		cacheClassPathMap.put("25",HotelServiceCacheBean.class.getName());

		cacheClassPathMap.put("31",CityCacheBean.class.getName());
		
		cacheClassPathMap.put("32",ActivityTicketCacheBean.class.getName());

		cacheClassPathMap.put("41",OrderCacheBean.class.getName());

		cacheClassPathMap.put("51",UserInfoCacheBean.class.getName());
		cacheClassPathMap.put("33",ActivityCardsCacheBean.class.getName());
		
		cacheClassPathMap.put("71",UserSocialCacheBean.class.getName());
		cacheClassPathMap.put("72",ForumThreadCacheBean.class.getName());
		cacheClassPathMap.put("73",MyThreadCacheBean.class.getName());
		cacheClassPathMap.put("74",MyReplyCacheBean.class.getName());
		cacheClassPathMap.put("75",MyFavoriteCacheBean.class.getName());
		cacheClassPathMap.put("76",SnsSearchKeyCacheBean.class.getName());
		cacheClassPathMap.put("77",MyPostCacheBean.class.getName());


		cacheClassPathMap.put("53", WeddingSeatsCacheBean.class.getName());
		cacheClassPathMap.put("54", MsgNoticeCacheBean.class.getName());
		cacheClassPathMap.put("55", MsgSelfCacheBean.class.getName());

		cacheClassPathMap.put("81",WeddingBizListCacheBean.class.getName());
		cacheClassPathMap.put("82",WeddingBizDetailCacheBean.class.getName());
		cacheClassPathMap.put("83",WeddingBizCommentCacheBean.class.getName());
		cacheClassPathMap.put("84",WeddingBizWorksCacheBean.class.getName());
		cacheClassPathMap.put("85",WeddingBizDetailAlbumCacheBean.class.getName());
		cacheClassPathMap.put("89",WeddingCouponListCacheBean.class.getName());

		cacheClassPathMap.put("42", RecommendSubmitCacheBean.class.getName());
		cacheClassPathMap.put("12", SearchTagCacheBean.class.getName());
		cacheClassPathMap.put("52", InvitationCacheBean.class.getName());

		cacheClassPathMap.put("87",WeddingCelebrationCaseListCacheBean.class.getName());
		cacheClassPathMap.put("88",WeddingCelebrationCacheBean.class.getName());


		cacheClassPathMap.put("a1",StoryListCacheBean.class.getName());
		cacheClassPathMap.put("a2",StoryMyListCacheBean.class.getName());
		cacheClassPathMap.put("a3",StoryReplyCacheBean.class.getName());

		cacheClassPathMap.put("b1",HoneyMoonCacheBean.class.getName());

		cacheClassPathMap.put("dpl2",DiscoveryReplyCacheBean.class.getName());
		
		cacheClassPathMap.put("d1",DiscoveryHomeCacheBean.class.getName());
		cacheClassPathMap.put("d2",MagzineListCacheBean.class.getName());
		cacheClassPathMap.put("d3",DiscoveryHotProductCacheBean.class.getName());
		
		cacheClassPathMap.put("h1",HappyTimeCacheBean.class.getName());
	
	}

	/**
	 * For a null or empty tag, returns at once. For tag "2", drops the whole hotel category, so
	 * every hotel object is rebuilt on next lookup. For any other tag, removes just that entry.
	 * For example, "21" removes the hotel list object, while "81" is not in this category and
	 * changes nothing.
	 */
	public static void cleanHotelCache(String cacheTag) {
		if (cacheTag == null || "".equals(cacheTag)) {
			return;
		}
		if (cacheMap == null) {
			cacheMap = new HashMap<String, HashMap<String, HotelDetailResult>>();
		}
		// Making sure the category map exists first lets the containsKey check below run without a
		// null check.
		if (cacheMap.get(HOTEL) == null) {
			HashMap<String, HotelDetailResult> _Map = new HashMap<String, HotelDetailResult>();
			cacheMap.put(HOTEL, _Map);
		}
		if (HOTEL.equals(cacheTag)) { // 删除酒店模块所有的缓存
			cacheMap.remove(HOTEL);
		} else {
			if (cacheMap.get(HOTEL).containsKey(cacheTag)) {
				cacheMap.get(HOTEL).remove(cacheTag);
			}
		}
	}

	/**
	 * Works exactly like cleanHotelCache but on the wedding category "8": "8" drops all wedding
	 * objects, and a tag such as "82" drops only that one.
	 */
	public static void cleanSystemCache(String cacheTag) {
		if (cacheTag == null || "".equals(cacheTag)) {
			return;
		}
		if (cacheMap == null) {
			cacheMap = new HashMap<String, HashMap<String, HotelDetailResult>>();
		}
		if (cacheMap.get(WEDDING) == null) {
			HashMap<String, HotelDetailResult> _Map = new HashMap<String, HotelDetailResult>();
			cacheMap.put(WEDDING, _Map);
		}
		if (WEDDING.equals(cacheTag)) { 
			cacheMap.remove(WEDDING);
		} else {
			if (cacheMap.get(WEDDING).containsKey(cacheTag)) {
				cacheMap.get(WEDDING).remove(cacheTag);
			}
		}
	}

	/**
	 * Same scheme for the widget category "1": "1" drops all widget objects, and "12" drops only
	 * the search-tag object.
	 */
	public static void cleanWidgetCache(String cacheTag) {
		if (cacheTag == null || "".equals(cacheTag)) {
			return;
		}
		if (cacheMap == null) {
			cacheMap = new HashMap<String, HashMap<String, HotelDetailResult>>();
		}
		if (cacheMap.get(WIDGET) == null) {
			HashMap<String, HotelDetailResult> _Map = new HashMap<String, HotelDetailResult>();
			cacheMap.put(WIDGET, _Map);
		}
		if (WIDGET.equals(cacheTag)) { 
			cacheMap.remove(WIDGET);
		} else {
			if (cacheMap.get(WIDGET).containsKey(cacheTag)) {
				cacheMap.get(WIDGET).remove(cacheTag);
			}
		}
	}

	/**
	 * Assumes initPath has already run; it is reached only through getCacheFromTag, which ensures
	 * that. Returns null when the tag has no class name or when reflection fails (the failure is
	 * logged).
	 */
	private static HotelDetailResult getCacheBean(String cacheTag) {
		Object obj = null;
		String classPath = cacheClassPathMap.get(cacheTag);
		if (classPath == null) {
			return null;
		}
		try {
			// Class.newInstance needs an accessible no-argument constructor. A class that does not
			// implement HotelDetailResult would pass this step and then fail at the cast below
			// with ClassCastException.
			obj = Class.forName(classPath).newInstance();
		} catch (InstantiationException e) {
			Logger5.log(e.toString());
		} catch (IllegalAccessException e) {
			Logger5.log(e.toString());
		} catch (ClassNotFoundException e) {
			Logger5.log(e.toString());
		}

		return (HotelDetailResult) obj;
	}

	/**
	 * On a miss it stores whatever getCacheBean returned, including null. containsKey is then
	 * true, so later calls for that tag return the stored null without retrying reflection until
	 * the entry is cleaned.
	 */
	private static HotelDetailResult getCacheByCachePrefix(String cachePrefix,
			String cacheTag) {
		if (cacheTag == null || "".equals(cacheTag)) {
			return null;
		}
		if (cacheMap == null) {
			cacheMap = new HashMap<String, HashMap<String, HotelDetailResult>>();
		}
		if (cacheMap.get(cachePrefix) == null) {
			HashMap<String, HotelDetailResult> _Map = new HashMap<String, HotelDetailResult>();
			cacheMap.put(cachePrefix, _Map);
		}
		if (cacheMap.get(cachePrefix).containsKey(cacheTag)) {
			return cacheMap.get(cachePrefix).get(cacheTag);
		} else {
			HotelDetailResult cache = getCacheBean(cacheTag);
			cacheMap.get(cachePrefix).put(cacheTag, cache);
			return cache;
		}
	}

	/**
	 * Reverse lookup from class name to tag, then an ordinary getCacheFromTag. For example,
	 * UserSocialCacheBean's class name finds "71" and yields the shared social instance. Unknown
	 * names return null and create nothing.
	 */
	public static HotelDetailResult getCacheFromClassPath(String classPath) {
		if (cacheClassPathMap == null) {
			initPath();
		}
		if (cacheClassPathMap.containsValue(classPath)) {
			for (Map.Entry<String, String> entry : cacheClassPathMap.entrySet()) {
				if (entry.getValue().equals(classPath)) {
					return getCacheFromTag(entry.getKey());
				}
			}
		}
		return null;
	}

	/**
	 * Example: "82" starts with "8", so it goes to the WEDDING category. The first call makes a
	 * WeddingBizDetailCacheBean and stores it, and later calls return that same object. Tags
	 * starting with a character not listed here, such as "9" or "c", return null and nothing is
	 * stored.
	 */
	public static HotelDetailResult getCacheFromTag(String cacheTag) {
		if (cacheClassPathMap == null) {
			initPath();
		}
		if (cacheTag == null || "".equals(cacheTag)) {
			return null;
		}
		if (cacheTag.startsWith("1")) {
			return getCacheByCachePrefix(WIDGET, cacheTag);
		} else if (cacheTag.startsWith("2")) {
			return getCacheByCachePrefix(HOTEL, cacheTag);
		} else if (cacheTag.startsWith("3")) {
			return getCacheByCachePrefix(CITY, cacheTag);
		} else if (cacheTag.startsWith("4")) {
			return getCacheByCachePrefix(ORDER, cacheTag);
		} else if (cacheTag.startsWith("5")) {
			return getCacheByCachePrefix(USER, cacheTag);
		} else if (cacheTag.startsWith("6")) {
			return getCacheByCachePrefix(OTHER, cacheTag);
		} else if (cacheTag.startsWith("7")) {
			return getCacheByCachePrefix(SOCIAL, cacheTag);
		} else if (cacheTag.startsWith("8")) {
			return getCacheByCachePrefix(WEDDING, cacheTag);
		} else if (cacheTag.startsWith("a")) {
			return getCacheByCachePrefix(STORY, cacheTag);
		} else if (cacheTag.startsWith("b")) {
			return getCacheByCachePrefix(HONEYMOON, cacheTag);
		} else if (cacheTag.startsWith("d")) {
			return getCacheByCachePrefix(DISCOVERY, cacheTag);
		}else if(cacheTag.startsWith("h")){
			return getCacheByCachePrefix(HAPPYTIME, cacheTag);
		}
		return null;
	}

	public static final String USER_InvitationCacheBean = "52";
	public static final String USER_WeddingSeatsCacheBean = "53";
	public static final String USER_MsgNoticeCacheBean = "54";
	public static final String USER_MsgSelfCacheBean = "55";
	/**
	 * Declared after its use in getCacheFromTag; static constants of this kind can be referenced
	 * from methods wherever they are declared.
	 */
	private static final String OTHER = "6";

	public static final String OTHER_CommUseCacheBean = "61";
	public static final String HOTEL_HotelDetailCacheBean = "22";
	public static final String HOTEL_HotelServiceCacheBean = "25";
	public static final String CITY_CityCacheBean = "31";
	public static final String CITY_ActivityTicketCacheBean = "32";
	public static final String CITY_ActivityCardsCacheBean = "33";
	public static final String ORDER_OrderCacheBean = "41";
	public static final String ORDER_RecommendSubmitCacheBean = "42";

	public static final String USER_UserInfoCacheBean = "51";
	
	/**
	 * "11" has no entry in initPath, so getCacheFromTag("11") stores and returns null.
	 */
	public static final String WIDGET_CreditCardCacheBean = "11";
	public static final String HOTEL_HotelImageCacheBean = "24";
	public static final String HOTEL_HotelFavCacheBean = "23";

	
	public static final String SOCIAL_ForumThreadCacheBean = "72";
	public static final String SOCIAL_MyThreadCacheBean = "73";
	public static final String SOCIAL_MyReplyCacheBean = "74";
	public static final String SOCIAL_MyFavoriteCacheBean = "75";
	public static final String SOCIAL_MyPostCacheBean = "77";

	private static final String HONEYMOON = "b"; //蜜月旅行 
	public static final String HONEYMOON_HoneyMoonCacheBean = "b1";
		
	public static final String WEDDING_WeddingBizDetailAlbumCacheBean = "85";

	public static final String WEDDING_WeddingCelebrationCaseListBean = "87";
	public static final String WEDDING_WeddingCelebrationCacheBean = "88";
	public static final String WEDDING_WeddingBizCommentCacheBean = "83";
	public static final String WEDDING_WeddingBizWorksCacheBean = "84";
	public static final String WEDDING_WeddingBizCouponListCacheBean = "89";

	public static final String STORY_ListCacheBean = "a1";
	public static final String STORY_MyListCacheBean = "a2";

	
	public static final String DISCOVERY_HomeCacheBean = "d1";
	/**
	 * Longer than the other tags, but only its first character "d" matters for routing; the full
	 * string is the key inside the DISCOVERY map.
	 */
	public static final String DISCOVERY_ReplyCacheBean = "dpl2";
	public static final String DISCOVERY_HotProductListCacheBean = "d3";

	private static final String HAPPYTIME = "h"; //幸福时光
	
	public static final String HAPPYTIME_IndexCacheBean = "h1";

}
