package com.torvara.android.view.weddingbanquet;

import androidx.lifecycle.LiveData;

import com.torvara.android.model.WeddingBanquetBean;

import java.util.List;

/**
 * The hotels that sell banquets (the "品牌商家" page), paged and filtered as ThemeFragment; a
 * hotel opens its business page.
 */
public class BrandFragment extends ThemeFragment {

    @Override
    protected LiveData<List<WeddingBanquetBean>> request(int page) {
        return viewModel.getHotelBanquetList("", "", "", "", typeId, "", "", "", "", "", page);
    }

    @Override
    protected Class<?> detailActivity() {
        return WeddingBanquetBusinessDetailActivity.class;
    }
}
