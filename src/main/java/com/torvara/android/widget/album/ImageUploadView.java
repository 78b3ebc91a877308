/*
 * A square tile for one uploading image, built from an inflated layout that holds the photo, a
 * mask drawn over it, an error label and a delete button. setProgress shrinks the mask as the
 * upload advances. A negative value instead shows the error label and marks the tile failed, after
 * which a tap on the mask calls the reupload listener with filePath. The delete button hands the
 * tile itself to the delete listener.
 */
package com.torvara.android.widget.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.widget.SquareLayout;

import unnamed.Logger5;

public class ImageUploadView extends SquareLayout {
	private int maskHeight;
	private View contentView;
	private ImageView photo;
	private LinearLayout mask;
	private RelativeLayout delete;
	private OnDeleteListener onDeleteListener;
	private String filePath;
	private OnReuploadListener onReuploadListener;
	private TextView error;
	private boolean uploadFailed;
	private long start;

	/**
	 * Only the (Context, int) constructor inflates the layout and fills photo, mask, error and
	 * delete; setProgress, setImageBitmap, setDeleteTag and the click handling all use those
	 * fields.
	 */
	public ImageUploadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public View getContentView() {
		return contentView;
	}

	public String getFilePath() {
		return filePath;
	}

	public OnDeleteListener getOnDeleteListener() {
		return onDeleteListener;
	}

	public OnReuploadListener getOnReuploadListener() {
		return onReuploadListener;
	}

	public ImageView getPhoto() {
		return photo;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public void setDeleteTag(Object tag) {
		// The tag goes on the delete button, not on this view.
		delete.setTag(tag);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setImageBitmap(Bitmap bitmap) {
		photo.setImageBitmap(bitmap);
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	public void setOnReuploadListener(OnReuploadListener onReuploadListener) {
		this.onReuploadListener = onReuploadListener;
	}

	/**
	 * Shrinks the mask over the photo as the upload advances.
	 * 
	 * @param progress
	 *            0-1; a negative value marks the upload as failed
	 */
	public void setProgress(float progress) {
		if (progress > 1) {
			progress = 1;
		}
		Logger5.log("uploading", progress + "");
		if (progress < 0) {
			error.setVisibility(View.VISIBLE);
			progress = 0f;
			uploadFailed = true;
		}
		// Before the photo has been measured this reads 0, so the mask height is 0 too.
		maskHeight = photo.getMeasuredHeight();
		// With a 200 px photo, progress 0.25 leaves a 150 px mask and progress 1 leaves none; a
		// failed upload, with progress forced to 0, covers all 200 px.
		int height = (int) (maskHeight * (1 - progress));

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mask
				.getLayoutParams();
		params.height = height;

		mask.setLayoutParams(params);

		Logger5.log("uploading", "________  height = " + height
				+ "    time : " + (System.currentTimeMillis() - start));
		// start marks this call so the next log shows the time between updates; on the first call
		// start is 0, so the logged time is the raw clock value.
		start = System.currentTimeMillis();
	}

	public ImageUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageUploadView(Context context, int layout) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(layout, null);
		photo = (ImageView) contentView.findViewById(R.id.photo);
		mask = (LinearLayout) contentView.findViewById(R.id.photo_mask);
		error = (TextView) contentView.findViewById(R.id.error);
		delete = (RelativeLayout) contentView.findViewById(R.id.delete);

		mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The failed state and the error label clear only once a listener has taken the
				// retry; without a listener, the tile stays failed and can be tapped again later.
				if (uploadFailed) {
					if (onReuploadListener != null) {
						onReuploadListener.onReupload(filePath);
						uploadFailed = false;
						error.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDeleteListener != null) {
					onDeleteListener.onDelete(ImageUploadView.this);
				}
			}
		});
		addView(contentView);
	}

	public interface OnDeleteListener {
		void onDelete(ImageUploadView upload);
	}

	public interface OnReuploadListener {
		void onReupload(String path);
	}
}
