/*
 * Holds the discovery-page content: a tag list, magazines, selected products, and three TagModel
 * lists for the banner, subject and grid areas. The constructor creates all six lists and the
 * setters replace them. clean, verifyCacheImportData and save do no work, so the data stays until
 * a setter overwrites it; verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.TagModel;
import com.torvara.android.model.discovery.Magzine;
import com.torvara.android.model.discovery.Product;
import com.torvara.android.model.discovery.Tag;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class DiscoveryHomeCacheBean implements HotelDetailResult{
	
	private List<Tag> tags;

    /** 杂志 */
	private List<Magzine> magzines;

    /** 精选专题 */
    private List<Product> newReleases;
    
    //发现页banner
    private List<TagModel> discoveryHomeBannerModules;
    
    //发现页专题
    private List<TagModel> discoveryHomeSubjectModules;
    
    //发现页宫格
    private List<TagModel> discoveryHomeGridModules;

	/**
	 * Creating every list here means each getter returns an empty list, not null, until a setter
	 * passes something else.
	 */
	public DiscoveryHomeCacheBean(){
		tags = new ArrayList<Tag>();
		magzines = new ArrayList<Magzine>();
        newReleases = new ArrayList<Product>();
        discoveryHomeBannerModules = new ArrayList<TagModel>();
        discoveryHomeSubjectModules = new ArrayList<TagModel>();
        discoveryHomeGridModules = new ArrayList<TagModel>();
    }

	public List<TagModel> getDiscoveryHomeBannerModules() {
		return discoveryHomeBannerModules;
	}

	public List<TagModel> getDiscoveryHomeGridModules() {
		return discoveryHomeGridModules;
	}

	public List<TagModel> getDiscoveryHomeSubjectModules() {
		return discoveryHomeSubjectModules;
	}

	public List<Magzine> getMagzines() {
		return magzines;
	}

    public List<Product> getNewReleases() {
        return newReleases;
    }
    
	public List<Tag> getTags() {
		return tags;
	}

	/**
	 * Stores the caller's list itself; later changes to it show through the getter, as with every
	 * setter here.
	 */
	public void setDiscoveryHomeBannerModules(
			List<TagModel> discoveryHomeBannerModules) {
		this.discoveryHomeBannerModules = discoveryHomeBannerModules;
	}

	public void setDiscoveryHomeGridModules(
			List<TagModel> discoveryHomeGridModules) {
		this.discoveryHomeGridModules = discoveryHomeGridModules;
	}

	public void setDiscoveryHomeSubjectModules(
			List<TagModel> discoveryHomeSubjectModules) {
		this.discoveryHomeSubjectModules = discoveryHomeSubjectModules;
	}

    public void setMagzines(List<Magzine> magzines) {
        this.magzines = magzines;
    }

    public void setNewReleases(List<Product> newReleases) {
        this.newReleases = newReleases;
    }

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
    
	/**
	 * Intentionally empty: type is ignored and every list keeps its contents.
	 */
	@Override
	public void clean(String type) {
		
	}

	/**
	 * Always false.
	 */
	public boolean verifyCacheImportData() {
		return false;
	}

	/**
	 * Does nothing with url.
	 */
	public void save(String url) {
		
	}
}
