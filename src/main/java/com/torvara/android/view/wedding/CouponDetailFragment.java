/*
 * Shows the contents of a coupon series from a model and series id that are set before the view is
 * built. Each of the four rows gets a fixed label plus the model's text, or is hidden when that
 * text is empty. The link hands seriesId to the intro screen under "series_id_key".
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingCouponDetailModel;

import unnamed.BaseFragment2;

/**
 * The contents of a coupon series on its detail screen: service, dresses, shooting and the photo
 * products, each row hidden when the series gives none. Its link opens the series' full
 * introduction (WeddingCouponDetailIntroActivity).
 */
public class CouponDetailFragment extends BaseFragment2 {

    private WeddingCouponDetailModel detailModel;
    private String seriesId;

    public void setDetailModel(WeddingCouponDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_detail, container, false);
        // Without a model, no row is filled or hidden, and the rows keep their layout contents. A
        // model set after creation changes nothing on screen.
        if (detailModel != null) {
            showRow((TextView) view.findViewById(R.id.coupon_detail_service), "服务：", detailModel.getSeriesService());
            showRow((TextView) view.findViewById(R.id.coupon_detail_dress), "服装：", detailModel.getSeriesDress());
            showRow((TextView) view.findViewById(R.id.coupon_detail_photo_take), "拍摄：", detailModel.getSeriesPhotoTake());
            showRow((TextView) view.findViewById(R.id.coupon_detail_photo_product), "成品：", detailModel.getSeriesPhotoProduct());
        }
        view.findViewById(R.id.coupon_detail_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeddingCouponDetailIntroActivity.class);
                // seriesId is read at tap time, so a setSeriesId call made after creation still
                // reaches the intro screen.
                intent.putExtra("series_id_key", seriesId);
                jumpActivity(intent);
            }
        });
        return view;
    }

    private void showRow(TextView row, String title, String content) {
        // A null or "" content hides the row. Otherwise the label is placed directly before the
        // content; for example, "服装：" with "2套" shows "服装：2套".
        if (TextUtils.isEmpty(content)) {
            row.setVisibility(View.GONE);
        } else {
            row.setText(title + content);
        }
    }
}
