package com.torvara.android.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.torvara.android.model.task.OptionEntity;

import java.util.List;

/**
 * The full generic type of a list of options, for Gson (WeddingTaskViewModel).
 */
class OptionListType extends TypeToken<List<OptionEntity>> {

    OptionListType(WeddingTaskViewModel viewModel) {
    }
}
