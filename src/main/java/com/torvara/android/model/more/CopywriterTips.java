/*
 * Holds one text tip: its content, a name, a type and a URL, each a String with a plain getter and
 * setter and no checks. Nothing links the four fields.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class CopywriterTips extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String content;
	private String name;
	private String type;
	private String url;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
