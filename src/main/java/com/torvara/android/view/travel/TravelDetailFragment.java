/*
 * Shows the top page of a travel package's detail screen. When the view is built it looks up its
 * views, sends the indicator tap to the host activity, and starts one request for the package
 * under the intent's "series_id". A successful answer replaces travelModel, fills the picture,
 * name, price and shop name, and passes the whole detail to the activity's infoFragment, so both
 * pages are filled from the same request. The fragment must live in a TravelDetailActivity, since
 * getActivity() is cast to one both when loading and on taps.
 */
package com.torvara.android.view.travel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.TravelApi;
import com.torvara.android.model.travel.TravelDetailModel;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2.RequestConfig;
import unnamed.BaseFragment2;
import unnamed.ImageLoader3;
import unnamed.RequestError;

/**
 * The top page of a travel package's detail: the package ("series_id" of the screen's intent) with
 * its picture, name, price and shop. Its travelModel holds the shop the bottom buttons book, call
 * and consult; it is empty until the package has loaded. The indicator at the end opens the info
 * page below, which gets the package's contents and shop.
 */
public class TravelDetailFragment extends BaseFragment2 {

    /**
     * Never null, even before the request answers. onSuccess swaps in the server's object rather
     * than filling this one, so a reference taken earlier still points at the empty model.
     */
    TravelDetailModel travelModel = new TravelDetailModel();
    ScrollView scrollView;
    View topPageIndicator;
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView bizNameView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_detail, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.travel_detail_scroll);
        topPageIndicator = view.findViewById(R.id.travel_detail_top_indicator);
        imageView = (ImageView) view.findViewById(R.id.travel_detail_image);
        nameView = (TextView) view.findViewById(R.id.travel_detail_name);
        priceView = (TextView) view.findViewById(R.id.travel_detail_price);
        bizNameView = (TextView) view.findViewById(R.id.travel_detail_biz_name);
        // The cast assumes the host is TravelDetailActivity; in any other host this tap throws
        // ClassCastException.
        topPageIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TravelDetailActivity) getActivity()).showInfoPanel();
            }
        });
        // Runs after every view above is looked up, because bindSeries writes to those fields when
        // the answer arrives.
        loadDetail();
        return view;
    }

    private void loadDetail() {
        final TravelDetailActivity activity = (TravelDetailActivity) getActivity();
        // The request config is given the activity's loadingLayout, so the activity must have
        // created that layout before this fragment builds its view.
        RequestConfig config = new RequestConfig().addLoadingLayouts(activity.loadingLayout).build();
        new TravelApi(config).loadSeriesDetail(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                // Any other result type is ignored, which leaves the views blank and travelModel
                // as the empty model.
                if (result instanceof TravelApi.SeriesDetail) {
                    TravelApi.SeriesDetail detail = (TravelApi.SeriesDetail) result;
                    travelModel = detail.detail;
                    bindSeries(detail.series);
                    // infoFragment is read from the activity when the answer arrives, so it must
                    // exist by then or this line throws NullPointerException.
                    activity.infoFragment.setDetail(detail);
                }
            }

            // A failure changes nothing: the views stay blank and the bottom buttons keep the
            // empty model.
            @Override
            public void onFailure(RequestError error) {
            }
        }, activity.getIntent().getStringExtra("series_id"));
    }

    private void bindSeries(TravelModel series) {
        ImageLoader3.getInstance().displayImage(imageView, series.getImage());
        nameView.setText(series.getName());
        // A null or empty price shows nothing rather than a bare currency sign; for example,
        // "2999" shows "￥2999".
        priceView.setText(TextUtils.isEmpty(series.getPrice()) ? "" : "￥" + series.getPrice());
        bizNameView.setText(series.getBizName());
    }

    @Override
    public Object getPageName() {
        return "TravelDetailFragment";
    }
}
