/*
 * Titled group of WeddingCaseEntity items, used as one entry of SellerDetailEntity.caseList.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import com.torvara.android.baihe.activity.weddings.entity.common.WeddingCaseEntity;

import java.util.ArrayList;

public class SellerCaseEntity {
    public String title;
    public ArrayList<WeddingCaseEntity> data;
}
