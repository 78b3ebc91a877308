/*
 * Lets the user compose a new photo story or edit an existing one. The "type" extra in storyType
 * picks the start: an empty story, a story built from passed image URLs, or an existing story
 * taken from a local draft or fetched from the server. Edit mode adds a cover header and a
 * preview, share and delete menu. One input bar above the soft keyboard edits either the subject
 * or the selected photo's description, depending on currentPhotoIndex. Edits pass through
 * refreshView, which saves the story locally. The next button then leads to a settings screen or
 * starts an upload, and the back key checks the saved copy before closing.
 */
package com.torvara.android.view.story;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.DxlTitleView.ButtonKind;
import com.torvara.android.widget.DxlTitleView.TitleClickListener;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import unnamed.AppEnvironment;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.FileUriHelper;
import unnamed.LocalDbHelper;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.NamedThread;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.StoryApi;
import unnamed.StoryManager;
import unnamed.StoryPhotoAdapter;
import unnamed.ActionSheetDialog;
import unnamed.ShareManager;

public class NewStoryActivity extends StoryPostActivity implements View.OnClickListener {

	/**
	 * Read from the "type" extra: 0 starts an empty story, 1 builds a story from the "imageUrls"
	 * extra, 2 edits the passed "story"; most edit-only behavior checks for 2.
	 */
	private int storyType;

	private StoryPhotoAdapter photoAdapter;

	private View rootLayout;
	private RelativeLayout panelLayout;
	private RelativeLayout coverSettingLayout;
	private ListView photoListView;
	private ImageView coverImage;
	private ImageView avatarImage;
	private ImageView editButton;
	private TextView  subjectView;
	private TextView addPhotoView;
	private TextView managePhotoView;
	private Button nextButton;
	private TextView messageSize;
	private Button messageSend;
	private EditText messageEdit;
	private View messageSender;
	private TextView noPhotoHint;

	private DxlTitleView titleView;
	private DxlLoadingLayout loadingLayout;

	private ImageLoader imageLoader;

	/**
	 * Screen height minus the bottom of the visible frame, updated on every global layout of the
	 * root; both bar-positioning formulas subtract it.
	 */
	private int keyboardHeight;
	/**
	 * Last visibility applied by setMessageInputVisible, so repeated keyboard layouts with an
	 * unchanged state are ignored unless the call is forced.
	 */
	private boolean inputVisible;

	/**
	 * Target of the input bar: -1 means the story subject, any other value is an index into
	 * story.getStoryPhotos() whose description gets edited.
	 */
	private int currentPhotoIndex = -1;
	/**
	 * Cap on photos per story, enforced both by the add button and by trimming the picked list in
	 * onPicturesSelected.
	 */
	private int maxPhotoCount = 99;
	
	private InputMethodManager inputMethodManager;
	
	/**
	 * Kept in a field so onDestroy can unregister the same instance from the "story_change_cover"
	 * bus.
	 */
	private ResultCallback3 coverChangeListener; 

	/**
	 * Current length watcher on messageEdit; setupMessageInput swaps it when the limit changes
	 * between 200 for descriptions and 18 for the subject.
	 */
	private TextWatcher messageLengthWatcher;

	/**
	 * Binds views, sets up the guide and title from storyType, attaches keyboard tracking, then
	 * loads the story; loadStory runs after binding because it uses nextButton, noPhotoHint and
	 * photoListView.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.story_new_story_activity);

		photoListView = (ListView) findViewById(R.id.listview_story_photo);
		panelLayout = (RelativeLayout) findViewById(R.id.panel_new_story);
		addPhotoView = (TextView) panelLayout.findViewById(R.id.add_photo);
		managePhotoView = (TextView) panelLayout.findViewById(R.id.manager_photo);
		nextButton = (Button) panelLayout.findViewById(R.id.next_btn);
		titleView = (DxlTitleView) findViewById(R.id.titleview);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		noPhotoHint = (TextView) findViewById(R.id.no_photo_hint);
		
		final ViewStub stubGuide = (ViewStub) findViewById(R.id.stub_guide);
		storyType = getIntent().getIntExtra("type", 0);

		// The guide appears only in edit mode and only until dismissed once, which stores false
		// under "show_story_edit_guide".
		if(storyType == 2 && PreferenceStore.getInstance().getBoolean("show_story_edit_guide",true)){
			final ViewGroup guideView = (ViewGroup) stubGuide.inflate();
			guideView.findViewById(R.id.guide_i_konw).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guideView.setVisibility(View.GONE);
					PreferenceStore.getInstance().putBoolean("show_story_edit_guide", false);
				}
			});
		}
		messageSender = findViewById(R.id.message_sender);
		messageSend = (Button) messageSender.findViewById(R.id.message_send);
		messageSize = (TextView) messageSender.findViewById(R.id.message_size);
		messageEdit = (EditText) messageSender.findViewById(R.id.message_edit);

		// The bar starts hidden and is shown only through setMessageInputVisible.
		messageSender.setVisibility(View.GONE);

		rootLayout = findViewById(R.id.layout);

		nextButton.setOnClickListener(this);
		addPhotoView.setOnClickListener(this);
		managePhotoView.setOnClickListener(this);
		messageSend.setOnClickListener(this);
		
		imageLoader = ImageLoader.getInstance();

		inputMethodManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Detects the soft keyboard by comparing the screen height, which leaves out a navigation
		// bar, with the visible frame. Example: screen 1920 px and visible bottom 1200 px give
		// keyboardHeight 720, reported as shown; a height of 0 is reported as hidden.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				Rect r = new Rect();
				rootLayout.getWindowVisibleDisplayFrame(r);
				int screenHeight = DeviceUtils.getScreenHeight();
				keyboardHeight = screenHeight - r.bottom;
				onKeyboardVisibilityChanged(keyboardHeight != 0);
			}
		});
		messageSender.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Keeps the bar's bottom on the keyboard top after each of its layouts. Example:
				// screen 1920, keyboard 720, bar 100, status bar 60 give a translation of 1040.
				messageSender.setTranslationY(DeviceUtils.getScreenHeight() - keyboardHeight - messageSender.getHeight() - DeviceUtils.getStatusBarHeight());
			}
		});

		loadStory();

		// Edit mode prepares the progress dialog that onClick shows before uploading, and sets a
		// fixed edit title.
		if(storyType == 2){
			initProgressDialog();
			titleView.setTitle("编辑我的故事");
		}
		// Starts with the 200-character description limit; the subject path switches to 18.
		setupMessageInput(200);
		
		// Stores the posted cover index on the story, so the posted value must be an Integer; only
		// edit mode has a cover view to redraw.
		coverChangeListener = new ResultCallback3() {
			@Override
			public void onResult(Object data) {
				story.setCoverIndex((Integer)data);
				if (storyType == 2)
					imageLoader.displayImage(story.getCoverUrl(), coverImage, options);
			}
		};
		EventBus.getInstance("story_change_cover").register(coverChangeListener);
	}

	/**
	 * Builds a new adapter over the story's live photo list, so it must run again whenever story
	 * is replaced. Selecting a photo retargets the bar to that photo with the 200 limit and forces
	 * it open; clicking one opens the preview at that index.
	 */
	public void refreshPhotoList(){
		nextButton.setEnabled(story.getStoryPhotos().size() != 0);
		if(story.getStoryPhotos().size() == 0){
			noPhotoHint.setVisibility(View.VISIBLE);
		}else{
			noPhotoHint.setVisibility(View.GONE);
		}
		photoAdapter = new StoryPhotoAdapter(this,story.getStoryPhotos(),new StoryPhotoAdapter.PhotoActionListener() {
			@Override
			public void onPhotoSelect(int index) {
				currentPhotoIndex = index;
				setupMessageInput(200);
				setMessageInputVisible(true,true);
			}

			@Override
			public void onPhotoClick(int index) {
				openPhotoPreview(index);
			}
		});
		photoListView.setAdapter(photoAdapter);
	}

	public void loadStory(){
		switch (storyType){
		case 0:
			story = StoryManager.createStory();
			story.setAvatar(LocalDbHelper.getInstance().getSetting("avatar"));
			refreshPhotoList();
			// An empty new story goes straight to picking, through the permission request if it is
			// needed.
			if(photoAdapter.getCount() == 0){
				requestPhotoPermission();
			}
			break;
		case 1:
			story = StoryManager.createStory();
			story.setAvatar(LocalDbHelper.getInstance().getSetting("avatar"));
			// The caller must supply "imageUrls"; each URL becomes one photo, in list order.
			ArrayList<String> imageURLs = getIntent().getStringArrayListExtra("imageUrls");
			for(String imageUrl : imageURLs){
			    StoryPhoto photo = new StoryPhoto();
				photo.setUrl(imageUrl);
				story.getStoryPhotos().add(photo);
			}
			refreshPhotoList();
			// refreshView also saves this prefilled story locally.
			refreshView();
			break;
		case 2:
			story = (Story) getIntent().getSerializableExtra("story");
			// A local draft is shown as passed; otherwise the server copy is fetched before the
			// header and list appear.
			if(story.isDraft()){//本地草稿
				initStoryHeader();
				refreshPhotoList();
			}else{
				loadingLayout.showProgress();
				new StoryApi().getStoryDetail(new BusinessHandler(this){

					@Override
					public void onSuccess(Object result) {
						if(result instanceof Story){
							// Ignores a reply that arrives after the screen started closing.
							if (isFinishing())
								return;
							Story newStory = (Story) result;
							// Status "3" marks a deleted story: a toast shows, and after 1500 ms
							// the list is told to refresh and the screen closes.
							if ("3".equals(newStory.getStatus())) {
								showToast("该故事已删除");
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										EventBus.getInstance("refresh_story_mylist").post(null);
										finishActivity();
									}
								}, 1500);
							} else {
								// Only cover index, photos and share URL come from the server; the
								// passed story keeps its subject and avatar.
								story.setCoverIndex(newStory.getCoverIndex());
								story.setStoryPhotos(newStory.getStoryPhotos());
								story.setWapUrl(newStory.getWapUrl());
								loadingLayout.cancleProgress();
								initStoryHeader();
								refreshPhotoList();
							}
						}
					}

					@Override
					public void onFailure(RequestError _error) {
						loadingLayout.showErrorLoadFail();
					}
				}, LocalDbHelper.getInstance().getSetting("user_id"), story.getStoryId());
			}
			break;
		}
	}
	/**
	 * Syncs the empty hint and next button with the photo count and redraws the list if an adapter
	 * exists. It then persists the story, and every edit path ends here, which is what lets the
	 * back key find a local copy.
	 */
	public void refreshView(){
		if(story.getStoryPhotos().size() == 0){
			noPhotoHint.setVisibility(View.VISIBLE);
		}else{
			noPhotoHint.setVisibility(View.GONE);
		}
		nextButton.setEnabled(story.getStoryPhotos().size() != 0);
		if(photoAdapter != null){
			photoAdapter.notifyDataSetChanged();
			if(photoAdapter.getCount() == 0){
				noPhotoHint.setVisibility(View.VISIBLE);
			}else{
				noPhotoHint.setVisibility(View.GONE);
			}
		}
		StoryManager.saveLocalStory(story);
	}

	@Override
	public void onPicturesSelected(List<String> imagePathList) {
		// Keeps only as many picked paths as still fit. Example: 95 photos and 6 picked give
		// remainCount 4, so the first 4 are added.
		int remainCount = maxPhotoCount - story.getStoryPhotos().size();
		story.addStoryPhoto(imagePathList.subList(0, Math.min(imagePathList.size(), remainCount)));
		// remainCount equal to maxPhotoCount means the story was empty before this pick, so the
		// cover is reloaded; that call returns early outside edit mode.
		if (story.getStoryPhotos().size() != 0 && remainCount == maxPhotoCount)
			loadCoverImage();
		// An empty pick adds nothing, so there is no save or redraw.
		if(imagePathList.size() != 0)
			refreshView();
	}

	/**
	 * Edit-mode header with cover, subject and avatar, plus the title's right text button and the
	 * publish label. loadStory calls it before refreshPhotoList so the header is added before the
	 * adapter is set.
	 */
	public void initStoryHeader(){
		titleView.showRightButton(true, ButtonKind.text);
		View headerView = LayoutInflater.from(this)
				.inflate(R.layout.story_detail_cover, null);
		photoListView.addHeaderView(headerView);

		coverImage = (ImageView) headerView.findViewById(R.id.cover);
		subjectView = (TextView) headerView.findViewById(R.id.subject);
		avatarImage = (ImageView) headerView.findViewById(R.id.avatar);
		editButton = (ImageView) headerView.findViewById(R.id.btn_edit);
		coverSettingLayout = (RelativeLayout) headerView.findViewById(R.id.setting_cover);


		imageLoader.displayImage(story.getCoverUrl(), coverImage, options);
		imageLoader.displayImage(story.getAvatar(),avatarImage,options);
		subjectView.setText(story.getSubject());

		nextButton.setText("发布");

		//编辑标题
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pencil retargets the bar to the subject: index -1 and an 18-character limit.
				editButton.setVisibility(View.GONE);
				titleView.setTitle("输入编辑状态");
				currentPhotoIndex = -1;
				setupMessageInput(18);
				setMessageInputVisible(true, true);
			}
		});

		coverSettingLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the cover settings screen with the current, possibly unsaved, story.
				Intent intent = new Intent(NewStoryActivity.this,StoryCoverSettingActivity.class);
				intent.putExtra("story", story);
				jumpActivity(intent);
			}
		});
		titleView.setOnTitleClickListener(new TitleClickListener() {

			@Override
			public boolean handleBack() {
				return false;
			}

			@Override
			public void onRightButton1Click() {
				// Order matters: positions 0, 1 and 2 map to preview, share and delete in
				// onItemSelected.
				final String alterMenus[] ={
						getString(R.string.preview_story),
						getString(R.string.share_story),
						getString(R.string.delete_story)
				};
				ActionSheetDialog.showActionSheet(NewStoryActivity.this, "",alterMenus,null,new ActionSheetDialog.ActionSheetListener() {

					@Override
					public void onItemSelected(int position) {
						switch (position){
						case 0:
							// Preview reuses the detail screen with the "preview" flag and the
							// in-memory story.
							Intent intent = new Intent(NewStoryActivity.this,StoryDetailActivity.class);
							intent.putExtra("preview", true);
							intent.putExtra("story", story);
							jumpActivity(intent);
							break;
						case 1:
							shareStory();
							break;
						case 2:
							// Deletion runs only from the second listener of the confirmation box.
							showExcutePopbox("确定要删除这个故事么？", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									deleteStory();

								}
							}); 
							break;
						}

					}
				},null,true);
			}

			@Override
			public void onRightButton2Click() {
			}
		});
	}

	/**
	 * Logs the event, then asks the server to delete the story; the screen closes and the list
	 * refreshes only when the JSON reply has code 1.
	 */
	public void deleteStory(){
		Analytics.sendEvent(this, "结婚故事编辑页", "StoryEdit_Dele", "结婚故事编辑页_删除");
		new StoryApi().deleteStory(new BusinessHandler(this){

			@Override
			public void onSuccess(Object result) {
				// Starts as "0", so a reply that isn't JSON, or has no code, is treated as not
				// deleted.
				String code="0";
				try {
					code = new JSONObject(String.valueOf(result)).optInt("code")+"";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(code.equals("1")){
					finishActivity();
					EventBus.getInstance("refresh_story_mylist").post(null);
				}
			}

			@Override
			public void onFailure(RequestError _error) {
				showToast("delete failed");
			}
		}, LocalDbHelper.getInstance().getSetting("user_id"),story.getStoryId());
	}

	public void loadCoverImage(){
		// Only edit mode has a coverImage view, so other modes stop here.
		if(storyType != 2)
			return;
		imageLoader.loadImage(story.getCoverUrl(), options, new ImageLoadingListener(){
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A null bitmap falls back to the placeholder drawable.
				if(loadedImage != null){
					coverImage.setImageBitmap(loadedImage);
				}else{
					coverImage.setImageResource(R.drawable.image_load_h);
				}
				
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
		});
	}

	/**
	 * Installs the length limit used by both input targets, replacing any earlier watcher so only
	 * one limit is enforced.
	 */
	public void setupMessageInput(final int maxLength){
		// only the latest length limit may apply
		if (messageLengthWatcher != null) {
			messageEdit.removeTextChangedListener(messageLengthWatcher);
		}
		messageLengthWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cuts the text back to maxLength and moves the cursor to the end; setText
				// re-enters this watcher, which then sees a legal length. Example: limit 18 and 20
				// characters pasted keep the first 18 and show 18/18.
				if(s.length() > maxLength){
					messageEdit.setText(s.subSequence(0, maxLength));
					messageEdit.setSelection(maxLength);
				}
				messageSize.setText(messageEdit.getText().length()+"/"+maxLength);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		messageEdit.addTextChangedListener(messageLengthWatcher);
		// Shows the new limit right away, before any typing.
		messageSize.setText(messageEdit.getText().length()+"/"+maxLength);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Back from the photo manager: the managed story is reread from local storage when
		// present. The adapter is then rebuilt, because story may now be a different object.
		case 10:
			Story newStory = StoryManager.getLocalStory(story.getStoryId());
			if(newStory != null )
				story = newStory;
			refreshView();
			loadCoverImage();
			refreshPhotoList();
			break;
		case 20:
			// The settings screen returning RESULT_OK closes this screen too.
			if(resultCode == RESULT_OK){
				finishActivity();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next_btn:
			// Edit mode checks the subject, shows the progress dialog at the title bar's screen Y,
			// and starts the upload; other modes go to settings and wait for request 20.
			if(storyType == 2){
				if(StoryManager.isInvalidSubject(story.getSubject())){
					showToast("标题错误，请重新输入");
					return;
				}

				int[] location = new int[2];
				titleView.getLocationOnScreen(location);

				showProgressDialog(location[1]);
				prepareUpload();
			}else{
				Intent intent = new Intent(this, StorySettingActivity.class);
				jumpActivityForResult(intent, 20);
			}
			break;
		case R.id.add_photo:
			// Blocks picking once the cap is reached; below it, onPicturesSelected trims anything
			// over the remaining room.
			if (story.getStoryPhotos().size() >= maxPhotoCount) {
				showToast("你最多只能上传" + maxPhotoCount
						+ "张照片，再精选一下吧");
				return;
			}
			requestPhotoPermission();
			break;
		case R.id.manager_photo:
			Intent managerIntent = new Intent(this,StoryPhotoManageActivity.class);
			managerIntent.putExtra("story", story);
			jumpActivityForResult(managerIntent, 10);
			break;
		case R.id.message_send:
			String text = messageEdit.getText().toString();
			// Clears the field first, then applies the taken text to the current target.
			messageEdit.setText("");
			if (currentPhotoIndex == -1) {
				// An empty subject falls back to the stored user name plus a fixed suffix;
				// subjectView exists only in edit mode.
				if (TextUtils.isEmpty(text)) {
					text = LocalDbHelper.getInstance().getSetting("name");
					text += "的结婚故事";
				}
				if (subjectView != null)
					subjectView.setText(text);
				story.setSubject(text);
			} else {
				// The index was set by onPhotoSelect and addresses the same list the adapter
				// shows.
				StoryPhoto photo = story.getStoryPhotos().get(currentPhotoIndex);
				photo.setDescription(text);
			}
			refreshView();
			hideInputMethodWindows();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener registered in initView.
		EventBus.getInstance("story_change_cover").unregister(coverChangeListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Edit mode asks only when a local copy exists, that is after a refreshView save. The
			// first listener deletes that copy and the second keeps it; both post "story_edit" and
			// close.
			if(storyType == 2){
				Story newStory = StoryManager.getLocalStory(story.getStoryId());
				if(newStory != null){
					//页面已改变保存草稿
					showExcutePopbox("", "是否保存当前修改内容暂不发布?"+"\n"+"选择放弃，未发布的内容将会丢失。", "放弃", "保存", new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							StoryManager.deleteLocalStory(story.getStoryId());
							EventBus.getInstance("story_edit").post(null);
							finishActivity();
						}},
						new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							finishActivity();
							if(storyType == 2){
								EventBus.getInstance("story_edit").post(null);
							}
						}});
					return true;
				}
			}else{
				// In the create modes, any photo triggers a confirmation whose first listener
				// closes the screen.
				if(story.getStoryPhotos().size() != 0){
					showExcutePopbox("", "故事尚未完成，要回到上一步吗？", "返回", "继续", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finishActivity();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void shareStory(){

		LoginHelper.requireLogin(this, new LoginCallback() {
			@Override
			public void onLoginCancel() {

			}

			@Override
			public void onLoginResult(boolean success) {
				// Sharing continues only after a successful login.
				if (!success) return;

				final String destSharedPath = AppEnvironment.getAppRootDir() + File.separator + "icon.png";
				final Bitmap shareThumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				// Uses the subject, or a default built from the stored user name when the subject
				// is empty.
				final String shareText = "我分享了到喜啦结婚故事\""+(TextUtils.isEmpty(story.getSubject())?LocalDbHelper.getInstance().getSetting("name")+"的结婚故事":story.getSubject())+"\"，一起感受幸福、分享幸福吧。";
				// The icon file is written once, on a background thread; the Weibo branch shares
				// its path.
				if (!new File(destSharedPath).exists()) {
					NamedThread.setThreadName(new Thread("\u200bcom.torvara.android.view.story.NewStoryActivity$17$1"){
						@Override
						public void run() {
							try {
								FileOutputStream fos = new FileOutputStream(new File(destSharedPath));
								shareThumb.compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, "\u200bcom.torvara.android.view.story.NewStoryActivity$17").start();
				}
				
				ShareManager.getInstance().showShareDialog(NewStoryActivity.this, (new SharParamter()).getData("", "新建故事", NewStoryActivity.this),new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Adds fixed tracking parameters to the story's share URL.
						String shareUrl=story.getWapUrl()+"?utm_source=SNS&utm_medium=share";
						// Positions 0 and 1 both share a WeChat link and differ only in the last
						// flag; position 2 shares to Weibo with the saved icon path.
						switch (position) {
						case 0:
							ShareManager.getInstance().shareWechatLink(NewStoryActivity.this, shareThumb, shareText,shareUrl, false);
							break;
						case 1:
							ShareManager.getInstance().shareWechatLink(NewStoryActivity.this, shareThumb, shareText,shareUrl, true);
							break;
						case 2:
							ShareManager.getInstance().shareWeiboPath(NewStoryActivity.this, destSharedPath,
									shareText + " " + shareUrl);
							break;
						default:
							break;
						}
					}
				});
			}
		});
	}

	/**
	 * Sends every photo's display URL plus the start index, which is the position passed by
	 * onPhotoClick.
	 */
	public void openPhotoPreview(int index){
		ArrayList<String> urls = new ArrayList<String>();
		for(StoryPhoto photo : story.getStoryPhotos()){
			urls.add(photo.getDisplayUrl());
		}
		Intent intent = new Intent(this, SimpleImageActivity.class);
		intent.putExtra("startIndex",index);
		intent.putStringArrayListExtra("urls", urls);
		jumpActivity(intent);
	}

	// 软键盘状态改变后回掉
	public void onKeyboardVisibilityChanged(final boolean show) {
		setMessageInputVisible(show, false);
	}

	/**
	 * forceApply lets a tap reopen the bar when the keyboard state hasn't changed. Showing focuses
	 * the field, asks for the keyboard, places the bar and loads the target text: the photo
	 * description, or in edit mode the header subject. Hiding restores the pencil and title after
	 * subject edits.
	 */
	public void setMessageInputVisible(final boolean visible,final boolean forceApply){
		if(inputVisible == visible && !forceApply)
			return;
		inputVisible = visible;
		if(visible){
			messageEdit.requestFocus();
			inputMethodManager.showSoftInput(messageEdit, 0);
			messageSender.setTranslationY(DeviceUtils.getScreenHeight() - keyboardHeight - messageSender.getHeight() - DeviceUtils.getStatusBarHeight());
			messageSender.setVisibility(View.VISIBLE);
			if(currentPhotoIndex != -1){
				messageEdit.setText(story.getStoryPhotos().get(currentPhotoIndex).getDescription());
			}else{
				if(editButton != null){
					editButton.setVisibility(View.GONE);
					titleView.setTitle("输入编辑状态");
					messageEdit.setText(subjectView.getText());
				}			
			}
		}else{
			messageSender.setVisibility(View.GONE);
			if(currentPhotoIndex == -1){
				if(editButton != null){
					editButton.setVisibility(View.VISIBLE);
					titleView.setTitle("编辑我的故事");
				}
			}
		}
		// Puts the cursor at the end of whatever text was loaded.
		messageEdit.setSelection(messageEdit.getText().length());
	}
	
	/**
	 * Picks at once when the permissions are held; otherwise requests them with code 1002 and a
	 * rationale dialog.
	 */
	private void requestPhotoPermission(){
		if (EasyPermissions.hasPermissions(this, FileUriHelper.getInstance().getPermissions())) {
			pickPicture();
		} else {
			EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1002, FileUriHelper.getInstance().getPermissions())
					.setNegativeButtonText("取消")
					.setPositiveButtonText("同意")
					.setRationale("需要获取拍照和文件读写权限权限才能正常使用")
					.setTheme(5)
					.build());
		}
	}

	@Override
	public void onUploadFinished() {
		// After the upload, the local copy is dropped and the list is told to refresh before the
		// screen closes.
		StoryManager.deleteLocalStory(story.getStoryId());
		EventBus.getInstance("refresh_story_mylist").post(null);
		finishActivity();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "新建故事_编辑故事页";
	}
}
