/*
 * Panel with a vertical list of areas that starts with an added "全部区域" entry. A tap on an entry
 * records a label for onGetSelectMsgLinsener and passes the position, the item and a url to the
 * BizItemClickListener. The second RecyclerView is hidden. After the first layout pass, the
 * panel's height is cut to its measured height divided by 1.3.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.CityAraeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizItemClickListener;
import unnamed.CityAreaAdapter;
import unnamed.SelectableView;

public class WeddingAreaSelectLayout extends LinearLayout implements SelectableView {
    private Context context;

    private static final String ALL_SQ = "全部区域";
    private List<CityAraeInfo> mCityAraeInfo;
    RecyclerView rv_city;
    RecyclerView rv_arae;
    private CityAreaAdapter mCityCityAraeAdapter;
    private View mView;

    /**
     * The given list is stored by reference, so setDataBind adds the all-areas entry to the
     * caller's list.
     */
    public WeddingAreaSelectLayout(Context context, List<CityAraeInfo> cityAraeInfo,BizItemClickListener clickListener) {
        super(context);
        mCityAraeInfo = cityAraeInfo;
        mOnItemClickListener=clickListener;
        initView(context);
    }

    /**
     * mCityAraeInfo starts as an empty list on this path before setDataBind uses it.
     */
    public WeddingAreaSelectLayout(Context context, AttributeSet attrs) {
        // No click listener is set on this path, and there is no setter, so taps neither report
        // nor update selectParm.
        super(context, attrs);
        mCityAraeInfo = new ArrayList<>();
        initView(context);
    }

    public WeddingAreaSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCityAraeInfo = new ArrayList<>();
        initView(context);
    }


    /**
     * Null until the first tap that reaches the listener branch.
     */
    private String selectParm;
    @Override
    public boolean onIsSelectLinsener(){
        // Always reports that a selection exists.
        return true;
    }
    @Override
    public String onGetSelectMsgLinsener(){
        return selectParm;
    }

    private void initView(Context context) {
        this.context = context;
        mView = View.inflate(context, R.layout.view_hoet_city_layout, null);
        rv_city = (RecyclerView) mView.findViewById(R.id.rv_city);
        rv_arae = (RecyclerView) mView.findViewById(R.id.rv_arae);
        rv_arae.setVisibility(GONE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, params);
        // Runs after the RecyclerViews are found, because setDataBind uses rv_city and mView.
        setDataBind();
    }


    private BizItemClickListener mOnItemClickListener;

    public void setDataBind() {
        rv_city.setLayoutManager(new LinearLayoutManager(context));
        CityAraeInfo allCityAraeInfo = new CityAraeInfo();
        allCityAraeInfo.setName(ALL_SQ);
        // Placed at index 0 so "全部区域" is the first row.
        mCityAraeInfo.add(0, allCityAraeInfo);
        mCityCityAraeAdapter = new CityAreaAdapter(context, mCityAraeInfo, new BizItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, String subData) {
                // Both selectParm and the callback depend on the listener; without it a tap does
                // nothing.
                if (mOnItemClickListener!=null) {
                    CityAraeInfo bean=(CityAraeInfo)item;
                    String url="";
                    // For the all-areas entry the url stays "" and the label becomes "区域". Any
                    // other entry passes its own url and name.
                    if (ALL_SQ.equals(bean.name)){
                        selectParm="区域";
                    }else {
                        url=bean.url;
                        selectParm=bean.name;
                    }
                    mOnItemClickListener.onItemClick(position, item,url);
                }
            }
        });
        rv_city.setAdapter(mCityCityAraeAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.divider));
        rv_city.addItemDecoration(dividerItemDecoration);
        // Posted so that it runs after layout, when getHeight is measured. For example, 650 px
        // becomes 650 / 1.3 = 500 px.
        mView.post(new Runnable() {
            @Override
            public void run() {
                int listHeight = mView.getHeight();
                // These are the params given by addView in initView.
                ViewGroup.LayoutParams lp = mView.getLayoutParams();
                lp.height = (int) (listHeight / 1.3);
                mView.setLayoutParams(lp);
            }
        });
    }

}
