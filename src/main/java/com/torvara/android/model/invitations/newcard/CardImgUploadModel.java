/*
 * Holds one uploaded card image as a key, a URL and a bucket.
 */
package com.torvara.android.model.invitations.newcard;

import unnamed.BaseLayer;

public class CardImgUploadModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The key, URL and bucket are stored separately, with no check that the URL matches the key
	 * and bucket.
	 */
	private String key;
	private String url;
	private String bucket;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

}
