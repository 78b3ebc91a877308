/*
 * Shows the images of one folder, passed in as the "data" extra, in a grid where the user picks
 * images through ImageAlbumAdapter. The picked images are kept in the static
 * SelectPicsActivity.selectedImages list, so this screen only reads that list's size to label the
 * send button against maxSize. Each exit ends with its own result code: 1 for back,
 * RESULT_CANCELED for cancel and 2 for send.
 */
package com.torvara.android.widget.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAlbumActivity extends BaseActivity implements
		ImageAlbumAdapter.SelectionListener {
	private ImageAlbumAdapter adapter;
	private FileTraversal folder;
	private GridView gridView;
	public List<String> selectedPaths;
	private TextView dirTitle;
	private Button sendButton;

	public void back(View view) {
		// Code 1 keeps a back step apart from cancel and from send (2); the back key and
		// onBackPressed return the same code.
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
		// With 3 images picked and maxSize 9, the label ends in "(3/9)".
		sendButton.setText("确定(" + SelectPicsActivity.selectedImages.size() + "/"+maxSize+")");
		
	}
	
	@Override
	public void onBackPressed() {
		setResult(1);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_album);
		folder = getIntent().getParcelableExtra("data");
		// Falls back to 9 when the caller gives no limit.
		maxSize = getIntent().getIntExtra("maxSize", 9);
		gridView = (GridView) findViewById(R.id.gv_activity_image_album);
		sendButton = (Button) findViewById(R.id.btn_send_album_activity);
		dirTitle = (TextView) findViewById(R.id.tv_dir_image_album_activity);
		adapter = new ImageAlbumAdapter(this, folder.imagePaths, selectedPaths, this, maxSize);
		gridView.setAdapter(adapter);
		sendButton.setText("确定("
				+ SelectPicsActivity.selectedImages.size() + "/"+maxSize+")");
		dirTitle.setText(folder.folderName);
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
		// The empty Intent carries no paths; the picked images stay in
		// SelectPicsActivity.selectedImages.
		setResult(2, new Intent());
		finish();
	}

	@Override
	public void initView(Bundle savedInstanceState) {

	}

	@Override
	public String initAnalyticsScreenName() {
		return "ImageAlbumActivity";
	}
}
