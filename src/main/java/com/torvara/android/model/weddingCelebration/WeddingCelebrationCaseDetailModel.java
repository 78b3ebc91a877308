package com.torvara.android.model.weddingCelebration;

import java.util.List;
import java.io.Serializable;

public class WeddingCelebrationCaseDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizId;
	private String bizName;
	private String images;
	private String name;
	private String address;
	private String bizScore;
	private String priceMin;
	private String subject;
	private String wapUrl;
	private String bizLogo;
	private String layer;
	private String seriesId;
	private String seriesName;
	private String seriesNum;
	private String seriesPriceDxl;
	private List<String> styleTags;
	private String thirdCall;

	public String getBizId() {
		return bizId;
	}

	public String getBizName() {
		return bizName;
	}

	public String getImages() {
		return images;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getBizScore() {
		return bizScore;
	}

	public String getPriceMin() {
		return priceMin;
	}

	public String getSubject() {
		return subject;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public String getBizLogo() {
		return bizLogo;
	}

	public String getLayer() {
		return layer;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getSeriesNum() {
		return seriesNum;
	}

	public String getSeriesPriceDxl() {
		return seriesPriceDxl;
	}

	public List<String> getStyleTags() {
		return styleTags;
	}

	public String getThirdCall() {
		return thirdCall;
	}

}
