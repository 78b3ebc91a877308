package com.torvara.android.model.plan;

import java.util.List;

import unnamed.BaseLayer;

/**
 * One page of a plan list (companies, goods or series) with its filter menu, the total count and
 * the count of pages.
 */
public class PlanListEntity<T> extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private MenuEntity menu;
	private List<T> list;
	private int total;
	private int pageTotal;

	public MenuEntity getMenu() {
		return menu;
	}

	public void setMenu(MenuEntity menu) {
		this.menu = menu;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}
}
