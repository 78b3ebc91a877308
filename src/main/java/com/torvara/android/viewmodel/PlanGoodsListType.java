package com.torvara.android.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.torvara.android.model.GoodsMode;
import com.torvara.android.model.plan.PlanListEntity;

/**
 * The full generic type of a plan list page of goods, for Gson (WeddingCommodityViewModel).
 */
class PlanGoodsListType extends TypeToken<PlanListEntity<GoodsMode>> {

    PlanGoodsListType(WeddingCommodityViewModel viewModel) {
    }
}
