/*
 * Wraps a list of index models in the single field home1, stored by reference and null until
 * setHome1 runs.
 */
package com.torvara.android.model.honeymoon;

import java.io.Serializable;
import java.util.List;

public class HoneyMoonIndexData implements Serializable {

	List<HoneyMoonIndexModel> home1;

	public List<HoneyMoonIndexModel> getHome1() {
		return home1;
	}

	public void setHome1(List<HoneyMoonIndexModel> home1) {
		this.home1 = home1;
	}
}
