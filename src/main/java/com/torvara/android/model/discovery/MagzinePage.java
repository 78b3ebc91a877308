/*
 * Holds one magazine page shown in discovery, with its id, name, cover path, collection count and
 * two separate collected flags. Each field has a getter and setter and no method links one field
 * to another.
 */
package com.torvara.android.model.discovery;

import unnamed.BaseLayer;

public class MagzinePage extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * isCollect() and setCollect() read and write this flag.
	 */
	private boolean collect;
	private int collectionCount;
	private String coverPath;
	private String name;
	/**
	 * This is a second flag, separate from collect, reached only through getIsCollect() and
	 * setIsCollect(); setting one never changes the other.
	 */
	private boolean isCollect;

	public String getId() {
		return id;
	}

	public boolean isCollect() {
		return collect;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	/**
	 * Only stores the count; nothing here keeps it in step with either collected flag.
	 */
	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getName() {
		return name;
	}

	public boolean getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setName(String name) {
		this.name = name;
	}
}
