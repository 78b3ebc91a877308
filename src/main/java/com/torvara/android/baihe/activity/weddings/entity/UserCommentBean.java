/*
 * Serializable user review record in which every scalar field is a string and imgs holds a list of
 * image strings.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.io.Serializable;
import java.util.List;

public class UserCommentBean implements Serializable {
    public String sid;
    public String categoryId;
    public String id;
    public String goodsPic;// 套餐图片
    public String gid;
    public String user_avatar;
    public String user_nickname;
    public String title;
    public String pic;
    public String price;
    public String contents;
    public String is_good;  // 0/1  好/中差
    /**
     * score is a string, and nothing here checks its range.
     */
    public String score;
    public String comment_time;
    public String gname;   //套餐名
    public String is_anony;   // 0/1   匿名/真名
    public String tag_name;
    public String tag_id;
    public String check_status;
    public String recontents;
    /**
     * imgs is separate from the single pic string and may be null.
     */
    public List<String> imgs;
}
