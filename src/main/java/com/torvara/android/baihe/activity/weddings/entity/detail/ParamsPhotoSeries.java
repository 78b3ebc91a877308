/*
 * Adds photography package attributes to the shared package detail fields: four summary strings
 * and a detailed object of three string maps, whose isNoData reports whether any map is present.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 功能描述：摄影服务信息显示
 */
public class ParamsPhotoSeries extends GoodsDetailBaseEntity {

    public static class SimplePhotoSeriesParams implements Serializable {
        public String sheyingshi;
        public String paishezhangshu;
        public String xinniangzaoxing;
        public String jingxiu;
    }

    public static class DetailPhotoSeriesParams implements Serializable {
        public HashMap<String, String> photo;   //摄影信息
        public HashMap<String, String> style;   //造型选片
        public HashMap<String, String> product; //成品

        /**
         * True only when all three maps are null; an empty photo map still counts as data and
         * makes it false.
         */
        public boolean isNoData() {
            return photo == null && style == null && product == null;
        }
    }

    public SimplePhotoSeriesParams goodsSimpleAttr;
    public DetailPhotoSeriesParams goodsDetailAttr;

}
