/*
 * Serializable block for one package advantage module, with a title, a count, key-value pairs in
 * other, and sized pictures in picList.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：套系常规优势对象
 */
public class GoodsFineNormal implements Serializable {

    public String backPicTitle;
    /**
     * count is stored independently and need not equal picList's size.
     */
    public int count;
    public String module;
    public String title;
    public List<OtherBean> other;
    public List<PicListBean> picList;

    public static class OtherBean implements Serializable {
        public String key;
        public String value;
    }

    public static class PicListBean implements Serializable {
        /**
         * Each picture carries float width and height with its url, so a ratio such as 600 / 400 =
         * 1.5 is available before the image loads.
         */
        public float height;
        public String url;
        public float width;
    }
}
