/*
 * Pages through one hotel menu. The first page is always the dish list from HotelMenuFragment, and
 * a second page with MenuCommentFragment is added only when the menu has a comment. Both pages get
 * the same menu object through their own newInstance arguments.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.MenuInfoEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FragmentListAdapter;

public class MenuFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private MenuInfoEntity menuInfo;


    public static Fragment newInstance(MenuInfoEntity item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu", item);
        Fragment fragment = new MenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        menuInfo = (MenuInfoEntity) getArguments().getSerializable("menu");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HotelMenuFragment.newInstance(menuInfo));

        // Uses the same emptiness test as MenuCommentFragment, so the comment page is never added
        // with nothing to show. The pager therefore holds one or two pages.
        if (!TextUtils.isEmpty(menuInfo.getComment())) {
            fragments.add(MenuCommentFragment.newInstance(menuInfo));
        }

        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle rather than the activity's.
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

    }


    @Override
    public Object getStatisticsKey() {
        return "酒店菜单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
