/*
 * Mutable bean for one entry of SetOfItemInfo's list, holding name, albumType, cover and
 * bizAlbumId behind plain accessors; unlike most entities here it is not Serializable.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

public class SetOfChildItemInfo {
	private String name;
	private String albumType;
	private String cover;
	private String bizAlbumId;
	public String getAlbumType()
	{
		return this.albumType;
	}

	public String getBizAlbumId()
	{
		return this.bizAlbumId;
	}

	public String getCover()
	{
		return this.cover;
	}

	public String getName()
	{
		return this.name;
	}

	public void setAlbumType(String albumType)
	{
		this.albumType = albumType;
	}

	public void setBizAlbumId(String bizAlbumId)
	{
		this.bizAlbumId = bizAlbumId;
	}

	public void setCover(String cover)
	{
		this.cover = cover;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
