/*
 * Lays out one invitation card page as a FrameLayout, placing image slots and text boxes at
 * positions given as percentages of the view's own width and height. Nothing is built in the
 * constructor: onSizeChanged stores the size and calls refreshAllRender, which clears all children
 * and posts doInit, and doInit adds the image views, the foreground, one framing controller per
 * image, the text views and a drag ghost, then notifies the init listener. Outside PREVIEW mode,
 * touching an image toggles its replace-photo button, and dragging a finger off an image shows a
 * translucent ghost; releasing it over another slot swaps the two pictures. The replace button
 * opens a picker and remembers the target view, and the caller hands the chosen file back through
 * setFileToWaitSelectPhotoImageView. Callers read results back through getImageInfoList,
 * getRenderTexts, the snapshot methods and recordImageTouchStateToCardImgModel.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardImgModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.model.invitations.newcard.CardTxtModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.widget.album.SelectPicsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.Logger5;

public class RenderView extends FrameLayout implements View.OnClickListener {

	/**
	 * Upper bounds for decoded bitmaps; every load size here is 1.5 times the slot size, clamped
	 * to these values.
	 */
	private static final int MAX_BITMAP_WIDTH = 768;
	private static final int MAX_BITMAP_HEIGHT = 1024;

	/**
	 * Model positions, sizes and font sizes are percentages, so a value is multiplied by the page
	 * size and divided by this.
	 */
	private static final int CALC_RATIO = 100;
	public static final int REQUEST_CODE_SNAP = 1;
	public static final int REQUEST_CODE_PICK = 2;
	/**
	 * Shared load options: no memory or disk cache, RGB_565 bitmaps, and a default drawable when
	 * loading fails.
	 */
	private static final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.drawable.image_load_default).cacheInMemory(false)
			.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static enum ViewMode {
		CREATE, EDIT, PREVIEW
	}

	public static interface RenderInitListener {
		public void onRenderInitFinished();
	}

	public static interface RenderTextEditListener {

		/**
		 * Wraps a rendered TextView so the edit listener can read and replace its text without
		 * holding the view itself.
		 */
		public static class TextEditTarget {
			private TextView textView;

			public TextEditTarget(TextView textView) {
				this.textView = textView;
			}

			public String getText() {
				return textView.getText().toString();
			}

			public void setText(String text) {
				textView.setText(text);
			}
		}

		public void onExitEdit();

		public void onTextSelected(TextEditTarget target);
	}

	/**
	 * Per-image state stored as the RenderImageView's tag; the tag object moves with the picture
	 * when two slots swap, so it always describes the picture a view currently shows.
	 */
	public class ImageTag {
		private String key;
		private String url;
		private boolean modified;
		private boolean moved;
		private RenderImageView view;

		public ImageTag(String key, String url, RenderImageView view, boolean modified, boolean moved) {
			this.key = key;
			this.url = url;
			this.view = view;
			this.modified = modified;
			this.moved = moved;
		}

		// The timestamp is accepted but not stored
		public void setTimestamp(String timestamp) {
		}

		public Bitmap getSnapshot2() {
			return getSnapshotByView(view);
		}

		public String getKey2() {
			return key;
		}

		public String getUrl2() {
			return url;
		}

		public boolean isMoved() {
			return moved;
		}

		public boolean isModified() {
			return modified;
		}

		public void setMoved(boolean moved) {
			this.moved = moved;
		}

		/**
		 * Marking an image modified also marks it moved.
		 */
		public void setModified(boolean modified) {
			this.modified = modified;
			setMoved(true);
		}

		public void setView(RenderImageView view) {
			this.view = view;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	// 重要 ！不要尝试在别的位置对renderTextViewList中View的集合onclick事件重新赋值，会冲掉已有的点击处理
	private List<RenderImageView> renderImageViewList;
	private List<TextView> renderTextViewList;
	private List<ViewGroup> imageControllerList;
	private ImageView mDragImage;
	private ViewMode mViewMode;
	private CardPageModel mPageModel;
	private BaseActivity mContext;
	private RenderTextEditListener outerRenderTextEditListener;
	private RenderInitListener renderInitFinishListener;
	/**
	 * Last nonzero size from onSizeChanged; doInit and doRenderTexts turn model percentages into
	 * pixels against these.
	 */
	private int mWidth;
	private int mHeight;
	private int mTag;
	
	/**
	 * The one replace-photo button currently shown, so touching another image can hide it first.
	 */
	private View showedAddPhotoBtn;
	/**
	 * Screen position of the last ACTION_DOWN, used to tell a drag from a tap.
	 */
	private PointF motionDownPoint;
	/**
	 * Slot chosen by the replace button; setFileToWaitSelectPhotoImageView fills it once the
	 * picker result comes back.
	 */
	private RenderImageView waitSelectPhotoRenderImageView;
	/**
	 * Posted rather than run directly, so the build happens after the current layout pass has set
	 * the size.
	 */
	private Runnable initRunnable = new Runnable() {

		@Override
		public void run() {
			doInit();
		}
	};

	/**
	 * Only stores the inputs; the views are created once the first nonzero size arrives.
	 */
	public RenderView(BaseActivity context, CardPageModel pageModel, ViewMode viewMode) {
		super(context);
		this.mContext = context;
		this.mPageModel = pageModel;
		this.mViewMode = viewMode;
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * The parameter named textSize carries the model's word spacing. A no-break space goes between
	 * every pair of characters and each of those spaces is scaled horizontally by (1 + textSize) /
	 * 10; for "ab" with spacing 4 the text becomes "a", space, "b" and the space at index 1 gets
	 * scale 0.5.
	 */
	private void applyLetterSpacing(TextView textView, String content, float textSize) {
		if (textView == null || content == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < content.length();) {
			sb.append("" + content.charAt(i));
			if (++i < content.length()) {
				sb.append("\u00A0");
			}
		}
		SpannableString spannableString = new SpannableString(sb.toString());
		if (sb.toString().length() > 1) {
			// Inserted spaces sit at the odd indices, so stepping by two from 1 touches only them.
			for (int i = 1; i < sb.toString().length(); i = i + 2) {
				spannableString.setSpan(new ScaleXSpan((1 + textSize) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Finds which other slot's controller frame contains the release point and swaps the two
	 * pictures; only the first match is used.
	 */
	private void checkSwapImage(float rawX, float rawY, int fromIndex) {
		try {
			final RenderImageView fromImageView = renderImageViewList.get(fromIndex);
			final ImageTag fromImageTag = (ImageTag) fromImageView.getTag();

			// Indices line up with renderImageViewList because doInit builds both lists in the
			// same loop.
			for (int i = 0; i < imageControllerList.size(); i++) {
				if (i == fromIndex) {
					continue;
				}

				View view = imageControllerList.get(i);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				float left = location[0];
				float top = location[1];
				int width = view.getWidth();
				int height = view.getHeight();
				// Edges are excluded, so a release exactly on a frame border matches nothing.
				if (rawX <= left || rawX >= left + width || rawY <= top || rawY >= top + height) {
					continue;
				}

				final int toIndex = i;
				final RenderImageView toImageView = renderImageViewList.get(toIndex);
				final ImageTag toImageTag = (ImageTag) toImageView.getTag();

				// Both loads run asynchronously and independently; each callback places the other
				// slot's picture into its view and hands over the tag, marking it modified.
				ImageLoader.getInstance().loadImage(fromImageTag.getUrl2(), displayImageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						toImageView.setupImage(mContext, loadedImage, null, null);
						fromImageTag.setModified(true);
						toImageView.setTag(fromImageTag);
						fromImageTag.setView(toImageView);
					}
				});

				ImageLoader.getInstance().loadImage(toImageTag.getUrl2(), displayImageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						fromImageView.setupImage(mContext, loadedImage, null, null);
						toImageTag.setModified(true);
						fromImageView.setTag(toImageTag);
						toImageTag.setView(fromImageView);
					}
				});
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds every child from mPageModel, adding images, foreground, controllers, texts and the
	 * drag ghost in that order, which is also their drawing order from bottom to top.
	 */
	private void doInit() {
		final int pageWidth = mWidth;
		final int pageHeight = mHeight;

		if (mPageModel != null) {

			// init image area
			if (mPageModel.getImgModels() != null && mPageModel.getImgModels().size() > 0) {
				// If image views already exist this returns at once, so nothing is added twice and
				// the init listener is not called again.
				if (renderImageViewList != null) {
					return;
				}

				renderImageViewList = new ArrayList<RenderImageView>();
				for (final CardImgModel imgModel : mPageModel.getImgModels()) {
					float left = 0;
					float top = 0;
					float width = 0;
					float height = 0;
					// Assignments run in order height, left, width, top; if one value fails to
					// parse, it and the ones after it stay 0. For a 720 px wide page, left "10"
					// gives 72 px.
					try {
						height = pageHeight * Float.parseFloat(imgModel.getHeight()) / CALC_RATIO;
						left = pageWidth * Float.parseFloat(imgModel.getLeft()) / CALC_RATIO;
						width = pageWidth * Float.parseFloat(imgModel.getWidth()) / CALC_RATIO;
						top = pageHeight * Float.parseFloat(imgModel.getTop()) / CALC_RATIO;
					} catch (Exception e) {
						e.printStackTrace();
					}
					final int setTopPxValue = (int) top;
					int setHeightPxValue = (int) height;
					int setLeftPxValue = (int) left;
					int setWidthPxValue = (int) width;

					final RenderImageView imageView = new RenderImageView(mContext);
					if (mViewMode == ViewMode.PREVIEW) {
						imageView.setTouchable(false);
					}
					long timestamp = System.currentTimeMillis();
					
					String url = imgModel.getImg().getUrl();
					Logger5.log("imgUrl", url);
					
					// In CREATE mode every image starts out as both modified and moved.
					final ImageTag imageTag = new ImageTag(imgModel.getImg().getKey(), imgModel.getImg().getUrl(), imageView, ViewMode.CREATE == mViewMode,
							ViewMode.CREATE == mViewMode);
					imageTag.setTimestamp("" + timestamp);
					imageView.setTag(imageTag);
					// Load size is 1.5 times the slot, clamped: a 400 px wide slot asks for 600
					// px, a 600 px one for 768.
					ImageLoader.getInstance().loadImage(url,
							new ImageSize((int) Math.min(setWidthPxValue * 1.5, MAX_BITMAP_WIDTH), (int) Math.min(setHeightPxValue * 1.5, MAX_BITMAP_HEIGHT)),
							displayImageOptions, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									imageView.setupImage(mContext, loadedImage, imgModel.getScale(), new String[] { imgModel.getLocationX(), imgModel.getLocationY() });
								}
							});
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(setWidthPxValue, setHeightPxValue);
					params.setMargins(setLeftPxValue, setTopPxValue, 0, 0);
					addView(imageView, params);
					renderImageViewList.add(imageView);
				}
			}

			// add foreground
			if (!TextUtils.isEmpty(mPageModel.getForeground())) {
				ImageView fgImageView = new ImageView(mContext);
				// Added after the image views so that the foreground draws over them.
				addView(fgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				fgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

				ImageLoader.getInstance().displayImage(mPageModel.getForeground(), new ImageViewAware(fgImageView), displayImageOptions,
						new ImageSize(Math.min(mWidth, MAX_BITMAP_WIDTH), Math.min(mHeight, MAX_BITMAP_HEIGHT)), null, null);
			}

			if (ViewMode.PREVIEW != mViewMode)
				if (renderImageViewList != null) {
					// One frame per image, drawn over the images and the foreground; its
					// background outlines the slot and it holds the replace-photo button as its
					// only child.
					imageControllerList = new ArrayList<ViewGroup>();
					for (int i = 0; i < renderImageViewList.size(); i++) {
						final RenderImageView renderImageView = renderImageViewList.get(i);
						final int index = i;
						FrameLayout photoGapLayout = new FrameLayout(mContext);
						View addPhotoBtn = new View(mContext);
						addPhotoBtn.setBackgroundResource(R.drawable.invitation_photo_icon);
						// 45 dp converted to pixels for the current screen density.
						int imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
								getResources().getDisplayMetrics());
						FrameLayout.LayoutParams btnParams = new LayoutParams(imageSize, imageSize);
						btnParams.gravity = Gravity.CENTER;
						addPhotoBtn.setVisibility(View.GONE);
						addPhotoBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Analytics event strings are passed through unchanged.
								Analytics.sendEvent(mContext, "喜贴", "B_BianJiXiTie_TiHuanImage", "编辑喜贴_替换照片");
								Intent intent = new Intent(mContext, SelectPicsActivity.class);
								intent.putExtra("maxSize", 1);
								intent.putExtra("list", true);
								mContext.startActivityForResult(intent, REQUEST_CODE_PICK);
								waitSelectPhotoRenderImageView = renderImageView;
							}
						});
						photoGapLayout.addView(addPhotoBtn, btnParams);

						renderImageView.setRenderImageTouchListener(new RenderImageView.TouchListener() {
							@Override
							public void onTouch(MotionEvent event) {
								int[] location;
								float left, top;
								int width, height;

								final float rawX = event.getRawX();
								final float rawY = event.getRawY();

								// DOWN toggles the slot's button, MOVE drives the drag ghost, UP
								// ends the drag and tries a swap.
								switch (event.getActionMasked()) {
								case MotionEvent.ACTION_DOWN:
									// Any touch on an image first closes text editing.
									renderTextExitEdit();
									final View addPhotoBtn = photoGapLayout.getChildAt(0);
									// Keeps at most one replace button visible across all slots.
									if (showedAddPhotoBtn != null && showedAddPhotoBtn != addPhotoBtn) {
										showedAddPhotoBtn.setVisibility(View.GONE);
									}
									if (addPhotoBtn.getVisibility() == View.VISIBLE) {
										addPhotoBtn.setVisibility(View.GONE);
									} else {
										addPhotoBtn.setVisibility(View.VISIBLE);
										showedAddPhotoBtn = addPhotoBtn;
									}
									motionDownPoint = new PointF(rawX,rawY);
									break;
								
								case MotionEvent.ACTION_MOVE:
									ImageTag imgTag = (ImageTag) renderImageViewList.get(index).getTag();
									imgTag.setMoved(true);
									
									// Movement beyond 15 px on either axis counts as a drag, so
									// the button that DOWN just showed is hidden again.
									if(motionDownPoint != null && (Math.abs(rawX - motionDownPoint.x) > 15 || Math.abs(rawY - motionDownPoint.y) > 15)) {
										photoGapLayout.getChildAt(0).setVisibility(View.GONE);
									}
									location = new int[2];
									renderImageView.getLocationOnScreen(location);
									left = location[0];
									top = location[1];
									width = renderImageView.getWidth();
									height = renderImageView.getHeight();

									// The ghost appears only once the finger leaves this image's
									// on-screen bounds; it is centred horizontally on the finger
									// with its bottom edge at the finger.
									if (rawX < left || rawX > left + width || rawY < top || rawY > top + height) {
										mDragImage.setImageBitmap(renderImageView.getRenderBitmap());
										mDragImage.setX(rawX - mDragImage.getWidth() / 2);
										mDragImage.setY(rawY - mDragImage.getHeight());
										mDragImage.setVisibility(View.VISIBLE);
									}
									if (mDragImage.getVisibility() == View.VISIBLE) {
										mDragImage.setX(rawX - mDragImage.getWidth() / 2);
										mDragImage.setY(rawY - mDragImage.getHeight());
									}
									break;

								case MotionEvent.ACTION_UP:
									// A release counts as a drop only if the ghost was shown, so a
									// release inside the image's own bounds never swaps.
									if (mDragImage.getVisibility() == View.VISIBLE) {
										mDragImage.setVisibility(View.GONE);
										// 验证放下位置
										checkSwapImage(rawX, rawY, index);
									}
									break;
								}
							}
						});

						// The frame extends 0.5 dp past the image on every side, so its outline
						// sits just around the picture.
						int pad = (int) DeviceUtils.dpToPx(mContext, 0.5f);
						FrameLayout.LayoutParams originParams = (LayoutParams) renderImageView.getLayoutParams();
						FrameLayout.LayoutParams blockParams = new FrameLayout.LayoutParams(originParams.width + pad * 2, originParams.height
								+ pad * 2);
						blockParams.leftMargin = originParams.leftMargin - pad;
						blockParams.topMargin = originParams.topMargin - pad;
						if (ViewMode.PREVIEW != mViewMode) {
							photoGapLayout.setBackgroundResource(R.drawable.shape_card_render_bg);
						}
						addView(photoGapLayout, blockParams);
						imageControllerList.add(photoGapLayout);

					}

				}

			// add render text area
			doRenderTexts(mPageModel.getTxtModels());

			if (ViewMode.PREVIEW != mViewMode) {
				if (renderImageViewList != null && renderImageViewList.size() > 0) {
					// Added last so the ghost draws above every other child; it is 120 dp square
					// and half transparent.
					mDragImage = new ImageView(mContext);
					mDragImage.setScaleType(ImageView.ScaleType.FIT_XY);
					int imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
					LayoutParams params = new FrameLayout.LayoutParams(imageSize, imageSize);
					mDragImage.setAlpha(0.5f);
					mDragImage.setVisibility(View.GONE);
					addView(mDragImage, params);

				}
			}

		}

		if (renderInitFinishListener != null) {
			renderInitFinishListener.onRenderInitFinished();
		}
	}

	/**
	 * Creates a TextView per model and replaces renderTextViewList; a null list leaves the old
	 * list unchanged. An empty position or size string counts as 0 percent.
	 */
	private void doRenderTexts(List<CardTxtModel> textModels) {
		if (textModels != null) {
			renderTextViewList = new ArrayList<TextView>();
			for (final CardTxtModel txtModel : textModels) {
				int top = (int) (mHeight * Float.parseFloat(TextUtils.isEmpty(txtModel.getTop()) ? "0" : txtModel.getTop()) / CALC_RATIO);
				int height = (int) (mHeight * Float.parseFloat(TextUtils.isEmpty(txtModel.getHeight()) ? "0" : txtModel.getHeight()) / CALC_RATIO);
				int left = (int) (mWidth * Float.parseFloat(TextUtils.isEmpty(txtModel.getLeft()) ? "0" : txtModel.getLeft()) / CALC_RATIO);
				int addXpx = 3;
				// The box is widened by 3 px beyond its computed width.
				int width = (int) (mWidth * Float.parseFloat(TextUtils.isEmpty(txtModel.getWidth()) ? "0" : txtModel.getWidth()) / CALC_RATIO) + addXpx;
				

				TextView tv = new TextView(mContext);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				params.setMargins(left, top, 0, 0);

				// A colour that fails to parse leaves the TextView's default colour.
				try {
					tv.setTextColor(Color.parseColor(txtModel.getColor()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Font size is a percentage of page height: on a 1280 px high page, fontSize "5"
				// gives 64 px. Unlike the box fields it has no fallback for an empty string.
				float textSize = (mHeight * Float.parseFloat(txtModel.getFontSize()) / CALC_RATIO);
				Log.e("RenderView", "宽度width= " + width+"  文本大小= "+textSize);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight * Float.parseFloat(txtModel.getFontSize()) / CALC_RATIO);
				tv.setIncludeFontPadding(false);
				if (!TextUtils.isEmpty(txtModel.getWordSpace())) {
					applyLetterSpacing(tv, txtModel.getContent(), Float.parseFloat(txtModel.getWordSpace()));
				} else {
					tv.setText(txtModel.getContent());
				}
				if (!TextUtils.isEmpty(txtModel.getMaxLineNum())) {
					tv.setMaxLines(Integer.parseInt(txtModel.getMaxLineNum()));
				}
				// Align values are matched ignoring case; any other value keeps the default
				// gravity.
				if ("leftTop".equalsIgnoreCase(txtModel.getTextAlign())) {
					tv.setGravity(Gravity.LEFT | Gravity.TOP);
				} else if ("leftCenter".equalsIgnoreCase(txtModel.getTextAlign())) {
					tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else if ("topCenter".equalsIgnoreCase(txtModel.getTextAlign())) {
					tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				} else if ("center".equalsIgnoreCase(txtModel.getTextAlign())) {
					tv.setGravity(Gravity.CENTER);
				} else if ("rightTop".equalsIgnoreCase(txtModel.getTextAlign())) {
					tv.setGravity(Gravity.RIGHT | Gravity.TOP);
				} else if ("rightCenter".equalsIgnoreCase(txtModel.getTextAlign())) {
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				}

				if (ViewMode.PREVIEW != mViewMode) {
					tv.setOnClickListener(textClickListener);
					tv.setBackgroundResource(R.drawable.shape_card_render_bg);
				}

				addView(tv, params);
				renderTextViewList.add(tv);
			}
		}
	}

	/**
	 * Draws the view into a new RGB_565 bitmap of its current size, shifting by its scroll offset
	 * so the visible content lands at the origin; the view must already have a nonzero size, since
	 * createBitmap rejects zero dimensions.
	 */
	private Bitmap getSnapshotByView(View renderView) {
		if (renderView == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-renderView.getScrollX(), -renderView.getScrollY());
		renderView.draw(canvas);
		return bitmap;
	}

	private void renderTextExitEdit() {
		if (outerRenderTextEditListener != null) {
			outerRenderTextEditListener.onExitEdit();
		}
	}

	private View.OnClickListener textClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (outerRenderTextEditListener != null) {
				outerRenderTextEditListener.onTextSelected(new RenderTextEditListener.TextEditTarget((TextView) v));
			}
		}
	};

	/**
	 * Returns null before the images are built; otherwise one tag per slot in slot order,
	 * reflecting any swaps.
	 */
	public List<ImageTag> getImageInfoList() {
		List<ImageTag> tags = null;

		if (renderImageViewList != null) {
			tags = new ArrayList<ImageTag>();
			for (RenderImageView imageView : renderImageViewList) {
				tags.add((ImageTag) imageView.getTag());
			}
		}

		return tags;
	}

	/**
	 * Returns null before the texts are built; otherwise the current text of each box in model
	 * order.
	 */
	public List<String> getRenderTexts() {
		List<String> renderTexts = null;

		if (renderTextViewList != null) {
			renderTexts = new ArrayList<String>();
			for (TextView textView : renderTextViewList) {
				renderTexts.add(textView.getText().toString());
			}
		}

		return renderTexts;
	}

	public Bitmap getSnapshot() {
		return getSnapshotByView(this);
	}

	@Override
	public void onClick(View v) {
		renderTextExitEdit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w > 0 && h > 0 && (w != mWidth || h != mHeight)) {
			mWidth = w;
			mHeight = h;
			refreshAllRender(mPageModel);
		}
	}

	/**
	 * Writes each view's scale and position back into the model with the same index, as strings;
	 * nothing is written unless the model and view counts match.
	 */
	public void recordImageTouchStateToCardImgModel() {
		List<CardImgModel> imgModels = mPageModel.getImgModels();
		if (imgModels != null && renderImageViewList != null && imgModels.size() == renderImageViewList.size()) {
			for (int i = 0; i < imgModels.size(); i++) {
				CardImgModel imgModel = imgModels.get(i);
				RenderImageView view = renderImageViewList.get(i);
				imgModel.setScale(view.getSubmitScale() + "");
				imgModel.setLocationX(view.getSubmitLocationX() + "");
				imgModel.setLocationY(view.getSubmitLocationY() + "");
			}
		}
	}

	/**
	 * Cancels pending image displays, drops every view list, swaps in the new model and schedules
	 * a single rebuild; removing the callback first keeps repeated calls from queuing several
	 * builds.
	 */
	public void refreshAllRender(CardPageModel newCardPageModel) {
		removeAllViews();
		if (renderImageViewList != null) {
			for (RenderImageView imageView : renderImageViewList) {
				ImageLoader.getInstance().cancelDisplayTask(imageView);
			}
		}
		renderImageViewList = null;
		imageControllerList = null;
		renderTextViewList = null;
		mDragImage = null;
		mPageModel = newCardPageModel;
		removeCallbacks(initRunnable);
		post(initRunnable);
	}

	/**
	 * Replaces only the text views, sizing them against the current stored page size and keeping
	 * the images.
	 */
	public void refreshTextRender(List<CardTxtModel> newCardTxtModel) {
		if (renderTextViewList != null) {
			for (TextView textView : renderTextViewList) {
				removeView(textView);
			}
			renderTextViewList.clear();
		}
		doRenderTexts(newCardTxtModel);
	}

	public void setRenderTextEditListener(RenderTextEditListener textEditListener) {
		outerRenderTextEditListener = textEditListener;
	}

	public void setRenderInitFinishListener(RenderInitListener renderInitListener) {
		renderInitFinishListener = renderInitListener;
	}

	public void setTatss(int i) {
		mTag = i;
	}

	/**
	 * Shows the first slot's replace-photo button.
	 */
	public void touchToFirstImage() {
		if(imageControllerList != null && imageControllerList.size() > 0) {
			View addPhotoBtn = imageControllerList.get(0).getChildAt(0);
			addPhotoBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Decodes the picked file at 1.5 times the slot size within the bitmap caps and resets its
	 * scale and position by passing nulls; the tag then points at the file as a file URI and is
	 * marked modified and moved.
	 */
	public void setFileToWaitSelectPhotoImageView(String f) {
		if (waitSelectPhotoRenderImageView != null) {
			Bitmap bitmap = BitmapUtils.decodeScaledBitmap(f, (int) (Math.min(waitSelectPhotoRenderImageView.getWidth() * 1.5, MAX_BITMAP_WIDTH)),
					(int) (Math.min(waitSelectPhotoRenderImageView.getHeight() * 1.5, MAX_BITMAP_HEIGHT)));
			waitSelectPhotoRenderImageView.setupImage(mContext, bitmap, null, null);
			ImageTag tag = (ImageTag) waitSelectPhotoRenderImageView.getTag();
			if (tag != null) {
				tag.setUrl(Uri.fromFile(new File(f)).toString());
				tag.setModified(true);
			}
		}
	}

}
