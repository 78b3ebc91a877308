/*
 * Shows the contents of a wedding photo package as rows grouped into sections: dresses, photo
 * counts, outdoor and indoor shoots, services and extras. The data arrives as a serializable
 * "propertys" intent extra. Each row either shows its value or is hidden when that value equals
 * the empty string. A section layout is hidden when all of the fields it checks are empty.
 * initView runs bindViews before fillProperties, so every bar exists before it is written.
 */
package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingSeriesPropertysModel;
import com.torvara.android.widget.DxlItemIntroBar;

public class WeddingSeriesIntroActivity extends BaseActivity {
	/**
	 * Taken from the intent extra; when it is null, every row and section stays as the layout
	 * inflated it.
	 */
	private WeddingSeriesPropertysModel propertys;
	private DxlItemIntroBar brideDressBar;
	private DxlItemIntroBar groomDressBar;
	private DxlItemIntroBar dressCommentBar;
	private DxlItemIntroBar additionAlbumBar;
	private DxlItemIntroBar photoDiskBar;
	private DxlItemIntroBar photoOutdoorBar;
	private DxlItemIntroBar photoIndoorBar;
	private DxlItemIntroBar serviceMarkupBar;
	private DxlItemIntroBar additionPhotoframeBar;
	private DxlItemIntroBar servicePhotographBar;
	private DxlItemIntroBar photoDesignBar;
	private DxlItemIntroBar photoBaseBar;
	private RelativeLayout dressLayout;
	private RelativeLayout photoLayout;
	private RelativeLayout outdoorIndoorLayout;
	private RelativeLayout serviceLayout;
	private RelativeLayout additionLayout;

	/**
	 * Only looks up views; all visibility and text changes happen in fillProperties.
	 */
	private void bindViews() {
		brideDressBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_bride_dress);
		groomDressBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_groom_dress);
		dressCommentBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_dress_comment);

		photoBaseBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_photo_base);
		photoDesignBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_photo_design);
		photoDiskBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_photo_disk);

		photoOutdoorBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_photo_outdoor);
		photoIndoorBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_photo_indoor);

		servicePhotographBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_service_photograph);
		serviceMarkupBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_service_markup);

		additionAlbumBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_addition_album);
		additionPhotoframeBar = (DxlItemIntroBar) findViewById(R.id.dxl_customary_intro_addition_photoframe);

		dressLayout = (RelativeLayout) findViewById(R.id.wedding_intro_dress_ll);
		photoLayout = (RelativeLayout) findViewById(R.id.wedding_intro_photo_ll);
		outdoorIndoorLayout = (RelativeLayout) findViewById(R.id.wedding_info_outdoor_indoor_ll);
		serviceLayout = (RelativeLayout) findViewById(R.id.wedding_intro_service_ll);
		additionLayout = (RelativeLayout) findViewById(R.id.wedding_intro_addition_ll);


	}

	/**
	 * Count fields get a unit suffix, so bride_dress_num "3" shows "3套" and photo_base_num "30"
	 * shows "30张", while text fields are shown as they are. The getters are expected to return
	 * non-null strings, since equals is called on each result.
	 */
	private void fillProperties() {
		propertys = (WeddingSeriesPropertysModel) this.getIntent()
				.getSerializableExtra("propertys");
		if (propertys != null) {
			// 婚纱
			if (!propertys.getBride_dress_num().equals("")) {
				brideDressBar.setIntroDescribed(propertys.getBride_dress_num()
						+ "套");
			} else {
				brideDressBar.setVisibility(View.GONE);
			}
			if (!propertys.getGroom_dress_num().equals("")) {
				groomDressBar.setIntroDescribed(propertys.getGroom_dress_num()
						+ "套");
			} else {
				groomDressBar.setVisibility(View.GONE);
			}
			if (!propertys.getDress_comment().equals("")) {
				dressCommentBar.setIntroDescribed(propertys.getDress_comment());
			} else {
				dressCommentBar.setVisibility(View.GONE);
			}

			// Only the two dress counts decide this section, so a non-empty dress comment alone
			// does not keep it visible.
			if (propertys.getBride_dress_num().equals("") && propertys.getGroom_dress_num().equals("")) {
				dressLayout.setVisibility(View.GONE);
			}

			// 样片数量
			if (!propertys.getPhoto_base_num().equals("")) {
				photoBaseBar.setIntroDescribed(propertys.getPhoto_base_num()
						+ "张");
			} else {
				photoBaseBar.setVisibility(View.GONE);
			}

			if (!propertys.getPhoto_design_num().equals("")) {
				photoDesignBar.setIntroDescribed(propertys
						.getPhoto_design_num() + "张");
			} else {
				photoDesignBar.setVisibility(View.GONE);
			}

			if (!propertys.getPhoto_disk_num().equals("")) {
				photoDiskBar.setIntroDescribed(propertys.getPhoto_disk_num()
						+ "张");
			} else {
				photoDiskBar.setVisibility(View.GONE);
			}

			// The photo section is hidden only when all three counts are empty.
			if (propertys.getPhoto_base_num().equals("") && propertys.getPhoto_design_num().equals("")
					&& propertys.getPhoto_disk_num().equals("")) {
				photoLayout.setVisibility(View.GONE);
			}

			if (!propertys.getPhoto_outdoor().equals("")) {
				photoOutdoorBar.setIntroDescribed(propertys.getPhoto_outdoor());
			} else {
				photoOutdoorBar.setVisibility(View.GONE);
			}

			if (!propertys.getPhoto_indoor().equals("")) {
				photoIndoorBar.setIntroDescribed(propertys.getPhoto_indoor());
			} else {
				photoIndoorBar.setVisibility(View.GONE);
			}

			if (propertys.getPhoto_outdoor().equals("") && propertys.getPhoto_indoor().equals("")) {
				outdoorIndoorLayout.setVisibility(View.GONE);
			}

			if (!propertys.getService_photograph().equals("")) {
				servicePhotographBar.setIntroDescribed(propertys
						.getService_photograph());
			} else {
				servicePhotographBar.setVisibility(View.GONE);
			}

			if (!propertys.getService_markup().equals("")) {
				serviceMarkupBar.setIntroDescribed(propertys.getService_markup());
			} else {
				serviceMarkupBar.setVisibility(View.GONE);
			}

			if (propertys.getService_photograph().equals("") && propertys.getService_markup().equals("")) {
				serviceLayout.setVisibility(View.GONE);
			}

			if (!propertys.getAddition_album().equals("")) {
				additionAlbumBar.setIntroDescribed(propertys.getAddition_album());
			} else {
				additionAlbumBar.setVisibility(View.GONE);
			}

			if (!propertys.getAddition_photoframe().equals("")) {
				additionPhotoframeBar.setIntroDescribed(propertys.getAddition_photoframe());
			} else {
				additionPhotoframeBar.setVisibility(View.GONE);
			}

			if (propertys.getAddition_album().equals("") && propertys.getAddition_photoframe().equals("")) {
				additionLayout.setVisibility(View.GONE);
			}
		}


	}

	/**
	 * The order matters: fillProperties writes to the bars that bindViews looks up.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wedding_info_main);
		bindViews();
		fillProperties();
	}

	@Override
	public String initAnalyticsScreenName() {
		return "WeddingSeriesIntroActivity";
	}

}
