/*
 * Serializable base class that adds three foot fields, inherited by GuideEntity and RankingEntity.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.io.Serializable;

public class SuperEntity implements Serializable {
    public String footid;
    public String footType;
    public String footDate;
}
