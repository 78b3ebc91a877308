package com.torvara.android.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.torvara.android.model.task.UserStyleItemEntity;

import java.util.List;

/**
 * The full generic type of a list of user styles, for Gson (WeddingTaskViewModel).
 */
class UserStyleListType extends TypeToken<List<UserStyleItemEntity>> {

    UserStyleListType(WeddingTaskViewModel viewModel) {
    }
}
