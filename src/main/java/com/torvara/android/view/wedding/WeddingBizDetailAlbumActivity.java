/*
 * Shows one business album as a vertical list of full-width images, together with the business
 * name, its score and a share action. initView inflates the layout, takes the album cache bean,
 * finds the views, then binds listeners, reads the intent extras and requests the album, in that
 * order. When the request succeeds, showAlbum reads the album model from the cache bean rather
 * than from the handler argument, and fills the list and the rating. The adapter, the share
 * callback and the series click all read the shared imagePaths and albumCache fields.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizDetailAlbumCacheBean;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizRouter;
import unnamed.DeviceUtils;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ShareManager;
import unnamed.TipType;
import unnamed.WeddingApi;
import unnamed.WeddingSeriesListFragment;

/**
 * Implements OnClickListener so the go-to-business and series text views share the single onClick
 * switch.
 */
public class WeddingBizDetailAlbumActivity extends BaseActivity implements
		View.OnClickListener {

	private DxlTitleView titleView;

	private DxlLoadingLayout loadingLayout;

	private DxlLoadMoreListView imageListView;

	/**
	 * Starts empty so the field is never null, but showAlbum replaces it with the model's list,
	 * which may be null; the adapter is only attached when that list is non-empty.
	 */
	private List<String> imagePaths = new ArrayList<String>();

	private AlbumAdapter adapter;
	private WeddingBizDetailAlbumCacheBean albumCache;

	private String albumId = "";
	private String bizId = "";
	private String bizName = "";
	private String pageType = "";
	
	private String albumName;
	/**
	 * Screen width in pixels, used as the display width of every image when its height is
	 * computed.
	 */
	private int imageWidth;
	private TextView goBizView;
	private TextView seriesView;
	private TextView bizNameView;
	private RatingBar ratingBar;
	private TextView commentLabel;

	/**
	 * Must run after the views are found, because it writes the business name into bizNameView. A
	 * missing extra leaves the field null.
	 */
	private void initIntentData() {
		imageWidth = DeviceUtils.getScreenWidth();
		if (this.getIntent() != null) {
			albumName = this.getIntent().getStringExtra("album_name");
			albumId = this.getIntent().getStringExtra("album_id");
			bizId = this.getIntent().getStringExtra("biz_id");
			bizName = this.getIntent().getStringExtra("biz_name");
			pageType = this.getIntent().getStringExtra("page_type");

			bizNameView.setText(bizName);
		}
		titleView.setTitle(albumName);
	}

	/**
	 * Loading and error states are shown through loadingLayout. The failure callback does nothing,
	 * so on an error the list keeps no adapter.
	 */
	private void requestAlbum() {
		RequestConfig config = new RequestConfig().addLoadingLayouts(
				loadingLayout).enableCache();
		WeddingApi api = new WeddingApi(config.build());
		api.loadAlbumDetail(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object o) {
				showAlbum();
			}

			@Override
			public void onFailure(RequestError error) {

			}
		}, albumId, bizId,pageType);
	}

	/**
	 * Both a null list and an empty list show the no-photo message instead of attaching an
	 * adapter.
	 */
	private void showAlbum() {
		imagePaths = albumCache.getBizDetailAlbumModel().getImg_paths();
		if (imagePaths == null || imagePaths.size() <= 0) {
			loadingLayout.showNoPhotoData("暂无照片");
		} else {
			adapter = new AlbumAdapter();
			imageListView.setAdapter(adapter);
		}

		String curtainScore = albumCache.getBizDetailAlbumModel()
				.getTotal_main_score();

		// An empty score skips the rating entirely. A score of "0" sets the bar to zero but leaves
		// the label and its style unchanged; only a positive value such as "4.5" is written into
		// the label and restyled.
		if (!TextUtils.isEmpty(curtainScore)) {
			ratingBar.setRating(Float.parseFloat(albumCache
					.getBizDetailAlbumModel().getTotal_main_score()));
			if (Float.parseFloat(curtainScore) > 0) {
				commentLabel.setText(curtainScore);
				commentLabel
						.setTextAppearance(this, R.style.text_14_ff608e);
			}
		}
	}

	/**
	 * Reads imagePaths directly, so it always reflects the list that showAlbum assigned.
	 */
	class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(final int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder kept in the view tag, so only the first use of
		 * a row inflates the layout.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						WeddingBizDetailAlbumActivity.this).inflate(
						R.layout.wedding_biz_detail_album_item_layout, null);
				holder.imageLayout = (DxlImageLayout) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DxlImageLayout imageLayout = holder.imageLayout;
			// The listener is set again on every bind because a recycled row can show a different
			// position. A click opens the full-screen viewer at that position, passing the whole
			// path list.
			imageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WeddingBizDetailAlbumActivity.this,
							SimpleImageActivity.class);
					intent.putExtra("startIndex", position);
					intent.putStringArrayListExtra("urls",
							(ArrayList<String>) imagePaths);
					jumpActivity(intent);
				}
			});

			// After loading, the image height is set so the aspect ratio is kept at screen width.
			// For example, with a 1080 px screen and an 800x600 bitmap, 1080*600/800 gives 810.
			// Multiplying before dividing limits integer truncation.
			imageLayout.displayImage(imagePaths.get(position),
					new DxlImageLayout.SimpleLoadingListener() {

						@Override
						public void onLoadingComplete2(String imageUri,
								DxlImageLayout dxlImageLayout, Bitmap loadedImage) {
							//图片自适应布局大小
							imageLayout
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											imageWidth * loadedImage.getHeight()
													/ loadedImage.getWidth()));
						}
					});

			return convertView;
		}

		class ViewHolder {
			DxlImageLayout imageLayout;
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.wedding_biz_detail_album_layout);
		// Replaces the static display options on BaseActivity, so this setting is shared with any
		// other code that reads that field.
		BaseActivity.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_load_default)
				.showImageForEmptyUri(R.drawable.image_load_default)
				.showImageOnFail(R.drawable.image_load_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The album model read later in showAlbum, showShareDialog and onClick all comes from this
		// cache bean.
		albumCache =  (WeddingBizDetailAlbumCacheBean) ViewCacheManager
				.getCacheFromTag("85");

		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		imageListView = (DxlLoadMoreListView) findViewById(R.id.image_listView);
		titleView = (DxlTitleView) findViewById(R.id.titleView);
		goBizView = (TextView) findViewById(R.id.go_biz);
		seriesView = (TextView) findViewById(R.id.series);

		bizNameView = (TextView) findViewById(R.id.biz_name);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		commentLabel = (TextView) findViewById(R.id.comment_label);

		// The views must be found first, since these three calls all use them.
		bindListeners();
		initIntentData();
		requestAlbum();
	}

	private void bindListeners() {
		goBizView.setOnClickListener(this);
		seriesView.setOnClickListener(this);
		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

			@Override
			public void onRightButton2Click() {

			}

			@Override
			public void onRightButton1Click() {
				showShareDialog();
			}

			@Override
			public boolean handleBack() {
				return false;
			}
		});
	}

	/**
	 * The share data comes from the business id and name, while the text and link are built only
	 * when a channel is picked, from the album model's wap URL.
	 */
	private void showShareDialog() {
		SharParamter sharParamter = new SharParamter();
		ShareManager.getInstance().showShareDialog(
				this,
				sharParamter.getData(bizId, bizName, this),
				new AdapterView.OnItemClickListener() {
					@Override
					 public void onItemClick(AdapterView<?> parent, View view, int position,
					            long id) {
						CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager
								.getCacheFromTag("61");
						String content = commUseCacheBean
								.getCopywriterTips(TipType.ShareSheYingDetail).getContent();
						String shareWeb = albumCache.getBizDetailAlbumModel().getWap_url();
						String shareText;
						// Falls back to a fixed message when the copywriter tip content is null or
						// empty.
						if (TextUtils.isEmpty(content)) {
							shareText = "通过示例网预订还能参加满1000返100活动，你也来看看吧！！";
						} else {
							shareText = content;
						}
						String shareUrl = ShareManager.getInstance().appendShareUtm(shareWeb);
						// Positions 0 and 1 both share a WeChat link and differ only in the final
						// boolean flag. Position 2 sends an SMS with the text and URL joined by a
						// space. Any other position does nothing.
						switch (position) {
						case 0:
							
							ShareManager.getInstance().shareWechatLink(
									WeddingBizDetailAlbumActivity.this,
									null,
									shareText,
									shareUrl,
									false);
							break;
						case 1:
							
							ShareManager.getInstance().shareWechatLink(
									WeddingBizDetailAlbumActivity.this,
									null,
									shareText,
									shareUrl,
									true);
							break;
						case 2:
							ShareManager.getInstance().sendSms(
									WeddingBizDetailAlbumActivity.this, "",
									shareText
											+ " "
											+ shareUrl);
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * Only the go_biz and series ids are handled; any other view id falls through without effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_biz:
			BizRouter.openBizDetail(this, "1", bizId);
			break;
		case R.id.series:
			WeddingSeriesListFragment fragment = new WeddingSeriesListFragment();
			fragment.setSeriesId(bizId);
			fragment.setFilter(albumCache.getBizDetailAlbumModel()
					.getCooperating_flag());
			// The fragment is handed over through this static field, so it must be set before the
			// container activity is launched.
			FragmentContainerActivity.pendingFragment = fragment;
			jumpActivity(FragmentContainerActivity.class);
			break;
		}

	}

	@Override
	public String initAnalyticsScreenName() {
		return "WeddingBizDetailAlbumActivity";
	}

}
