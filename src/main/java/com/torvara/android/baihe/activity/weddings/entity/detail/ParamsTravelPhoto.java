/*
 * Holds travel-photo goods parameters on top of GoodsDetailBaseEntity in two tiers: a summary
 * object of four single strings and a detail object of six string-to-string maps, with isNoData
 * reporting whether any detail map arrived.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.HashMap;

public class ParamsTravelPhoto extends GoodsDetailBaseEntity {
	public SimpleTravelPhotoParams goodsSimpleAttr;
	public DetailTravelPhotoParams goodsDetailAttr;

	public static class SimpleTravelPhotoParams implements Serializable {
		public String sheyingshi;
		public String paishezhangshu;
		public String paishetianshu;
		public String xinniangzaoxing;
	}

	public static class DetailTravelPhotoParams implements Serializable {
		public HashMap<String, String> style;
		public HashMap<String, String> scene;
		public HashMap<String, String> photo;
		public HashMap<String, String> product;
		public HashMap<String, String> team;
		public HashMap<String, String> others;

		/**
		 * True only when all six maps are null, so style set to an empty map with the rest null
		 * gives false.
		 */
		public boolean isNoData() {
			return style == null && scene == null && photo == null
					&& product == null && team == null && others == null;
		}
	}
}
