/*
 * Mirrors the travel-photo layout for wedding dresses: a summary object with two strings and a
 * detail object with four string-to-string maps.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.HashMap;

public class ParamsWeddingDress extends GoodsDetailBaseEntity {
	public SimpleWeddingDressParams goodsSimpleAttr;
	public DetailWeddingDressParams goodsDetailAttr;

	public static class SimpleWeddingDressParams implements Serializable {
		public String fuzhuang;
		public String mianfeishisha;
	}

	public static class DetailWeddingDressParams implements Serializable {
		public HashMap<String, String> fuzhuangxiangqing;
		public HashMap<String, String> fuwufangshi;
		public HashMap<String, String> xinniangshisha;
		public HashMap<String, String> buchongshuoming;

		/**
		 * Tests nulls only, so a map that is present with no entries still makes this false.
		 */
		public boolean isNoData() {
			return fuzhuangxiangqing == null && fuwufangshi == null
					&& xinniangshisha == null && buchongshuoming == null;
		}
	}
}
