package com.torvara.android.model.weddingCar;

import java.util.List;
import java.util.ArrayList;
import com.torvara.android.model.card.CouponModel;
import java.io.Serializable;

import unnamed.BaseLayer;

public class WeddingCar extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String priceUnit;
	private List<String> imgs;
	private String title;
	private String id;
	private String priceMin;
	private String price;
	private String name;
	private String num;
	private String carServiceTime;
	private List<String> miens;
	private String originalPriceMin;
	private List<CarPackage> carPackages;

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

	private int hot;

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	private String fee_description;

	public String getFee_description() {
		return fee_description;
	}

	public void setFee_description(String fee_description) {
		this.fee_description = fee_description;
	}

	private String call;

	public String getCall() {
		return call;
	}

	public void setCall(String call) {
		this.call = call;
	}

	private List<String> brandImgs;

	public List<String> getBrandImgs() {
		return brandImgs;
	}

	public void setBrandImgs(List<String> brandImgs) {
		this.brandImgs = brandImgs;
	}

	private String brandDesc;

	public String getBrandDesc() {
		return brandDesc;
	}

	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}

	private String pay;

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	private ArrayList<CouponModel> couponList;

	public ArrayList<CouponModel> getCouponList() {
		return couponList;
	}

	private List<CarStyle> styles;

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

	private int count;

	public void setCount(int count) {
		this.count = count;
	}

	public static class CarPackage implements Serializable {
		private static final long serialVersionUID = 1L;

		public static class CarPackageInfo implements Serializable {
			private static final long serialVersionUID = 1L;
		
			private String cover;

			public String getCover() {
				return cover;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			private String originalPrice;

			public String getOriginalPrice() {
				return originalPrice;
			}

			public void setOriginalPrice(String originalPrice) {
				this.originalPrice = originalPrice;
			}

			public void setNum(int num) {
				this.num = num;
			}

			private String styleName;

			public String getStyleName() {
				return styleName;
			}

			public void setStyleName(String styleName) {
				this.styleName = styleName;
			}

			private String colorId;

			public String getColorId() {
				return colorId;
			}

			public void setColorId(String colorId) {
				this.colorId = colorId;
			}

			private String color;

			public String getColor() {
				return color;
			}

			public void setColor(String color) {
				this.color = color;
			}

			private String outRingPrice;

			public String getOutRingPrice() {
				return outRingPrice;
			}

			public void setOutRingPrice(String outRingPrice) {
				this.outRingPrice = outRingPrice;
			}

			private String outMilesPrice;

			public String getOutMilesPrice() {
				return outMilesPrice;
			}

			public void setOutMilesPrice(String outMilesPrice) {
				this.outMilesPrice = outMilesPrice;
			}

			private String outTimePrice;

			public String getOutTimePrice() {
				return outTimePrice;
			}

			public void setOutTimePrice(String outTimePrice) {
				this.outTimePrice = outTimePrice;
			}

			private String serviceTimeType;

			public String getServiceTimeType() {
				return serviceTimeType;
			}

			public void setServiceTimeType(String serviceTimeType) {
				this.serviceTimeType = serviceTimeType;
			}

			private String title;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			private String priceUnit;

			public String getPriceUnit() {
				return priceUnit;
			}

			public void setPriceUnit(String priceUnit) {
				this.priceUnit = priceUnit;
			}

			private int num;

			public int getNum() {
				return num;
			}

			private String price;

			public String getPrice() {
				return price;
			}
}
	
		public void setName(String name) {
			this.name = name;
		}

		private List<CarPackageInfo> packageInfos;

		public List<CarPackageInfo> getPackageInfos() {
			return packageInfos;
		}

		public void setPackageInfos(List<CarPackageInfo> packageInfos) {
			this.packageInfos = packageInfos;
		}

		private String discount;

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		private String package_price;

		public void setPackage_price(String package_price) {
			this.package_price = package_price;
		}

		private String market_price;

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		private String subtract_price;

		public void setSubtract_price(String subtract_price) {
			this.subtract_price = subtract_price;
		}

		private String name;

		public String getName() {
			return name;
		}

		private String priceUnit;

		public String getPriceUnit() {
			return priceUnit;
		}

		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}

		private String id;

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

	public static class CarStyle implements Serializable {
		private static final long serialVersionUID = 1L;

		public static class CarColor implements Serializable {
			private static final long serialVersionUID = 1L;

			public static class CarTimePrice implements Serializable {
				private static final long serialVersionUID = 1L;
			
				private String carPrice;

				public String getCarPrice() {
					return carPrice;
				}

				public void setCarPrice(String carPrice) {
					this.carPrice = carPrice;
				}

				public void setCarServiceTime(String carServiceTime) {
					this.carServiceTime = carServiceTime;
				}

				private String carServiceTime;

				public String getCarServiceTime() {
					return carServiceTime;
				}

				private String serviceTimeType;

				public String getServiceTimeType() {
					return serviceTimeType;
				}

				public void setServiceTimeType(String serviceTimeType) {
					this.serviceTimeType = serviceTimeType;
				}
}
		
			private ArrayList<CarTimePrice> carTimePrices;

			public ArrayList<CarTimePrice> getCarTimePrices() {
				return carTimePrices;
			}

			public void setCarTimePrices(ArrayList<CarTimePrice> carTimePrices) {
				this.carTimePrices = carTimePrices;
			}

			private String price;

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			private String priceUnit;

			public String getPriceUnit() {
				return priceUnit;
			}

			public void setPriceUnit(String priceUnit) {
				this.priceUnit = priceUnit;
			}

			private String color;

			public String getColor() {
				return color;
			}

			public void setColor(String color) {
				this.color = color;
			}

			private String id;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			private String outRingPrice;

			public String getOutRingPrice() {
				return outRingPrice;
			}

			public void setOutRingPrice(String outRingPrice) {
				this.outRingPrice = outRingPrice;
			}

			private String outMilesPrice;

			public String getOutMilesPrice() {
				return outMilesPrice;
			}

			public void setOutMilesPrice(String outMilesPrice) {
				this.outMilesPrice = outMilesPrice;
			}

			private String outTimePrice;

			public String getOutTimePrice() {
				return outTimePrice;
			}

			public void setOutTimePrice(String outTimePrice) {
				this.outTimePrice = outTimePrice;
			}

			private String originalPrice;

			public void setOriginalPrice(String originalPrice) {
				this.originalPrice = originalPrice;
			}

			private String fee_description;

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
	
		private ArrayList<CarColor> colors;

		public ArrayList<CarColor> getColors() {
			return colors;
		}

		public void setColors(ArrayList<CarColor> colors) {
			this.colors = colors;
		}

		private String name;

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
