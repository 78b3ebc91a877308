/*
 * Ranking record that extends SuperEntity and can hold a list of WeddingSellerEntity stores and a
 * list of FlowListEntity items.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import com.torvara.android.baihe.activity.weddings.entity.common.WeddingSellerEntity;

import java.util.List;

public class RankingEntity extends SuperEntity {
    public String id;
    public String name;
    public String type;
    public String cover;
    public String intro;
    public String cname;
    public String from;
    public List<WeddingSellerEntity> storeList;
    public List<FlowListEntity> flowList;

    /**
     * Fills five fields, and cname, from, storeList and flowList stay null. Arguments come in the
     * order id, type, name, intro, cover, which differs from the field order.
     */
    public RankingEntity(String id, String type, String name, String intro, String cover) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.intro = intro;
        this.cover = cover;
    }
}
