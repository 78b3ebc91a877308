package com.torvara.android.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.torvara.android.model.SeriesMode;
import com.torvara.android.model.plan.PlanListEntity;

/**
 * The full generic type of a plan list page of packages (series), for Gson (WeddingCommodityViewModel).
 */
class PlanSeriesListType extends TypeToken<PlanListEntity<SeriesMode>> {

    PlanSeriesListType(WeddingCommodityViewModel viewModel) {
    }
}
