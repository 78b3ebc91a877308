/*
 * Holds the introduction of one wedding photo package: prices, a remark, the merchant id and
 * phone, and six nested groups covering dress, shooting locations, the photo package, wedding-day
 * service, free extras and sample images. Each group is a non-static inner class, so an instance
 * is tied to an enclosing WeddingCouponSeriesIntroModel, and outside code creates one as outer.new
 * CostumeModeling(). The top-level strings start empty. All six group references start null, as do
 * both image lists in GoodSImage. Five of the groups extend BaseLayer; GoodSImage does not.
 */
package com.torvara.android.model.wedding;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingCouponSeriesIntroModel extends BaseLayer {
	
	/** 优惠描述 */
	private String moreComment = "";
	/** 现价 */
	private String price = "";
	/** 市场价 */
	private String marketPrice = "";
	
	/**
	 * These two bind to the keys bizId and bizCall by name; the detail model keeps the phone under
	 * biz_call instead.
	 */
	private String bizId = "";
	private String bizCall = "";
	
	
	/** 服饰造型 */
	private CostumeModeling costumeModeling;
    /** 拍照景点 */
	private ShootingLocation shootingLocation;
	/** 拍照套餐 */
	private TakePhotos takePhotos;
	/** 婚礼跟拍 */
	private ServiceTeam serviceTeam;
	/** 额外赠送单品 */
	@JSONField(name="freeProducts")
	private FreeProduct freeProduct;
	/** 婚照实景图*/
	private GoodSImage goodSImage;

    /** 服饰造型 */
	public class CostumeModeling extends BaseLayer {
		/**新娘装**/
		private String brideDressNum = "";
		/**新郎装**/
		private String groomDressNum = "";
		/**套系说明**/
		private String dressComment = "";
		/**加选**/
		private String dressAddition = "";
		/**
		 * Dress counts are strings that default to empty, so a caller parsing them as numbers must
		 * handle "" first.
		 */
		public String getBrideDressNum() {
			return brideDressNum;
		}
		public String getDressAddition() {
			return dressAddition;
		}
		public String getDressComment() {
			return dressComment;
		}
		public String getGroomDressNum() {
			return groomDressNum;
		}
		public void setBrideDressNum(String brideDressNum) {
			this.brideDressNum = brideDressNum;
		}
		public void setDressAddition(String dressAddition) {
			this.dressAddition = dressAddition;
		}
		public void setDressComment(String dressComment) {
			this.dressComment = dressComment;
		}
		public void setGroomDressNum(String groomDressNum) {
			this.groomDressNum = groomDressNum;
		}
		
		
	}
    
	/** 拍照景点 */
	public class ShootingLocation extends BaseLayer {
		/**户外景数量**/
		private String photoOutdoor = "";
		/**室内景数量**/
		private String photoIndoor = "";
		/**景点说明**/
		private String photoLocationComment = "";
		
		/**
		 * Each getter returns the raw string; nothing here checks that the indoor or outdoor count
		 * holds digits.
		 */
		public String getPhotoIndoor() {
			return photoIndoor;
		}
		public String getPhotoLocationComment() {
			return photoLocationComment;
		}
		public String getPhotoOutdoor() {
			return photoOutdoor;
		}
		public void setPhotoIndoor(String photoIndoor) {
			this.photoIndoor = photoIndoor;
		}
		public void setPhotoLocationComment(String photoLocationComment) {
			this.photoLocationComment = photoLocationComment;
		}
		public void setPhotoOutdoor(String photoOutdoor) {
			this.photoOutdoor = photoOutdoor;
		}
		
	}
   
	/** 拍照套餐 */
	public class TakePhotos extends BaseLayer {
		/**基片数量**/
		private String photoBaseNum = "";
		/**出品样册数量**/
		private String photoDesignNum = "";
		/**精修数量**/
		private String photoDiskNum = "";
		/**套系说明**/
		private String photoComment = "";
		
		
		/**
		 * Package counts and the remark are independent strings; setting one leaves the others at
		 * their empty defaults.
		 */
		public String getPhotoBaseNum() {
			return photoBaseNum;
		}
		public String getPhotoComment() {
			return photoComment;
		}
		public String getPhotoDesignNum() {
			return photoDesignNum;
		}
		public String getPhotoDiskNum() {
			return photoDiskNum;
		}
		public void setPhotoBaseNum(String photoBaseNum) {
			this.photoBaseNum = photoBaseNum;
		}
		public void setPhotoComment(String photoComment) {
			this.photoComment = photoComment;
		}
		public void setPhotoDesignNum(String photoDesignNum) {
			this.photoDesignNum = photoDesignNum;
		}
		public void setPhotoDiskNum(String photoDiskNum) {
			this.photoDiskNum = photoDiskNum;
		}
		
		
	}
    
	/** 婚礼跟拍 */
	public class ServiceTeam extends BaseLayer {
		/**跟拍摄影**/
		private String servicePhotograph = "";
		/**跟拍摄影加选**/
		private String servicePhotographAdditional = "";
		/**化妆造型**/
		private String serviceMarkup = "";
		/**化妆造型加选**/
		private String serviceMarkupAdditional = "";
		
		/**
		 * Base values and their add-ons are held separately for photography and makeup, so an
		 * add-on can be present while its base is empty.
		 */
		public String getServiceMarkup() {
			return serviceMarkup;
		}
		public String getServiceMarkupAdditional() {
			return serviceMarkupAdditional;
		}
		public String getServicePhotograph() {
			return servicePhotograph;
		}
		public String getServicePhotographAdditional() {
			return servicePhotographAdditional;
		}
		public void setServiceMarkup(String serviceMarkup) {
			this.serviceMarkup = serviceMarkup;
		}
		public void setServiceMarkupAdditional(String serviceMarkupAdditional) {
			this.serviceMarkupAdditional = serviceMarkupAdditional;
		}
		public void setServicePhotograph(String servicePhotograph) {
			this.servicePhotograph = servicePhotograph;
		}
		public void setServicePhotographAdditional(
				String servicePhotographAdditional) {
			this.servicePhotographAdditional = servicePhotographAdditional;
		}
		
		
	}
    
	/** 额外赠送单品 */
	public class FreeProduct extends BaseLayer {
		/**外景相册**/
		private String additionAlbum = "";
		/**相框**/
		private String additionPhotoFrame = "";
		/**签名桌卡**/
		private String table = "";
		/**婚礼海报**/
		private String poster = "";
		/**
		 * The four extras default to empty strings; the field named table binds to a key of that
		 * name.
		 */
		public String getAdditionAlbum() {
			return additionAlbum;
		}
		public String getAdditionPhotoFrame() {
			return additionPhotoFrame;
		}
		public String getPoster() {
			return poster;
		}
		public String getTable() {
			return table;
		}
		public void setAdditionAlbum(String additionAlbum) {
			this.additionAlbum = additionAlbum;
		}
		public void setAdditionPhotoFrame(String additionPhotoFrame) {
			this.additionPhotoFrame = additionPhotoFrame;
		}
		public void setPoster(String poster) {
			this.poster = poster;
		}
		public void setTable(String table) {
			this.table = table;
		}
		
		
	}
    
	/** 婚照实景图*/
	public class GoodSImage {
        /**内景**/
		private List<String> interior;
		/**外景**/
		private List<String> outdoorScene;
		
		/**
		 * Returns the stored list itself, so edits by the caller show here; null when never set.
		 */
		public List<String> getInterior() {
			return interior;
		}
		public List<String> getOutdoorScene() {
			return outdoorScene;
		}
		
        public void setInterior(List<String> interior) {
			this.interior = interior;
		}
        public void setOutdoorScene(List<String> outdoorScene) {
			this.outdoorScene = outdoorScene;
		}
	}

	public String getBizCall() {
		return bizCall;
	}

	public String getBizId() {
		return bizId;
	}

	/**
	 * Each group getter returns null until that group is set, so check for null before reading a
	 * nested value.
	 */
	public CostumeModeling getCostumeModeling() {
		return costumeModeling;
	}

	/**
	 * The field's annotation binds it to the plural JSON key freeProducts, not freeProduct.
	 */
	public FreeProduct getFreeProduct() {
		return freeProduct;
	}

	public GoodSImage getGoodSImage() {
		return goodSImage;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getMoreComment() {
		return moreComment;
	}

	public String getPrice() {
		return price;
	}

	public ServiceTeam getServiceTeam() {
		return serviceTeam;
	}

	public ShootingLocation getShootingLocation() {
		return shootingLocation;
	}

	public TakePhotos getTakePhotos() {
		return takePhotos;
	}

	public void setBizCall(String bizCall) {
		this.bizCall = bizCall;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setCostumeModeling(CostumeModeling costumeModeling) {
		this.costumeModeling = costumeModeling;
	}

	public void setFreeProduct(FreeProduct freeProduct) {
		this.freeProduct = freeProduct;
	}

	public void setGoodSImage(GoodSImage goodSImage) {
		this.goodSImage = goodSImage;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMoreComment(String moreComment) {
		this.moreComment = moreComment;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setServiceTeam(ServiceTeam serviceTeam) {
		this.serviceTeam = serviceTeam;
	}

	public void setShootingLocation(ShootingLocation shootingLocation) {
		this.shootingLocation = shootingLocation;
	}

	/**
	 * Setters replace the whole group reference; passing null removes the group.
	 */
	public void setTakePhotos(TakePhotos takePhotos) {
		this.takePhotos = takePhotos;
	}
}
