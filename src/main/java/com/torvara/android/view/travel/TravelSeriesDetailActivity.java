/*
 * Fills a read-only summary page for one travel photo package from the serialized model passed in
 * the intent under "series_model". initView finds every text view and every section and row
 * container, then bindAll writes the texts. After each group of texts, bindAll calls an update
 * method that hides each row whose source value counts as empty, and hides the whole section only
 * when all of its rows are empty. No data is fetched; the page shows only what the model holds.
 */
package com.torvara.android.view.travel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.travel.TravelSeriesPropertysModel;

import unnamed.AppPage;

/**
 * 文件名：TravelSeriesDetailActivity<br>
 * <b>描述：</b>[旅拍套系基本情况页]<br>
 */
public class TravelSeriesDetailActivity extends BaseActivity {

    /**
     * Set once in initView, before bindAll, and read by every bind and update method.
     */
    TravelSeriesPropertysModel seriesModel;

    private TextView destinationView;
    private TextView ticketCommentView, hotelCommentView, brideDressView, groomDressView, dressCommentView;
    private TextView basePhotoView, designPhotoView, diskPhotoView, outdoorPhotoView, indoorPhotoView, photographyServiceView, markupServiceView,
            additionAlbumView;
    /**
     * Each section groups the rows below it; the update methods hide a section only when every row
     * in it is hidden.
     */
    private View dressSection, brideDressRow, groomDressRow, dressCommentRow,
            photoSection, basePhotoRow, designPhotoRow, diskPhotoRow,
            outdoorSection, indoorRow, outdoorRow,
            serviceSection, photographyRow, markupRow,
            additionAlbumRow;

    private void bindAll() {
        // The destination has no visibility handling, so it is always shown, even when empty.
        destinationView.setText(seriesModel.getTravelDestAll());
        // A flag counts as set only when it is exactly "1" or "true"; "TRUE", "yes" or null all
        // lead to the "not included" string.
        String travelTicketFlag = seriesModel.getTravelTicketFlag();
        String hotelTicketFlag = seriesModel.getTravelHotelFlag();

        // bind hotelTicketComment
        if (!TextUtils.isEmpty(hotelTicketFlag)
                && (hotelTicketFlag.equals("1") || hotelTicketFlag
                .equals("true"))) {
            hotelCommentView.setText(seriesModel.getTravelHotelComment());
        } else {
            hotelCommentView.setText(getString(R.string.txt_travel_hotel_not));
        }

        // bind ticketComment
        if (!TextUtils.isEmpty(travelTicketFlag)
                && (travelTicketFlag.equals("1") || travelTicketFlag
                .equals("true"))) {
            ticketCommentView.setText(seriesModel.getTravelTicketComment());
        } else {
            ticketCommentView.setText(getString(R.string.txt_travel_ticket_not));
        }

        // bind bride dress
        brideDressView.setText(String.format(
                getString(R.string.txt_travel_group),
                seriesModel.getBride_dress_num()));
        // bind grooms dress
        groomDressView.setText(String.format(
                getString(R.string.txt_travel_group),
                seriesModel.getGroom_dress_num()));
        // bind dress comment
        dressCommentView.setText(seriesModel.getDress_comment());

        // Runs after all three dress texts are set, so visibility follows the same model values
        // that were just bound.
        updateDressSection();

        // bind base photos
        basePhotoView.setText(String.format(
                getString(R.string.txt_travel_pic_num),
                seriesModel.getPhoto_base_num()));
        // bind design photos
        designPhotoView.setText(String.format(
                getString(R.string.txt_travel_pic_num),
                seriesModel.getPhoto_design_num()));
        // bind disk photos
        diskPhotoView.setText(String.format(
                getString(R.string.txt_travel_pic_num),
                seriesModel.getPhoto_disk_num()));

        // The three photo counts share one section; any one non-empty count keeps the section
        // visible.
        updatePhotoSection();

        // bindOutdoor
        outdoorPhotoView.setText(seriesModel.getPhoto_outdoor());
        // bindIndoor
        indoorPhotoView.setText(seriesModel.getPhoto_indoor());

        // Outdoor and indoor share one section, which is hidden only when both values are empty.
        updateOutdoorSection();

        // bind service
        photographyServiceView.setText(seriesModel.getService_photograph());
        markupServiceView.setText(seriesModel.getService_markup());

        updateServiceSection();
        // bind addition album
        additionAlbumView.setText(seriesModel.getAddition_album());
        // The addition album has a row but no section, so only that row is toggled.
        updateAdditionAlbum();

    }

    /**
     * Counts null, whitespace-only text and exactly "0" as empty. For example, "0" is empty, while
     * " 0" and "00" are not, because trim is used only for the blank check.
     */
    private boolean isEmptyValue(String value) {
        return value == null || value.trim().equals("") || value.equals("0");
    }

    private void updateAdditionAlbum() {
        // update addtional album row:
        if (isEmptyValue(seriesModel.getAddition_album())) {
            additionAlbumRow.setVisibility(View.GONE);
        } else {
            additionAlbumRow.setVisibility(View.VISIBLE);
        }
    }

    private void updateServiceSection() {
        // update service row:
        if (isEmptyValue(seriesModel.getService_markup()) &&
                isEmptyValue(seriesModel.getService_photograph())) {
            // Hidden only when both service values are empty; the rows are then toggled one by one
            // below.
            serviceSection.setVisibility(View.GONE);
        } else {
            serviceSection.setVisibility(View.VISIBLE);
        }

        // update service rows
        if (isEmptyValue(seriesModel.getService_photograph())) {
            photographyRow.setVisibility(View.GONE);
        } else {
            photographyRow.setVisibility(View.VISIBLE);
        }

        if (isEmptyValue(seriesModel.getService_markup())) {
            markupRow.setVisibility(View.GONE);
        } else {
            markupRow.setVisibility(View.VISIBLE);
        }
    }

    private void updatePhotoSection() {
        // update photo section:
        if (isEmptyValue(seriesModel.getPhoto_base_num()) &&
                isEmptyValue(seriesModel.getPhoto_design_num()) &&
                isEmptyValue(seriesModel.getPhoto_disk_num())) {
            // A section with any non-empty count stays visible, while its empty rows are still
            // hidden on their own.
            photoSection.setVisibility(View.GONE);
        } else {
            photoSection.setVisibility(View.VISIBLE);
        }

        // update photo rows:
        if (isEmptyValue(seriesModel.getPhoto_base_num())) {
            basePhotoRow.setVisibility(View.GONE);
        } else {
            basePhotoRow.setVisibility(View.VISIBLE);
        }
        if (isEmptyValue(seriesModel.getPhoto_design_num())) {
            designPhotoRow.setVisibility(View.GONE);
        } else {
            designPhotoRow.setVisibility(View.VISIBLE);
        }
        if (isEmptyValue(seriesModel.getPhoto_disk_num())) {
            diskPhotoRow.setVisibility(View.GONE);
        } else {
            diskPhotoRow.setVisibility(View.VISIBLE);
        }
    }

    private void updateOutdoorSection() {

        // update outdoor section:
        if (isEmptyValue(seriesModel.getPhoto_outdoor()) &&
                isEmptyValue(seriesModel.getPhoto_indoor())) {
            outdoorSection.setVisibility(View.GONE);
        } else {
            outdoorSection.setVisibility(View.VISIBLE);
        }

        // update outdoor row
        if (isEmptyValue(seriesModel.getPhoto_outdoor())) {
            outdoorRow.setVisibility(View.GONE);
        } else {
            outdoorRow.setVisibility(View.VISIBLE);
        }

        // update indoor row
        if (isEmptyValue(seriesModel.getPhoto_indoor())) {
            indoorRow.setVisibility(View.GONE);
        } else {
            indoorRow.setVisibility(View.VISIBLE);
        }

    }

    private void updateDressSection() {
        // update dress section:
        if (isEmptyValue(seriesModel.getBride_dress_num()) &&
                isEmptyValue(seriesModel.getGroom_dress_num()) &&
                isEmptyValue(seriesModel.getDress_comment())) {
            // The dress comment counts as a member of this section, so a comment alone keeps the
            // section visible with both dress rows hidden.
            dressSection.setVisibility(View.GONE);
        } else {
            dressSection.setVisibility(View.VISIBLE);
        }

        // update rows:
        if (isEmptyValue(seriesModel.getBride_dress_num())) {
            brideDressRow.setVisibility(View.GONE);
        } else {
            brideDressRow.setVisibility(View.VISIBLE);
        }
        if (isEmptyValue(seriesModel.getGroom_dress_num())) {
            groomDressRow.setVisibility(View.GONE);
        } else {
            groomDressRow.setVisibility(View.VISIBLE);
        }
        if (isEmptyValue(seriesModel.getDress_comment())) {
            dressCommentRow.setVisibility(View.GONE);
        } else {
            dressCommentRow.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_LvPai_DetailTx_Info);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_layout_travel_series_detail);
        // getExtras must be non-null and hold a TravelSeriesPropertysModel under "series_model";
        // there is no fallback if it is missing.
        seriesModel = (TravelSeriesPropertysModel) getIntent().getExtras().getSerializable("series_model");

        destinationView = (TextView) findViewById(R.id.dxl_travel_series_dest);
        ticketCommentView = (TextView) findViewById(R.id.dxl_travel_series_dest_tiket);
        hotelCommentView = (TextView) findViewById(R.id.dxl_travel_series_dest_hotel);

        brideDressView = (TextView) findViewById(R.id.dxl_travel_bride_dress);
        groomDressView = (TextView) findViewById(R.id.dxl_travel_groom_dress);
        dressCommentView = (TextView) findViewById(R.id.dxl_travel_dress_service);

        basePhotoView = (TextView) findViewById(R.id.dxl_travel_basic_uhd);
        designPhotoView = (TextView) findViewById(R.id.dxl_travel_basic_origin);
        diskPhotoView = (TextView) findViewById(R.id.dxl_travel_basic_disk);

        outdoorPhotoView = (TextView) findViewById(R.id.dxl_travel_outdoor_pic);
        indoorPhotoView = (TextView) findViewById(R.id.dxl_travel_indoor_pic);

        photographyServiceView = (TextView) findViewById(R.id.dxl_travel_photography_service);
        markupServiceView = (TextView) findViewById(R.id.dxl_travel_markup_service);

        additionAlbumView = (TextView) findViewById(R.id.dxl_travel_addition_album);

        dressSection = findViewById(R.id.dxl_dress_section);
        brideDressRow = findViewById(R.id.dxl_bride_dress_row);
        groomDressRow = findViewById(R.id.dxl_groom_dress_row);
        dressCommentRow = findViewById(R.id.dxl_dress_comment_row);

        photoSection = findViewById(R.id.dxl_photo_section);
        basePhotoRow = findViewById(R.id.dxl_base_photo_row);
        designPhotoRow = findViewById(R.id.dxl_design_photo_row);
        diskPhotoRow = findViewById(R.id.dxl_disk_photo_row);

        outdoorSection = findViewById(R.id.dxl_outdoor_section);
        indoorRow = findViewById(R.id.dxl_indoor_pic_row);
        outdoorRow = findViewById(R.id.dxl_outdoor_pic_row);

        serviceSection = findViewById(R.id.dxl_service_section);
        photographyRow = findViewById(R.id.dxl_photography_service_row);
        markupRow = findViewById(R.id.dxl_markup_service_row);

        additionAlbumRow = findViewById(R.id.dxl_addition_album_row);

        // Must run after every view and container lookup above, because bindAll and the update
        // methods use all of them without null checks.
        bindAll();

    }

}
