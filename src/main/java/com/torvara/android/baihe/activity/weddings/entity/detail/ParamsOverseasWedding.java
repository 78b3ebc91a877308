/*
 * Adds overseas wedding attributes to the shared package detail fields: two summary strings and a
 * detailed object made of seven string maps. Its isNoData reports whether any of those maps is
 * present.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 类说明：婚礼服务信息显示
 */

public class ParamsOverseasWedding extends GoodsDetailBaseEntity {

    public static class SimpleOverseasWeddingParams implements Serializable {
        public String qianzheng;    //签证
        public String bendijiaotong;  //本地交通
    }

    public static class DetailOverseasWeddingParams implements Serializable {
        public HashMap<String, String> xingcheng;       //行程
        public HashMap<String, String> jiudian;         //酒店
        public HashMap<String, String> changdifuwu;     //场地服务
        public HashMap<String, String> hunlifuwu;       //婚礼服务
        public HashMap<String, String> hunshalifu;      //婚纱礼服
        public HashMap<String, String> miyue;           //蜜月
        public HashMap<String, String> buchong;         //补充说明

        /**
         * Returns true only when all seven maps are null; a map that is present but empty still
         * counts as data, so this returns false.
         */
        public boolean isNoData() {
            return xingcheng == null
                    && jiudian == null
                    && changdifuwu == null
                    && hunlifuwu == null
                    && hunshalifu == null
                    && miyue == null
                    && buchong == null;
        }
    }

    /**
     * Either attribute object may be null when the data omits it, so callers check for null before
     * calling isNoData.
     */
    public SimpleOverseasWeddingParams goodsSimpleAttr;
    public DetailOverseasWeddingParams goodsDetailAttr;

   
}
