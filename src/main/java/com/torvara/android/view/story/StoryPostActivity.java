/*
 * Uploads a story's photos one key at a time and then submits the story, inside a progress dialog
 * that subclasses open and finish through onUploadFinished. prepareUpload groups the photos by key
 * through StoryManager, and currentIndex walks that key list from last to first. Each key is used
 * as a file path: it is compressed off the UI thread, uploaded, and the returned image_path is
 * written to every photo under the key before the story is saved. The progress bar drives the
 * loop: each onProgressComplete either moves to the next key or, at -1, closes the dialog.
 * initProgressDialog must run before prepareUpload or showProgressDialog, because both use the
 * views it creates.
 */
package com.torvara.android.view.story;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.view.common.BasePhotoPickActivity;
import com.torvara.android.widget.DxlProgressBar;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.LocalDbHelper;
import unnamed.ProgressListener;
import unnamed.RequestError;
import unnamed.StoryApi;
import unnamed.StoryManager;

public abstract class StoryPostActivity extends BasePhotoPickActivity {
	protected Story story;
	private Dialog progressDialog;
	/**
	 * Index into photoKeys of the key being uploaded. It counts down, and -1 means every key is
	 * done and the submit step is running.
	 */
	public int currentIndex = 0;
	private View progressView;
	private TextView uploadIndexView;
	private DxlProgressBar progressBar;
	private TextView errorView;
	private View errorLayout;
	private Button cancelButton;
	/**
	 * Number of keys fixed by prepareUpload; used only for the "n/total" label.
	 */
	private int totalCount;
	private Map<String, List<StoryPhoto>> photoMap;
	private List<String> photoKeys;
	/**
	 * Set by the cancel button and read once by the next uploadNextPhoto or submitPost, which
	 * clears it and stops the loop. An upload already in flight still finishes.
	 */
	private boolean cancelled;

	public void initProgressDialog() {
		progressDialog = new Dialog(this, R.style.TorvaraDialog_Alert);
		progressView = getLayoutInflater().inflate(R.layout.story_post_progress, null);
		progressBar = (DxlProgressBar) progressView.findViewById(R.id.progress);
		cancelButton = (Button) progressView.findViewById(R.id.cancel);
		uploadIndexView = (TextView) progressView.findViewById(R.id.upload_index);
		errorView = (TextView) progressView.findViewById(R.id.error);
		errorLayout = progressView.findViewById(R.id.error_button_layout);
		errorLayout.findViewById(R.id.repost).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resumes from currentIndex. After a failed submit the index is -1, so a retry
				// submits again instead of re-uploading photos.
				retryUpload();
			}
		});
		errorLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog.dismiss();

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog.dismiss();
				cancelled = true;
			}
		});
		progressDialog.setContentView(progressView);
		progressBar.setOnProgressListener(new DxlProgressBar.OnProgressListener() {
			@Override
			public void onProgressComplete() {
				// -1 means the submit step set this final progress, so the upload is over; any
				// other index means the current key's photo is done.
				if (currentIndex == -1) {
					// delay for a while to display complete status
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							onUploadFinished();
						}
					}, 500);

				} else {
					// Step down to the previous key in photoKeys.
					currentIndex--;
					uploadNextPhoto();
				}

			}
		});
	}

	public void prepareUpload() {
		photoMap = StoryManager.groupPhotosByKey(story);
		photoKeys = new ArrayList<String>(photoMap.keySet());

		// Counts keys, not photos. With 5 photos under 3 keys, the label reads 1/3, 2/3, then 3/3.
		totalCount = photoKeys.size();
		// Start at the last key, because the loop counts down.
		currentIndex = photoKeys.size() - 1;

		errorView.setVisibility(View.GONE);
		uploadIndexView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		cancelled = false;
		uploadNextPhoto();
	}

	public abstract void onUploadFinished();

	public void submitPost() {
		if (cancelled) {
			cancelled = false;
			return;
		}

		// The bar moves to 300 while the story request runs and to 360 when the server answers
		// with code "1".
		progressBar.setTargetProgress(300);
		StoryApi storyApi = new StoryApi();
		storyApi.submitStory(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object response) {
				try {
					// The response is parsed as JSON text, and its code is compared as the string
					// "1".
					JSONObject resultObj = new JSONObject(String.valueOf(response));
					if ("1".equals(resultObj.optString("code"))) {
						progressBar.setTargetProgress(360);
					} else {
						showUploadError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(RequestError error) {
				showUploadError();
			}
		}, LocalDbHelper.getInstance().getSetting("user_id"), story);
	}

	public void showUploadError() {
		errorView.setVisibility(View.VISIBLE);
		uploadIndexView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	public void retryUpload() {
		errorView.setVisibility(View.GONE);
		uploadIndexView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		uploadNextPhoto();
	}

	public void showProgressDialog(int topMargin) {
		progressDialog.show();
		getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		params.width = DeviceUtils.getScreenWidth();
		// The dialog is full screen width, and its height is the screen height minus the caller's
		// topMargin.
		params.height = DeviceUtils.getScreenHeight() - topMargin;
		progressDialog.getWindow().setAttributes(params);
	}

	public void uploadNextPhoto() {
		if (cancelled) {
			cancelled = false;
			return;
		}

		// The bar is reset for every key, so progress is shown per photo and not for the whole
		// story.
		progressBar.setProgress(0.0F);
		progressBar.setTargetProgress(0);

		// Clamps an index left past the end of the key list back to the last key.
		if (currentIndex >= photoKeys.size()) {
			currentIndex = photoKeys.size() - 1;
		}

		if (currentIndex < 0) {
			// Example: with 3 keys, index -1 shows "3/3", the same label as index 0, and the story
			// is then submitted.
			uploadIndexView.setText(totalCount + "/" + totalCount);
			submitPost();
			return;
		}

		uploadIndexView.setText((totalCount - currentIndex) + "/" + totalCount);
		final String key = photoKeys.get(currentIndex);
		// An empty key has no file to upload, so it jumps straight to 360 to let
		// onProgressComplete move on.
		if (TextUtils.isEmpty(key)) {
			progressBar.setTargetProgress(360);
			return;
		}
		AsyncTask<String, Void, File> task = new AsyncTask<String, Void, File>() {

			@Override
			protected File doInBackground(String... params) {
				try {

					return BitmapUtils.compressImage(params[0], DeviceUtils.getScreenWidth(),
							DeviceUtils.getScreenHeight(), 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(File result) {
				super.onPostExecute(result);
				if (result != null) {
					StoryApi storyApi = new StoryApi();
					storyApi.uploadPhoto(new BusinessHandler(StoryPostActivity.this) {
						@Override
						public void onSuccess(Object response) {
							// The compressed temp file is deleted whether the upload succeeds or
							// fails.
							result.delete();
							try {
								JSONObject resultObj = new JSONObject(String.valueOf(response));
								if (resultObj.optInt("code") == 1) {
									JSONObject dataObj = resultObj.optJSONObject("data");
									String path = dataObj.optString("image_path");

									// Every photo that shares this key gets the same server path,
									// so one upload covers all of them.
									for (StoryPhoto photo : photoMap.get(key)) {
										photo.setPhotoId(path);
									}
									progressBar.setTargetProgress(360);
									// Saving after each key keeps the paths already uploaded if a
									// later key fails.
									StoryManager.saveStory(story);
									return;
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							showUploadError();
						}

						@Override
						public void onFailure(RequestError error) {
							result.delete();
							showUploadError();
						}
					}, result, new ProgressListener() {
						@Override
						public void onProgress(final long progress, final long total, boolean done) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Upload bytes map to 0–330 of the bar; for example, half of
									// the file sent gives a target of 165.
									progressBar.setTargetProgress((int) (330 * progress / total));
								}
							});
						}
					});
				} else {
					// A null file means compression threw an exception, and the error panel is
					// shown.
					showUploadError();
				}

			}
		};
		task.execute(key);
	}
}
