/*
 * Holds one discovery product: its id, name, summary, price, two links, cover, favourite flag,
 * comment and collection counts, and the photos of its detail page. The nested Photo type carries
 * one picture with its caption and size. All fields are plain values moved through getters and
 * setters with no checks.
 */
package com.torvara.android.model.discovery;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseLayer;

/**
 * A product of the discovery pages: its cover, price, counts and the photos of its detail page.
 */
public class Product extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String summary;
	/**
	 * The price is a String, so no numeric work happens on it here.
	 */
	private String price;
	private String url;
	private String wapUrl;
	private String coverPath;
	/**
	 * Written only by setFav and read by isFav; false until set.
	 */
	private boolean fav;
	/**
	 * Both counts start at 0 and change only through their setters; nothing here raises or lowers
	 * them when fav changes.
	 */
	private int commentCount;
	private int collectionCount;
	/**
	 * Stays null until setPhotos is called, so callers must check before walking the list; the
	 * setter stores the very list it is given.
	 */
	private List<Photo> photos;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public List<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
	}

	/**
	 * One photo of a product and the text shown under it. Width and height stay 0 until set.
	 */
	public static class Photo implements Serializable {

		/**
		 * Photo implements Serializable directly rather than extending BaseLayer.
		 */
		private static final long serialVersionUID = 1L;

		private String url;
		private String content;
		private int width;
		private int height;

		/**
		 * Sets only url and content; width and height keep their default 0 until the setters run.
		 */
		public Photo(String url, String content) {
			this.url = url;
			this.content = content;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}

		/**
		 * A result of 0 means no width has been set yet.
		 */
		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
}
