/*
 * Adds party package attributes to the shared package detail fields: four summary strings and a
 * detailed object of four maps plus one string. Its isNoData reports whether any of these is
 * present.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 功能描述：派对服务信息显示
 */
public class ParamsPartySeries extends GoodsDetailBaseEntity {

    public static class SimplePartySeriesParams implements Serializable {
        public String zhuchiren;     //主持人
        public String huazhuangshi;  //化妆师
        public String sheyingshi;    //摄影
        public String shexiangshi;   //摄像
    }

    public static class DetailPartySeriesParams implements Serializable {
        public HashMap<String, String> team;          //团队
        public HashMap<String, String> hunlibuzhi;    //婚礼布置
        public HashMap<String, String> daoju;         //道具
        public HashMap<String, String> huayi;
        public String fuzengchanpin;                  //赠送商品

        /**
         * Checks only for null, unlike the jewellery version, which uses TextUtils.isEmpty; an
         * empty fuzengchanpin string "" or an empty map therefore makes it return false.
         */
        public boolean isNoData() {
            return team == null &&
                    hunlibuzhi == null &&
                    daoju == null &&
                    huayi == null &&
                    fuzengchanpin == null;
        }
    }

    /**
     * Either attribute object may be null when the data omits it.
     */
    public SimplePartySeriesParams goodsSimpleAttr;
    public DetailPartySeriesParams goodsDetailAttr;

}
