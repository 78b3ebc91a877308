/*
 * Plain string record for one flow-list item inside a RankingEntity.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class FlowListEntity {
    public String id;
    public String name;
    public String cover;
    public String intro;
    public String tagName;

}
