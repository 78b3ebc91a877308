/*
 * Shows a three-button filter bar (region, category, and sort with filters) over a merchant list
 * for the source types "hotel", "wedding" and "hunqing", picked by the "fromIn" argument.
 * onCreateContentView reads the shared caches, restores the button labels, then loads filter tags:
 * hotel through HotelApiHelper, every other type through CommonApi.searchTags. On success it
 * builds the option lists and only then binds the button clicks. Each button opens a popup
 * anchored under the bar. Choices are written into the per-type list caches and the shared
 * filterCache, and the host is told through RefreshListener.onRefresh, so setRefreshListener must
 * be called before the user can pick anything. Picking a category of another type clears caches
 * and posts that type on the "change_sort_fragment" EventBus, and a "close_sort_bar_filter" event
 * closes any open popup.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelListCacheBean;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizListCacheBean;
import com.torvara.android.cachebean.WeddingCelebrationCacheBean;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlFilterView;
import com.torvara.android.widget.DxlSliderRangeBar;
import com.torvara.android.widget.DxlSortTextView;
import com.torvara.android.widget.RelationFilterView;
import com.torvara.android.widget.SelectGroupView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家条件筛选fragment
 *
 */
public class SortBarFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Filled from the "fromIn" argument in onCreateContentView. Every branch compares it with
     * "hotel", "wedding" or "hunqing". If no arguments were set it stays "", loadWeddingData runs,
     * and most branches match nothing.
     */
    private String sourceType = "";
    /**
     * The three list caches are fetched by tag when the fragment is constructed, so they are the
     * shared instances that the list screens read. This fragment only writes filter and sort
     * fields into them.
     */
    HotelListCacheBean hotelCache = (HotelListCacheBean) ViewCacheManager.getCacheFromTag("21");
    WeddingBizListCacheBean weddingCache = (WeddingBizListCacheBean) ViewCacheManager.getCacheFromTag("81");
    WeddingCelebrationCacheBean celebrationCache = (WeddingCelebrationCacheBean) ViewCacheManager.getCacheFromTag("88");
    /**
     * Options for the sort list. Hotel builds five fixed tags, wedding builds three, and hunqing
     * copies the server "sort" list. Index 0 is the default selection in showSortPopup and
     * resetFilters.
     */
    private ArrayList<SearchTag> sortOptions;
    private ArrayList<SearchTag> deskCountOptions;
    /**
     * -1 for both values means no price range has been chosen. The slider listener overwrites
     * them, and the ok button copies them into filterCache.
     */
    protected int priceMin = -1;
    protected int priceMax = -1;
    private View rootView;
    private DxlSortTextView regionTextView;
    private DxlSortTextView categoryTextView;
    private DxlSortTextView sortTextView;
    private SearchTagCacheBean filterCache;
    /**
     * One popup serves all three buttons. Each show method closes it if it is showing (a toggle);
     * otherwise it dismisses any old instance and replaces it with a new one.
     */
    private PopupWindow popupWindow;

    private DxlSliderRangeBar priceSlider;
    /**
     * Scale texts for the price slider. They are built by buildPriceLabels, then given a leading
     * "￥0", and the last value gets a "+" suffix.
     */
    private List<String> priceLabels;
    private DxlFilterView sortFilterView;
    private DxlFilterView couponFilterView;
    private DxlFilterView deskFilterView;
    /**
     * Filter tag maps, one per source type, keyed by "region", "class", "feature", "style",
     * "price", "desk" or "sort". They are replaced from filterCache in the load success paths.
     */
    private HashMap<String, ArrayList<SearchTag>> weddingFilters = new HashMap();
    private HashMap<String, ArrayList<SearchTag>> hotelFilters = new HashMap();
    private HashMap<String, ArrayList<SearchTag>> hunqinFilters = new HashMap();
    private ArrayList<SearchTag> regionTags = new ArrayList();
    /**
     * Two fixed coupon options whose urls are "0" and "1". Their positions match the numeric value
     * kept in filterCache.getbIsCoupons, so that value doubles as an index.
     */
    private ArrayList<SearchTag> eventTags = new ArrayList();
    /**
     * Preselection for the single-level region popup. It is recopied from
     * filterCache.getLastSelectedRegions on each region button click when that list is not empty.
     */
    private ArrayList<SearchTag> selectedRegions;
    /**
     * Holds the chosen sort when its id is above 2. smartSortSelection holds it when the id is 2
     * or less. The sort listener clears both before adding, so at most one of them has an entry
     * after a pick.
     */
    private ArrayList<SearchTag> customSortSelection;
    private ArrayList<SearchTag> smartSortSelection;
    /**
     * Preselection for the desk-count list in the sort popup. It is copied from
     * filterCache.getLastDeskCount on the sort button click, or given a "不限桌数" tag if nothing was
     * saved.
     */
    private ArrayList<SearchTag> selectedDeskCount;
    private RefreshListener refreshListener;
    /**
     * Passed to RelationFilterView.showLeftListview each time the category popup is built, so
     * setShowLeftList only takes effect on the next opening.
     */
    private boolean showLeftList = true;
    /**
     * Creates the fragment with the source type stored under "fromIn"; onCreateContentView reads
     * it back into sourceType.
     */
    public static SortBarFragment newInstance(String fromIn) {
        SortBarFragment fragment = new SortBarFragment();
        Bundle args = new Bundle();
        args.putString("fromIn", fromIn);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Called only from the load success paths, so the three buttons do nothing until filter data
     * has arrived. onClick routes the clicks by view id.
     */
    private void bindClickListeners() {
        regionTextView.setOnClickListener(this);
        categoryTextView.setOnClickListener(this);
        sortTextView.setOnClickListener(this);
    }

    /**
     * Shared by the reset, ok and dim-area views inside the sort popup's bottom view.
     */
    private ViewClickListener itemClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.resetup_tv:
                    // Passes the reset button's parent so that resetFilters can request a layout
                    // on the container after rebuilding its lists.
                    resetFilters((View) v.getParent());
                    break;
                case R.id.ok_tv:
                    // Commits the slider range to filterCache so that the next popup restores it
                    // (showSortPopup only restores it when min < max).
                    filterCache.setLastMaxPrice(priceMax);
                    filterCache.setLastMinPrice(priceMin);
                    // Sets the label. A smart choice named 智能排序 shows "筛选", any other smart choice
                    // shows its own name, and a custom choice shows its name. If both lists are
                    // empty, the label is left as it is.
                    if (smartSortSelection.size() > 0) {
                        if ("智能排序".equals(smartSortSelection.get(0).getName())) {
                            sortTextView.setText("筛选");
                        } else {
                            sortTextView.setText(smartSortSelection.get(0).getName());
                        }
                    } else if (customSortSelection.size() > 0) {
                        sortTextView.setText(customSortSelection.get(0).getName());
                    }
                    // Only the hotel path bolds the label and sends an analytics event; wedding
                    // and hunqing just ask the host to refresh.
                    if (sourceType.equals("hotel")) {
                        sortTextView.setTextBold();
                        refreshListener.onRefresh();
                        trackFilterEvent("HotelList_Filter_item3", "酒店_列表_筛选条件3", hotelCache);
                    } else if (sourceType.equals("wedding")) {
                        refreshListener.onRefresh();
                    } else if (sourceType.equals("hunqing")) {
                        refreshListener.onRefresh();
                    }

                // The ok case has no break, so it runs on into this case, and confirming also
                // closes the popup.
                case R.id.on_click_dimiss:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 处理从Intent传入的酒店筛选
     */
    private void applyIntentFilters() {
        // Called from initHotelData. It acts only when the activity's intent carries the int extra
        // "type" equal to 1001. It then copies the serialized "hoteClass" and "hoteDesk" tags into
        // hotelCache as single-item filters.
        Intent intent = getActivity().getIntent();
        int typeAction = intent.getIntExtra("type", -1);
        if (typeAction == 1001) {
            SearchTag sch = (SearchTag) getActivity().getIntent().getSerializableExtra("hoteClass");
            SearchTag deskTag = (SearchTag) getActivity().getIntent().getSerializableExtra("hoteDesk");
            SearchTag priceTag = (SearchTag) getActivity().getIntent().getSerializableExtra("hotePrice");
            if (sch != null) {
                ArrayList<SearchTag> sclss = new ArrayList<>();
                sclss.add(sch);
                hotelCache.nClassFilter = sclss;//酒店风格
            }
            if (deskTag != null) {
                ArrayList<SearchTag> deskCount = new ArrayList<>();
                deskCount.add(deskTag);
                hotelCache.nTableFilter = deskCount;//桌数

                // The desk tag is stored both as a list (nTableFilter) and by name (nDeskFilter).
                // Saving it in filterCache makes the sort popup preselect it on the next opening.
                hotelCache.nDeskFilter = deskTag.getName();//桌
                filterCache.setLastDeskCount(deskCount);
            }
        }
    }


    /**
     * 分类选择弹窗
     */
    private void showCategoryPopup() {
        // Toggle: if any popup is showing, this click only closes it and builds nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else
            {
            categoryTextView.setSelected(true);
            final RelationFilterView filterView = new RelationFilterView(context);
            // Left-column groups. LinkedHashMap keeps insertion order, so positions 0, 1 and 2 are
            // hotel, wedding and celebration. The celebration group is added only when its style
            // list is non-empty, so position 2 exists only then.
            LinkedHashMap<String, List<SearchTag>> relationMap = new LinkedHashMap<String, List<SearchTag>>();
            relationMap.put("婚宴酒店", hotelFilters.get("class"));//风格
            relationMap.put("婚纱摄影", weddingFilters.get("feature"));//风格
            if (hunqinFilters.get("style") != null && !hunqinFilters.get("style").isEmpty()) {
                relationMap.put("婚礼策划", hunqinFilters.get("style"));//风格
            }
            BaseSelectAdapter relationAdapter = new HotelRelationAdapter(context, relationMap);
            List<SearchTag> list = new ArrayList<SearchTag>();
            // Resets the right-column selection to 0, then looks up the current type's cached
            // class name in that type's list. For example, with [全部酒店, A, B] and a cached class
            // named B, the position becomes 2.
            filterCache.setSelectedTypePostion(0);
            ArrayList<SearchTag> weddingtypes = new ArrayList<>();
            if (sourceType.equals("wedding")) {
                weddingtypes = weddingFilters.get("feature");//风格
                list.addAll(weddingFilters.get("feature"));//风格
                relationAdapter.setSelectedPosition(1);
                if (weddingCache.nClassFilter != null && weddingCache.nClassFilter.size() > 0) {
                    for (SearchTag tag : weddingtypes) {
                        if (tag.getName().equals(weddingCache.nClassFilter.get(0).getName())) {
                            filterCache.setSelectedTypePostion(weddingtypes.indexOf(tag));
                            break;
                        }
                    }
                }
            } else if (sourceType.equals("hotel")) {
                weddingtypes = hotelFilters.get("class");//风格
                list.addAll(hotelFilters.get("class"));//风格
                relationAdapter.setSelectedPosition(0);
                if (hotelCache.nClassFilter != null && hotelCache.nClassFilter.size() > 0) {
                    for (SearchTag tag : weddingtypes) {
                        if (tag.getName().equals(hotelCache.nClassFilter.get(0).getName())) {
                            filterCache.setSelectedTypePostion(weddingtypes.indexOf(tag));
                            break;
                        }
                    }
                }
            } else if (sourceType.equals("hunqing")) {
                // The hunqing style list can be missing, in which case the right column stays
                // empty; the wedding and hotel lists are used without a null check.
                weddingtypes = hunqinFilters.get("style");
                if (weddingtypes != null) {
                    list.addAll(hunqinFilters.get("style"));
                }
                relationAdapter.setSelectedPosition(2);
                if (celebrationCache.nClassFilter != null && celebrationCache.nClassFilter.size() > 0) {
                    for (SearchTag tag : weddingtypes) {
                        if (tag.getName().equals(celebrationCache.nClassFilter.get(0).getName())) {
                            filterCache.setSelectedTypePostion(weddingtypes.indexOf(tag));
                            break;
                        }
                    }
                }
            }
            BaseSelectAdapter tagAdapter = new HotelTagAdapter(context, list);
            tagAdapter.setSelectedPosition(filterCache.getSelectedTypePostion());
            filterView.setAdapters(relationAdapter, tagAdapter);
            // The picked tag's type decides the outcome. The same type as sourceType updates the
            // class filter and label in place. Another type clears caches, saves the keyword, sets
            // the new type's class filter, refreshes and posts the new type so that the host can
            // switch fragments.
            filterView.setRelationSelectListener(new RelationFilterView.RelationSelectListener() {
                @Override
                public void onItemSelected(Object item, int position) {
                    SearchTag st = (SearchTag) item;
                    ArrayList<SearchTag> tag = new ArrayList<>();
                    tag.add(st);
                    if (sourceType.equals("hotel")) {
                        if (st.getType().equals("hotel")) {
                            popupWindow.dismiss();
                            categoryTextView.setText(st.getName());
                            // "全部酒店" is the synthetic first entry from initHotelData; picking it
                            // empties the class filter instead of storing the tag.
                            if (st.getName().equals("全部酒店")) {
                                hotelCache.nClassFilter.clear();
                            } else {
                                hotelCache.nClassFilter = tag;
                            }
                            filterCache.setSelectedTypePostion(position);
                            categoryTextView.setTextBold();
                            refreshListener.onRefresh();
                            trackFilterEvent("HotelList_Filter_item2", "酒店_列表_筛选条件2", hotelCache);
                        } else if (st.getType().equals("wedding")) {
                            // Switching from hotel to wedding: filterCache is cleaned with the
                            // wedding key, the hotel keyword is saved, and the tag becomes the
                            // wedding class filter before the refresh and the post.
                            filterCache.clean("clean_wedding_allparams");//缓存置空
                            filterCache.setSelectedTypePostion(position);
                            popupWindow.dismiss();
                            hotelCache.save("save_keword");
                            weddingCache.nClassFilter = tag;
                            refreshListener.onRefresh();
                            EventBus.getInstance("change_sort_fragment").post("wedding");
                        } else if (st.getType().equals("hunqing")) {
                            // Switching from hotel to hunqing clears all three caches in different
                            // ways before setting the celebration class filter.
                            celebrationCache.clean("clean_wedding_allparams");//缓存置空
                            hotelCache.clean("clean_params");
                            weddingCache.clean("search");
                            filterCache.setSelectedTypePostion(position);
                            popupWindow.dismiss();
                            hotelCache.save("save_keword");
                            celebrationCache.nClassFilter = tag;
                            refreshListener.onRefresh();
                            EventBus.getInstance("change_sort_fragment").post("hunqing");
                        }
                    } else if (sourceType.equals("wedding")) {
                        if (st.getType().equals("wedding")) {
                            popupWindow.dismiss();
                            categoryTextView.setText(st.getName());
                            filterCache.setSelectedTypePostion(position);
                            weddingCache.nClassFilter = tag;
                            refreshListener.onRefresh();
                        } else if (st.getType().equals("hotel")) {
                            // Switching from wedding to hotel. Here hotelCache.nClassFilter is set
                            // only after onRefresh and the EventBus post, so both of those run
                            // while the old hotel class filter is still in place.
                            hotelCache.clean("clean_params");
                            weddingCache.clean("search");
                            filterCache.clean("clean_price_region");
                            filterCache.setSelectedTypePostion(position);
                            popupWindow.dismiss();
                            weddingCache.save("save_keword");
                            refreshListener.onRefresh();
                            EventBus.getInstance("change_sort_fragment").post("hotel");
                            hotelCache.nClassFilter = tag;
                        } else if (st.getType().equals("hunqing")) {
                            celebrationCache.clean("clean_wedding_allparams");//缓存置空
                            hotelCache.clean("clean_params");
                            weddingCache.clean("search");
                            filterCache.setSelectedTypePostion(position);
                            popupWindow.dismiss();
                            weddingCache.save("save_keword");
                            celebrationCache.nClassFilter = tag;
                            refreshListener.onRefresh();
                            EventBus.getInstance("change_sort_fragment").post("hunqing");
                        }
                    } else if (sourceType.equals("hunqing")) {
                        // Within hunqing, a hunqing tag just replaces the celebration class filter
                        // and label, and the host refreshes.
                        if (st.getType().equals("hunqing")) {
                            popupWindow.dismiss();
                            categoryTextView.setText(st.getName());
                            filterCache.setSelectedTypePostion(position);
                            celebrationCache.nClassFilter = tag;
                            refreshListener.onRefresh();
                        } else if (st.getType().equals("hotel")) {
                            hotelCache.clean("clean_params");
                            weddingCache.clean("search");
                            filterCache.clean("clean_price_region");
                            filterCache.setSelectedTypePostion(position);
                            popupWindow.dismiss();
                            celebrationCache.save("save_keword");
                            refreshListener.onRefresh();
                            EventBus.getInstance("change_sort_fragment").post("hotel");
                            hotelCache.nClassFilter = tag;
                        } else if (st.getType().equals("wedding")) {
                            hotelCache.clean("clean_params");
                            weddingCache.clean("search");
                            filterCache.clean("clean_wedding_allparams");//缓存置空
                            filterCache.setSelectedTypePostion(position);
                            popupWindow.dismiss();
                            celebrationCache.save("save_keword");
                            weddingCache.nClassFilter = tag;
                            refreshListener.onRefresh();
                            EventBus.getInstance("change_sort_fragment").post("wedding");
                        }
                    }
                }

                @Override
                public void onCoverClick() {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });
            // In this branch the popup is not showing, but an old instance may still exist, so it
            // is dismissed before the field is replaced.
            if (popupWindow != null)
                popupWindow.dismiss();
            // Whether the type column is shown comes from setShowLeftList.
            filterView.showLeftListview(showLeftList);
            popupWindow = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A background drawable together with setFocusable(true) lets the popup close on a
            // touch outside it or on the back key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Every popup in this class is anchored under regionTextView, so all of them drop down
            // from the bar's left edge.
            popupWindow.showAsDropDown(regionTextView);
            // Clears the button's selected state however the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    categoryTextView.setSelected(false);
                }
            });
        }
    }

    /**
     * 商圈选择弹窗
     */
    private void showRegionPopup() {
        // Single-level region picker, reached from onClick only when sourceType is not "hotel". It
        // preselects selectedRegions.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else  {
            regionTextView.setSelected(true);
            final DxlFilterView filterView = new DxlFilterView(context);


            // regionTags is replaced with the current type's "region" list, which loadWeddingData
            // has already given a leading "不限" entry.
            if (sourceType.equals("hotel")) {
                regionTags = hotelFilters.get("region");
            } else if (sourceType.equals("wedding")) {
                regionTags = weddingFilters.get("region");
            } else if (sourceType.equals("hunqing")) {
                regionTags = hunqinFilters.get("region");
            }
            // With no region tags, no select listener is attached, and the popup shows an empty
            // filter view.
            if (regionTags.size() > 0) {
                filterView._init(regionTags, selectedRegions);
                filterView.setOnSelectedListener(new DxlFilterView.OnTagSelectListener() {

                    @Override
                    public void onTagSelected(SearchTag item) {
                        popupWindow.dismiss();
                        ArrayList<SearchTag> list = new ArrayList<>();
                        list.add(item);
                        // The pick is saved as the sole region in filterCache, which
                        // restoreRegionText and the next onClick read back.
                        filterCache.setLastSelectedRegions(list);
                        // For hotel only filterCache and the label change: no list cache is
                        // written and no refresh fires.
                        if (!sourceType.equals("hotel")) {
                            if (sourceType.equals("wedding")) {
                                weddingCache.nRegionFilter = list;
                                refreshListener.onRefresh();
                            } else if (sourceType.equals("hunqing")) {
                                celebrationCache.nRegionFilter = list;
                                refreshListener.onRefresh();
                            }

                        }
                        regionTextView.setText(item.getName());

                    }


                    @Override
                    public void onCoverClick() {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }

                    }
                });
            }
            if (popupWindow != null)
                popupWindow.dismiss();
            popupWindow = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(regionTextView);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    regionTextView.setSelected(false);
                }
            });
        }
    }

    /**
     * 商圈选择弹窗
     */
    private void showGroupRegionPopup() {
        // Two-level region picker for hotel. Its preselection comes from hotelCache.nRegionFilter:
        // nothing for size 0, the first level for size 1, and both levels for size 2 or more.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            regionTextView.setSelected(true);
            final SelectGroupView selectGroupView = new SelectGroupView(context);
            if (sourceType.equals("hotel")) {
                regionTags = hotelFilters.get("region");
            }
            if (hotelCache.nRegionFilter.size() == 0) {
                selectGroupView.initData(null, null, regionTags);
            } else if (hotelCache.nRegionFilter.size() == 1) {
                selectGroupView.initData(hotelCache.nRegionFilter.get(0), null, regionTags);
            } else {
                selectGroupView.initData(hotelCache.nRegionFilter.get(0), hotelCache.nRegionFilter.get(1), regionTags);
            }

            selectGroupView.setOnGroupSelectedListener(new SelectGroupView.OnGroupSelectedListener() {

                @Override
                public void onSelected(SearchTag firstTag, SearchTag secondTag) {
                    popupWindow.dismiss();
                    if (sourceType.equals("hotel")) {
                        // Id "0" on the first level is the "全部商区" entry inserted by initHotelData;
                        // picking it empties the region filter.
                        if (firstTag.getId().equals("0")) {
                            hotelCache.nRegionFilter.clear();
                            regionTextView.setText(firstTag.getName());
                        } else {
                            // The filter is rebuilt as [first] or [first, second]. The label ends
                            // up as the second tag's name when one was picked, otherwise as the
                            // first tag's name.
                            hotelCache.nRegionFilter.clear();
                            hotelCache.nRegionFilter.add(firstTag);
                            regionTextView.setText(firstTag.getName());
                            if (secondTag != null) {
                                hotelCache.nRegionFilter.add(secondTag);
                                regionTextView.setText(secondTag.getName());
                            }
                        }
                        regionTextView.setTextBold();
                        refreshListener.onRefresh();
                        trackFilterEvent("HotelList_Filter_item1", "酒店_列表_筛选条件1", hotelCache);
                    }
                }

                @Override
                public void onCoverClick() {
                    if (popupWindow != null)
                        popupWindow.dismiss();

                }
            });
            if (popupWindow != null)
                popupWindow.dismiss();
            popupWindow = new PopupWindow(selectGroupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(regionTextView);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    regionTextView.setSelected(false);
                }
            });
        }
    }


    /**
     * 筛选弹窗
     */
    private void showSortPopup(ArrayList<SearchTag> selected) {
        // Builds the combined panel from item_hotel_list_filter: sort list, price slider, coupon
        // list, a desk list for hotel only, and the reset, ok and dim-area controls. It requires
        // the load success path to have set sortOptions, priceLabels and eventTags.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else  {
            sortTextView.setSelected(true);
            sortFilterView = new DxlFilterView(context);
            // With no saved sort choice, the first option (智能排序 for hotel and wedding) is
            // preselected; otherwise the caller's list is.
            if (customSortSelection.size() == 0 && smartSortSelection.size() == 0) {//没有任何的排序选择
                sortFilterView._init(sortOptions, sortOptions.get(0));
            } else {
                sortFilterView._init(sortOptions, selected);
            }

            sortFilterView.setIsShowDividerView(View.GONE);
            sortFilterView.setOnSelectedListener(new DxlFilterView.OnTagSelectListener() {

                @Override
                public void onTagSelected(SearchTag item) {
                    //区分智能排序和自定义排序
                    if (NumberUtils.toInt(item.getId()) > 2) {
                        customSortSelection.clear();
                        smartSortSelection.clear();
                        customSortSelection.add(0, item);
                    } else {
                        smartSortSelection.clear();
                        customSortSelection.clear();
                        smartSortSelection.add(0, item);
                    }
                    ArrayList<SearchTag> target = (ArrayList<SearchTag>) selected.clone();
                    target.clear();
                    target.add(item);
                    if (sourceType.equals("hotel")) {
                        // For hotel, desk sort and price sort exclude each other: the chosen one
                        // gets the tag url ("asc" or "desc") and the other is set to "". 智能排序
                        // clears both.
                        if (item.getName().contains("桌数")) {
                            hotelCache.nDeskSort = item.getUrl();
                            hotelCache.nPriceSort = "";
                        } else if (item.getName().contains("价格")) {
                            hotelCache.nPriceSort = item.getUrl();
                            hotelCache.nDeskSort = "";
                        } else if (item.getName().contains("智能排序")) {
                            hotelCache.nPriceSort = "";
                            hotelCache.nDeskSort = "";
                        }
                        sortFilterView.notifyDataChanged(item);
                    } else if (sourceType.equals("wedding")) {
                        // Wedding follows the same rule as hotel, matching "智能" for the smart
                        // entry.
                        if (item.getName().contains("桌数")) {
                            weddingCache.nDeskSort = item.getUrl();
                            weddingCache.nPriceSort = "";
                        } else if (item.getName().contains("价格")) {
                            weddingCache.nPriceSort = item.getUrl();
                            weddingCache.nDeskSort = "";
                        } else if (item.getName().contains("智能")) {
                            weddingCache.nPriceSort = "";
                            weddingCache.nDeskSort = "";
                        }
                        sortFilterView.notifyDataChanged(item);
                    } else if (sourceType.equals("hunqing")) {
                        // For hunqing, each choice writes its url to nPriceSort, whichever branch
                        // runs.
                        if (item.getName().contains("智能")) {
                            celebrationCache.nPriceSort = item.getUrl();
                        } else {
                            celebrationCache.nPriceSort = item.getUrl();
                        }
                        sortFilterView.notifyDataChanged(item);
                    }
                    sortFilterView.requestLayout();
                }

                @Override
                public void onCoverClick() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            View bottomView = View.inflate(context, R.layout.item_hotel_list_filter, null);
            priceSlider = (DxlSliderRangeBar) bottomView.findViewById(R.id.hotel_filter_price_sliderrangebar);
            // Labels become the slider's scale texts, so the slider's index range runs over
            // priceLabels.
            priceSlider.setScaleTexts(priceLabels.toArray(new String[priceLabels.size()]));

            // The default -1/-1 fails min < max, so a fresh slider keeps its own initial position.
            if (filterCache.getLastMinPrice() < filterCache.getLastMaxPrice()) {
                priceSlider.setScaleValue(filterCache.getLastMinPrice(), filterCache.getLastMaxPrice());
            }
            priceSlider.setOnSliderRangeBarChangeListener(new DxlSliderRangeBar.OnSliderRangeBarChangeListener() {
                @Override
                public void onRangeChanged(DxlSliderRangeBar bar, int minValue, int maxValue) {
                    priceMin = minValue;
                    priceMax = maxValue;
                    if (sourceType.equals("hotel")) {
                        ArrayList<SearchTag> tags = hotelFilters.get("price");
                        // The hotel price tags are reversed in place in the shared map when the
                        // first tag's name does not contain the lowest non-zero label. This puts
                        // the list in the label order before formatDeskPrice2 maps the slider
                        // values onto it.
                        if (!tags.get(0).getName().contains(priceLabels.get(1))) {
                            Collections.reverse(tags);
                        }
                        hotelCache.nPriceFilter = SearchTagCacheBean.formatDeskPrice2(minValue, maxValue, hotelFilters.get("price"));
                    } else if (sourceType.equals("wedding")) {
                        weddingCache.nPriceFilter = SearchTagCacheBean.formatDeskPrice2(minValue, maxValue, weddingFilters.get("price"));
                    } else if (sourceType.equals("hunqing")) {
                        celebrationCache.nPriceFilter = SearchTagCacheBean.formatDeskPrice2(minValue, maxValue, hunqinFilters.get("price"));
                    }
                    // Written to filterCache on every slider change, not only on ok.
                    filterCache.setLastMaxPrice(priceMax);
                    filterCache.setLastMinPrice(priceMin);
                }
            });

            sortFilterView.setIsShowOutsideBG(View.GONE);
            LinearLayout orderView = (LinearLayout) bottomView.findViewById(R.id.order_view);
            orderView.addView(sortFilterView);
            bottomView.requestLayout();

            couponFilterView = new DxlFilterView(context);
            // The coupon preselection index comes from bIsCoupons: empty gives 0 (全部商户), and "1"
            // gives index 1 (有优惠的商户).
            couponFilterView._init(eventTags, eventTags.get(TextUtils.isEmpty(filterCache.getbIsCoupons()) ? 0 : NumberUtils.toInt(filterCache.getbIsCoupons())));

            couponFilterView.setIsShowDividerView(View.GONE);
            couponFilterView.setIsShowOutsideBG(View.GONE);
            couponFilterView.setOnSelectedListener(new DxlFilterView.OnTagSelectListener() {

                @Override
                public void onTagSelected(SearchTag item) {
                    if (sourceType.equals("hotel")) {
                        // The tag url "0" or "1" is stored both as the list's event filter and as
                        // bIsCoupons, which keeps the preselection index in step with the filter.
                        hotelCache.nEventFilter = item.getUrl();
                        //可以知道是优惠还是非优惠
                        filterCache.setbIsCoupons(hotelCache.nEventFilter);
                    } else if (sourceType.equals("wedding")) {
                        weddingCache.nEventFilter = item.getUrl();
                        filterCache.setbIsCoupons(weddingCache.nEventFilter);
                    } else if (sourceType.equals("hunqing")) {
                        celebrationCache.nEventFilter = item.getUrl();
                        filterCache.setbIsCoupons(celebrationCache.nEventFilter);
                    }

                    // The highlighted item is recomputed from the value just saved rather than
                    // taken from the click.
                    couponFilterView.notifyDataChanged(eventTags.get(TextUtils.isEmpty(filterCache.getbIsCoupons()) ? 0 : NumberUtils.toInt(filterCache.getbIsCoupons())));
                }

                @Override
                public void onCoverClick() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            LinearLayout bizView = (LinearLayout) bottomView.findViewById(R.id.biz_type_view);
            bizView.addView(couponFilterView);
            bottomView.requestLayout();


            if (sourceType.equals("hotel")) {
                //设置桌数的筛选条件
                deskFilterView = new DxlFilterView(context);
                deskFilterView.setIsShowDividerView(View.GONE);
                bottomView.findViewById(R.id.desk_count_layout).setVisibility(View.VISIBLE);
                deskFilterView._init(deskCountOptions, selectedDeskCount);
                deskFilterView.setOnSelectedListener(new DxlFilterView.OnTagSelectListener() {
                    @Override
                    public void onTagSelected(SearchTag item) {
                        ArrayList<SearchTag> list = new ArrayList<>();
                        list.add(item);
                        filterCache.setLastDeskCount(list);
                        // The desk name is what trackFilterEvent appends as the last analytics
                        // segment.
                        hotelCache.nDeskFilter = item.getName();
                        deskFilterView.notifyDataChanged(item);
                    }

                    @Override
                    public void onCoverClick() {
                    }
                });
                LinearLayout deskLayout = (LinearLayout) bottomView.findViewById(R.id.desk_count_layout);
                deskLayout.addView(deskFilterView);
            }
            bottomView.requestLayout();


            View dismissTv = bottomView.findViewById(R.id.on_click_dimiss);
            // Dim backdrop below the panel. setAlpha(125) on its drawable sets the drawable's
            // opacity to 125 out of 255.
            dismissTv.setBackgroundColor(Color.parseColor("#c0000000"));
            dismissTv.getBackground().setAlpha(125);
            dismissTv.invalidate();
            bottomView.findViewById(R.id.on_click_dimiss).setOnClickListener(itemClickListener);
            bottomView.findViewById(R.id.ok_tv).setOnClickListener(itemClickListener);
            bottomView.findViewById(R.id.resetup_tv).setOnClickListener(itemClickListener);
            if (popupWindow != null)
                popupWindow.dismiss();
            popupWindow = new PopupWindow(bottomView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(regionTextView);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sortTextView.setSelected(false);
                }
            });
        }
    }

    /**
     * Sends one analytics event whose "option" value joins the region, class and price names with
     * commas and the groups with "|". For example, regions [A, B], class [C], no price and desk
     * "10桌" give "A,B|C|10桌". With no regions, the string starts with "|".
     */
    private void trackFilterEvent(String eventLabel, String eventDesc, HotelListCacheBean hotelCache) {
        String priceOption = "";
        String option = "";
        for (SearchTag item : hotelCache.nRegionFilter) {
            option += item.getName() + ",";
        }
        // Cuts from the last comma to remove the trailing separator left by the loop.
        if (option.endsWith(",") && option.length() >= 1) {
            option = option.substring(0, option.lastIndexOf(","));
        }
        String classOption = "";
        for (SearchTag item : hotelCache.nClassFilter) {
            classOption += item.getName() + ",";//酒店分类
        }
        if (classOption.endsWith(",") && classOption.length() >= 1) {
            classOption = classOption.substring(0, classOption.lastIndexOf(","));
        }
        for (SearchTag item : hotelCache.nPriceFilter) {
            priceOption += item.getName() + ",";//价格
        }
        if (priceOption.endsWith(",") && priceOption.length() >= 1) {
            priceOption = priceOption.substring(0, priceOption.lastIndexOf(","));
        }
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(option)) {
            sb.append(option);
        }
        if (!TextUtils.isEmpty(classOption)) {
            sb.append("|");
            sb.append(classOption);
        }
        if (!TextUtils.isEmpty(priceOption)) {
            sb.append("|");
            sb.append(priceOption);
        }
        if (!TextUtils.isEmpty(hotelCache.nDeskFilter)) {
            sb.append("|");
            sb.append(hotelCache.nDeskFilter);
        }
        Map<String, String> map = new HashMap();
        map.put("option", sb.toString());
        Analytics.onEventWithParams(getActivity(), "筛选", eventLabel, eventDesc, map);
    }

    /**
     * Runs after the hotel load succeeds. It resets both sort lists, defaults bIsCoupons to "0",
     * takes the hotel maps from filterCache, applies intent filters, inserts the synthetic "all"
     * entries, builds the option lists, and only then binds the buttons.
     */
    private void initHotelData() {
        customSortSelection = new ArrayList<>();
        smartSortSelection = new ArrayList<>();
        filterCache.setbIsCoupons(TextUtils.isEmpty(filterCache.getbIsCoupons()) ? "0" : filterCache.getbIsCoupons());
        hotelFilters = filterCache.getHotel_hashMap();
        eventTags = new ArrayList<>();
        applyIntentFilters();
        ArrayList<SearchTag> list = hotelFilters.get("region");
        // The first name is checked so that repeated loads over the same cached lists do not
        // insert "全部商区" twice; an empty list gets no entry.
        if (list.size() > 0 && !list.get(0).getName().equals("全部商区")) {
            list.add(0, new SearchTag("0", "全部商区", "", "hotel"));
        }
        ArrayList<SearchTag> classList = hotelFilters.get("class");
        if (classList.size() > 0 && !classList.get(0).getName().equals("全部酒店")) {
            classList.add(0, new SearchTag("0", "全部酒店", "", "hotel"));
        }
        if (sourceType.equals("hotel")) {
            regionTags = hotelFilters.get("region");
            for (SearchTag item : regionTags) {
                if (!"0".equals(item.getId())) {
                    // Each real region gets a second-level entry with id "0" named "全部" plus the
                    // region name, carrying the parent's url, so that the group picker can select
                    // the whole region.
                    item.getExtraData().add(0, new SearchTag("0", "全部" + item.getName(), item.getUrl(), "wedding"));
                }
            }
            eventTags.add(new SearchTag("", "全部商户", "0", "hotel"));
            eventTags.add(new SearchTag("", "有优惠的商户", "1", "hotel"));

            // Worked example: values [￥1000, ￥2000, ￥3000] become [￥0, ￥1000, ￥2000, ￥3000,
            // ￥3000+]. Removing index size-2 then gives [￥0, ￥1000, ￥2000, ￥3000+]. If no prices
            // were found, the list is left empty.
            priceLabels = buildPriceLabels("price");
            if (priceLabels.size() > 0) {
                priceLabels.add(0, "￥0");
                priceLabels.add(priceLabels.get(priceLabels.size() - 1) + "+");
                priceLabels.remove(priceLabels.size() - 2);
            }
            sortOptions = new ArrayList<>();
            sortOptions.add(0, new SearchTag("0", "智能排序", "", "hotel"));
            sortOptions.add(1, new SearchTag("1", "价格从低到高", "asc", "hotel"));
            sortOptions.add(2, new SearchTag("2", "价格从高到低", "desc", "hotel"));
            sortOptions.add(3, new SearchTag("3", "桌数从少到多", "asc", "hotel"));
            sortOptions.add(4, new SearchTag("4", "桌数从多到少", "desc", "hotel"));
            // Hotel starts with 智能排序 as the smart selection, so the sort popup preselects it.
            smartSortSelection.add(0, sortOptions.get(0));//智能排序
            deskCountOptions = hotelFilters.get("desk");


            // Prepends "不限桌数" once, unless the list is empty or already starts with it.
            if (deskCountOptions.size() > 0 && !deskCountOptions.get(0).getName().equals("不限桌数")) {
                deskCountOptions.add(0, new SearchTag("", "不限桌数", "", "hotel"));
            }
        }

        bindClickListeners();
        // The listener's callbacks are empty, so this has no effect.
        loadListener.onLoaded("");
        // Runs again now that the hotel class list is loaded; the earlier call in
        // onCreateContentView may have found no list to match against.
        restoreCategoryText();
    }

    /**
     * 获得价格标签数据（升序排列的"￥"价格）
     */
    private List<String> buildPriceLabels(String s) {
        // Collects the distinct digit runs from each price tag's url for the current type,
        // skipping "0", and sorts them by numeric value. It then prefixes each with "￥". For
        // example, urls "0-1000", "1000-2000" and "2000" give [￥1000, ￥2000].
        ArrayList<SearchTag> prices = new ArrayList<>();
        if (sourceType.equals("hotel")) {
            prices = hotelFilters.get(s);
        } else if (sourceType.equals("wedding")) {
            prices = weddingFilters.get(s);
        } else if (sourceType.equals("hunqing")) {
            prices = hunqinFilters.get(s);
        }

        //过滤"0"，给每个加符号"￥"

        List<String> result = new ArrayList<>();
        try {
            for (SearchTag item : prices) {
                // \d* also matches the empty string between non-digits, which is why empty groups
                // are skipped below.
                Pattern pattern = Pattern.compile("\\d*");
                Matcher m = pattern.matcher(item.getUrl());//指定字符串
                while (m.find()) {
                    if (!"".equals(m.group()) && !"0".equals(m.group())) {
                        String iMath = m.group();
                        if (!result.contains(iMath)) {
                            result.add(iMath);
                        }
                    }
                }
            }
            if (result.size() > 0) {
                Collections.sort(result, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        // The comparator subtracts the parsed values, so the order is numeric
                        // rather than by text ("500" before "1000").
                        int l = NumberUtils.toInt(lhs);
                        int r = NumberUtils.toInt(rhs);
                        return l - r;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces each entry at the same index, so the size never changes and every entry gets
        // the prefix.
        for (int i = 0; i < result.size(); i++) {
            String t = "￥" + result.get(i);
            result.remove(i);
            result.add(i, t);
        }
        return result;
    }

    /**
     * Sets the region label from the last saved regions: "多商区" for more than one, otherwise the
     * single region's name. Empty or "all" shows "全部商区" for hotel and "不限" for the other types,
     * and a saved "all" entry is replaced with a fresh tag whose id and url are empty.
     */
    private void restoreRegionText(){
        if (sourceType.equals("hotel")) {
            ArrayList<SearchTag> lastSelectedRegions = filterCache.getLastSelectedRegions();
            if (!lastSelectedRegions.isEmpty()) {

                if (lastSelectedRegions.size() > 1) {
                    regionTextView.setText("多商区");
                } else if (lastSelectedRegions.get(0).getName().equals("全部商区")) {
                    filterCache.getLastSelectedRegions().set(0, new SearchTag("", "全部商区", "", ""));
                    regionTextView.setText("全部商区");
                } else {
                    regionTextView.setText(lastSelectedRegions.get(0).getName());
                }
            } else {
                regionTextView.setText("全部商区");
            }
        } else{
            ArrayList<SearchTag> lastSelectedRegions = filterCache.getLastSelectedRegions();
            if (!lastSelectedRegions.isEmpty()) {

                if (lastSelectedRegions.size() > 1) {
                    regionTextView.setText("多商区");
                } else if (lastSelectedRegions.get(0).getName().equals("不限")) {
                    filterCache.getLastSelectedRegions().set(0, new SearchTag("", "不限", "", ""));
                    regionTextView.setText("不限");
                } else {
                    regionTextView.setText(lastSelectedRegions.get(0).getName());
                }
            } else {
                regionTextView.setText("不限");
            }
        }

    }

    /**
     * For hotel, the cached class name is shown only if it appears in the loaded class list,
     * returning on the first match. With a cached class that is not found, the label keeps its
     * current text. Without a cached class or class list, it shows "全部酒店".
     */
    private void restoreCategoryText() {
        if (sourceType.equals("hotel")) {
            if (filterCache != null && filterCache.getHotel_hashMap() != null && filterCache.getHotel_hashMap().containsKey("class")) {
                if (filterCache.getHotel_hashMap().get("class").size() > 0) {
                    if (hotelCache.nClassFilter != null && hotelCache.nClassFilter.size() > 0) {
                        ArrayList<SearchTag> ar = filterCache.getHotel_hashMap().get("class");
                        for (int i = 0; i < ar.size(); i++) {
                            if (!TextUtils.isEmpty(hotelCache.nClassFilter.get(0).getName())) {
                                if (ar.get(i).getName().equals(hotelCache.nClassFilter.get(0).getName())) {
                                    categoryTextView.setText(hotelCache.nClassFilter.get(0).getName());
                                    return;
                                }
                            }
                        }

                    } else {
                        categoryTextView.setText("全部酒店");
                    }
                } else {
                    categoryTextView.setText("全部酒店");
                }
            } else {
                categoryTextView.setText("全部酒店");
            }
        } else if (sourceType.equals("wedding")) {
            // Wedding and hunqing show the cached class name when it is non-empty, or "全部风格" when
            // there is no cached class.
            if (weddingCache.nClassFilter != null && weddingCache.nClassFilter.size() > 0) {
                if (!TextUtils.isEmpty(weddingCache.nClassFilter.get(0).getName())) {
                    categoryTextView.setText(weddingCache.nClassFilter.get(0).getName());
                }
            } else {
                categoryTextView.setText("全部风格");
            }
        } else if (sourceType.equals("hunqing")) {
            if (celebrationCache.nClassFilter != null && celebrationCache.nClassFilter.size() > 0) {
                if (!TextUtils.isEmpty(celebrationCache.nClassFilter.get(0).getName())) {
                    categoryTextView.setText(celebrationCache.nClassFilter.get(0).getName());
                }
            } else {
                categoryTextView.setText("全部风格");
            }
        }
    }

    /**
     * Default sort label: "筛选" for hotel and "智能排序" for the other types; the ok handler replaces
     * it after a choice.
     */
    private void restoreSortText() {
        if (sourceType.equals("hotel")) {
            sortTextView.setText("筛选");
        } else {
            sortTextView.setText("智能排序");
        }
    }

    /**
     * Callbacks are left empty, so onLoaded and onError here only mark the points where loading
     * ends.
     */
    private DataListener loadListener = new DataListener() {

        @Override
        public void onLoaded(String info) {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Resets the preselections, then requests hotel filter data with caching enabled. The success
     * payload is not read: initHotelData takes the maps from filterCache. Failure only calls the
     * empty onError.
     */
    private void loadHotelData() {
        selectedRegions = new ArrayList<>();
        selectedDeskCount = new ArrayList<>();
        HotelApiHelper hotelApi = null;
        try {
            hotelApi = new HotelApiHelper(new ApiRequest2.RequestConfig().enableCache().build());
            hotelApi.getHunYanList(new BusinessHandler(this) {
                @Override
                public void onFailure(RequestError error) {
                    loadListener.onError();
                }

                @Override
                public void onSuccess(Object datas) {
                    // Bound to the request's success callback, so the buttons stay unbound until
                    // the request completes.
                    initHotelData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for wedding, hunqing and any other non-hotel type. It requests search tags for the
     * current city's short name and sets up wedding and hunqing data together in one success path.
     */
    private void loadWeddingData() {
        selectedRegions = new ArrayList<>();
        selectedDeskCount = new ArrayList<>();
        CommonApi openApi = new CommonApi(new ApiRequest2.RequestConfig().enableCache().build());
        openApi.searchTags(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                loadListener.onError();
            }

            @Override
            public void onSuccess(Object datas) {
                try {

                    customSortSelection = new ArrayList<>();
                    smartSortSelection = new ArrayList<>();
                    //初始化获取过滤器
                    filterCache.setbIsCoupons(TextUtils.isEmpty(filterCache.getbIsCoupons()) ? "0" : filterCache.getbIsCoupons());
                    weddingFilters = filterCache.getWedding_hashMap();
                    hunqinFilters = filterCache.getHunqin_hashMap();
                    eventTags = new ArrayList<>();
                    // The wedding region and feature lists are read at index 0 without a size
                    // check. An empty list throws, and the catch below reports it through onError.
                    if (!weddingFilters.get("region").get(0).getName().equals("不限")) {
                        weddingFilters.get("region").add(0, new SearchTag("0", "不限", "", "wedding"));
                    }
                    if (!weddingFilters.get("feature").get(0).getName().equals("全部风格")) {
                        weddingFilters.get("feature").add(0, new SearchTag("0", "全部风格", "", "wedding"));
                    }
                    // The hunqing map and each of its keys are checked for null before the
                    // synthetic "不限" and "全部风格" entries are prepended.
                    if (hunqinFilters != null) {
                        if (hunqinFilters.get("region") != null && !hunqinFilters.get("region").get(0).getName().equals("不限")) {
                            hunqinFilters.get("region").add(0, new SearchTag("0", "不限", "", "hunqing"));
                        }
                        if (hunqinFilters.get("style") != null && !hunqinFilters.get("style").get(0).getName().equals("全部风格")) {
                            hunqinFilters.get("style").add(0, new SearchTag("0", "全部风格", "", "hunqing"));
                        }
                    }
                    if (sourceType.equals("wedding")) {
                        // Wedding and hunqing preselect "不限" in the region popup, matching the
                        // entry prepended above.
                        selectedRegions.add(0, new SearchTag("0", "不限", "", "wedding"));
                        eventTags.add(new SearchTag("", "全部商户", "0", "wedding"));
                        eventTags.add(new SearchTag("", "有优惠的商户", "1", "wedding"));
                        priceLabels = buildPriceLabels("price");
                        // Same label shaping as the hotel path: prepend "￥0", then replace the
                        // last value with a "+" copy.
                        priceLabels.add(0, "￥0");
                        priceLabels.add(priceLabels.get(priceLabels.size() - 1) + "+");
                        priceLabels.remove(priceLabels.size() - 2);
                        sortOptions = new ArrayList<>();
                        //智能排序
                        sortOptions.add(0, new SearchTag("0", "智能排序", "", "wedding"));
                        // Wedding sort ids stop at 2, so every wedding choice lands in
                        // smartSortSelection.
                        sortOptions.add(1, new SearchTag("1", "价格降序", "Price_DESC", "wedding"));
                        sortOptions.add(2, new SearchTag("2", "价格升序", "Price_ASC", "wedding"));
                    } else if (sourceType.equals("hunqing")) {
                        sortOptions = new ArrayList<>();
                        selectedRegions.add(0, new SearchTag("0", "不限", "", "hunqing"));
                        eventTags.add(new SearchTag("", "全部商户", "0", "hunqing"));
                        eventTags.add(new SearchTag("", "有优惠的商户", "1", "hunqing"));
                        priceLabels = buildPriceLabels("price");
                        priceLabels.add(0, "￥0");
                        priceLabels.add(priceLabels.get(priceLabels.size() - 1) + "+");
                        priceLabels.remove(priceLabels.size() - 2);
                        // Hunqing sort options come from the server "sort" list; if it is missing,
                        // sortOptions stays empty.
                        ArrayList<SearchTag> stag = hunqinFilters.get("sort");
                        if (stag != null) {
                            for (SearchTag item : stag) {
                                sortOptions.add(item);
                            }
                        }
                    }
                    bindClickListeners();
                    loadListener.onLoaded("");
                    restoreCategoryText();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadListener.onError();
                }
            }
        }, AppEnvironment.getCurrentCity().getShortName());
    }

    /**
     * Load outcome callbacks; loadListener is this class's own no-op instance.
     */
    public interface DataListener {
        public void onLoaded(String info);

        public void onError();
    }

    /**
     * Handler for the sort popup's reset button. It needs that popup's views to exist: priceSlider
     * and sortFilterView, plus deskFilterView for hotel. It clears price, sort and desk choices,
     * re-selects each list's first option, and cleans the current type's cache with "clear_smart".
     */
    protected void resetFilters(View v) {
        priceMax = -1;
        priceMin = -1;
        // Writes -1/-1 to filterCache, so the next sort popup skips restoring a range.
        filterCache.setLastMaxPrice(priceMax);
        filterCache.setLastMinPrice(priceMin);

        smartSortSelection.clear();
        customSortSelection.clear();
        smartSortSelection.clear();
        customSortSelection.clear();
        selectedDeskCount.clear();

        priceSlider.reset();
        if (sourceType.equals("hotel")) {
            // Index 0 is 智能排序 for hotel and wedding; for hunqing it is whatever the server listed
            // first.
            smartSortSelection.add(0, sortOptions.get(0));//第一个 智能排序
            sortFilterView._init(sortOptions, smartSortSelection.get(0));//选择第一个
            selectedDeskCount.add(new SearchTag("", "不限桌数", "", "hotel"));
            deskFilterView._init(deskCountOptions, selectedDeskCount);
            hotelCache.clean("clear_smart");
        } else if (sourceType.equals("wedding")) {
            smartSortSelection.add(0, sortOptions.get(0));//第一个 智能排序
            sortFilterView._init(sortOptions, smartSortSelection.get(0));//选择第一个
            weddingCache.clean("clear_smart");
        } else if (sourceType.equals("hunqing")) {
            smartSortSelection.add(0, sortOptions.get(0));//第一个 智能排序
            sortFilterView._init(sortOptions, smartSortSelection.get(0));//选择第一个
            celebrationCache.clean("clear_smart");
        }

        // The coupon list returns to its first entry, and bIsCoupons returns to "0" to match.
        if (eventTags.size() > 0) {
            couponFilterView._init(eventTags, eventTags.get(0));
            filterCache.setbIsCoupons("0");
        }
        v.requestLayout();
    }

    /**
     * Must be set before the user picks anything; the selection handlers call onRefresh without a
     * null check.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Implemented by the host to reload its list after a filter or sort change.
     */
    public interface RefreshListener {
        public void onRefresh();
    }
    //事件总线中的关闭筛选条Post订阅事件
    ResultCallback3 closeSortBarSubscriber = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            if (isVisible() && popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // filterCache is fetched and sourceType is read before the label restores below, because
        // both restore methods depend on them.
        rootView = inflater.inflate(R.layout.sort_bar_layout, null);
        filterCache = (SearchTagCacheBean) ViewCacheManager.getCacheFromTag("12");
        EventBus.getInstance("close_sort_bar_filter").register(closeSortBarSubscriber);
        regionTextView = (DxlSortTextView) rootView.findViewById(R.id.sortText1);
        categoryTextView = (DxlSortTextView) rootView.findViewById(R.id.sortText2);
        sortTextView = (DxlSortTextView) rootView.findViewById(R.id.sortText3);

        if (getArguments() != null)
            sourceType = getArguments().getString("fromIn");

        restoreRegionText();

        // A saved type name is shown first; restoreCategoryText may then overwrite it from the
        // list caches.
        ArrayList<SearchTag> lastSelectedTypes = filterCache.getLastSelectedTypes();
        if (!lastSelectedTypes.isEmpty()) {
            categoryTextView.setText(lastSelectedTypes.get(0).getName());
        }
        restoreCategoryText();
        restoreSortText();

        // Any value other than "hotel", including "", goes to loadWeddingData.
        if (sourceType.equals("hotel")) {
            loadHotelData();
        } else {
            loadWeddingData();
        }

        return rootView;
    }

    /**
     * Read when the category popup is next built.
     */
    public void setShowLeftList(boolean showLeftList) {
        this.showLeftList = showLeftList;
    }

    @Override
    public void onClick(View v) {
        // Every bar click, including region and category, sends this same hotel-labelled analytics
        // event.
        Analytics.onEventWithParams(getActivity(), "筛选", "HotelList_Filter_But", "酒店_列表_筛选按钮", null);

        switch (v.getId()) {
            case R.id.sortText1:
                // Region preselection comes from the last saved regions; the old list is cleared
                // before the copy replaces it.
                if (filterCache.getLastSelectedRegions().size() > 0) {
                    selectedRegions.clear();
                    selectedRegions = ListUtils.copyList(filterCache.getLastSelectedRegions());
                }
                // Hotel uses the two-level group picker; the other types use the flat list.
                if (sourceType.equals("hotel")) {
                    showGroupRegionPopup(); //商圈弹窗
                } else {
                    showRegionPopup(); //商圈弹窗

                }
                break;
            case R.id.sortText2:
                showCategoryPopup();//风格分类弹窗
                break;
            case R.id.sortText3:
                // Desk preselection is refreshed from filterCache, or "不限桌数" is added when nothing
                // was saved.
                if (filterCache.getLastDeskCount().size() > 0) {
                    selectedDeskCount.clear();
                    selectedDeskCount = ListUtils.copyList(filterCache.getLastDeskCount());
                } else {
                    selectedDeskCount.add(new SearchTag("", "不限桌数", "", "hotel"));
                }
                // The popup preselects from whichever sort list holds the choice; smart is used
                // when it is non-empty.
                if (smartSortSelection.size() == 0) {
                    showSortPopup(customSortSelection);//筛选
                } else {
                    showSortPopup(smartSortSelection);//筛选
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // beforeCreate runs before the superclass's onCreate.
        beforeCreate();
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters the EventBus subscriber and cleans filterCache with two keys so the next
     * instance starts fresh, then drops the popup reference.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance("close_sort_bar_filter").unregister(closeSortBarSubscriber);
        if (filterCache != null) {
            filterCache.clean("clean_wedding_allparams");//缓存置空
            filterCache.clean("clean_hashMap");//缓存置空
        }
        popupWindow = null;
        super.onDestroy();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Fixed page name returned for this fragment.
     */
    @Override
    public Object getPageName() {
        return "SortBarFragment";
    }
}
