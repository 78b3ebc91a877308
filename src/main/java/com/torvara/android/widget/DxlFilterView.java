/*
 * Shows search tags in a grid, highlights the tags that count as selected, and passes taps on a
 * tag or on the dimmed cover view to an OnTagSelectListener. Every _init overload ends in the
 * three-argument list version, which stores the tags and the selection, creates the adapter and
 * attaches it to the grid. That is why _init must run before either notifyDataChanged, since both
 * use the adapter. The adapter draws from currentTags, which is either the whole list or, in
 * single-row mode, its first row until "show all" is tapped. It highlights from selectSearchTags.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.ViewClickListener;

public class DxlFilterView extends LinearLayout implements AdapterView.OnItemClickListener {
    private Context context;
    private DxlGridView dxlGridView;
    private TagAdapter adapter;
    private View dxlDividerView;
    private OnTagSelectListener onSelectedListener;
    /**
     * Tags to highlight. They are matched by equal url and name, not by identity, so fresh
     * SearchTag objects with the same values still highlight.
     */
    private List<SearchTag> selectSearchTags;
    /**
     * Full list from _init. Positions from onItemClick are looked up here, which works because
     * currentTags is this list or a leading slice of it.
     */
    private List<SearchTag> searchTags;
    /**
     * Read only inside _init for both the grid column count and the single-row cut, so
     * setNumColumns must come before _init.
     */
    private int numColumns = 3;

    private View showAllItem;
    private List<SearchTag> currentTags;
    /**
     * Cleared once "show all" is tapped, so bIsSingle() reports whether the list is still cut to
     * one row.
     */
    private boolean bIsSingle = false;
    private View mDxlFilterView;

    public DxlFilterView(Context c,AttributeSet attrs){
        this(c,attrs,0);
    }

    public DxlFilterView(Context c){
        this(c,null);
    }
    public DxlFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context c){
        context = c;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        mDxlFilterView = inflater.inflate(R.layout.widget_dxl_filter_view, this);
        dxlDividerView = mDxlFilterView.findViewById(R.id.filter_divider);

        dxlGridView = (DxlGridView) mDxlFilterView.findViewById(R.id.gridView);
        showAllItem = mDxlFilterView.findViewById(R.id.show_all_item);
        View coverView = mDxlFilterView.findViewById(R.id.cover_view);
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null){
                    onSelectedListener.onCoverClick();
                }
            }
        });
        coverView.setBackgroundColor(Color.parseColor("#c0000000"));
        // The alpha is applied to the drawable after the color is set, so the cover ends up
        // lighter than the color string alone would make it.
        coverView.getBackground().setAlpha(125);
        coverView.invalidate();
    }

    public void _init(ArrayList<SearchTag> currentSelectedSearchTags){
        // The argument becomes the displayed tag list and the selection starts empty.
        _init(currentSelectedSearchTags, new ArrayList<SearchTag>());
    }

    public boolean bIsSingle() {
        return bIsSingle;
    }

    public OnTagSelectListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void notifyDataChanged(SearchTag searchTag) {
        // Replaces the whole selection with this one tag, dropping any others that were
        // highlighted.
        selectSearchTags = new ArrayList<>();
        selectSearchTags.add(searchTag);
        notifyDataChanged(selectSearchTags);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(onSelectedListener != null){
            // searchTags is indexed directly, so a position past the end throws rather than being
            // ignored.
            onSelectedListener.onTagSelected(searchTags.get(i));
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. Calls before the divider is found are ignored.
     */
    public void setIsShowDividerView(int visibility) {
        if(dxlDividerView != null){
            dxlDividerView.setVisibility(visibility);
        }
    }

    public void setIsShowOutsideBG(int visibility) {
        View coverView = mDxlFilterView.findViewById(R.id.cover_view);
        coverView.setVisibility(visibility);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setOnSelectedListener(OnTagSelectListener listener){
        onSelectedListener = listener;
    }

    public void _init(ArrayList<SearchTag> a, SearchTag currentSearchTag){
        ArrayList<SearchTag> currentSelectedSearchTags = new ArrayList<SearchTag>();
        currentSelectedSearchTags.add(currentSearchTag);
        _init(a, currentSelectedSearchTags);
    }

    /**
     * Stores the caller's list itself, so later changes to it show up on the next redraw.
     */
    public void notifyDataChanged(List<SearchTag> searchTags){
        selectSearchTags = searchTags;
        adapter.notifyDataSetChanged();
    }

    public void _init(ArrayList<SearchTag> a, SearchTag currentSearchTag, boolean isSingle){
        ArrayList<SearchTag> currentSelectedSearchTags = new ArrayList<SearchTag>();
        currentSelectedSearchTags.add(currentSearchTag);
        _init(a, currentSelectedSearchTags, isSingle);
    }


    public void _init(ArrayList<SearchTag> a, ArrayList<SearchTag> currentSelectedSearchTags){
        _init(a, currentSelectedSearchTags, false);
    }

    /**
     * Example: numColumns 3, five tags, isSingle true. The first three tags show and "show all"
     * appears. Tapping it shows all five and hides the button. With three tags or fewer, the whole
     * list shows and the button is hidden.
     */
    public void _init(ArrayList<SearchTag> a, ArrayList<SearchTag> currentSelectedSearchTags, boolean isSingle){
        selectSearchTags = currentSelectedSearchTags;
        searchTags = a;
        bIsSingle = isSingle;
        // In single-row mode only the first row is shown until "show all" is tapped
        if(bIsSingle && numColumns > 0 && a.size() > numColumns){
            showAllItem.setVisibility(VISIBLE);
            // subList is a view over a rather than a copy, so it stays tied to the caller's list.
            currentTags = a.subList(0, numColumns);
            showAllItem.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    v.setVisibility(GONE);
                    currentTags = a;
                    adapter.notifyDataSetChanged();
                    bIsSingle = false;
                }
            });
        }else{
            showAllItem.setVisibility(GONE);
            currentTags = a;
        }
        // A fresh adapter on each _init makes the grid rebuild against the new currentTags and
        // column count.
        adapter = new TagAdapter();
        dxlGridView.setNumColumns(numColumns);
        dxlGridView.setAdapter(adapter);
    }

    public interface OnTagSelectListener {
        void onTagSelected(SearchTag searchTag);
        void onCoverClick();
    }

    /**
     * Reads currentTags and selectSearchTags from the enclosing view on every call, so swapping
     * those fields and notifying is enough to redraw.
     */
    class TagAdapter extends BaseAdapter {
        int viewHeight = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 40.0f);
        @Override
        public int getCount() {
            return currentTags.size();
        }

        @Override
        public Object getItem(int position) {
            return currentTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position,View convertView,ViewGroup parent) {
            // A new view is inflated on every call and convertView is never reused, so highlight
            // styling from one tag can never carry over to another.
            TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.dxl_filter_item_view, null);
            final SearchTag searchTag = currentTags.get(position);
            if (searchTag!=null) {
                textView.setText(searchTag.getName());
            }
            if (selectSearchTags!=null&&searchTag!=null) {
                // Stops at the first match. Until a match is found each non-matching entry marks
                // the view unselected, so only a match leaves it selected.
                for (int i = 0; i < selectSearchTags.size(); i++) {
                    SearchTag _searchTag = selectSearchTags.get(i);
                    if (_searchTag!=null && searchTag.getUrl().equals(_searchTag.getUrl()) && searchTag.getName().equals(_searchTag.getName())) {
                        textView.setSelected(true);
                        textView.setBackgroundResource(R.drawable.shape_item_bg_press);
                        textView.setTextColor(getResources().getColor(R.color.select_bar_text_selected_color));
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    }else {
                        textView.setSelected(false);
                    }
                }
            }

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onSelectedListener != null){
                        // Reports the tag from currentTags at this cell's position.
                        onSelectedListener.onTagSelected(currentTags.get(position));
                    }
                }
            });



            return textView;
        }
    }
}
