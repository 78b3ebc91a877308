/*
 * Screen where a user reviews a wedding business with an overall star rating, three detail
 * ratings, text of 20 to 1000 characters, optional photos and, for review type "1", one optional
 * hall. initView reads the intent extras, relabels the detail ratings and wires the listeners.
 * Each added photo is compressed on a worker thread and handed to uploadHandler, which uploads it
 * and records the returned server path in uploadedPaths, while pendingPaths lets late responses
 * for removed photos be dropped. Submitting runs validateInput, then submitIfReady, then
 * submitComment, and on success onCommentSubmitted, which requests review points and closes the
 * screen.
 */
package com.torvara.android.baihe.activity.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.baihe.customview.RatingBar;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.FlowLayout;
import com.torvara.android.widget.album.NewPhotoHorizontalView;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.DeviceUtils;
import unnamed.FilePart;
import unnamed.ImageUploader;
import unnamed.LoginHelper;
import unnamed.EventBus;
import unnamed.NamedThread;
import unnamed.PointsRequest;
import unnamed.ProgressDialogHelper;
import unnamed.ProgressListener;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.StatusBarUtil;
import unnamed.ViewClickListener;
import unnamed.WeddingApi;

public class NewWeddingCommentActivity extends BaseActivity {

	protected DxlTitleView titleView;
	/**
	 * Setting the overall rating copies its value into the three detail bars, and each detail bar
	 * can then be changed on its own.
	 */
	private RatingBar totalRatingBar, planRatingBar, decorRatingBar,serviceRatingBar;
	private TextView submitButton, cancelButton,hintText1,hintText2,hintText3;
	private NewPhotoHorizontalView photoView;
	private EditText commentInput;
	private String bizName, entityId;
	private LinearLayout mainLayout;
	private FlowLayout hallNameLayout;
	private RelativeLayout contentLayout;
	private ScrollView scrollView;
	private View scrollSpacer;
	private ArrayList<String> hallNames;
	private String serviceType;
	private ImageUploader imageUploader = new ImageUploader();
	/**
	 * Maps a local photo path to the path the server returned. It holds only finished uploads, and
	 * its values become the image list sent with the review.
	 */
	private HashMap<String, String> uploadedPaths = new HashMap<String, String>();
	/**
	 * Local paths whose upload has started but not yet been answered. An upload response counts
	 * only if its path is still here when it arrives.
	 */
	private ArrayList<String> pendingPaths = new ArrayList<String>();
	/**
	 * Set to "1" or "0" in submitIfReady just before submitting, from whether any upload finished.
	 */
	private String hasPhotos = "0";
	/**
	 * Stays "" until a hall is tapped, then becomes {"hall":name} when a hall is selected, or "{}"
	 * when the selection is cleared.
	 */
	protected String hallJson = "";
	/*
	 * 点评类型：1酒店 3婚庆，默认2
	 */
	protected String reviewType = "2";
	private ArrayList<TextView> hallViews = new ArrayList<TextView>();

	/**
	 * Builds one clickable chip per hall name, all sharing the same layout params and starting
	 * unselected (tag FALSE under the view's id key). Each chip is also kept in hallViews so
	 * toggleHallSelection can reset the others.
	 */
	private void addHallNameViews() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,dpToPx(5),dpToPx(15),dpToPx(5));
		for(String hallName : hallNames) {
			TextView hallNameView = new TextView(this);
			hallNameView.setText(hallName);
			hallNameView.setTextSize(14);
			hallNameView.setGravity(Gravity.CENTER);
			hallNameView.setPadding(dpToPx(8),dpToPx(4),dpToPx(8),dpToPx(4));
			hallNameView.setTextColor(Color.parseColor("#222222"));
			hallNameView.setBackgroundResource(R.drawable.bg_wedding_select_slide_text);
			hallNameView.setTag(hallNameView.getId(),Boolean.FALSE);
			hallNameView.setOnClickListener(new ViewClickListener() {

				@Override
				public void onViewClick(View view) {
					toggleHallSelection(hallNameView);
					// The tag is read after toggleHallSelection has flipped it, so true means this
					// chip is now the selected one.
					if ((boolean)view.getTag(view.getId())) {
						hallJson = buildHallJson(((TextView) view).getText()
								.toString());
					} else {
						hallJson = "{}";
					}
				}
			});
			hallNameLayout.addView(hallNameView,params);
			hallViews.add(hallNameView);
		}
	}
	
	/**
	 * Ratings are sent as strings, e.g. a float 4.0 becomes "4.0", along with the user id, city
	 * short name, image list and hallJson. A failed request is ignored here apart from the
	 * progress dialog.
	 */
	private void submitComment(){
        Analytics.tracker.reportRating(serviceType, entityId, bizName, totalRatingBar.getRating()+"");
		Analytics.sendEvent(this,"婚纱摄影商家底板页","HotelDetail_Comment_OK","酒店详情_婚宴点评_发表");
		new WeddingApi(new RequestConfig().setCallback(
				new ProgressDialogHelper(this, "", false)).enableCache().build())
		.submitReview(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object obj) {
				CodeMsgModel model=(CodeMsgModel) obj;
				showToast(model.getMsg());
				// Only code "1" counts as success: two bus events refresh the detail and comment
				// views, then points are requested. Any other code only shows the server message.
				if (model.getCode().equals("1")) {
					EventBus.getInstance("update_wedding_biz_detail_view").post(null);
					EventBus.getInstance("update_wedding_comment_view").post(null);
					onCommentSubmitted();
				}
			}
			public void onFailure(RequestError error) {}
		}, LoginHelper.getUserId(),reviewType, entityId, totalRatingBar.getRating()+"", planRatingBar.getRating()+"", 
				decorRatingBar.getRating()+"", serviceRatingBar.getRating()+"",commentInput.getText().toString(), hasPhotos,AppEnvironment.getCurrentCity().getShortName(),bizName,collectImageIds(),hallJson);
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast, so only one problem
	 * is reported per tap. Text length is measured after trim: 19 characters are rejected, while
	 * 20 and 1000 are accepted.
	 */
	private void validateInput() {
		if (totalRatingBar.getRating() == 0) {
			showToast("您还未填写综合评价！");
			return;
		}
		if (planRatingBar.getRating() == 0) {
			showToast("您还未给方案打分！");
			return;
		}
		if (decorRatingBar.getRating() == 0) {
			showToast("您还未给布置打分！");
			return;
		}
		if (serviceRatingBar.getRating() == 0) {
			showToast("您还未给服务打分！");
			return;
		}
		
		if (commentInput.getText().toString().trim().length() <20) {
			showToast("您的点评输入不足20个字！");
			return;
		}
		
		if (commentInput.getText().toString().trim().length() > 1000){
			showToast("您的点评输入已超过1000字！");
			return;
		}
		
		submitIfReady();
	}
	
	private int dpToPx(int dp) {
		return DeviceUtils.dpToPixelSize(this, dp);
	}
	
	/**
	 * Example: "A" gives {"hall":"A"}. If putOpt throws, "{}" is returned, which matches the
	 * deselected value.
	 */
	private String buildHallJson(String hallName){
		JSONObject obj=new JSONObject();
		try {
			obj.putOpt("hall", hallName);
		} catch (JSONException e) {
			e.printStackTrace();
			return "{}";
		}
		return obj.toString();
	}
	
	private void initHallNames() {
		addHallNameViews();
	}
	
	/**
	 * Each server path is followed by a comma, e.g. two uploads give "p1,p2,", and no uploads give
	 * "". The order follows HashMap iteration, not the order in which photos were added.
	 */
	private String collectImageIds() {
		StringBuffer sb = new StringBuffer();
		Collection<String> paths = uploadedPaths.values();
		for (String imageKey : paths) {
			sb.append(imageKey);
			sb.append(",");
		}
		return sb.toString();
	}
	

	/**
	 * 评论提交成功时的回调
	 */
	private void onCommentSubmitted() {
		// RESULT_OK is set only when the points request succeeds. On failure the screen still
		// finishes, but without setting that result.
		Analytics.sendEvent(NewWeddingCommentActivity.this,"预约单-评价获积分","My_Reservation_evaluation","预约单-评价获积分");
		new PointsRequest().requestCommentPoints(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object obj) {
				setResult(RESULT_OK);
				finishActivity();
			}

			@Override
			public void onFailure(RequestError error) {
				finishActivity();
			}
		}, entityId,serviceType);
	}

	/**
	 * Keeps at most one hall selected. The clicked chip's flag flips and every other chip's flag
	 * is cleared, then all chips are drawn unselected and only the clicked one is highlighted if
	 * its flag is now true. Example: tapping A twice leaves no hall highlighted.
	 */
	private void toggleHallSelection(View hallNameSelect) {
		for (int i=0;i<hallViews.size();i++) {
			TextView hallsView=hallViews.get(i);
			if (hallNameSelect.equals(hallsView)) {//这个是手机单击的那个text
				hallsView.setTag(hallsView.getId(),!((boolean)hallsView.getTag(hallsView.getId())));
			} else {
				hallsView.setTag(hallsView.getId(),Boolean.FALSE);
			}
			hallsView.setSelected(false);
			hallsView.setTextColor(Color.parseColor("#222222"));
		}
		if ((boolean)hallNameSelect.getTag(hallNameSelect.getId())) {
			hallNameSelect.setSelected(true);
			((TextView)hallNameSelect).setTextColor(Color.parseColor("#FF003F"));
		}
	}
	/**
	 * Created during activity construction, so it runs on the main thread's looper. It receives
	 * progress updates (what 0) and compressed files from the worker thread (what 1).
	 */
	private Handler uploadHandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Progress messages come from the ProgressListener below, which sends the local
				// path and a percent.
				Bundle data = (Bundle) msg.obj;
				String url = data.getString("url");
				Float percent = data.getFloat("percent");
				photoView.updateProgress(url, percent);
				break;
				
			case 1:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				final String filePath = map.get("filePath").toString();
				File fileObj = (File) map.get("fileObj");
				final File fileToBeDeleted = fileObj;
				// The path is recorded before the request starts, so onSuccess can tell whether
				// the photo was removed in the meantime.
				pendingPaths.add(filePath);
				ArrayList<FilePart> parts = new ArrayList<FilePart>();
				parts.add(new FilePart("attachment", fileObj,
						new ProgressListener() {
							public void onProgress(long transferred,
									long totalSize, boolean done) {
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("url", filePath);
								// Percent runs from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; a
								// totalSize of 0 is divided as 1 so it never divides by zero.
								data.putFloat(
										"percent",
										(float) transferred
												/ (float) (totalSize > 0 ? totalSize
														: 1));
								msg.obj = data;
								msg.what = 0;
								uploadHandler.sendMessage(msg);
							}
						}));

				new WeddingApi().uploadComment(new BusinessHandler(NewWeddingCommentActivity.this) {

					public void onSuccess(Object obj) {
						// remove returns false when onImageRemoved already dropped this path, so a
						// response for a deleted photo changes nothing.
						if (!pendingPaths.remove(filePath)) {
							return;
						}
						if (obj instanceof CodeMsgModel) {
							CodeMsgModel msgModel = (CodeMsgModel) obj;
							try {
								// The response data is expected to be JSON with a "path" field. On
								// success the photo is marked complete (1f), its server path is
								// stored, and the compressed file is deleted.
								JSONObject dataObj = new JSONObject(msgModel.getData());
								String serverPath = dataObj.optString("path");
								if (!TextUtils.isEmpty(serverPath)) {
									photoView.updateProgress(filePath, 1f);
									photoView.addUploadImageId(filePath,serverPath);
									uploadedPaths.put(filePath, serverPath);
									fileToBeDeleted.delete();
								} else {
									// An empty path marks the photo as failed (-1f) and removes it
									// from imageUploader, and uploadedPaths is left unchanged.
									photoView.updateProgress(filePath, -1f);
									imageUploader.remove(filePath);
								}
							} catch (Exception e) {
								photoView.updateProgress(filePath, -1f);
								e.printStackTrace();
							}
						}
					}

					public void onFailure(RequestError error) {
						// A request failure marks the photo as failed and shows a toast.
						// pendingPaths still holds the path here.
						photoView.updateProgress(filePath, -1f);
						imageUploader.remove(filePath);
						showToast("图片上传失败，请检查后重试");
					}

				}, "", parts);
				break;
			}
			return false;
		}
	});
	/**
	 * Treats the window as showing the soft keyboard when the root view is more than 100 px taller
	 * than mainLayout. Once the keyboard hides, it clears input focus, lets contentLayout take
	 * focus and, on the next frame, unregisters itself, collapses the spacer and scrolls back to
	 * the top.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public void onGlobalLayout() {
			int softKeypadH = 100;
			// Example: root 1920 px and mainLayout 1200 px give 720, which is over 100, so the
			// keyboard counts as open.
			int mainLayoutHeight = mainLayout.getRootView().getHeight() - mainLayout.getHeight();
			if (mainLayoutHeight > softKeypadH) {
				commentInput.requestFocus();
			} else {
				//软键盘收回来
				commentInput.clearFocus();
				contentLayout.setFocusable(true);
				contentLayout.setFocusableInTouchMode(true);
				scrollView.post(new Runnable(){

					@Override
					public void run() {
						mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
						scrollSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
						scrollView.scrollTo(0, 0);
					}});
			}
		}
	};
	@Override
	public void initView(Bundle savedInstanceState) {
		setSwipeBackEnable(false);
		setContentView(R.layout.wedding_comment_layout_new);
		StatusBarUtil.setStatusBarColor(this, Color.WHITE);
		StatusBarUtil.setStatusBarLightMode(this);
		initDynamicPermissionsHelp();
		totalRatingBar = (RatingBar) findViewById(R.id.total_ratingbar);
		hintText1 = (TextView) findViewById(R.id.rating_hint1);
		hintText2 = (TextView) findViewById(R.id.rating_hint2);
		hintText3 = (TextView) findViewById(R.id.rating_hint3);
		planRatingBar = (RatingBar) findViewById(R.id.detail_ratingbar1);
		decorRatingBar = (RatingBar) findViewById(R.id.detail_ratingbar2);
		serviceRatingBar=(RatingBar) findViewById(R.id.detail_ratingbar3);
		submitButton = (TextView) findViewById(R.id.btn_submit);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		photoView = (NewPhotoHorizontalView) findViewById(R.id.hsv_image);
		photoView.setDynamicPermissionsHelp(mDynamicPermissionsHelp);
		titleView = (DxlTitleView) findViewById(R.id.titleView);
		commentInput = (EditText) findViewById(R.id.content);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		scrollSpacer = findViewById(R.id.viewScrowH);
		hallNameLayout = (FlowLayout) findViewById(R.id.hall_name_layout);

		Bundle savedState = getIntent().getExtras();
		if (savedState != null) {
			entityId = savedState.getString("entity_id");
			bizName = savedState.getString("bizname");
			// Type "3" and type "1" relabel the three detail ratings. Any other type keeps the
			// labels from the layout.
			reviewType = savedState.getString("review_type","2");
			hallNames = savedState.getStringArrayList("hall_name");
			serviceType = savedState.getString("service_type", "0");
			titleView.setTitle(bizName);
			if(reviewType.equals("3")){
				hintText1.setText("方案");
				hintText2.setText("布置");
				hintText3.setText("服务");
			}else if(reviewType.equals("1")){
				hintText1.setText("大厅");
				hintText2.setText("菜品");
				hintText3.setText("服务");
			}
			
			// The hall picker is shown only for type "1" with a non-empty hall list; otherwise it
			// is hidden.
			if("1".equals(reviewType)){
				if(hallNames!=null&&hallNames.size()>0){
					initHallNames();
				}else{
					findViewById(R.id.hall_layout).setVisibility(View.GONE);
				}
			}else{
				findViewById(R.id.hall_layout).setVisibility(View.GONE);
			}
		}

		// Both this button and the title's right button go through validateInput, so they apply
		// the same checks.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(reviewType.equals("3")){
					com.torvara.android.util.Analytics.trackEvent(NewWeddingCommentActivity.this,"N_Bizdetail_Appraise_Publish");
				}else{
					com.torvara.android.util.Analytics.trackEvent(NewWeddingCommentActivity.this,"N_Hoteldetail_Appraise_Publish");
				}
				validateInput();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(reviewType.equals("3")){
					com.torvara.android.util.Analytics.trackEvent(NewWeddingCommentActivity.this,"N_Bizdetail_Appraise_Cancel");
				}else{
					com.torvara.android.util.Analytics.trackEvent(NewWeddingCommentActivity.this,"N_Hoteldetail_Appraise_Cancel");
				}
				// Asks for confirmation first: the positive button finishes the screen, and the
				// negative one only dismisses the dialog.
				AlertDialog alert = new AlertDialog.Builder(NewWeddingCommentActivity.this)
				.setMessage("确定放弃此次评价吗？")
				.setNegativeButton("取消",null)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishActivity();
					}
				})
				.create();
				alert.show();
				// getButton is called after show, when the dialog's buttons have been created.
				alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle( Typeface.BOLD)); 
			}
		});
		
		totalRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChanged(float ratingResult) {
				planRatingBar.setStar(ratingResult);
				decorRatingBar.setStar(ratingResult);
				serviceRatingBar.setStar(ratingResult);
			}
		});
		titleView.setFocusable(true);
		titleView.setFocusableInTouchMode(true);
		bindListeners();
	}

	/**
	 * Posts the failure marker through uploadHandler, so the view update runs on the main thread
	 * rather than on the compression thread.
	 */
	private void postUploadFailed(final String filePath) {
		uploadHandler.post(new Runnable() {
			@Override
			public void run() {
				photoView.updateProgress(filePath, -1f);
			}
		});
	}
	
	private void bindListeners(){
		photoView.setOnUploadListener(new NewPhotoHorizontalView.UploadListener() {
			@Override
			public void onImageRemoved(String filePath) {
				// Removing a photo drops its server path so it is not submitted, cancels its
				// upload and removes it from pendingPaths so a late response is ignored.
				if (uploadedPaths.containsKey(filePath)) {
					uploadedPaths.remove(filePath);
				}
				imageUploader.cancel(filePath, true);
				pendingPaths.remove(filePath);
			}
			
			@Override
			public void onImageAdded(final String filePath) {
				// Compression to 240x360 runs off the main thread. Any exception, including
				// OutOfMemoryError, marks the image as failed, and no upload starts for it.
				NamedThread.setThreadName(new NamedThread(new Runnable() {
					public void run() {
						try {
							Message msg = uploadHandler.obtainMessage();
							msg.what = 1;
							// Compression runs on this worker thread. The result is passed to
							// uploadHandler (what 1), which starts the upload on the main thread.
							File fileObj = BitmapUtils.compressImage(filePath,240, 360);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("filePath", filePath);
							map.put("fileObj", fileObj);
							msg.obj = map;
							uploadHandler.sendMessage(msg);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							postUploadFailed(filePath);
						} catch (Exception e) {
							e.printStackTrace();
							postUploadFailed(filePath);
						}
					}
				}, "\u200bcom.torvara.android.baihe.activity.plan.NewWeddingCommentActivity$5"),
						"\u200bcom.torvara.android.baihe.activity.plan.NewWeddingCommentActivity$5").start();
			}
		});
		
		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
			@Override
			public void onRightButton2Click() {
			}
			
			@Override
			public void onRightButton1Click() {
				validateInput();
			}
			
			// The title's back action shows the same confirm dialog, and returning true marks the
			// back press as handled.
			@Override
			public boolean handleBack() {
				AlertDialog alert =  new AlertDialog.Builder(NewWeddingCommentActivity.this)
				.setMessage("确定放弃此次评价吗？")
				.setNegativeButton("取消",null)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishActivity();
					}
				})
				.create();
				alert.show();
				alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle( Typeface.BOLD)); 
				return true;
			}
		});
		commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean focus) {
				if (focus) {
					// Spacer height is the screen height minus the title and content heights, e.g.
					// 1920 - (150 + 900) = 870 px. This gives the scroll view room to bring
					// contentLayout to the top above the keyboard.
					int layoutHeight = titleView.getHeight() + contentLayout.getHeight();
					int spaceHeight = DeviceUtils.getScreenHeight() - layoutHeight;
					scrollSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceHeight));
					scrollView.post(new Runnable() {
						public void run() {
							scrollView.scrollTo(0,(int) contentLayout.getY());
							// The keyboard layout listener is registered only on SDK 18 and above,
							// and the scroll runs on the next frame, after the spacer has been
							// resized.
							if (DeviceUtils.getSdkVersion() >= 18) {
								mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
							}
						}
					});
				}
			}
		});
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Dragging the scroll view hides the keyboard, and returning false lets the scroll
				// continue.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					hideInputMethodWindows(commentInput);
				}
				return false;
			}
		});
	}
	
	private void submitIfReady() {
		// Submits only when photoView reports state 0; any other state does nothing here.
		// hasPhotos reflects whether at least one upload finished.
		int submitState = photoView.checkUploadState();
		if (submitState  == 0) {
			hasPhotos = uploadedPaths.size() > 0 ? "1":"0";
			submitComment();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to photoView, which handles the activity results it requested.
		photoView.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key shows the same confirm dialog and returns true, so the back press
		// is consumed instead of closing the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			AlertDialog alert = new AlertDialog.Builder(this)
			.setMessage("确定放弃此次评价吗？")
			.setNegativeButton("取消",null)
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivity();
				}
			})
			.create();
			alert.show();
			alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle( Typeface.BOLD));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		// Screen name by review type: "3" and "1" each have their own name, and every other value,
		// including the default "2", falls to the last branch.
		if (!TextUtils.isEmpty(reviewType)&& "3".equals(reviewType)) {
			return "婚庆点评发布";
		}else if(!TextUtils.isEmpty(reviewType)&& "1".equals(reviewType)) {
			return "酒店点评发布";
		}else{
			return "婚纱点评发布";
		}
	}
}
