/*
 * Answer record that nests replies, because secondList holds further GuideAnswer objects and so
 * answers form a tree of one type. Counts and flags are ints, while ids and times are strings.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.util.ArrayList;
import java.util.List;

public class GuideAnswer {
    public String id;
    public GuideAuthorEntity author;
    public String pid;
    public String pUserID;
    public String pUserName;
    public String firstID;
    public String contentTxt;
    public String answerID;
    public String answer;
    public ArrayList<String> pic;
    public ArrayList<String> contentPic;
    public String replyTime;
    public String questionID;
    public int isAdopted;//是否被采纳的答案
    public int isRecommend;//是否被推荐的答案

    public int likeNum;
    public int isLike;

    /**
     * firstCount and secondCount are stored as given and are not derived from the size of
     * secondList.
     */
    public int firstCount;
    public int secondCount;
    public List<GuideAnswer> secondList;
}
