/*
 * Shows the comment text of a hotel menu, taken from the serialized "menu" argument that
 * newInstance stores. initView2 hides the whole comment block when the text is empty and otherwise
 * lets the bound text view show it.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.MenuInfoEntity;

import unnamed.BaseFragment;

public class MenuCommentFragment extends BaseFragment {

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    private MenuInfoEntity menuInfo;


    public static Fragment newInstance(MenuInfoEntity item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu", item);
        Fragment fragment = new MenuCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        menuInfo = (MenuInfoEntity) getArguments().getSerializable("menu");

        // An empty or null comment collapses the block with GONE so it takes no space. The text is
        // still set below, which leaves the hidden view empty.
        if (TextUtils.isEmpty(menuInfo.getComment())) {
            ll_comment.setVisibility(View.GONE);
        }
        tv_comment.setText(menuInfo.getComment());

    }



    @Override
    public Object getStatisticsKey() {
        return "null";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_comment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
