package com.torvara.android.model;

import java.io.Serializable;

/**
 * Two values handed back together, e.g. a list's total count and the page of items.
 */
public class KeyValuePair<F, S> implements Serializable {

	private static final long serialVersionUID = 1L;

	public final F first;
	public final S second;

	public KeyValuePair(F first, S second) {
		this.first = first;
		this.second = second;
	}
}
