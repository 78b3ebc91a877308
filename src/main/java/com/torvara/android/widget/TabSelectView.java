/*
 * Two-tab switch inflated from a layout. Tapping a tab restyles both tabs and then reports 0 for
 * the left tab or 1 for regit_tab to the listener, if one is set. setTabSelect applies the same
 * styling from code without notifying anyone. Until either is used, the tabs keep the look set in
 * the layout.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;

public class TabSelectView extends LinearLayout implements View.OnClickListener {
    TextView left_tab;
    TextView regit_tab;

    public TabSelectView(Context context) {
        super(context);
        initView(context);
    }


    public TabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    /**
     * true highlights the left tab: white text on the selected shape, while the right tab gets the
     * selected colour on its unselected shape. false mirrors this.
     */
    private void clickCheck(boolean isSelect){
        if (isSelect){
            left_tab.setTextColor(getResources().getColor(R.color.white));
            regit_tab.setTextColor(getResources().getColor(R.color.select_bar_text_selected_color));
            left_tab.setBackgroundResource(R.drawable.tab_select_shape);
            regit_tab.setBackgroundResource(R.drawable.tab_regft_not_select_shape);
        }else {
            left_tab.setTextColor(getResources().getColor(R.color.select_bar_text_selected_color));
            regit_tab.setTextColor(getResources().getColor(R.color.white));
            left_tab.setBackgroundResource(R.drawable.tab_not_select_shape);
            regit_tab.setBackgroundResource(R.drawable.tab_regft_select_shape);
        }
    }
    private void initView(Context context) {
        // The inflated layout is added as a child that fills this view, so the two tabs are
        // grandchildren.
        View sort = View.inflate(context, R.layout.view_tab_se_layout, null);
        left_tab = (TextView) sort.findViewById(R.id.left_tab);
        regit_tab = (TextView) sort.findViewById(R.id.regit_tab);
        left_tab.setOnClickListener(this);
        regit_tab.setOnClickListener(this);
        addView(sort, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tab:
                // Styling changes before the listener runs, and it changes even when no listener
                // is set.
                clickCheck(true);
                if (mOnTabClickLinsener!=null){
                    mOnTabClickLinsener.onTabSelected(0);
                }
                break;
            case R.id.regit_tab:
                clickCheck(false);
                if (mOnTabClickLinsener!=null){
                    mOnTabClickLinsener.onTabSelected(1);
                }
                break;
        }
    }


    public void setTabSelect(int select){
        // Any value other than 0 selects the right tab; for example, 5 acts like 1.
        if (select==0)
            clickCheck(true);
        else
            clickCheck(false);
    }

    private OnTabClickListener mOnTabClickLinsener;

    public void setmOnTabClickLinsener(OnTabClickListener mOnTabClickLinsener) {
        this.mOnTabClickLinsener = mOnTabClickLinsener;
    }

    public interface OnTabClickListener {
        void onTabSelected(int select);
    }
}
