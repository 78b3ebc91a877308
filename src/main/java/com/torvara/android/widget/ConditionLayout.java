/*
 * Builds a titled three-column grid of HotelChildInfo options from an inflated layout and reports
 * which choice the user made. Clicks go through an inner listener that first records whether the
 * chosen option's name contains "不限" and then passes the click on to the listener given to the
 * constructor. Callers read that record through onGetSelectMsgLinsener and ask onIsSelectLinsener
 * whether anything counts as selected.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.List;

import unnamed.BizItemClickListener;
import unnamed.ConditionSelectable;
import unnamed.ConditionAdapter;

public class ConditionLayout extends LinearLayout implements ConditionSelectable {

    private BizItemClickListener mOnItemClickListener;
    private String titleName;
    /**
     * Initial selection index handed to the adapter; onIsSelectLinsener treats any value of 0 or
     * more as a selection.
     */
    private int mSelectIndex;
    private List<HotelChildInfo> deskList;
    private ConditionAdapter mHoteListSerSelectAdapter;
    private View v_bom;
    /**
     * Stays null until the first item click.
     */
    private String selectParm;

    public ConditionLayout(Context context, int index, BizItemClickListener listener, String titleName, List<HotelChildInfo> deskList) {
        super(context);
        mOnItemClickListener = listener;
        this.titleName = titleName;
        this.mSelectIndex = index;
        this.deskList = deskList;
        // initView reads titleName, mSelectIndex, deskList and the listener, so it must run after
        // the assignments above.
        initView(context);
    }

    public ConditionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConditionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the match-parent, wrap-content params are supplied when it
        // is added.
        View baseView = View.inflate(context, R.layout.view_hote_cond_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v_bom = baseView.findViewById(R.id.v_bom);
        addView(baseView, layoutParams);
        RecyclerView rv_condition = baseView.findViewById(R.id.rv_content);
        TextView tv_title_name = baseView.findViewById(R.id.tv_title_name);
        tv_title_name.setText(titleName);
        rv_condition.setLayoutManager(new GridLayoutManager(context, 3));
        mHoteListSerSelectAdapter = new ConditionAdapter(context, mSelectIndex,deskList, new BizItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data, String type) {
                if (((HotelChildInfo) data).getName().contains("不限")) {
                    selectParm ="默认";
                } else {
                    selectParm = "非默认";
                }
                mOnItemClickListener.onItemClick(pos, data, type);
            }
        });
        rv_condition.setAdapter(mHoteListSerSelectAdapter);
    }

    @Override
    public String onGetSelectMsgLinsener() {
        return selectParm;
    }

    @Override
    public boolean onIsSelectLinsener() {
        // Example: built with index -1, then once the adapter reports 2 after a click, the result
        // is true.
        return mSelectIndex >= 0 || mHoteListSerSelectAdapter.getSelectedIndex() >= 0;
    }

    public void setMarginBottom(float height) {
        ViewGroup.LayoutParams layoutParams = v_bom.getLayoutParams();
        // Height is in pixels and the fraction is truncated, so 12.8 becomes 12.
        layoutParams.height = (int) height;
        v_bom.setLayoutParams(layoutParams);
    }
}
