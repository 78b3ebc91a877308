/*
 * Shows a horizontally scrolling strip of picked photos, led by a pick button, and tracks each
 * photo's upload. Tapping the button opens a camera/album dialog or a multi-image picker, and the
 * host activity must pass results back through onActivityResult. selectedImageUrls is the source
 * of truth, and onDataSetChanged reconciles the per-path views in photoMap with it. Uploading
 * happens outside this view: listeners hear when a path is added or removed, and the caller
 * reports back through updateProgress and addUploadImageId so that checkUploadState can summarize.
 */
package com.torvara.android.widget.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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

import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.FileUriHelper;

public class PhotoHorizontalNewView extends HorizontalScrollView {
    private BaseActivity context;

    public PhotoHorizontalNewView(Context context) {
        this(context, null);
    }

    public PhotoHorizontalNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs before the constructor converts layoutHeight to pixels, so the value must be set here.
     * Without attributes, or with index 0 unset, the strip height falls back to 60 dp.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.PhotoHorizontalNewView);
            layoutHeight = ta.getInteger(0, 60);
            ta.recycle();
        } else {
            layoutHeight = 60;
        }

    }

    /**
     * The host activity's results arrive with these request codes and are matched in
     * onActivityResult; the activity must forward them unchanged.
     */
    public static final int REQUEST_CODE_SNAP = 1;// 拍照
    public static final int REQUEST_CODE_ALBUM = 2;// 从相册选择图片
    public static final int REQUEST_CODE_ALLIMAGE = 3;// 完全相册即可以选择多张图片预览

    public static final int UPLOAD_STATE_COMPLETED = 0;
    public static final int UPLOAD_STATE_UPLOADING = 1;
    public static final int UPLOAD_STATE_FAILED = 2;

    private Dialog dialog;
    private LinearLayout container;
    private SquareLayout pick;
    private View.OnClickListener onPickListener;
    private int layoutHeight;

    private ArrayList<String> selectedImageUrls = new ArrayList<String>();

    /**
     * Maps each displayed file path to its view; a path present here is treated as shown and
     * eligible for progress and id updates.
     */
    private Map<String, ImageUploadView> photoMap = new HashMap<String, ImageUploadView>();

    /**
     * Holds the upload id reported for each path; checkUploadState compares its size with the
     * selection size.
     */
    private Map<String, String> idMap = new HashMap<String, String>();

    /**
     * Paths whose upload reported failure, kept without duplicates until they are removed or
     * re-uploaded.
     */
    private List<String> failureTasks = new ArrayList<String>();

    /**
     * Compared with the container's child count, which includes the pick button, so the button
     * hides once nine photos are shown.
     */
    private int maxSize = 9;

    private UploadListener onUploadListener;
    private ImageSizeListener onImageSizeChangeListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_load_default).showImageForEmptyUri(R.drawable.image_load_default)
            .showImageOnFail(R.drawable.image_load_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    private boolean getAllImagePick;// 是否用的完全相册即可以选择多张图片预览

    /**
     * The cast means this view only works inside a BaseActivity, since startActivityForResult and
     * getCurrentFocus are called on that field. The pick button is added first and so always stays
     * the container's first child.
     */
    public PhotoHorizontalNewView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        this.context = (BaseActivity) context;

        container = new LinearLayout(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        layoutParams.height = DeviceUtils.dpToPixelSize(context, layoutHeight);

        container.setLayoutParams(layoutParams);
        container.setPadding(10, 30, 10, 30);

        selectedImageUrls = new ArrayList<String>();
        // 选择图片图像

        pick = new SquareLayout(context);

        ImageView pickImageView = new ImageView(context);
        pickImageView.setImageResource(R.drawable.community_enter_icon_uploadpic);

        pick.addView(pickImageView);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(10, 10, 10, 10);

        pick.setLayoutParams(layoutParams2);
        container.addView(pick);

        pick.setOnClickListener(onPickClickListener);
        this.addView(container);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 照相
     */
    private File snapTempFile;

    /**
     * Every dialog button dismisses the dialog first, so cancel falls through to the default
     * branch with nothing else to do.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.snap:
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    // The path is kept in snapTempFile because the camera result only signals
                    // success; onActivityResult adds this remembered path.
                    snapTempFile = new File(Environment
                            .getExternalStorageDirectory(),
                            System.currentTimeMillis() + ".png");

                    // The empty file is created before the camera starts; if creation fails the
                    // camera is never launched.
                    if (!snapTempFile.exists()) {
                        try {
                            snapTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileUriHelper.getInstance().getUriForFile(snapTempFile));
                    context.startActivityForResult(intent, REQUEST_CODE_SNAP);
                    break;
                case R.id.album:
                    Intent picPicker = new Intent(context, SelectPicsActivity.class);
                    picPicker.putStringArrayListExtra("selectedImages",
                            selectedImageUrls);
                    context.startActivityForResult(picPicker, REQUEST_CODE_ALBUM);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * An external pick listener runs first as a notification only; the built-in picker still opens
     * afterwards.
     */
    private View.OnClickListener onPickClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onPickListener != null) {
                onPickListener.onClick(v);
            }

            // The multi-image route sends the current selection so the picker can preselect it,
            // and its result replaces the selection.
            if (getAllImagePick) {
                context.startActivityForResult(
                        new Intent(context, ImageAllActivity.class)
                                .putStringArrayListExtra("selectedImages", selectedImageUrls)
                                .putExtra("all", true)
                        , REQUEST_CODE_ALLIMAGE);
            } else {
                showDialog();
            }
        }
    };

    /**
     * Returns the live list; changes made to it only reach the strip after onDataSetChanged.
     */
    public List<String> getSelectedImageUrls() {
        return selectedImageUrls;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public void setOnPickListener(View.OnClickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public View.OnClickListener getOnPickListener() {
        return onPickListener;
    }

    /**
     * Swaps the list reference without touching the views; call onDataSetChanged afterwards to
     * rebuild the strip.
     */
    public void setSelectedImageUrls(ArrayList<String> selectedImageUrls) {
        this.selectedImageUrls = selectedImageUrls;
    }

    /**
     * 更改了的数据
     */
    public void onDataSetChanged() {
        // Adds first, then removes. A path listed twice gets only one view, because the second
        // pass finds it already in photoMap.
        for (String item : selectedImageUrls) {
            // 如果不同则添加
            if (!photoMap.containsKey(item)) {
                addNewSelectedImage(item);
            }
        }
        // 移除不在选择图片的已经上传的链接地址
        List<String> keys = new ArrayList<String>(photoMap.keySet());
        // Iterates over a copy of the keys because removeSelectedImage deletes from photoMap
        // during the loop.
        for (String item : keys) {
            if (!selectedImageUrls.contains(item)) {
                // 移除了的视图
                removeSelectedImage(item);
            }
        }
        if (onImageSizeChangeListener != null) {
            onImageSizeChangeListener.onImageSizeChanged(photoMap.size());
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled camera leaves the selection
     * unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_SNAP:
                if (snapTempFile == null) {
                    break;
                }
                selectedImageUrls.add(snapTempFile.getAbsolutePath());
                onDataSetChanged();
                break;
            case REQUEST_CODE_ALLIMAGE:
            case REQUEST_CODE_ALBUM:
                // A single File extra appends one path; otherwise the returned list under "data"
                // replaces the whole selection.
                if (data.hasExtra("files")) {
                    selectedImageUrls.add(((File) data.getSerializableExtra("files")).getAbsolutePath());
                } else {
                    selectedImageUrls.clear();
                    selectedImageUrls.addAll(data
                            .getStringArrayListExtra("data"));
                }
                onDataSetChanged();
                break;
        }
    }

    /**
     * Hides the soft keyboard, then builds the dialog 100 ms later, giving the keyboard time to
     * close before the bottom sheet appears.
     */
    public void showDialog() {
        View focusView = context.getCurrentFocus();
        if (focusView != null) {
            ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            context.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                View contentView = LayoutInflater.from(context).inflate(
                        R.layout.dialog_create_chatroom_set_avatar, null);
                contentView.findViewById(R.id.snap).setOnClickListener(
                        onClickListener);
                contentView.findViewById(R.id.album).setOnClickListener(
                        onClickListener);
                contentView.findViewById(R.id.dialog_cancle).setOnClickListener(
                        onClickListener);

                // The dialog spans the full width and sits at the bottom of the screen.
                dialog = new Dialog(context, R.style.pickPhotoDialog);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                dialog.show();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);// 底部对齐
                window.setWindowAnimations(R.style.TorvaraAlertDialogAnimation);
                dialog.setCanceledOnTouchOutside(true);
            }

        }, 100);
    }

    /**
     * Adds the view, records the path, and only then notifies onImageAdded, so a listener that
     * calls updateProgress at once finds the path in photoMap.
     */
    public void addNewSelectedImage(String file) {
        final ImageUploadView uploadView = new ImageUploadView(getContext(), R.layout.item_photobar_new);
        // The file URI is decoded before it is handed to the image loader.
        String imageUri = Uri.decode(Uri.fromFile(new File(file)) + "");
        // Loads an 80 dp square bitmap asynchronously; the photo stays empty until loading
        // completes.
        imageLoader.loadImage(imageUri, new ImageSize(DensityUtil2.dpToPx(this.getContext(), 80), DensityUtil2.dpToPx(this.getContext(), 80)), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                uploadView.getPhoto().setImageBitmap(loadedImage);
            }
        });

        // Deleting removes the path from the selection and reconciles, which then calls
        // removeSelectedImage for it.
        uploadView.setOnDeleteListener(new ImageUploadView.OnDeleteListener() {
            @Override
            public void onDelete(ImageUploadView uploadView) {
                selectedImageUrls.remove(uploadView.getFilePath());
                onDataSetChanged();
            }
        });
        uploadView.setOnReuploadListener(mOnReuploadListener);
        container.addView(uploadView);
        photoMap.put(file, uploadView);
        uploadView.setFilePath(file);
        if (onUploadListener != null) {
            onUploadListener.onImageAdded(file);
        }

        // With the pick button plus nine photos the child count is 10, which exceeds 9 and hides
        // the button.
        if (container.getChildCount() > maxSize) {
            pick.setVisibility(View.GONE);
        }
        // Deferred by 10 ms so the new view has a width. For example, with a pick width of 100,
        // three photos of 100 (four children) and a strip width of 300, posX is 400 and the strip
        // scrolls to x = 100.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int xMove = getWidth();
                int posX = pick.getWidth() + (container.getChildCount() - 1) * uploadView.getWidth();
                if (posX > xMove) {
                    smoothScrollTo(posX - xMove, 0);
                }
            }
        }, 10);
    }

    /**
     * Clears every trace of the path, meaning its view, id and failure flag, and always shows the
     * pick button again, since a removal drops below the limit.
     */
    public void removeSelectedImage(String file) {
        ImageUploadView uploadView = photoMap.get(file);
        container.removeView(uploadView);
        photoMap.remove(file);
        idMap.remove(file);
        pick.setVisibility(View.VISIBLE);
        if (failureTasks.contains(file)) {
            failureTasks.remove(file);
        }

        if (onUploadListener != null) {
            onUploadListener.onImageRemoved(file);
        }
    }


    public interface UploadListener {
        void onImageRemoved(String file);

        void onImageAdded(String file);
    }

    public UploadListener getOnUploadListener() {
        return onUploadListener;
    }

    public void setOnUploadListener(UploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    /**
     * A re-upload clears the failure and re-announces the path through onImageAdded, so the
     * listener can start the upload again.
     */
    private ImageUploadView.OnReuploadListener mOnReuploadListener = new ImageUploadView.OnReuploadListener() {
        @Override
        public void onReupload(String file) {
            failureTasks.remove(file);
            if (onUploadListener != null) {
                onUploadListener.onImageAdded(file);
            }
        }
    };

    /**
     * Progress reaches the view only for paths that still have one, so late updates for removed
     * photos are dropped.
     */
    public void updateProgress(String file, float progress) {
        if (photoMap.containsKey(file)) {
            photoMap.get(file).setProgress(progress);
        }

        // A progress of -1 marks a failed upload. It is recorded only for a path that has a view.
        if (progress == -1 && photoMap.containsKey(file)) {
            if (!failureTasks.contains(file)) {
                failureTasks.add(file);
            }
        }

    }

    /**
     * 更新上传后的图片ID
     *
     * @param file 文件路径
     * @param id:  图片ID
     */
    public void addUploadImageId(String file, String id) {
        // Ids for paths no longer shown are ignored, so a finished upload of a deleted photo
        // cannot count toward completion.
        if (photoMap.containsKey(file)) {
            idMap.put(file, id);
        }
    }

    /**
     * Returns one entry per selected path, in selection order, with null for paths that have no id
     * yet.
     */
    public List<String> getUploadedImageIds() {
        List<String> list = new ArrayList<String>();
        for (String selectedImageUrl : selectedImageUrls) {
            list.add(idMap.get(selectedImageUrl));
        }
        return list;
    }

    public File getSnapTempFile() {
        return snapTempFile;
    }


    public interface ImageSizeListener {
        void onImageSizeChanged(int count);
    }

    public ImageSizeListener getOnImageSizeChangeListener() {
        return onImageSizeChangeListener;
    }

    public void setOnImageSizeChangeListener(ImageSizeListener onImageSizeChangeListener) {
        this.onImageSizeChangeListener = onImageSizeChangeListener;
    }

    /**
     * Failures take precedence over everything else. With three selected, two ids and no failures
     * it returns UPLOADING; an empty selection with no ids counts as COMPLETED.
     */
    public int checkUploadState() {
        if (failureTasks.size() != 0) {
            return UPLOAD_STATE_FAILED;
        }
        if (idMap.size() == selectedImageUrls.size()) {
            return UPLOAD_STATE_COMPLETED;
        } else {
            return UPLOAD_STATE_UPLOADING;
        }
    }

    public SquareLayout getPick() {
        return pick;
    }

    /**
     * Only the field changes; later visibility toggles and scroll math use the new reference.
     */
    public void setPick(SquareLayout pick) {
        this.pick = pick;
    }

    /**
     * Read at each tap, so switching routes takes effect on the next pick.
     */
    public void setGetAllImagePick(boolean getAllImagePick) {
        this.getAllImagePick = getAllImagePick;
    }

}
