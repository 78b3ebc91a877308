/*
 * Turns a hotel detail JSON response into the HotelDetailCacheBean fetched from ViewCacheManager
 * under tag "22" when the parser is created, and returns that same bean. parse reads hotel fields
 * from data.hotelInfo, halls from data.hallInfo and menus from data.menuInfo, and writes each part
 * into the bean. Sections guarded by has checks keep the bean's earlier values when their key is
 * absent, while the scalar fields written at the end are always overwritten. The static parseHalls
 * is a separate fastjson mapper for hall arrays with other key names, and parse does not call it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.hotel.BizActivityModel;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.model.hotel.Menu;
import com.torvara.android.model.hotel.MenuItem;
import com.torvara.android.model.hotel.MenuItem1;
import com.torvara.android.model.hotel.MenuItem2;
import com.torvara.android.model.hotel.MenuItem3;
import com.torvara.android.model.hotel.MenuItemModel3;
import com.torvara.android.model.hotel.Model;
import com.torvara.android.model.wedding.WeddingActivitys;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailParser extends JsonParser<HotelDetailResult> {

	/**
	 * The cast throws ClassCastException if tag "22" holds another type; a null lookup lets parse
	 * fail with NullPointerException at its first unguarded setter.
	 */
	private HotelDetailCacheBean cacheBean = (HotelDetailCacheBean) ViewCacheManager
			.getCacheFromTag("22");

	/**
	 * Maps each fastjson hall object to a Hall, in array order. Its key names differ from the hall
	 * section in parse (otherImages with img entries, miniRequire, haveArea, havePillar). A null
	 * array throws NullPointerException, an empty one gives an empty list, and missing keys come
	 * back as null from getString.
	 */
	public static ArrayList<Hall> parseHalls(JSONArray jSONArray) {
		ArrayList<Hall> nHalls = new ArrayList<Hall>();
		for (int i = 0; i < jSONArray.size(); i++) {
			// A JSON null element comes back null from getJSONObject, and the setters below then
			// throw NullPointerException.
			JSONObject temp_object = jSONArray.getJSONObject(i);
			Hall hall = new Hall();
			hall.setHallId(temp_object.getString("id"));
			hall.setName(temp_object.getString("name"));
			hall.setCharacteristic(temp_object.getString("characteristic"));
			hall.setImageUrl(temp_object.getString("cover"));
			// 加载多图
			JSONArray imageArray = temp_object.getJSONArray("otherImages");
			// Images are set only for a present, non-empty otherImages array; otherwise the Hall
			// keeps its initial image list.
			if (imageArray != null && imageArray.size() > 0) {
				List<String> images = new ArrayList<String>();
				for (int j = 0; j < imageArray.size(); j++) {
					JSONObject image = imageArray.getJSONObject(j);
					// Each entry must be an object, and its img value is added even when missing,
					// as null.
					images.add(image.getString("img"));
				}
				hall.setImages(images);
			}
			// Desk counts, sizes and other numeric fields are kept as strings and are not parsed.
			hall.setMinDeskCount(temp_object.getString("deskMin"));
			hall.setMaxDeskCount(temp_object.getString("deskMax"));
			hall.setnRecommendDeskCount(temp_object.getString("deskBestNum"));
			hall.setMinPay(temp_object.getString("miniRequire"));
			hall.setHaveArea(temp_object.getString("haveArea"));
			hall.setArea(temp_object.getString("hallArea"));
			hall.setHaveHeight(temp_object.getString("haveHeight"));
			hall.setHeight(temp_object.getString("hallHeight"));
			hall.setHavePillar(temp_object.getString("havePillar"));
			hall.setCloumn(temp_object.getString("pillarNum"));
			// 添加视频及VR
			hall.setHasVideo(temp_object.getString("haveVideo"));
			hall.setHallVideo(temp_object.getString("hallVideo"));
			hall.setHasVR(temp_object.getString("haveVR"));
			hall.setHallVR(temp_object.getString("hallVR"));

			hall.setnIntroduction(temp_object.getString("comment"));
			nHalls.add(hall);
		}
		return nHalls;
	}

	/**
	 * Parses with org.json and fills cacheBean section by section. data and hotelInfo are
	 * required: if either is missing, optJSONObject yields null and the next call on it throws
	 * NullPointerException. hallInfo and menuInfo are skipped when absent. Malformed text makes
	 * the JSONObject constructor throw JSONException.
	 */
	@Override
	public HotelDetailResult parse(String value) throws Exception {
		org.json.JSONObject object = new org.json.JSONObject(value);
		org.json.JSONObject data = object.optJSONObject("data");
		org.json.JSONObject hoteObject = data.optJSONObject("hotelInfo");
		org.json.JSONObject halltObject = data.optJSONObject("hallInfo");
		org.json.JSONObject menuObject = data.optJSONObject("menuInfo");
		// optString turns a missing key into an empty string, so these locals never hold null.
		String hotelId = hoteObject.optString("id");
		String hotelName = hoteObject.optString("name");
		String address = hoteObject.optString("address");
		String imageUrl = hoteObject.optString("cover");
		// A missing or non-array coverImgList gives null, and the cover image section near the end
		// is then skipped.
		org.json.JSONArray imageUrls = hoteObject.optJSONArray("coverImgList");
		String remark = hoteObject.optString("description");
		String hotelUrl = hoteObject.optString("url");
		String minPrice = hoteObject.optString("payMin");
		String maxPrice = hoteObject.optString("payMax");
		String maxDeskCount = hoteObject.optString("desk_hall_max");
		String minDeskCount = hoteObject.optString("deskMin");
		String maxDeskCount2 = hoteObject.optString("deskMax");
		String backText = hoteObject.optString("back_text");
		String level = hoteObject.optString("class");
		String commentGrade = hoteObject.optString("mainReviewScore");
		String commentNum = hoteObject.optString("comTotal");
		String totalRate = hoteObject.optString("totalRate");
		String longitude = hoteObject.optString("longitude");
		String latitude = hoteObject.optString("latitude");
		String bFavorite = hoteObject.optString("is_favorite");
		String region = hoteObject.optString("region");
		String regionUrl = hoteObject.optString("region_url");
		String rateCount = hoteObject.optString("rate_count");
		String menuCount = hoteObject.optString("menu_count");
		String hallCount = hoteObject.optString("hall_count");
		String detailContent = hoteObject.optString("content");
		String score = hoteObject.optString("score");
		String specialCallTypeSupported = hoteObject
				.optString("is_treewaycalling");
		String thirdCall = hoteObject.optString("bizphone");
		String extensionNumber = hoteObject.optString("extensionNumber");
		String event_url = hoteObject.optString("event_url");
		String recommendFlag = hoteObject.optString("recommendFlag");
		String cardId = hoteObject.optString("card_id");
		String couponUrl = hoteObject.optString("coupon_url");
		// optBoolean gives false when coupon_status is missing or cannot be read as a boolean.
		boolean couponStatus = hoteObject.optBoolean("coupon_status");
		String liveChat = hoteObject.optString("live_800");
		
		org.json.JSONObject payObject = null;
		String payTxt = "";
		// A present pay key whose value is not an object gives a null payObject, so payTxt stays
		// empty.
		if(hoteObject.has("pay")){
			payObject = hoteObject.optJSONObject("pay");
			payTxt = payObject != null ? payObject.optString("text") : "";
		}
		String hasVideo="";
        String videoUrl="";
        // Each URL is read only when its flag key exists, so a videoUrl or vrUrl without its flag
        // is ignored and both values stay empty.
        if(hoteObject.has("hasVideo")){
            hasVideo=hoteObject.optString("hasVideo");
            videoUrl=hoteObject.optString("videoUrl");
        }
        String hasVR="";
        String vrUrl="";
        if(hoteObject.has("hasVR")){
            hasVR=hoteObject.optString("hasVR");
            vrUrl=hoteObject.optString("vrUrl");
        }
        String faceImgApp="";
        if(hoteObject.has("faceImgApp")){
            faceImgApp=hoteObject.optString("faceImgApp");
        }
		// If hotelImages is not an array, jarry is null, and the resulting NullPointerException is
		// printed and swallowed, leaving the bean's image list unchanged.
		if (hoteObject.has("hotelImages")) {
			try {
				org.json.JSONArray jarry = hoteObject.optJSONArray("hotelImages");
				ArrayList<String> list = new ArrayList<>();
				for (int i = 0; i < jarry.length(); i++) {
					String str = jarry.optString(i);
					if (str != null) {
						list.add(str);
					}
				}
				// The new list replaces the bean's hotel images only after every element has been
				// read.
				cacheBean.setmHotelImgs(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike hotelImages, empty tags are dropped here and nothing is stored for an empty
		// array, so the bean keeps its earlier tags.
		if(hoteObject.has("qualityTags")){
			try{
				org.json.JSONArray jarry=hoteObject.optJSONArray("qualityTags");
				if(jarry!=null && jarry.length()>0){
					ArrayList<String> list=new ArrayList<String>();
					for(int i=0;i<jarry.length();i++){
						String tagStr=jarry.getString(i);
						if(!TextUtils.isEmpty(tagStr)){
							list.add(tagStr);
						}
					}
					cacheBean.setQualityTags(list);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Halls go into a fresh list that is stored only after the whole loop finishes. Any
		// failure, such as a missing list array or a non-object entry, is printed and leaves the
		// bean's previous halls in place.
		if (halltObject != null) {
			org.json.JSONArray hallArray = halltObject.optJSONArray("list");
			ArrayList<Hall> nHalls = new ArrayList<Hall>();
			try {
				for (int i = 0; i < hallArray.length(); i++) {
					org.json.JSONObject hall = hallArray.optJSONObject(i);
					String hall_id = hall.optString("id");
					String hall_name = hall.optString("name");
					String hall_cover = hall.optString("cover");

					String hall_desk_min = hall.optString("deskMin");
					String hall_desk_max = hall.optString("deskMax");
					String hall_desk_best_num = hall.optString("deskBestNum");
					String hallHeight = hall.optString("hallHeight");
					String pillarFlag = hall.optString("pillarFlag");
					String pillarNumm = hall.optString("pillarNum");
					String minimum_require = hall.optString("minimum_require");
					String shapFlag = hall.optString("shapFlag");
					String stagesize_width = hall.optString("stagesize_width");
					String stagesize_height = hall.optString("stagesize_height");
					String hall_comment = hall.optString("comment");
					String hall_area = hall.optString("hallArea");
					String payMin=hall.optString("payMin");
					String shapeName=hall.optString("shapComment");
					Hall nHall = new Hall();
					nHall.setHallId(hall_id);
					nHall.setCloumn(pillarNumm);
					nHall.setnIntroduction(hall_comment);
					nHall.setHeight(hallHeight);
					nHall.setImageUrl(hall_cover);
					nHall.setMaxDeskCount(hall_desk_max);
					nHall.setMinDeskCount(hall_desk_min);
					nHall.setnRecommendDeskCount(hall_desk_best_num);
					nHall.setName(hall_name);
					nHall.setStageHeight(stagesize_height);
					nHall.setStageWidth(stagesize_width);
					nHall.setArea(hall_area);
					nHall.setShape(shapeName);
					nHall.setMinPay(payMin);
					// The pillar flag comes from pillarFlag here and is written straight to the
					// public field.
					nHall.havePillar=pillarFlag;
					nHall.setnRemark(hall.optString("commentInternal"));
					// hasVideo and hasVR are set only when present, whereas hallVR and hallVideo
					// are always set, to an empty string if missing.
					if(hall.has("hasVideo")){
						nHall.setHasVideo(hall.optString("hasVideo"));
					}
					if(hall.has("hasVR")){
						nHall.setHasVR(hall.optString("hasVR"));
					}
					nHall.setHallVR(hall.optString("hallVR"));
					nHall.setHallVideo(hall.optString("hallVideo"));
					// A hallImages value that is not an array makes imgsarry null and aborts the
					// whole hall section through the catch below.
					if(hall.has("hallImages")){
						List<String> images = new ArrayList<String>();
						org.json.JSONArray imgsarry=hall.optJSONArray("hallImages");
						int size=imgsarry.length();
						for(int j=0;j<size;j++){
							images.add(imgsarry.optString(j));
						}
						nHall.setImages(images);
					}
					nHalls.add(nHall);
				}
				cacheBean.setHalls(nHalls);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// shortText becomes each model's title and text becomes its body; a bad value aborts only
		// this section, through its own catch.
		if(hoteObject.has("coupons_short")){
			try{
				org.json.JSONArray array=hoteObject.optJSONArray("coupons_short");
				ArrayList<BizActivityModel> bizActivityModels=new ArrayList<BizActivityModel>();
				for(int i=0;i<array.length();i++){
					org.json.JSONObject bizActivity = array.optJSONObject(i);
					String shortText = bizActivity.optString("shortText");
					String text = bizActivity.optString("text");
					BizActivityModel model=new BizActivityModel();
					model.setText(text);
					model.setTitle(shortText);
					bizActivityModels.add(model);
				}
				cacheBean.setBizActivityModels(bizActivityModels);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(hoteObject.has("couponText")){
			cacheBean.setGetCouponText(hoteObject.optString("couponText"));
		}
		// coupon_list has no try/catch, so a non-array value or a non-object entry throws out of
		// parse and leaves the bean partly filled.
		if (hoteObject.has("coupon_list")) {
			org.json.JSONArray array = hoteObject.optJSONArray("coupon_list");
			ArrayList<CouponModel> couponModels = new ArrayList<CouponModel>();
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject coupon = array.getJSONObject(i);
				CouponModel nCouponModel = new CouponModel();
				nCouponModel.setCouponId(coupon.optString("couponId"));
				nCouponModel.setActivityName(coupon.optString("activityName"));
				nCouponModel.setCouponName(coupon.optString("couponName"));
				nCouponModel.setCityLimit(coupon.optString("cityLimit"));
				nCouponModel.setUsableEnd(coupon.optString("useEnd"));
				nCouponModel.setCouponValue(coupon.optString("couponValue"));
				nCouponModel.setStatus(coupon.optString("status"));
				nCouponModel.setRemark(coupon.optString("remark"));
				couponModels.add(nCouponModel);
			}
			cacheBean.setCouponModels(couponModels);
		}
		// Unguarded like coupon_list: getJSONObject throws JSONException on a non-object entry.
		if (hoteObject.has("activitys")) {
			org.json.JSONArray tempActivityses = hoteObject.optJSONArray("activitys");
			ArrayList<WeddingActivitys> nAcitivityses = new ArrayList<WeddingActivitys>();
			for (int i = 0; i < tempActivityses.length(); i++) {
				org.json.JSONObject activity = tempActivityses.getJSONObject(i);
				WeddingActivitys nActivitys = new WeddingActivitys();
				nActivitys.setName(activity.optString("name"));
				nActivitys.setIcon(activity.optString("icon"));
				// title is set only when present, but texts are always set, to an empty list when
				// text is missing or empty.
				if(activity.has("title")){
					nActivitys.setTitle(activity.optString("title"));
				}
				org.json.JSONArray tempActivity = activity.optJSONArray("text");
				ArrayList<String> arrayList = new ArrayList<String>();
				if (tempActivity != null && tempActivity.length() > 0) {
					for (int j = 0; j < tempActivity.length(); j++) {
						// getString coerces each entry, so JSON numbers are kept in their string
						// form.
						arrayList.add(tempActivity.getString(j));
					}
				}

				nActivitys.setTexts(arrayList);

				nAcitivityses.add(nActivitys);
			}
			cacheBean.setActivityses(nAcitivityses);
		}
		if(hoteObject.has("lijian")){
			cacheBean.setLijian(hoteObject.optString("lijian"));
		}
		// Menus have no try/catch, so a missing list or any failure in the branches below throws
		// out of parse.
		if (menuObject != null) {
			ArrayList<Menu> menus = new ArrayList<Menu>();
			org.json.JSONArray menusArray = menuObject.optJSONArray("list");
			for (int i = 0; i < menusArray.length(); i++) {
				org.json.JSONObject tempobject = menusArray.optJSONObject(i);
				String year = tempobject.optString("year");
				String name = tempobject.optString("name");
				String price = tempobject.optString("price");
				String comment = tempobject.optString("comment");
				// Both tag forms become newlines; for example, "soup<br>fish</br>" becomes
				// "soup\nfish\n".
				if (comment.contains("<br>")) {
					comment = comment.replaceAll("<br>", "\n");
				}
				if (comment.contains("</br>")) {
					comment = comment.replaceAll("</br>", "\n");
				}
				String payType = tempobject.optString("payType");
				String english = tempobject.optString("english");
				ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
				// content holds a JSON array encoded as a string, so it is parsed a second time;
				// missing or malformed content throws JSONException.
				String content = tempobject.optString("content");
				org.json.JSONArray array = new org.json.JSONArray(content);
				// payType chooses the item shape: "0" gives series with flat string lists
				// (MenuItem1), "1" gives titled groups with info (MenuItem2 of Model), and "2"
				// gives groups with zh and en titles and lines (MenuItem3). Any other value leaves
				// menuItems empty, but the menu is still added.
				if (payType.equals("0")) {
					// This branch uses opt calls, so missing keys give empty values, but a
					// non-object entry is null and throws NullPointerException.
					for (int j = 0; j < array.length(); j++) {
						MenuItem1 nMenu = new MenuItem1();
						org.json.JSONObject object2 = array.optJSONObject(j);
						String series = object2.optString("series");
						// 判断是否有content字段
						if (object2.has("content")) {
							org.json.JSONArray tempArray = object2.optJSONArray("content");
							ArrayList<String> items = new ArrayList<String>();
							for (int k = 0; k < tempArray.length(); k++) {
								String item = tempArray.optString(k);
								items.add(item);
							}
							nMenu.setItem(items);

						}
						nMenu.setSeries(series);
						menuItems.add(nMenu);

					}

				} else if (payType.equals("1")) {
					for (int j = 0; j < array.length(); j++) {

						MenuItem2 nMenuItem2 = new MenuItem2();
						// Branches "1" and "2" use get calls, so a missing series, title, content
						// or info key throws JSONException.
						org.json.JSONObject object2 = array.getJSONObject(j);
						String series = object2.getString("series");
						// 判断是否有content字段
						if (object2.has("content")) {
							org.json.JSONArray tempArray = object2.getJSONArray("content");
							ArrayList<Model> modes = new ArrayList<Model>();
							for (int k = 0; k < tempArray.length(); k++) {
								Model model = new Model();
								org.json.JSONObject object3 = tempArray.getJSONObject(k);
								String title = object3.getString("title");
								org.json.JSONArray contentArray = object3.getJSONArray("content");
								ArrayList<String> items = new ArrayList<String>();
								for (int m = 0; m < contentArray.length(); m++) {
									items.add(contentArray.getString(m));
								}
								String info = object3.getString("info");
								model.setTitle(title);
								model.setItem(items);
								model.setInfo(info);
								modes.add(model);
							}
							nMenuItem2.setItem(modes);
						}
						nMenuItem2.setSeries(series);
						menuItems.add(nMenuItem2);

					}

				} else if (payType.equals("2")) {
					for (int j = 0; j < array.length(); j++) {
						MenuItem3 menuItem3 = new MenuItem3();
						org.json.JSONObject jsonObject = array.getJSONObject(j);
						// Every entry needs series, and each content entry needs title_zh,
						// title_en, content_zh and content_en.
						String series = jsonObject.getString("series");
						// 判断是否有content字段
						if (jsonObject.has("content")) {
							org.json.JSONArray contentArray = jsonObject.getJSONArray("content");
							ArrayList<MenuItemModel3> menuItemModel3s = new ArrayList<MenuItemModel3>();
							for (int k = 0; k < contentArray.length(); k++) {
								MenuItemModel3 menuItemModel3 = new MenuItemModel3();
								org.json.JSONObject subContentObject = contentArray.getJSONObject(k);
								String title_zh = subContentObject.getString("title_zh");
								String title_en = subContentObject.getString("title_en");
								org.json.JSONArray zhArray = subContentObject.getJSONArray("content_zh");
								ArrayList<String> items_zh = new ArrayList<String>();
								for (int v = 0; v < zhArray.length(); v++) {
									items_zh.add(zhArray.getString(v));
								}
								org.json.JSONArray enArray = subContentObject.getJSONArray("content_en");
								ArrayList<String> items_en = new ArrayList<String>();
								for (int v = 0; v < enArray.length(); v++) {
									items_en.add(enArray.getString(v));
								}
								menuItemModel3.setContent_en(items_en);
								menuItemModel3.setContent_zh(items_zh);
								menuItemModel3.setTitle_zh(title_zh);
								menuItemModel3.setTitle_en(title_en);
								menuItemModel3s.add(menuItemModel3);
							}
							menuItem3.setItems(menuItemModel3s);
						}
						menuItem3.setSeries(series);
						menuItems.add(menuItem3);
					}

				}
				Menu menu = new Menu();
				menu.setName(name);
				menu.setType(payType);
				menu.setEnglish(english);
				menu.setPrice(price);
				menu.setComment(comment);
				menu.setYear(year);
				menu.setContent(menuItems);
				menus.add(menu);
			}
			// The bean's menu list is replaced all at once, only after every menu has been parsed.
			cacheBean.setMenus(menus);
		}
		// From here on, scalar fields are written unconditionally, so a key missing from hotelInfo
		// overwrites the bean's value with an empty string.
		cacheBean.setCashBack(backText);
		cacheBean.setCommentGrade(commentGrade);
		cacheBean.setCommentNum(commentNum);
		cacheBean.setTotalRate(totalRate);
		cacheBean.setCoupon_status(couponStatus);
		cacheBean.setCoupon_url(couponUrl);
		cacheBean.setCardId(cardId);
		cacheBean.setHasRecommend(recommendFlag);
		cacheBean.setHotelId(hotelId);
		cacheBean.setHotelName(hotelName);
		cacheBean.setAddress(address);
		// Only string entries are kept. When at least one exists, the first becomes the cover URL;
		// otherwise setCoverImageUrl is not called, so the value read from cover never reaches the
		// bean.
		if (imageUrls != null) {
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < imageUrls.length(); i++) {
				if (imageUrls.opt(i) != null
						&& imageUrls.opt(i) instanceof String) {
					urls.add((String) imageUrls.opt(i));
				}
			}
			cacheBean.setnCoverImages(urls);
			if (!urls.isEmpty()) {
				imageUrl = urls.get(0);
				cacheBean.setCoverImageUrl(imageUrl);
			}
		}
		cacheBean.setRemark(remark);
		cacheBean.setHotelUrl(hotelUrl);
		cacheBean.setMinPrice(minPrice);
		cacheBean.setMaxPrice(maxPrice);
		cacheBean.setMaxDeskCount(maxDeskCount2);
		cacheBean.setMinDeskCount(minDeskCount);
		cacheBean.setLongitude(longitude);
		cacheBean.setLatitude(latitude);
		cacheBean.setbFavorite(bFavorite);
		cacheBean.setDetailContent(detailContent);
		cacheBean.setRegion(region);
		cacheBean.setRegion_url(regionUrl);
		cacheBean.setScore(score);
		cacheBean.setMenu_count(menuCount);
		cacheBean.setHall_count(hallCount);
		// Special call support is derived from bizphone containing '#'; for example, "1234#56"
		// gives true and "123456" gives false.
		cacheBean.setSpecialCallTypeSupported(thirdCall.contains("#"));
		cacheBean.setThird_call(thirdCall);
		cacheBean.setExtensionNumber(extensionNumber);
		cacheBean.setEvent_url(event_url);
		
		cacheBean.setPayTxt(payTxt);
		cacheBean.setLiveChat(liveChat);
		
		
		
		cacheBean.setHasVideo(hasVideo);
        cacheBean.setHasVR(hasVR);
        cacheBean.setVideoUrl(videoUrl);
        cacheBean.setVrUrl(vrUrl);
        cacheBean.setFaceImgApp(faceImgApp);
		
        // Fee flags and descriptions are written straight to public fields and are always
        // overwritten.
        cacheBean.serviceFeeFlag=hoteObject.optString("serviceFeeFlag");
        cacheBean.serviceFeeDesc=hoteObject.optString("serviceFeeDesc");
        cacheBean.entryFeeFlag=hoteObject.optString("entryFeeFlag");
        cacheBean.entryFeeDesc=hoteObject.optString("entryFeeDesc");
        cacheBean.openFeeFlag=hoteObject.optString("openFeeFlag");
        cacheBean.openFeeDesc=hoteObject.optString("openFeeDesc");
        // features is replaced only for a non-empty array; each entry must be an object, and a
        // non-object entry throws NullPointerException out of parse.
        if(hoteObject.has("features")){
			org.json.JSONArray temps=hoteObject.optJSONArray("features");
			if(temps != null && temps.length() > 0){
				List<String> features=new ArrayList<String>();
				for(int i=0;i<temps.length();i++){
					org.json.JSONObject object2=temps.optJSONObject(i);
					features.add(object2.optString("name"));
				}
				cacheBean.features=features  ;
			}
		}
        
        // Stores the raw org.json array, which is null when promotions is missing or not an array.
        cacheBean.promotions=hoteObject.optJSONArray("promotions");
		// The result is the bean itself, so anyone holding it sees later writes made to that bean.
		return cacheBean;
	}
}
