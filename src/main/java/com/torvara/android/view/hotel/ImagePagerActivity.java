package com.torvara.android.view.hotel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.hotel.Image;
import com.torvara.android.util.ImageUrls;

import java.util.ArrayList;

import unnamed.PicturePagerAdapter;

/**
 * 大图翻页：DxlGridPicView 传来整组图片（"image"）和点中的位置（"position"），从该位置开始左右翻看。
 */
public class ImagePagerActivity extends BaseActivity {

	private ArrayList<Image> images = new ArrayList<Image>();

	@Override
	public String initAnalyticsScreenName() {
		return "ImagePagerActivity";
	}

	@Override
	@SuppressWarnings("unchecked")
	public void initView(Bundle savedInstanceState) {
		int position = 0;
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			if (bd.getSerializable("image") != null) {
				images = (ArrayList<Image>) bd.getSerializable("image");
			}
			position = bd.getInt("position", 0);
		}
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(0xff000000);
		setContentView(pager);
		pager.setAdapter(new ImagePagerAdapter());
		if (position < images.size()) {
			pager.setCurrentItem(position);
		}
	}

	private class ImagePagerAdapter extends PicturePagerAdapter {

		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_load_m)
				.showImageOnFail(R.drawable.image_load_m)
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		ImagePagerAdapter() {
			super(images);
		}

		@Override
		protected void displayImage(ImageView imageView, int position) {
			String uri = ImageUrls.buildHotelImageUrl(ImageUrls.ImageSize2.medium2, images.get(position).getPath());
			ImageLoader.getInstance().displayImage(uri, imageView, options);
		}

		@Override
		protected void onPictureClick() {
			finish();
		}
	}
}
