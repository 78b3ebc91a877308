/*
 * Shows a four-column grid of search categories fetched by a request, stacked in one frame with a
 * loading view and an error view, with one shown at a time. Building the view starts the first
 * request: loadData shows the loading view, and the reply either fills the grid through
 * initTypeView or shows the error view, where a tap retries. Each cell is a DxlHomeImgTxt set up
 * by ItemViewHolder, and tapping it reports the category's typeId to the registered
 * OnItemTypeClickListener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.SearchIconBean;
import com.torvara.library.controller.BusinessHandler;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.PointsRequest;
import unnamed.RequestError;
import unnamed.RouteHost;

public class DxlSearchTypeView extends FrameLayout {
    private RecyclerView rcv_type_view;
    private View load_error;
    private View loading_view;
    private OnItemTypeClickListener onItemTypeClickListener;

    public DxlSearchTypeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        load_error = inflate(getContext(), R.layout.view_search_type_error, null);
        loading_view = inflate(getContext(), R.layout.view_search_loading, null);
        rcv_type_view = new RecyclerView(getContext());
        rcv_type_view.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL,
            false));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        // Children are added as grid, error, then loading, so later ones draw on top when several
        // are visible.
        addView(rcv_type_view, layoutParams);
        RelativeLayout.LayoutParams layoutParamsE = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        addView(load_error, layoutParamsE);
        RelativeLayout.LayoutParams layoutParamsL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        addView(loading_view, layoutParamsL);
        load_error.findViewById(R.id.ll_load_error).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        // The request starts during construction, so the context must already be usable as a
        // RouteHost here.
        loadData();
    }

    /**
     * A fresh adapter is set on each successful load. It holds the list by reference and reads its
     * size and items as the grid binds.
     */
    private void initTypeView(final List list) {
        loading_view.setVisibility(INVISIBLE);
        load_error.setVisibility(INVISIBLE);
        rcv_type_view.setVisibility(VISIBLE);
        rcv_type_view.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                              int viewType) {
                // Each cell is a new DxlHomeImgTxt, configured once in the ItemViewHolder
                // constructor and filled again in bind when reused.
                return new ItemViewHolder(new DxlHomeImgTxt(getContext()));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bind(list.get(position));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    private void loadData() {
        rcv_type_view.setVisibility(INVISIBLE);
        load_error.setVisibility(INVISIBLE);
        loading_view.setVisibility(VISIBLE);
        PointsRequest pointsRequest = new PointsRequest();
        // The context is cast to RouteHost, so a context of another type throws ClassCastException
        // before the request is sent.
        pointsRequest.requestSearchIcons(new BusinessHandler(((RouteHost) getContext())) {
            @Override
            public void onFailure(RequestError requestError) {
                load_error.setVisibility(VISIBLE);
                loading_view.setVisibility(INVISIBLE);
            }

            @Override
            public void onSuccess(Object o) {
                // A successful reply that is not a List is shown as an error, while an empty List
                // gives an empty grid.
                if (o instanceof List) {
                    initTypeView((List) o);
                } else {
                    load_error.setVisibility(VISIBLE);
                    loading_view.setVisibility(INVISIBLE);
                }
            }
        });
    }

    public DxlSearchTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final DxlHomeImgTxt imgTxt;
        /**
         * Pixel sizes come from dp values for the current display, giving a 44 dp square image
         * with 22 dp side margins.
         */
        private final int imageSize = DeviceUtils.dpToPixelSize(getContext(), 44f);

        private final int imageMargin = DeviceUtils.dpToPixelSize(getContext(), 22f);

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTxt = (DxlHomeImgTxt) itemView;
            imgTxt.setTxtGravity(Gravity.CENTER_HORIZONTAL);
            imgTxt.setImgMargin(imageMargin, DeviceUtils.dpToPixelSize(getContext(), 14f), imageMargin,
                DeviceUtils.dpToPixelSize(getContext(), 5f));
            imgTxt.setTxtMargin(0f, DeviceUtils.dpToPixelSize(getContext(), 3f), 0f, 0f);
            imgTxt.initImgLayoutParams(imageSize, imageSize);
            imgTxt.initTxtLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgTxt.initLayoutOrientation(6);
        }

        public void bind(Object o) {
            // Items that are not a SearchIconBean are skipped, leaving the cell as it was last
            // bound.
            if (o instanceof SearchIconBean) {
                SearchIconBean typeListBean = (SearchIconBean) o;
                SpannableString spanStr = new SpannableString(typeListBean.name);
                spanStr.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_000000), 0,
                    typeListBean.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgTxt.setTxtValue(spanStr);
                imgTxt.displayImg(typeListBean.ico, R.drawable.icon_search_placeholder);
                // Each bind replaces the previous click listener, so a reused cell reports only
                // its current item's typeId.
                imgTxt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so taps before one is set are
                        // ignored and setting it later still works.
                        if (onItemTypeClickListener != null) {
                            onItemTypeClickListener.onItemTypeClick(typeListBean.typeId);
                        }
                    }
                });
            }
        }
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener onItemTypeClickListener) {
        this.onItemTypeClickListener = onItemTypeClickListener;
    }

    public interface OnItemTypeClickListener {
        void onItemTypeClick(int id);
    }
}
