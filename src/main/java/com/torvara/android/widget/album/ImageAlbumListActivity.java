/*
 * Shows one folder's images (the "data" extra) in a grid through SelectableImageAdapter, which
 * reports each selection change back to this activity. The picked images are kept in the static
 * SelectPicsActivity.selectedImages list. This screen shows that list's size beside maxSize and
 * fades the send button in when the list gains its first image and out when it empties. Send
 * finishes the screen only when the count equals maxSize. Exits return 1 for back, RESULT_CANCELED
 * for cancel and 2 for send.
 */
package com.torvara.android.widget.album;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAlbumListActivity extends BaseActivity implements
		SelectableImageAdapter.OnSelectionChangedListener {
	private SelectableImageAdapter adapter;
	private FileTraversal folder;
	private GridView gridView;
	public List<String> selectedPaths;
	private TextView dirTitle;
	private Button sendButton;
	private TextView selectedNumText, totalNumText;
	private AlphaAnimation showAnim;
	private AlphaAnimation hideAnim;
	
	/**
	 * Both fades last 200 ms and keep their final alpha; onCreate calls this before its first
	 * visibility check, which uses showAnim.
	 */
	private void initAnimations() {
		showAnim = new AlphaAnimation(0f, 1.0f);
		showAnim.setDuration(200);
		showAnim.setFillAfter(true);
		
		hideAnim = new AlphaAnimation(1.0f, 0f);
		hideAnim.setDuration(200);
		hideAnim.setFillAfter(true);
	}

	public void back(View view) {
		setResult(1);		
		finish();
	}

	public void cancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	private int maxSize;

	@Override
	public void onSelectionChanged() {
		
		// The isShown checks make the fade run only at the edges: going from 0 to 1 selected fades
		// the button in, going from 1 to 0 fades it out, and going from 2 to 3 leaves it alone.
		if(!sendButton.isShown() && SelectPicsActivity.selectedImages.size() > 0){
			sendButton.startAnimation(showAnim);
			sendButton.setVisibility(View.VISIBLE);			
		}else if (sendButton.isShown() && SelectPicsActivity.selectedImages.size() == 0) {
			sendButton.startAnimation(hideAnim);
			sendButton.setVisibility(View.GONE);			
		}		
		
		selectedNumText.setText(SelectPicsActivity.selectedImages.size() + "");
	}

	@Override
	public void onBackPressed() {
		setResult(1);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_album_all);
		folder = getIntent().getParcelableExtra("data");
		maxSize = getIntent().getIntExtra("maxSize", 9);
		gridView = (GridView) findViewById(R.id.gv_activity_image_album);
		sendButton = (Button) findViewById(R.id.btn_send_album_activity);
		dirTitle = (TextView) findViewById(R.id.tv_dir_image_album_activity);
		selectedNumText = (TextView) findViewById(R.id.selected_num);
		totalNumText = (TextView) findViewById(R.id.total_num);
		// The total shown is the required count, maxSize, which defaults to 9.
		totalNumText.setText("" + maxSize);
		adapter = new SelectableImageAdapter(this, folder.imagePaths, selectedPaths,
				this, maxSize);
		gridView.setAdapter(adapter);
		// A transparent selector hides the grid's own press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		initAnimations();
		
		// Images picked before this screen opened make the button show at once; with none picked,
		// the button keeps the visibility the layout gives it.
		if(!sendButton.isShown() && SelectPicsActivity.selectedImages.size() > 0){
			sendButton.startAnimation(showAnim);
			sendButton.setVisibility(View.VISIBLE);			
		}
		
		dirTitle.setText(folder.folderName);
		selectedNumText.setText(SelectPicsActivity.selectedImages.size() + "");
	}

	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(1);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void send(View view) {
		// only an exact number of photos may be sent
		if(SelectPicsActivity.selectedImages.size() == maxSize){
			setResult(2, new Intent());
			finish();
		}else{
			showToast("请选择合适数量的照片！");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {

	}

	@Override
	public Object initAnalyticsScreenName() {
		return "编辑喜帖选择照片";
	}
}
