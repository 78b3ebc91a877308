/*
 * Holds a car listing and two trees of options beneath it. carPackages holds CarPackage entries,
 * each with its CarPackageInfo cars, and styles holds CarStyle entries, each with CarColor entries
 * that in turn list CarTimePrice service-time prices. Every class here is a plain field holder
 * with getters and setters and no derived values; prices stay as strings and lists stay null until
 * set. Several nested fields (colorId, priceUnit, serviceTimeType, the out*Price prices, cover,
 * title) share names with ShopcartItem.
 */
package com.torvara.android.model.weddingCar;

import com.torvara.android.model.card.CouponModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class WeddingCar extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Listing-level price unit. CarPackage, CarPackageInfo and CarColor each keep their own
	 * priceUnit, and nothing here keeps them equal.
	 */
	private String priceUnit;
	/**
	 * imgs, miens and brandImgs are three separate image lists. The getters return the stored list
	 * itself, so a change made through a returned list shows on this object.
	 */
	private List<String> imgs;
	private String title;
	private String id;
	/**
	 * priceMin and originalPriceMin are stored as given; nothing computes them from the packages
	 * or colours below.
	 */
	private String priceMin;
	private String price;
	private String name;
	private String num;
	private String carServiceTime;
	private List<String> miens;
	private String originalPriceMin;
	private List<CarPackage> carPackages;
	/**
	 * hot and count are ints that default to 0. Within this class only getCount reads count.
	 */
	private int hot;
	private String fee_description;
	private String call;
	private List<String> brandImgs;
	private String brandDesc;
	private String pay;
	/**
	 * Declared as ArrayList rather than List, so getCouponList returns and setCouponList accepts
	 * only that concrete type.
	 */
	private ArrayList<CouponModel> couponList;
	/**
	 * Top of the style tree: each CarStyle lists colors, and each CarColor lists carTimePrices.
	 */
	private List<CarStyle> styles;
	private int count;

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPriceMin() {
		return priceMin;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getCarServiceTime() {
		return carServiceTime;
	}

	public List<String> getMiens() {
		return miens;
	}

	public String getOriginalPriceMin() {
		return originalPriceMin;
	}

	public List<CarPackage> getCarPackages() {
		return carPackages;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public String getFee_description() {
		return fee_description;
	}

	public void setFee_description(String fee_description) {
		this.fee_description = fee_description;
	}

	public String getCall() {
		return call;
	}

	public void setCall(String call) {
		this.call = call;
	}

	public List<String> getBrandImgs() {
		return brandImgs;
	}

	public void setBrandImgs(List<String> brandImgs) {
		this.brandImgs = brandImgs;
	}

	public String getBrandDesc() {
		return brandDesc;
	}

	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public ArrayList<CouponModel> getCouponList() {
		return couponList;
	}

	public List<CarStyle> getStyles() {
		return styles;
	}

	public void setStyles(List<CarStyle> styles) {
		this.styles = styles;
	}

	public void setPriceMin(String priceMin) {
		this.priceMin = priceMin;
	}

	public void setOriginalPriceMin(String originalPriceMin) {
		this.originalPriceMin = originalPriceMin;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setCarPackages(List<CarPackage> carPackages) {
		this.carPackages = carPackages;
	}

	public void setMiens(List<String> miens) {
		this.miens = miens;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Implements Serializable on its own because a static nested class inherits nothing from
	 * WeddingCar. If an object graph is written with Java serialization, any reachable field value
	 * that is not serializable makes it fail with NotSerializableException; the same holds for
	 * every nested class below.
	 */
	public static class CarPackage implements Serializable {
		private static final long serialVersionUID = 1L;

		private List<CarPackageInfo> packageInfos;
		/**
		 * discount, package_price, market_price and subtract_price are independent strings; no
		 * member derives one from another.
		 */
		private String discount;
		private String package_price;
		private String market_price;
		private String subtract_price;
		private String name;
		private String priceUnit;
		private String id;

		/**
		 * One entry of a package's packageInfos. It carries its own prices, colour and num rather
		 * than pointing at a CarStyle or CarColor, so it does not change when styles does.
		 */
		public static class CarPackageInfo implements Serializable {
			private static final long serialVersionUID = 1L;

			private String cover;
			private String originalPrice;
			private String styleName;
			private String colorId;
			private String color;
			private String outRingPrice;
			private String outMilesPrice;
			private String outTimePrice;
			private String serviceTimeType;
			private String title;
			private String priceUnit;
			/**
			 * The only int in this class; it defaults to 0 when not set.
			 */
			private int num;
			private String price;

		
			public String getCover() {
				return cover;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getOriginalPrice() {
				return originalPrice;
			}

			public void setOriginalPrice(String originalPrice) {
				this.originalPrice = originalPrice;
			}

			public void setNum(int num) {
				this.num = num;
			}

			public String getStyleName() {
				return styleName;
			}

			public void setStyleName(String styleName) {
				this.styleName = styleName;
			}

			public String getColorId() {
				return colorId;
			}

			public void setColorId(String colorId) {
				this.colorId = colorId;
			}

			public String getColor() {
				return color;
			}

			public void setColor(String color) {
				this.color = color;
			}

			public String getOutRingPrice() {
				return outRingPrice;
			}

			public void setOutRingPrice(String outRingPrice) {
				this.outRingPrice = outRingPrice;
			}

			public String getOutMilesPrice() {
				return outMilesPrice;
			}

			public void setOutMilesPrice(String outMilesPrice) {
				this.outMilesPrice = outMilesPrice;
			}

			public String getOutTimePrice() {
				return outTimePrice;
			}

			public void setOutTimePrice(String outTimePrice) {
				this.outTimePrice = outTimePrice;
			}

			public String getServiceTimeType() {
				return serviceTimeType;
			}

			public void setServiceTimeType(String serviceTimeType) {
				this.serviceTimeType = serviceTimeType;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getPriceUnit() {
				return priceUnit;
			}

			public void setPriceUnit(String priceUnit) {
				this.priceUnit = priceUnit;
			}

			public int getNum() {
				return num;
			}

			public String getPrice() {
				return price;
			}
}
	
		public void setName(String name) {
			this.name = name;
		}

		public List<CarPackageInfo> getPackageInfos() {
			return packageInfos;
		}

		public void setPackageInfos(List<CarPackageInfo> packageInfos) {
			this.packageInfos = packageInfos;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public void setPackage_price(String package_price) {
			this.package_price = package_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public void setSubtract_price(String subtract_price) {
			this.subtract_price = subtract_price;
		}

		public String getName() {
			return name;
		}

		public String getPriceUnit() {
			return priceUnit;
		}

		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPackage_price() {
			return package_price;
		}

		public String getMarket_price() {
			return market_price;
		}

		public String getSubtract_price() {
			return subtract_price;
		}
}

	/**
	 * One named style with its colour options. colors is an ArrayList, so setColors accepts only
	 * that type.
	 */
	public static class CarStyle implements Serializable {
		private static final long serialVersionUID = 1L;

		private ArrayList<CarColor> colors;
		private String name;

		/**
		 * A colour option of a style: id and colour name, a base price with unit, the three
		 * out*Price strings, originalPrice, fee_description and carTimePrices. This
		 * fee_description is a separate value from WeddingCar.fee_description.
		 */
		public static class CarColor implements Serializable {
			private static final long serialVersionUID = 1L;

			private ArrayList<CarTimePrice> carTimePrices;
			private String price;
			private String priceUnit;
			private String color;
			private String id;
			private String outRingPrice;
			private String outMilesPrice;
			private String outTimePrice;
			private String originalPrice;
			private String fee_description;

			/**
			 * One service-time option: carPrice with its carServiceTime text and serviceTimeType.
			 * WeddingCar.carServiceTime is a separate listing-level field that is not derived from
			 * these.
			 */
			public static class CarTimePrice implements Serializable {
				private static final long serialVersionUID = 1L;

				private String carPrice;
				private String carServiceTime;
				private String serviceTimeType;

			
				public String getCarPrice() {
					return carPrice;
				}

				public void setCarPrice(String carPrice) {
					this.carPrice = carPrice;
				}

				public void setCarServiceTime(String carServiceTime) {
					this.carServiceTime = carServiceTime;
				}

				public String getCarServiceTime() {
					return carServiceTime;
				}

				public String getServiceTimeType() {
					return serviceTimeType;
				}

				public void setServiceTimeType(String serviceTimeType) {
					this.serviceTimeType = serviceTimeType;
				}
}
		
			public ArrayList<CarTimePrice> getCarTimePrices() {
				return carTimePrices;
			}

			public void setCarTimePrices(ArrayList<CarTimePrice> carTimePrices) {
				this.carTimePrices = carTimePrices;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getPriceUnit() {
				return priceUnit;
			}

			public void setPriceUnit(String priceUnit) {
				this.priceUnit = priceUnit;
			}

			public String getColor() {
				return color;
			}

			public void setColor(String color) {
				this.color = color;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getOutRingPrice() {
				return outRingPrice;
			}

			public void setOutRingPrice(String outRingPrice) {
				this.outRingPrice = outRingPrice;
			}

			public String getOutMilesPrice() {
				return outMilesPrice;
			}

			public void setOutMilesPrice(String outMilesPrice) {
				this.outMilesPrice = outMilesPrice;
			}

			public String getOutTimePrice() {
				return outTimePrice;
			}

			public void setOutTimePrice(String outTimePrice) {
				this.outTimePrice = outTimePrice;
			}

			public void setOriginalPrice(String originalPrice) {
				this.originalPrice = originalPrice;
			}

			public void setFee_description(String fee_description) {
				this.fee_description = fee_description;
			}

			public String getOriginalPrice() {
				return originalPrice;
			}

			public String getFee_description() {
				return fee_description;
			}
}
	
		public ArrayList<CarColor> getColors() {
			return colors;
		}

		public void setColors(ArrayList<CarColor> colors) {
			this.colors = colors;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setCarServiceTime(String carServiceTime) {
		this.carServiceTime = carServiceTime;
	}

	public void setCouponList(ArrayList<CouponModel> couponList) {
		this.couponList = couponList;
	}

	public int getCount() {
		return count;
	}
}
