/*
 * Builds the three-tab sort bar above a wedding car list: brand, smart sort, and a type/colour
 * filter. Each tab opens its own drop-down PopupWindow, and only one is held in popupWindow at a
 * time. Filter tags are fetched once when the view is created, and the tabs get click listeners
 * only after that succeeds, so every popup can read filterTag. Choosing a value updates the
 * selection fields and the tab label, then calls trackFilterChange. That method passes all four
 * selections to the OnFilterChangedListener, logs an analytics event and closes the popup. An
 * event bus channel lets other code close an open popup while the bar is visible.
 */
package com.torvara.android.view.weddingCar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.weddingCar.WeddingCarFilterTag;
import com.torvara.android.model.weddingCar.WeddingCarFilterTag.CarBrandInfo;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlGridView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlSortTextView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseFragment2;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.ViewClickListener;
import unnamed.WeddingCarApi;

/**
 * Owns the current brand, sort, type and colour choices and keeps them across popup openings.
 * Register the receiver with setFilterListener.
 */
public class WeddingCarSortBarFragment extends BaseFragment2 implements OnClickListener {
	
	/**
	 * The three tab labels. Each is marked selected while its popup is open and cleared again by
	 * that popup's dismiss listener.
	 */
	private DxlSortTextView brandText;
    private DxlSortTextView sortText;
    private DxlSortTextView filterText;
    private PopupWindow popupWindow;
    
    /** 品牌列表 */
	private ExpandableListView brandListView;
    private LinearLayout brandIndexLayout;
    
	/**
	 * Rebuilt every time the type/colour popup opens; tag taps go through notifyDataChanged on the
	 * matching view.
	 */
	private TypeFilterView typeFilter;
	private ColorFilterView colorFilter;
	
	private WeddingCarFilterTag filterTag;  // 筛选标签数据
	/**
	 * Brand, type and colour are kept mutually exclusive: choosing any one sets the other two to
	 * null, while selectedSort is independent of them.
	 */
	private WeddingCarFilterTag.CarBrandInfo selectedBrand;
	private SearchTag selectedSort;
	private SearchTag selectedType;
	private SearchTag selectedColor;
	
	private OnFilterChangedListener filterListener;
	
	/**
	 * Holds "#" followed by the pinyin group letters, in the same order as the brand list groups,
	 * so index i > 0 maps to group i - 1 and index 0 maps to the list header.
	 */
	private List<String> indexLetters = new ArrayList<String>();
	
	/**
	 * Turns a touch or drag on the letter column into a list jump by dividing the column height
	 * evenly among the letters.
	 */
	private View.OnTouchListener indexTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
            	if (indexLetters.size() <= 0) {
					return true;
				}
				// Example: a 600 px column with 20 entries gives 30 px per letter; a touch at y =
				// 95 gives position 3, which selects group 2.
				int itemHeight = brandIndexLayout.getHeight()/ indexLetters.size();
				int selectPosition = (int) (event.getY() / itemHeight);
				// Clamps drags that go above or below the column, so the index always lands on a
				// real letter.
				if (selectPosition >= indexLetters.size()) {
					selectPosition = indexLetters.size() - 1;
				} else if (selectPosition < 0) {
					selectPosition = 0;
				}
				// Position 0 is "#", which has no group, so it scrolls to the very top where the
				// hot-brand header sits.
				if (selectPosition > 0) {
					brandListView.setSelectedGroup(selectPosition - 1);
				} else {
					brandListView.setSelection(0);
				}
            }
            // Always consumes the event so the column keeps getting MOVE events for the rest of
            // the drag.
            return true;
		}
	};
	
	/**
	 * 判断是否有虚拟按键栏
	 */
	@SuppressLint("NewApi")
	private boolean hasSoftNavigationKeys() {
		// Treats a device with neither a permanent menu key nor a hardware back key as one that
		// draws an on-screen navigation bar.
		boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return !hasMenuKey && !hasBackKey;
	}
	
	/** 点击遮罩区域关闭弹出框 */
	ViewClickListener dismissClickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			if (v.getId() == R.id.on_click_dimiss) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		}
	};
	
	// 通知筛选条件变化并上报统计
	private void trackFilterChange(int filterType) {
		if (filterListener != null) {
			filterListener.onFilterChanged(this.selectedBrand, this.selectedSort, 
					this.selectedType, this.selectedColor);
			// Joins the non-empty names as brand|sort|type|colour and skips missing ones. The
			// separator goes before every part except brand, so sort "S" with type "T" and no
			// brand gives "|S|T".
			StringBuffer options = new StringBuffer();
			if (this.selectedBrand != null && !TextUtils.isEmpty(this.selectedBrand.getName())) {
				options.append(this.selectedBrand.getName());
			}
			if (this.selectedSort != null && !TextUtils.isEmpty(this.selectedSort.getName())) {
				options.append("|");
				options.append(this.selectedSort.getName());
			}
			if (this.selectedType != null && !TextUtils.isEmpty(this.selectedType.getName())) {
				options.append("|");
				options.append(this.selectedType.getName());
			}
			if (this.selectedColor != null && !TextUtils.isEmpty(this.selectedColor.getName())) {
				options.append("|");
				options.append(this.selectedColor.getName());
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("option", options.toString());
			switch (filterType) {
			case 1: // 品牌
				Analytics.trackEvent(getActivity(), "婚车列表页筛选", "B_HunChu_List_SX_PinPai", "婚车列表页_筛选_品牌", map);
				break;
			case 2: // 排序
				Analytics.trackEvent(getActivity(), "婚车列表页筛选", "B_HunChu_List_SX_PaiXu", "婚车列表页_筛选_排序", map);
				break;
			case 3: // 类型颜色
				Analytics.trackEvent(getActivity(), "婚车列表页筛选", "B_HunChu_List_SX_LeiXingYanSe", "婚车列表页_筛选_类型颜色", map);
				break;
			default:
				break;
			}
		}
		// Runs after the listener in every case, so each completed choice also closes its popup.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Closes the popup when something posts on the close_sort_bar_filter bus, but only while this
	 * fragment is visible.
	 */
	ResultCallback3 closeFilterListener = new ResultCallback3() {
		
		@Override
		public void onResult(Object param) {
			if (isVisible()) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		}
	};
	
	/**
	 * Looks up the platform's own navigation_bar_height dimension by name in the android package.
	 */
	private int getNavigationBarHeight() {
		Resources resources = context.getResources();
		return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
	}
	
	/**
	 * Rebuilds the letter column from filterTag's pinyins. An empty list leaves indexLetters empty
	 * and attaches no touch listener.
	 */
	private void buildIndexBar() {
		this.indexLetters = new ArrayList<String>(filterTag.getPinyins());
		if (this.indexLetters.isEmpty()) {
			return;
		}
		this.indexLetters.add(0, "#");
		this.brandIndexLayout.removeAllViews();
		this.brandIndexLayout.measure(0, 0);
		// A single LayoutParams with a 5 dp top margin is shared by every letter view.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int topMargin = DeviceUtils.dpToPixelSize(this.getActivity(), 5);
		params.topMargin = topMargin;
		for (String pp : this.indexLetters) {
			TextView textView = new TextView(context);
			textView.setText(pp);
			textView.setGravity(Gravity.CENTER);
			textView.setTextAppearance(getActivity(), R.style.text_15_999999);
			textView.setLayoutParams(params);
			this.brandIndexLayout.addView(textView);
		}
		this.brandIndexLayout.setOnTouchListener(indexTouchListener);
	}
	
	/**
	 * Uses a cached request. Clicks are enabled only on success with a non-null result; on failure
	 * the tabs stay inert and no popup can open.
	 */
	private void loadFilterTags() {
		WeddingCarApi api = new WeddingCarApi(new RequestConfig().enableCache().build());
		api.loadTags(new BusinessHandler(this) {
			
			@Override
			public void onSuccess(Object result) {
				if (result != null) {
					filterTag = (WeddingCarFilterTag) result;
					bindClickListeners();
				}
			}

			@Override
			public void onFailure(RequestError error) {
			}
		});
	}
	
    // 处理点击事件
    @Override
    public void onClick(View v) {
    	// Every click on the bar logs this generic filter event before the specific action runs.
    	Analytics.trackEvent(getActivity(), "婚车列表页筛选", "B_HunChu_List_ShaiXuan", "婚车列表页_筛选", null);
        switch (v.getId()) {
        case R.id.sortText1: // 品牌
        	toggleBrandPopup();
            break;
        // The "all brands" button in the brand popup header clears the brand choice.
        case R.id.btn_all_brand: // 所有品牌
        	selectBrand(null);
        	break;
        case R.id.sortText2: // 智能排序
        	toggleSortPopup();
            break;
        case R.id.sortText3: // 筛选
        	toggleStylePopup();
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
    }
    
    // 显示品牌弹出框
    private void toggleBrandPopup() {
    	if (popupWindow != null && (popupWindow == null || popupWindow.isShowing())) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			return;
		}
    	
		brandText.setSelected(true);
		View content = LayoutInflater.from(context).inflate(R.layout.wedding_car_select_brand_layout, null);
		this.brandIndexLayout = (LinearLayout) content.findViewById(R.id.brand_index_layout);
		this.brandListView = (ExpandableListView) content.findViewById(R.id.brand_listview);
		// Returning true consumes group clicks, so groups can't be collapsed and stay expanded as
		// set below.
		this.brandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				return true;
			}
		});
		// On Lollipop and later with an on-screen navigation bar, a bottom margin of that bar's
		// height ends the list above it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasSoftNavigationKeys()) {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) brandListView.getLayoutParams();
			params.setMargins(0, 0, 0, getNavigationBarHeight());
		}
		View headerView = View.inflate(context, R.layout.wedding_car_select_brand_header_layout, null);
		// The hot-brand grid stays hidden unless the server sent hot brands.
		if (!filterTag.getHotBrands().isEmpty()) {
			LinearLayout hotLayout = (LinearLayout) headerView.findViewById(R.id.hot_brand_layout);
			DxlGridView gridView = (DxlGridView) hotLayout.findViewById(R.id.hot_brand_gridview);
			gridView.setAdapter(new HotBrandAdapter(filterTag.getHotBrands()));
			hotLayout.setVisibility(View.VISIBLE);
		}
		((TextView) headerView.findViewById(R.id.btn_all_brand)).setOnClickListener(this);
		// The header is added before setAdapter because older ListView versions refuse headers
		// once an adapter is set.
		this.brandListView.addHeaderView(headerView);
		buildIndexBar();
		// Group names come from the same pinyin list the index bar was built from, which keeps
		// index positions and group positions aligned.
		BrandListAdapter adapter = new BrandListAdapter(filterTag.getPinyins(), filterTag.getGroupBrands());
		this.brandListView.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			this.brandListView.expandGroup(i);
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// On older platform versions a focusable PopupWindow needs a non-null background before
		// outside touches and the back key close it.
		popupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(brandText);
		// Clears the tab highlight however the popup closes: an outside touch, a choice or the
		// event bus.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				brandText.setSelected(false);
			}
		});
    }
    
    // 显示类型颜色筛选弹出框
    private void toggleStylePopup() {
    	if (popupWindow != null && (popupWindow == null || popupWindow.isShowing())) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			return;
		}
    	
		filterText.setSelected(true);
		
		View content = View.inflate(context, R.layout.wedding_car_filter_style_layout, null);
		
		// A choice here is exclusive: picking a type clears brand and colour and resets the brand
		// label.
		typeFilter = new TypeFilterView(context);
		typeFilter.setIsShowDividerView(View.GONE);
		typeFilter.setOnSelectedListener(new TypeFilterView.TypeSelectListener() {
			@Override
			public void onCoverClick() {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
			@Override
			public void onTagClick(SearchTag searchTag) {
				selectedType = searchTag;
				typeFilter.notifyDataChanged(searchTag);
				selectedBrand = null;
				selectedColor = null;
				brandText.setText("品牌");
				filterText.setText(selectedType.getName());
				trackFilterChange(3);
			}
		});
		// On first opening the first type and first colour from the server become the marked
		// defaults, so each list needs at least one entry. These defaults are written without
		// calling trackFilterChange, so the listener hears nothing until a tag is tapped.
		if (selectedType == null) {
			// 默认选中第一项
			selectedType = filterTag.getTypes().get(0);
		}
		typeFilter._init((ArrayList<SearchTag>) filterTag.getTypes(), selectedType);
		((LinearLayout) content.findViewById(R.id.style_filter_container)).addView(typeFilter);
		content.requestLayout();
		
		colorFilter = new ColorFilterView(context);
		colorFilter.setIsShowDividerView(View.GONE);
		colorFilter.setOnSelectedListener(new ColorFilterView.ColorFilterSelectListener() {
			@Override
			public void onCoverClick() {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
			@Override
			public void onTagClick(SearchTag searchTag) {
				selectedColor = searchTag;
				colorFilter.notifyDataChanged(searchTag);
				selectedBrand = null;
				selectedType = null;
				brandText.setText("品牌");
				filterText.setText(selectedColor.getName());
				trackFilterChange(3);
			}
		});
		if (this.selectedColor == null) {
			// 默认选中第一项
			this.selectedColor = filterTag.getColors().get(0);
		}
		colorFilter._init((ArrayList<SearchTag>) filterTag.getColors(), selectedColor);
		((LinearLayout) content.findViewById(R.id.color_filter_container)).addView(colorFilter);
		content.requestLayout();
		
		View dismissView = content.findViewById(R.id.on_click_dimiss);
		// Half-transparent dim layer under the options; tapping it closes the popup.
		dismissView.getBackground().setAlpha(125);
		dismissView.invalidate();
		dismissView.setOnClickListener(dismissClickListener);
		
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored under the brand tab like the other popups, with MATCH_PARENT width, so all
		// three drop to the same position.
		popupWindow.showAsDropDown(brandText);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				filterText.setSelected(false);
			}
		});
    }
    
    // 显示智能排序弹出框
    private void toggleSortPopup() {
    	// Same toggle rule as the brand popup: an open popup is only closed.
    	if (popupWindow != null && (popupWindow == null || popupWindow.isShowing())) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			return;
		}
		
		sortText.setSelected(true);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View content = inflater.inflate(R.layout.wedding_car_smart_sort_layout, null);
		
		View dismissView = content.findViewById(R.id.on_click_dimiss);
		dismissView.getBackground().setAlpha(125);
		dismissView.invalidate();
		dismissView.setOnClickListener(dismissClickListener);
		
		ListView listView = (ListView) content.findViewById(R.id.list_view);
		SortRuleAdapter adapter = new SortRuleAdapter(getActivity(), filterTag.getSortRules());
		listView.setAdapter(adapter);
		// The adapter is also the click handler, so it can un-highlight the previous row before
		// highlighting the tapped one.
		listView.setOnItemClickListener(adapter);
		
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(brandText);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				sortText.setSelected(false);
			}
		});
    }
    
    /**
     * 选择品牌
     */
    private void selectBrand(final CarBrandInfo brandInfo) {
		selectedBrand = brandInfo;
		if (brandInfo == null) {
			brandText.setText("品牌");
		} else {
			brandText.setText(brandInfo.getName());
		}
		selectedType = null;
		selectedColor = null;
		filterText.setText("筛选");
		trackFilterChange(1);
	}
    
    /**
     * Called only after tags load successfully, because all three popups read filterTag.
     */
    private void bindClickListeners() {
    	brandText.setOnClickListener(this);
    	sortText.setOnClickListener(this);
    	filterText.setOnClickListener(this);
    }
    
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.sort_bar_layout, null);
    	
    	// Registered for the view's lifetime and unregistered in onDestroy, so the bus stops
    	// calling back into this fragment.
    	EventBus.getInstance("close_sort_bar_filter").register(closeFilterListener);
    	
    	this.brandText = (DxlSortTextView) v.findViewById(R.id.sortText1);
        this.sortText = (DxlSortTextView) v.findViewById(R.id.sortText2);
        this.filterText = (DxlSortTextView) v.findViewById(R.id.sortText3);
        
        // Labels are rebuilt from the saved selections, so a recreated view shows earlier choices.
        // The filter label shows the type first, then the colour.
        this.brandText.setText(this.selectedBrand != null ? this.selectedBrand.getName() : "品牌");
        this.sortText.setText(this.selectedSort != null ? this.selectedSort.getName() : "智能排序");
        this.filterText.setText(this.selectedType != null ? this.selectedType.getName()
                : (this.selectedColor != null ? this.selectedColor.getName() : "筛选"));
    	loadFilterTags();
    	// The return value is not used here.
    	hasSoftNavigationKeys();
        return v;
    }
    
    public void setFilterListener(OnFilterChangedListener filterListener){
		this.filterListener = filterListener;
	}
    
    @Override
    public void onDestroy() {
    	EventBus.getInstance("close_sort_bar_filter").unregister(closeFilterListener);
    	// Drops the popup reference; it is not dismissed here.
    	popupWindow = null;
        super.onDestroy();
    }
    
    /**
     * Lists the server's sort rules and highlights the one whose name equals selectedSort's name.
     */
    private class SortRuleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    	
    	/**
    	 * The row last drawn as selected. onItemClick resets it before marking the new row.
    	 */
    	protected View selectedView;
    	
        private List<SearchTag> items;
        
        private Context context;
        
        class SortItemHolder {
        	TextView nameView;
        	View selectedFlag;
        }
        
        public SortRuleAdapter(Context context, List<SearchTag> items) {
        	this.context = context;
			this.setItems(items);
        }
        
        public void setItemSelected(View view, boolean isSelected) {
        	// Rows not built by getView carry no holder tag and are ignored.
        	if (view.getTag() == null) {
        		return;
        	}
    		SortItemHolder holder = (SortItemHolder) view.getTag();
    		if (isSelected) {
				holder.nameView.setTextAppearance(context, R.style.text_14_e83123);
        		holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        		this.selectedView = view;
    		} else {
				holder.nameView.setTextAppearance(context, R.style.text_14_000000);
        		holder.nameView.setTypeface(Typeface.DEFAULT);
    		}
    	}

		/**
		 * A null list becomes an empty one, so getCount returns 0 instead of failing.
		 */
		public void setItems(List<SearchTag> items) {
			if (items == null) {
				items = new ArrayList<SearchTag>();
			}
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int po) {
			return items.get(po);
		}

		@Override
		public long getItemId(int po) {
			return po;
		}

		@Override
		public View getView(int po, View convertView, ViewGroup parent) {
			SortItemHolder holder = null;
			View view = null;
			if (convertView == null) {
				holder = new SortItemHolder();
				view = LayoutInflater.from(context).inflate(R.layout.wedding_car_sort_item, null);
				holder.nameView = (TextView) view.findViewById(R.id.text_name);
				holder.selectedFlag = view.findViewById(R.id.selected_flag);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (SortItemHolder) view.getTag();
			}
			SearchTag rule = this.items.get(po);
			holder.nameView.setText(rule.getName());
			// The rule is stored on the flag view so onItemClick can read the tapped SearchTag
			// from the row itself rather than from its position.
			holder.selectedFlag.setTag(rule);
			// Rows are matched by name, not by object identity, so a rule from a reloaded list
			// still shows as selected.
			if (selectedSort != null && rule.getName() != null && rule.getName().equals(selectedSort.getName())) {
				setItemSelected(view, true);
			} else {
				setItemSelected(view, false);
			}
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (selectedView != null) {
				setItemSelected(selectedView, false);
			}
			SortItemHolder holder = (SortItemHolder) view.getTag();
			selectedSort = (SearchTag) holder.selectedFlag.getTag();
			setItemSelected(view, true);
			sortText.setText(selectedSort.getName());
			trackFilterChange(2);
		}
    }
    
    /**
     * Groups are pinyin letters, and each maps to that letter's brands in brandsByGroup.
     */
    private class BrandListAdapter extends BaseExpandableListAdapter {
    	
    	private List<String> groupNames;
    	
    	LinkedHashMap<String, List<CarBrandInfo>> brandsByGroup;
    	
    	private BrandListAdapter(List<String> groupNames, LinkedHashMap<String, List<CarBrandInfo>> brandsByGroup) {
    		this.groupNames = groupNames;
    		this.brandsByGroup = brandsByGroup;
    	}
    	
    	/**
    	 * Reads the brand from the tapped row's tag; rows with a null brand do nothing.
    	 */
    	private OnClickListener brandClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarBrandInfo brand = (CarBrandInfo) v.getTag();
				if (brand != null) {
					selectBrand(brand);
				}
			}
		};
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			List<CarBrandInfo> brands = this.brandsByGroup.get(this.groupNames.get(groupPosition));
			// A letter with no entry in the map behaves as an empty group.
			if (brands == null) {
				return null;
			}
			return brands.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			BrandItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.wedding_car_brand_list_item, null);
				holder = new BrandItemHolder();
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.brand_item_layout);
				holder.logoView = (DxlImageLayout) convertView.findViewById(R.id.brand_logo);
				holder.nameView = (TextView) convertView.findViewById(R.id.brand_name);
				holder.dividerView = convertView.findViewById(R.id.divider_view);
				// Clicks are handled on the item layout itself, since isChildSelectable returns
				// false.
				holder.itemLayout.setOnClickListener(brandClickListener);
				convertView.setTag(holder);
			} else {
				holder = (BrandItemHolder) convertView.getTag();
			}
			CarBrandInfo brand = (CarBrandInfo) getChild(groupPosition, childPosition);
			if (brand != null) {
				holder.logoView.displayImage(brand.getLogo());
				holder.nameView.setText(brand.getName());
			}
			// Set on every bind so a recycled row always carries its current brand, or null.
			holder.itemLayout.setTag(brand);
			int childCount = getChildrenCount(groupPosition);
			// The divider is hidden on the last row of each group. Example: with 3 brands, rows 0
			// and 1 show it and row 2 does not.
			if (childCount <= 1 || childPosition == childCount - 1) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<CarBrandInfo> brands = this.brandsByGroup.get(this.groupNames.get(groupPosition));
			if (brands == null) {
				return 0;
			}
			return brands.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this.groupNames.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return this.groupNames.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new header view is built on every call instead of reusing convertView. It is 30 dp
			// high and as wide as the screen minus 40 dp.
			TextView textView = new TextView(context);
			textView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			int odpi = DeviceUtils.dpToPixelSize(context, 30);
			textView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtils.getScreenWidth()-DeviceUtils.dpToPixelSize(context, 40), odpi));
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			int leftPadding = DeviceUtils.dpToPixelSize(context, 15);
			textView.setPadding(leftPadding, 0, 0, 0);
			textView.setTextAppearance(context, R.style.text_15_333333);
			textView.setText(groupNames.get(groupPosition));
			return textView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
		
		private class BrandItemHolder {
			RelativeLayout itemLayout;
			DxlImageLayout logoView;
			TextView nameView;
			View dividerView;
		}
    }
    
    /**
     * Feeds the hot-brand grid in the brand popup header; tapping an item selects that brand
     * through selectBrand.
     */
    private class HotBrandAdapter extends BaseAdapter {
    	
    	private List<CarBrandInfo> brands;
    	
    	private OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectBrand((CarBrandInfo) v.getTag());
			}
		};
    	
    	private HotBrandAdapter(List<CarBrandInfo> brands) {
    		this.brands = brands;
    	}

		@Override
		public int getCount() {
			return this.brands.size();
		}

		@Override
		public Object getItem(int position) {
			return this.brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh view for every position and sets the brand as its tag for the click
			// listener.
			View view = View.inflate(getActivity(), R.layout.wedding_car_hot_brand_item, null);
			DxlImageLayout logoView = (DxlImageLayout) view.findViewById(R.id.brand_logo);
			TextView nameView = (TextView) view.findViewById(R.id.brand_name);
			CarBrandInfo brand = this.brands.get(position);
			logoView.displayImage(brand.getLogo());
			nameView.setText(brand.getName());
			view.setTag(brand);
			view.setOnClickListener(clickListener);
			return view;
		}
    }
    
    @Override
    public Object getPageName() {
        return "WeddingCarSortBarFragment";
    }
    
    /**
     * Receives all four current selections together, and any of them may be null when not chosen.
     */
    public interface OnFilterChangedListener {
		
		void onFilterChanged(CarBrandInfo brand, SearchTag sort, SearchTag type, SearchTag color);
		
	}
}
