package com.torvara.android.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.torvara.android.model.plan.BizEntity;
import com.torvara.android.model.plan.PlanListEntity;

/**
 * The full generic type of a plan list page of businesses, for Gson (WeddingCommodityViewModel).
 */
class PlanBizListType extends TypeToken<PlanListEntity<BizEntity>> {

    PlanBizListType(WeddingCommodityViewModel viewModel) {
    }
}
