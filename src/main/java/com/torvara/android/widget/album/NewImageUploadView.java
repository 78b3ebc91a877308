/*
 * A rounded upload tile built on RelativeLayout, whose child views come from the layout passed to
 * the (Context, int) constructor: the photo, a mask over it, an error label and a delete button.
 * setProgress sizes the mask to the share of the photo height not yet uploaded. A negative value
 * flags the tile as failed. Tapping the mask of a failed tile hands filePath to the reupload
 * listener, and the delete button passes the tile to the delete listener.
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
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import unnamed.Logger5;

public class NewImageUploadView extends RelativeLayout {
	private int maskHeight;
	private View contentView;
	private RoundedImageView photo;
	private LinearLayout mask;
	private RelativeLayout delete;
	private OnDeleteListener onDeleteListener;
	private String filePath;
	private OnReuploadListener onReuploadListener;
	private TextView error;
	private boolean uploadFailed;
	private long start;

	/**
	 * This constructor and the AttributeSet one leave the child view fields null; only the layout
	 * constructor finds them, and every method that touches photo, mask, error or delete depends
	 * on that.
	 */
	public NewImageUploadView(Context context, AttributeSet attrs, int defStyle) {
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
	
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public void setDeleteTag(Object tag) {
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
		// Values above 1 are clamped, so 1.5 draws as finished.
		if (progress > 1) {
			progress = 1;
		}
		Logger5.log("uploading", progress + "");
		if (progress < 0) {
			error.setVisibility(View.VISIBLE);
			progress = 0f;
			uploadFailed = true;
		}
		// The height is reread on each call, so a photo that has changed size gets a mask matching
		// its new measured height.
		maskHeight = photo.getMeasuredHeight();
		// The cast truncates: a 101 px photo at progress 0.5 gives a 50 px mask.
		int height = (int) (maskHeight * (1 - progress));

		// LayoutParams resolves to RelativeLayout.LayoutParams through the superclass, so the mask
		// must sit in a RelativeLayout inside the inflated layout.
		RelativeLayout.LayoutParams params = (LayoutParams) mask
				.getLayoutParams();
		params.height = height;

		mask.setLayoutParams(params);

		Logger5.log("uploading", "________  height = " + height
				+ "    time : " + (System.currentTimeMillis() - start));
		start = System.currentTimeMillis();
	}

	public NewImageUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewImageUploadView(Context context, int layout) {
		super(context);
		// The content view is inflated with no parent and is attached further down by addView.
		contentView = LayoutInflater.from(context).inflate(layout, null);
		photo = (RoundedImageView) contentView.findViewById(R.id.photo);
		mask = (LinearLayout) contentView.findViewById(R.id.photo_mask);
		error = (TextView) contentView.findViewById(R.id.error);
		delete = (RelativeLayout) contentView.findViewById(R.id.delete);

		mask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uploadFailed) {
					if (onReuploadListener != null) {
						onReuploadListener.onReupload(filePath);
						uploadFailed = false;
						error.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tile passes itself, so one listener can serve many tiles and still tell them
				// apart.
				if (onDeleteListener != null) {
					onDeleteListener.onDelete(NewImageUploadView.this);
				}
			}
		});
		addView(contentView);
	}

	public interface OnDeleteListener {
		void onDelete(NewImageUploadView upload);
	}

	public interface OnReuploadListener {
		void onReupload(String path);
	}
}
