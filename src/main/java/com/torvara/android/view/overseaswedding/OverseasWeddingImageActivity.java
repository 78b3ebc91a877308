/*
 * Shows a full-screen, rotatable image gallery of URLs passed in the Intent, captioning each page
 * with the name of the matching entry in a parallel list of WeddingImageModel. The title and
 * bottom bars are inflated separately and handed to the gallery, which calls back on page changes
 * to update the caption and the page counter. In landscape the counter and hint are hidden and the
 * gallery is told about the new orientation.
 */
package com.torvara.android.view.overseaswedding;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.overseaswedding.WeddingImageModel;
import com.torvara.android.widget.DxlImageGalleryView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AnimatorGroup;

public class OverseasWeddingImageActivity extends BaseActivity {
	
	/**
	 * Indexed by the same position as imageUrls, both for the first caption and on every page
	 * change.
	 */
	private List<WeddingImageModel> imageModels;
    protected ArrayList<String> imageUrls;
    private int startIndex;
    protected LinearLayout titleBarLayout;
    private ImageButton closeButton;
    protected LinearLayout bottomBarLayout;
    protected DxlImageGalleryView imageGallery;
    protected TextView hintView;
    protected TextView pageIndicator;
    private TextView titleView;
    
    {
        new AnimatorGroup();
    }
    
    @Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.base_image_activity);
		titleBarLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.titlebar, null);
		LinearLayout infoBarLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.info_area, null);
		bottomBarLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.bottom_bar, null);
		titleView = (TextView)bottomBarLayout.findViewById(R.id.tv);
		pageIndicator = (TextView)titleBarLayout.findViewById(R.id.page);
		closeButton = (ImageButton)titleBarLayout.findViewById(R.id.close);
		hintView = (TextView)titleBarLayout.findViewById(R.id.hint);

		imageUrls = getIntent().getStringArrayListExtra("urls");
		imageModels = (List<WeddingImageModel>) getIntent().getSerializableExtra("imgModel");
		// A missing URL list becomes an empty one, so loadImages can read its size without a null
		// check.
		if (imageUrls==null) {
			imageUrls = new ArrayList<String>();
		}
		// Defaults to 0 when no index is passed. imageModels must be non-null and longer than
		// startIndex, because it is indexed directly on the next line.
		startIndex = getIntent().getIntExtra("startIndex", 0);
		titleView.setText(imageModels.get(startIndex).getName());
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView)
			{
				finishActivity();
			}
		});
		imageGallery = (DxlImageGalleryView)findViewById(R.id.imageGallery);
		imageGallery.addCustomTitleBar(titleBarLayout);
		imageGallery.addCustomBottomBar(bottomBarLayout);
		imageGallery.setReSizable(true);
		imageGallery.setInfinite(false);
		imageGallery.setAutoPlay(false);
		imageGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the caption in step with the page by reading the model at the same
				// position.
				WeddingImageModel image = imageModels.get(position);
				titleView.setText(image.getName());
			}
		});
		imageGallery.setOnPageSelectedListener(new DxlImageGalleryView.OnPageSelectedListener(){

			@Override
			public void onPageSelected(int pageindex, int totalpage) {
				// Builds the counter text as index slash total; for example, 3 and 10 give "3/10".
				pageIndicator.setText(pageindex + "/" + totalpage);
			}
			
		});
		loadImages();
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		return "婚礼图片";
	}
	
    private void loadImages() {
    	imageGallery.setImageUrls(imageUrls);
        // Selecting a start page is skipped for an empty list, where there is no page to select.
        if (imageUrls.size() > 0) {
        	imageGallery.setCurrentItem(startIndex);
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base class's setup is done before swipe-back is turned
		// off for this screen.
		setSwipeBackEnable(false);
	}
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    // Sensor orientation lets the screen follow the device into landscape or portrait, which
	    // onConfigurationChanged then handles.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int ori = newConfig.orientation; //获取屏幕方向
		// Orientations other than landscape and portrait leave the counter, hint and gallery as
		// they are.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			pageIndicator.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
			imageGallery.onScreenOrientationChange(false);
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			pageIndicator.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			imageGallery.onScreenOrientationChange(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Tracking ends before super.onDestroy tears down the base activity.
		ActivityTracker.endTracking();
		super.onDestroy();
	}

}
