/*
 * Lets the user pick which of a story's photos serves as its cover. The Story arrives as a
 * serialized intent extra. The avatar and current cover are loaded at start, and a grid adapter
 * shows every photo, with a selection icon on the photo at the story's cover index. Tapping a
 * photo moves that icon, stores the new index, saves the story and posts change events. It then
 * sends message 0 to the handler so the large cover image is reloaded on the main thread.
 */
package com.torvara.android.view.story;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus;
import unnamed.StoryManager;

public class StoryCoverSettingActivity extends BaseActivity {

	private GridView photoGrid;
	private ImageView avatarImageView;
	private ImageView coverImageView;
	
	private StoryPhotoAdapter adapter;
	
	private Story story;
	
	private ImageLoader avatarLoader;
	private ImageLoader coverLoader;
	
	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper; only
	 * message 0 is acted on and any other message is ignored.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0) {
				loadCoverImage(); //重新加载封面图片
			}
		}
	};
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.story_cover_setting_fragment);
		
		coverImageView = (ImageView) findViewById(R.id.coverImage);
		avatarImageView = (ImageView) findViewById(R.id.avatar);
		photoGrid = (GridView) findViewById(R.id.gridView);
		// Requires the "story" extra; if it is absent, story is null and the next line throws.
		story = (Story) getIntent().getSerializableExtra("story");
		adapter = new StoryPhotoAdapter(this, story.getStoryPhotos());
		// Both loaders come from the same getInstance() singleton, so they share one memory cache.
		avatarLoader = ImageLoader.getInstance();
		coverLoader = ImageLoader.getInstance();
		avatarLoader.displayImage(story.getAvatar(), avatarImageView,options);
		
		// The bitmap is set by hand in the callback rather than through displayImage, so a null
		// result falls back to the default drawable.
		coverLoader.loadImage(story.getCoverUrl(), options, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if(loadedImage == null) {
					coverImageView.setImageResource(R.drawable.image_load_default);
				} else {
					coverImageView.setImageBitmap(loadedImage);
				}
			}
		});
		
		photoGrid.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because the loaders are the shared singleton, this clears cached bitmaps for every
		// screen using ImageLoader, not just this one.
		avatarLoader.clearMemoryCache();  //清除图片内存缓存
	}
	
	/**
	 * Repeats the initial cover load; it runs through the handler after a tap has changed the
	 * cover index, so getCoverUrl is read again.
	 */
	public void loadCoverImage() {
		coverLoader.loadImage(story.getCoverUrl(), options, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if(loadedImage == null) {
					coverImageView.setImageResource(R.drawable.image_load_default);
				} else {
					coverImageView.setImageBitmap(loadedImage);
				}
			}
		});
	}
	
	public class StoryPhotoAdapter extends BaseAdapter {
		
		private Context context;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		private List<StoryPhoto> photos;
		/**
		 * Tracks one selection icon per inflated row view; recycled rows reuse their holder and
		 * are not added again, so the list grows only with the number of distinct row views.
		 */
		private List<ImageView> selectedViews = new ArrayList<ImageView>();
		
		public StoryPhotoAdapter(Context context, List<StoryPhoto> photos) {
			this.context = context;
			this.photos = photos;
			this.imageLoader = ImageLoader.getInstance();
			// One placeholder drawable covers loading, empty URI and failure. RGB_565 stores 2
			// bytes per pixel, so a 200 by 200 thumbnail takes 80,000 bytes instead of 160,000
			// with ARGB_8888.
			options = new DisplayImageOptions.Builder()
			// displayImage()时加载时候显示的图片，downloadImage()时没有效果
			.showImageOnLoading(R.drawable.image_load_m)
			// URI为空时显示的图片
			.showImageForEmptyUri(R.drawable.image_load_m)
			// 加载失败时显示的图片
			.showImageOnFail(R.drawable.image_load_m)
			// ImageLoader在解码时候是否进行原始图片大小调节，如果多张图片需要顺序的放在一个视图中，
			// 这设置就非常有用。因为ImageLoader自动调节每张图片的大小到目标像素，因此这些图片每个都可以显示在正确的大小。
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			// 下载完后是否将图片缓存到磁盘
			.cacheOnDisk(true)
			// 图片解码格式
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build(); // 创建配置过得DisplayImageOptions对象
		
		}
		
		/**
		 * 隐藏所有的选中图标
		 */
		public void hideAllSelections() {
			// Every visible row was inflated at some point and registered, so this reaches every
			// icon currently on screen.
			for (ImageView iv : selectedViews) {
				iv.setVisibility(View.GONE);
			}
		}
		
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Photos carry no id of their own, so the position doubles as the id.
			return position;
		}
		
		public class CoverViewHolder {
			ImageView coverView;
			ImageView selectedView;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CoverViewHolder holder = null;
			
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_story_cover,null);
				holder = new CoverViewHolder();
				holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
				holder.selectedView = (ImageView) convertView.findViewById(R.id.selected);
				convertView.setTag(holder);
				
				if(!selectedViews.contains(holder.selectedView))
				selectedViews.add(holder.selectedView);
			}
			else {
				holder = (CoverViewHolder) convertView.getTag();
			}
			StoryPhoto photo = photos.get(position);
			
			final ImageView selectedView = holder.selectedView;
			imageLoader.displayImage(photo.getDisplayUrl(), holder.coverView, options);
			// Set on every bind because a recycled row may still show the icon from the photo it
			// held before. With coverIndex 2, only the row bound to position 2 shows it.
			holder.selectedView.setVisibility(story.getCoverIndex() == position ? View.VISIBLE : View.GONE);
			holder.coverView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hiding all icons before showing this row's icon keeps at most one photo
					// marked as selected.
					hideAllSelections();
					story.setCoverIndex(position);
					selectedView.setVisibility(View.VISIBLE);
					StoryManager.saveStory(story);
					EventBus.getInstance("story_change_cover").post(position);
					EventBus.getInstance("story_edit").post(null);
					story.setCoverIndex(position);
					// The cover reload goes through the handler, after the save and the event
					// posts above.
					handler.obtainMessage(0).sendToTarget();
				}
			});
			
			
			return convertView;
		}
		
	}

	@Override
	public Object initAnalyticsScreenName() {
		// Fixed label naming this screen for analytics.
		return "故事封面编辑页";
	}


}
