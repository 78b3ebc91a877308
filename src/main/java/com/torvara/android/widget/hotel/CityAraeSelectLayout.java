/*
 * Shows a two-list picker. The left list holds city areas, with an ALL_SQ entry inserted at the
 * head. The right list holds the business districts of the picked area, headed by a 全部 item built
 * from that area. Tapping an area swaps the right list's data. Tapping a district, or the ALL_SQ
 * area, records its name in mSelectNam and forwards the click to the listener given to the
 * constructor. After the first layout pass, the whole view's height is set to its measured height
 * divided by 1.3.
 */
package com.torvara.android.widget.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.CityAraeInfo;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizItemClickListener;
import unnamed.SelectableView;

public class CityAraeSelectLayout extends LinearLayout implements SelectableView {

	/** 上下文 */
	private Context context;

	/** 当前控件 */
	private View mView;

	/**
	 * Left list, backed by mCityAraeInfo through CityListAdapter.
	 */
	RecyclerView rv_city;

	/**
	 * Right list, backed by the business districts of the area last tapped on the left.
	 */
	RecyclerView rv_arae;

	/** 商圈选择适配器 */
	private AreaListAdapter mAraeCityAraeAdapter;

	/** 城区选择适配器 */
	private CityListAdapter mCityCityAraeAdapter;

    /** 所有数据 */
    private List<CityAraeInfo> mCityAraeInfo = new ArrayList<CityAraeInfo>();

    /** 选择事件监听 */
    private BizItemClickListener mOnItemClickListener;

    /**
     * Name returned by onGetSelectMsgLinsener; it starts as ALL_SQ and changes only on a district
     * click, or on an ALL_SQ area click when a listener exists.
     */
    private String mSelectNam = ALL_SQ;

    private static final String ALL_SQ = "全部商区";
    
	/**
	 * Instantiates a new CityAraeSelectLayout.
	 * @param context
	 *            the context
	 * @param mCityAraeInfo
	 *            the city area data
	 * @param mOnItemClickListener
	 *            the item click listener
	 */
	public CityAraeSelectLayout(Context context, List<CityAraeInfo> mCityAraeInfo, BizItemClickListener mOnItemClickListener) {
		super(context);
		// The list is kept, not copied, and setDataBind later inserts the ALL_SQ entry at its
		// index 0, so the caller's list changes too.
		this.mCityAraeInfo = mCityAraeInfo;
        this.mOnItemClickListener = mOnItemClickListener;
		initView(context);
	}

	/**
	 * Instantiates a new CityAraeSelectLayout.
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */

	public CityAraeSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With this and the next constructor, mCityAraeInfo stays the empty field list and the
		// listener stays null, so the left list shows only the ALL_SQ entry and clicks are not
		// forwarded.
		initView(context);
	}

	/**
	 * Instantiates a new CityAraeSelectLayout.
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public CityAraeSelectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated without a parent, so the layout root's own layout params are not applied; the
		// params built next give it full width and content height instead.
		mView = View.inflate(context, R.layout.view_hoet_city_layout, null);
		rv_city = mView.findViewById(R.id.rv_city);
		rv_arae = mView.findViewById(R.id.rv_arae);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(mView, layoutParams);

		// setDataBind uses rv_city, rv_arae and mView, so it must run only after they are found
		// and attached.
		setDataBind();
	}

	private void setSelectName(HotelChildInfo mHotelChildInfo) {
        this.mSelectNam = mHotelChildInfo.getName();
    }

    /**
     * 在数据上增加一个，全部，数据项
     */
    public List<HotelChildInfo> addDeaultInfo(List<HotelChildInfo> list, CityAraeInfo cityAraeInfo) {
        // Returns the list unchanged when its first item's name already contains 全部, so repeated
        // calls add no second header.
        if(list != null && list.size() > 0) {
            HotelChildInfo mHotelChildInfo = list.get(0);
            if(mHotelChildInfo != null) {
                if(mHotelChildInfo.getName().contains("全部")) {
                    return list;
                }
            }
        } else {
            // A null or empty list is replaced by a new list, so only the returned list holds the
            // header, not the caller's reference.
            list = new ArrayList<HotelChildInfo>();
        }
        // The ALL_SQ area gets no header item, and the list is returned as is, which may be the
        // new empty list.
        if(cityAraeInfo.getName().equals(ALL_SQ)) {
            return list;
        }
        // The header copies the area's id and both URLs, so a click on it passes on the area's own
        // values.
        HotelChildInfo defaultHotelChildInfo = new HotelChildInfo();
        defaultHotelChildInfo.setId(cityAraeInfo.getId());
        defaultHotelChildInfo.setNewUrl(cityAraeInfo.getNewUrl());
        defaultHotelChildInfo.setUrl(cityAraeInfo.getUrl());


        if(cityAraeInfo.getName().contains("全部")) {
            defaultHotelChildInfo.setName(cityAraeInfo.getName());
        } else {
            // For example, an area named X gets a header named 全部X, while an area whose name
            // already contains 全部 keeps its name.
            defaultHotelChildInfo.setName("全部" + cityAraeInfo.getName());
        }
        // Inserted at index 0 of the given list, so a non-empty caller list is changed in place.
        list.add(0, defaultHotelChildInfo);
        return list;
    }
	
	@Override
	public String onGetSelectMsgLinsener() {
		return mSelectNam;
	}
	@Override
	public boolean onIsSelectLinsener() {
		// Always reports a selection, since mSelectNam always holds a name.
		return true;
	}
	
	/** 设置数据 */
    public void setDataBind() {
        rv_city.setLayoutManager(new LinearLayoutManager(context));
        rv_arae.setLayoutManager(new LinearLayoutManager(context));

        CityAraeInfo defaultAllArea = new CityAraeInfo();
        defaultAllArea.setName(ALL_SQ);
        // The ALL_SQ entry goes at the head, so it is the first row on the left and the entry used
        // to fill the right list at start.
        mCityAraeInfo.add(0, defaultAllArea);
        // Because this entry is named ALL_SQ, addDeaultInfo adds no header, so the right list
        // starts with the new entry's own business-district list, or an empty list if that is null
        // or empty.
        CityAraeInfo mCityAraeInfo = this.mCityAraeInfo.get(0);
        mAraeCityAraeAdapter = new AreaListAdapter(context, addDeaultInfo(mCityAraeInfo.getBusinessDistrict(), mCityAraeInfo), new BizItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, String tag) {
                // The name is stored before the listener runs, so onGetSelectMsgLinsener already
                // returns it inside the callback.
                setSelectName((HotelChildInfo) item);
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item, tag);
                }
            }
        });

        mCityCityAraeAdapter = new CityListAdapter(context, this.mCityAraeInfo, new BizItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, String tag) {
                if(mAraeCityAraeAdapter != null) {
                    CityAraeInfo mCityAraeInfo = (CityAraeInfo) item;

                    //判断是否选择全部商区 如果是全部商区直接调用回调函数
                    if(mCityAraeInfo.getName().equals(ALL_SQ) ) {
                        // The placeholder is built and recorded only when a listener exists;
                        // without one, mSelectNam keeps its old value. The tag passed is the area
                        // name.
                        if(mOnItemClickListener != null) {
                            HotelChildInfo mHotelChildInfo = new HotelChildInfo();
                            mHotelChildInfo.setName(ALL_SQ);
                            setSelectName(mHotelChildInfo);
                            mOnItemClickListener.onItemClick(position, mHotelChildInfo, mCityAraeInfo.getName());
                        }
                    }
                    // This runs for every area tap, ALL_SQ included, so the right list always
                    // follows the tapped area.
                    List<HotelChildInfo> mHotelChildInfos = mCityAraeInfo.getBusinessDistrict();//换区域
                    mAraeCityAraeAdapter.updateData(mCityAraeInfo, addDeaultInfo(mHotelChildInfos, mCityAraeInfo));
                }
            }
        });
        rv_city.setAdapter(mCityCityAraeAdapter);
        rv_arae.setAdapter(mAraeCityAraeAdapter);
        // Posted so it runs after layout, when getHeight returns the measured height instead of 0.
        mView.post(new Runnable() {
            @Override
            public void run() {
                int height = mView.getHeight();
                ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                // For example, a measured height of 650 px becomes 500 px, and the int cast drops
                // any fraction.
                layoutParams.height = (int)(height/1.3D);
                mView.setLayoutParams(layoutParams);
            }
        });

    }
}
