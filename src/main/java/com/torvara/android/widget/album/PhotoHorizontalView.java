/*
 * Shows picked photos as upload tiles in a horizontal strip, followed by an add tile, and tracks
 * each photo's upload state. selectedImageUrls is the source of truth: onDataSetChanged reconciles
 * photoMap (tiles keyed by path) against it, adding tiles for new paths and removing tiles for
 * paths no longer selected. The add tile opens a bottom dialog, after a permission check, that
 * starts the camera or SelectPicsActivity; the host activity must forward its onActivityResult
 * here. Upload progress and server IDs are pushed in through updateProgress and addUploadImageId,
 * and checkUploadState derives one overall state from failureTasks and idMap.
 */
package com.torvara.android.widget.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.SquareLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DynamicPermissionsHelper;
import unnamed.FileUriHelper;

public class PhotoHorizontalView extends HorizontalScrollView {

    /**
     * The host activity's onActivityResult must pass these codes through unchanged, because
     * onActivityResult here switches on them.
     */
    public static final int REQUEST_CODE_SNAP = 1;
    public static final int REQUEST_CODE_ALBUM = 2;
    /**
     * The three possible results of checkUploadState.
     */
    public static final int UPLOAD_STATE_COMPLETED = 0;
    public static final int UPLOAD_STATE_UPLOADING = 1;
    public static final int UPLOAD_STATE_FAILED = 2;

    //所有已选择的文件
    private ArrayList<String> selectedImageUrls = new ArrayList<String>();
    //上传中文件的视图
    private Map<String, ImageUploadView> photoMap = new HashMap<String, ImageUploadView>();
    //已经完成的文件
    private Map<String, String> idMap = new HashMap<String, String>();
    //上传失败的文件
    private List<String> failureTasks = new ArrayList<String>();
    //最大上传数量
    private int maxSize = 9;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_load_default)
            .showImageForEmptyUri(R.drawable.image_load_default)
            .showImageOnFail(R.drawable.image_load_default)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    private LinearLayout container;
    private SquareLayout pick;
    private BaseActivity context;
    private Dialog dialog;
    private File snapTempFile;
    private DynamicPermissionsHelper dynamicPermissionsHelp;

    private ImageSizeChangeListener onImageSizeChangeListener;
    private OnClickListener onPickListener;
    private UploadListener onUploadListener;

    public PhotoHorizontalView(Context context) {
        this(context, null);
    }

    public PhotoHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the view to be inflated with a BaseActivity context, or a
        // ClassCastException is thrown.
        this.context = (BaseActivity) context;
        container = new LinearLayout(context);
        container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        container.setPadding(10, 6, 0, 11);
        selectedImageUrls = new ArrayList<String>();
        // The add tile is the first child added and stays last; addNewSelectedImage inserts each
        // photo just before it.
        pick = new SquareLayout(context);
        ImageView imageViewPic = new ImageView(context);
        imageViewPic.setImageResource(R.drawable.add_photo);
        pick.addView(imageViewPic);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        pick.setLayoutParams(layoutParams);
        container.addView(pick);
        pick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The external pick listener runs first, and the permission request follows
                // whether or not that listener is set.
                if (onPickListener != null) {
                    onPickListener.onClick(v);
                }

                // setDynamicPermissionsHelp must be called before the first tap, or this throws a
                // NullPointerException. A denial does nothing.
                dynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        showDialog();
                    }

                    @Override
                    public void onDenied() {

                    }
                });

            }
        });
        this.addView(container);
    }

    /**
     * Builds one tile for a path but does not add the path to selectedImageUrls. onDataSetChanged
     * calls it for each new path, and onImageAdded tells the listener a new file is ready to
     * upload.
     */
    public void addNewSelectedImage(final String url) {
        final ImageUploadView imageUploadView = new ImageUploadView(getContext(), R.layout.item_photobar);
        String decode = Uri.decode("" + Uri.fromFile(new File(url)));


        // Both sides of the target size use the strip's measured height, so thumbnails are decoded
        // for square tiles of that height.
        imageLoader.loadImage(decode, new ImageSize(getMeasuredHeight(), getMeasuredHeight()), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageUploadView.getPhoto().setImageBitmap(loadedImage);
            }
        });


        imageUploadView.setOnDeleteListener(new ImageUploadView.OnDeleteListener() {

            @Override
            public void onDelete(ImageUploadView imageUploadView) {
                // Deleting a tile edits only the selection. The reconciliation that follows
                // removes the tile, its ID and any failure mark through removeSelectedImage.
                selectedImageUrls.remove(imageUploadView.getFilePath());
                onDataSetChanged();
            }
        });
        imageUploadView.setOnReuploadListener(mOnReuploadListener);
        // Inserting at childCount - 1 keeps the add tile last.
        container.addView(imageUploadView, container.getChildCount() - 1);
        photoMap.put(url, imageUploadView);
        imageUploadView.setFilePath(url);
        if (onUploadListener != null) {
            onUploadListener.onImageAdded(url);
        }
        // The child count includes the add tile. With maxSize 9, the ninth photo makes 10
        // children, so the add tile is hidden.
        if (container.getChildCount() > maxSize) {
            pick.setVisibility(View.GONE);
        }
        // The 10 ms delay lets the new tile get a width before scrolling to the end. Every tile is
        // treated as the new tile's width. Example: strip 600 px, 5 tiles and the add tile at 150
        // px each, (6 - 1) * 150 + 150 = 900 > 600, so it scrolls to 300.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                int width = PhotoHorizontalView.this.getWidth();
                int length = (container.getChildCount() - 1) * imageUploadView.getWidth() + pick.getWidth();
                if (length > width) {
                    PhotoHorizontalView.this.smoothScrollTo(length - width, 0);
                }
            }
        }, 10L);
    }

    /**
     * IDs are stored only for paths that still have a tile, so a late result for a removed photo
     * is dropped.
     */
    public void addUploadImageId(String url, String id) {
        if (photoMap.containsKey(url)) {
            idMap.put(url, id);
        }
    }

    /**
     * Failure wins over everything else. Otherwise the sizes alone are compared: 3 selected and 2
     * IDs gives UPLOADING, and an empty selection with no IDs gives COMPLETED.
     */
    public int checkUploadState() {
        if (failureTasks.size() != 0) {
            return UPLOAD_STATE_FAILED;
        }
        if (idMap.size() == selectedImageUrls.size()) {
            return UPLOAD_STATE_COMPLETED;
        }
        return UPLOAD_STATE_UPLOADING;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public ImageSizeChangeListener getOnImageSizeChangeListener() {
        return this.onImageSizeChangeListener;
    }

    public OnClickListener getOnPickListener() {
        return onPickListener;
    }

    public UploadListener getOnUploadListener() {
        return onUploadListener;
    }

    public SquareLayout getPick() {
        return pick;
    }

    public List<String> getSelectedImageUrls() {
        return selectedImageUrls;
    }

    /**
     * IDs come back in selection order. A path whose upload has not reported an ID yields a null
     * entry.
     */
    public List<String> getUploadedImageIds() {
        List<String> results = new ArrayList<String>();
        for (String selectedImageUrl : selectedImageUrls) {
            results.add(idMap.get(selectedImageUrl));
        }
        return results;
    }

    /**
     * Results other than RESULT_OK are ignored. A camera result appends the temp file to the
     * selection. An album result replaces the whole selection with the picker's "data" list, which
     * is the key SelectPicsActivity returns under.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SNAP:
                selectedImageUrls.add(snapTempFile.getAbsolutePath());
                onDataSetChanged();
                break;

            case REQUEST_CODE_ALBUM:
                selectedImageUrls.clear();
                selectedImageUrls.addAll(data.getStringArrayListExtra("data"));
                onDataSetChanged();
                break;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * First adds tiles for new paths, then removes tiles whose path left the selection. The keys
     * are copied first because removeSelectedImage removes entries from photoMap while the loop
     * runs.
     */
    public void onDataSetChanged() {
        for (String path : selectedImageUrls) {
            if (photoMap.containsKey(path)) {
                continue;
            }
            addNewSelectedImage(path);
        }
        List<String> keys = new ArrayList<String>(photoMap.keySet());
        for (String key : keys) {
            if (!selectedImageUrls.contains(key)) {
                removeSelectedImage(key);
            }
        }
        if (onImageSizeChangeListener != null) {
            // The count reported is the number of tiles after reconciliation, not the size of the
            // selection list.
            onImageSizeChangeListener.onImageCountChanged(photoMap.size());
        }
    }

    /**
     * Removing a tile also drops its ID and failure mark and always shows the add tile again. The
     * listener is told so it can stop that upload.
     */
    public void removeSelectedImage(String key) {
        View currentImage = photoMap.get(key);
        container.removeView(currentImage);
        photoMap.remove(key);
        idMap.remove(key);
        pick.setVisibility(View.VISIBLE);
        if (failureTasks.contains(key)) {
            failureTasks.remove(key);
        }
        if (onUploadListener != null) {
            onUploadListener.onImageRemoved(key);
        }
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public void setDynamicPermissionsHelp(DynamicPermissionsHelper dynamicPermissionsHelp) {
        this.dynamicPermissionsHelp = dynamicPermissionsHelp;
    }

    public void setOnImageSizeChangeListener(
            ImageSizeChangeListener onImageSizeChangeListener) {
        this.onImageSizeChangeListener = onImageSizeChangeListener;
    }

    public void setOnPickListener(OnClickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public void setOnUploadListener(UploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void setPick(SquareLayout pick) {
        this.pick = pick;
    }

    /**
     * Replaces the list reference without reconciling; tiles change only on the next
     * onDataSetChanged.
     */
    public void setSelectedImageUrls(ArrayList<String> selectedImageUrls) {
        this.selectedImageUrls = selectedImageUrls;
    }

    public void showDialog() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        if (context.getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService("input_method"))
                    .hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The dialog is built 100 ms after the keyboard hide request.
        new Handler().postDelayed(new Runnable() {

            public void run() {

                View localView = LayoutInflater
                        .from(PhotoHorizontalView.this.context)
                        .inflate(R.layout.dialog_create_chatroom_set_avatar, null);

                localView.findViewById(R.id.snap).setOnClickListener(onClickListener);
                localView.findViewById(R.id.album).setOnClickListener(onClickListener);
                localView.findViewById(R.id.dialog_cancle).setOnClickListener(onClickListener);

                // Each call creates a new Dialog and overwrites this field; the shared click
                // handler dismisses whichever dialog the field holds.
                PhotoHorizontalView.this.dialog = new Dialog(PhotoHorizontalView.this.context, R.style.pickPhotoDialog);
                PhotoHorizontalView.this.dialog.setContentView(localView);
                Window localWindow = PhotoHorizontalView.this.dialog.getWindow();
                // The window attributes are changed after show(). The full width makes a sheet
                // pinned to the bottom.
                PhotoHorizontalView.this.dialog.show();
                WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
                localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                localWindow.setAttributes(localLayoutParams);
                localWindow.setGravity(Gravity.BOTTOM);
                localWindow.setWindowAnimations(R.style.TorvaraAlertDialogAnimation);
                PhotoHorizontalView.this.dialog.setCanceledOnTouchOutside(true);
            }
        }, 100L);
    }

    /**
     * A progress of -1 marks a failure. The tile still receives -1, and the path is added to
     * failureTasks only once and only if it has a tile.
     */
    public void updateProgress(String url, float progress) {
        if (photoMap.containsKey(url)) {
            photoMap.get(url).setProgress(progress);
        }
        if (progress == -1f && photoMap.containsKey(url) && !failureTasks.contains(url)) {
            failureTasks.add(url);
        }
    }

    /**
     * One handler serves all three dialog buttons. Dismissing first means the cancel button needs
     * no case of its own.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @SuppressWarnings("ResultOfMethodCallIgnored")
        public void onClick(View localView) {

            dialog.dismiss();

            Intent intent;

            switch (localView.getId()) {
                default:
                    break;
                case R.id.snap:
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A new empty file named with the current milliseconds and ".png" is made in
                    // the external storage root. Its path stays in snapTempFile so the camera
                    // result can add it.
                    snapTempFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
                    if (!snapTempFile.exists()) {
                        try {
                            snapTempFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The camera is told to write into the URI that FileUriHelper gives for the
                    // temp file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getInstance().getUriForFile(snapTempFile));
                    context.startActivityForResult(intent, REQUEST_CODE_SNAP);
                    break;
                case R.id.album:
                    intent = new Intent(context, SelectPicsActivity.class);
                    // The current selection is passed so the picker opens with those images
                    // already selected; SelectPicsActivity reads it from "selectedImages".
                    intent.putStringArrayListExtra("selectedImages", selectedImageUrls);
                    context.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    break;
            }
        }
    };

    /**
     * A retry clears the failure mark and announces the path through onImageAdded again, so the
     * listener can restart the upload for it.
     */
    private ImageUploadView.OnReuploadListener mOnReuploadListener = new ImageUploadView.OnReuploadListener() {

        @Override
        public void onReupload(String filePath) {
            failureTasks.remove(filePath);
            if (onUploadListener != null) {
                onUploadListener.onImageAdded(filePath);
            }
        }
    };


    public interface ImageSizeChangeListener {
        void onImageCountChanged(int count);
    }

    public interface UploadListener {
        void onImageRemoved(String url);

        void onImageAdded(String url);
    }
}
