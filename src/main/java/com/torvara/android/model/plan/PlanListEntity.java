package com.torvara.android.model.plan;

import java.util.List;
import com.torvara.android.model.SeriesMode;
import java.io.Serializable;

public class PlanListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menu;
	private List<SeriesMode> list;
	private String pageTotal;
	private String total;

	public String getMenu() {
		return menu;
	}

	public List<SeriesMode> getList() {
		return list;
	}

	public String getPageTotal() {
		return pageTotal;
	}

	public String getTotal() {
		return total;
	}

}
