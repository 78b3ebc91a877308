/*
 * Holds one page identity for statistics as both an AppPage constant and its name string, plus
 * optional ids. Each constructor given a non-null constant sets pageName to that constant's
 * name().
 */
package com.torvara.android.model.more;

import unnamed.AppPage;
import unnamed.BaseLayer;

public class StatModel extends BaseLayer {

	private static final long serialVersionUID = 1L;
	public AppPage analysisEnum;
	public String pageName;
	public String[] ids;

	public StatModel() {
	}

	public StatModel(AppPage pageName) {
		analysisEnum = pageName;
		if (pageName != null) {
			this.pageName = pageName.name();
		}
	}

	/**
	 * Scans AppPage.values() for an exact, case-sensitive name match. If nothing matches,
	 * analysisEnum stays null while pageName still keeps the given string.
	 */
	public StatModel(String string) {
		this.pageName = string;
		for (AppPage anal : AppPage.values()) {
			if (anal.name().equals(string)) {
				analysisEnum  = anal;
				break;
			}
		}


	}


	/**
	 * Called with no ids, the varargs become an empty array rather than null.
	 */
	public StatModel(AppPage pageName,String... ids){
		this.analysisEnum = pageName;
		this.ids = ids;
		if (pageName != null) {
			this.pageName = pageName.name();
		}
	}
}
