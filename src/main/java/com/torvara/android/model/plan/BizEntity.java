/*
 * Describes one business entry: id, name, logo, price, region, notice and counts as strings, plus
 * string lists and a list of fastjson JSONObject coupons. It implements Serializable directly
 * instead of extending BaseLayer as the other models here do. Every member is a getter or setter,
 * and each field is null until set.
 */
package com.torvara.android.model.plan;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class BizEntity implements Serializable
{

	private String bizId;

	private String name;

	/**
	 * juicing and serviceMarks are plain string lists that the setters store by reference, so
	 * later edits to a passed list show through the getter.
	 */
	private ArrayList<String> juicing;

	/**
	 * Coupons stay untyped JSONObject maps, so readers fetch each value by key name, and any key
	 * the data lacks yields null.
	 */
	private ArrayList<JSONObject> coupons;

	private ArrayList<String> serviceMarks;

	private String shopAppLayer;

	private String logo;

	/**
	 * Price is kept as text, so parse it before comparing or adding.
	 */
	private String price;

	private String region;

	/**
	 * hasVideo, albumCount and seriesCount are strings even though they look like a flag and
	 * counts. Compared as text, "10" sorts before "9", so parse them to numbers first.
	 */
	private String hasVideo;

	private String albumCount;

	private String seriesCount;

	/**
	 * publicNotice is stored as given, with no length or content check.
	 */
	private String publicNotice;

	
	public String getAlbumCount()
	{
		return albumCount;
	}

	public String getBizId()
	{
		return bizId;
	}

	public ArrayList<JSONObject> getCoupons()
	{
		return coupons;
	}

	public String getHasVideo()
	{
		return hasVideo;
	}

	public ArrayList<String> getJuicing()
	{
		return juicing;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getName()
	{
		return name;
	}

	public String getPrice()
	{
		return price;
	}

	public String getPublicNotice()
	{
		return publicNotice;
	}

	public String getRegion()
	{
		return region;
	}

	public String getSeriesCount()
	{
		return seriesCount;
	}

	public ArrayList<String> getServiceMarks()
	{
		return serviceMarks;
	}

	public String getShopAppLayer()
	{
		return shopAppLayer;
	}

	public void setAlbumCount(String albumCount)
	{
		this.albumCount = albumCount;
	}

	public void setBizId(String bizId)
	{
		this.bizId = bizId;
	}

	public void setCoupons(ArrayList<JSONObject> coupons)
	{
		this.coupons = coupons;
	}

	public void setHasVideo(String hasVideo)
	{
		this.hasVideo = hasVideo;
	}

	public void setJuicing(ArrayList<String> juicing)
	{
		this.juicing = juicing;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setPublicNotice(String publicNotice)
	{
		this.publicNotice = publicNotice;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public void setSeriesCount(String seriesCount)
	{
		this.seriesCount = seriesCount;
	}

	public void setServiceMarks(ArrayList<String> serviceMarks)
	{
		this.serviceMarks = serviceMarks;
	}

	public void setShopAppLayer(String shopAppLayer)
	{
		this.shopAppLayer = shopAppLayer;
	}

}
