/*
 * Comment record shaped like GuideAnswer, with second-level replies nested in secondList as the
 * same type.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.util.ArrayList;
import java.util.List;

public class GuideComment {
    public String id;
    public GuideAuthorEntity author;
    public String articleID;
    public String pid;
    public String pUserID;
    public String pUserName;
    public String firstID;
    public String comment;
    public String createTime;
    public String replyTime;
    public int likeNum;
    public int isLike;
    /**
     * status is an int, and this class gives its values no meaning.
     */
    public int status;
    public String lastUser;//一级评论最后一条回复
    public int firstCount;
    public int secondCount;
    public List<GuideComment> secondList;//嵌套二级评论
    /**
     * pic may be null, because nothing here creates the list.
     */
    public ArrayList<String> pic;
}
