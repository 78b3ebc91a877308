package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.apihepler.TravelApi;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.android.model.wedding.WeddingSeriesDetailModel;
import com.torvara.android.widget.MyCoordinatorLayout;
import com.torvara.library.controller.BusinessHandler;

import unnamed.BaseFragment2;
import unnamed.RequestError;

/**
 * The header of a wedding series' detail screen: the series ("series_id" of the screen's intent)
 * with its picture, name, price and studio. Its detailModel holds the studio the bottom buttons
 * book, call and consult; it is empty until the series has loaded, and then the contents go to
 * the screen's IntroFragment. A tap on the header title collapses the header to show them.
 */
public class DetailInfoFragment extends BaseFragment2 implements View.OnClickListener,
        MyCoordinatorLayout.OnScrollListener {

    WeddingSeriesDetailModel detailModel = new WeddingSeriesDetailModel();
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView bizNameView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wedding_series_detail, container, false);
        imageView = (ImageView) view.findViewById(R.id.series_detail_image);
        nameView = (TextView) view.findViewById(R.id.series_detail_name);
        priceView = (TextView) view.findViewById(R.id.series_detail_price);
        bizNameView = (TextView) view.findViewById(R.id.series_detail_biz_name);
        loadDetail();
        return view;
    }

    private void loadDetail() {
        final String bizId = getActivity().getIntent().getStringExtra("biz_id");
        new TravelApi().loadSeriesDetail(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof TravelApi.SeriesDetail) {
                    TravelApi.SeriesDetail detail = (TravelApi.SeriesDetail) result;
                    WeddingSeriesDetailModel model = new WeddingSeriesDetailModel();
                    // The screen's own studio id stands when the series names none.
                    model.setBizId(TextUtils.isEmpty(detail.detail.getBizId()) ? bizId : detail.detail.getBizId());
                    model.setBizName(detail.detail.getBizName());
                    model.setThird_call(detail.detail.getThird_call());
                    model.setEvents(detail.detail.getEvents());
                    detailModel = model;
                    bindSeries(detail.series);
                    if (getActivity() instanceof WeddingSeriesDetailActivity) {
                        ((WeddingSeriesDetailActivity) getActivity()).introFragment.setContents(detail.contents);
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, getActivity().getIntent().getStringExtra("series_id"));
    }

    private void bindSeries(TravelModel series) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(series.getImage(), imageView, ImageOptions.coverOptions);
        nameView.setText(series.getName());
        priceView.setText(TextUtils.isEmpty(series.getPrice()) ? "" : "¥" + series.getPrice());
        bizNameView.setText(series.getBizName());
    }

    @Override
    public void onClick(View v) {
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.appbar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
        }
    }

    /**
     * The header fades out as the app bar collapses.
     */
    @Override
    public void onScroll(int offset) {
        View view = getView();
        if (view != null && view.getHeight() > 0) {
            view.setAlpha(Math.max(0f, 1f + (float) offset / view.getHeight()));
        }
    }
}
