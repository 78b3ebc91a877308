/*
 * Base for screens that let the user take one photo or choose several from the album, then hand
 * the file paths to onPicturesSelected. showPickOptions opens an action sheet: index 0 starts the
 * camera with request code 0, and index 1 starts SelectPicsActivity with request code 1.
 * onActivityResult maps each code back to a list of paths. The camera target file is kept in
 * photoFile and in the saved instance state, so the path survives a recreated activity between
 * launching the camera and getting the result.
 */
package com.torvara.android.view.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.torvara.android.BaseActivity;
import com.torvara.android.widget.album.SelectPicsActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetDialog;
import unnamed.AppEnvironment;
import unnamed.FileUriHelper;

abstract public class BasePhotoPickActivity extends BaseActivity {

    private File photoFile;

    public abstract void onPicturesSelected(List<String> files);

    public void pickPicture() {
        // Allows at most 9 pictures from the album.
        showPickOptions(9);
    }

    public void showPickOptions(final int maxSize) {
        ActionSheetDialog.show(this, "", new String[] { "拍照", "从手机相册选择" }, null, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onSelected(int index) {
                switch (index) {
                    case 0: {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Named by the current time in milliseconds, so each capture gets a new
                        // file.
                        photoFile = new File(AppEnvironment.getImageDir(), System.currentTimeMillis() + ".png");
                        if (!photoFile.exists()) {
                            try {
                                // An IOException is only printed; the camera is still launched
                                // with the uri.
                                photoFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The camera writes into this file through the uri from FileUriHelper
                        // instead of returning the image in the result data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getInstance().getUri(photoFile));

                        jumpActivityForResult(intent, 0);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(BasePhotoPickActivity.this, SelectPicsActivity.class);
                        // Starts the album with no preselected images and the given maximum count.
                        intent.putStringArrayListExtra("selectedImages", new ArrayList<String>());
                        intent.putExtra("maxSize", maxSize);
                        jumpActivityForResult(intent, 1);
                        break;
                    }
                    default:
                        break;
                }
            }
        }, null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results reach no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0: {
                ArrayList<String> files = new ArrayList<String>();
                // The camera path ignores data and reports the single file created before launch.
                files.add(photoFile.getPath());
                onPicturesSelected(files);
                break;
            }
            case 1: {
                // The album screen returns its chosen paths in the data extra.
                onPicturesSelected(data.getStringArrayListExtra("data"));
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoFile = (File) savedInstanceState.getSerializable("snapTempFile");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("snapTempFile", photoFile);
    }
}
