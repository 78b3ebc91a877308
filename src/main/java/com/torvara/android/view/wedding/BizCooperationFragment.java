package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.widget.DxlTitleView;

import unnamed.BaseFragment2;

/**
 * A shop's cooperation with the platform, opened from the cooperation entry of its detail page:
 * a shop whose cooperating flag is "1" is booked through the platform under its guarantee.
 */
public class BizCooperationFragment extends BaseFragment2 {

    private String bizId;
    private String cooperatingFlag;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biz_cooperation, container, false);
        DxlTitleView titleView = (DxlTitleView) view.findViewById(R.id.title_view);
        titleView.setTitle("商家合作");
        TextView stateView = (TextView) view.findViewById(R.id.cooperation_state);
        if ("1".equals(cooperatingFlag)) {
            stateView.setText("合作商家：通过平台预订，享受平台消费保障");
        } else {
            stateView.setText("该商家暂未与平台合作");
        }
        return view;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCooperatingFlag(String cooperatingFlag) {
        this.cooperatingFlag = cooperatingFlag;
    }

    @Override
    public Object getPageName() {
        return "BizCooperationFragment";
    }
}
