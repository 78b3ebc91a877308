/*
 * Adds jewellery attributes to the shared package detail fields: a short summary object and a
 * detailed object. Only the detailed object offers isNoData, which reports whether any of its
 * values is filled in.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 类说明：首饰服务信息显示
 */

public class ParamsBijouterie extends GoodsDetailBaseEntity {

    public static class SimpleBijouterieParams implements Serializable {
        public String caizhi; //材质
        public String zhongliang;  //重量
    }

    public static class DetailBijouterieParams implements Serializable {
        public String zhongliang;  //重量
        public String caizhi; //材质
        public String zuanzhong;   //钻重
        public String shoumaifangshi;
        public String zhengshu;
        public String qitacanshu;
        public String zengsong;
        public String buchongshuoming;

        /**
         * Returns true only when all eight strings are null or empty according to
         * TextUtils.isEmpty; a whitespace-only value such as " " counts as data and makes it
         * false.
         */
        public boolean isNoData() {
            return TextUtils.isEmpty(shoumaifangshi) &&
                    TextUtils.isEmpty(caizhi) &&
                    TextUtils.isEmpty(zhongliang) &&
                    TextUtils.isEmpty(zhengshu) &&
                    TextUtils.isEmpty(qitacanshu) &&
                    TextUtils.isEmpty(zengsong) &&
                    TextUtils.isEmpty(buchongshuoming) &&
                    TextUtils.isEmpty(zuanzhong);
        }
    }

    /**
     * goodsSimpleAttr has no emptiness check, and either object may be null when the data omits
     * it.
     */
    public SimpleBijouterieParams goodsSimpleAttr;
    public DetailBijouterieParams goodsDetailAttr;

}
