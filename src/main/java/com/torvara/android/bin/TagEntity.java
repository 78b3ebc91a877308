/*
 * Pairs a tag id with its name, both public fields set by the constructor.
 */
package com.torvara.android.bin;

public class TagEntity {
	public String id;
	public String name;
	public TagEntity(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
}
