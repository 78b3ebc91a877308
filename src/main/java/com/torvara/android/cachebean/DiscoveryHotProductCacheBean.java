/*
 * Holds a page of hot products together with the total count reported for all of them. isAllLoaded
 * compares the two to tell whether more pages remain. clean and save do nothing, and
 * verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.discovery.Product;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class DiscoveryHotProductCacheBean implements HotelDetailResult{
	
	private boolean isAllLoaded;
	
	private List<Product> hotProducts;
	
	/** 总的产品数量 */
	private int total;
	
	public DiscoveryHotProductCacheBean(){
		hotProducts = new ArrayList<Product>();
	}

	public List<Product> getHotProducts() {
		return hotProducts;
	}
	
	public int getTotal() {
		return total;
	}

	/**
	 * Computed from total and the list size, not read from a field. Total 20 with 20 products
	 * gives true, and with 15 products gives false. Because total starts at 0, an untouched bean
	 * reports true even with no products.
	 */
	public boolean isAllLoaded(){
		return total <= hotProducts.size();
	}
	
	public void setHotProducts(List<Product> hotProducts) {
		this.hotProducts = hotProducts;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public void clean(String type) {
		
	}

	public boolean verifyCacheImportData() {
		return false;
	}

	public void save(String url) {
		
	}
}
