/*
 * A BaseFragment subclass whose five overrides each throw AbstractMethodError. Any call for its
 * layout id, statistics key, data, view or listeners ends in that error instead of a result.
 */
package com.torvara.android.baihe.fragment.collect;

import unnamed.BaseFragment;

public class GoodsCollectionListFragment extends BaseFragment {
    @Override // unnamed.BaseFragment
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override // unnamed.BaseFragment
    public Object getStatisticsKey() {
        throw new AbstractMethodError();
    }

    @Override // unnamed.BaseFragment
    protected void initData() {
        throw new AbstractMethodError();
    }

    @Override // unnamed.BaseFragment
    protected void initView2() {
        throw new AbstractMethodError();
    }

    @Override // unnamed.BaseFragment
    protected void initListener() {
        throw new AbstractMethodError();
    }
}
