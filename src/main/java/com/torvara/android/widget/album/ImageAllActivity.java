/*
 * Lists every image the MediaStore knows of in one grid, with the first cell opening the camera.
 * queryAllImagePaths reads the file paths and loadFolders groups them by parent directory name.
 * onCreate then flattens those groups back into one list for CameraPhotoGridAdapter, which is
 * given the same selectedPaths list this activity reads. A camera shot ends the screen with
 * RESULT_OK and the file under "files"; send ends it with RESULT_OK and the selected paths under
 * "data". Every other exit returns RESULT_CANCELED.
 */
package com.torvara.android.widget.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.FileUriHelper;

public class ImageAllActivity extends BaseActivity implements
		CameraPhotoGridAdapter.OnPhotoClickListener {
	private CameraPhotoGridAdapter adapter;
	private FileTraversal allImages;
	private GridView gridView;
	private List<String> selectedPaths;
	private ImageView backLayout;
	private Button sendButton;
	private TextView selectedNumText;

	private AlphaAnimation showAnim;
	private AlphaAnimation hideAnim;

	private void initAnimations() {
		showAnim = new AlphaAnimation(0f, 1.0f);
		showAnim.setDuration(200);
		showAnim.setFillAfter(true);

		hideAnim = new AlphaAnimation(1.0f, 0f);
		hideAnim.setDuration(200);
		hideAnim.setFillAfter(true);

	}

	// name of the directory that holds the image
	public String getParentFolderName(String imagePath) {
		// Takes the second-to-last path segment: "/sdcard/DCIM/Camera/a.jpg" splits into "",
		// "sdcard", "DCIM", "Camera" and "a.jpg", which gives "Camera".
		String[] names = imagePath.split("/");

		if (names != null) {
			return names[names.length - 2];
		} else {
			return null;
		}
	}

	public ArrayList<String> queryAllImagePaths(Context context) {
		// The Intent only carries the URI here: getData returns the external images content URI
		// the Intent was built with.
		Uri originalUri = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI).getData();
		ArrayList<String> imagePaths = new ArrayList<String>();
		// Only the DATA column is requested, so column 0 of each row is the image's file path.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(originalUri, proj,
				null, null, null);
		while (cursor.moveToNext()) {

			String path = cursor.getString(0);
			imagePaths.add(new File(path).getAbsolutePath());

		}
		cursor.close();
		return imagePaths;
	}

	public void back(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void cancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	private File captureFile;

	@Override
	public void onPhotoClick(int pos) {
		// the first cell opens the camera
		if (pos < 1) {
			// The photo target is an empty file in the external storage root, named after the
			// current time in milliseconds; it is kept in captureFile so onActivityResult can
			// return it.
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			captureFile = new File(Environment.getExternalStorageDirectory(),
					System.currentTimeMillis() + ".png");
			if (!captureFile.exists()) {
				try {
					captureFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			i.putExtra(MediaStore.EXTRA_OUTPUT,
					FileUriHelper.getInstance().getUriForFile(captureFile));
			// The flag lets the camera app read the URI handed to it; request code 0 is matched in
			// onActivityResult.
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(i, 0);
		} else {
			// selectedPaths is the same list object handed to the adapter, so the count here
			// follows whatever that list holds.
			if (!sendButton.isShown() && selectedPaths.size() > 0) {
				sendButton.startAnimation(showAnim);
				sendButton.setVisibility(View.VISIBLE);
			} else if (sendButton.isShown() && selectedPaths.size() == 0) {
				sendButton.startAnimation(hideAnim);
				sendButton.setVisibility(View.GONE);
			}

			selectedNumText.setText(selectedPaths.size() + "");
		}

	}

	// groups all images by the name of their parent directory
	public List<FileTraversal> loadFolders(Context context) {

		List<FileTraversal> folders = new ArrayList<FileTraversal>();

		List<String> allImages = queryAllImagePaths(context);

		List<String> list = new ArrayList<String>();
		if (allImages != null) {
			// A TreeSet drops duplicate directory names and sorts them, so the folders come out in
			// name order.
			Set<String> dirNames = new TreeSet<String>();
			for (int i = 0; i < allImages.size(); i++) {
				list.add(getParentFolderName(allImages.get(i)));
			}

			for (int i = 0; i < list.size(); i++) {
				dirNames.add(list.get(i));
			}

			String[] dirs = dirNames.toArray(new String[0]);
			for (int i = 0; i < dirs.length; i++) {
				String name = dirs[i];
				FileTraversal f = new FileTraversal();
				f.folderName = name;
				folders.add(f);
			}

			// Each image joins every folder whose name matches its parent directory name, so
			// images in /a/DCIM and /b/DCIM end up in one "DCIM" group; this pass compares every
			// folder with every image.
			for (int i = 0; i < folders.size(); i++) {
				for (int j = 0; j < allImages.size(); j++) {
					if (folders.get(i).folderName.equals(getParentFolderName(allImages
							.get(j)))) {
						folders.get(i).imagePaths.add(allImages.get(j));
					}
				}
			}
		}

		return folders;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed camera shot leaves the screen open.
		if (resultCode != RESULT_OK) {
			return;
		} else if (requestCode == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The File goes back as a Serializable under "files", a different key from the "data"
			// list that send returns.
			bundle.putSerializable("files", captureFile);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private int maxSize;

	private List<FileTraversal> folders;

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// captureFile survives recreation through onSaveInstanceState, so a camera result that
		// arrives after the system rebuilt this activity still finds its file.
		if (savedInstanceState != null) {
			captureFile = (File) savedInstanceState.getSerializable("captureFile");
		}
		setContentView(R.layout.activity_image_album_all);
		folders = loadFolders(this);
		selectedPaths = getIntent().getStringArrayListExtra("selectedImages");
		maxSize = getIntent().getIntExtra("maxSize", 9);
		// With no "selectedImages" extra, the selection starts as an empty list, which the size
		// checks below rely on.
		if (selectedPaths == null) {
			selectedPaths = new ArrayList<String>();
		}
		allImages = new FileTraversal();
		allImages.folderName = getString(R.string.grid_img_title);
		// Flattening in folder order sorts the images by directory name, and each group keeps the
		// MediaStore's row order.
		for (FileTraversal f : folders) {
			allImages.imagePaths.addAll(f.imagePaths);
		}

		gridView = (GridView) findViewById(R.id.gv_activity_image_album);
		sendButton = (Button) findViewById(R.id.btn_send_album_activity);
		backLayout = (ImageView) findViewById(R.id.back_layout);
		selectedNumText = (TextView) findViewById(R.id.selected_num);
		TextView totalNumText = (TextView) findViewById(R.id.total_num);

		adapter = new CameraPhotoGridAdapter(this, allImages.imagePaths, selectedPaths,
				this, maxSize);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		initAnimations();

		if (!sendButton.isShown() && selectedPaths.size() > 0) {
			sendButton.startAnimation(showAnim);
			sendButton.setVisibility(View.VISIBLE);
		}
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		selectedNumText.setText(selectedPaths.size() + "");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("captureFile", captureFile);
	}

	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void send(View view) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("data",
				(ArrayList<String>) selectedPaths);
		setResult(RESULT_OK, intent);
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
