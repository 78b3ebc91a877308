/*
 * Shows the user's chosen photos as a horizontally scrolling row of thumbnails with an add button
 * at the end, and tracks each photo's upload state, keyed by file path. Tapping the add button
 * asks for permissions and then opens a bottom dialog that starts the camera or the album picker;
 * the host activity must pass its results to onActivityResult. selectedImageUrls is the list that
 * counts, and onDataSetChanged makes photoMap and the thumbnail views match it. The view does no
 * uploading itself: it tells the UploadListener which paths were added or removed. The host then
 * reports back through updateProgress and addUploadImageId, and checkUploadState sums up the
 * result.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.util.Analytics;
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
import unnamed.DynamicPermissionsHelper;
import unnamed.FileUriHelper;

public class NewPhotoHorizontalView extends HorizontalScrollView {

    private Dialog dialog;
    private BaseActivity context;
    /**
     * Paths the user has picked, in display order. This exact list is handed to the album picker
     * and returned by the getter, so changes made through either show up here directly.
     */
    private ArrayList<String> selectedImageUrls = new ArrayList<>();
    private Map<String, NewImageUploadView> photoMap = new HashMap<>();// trueImagePath,
    // NewImageUploadView
    private Map<String, String> idMap = new HashMap<>();// trueImagePath, image_id
    private List<String> failureTasks = new ArrayList<>();// 上传失败的所有文件
    private LinearLayout container;
    private RelativeLayout pick;
    private int maxSize = 9;
    private File snapTempFile;
    public static final int REQUEST_CODE_SNAP = 1;// 拍照
    public static final int REQUEST_CODE_ALBUM = 2;// 选择相册
    public static final int UPLOAD_STATE_COMPLETED = 0;// 上传完成
    public static final int UPLOAD_STATE_UPLOADING = 1;// 上传中
    public static final int UPLOAD_STATE_FAILED = 2;// 上传失败
    private ImageSizeChangeListener onImageSizeChangeListener;
    private View.OnClickListener onPickListener;
    private UploadListener onUploadListener;

    public interface ImageSizeChangeListener {
        void onSizeChanged(int imageSize);
    }

    public interface UploadListener {
        void onImageAdded(String url);

        void onImageRemoved(String url);
    }

    private DynamicPermissionsHelper mDynamicPermissionsHelp;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_load_default) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.image_load_default)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.image_load_default) // 设置图片加载或解码过程中发生错误显示的图片
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public void setDynamicPermissionsHelp(
            DynamicPermissionsHelper mDynamicPermissionsHelp) {
        this.mDynamicPermissionsHelp = mDynamicPermissionsHelp;
    }

    public NewPhotoHorizontalView(Context context) {
        this(context, null);
    }

    public NewPhotoHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a BaseActivity, because it is cast here and later used to start
     * activities for results; any other context throws ClassCastException. The view holds one
     * LinearLayout whose last child is always the add button, and every thumbnail is inserted
     * before it.
     */
    public NewPhotoHorizontalView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.context = (BaseActivity) context;

        container = new LinearLayout(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        int dip16 = DensityUtil2.dipToPx(getContext(), 16.0F);
        container.setPadding(dip16, dip16, dip16, dip16);

        selectedImageUrls = new ArrayList<>();

        pick = new RelativeLayout(context);

        ImageView imgAdd = new ImageView(context);
        RelativeLayout.LayoutParams imgLayout = new RelativeLayout.LayoutParams(
                DensityUtil2.dipToPx(getContext(), 80.0F),
                DensityUtil2.dipToPx(getContext(), 80.0F));
        imgAdd.setLayoutParams(imgLayout);
        imgAdd.setScaleType(ImageView.ScaleType.FIT_XY);
        imgAdd.setImageResource(R.drawable.icon_img_add);
        pick.addView(imgAdd);

        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, unlike the 80 dp icon size and 16 dp padding, which are
        // converted from dp.
        plp.setMargins(10, 10, 10, 10);
        pick.setLayoutParams(plp);

        container.addView(pick);

        pick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onPickListener != null) {
                    onPickListener.onClick(v);
                }
                // The dialog opens only after permissions are granted; when they are denied, the
                // tap ends with the optional onPickListener callback and nothing else.
                mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {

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

        addView(container);
    }

    /**
     * Builds the thumbnail for one path and loads it at 80 dp square. It registers the path in
     * photoMap and announces it to the upload listener so an upload can start. Callers should go
     * through onDataSetChanged, which only calls this for paths not yet in photoMap.
     */
    public void addNewSelectedImage(String imagePath) {
        final NewImageUploadView iv = new NewImageUploadView(getContext(),
                R.layout.item_photobar_new);

        String imageString = "" + Uri.fromFile(new File(imagePath));
        // Uri.fromFile percent-encodes characters such as spaces; decoding turns the string back
        // into a plain file URI for the image loader.
        imageString = Uri.decode(imageString);
        imageLoader.loadImage(imageString,
                new ImageSize(DensityUtil2.dipToPx(getContext(), 80.0F), DensityUtil2.dipToPx(getContext(), 80.0F)),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(final String imageUri, View view,
                                                  final Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        iv.getPhoto().setImageBitmap(loadedImage);
                    }
                });

        iv.setOnDeleteListener(new NewImageUploadView.OnDeleteListener() {

            @Override
            public void onDelete(NewImageUploadView v) {
                // Deleting only edits the selection list; onDataSetChanged then sees the path is
                // gone and removes the view and all state kept for it.
                selectedImageUrls.remove(v.getFilePath());
                onDataSetChanged();
            }
        });
        iv.setOnReuploadListener(mOnReuploadListener);

        // insert before the trailing "add" button
        container.addView(iv, container.getChildCount() - 1);

        photoMap.put(imagePath, iv);
        iv.setFilePath(imagePath);

        if (onUploadListener != null) {
            onUploadListener.onImageAdded(imagePath);
        }

        // The child count includes the add button, so with maxSize 9 the button hides once 9
        // thumbnails exist (10 children > 9). removeSelectedImage shows it again.
        if (container.getChildCount() > maxSize) {
            pick.setVisibility(View.GONE);
        }

        // Runs after a short delay because a view that was just added reports width 0 until layout
        // has run. Example: 4 thumbnails 200 px wide, a 220 px button and 8 dp (24 px at density
        // 3) give 1044 px; in a 900 px wide view it scrolls to x = 144 so the newest photo and the
        // button are visible.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                int hvWidth = getWidth();
                int totalWidth = (container.getChildCount() - 1) * iv.getWidth()
                        + pick.getWidth()
                        + +DensityUtil2.dipToPx(getContext(), 8.0F);
                if (totalWidth > hvWidth) {
                    int toX = totalWidth - hvWidth;
                    smoothScrollTo(toX, 0);
                }
            }
        }, 10);
    }

    /**
     * Ids are only kept for paths that still have a thumbnail, so an id arriving after its photo
     * was removed is dropped.
     */
    public void addUploadImageId(String url, String iamgeId) {
        if (photoMap.containsKey(url)) {
            idMap.put(url, iamgeId);
        }
    }

    /**
     * Any failure outranks everything else. Otherwise uploads count as complete when every
     * selected path has an id; e.g. 3 selected with 2 ids gives UPLOAD_STATE_UPLOADING. An empty
     * selection counts as complete.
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
        return onImageSizeChangeListener;
    }

    public OnClickListener getOnPickListener() {
        return onPickListener;
    }

    public UploadListener getOnUploadListener() {
        return onUploadListener;
    }

    public RelativeLayout getPick() {
        return pick;
    }

    public List<String> getSelectedImageUrls() {
        return selectedImageUrls;
    }

    /**
     * Follows the order of selectedImageUrls and puts null where a path has no id yet, so call
     * checkUploadState first if nulls matter.
     */
    public List<String> getUploadedImageIds() {
        List<String> ids = new ArrayList<>();
        for (String url : selectedImageUrls) {
            ids.add(idMap.get(url));
        }
        return ids;
    }

    /**
     * The camera adds one path to the current selection. The album picker is given the whole
     * current selection and returns the full new one, so the list is replaced; a snapped photo
     * missing from the returned list is therefore removed. snapTempFile must still be the file
     * created when the camera was started.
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
                selectedImageUrls.addAll(data
                        .getStringArrayListExtra("data"));
                onDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Shared by the three dialog buttons. It always dismisses the dialog and logs the event first,
     * even for cancel, which has no case in the switch. dialog is set by showDialog, which is the
     * only place these clicks can come from.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            dialog.dismiss();
            Analytics.onEvent(getContext(), "N_Bizdetail_Appraise_UploadPic");
            switch (v.getId()) {
                case R.id.album:
                    Intent intent2 = new Intent(context,
                            SelectPicsActivity.class);
                    intent2.putStringArrayListExtra(
                            "selectedImages",
                            selectedImageUrls);
                    context.startActivityForResult(intent2, REQUEST_CODE_ALBUM);
                    break;
                case R.id.snap:
                    Intent intent1 = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is named after the current time in milliseconds at the top of
                    // external storage. It is created empty up front, and the camera writes into
                    // it through the URI passed as EXTRA_OUTPUT.
                    snapTempFile = new File(
                            Environment.getExternalStorageDirectory(), System
                            .currentTimeMillis() + ".png");
                    if (!snapTempFile.exists()) {
                        try {
                            snapTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileUriHelper.getInstance().getUriForFile(snapTempFile));

                    context.startActivityForResult(intent1, REQUEST_CODE_SNAP);
                    break;
            }
        }
    };

    /**
     * Brings the views in line with selectedImageUrls in two passes: first add thumbnails for new
     * paths, then remove those no longer selected. The key set is copied first because
     * removeSelectedImage changes photoMap while the loop runs. The size listener is told the
     * thumbnail count that results.
     */
    public void onDataSetChanged() {

        for (String path : selectedImageUrls) {
            if (!photoMap.containsKey(path)) {
                addNewSelectedImage(path);
            }
        }

        List<String> removeImages = new ArrayList<>(photoMap.keySet());

        for (String path : removeImages) {
            if (!selectedImageUrls.contains(path)) {
                removeSelectedImage(path);
            }
        }

        if (onImageSizeChangeListener != null) {
            onImageSizeChangeListener.onSizeChanged(photoMap.size());
        }
    }

    /**
     * Clears every trace of the path (view, id and failure entry) so that checkUploadState only
     * counts photos that are still shown. It does not touch selectedImageUrls; callers that remove
     * a path directly should also take it out of that list.
     */
    public void removeSelectedImage(String filePath) {
        View iv = photoMap.get(filePath);
        container.removeView(iv);
        photoMap.remove(filePath);
        idMap.remove(filePath);
        pick.setVisibility(View.VISIBLE);
        if (failureTasks.contains(filePath)) {
            failureTasks.remove(filePath);
        }
        if (onUploadListener != null) {
            onUploadListener.onImageRemoved(filePath);
        }
    }

    /**
     * Only swaps the reference; the layout added in the constructor stays attached to the view,
     * and later thumbnails go into whichever layout is set here.
     */
    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public void setOnImageSizeChangeListener(
            ImageSizeChangeListener onImageSizeChangeListener) {
        this.onImageSizeChangeListener = onImageSizeChangeListener;
    }

    public void setOnPickListener(OnClickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public void setOnUploadListener(UploadListener mOnUploadListener) {
        this.onUploadListener = mOnUploadListener;
    }

    /**
     * Like setContainer, this only swaps the reference: visibility changes then apply to the new
     * layout, while the original button stays in the row.
     */
    public void setPick(SquareLayout pick) {
        this.pick = pick;
    }

    /**
     * Replaces the list without updating any views; call onDataSetChanged afterwards so the
     * thumbnails match.
     */
    public void setSelectedImageUrls(ArrayList<String> selectedImageUrls) {
        this.selectedImageUrls = selectedImageUrls;
    }

    /**
     * Hides the soft keyboard first if a view has focus, then builds the dialog 100 ms later on
     * the main thread. A new Dialog is created each time and stored in the field the button
     * listener dismisses.
     */
    public void showDialog() {

        if (context.getCurrentFocus() != null) {
            ((InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(context.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {

                View vlogout = LayoutInflater.from(context).inflate(
                        R.layout.dialog_create_chatroom_set_avatar, null);
                vlogout.findViewById(R.id.snap).setOnClickListener(
                        onClickListener);
                vlogout.findViewById(R.id.album).setOnClickListener(
                        onClickListener);
                vlogout.findViewById(R.id.dialog_cancle).setOnClickListener(
                        onClickListener);

                dialog = new Dialog(context, R.style.pickPhotoDialog);

                dialog.setContentView(vlogout);

                Window window = dialog.getWindow();
                dialog.show();

                // The window attributes are changed after show(), and the width is set to
                // MATCH_PARENT, so the sheet spans the screen and sits at the bottom.
                WindowManager.LayoutParams lay = window.getAttributes();
                lay.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lay);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.TorvaraAlertDialogAnimation);
                dialog.setCanceledOnTouchOutside(true);
            }
        }, 100);
    }

    /**
     * Retrying clears the failure mark and announces the path as newly added, so the upload
     * listener starts that upload again under the same path.
     */
    private NewImageUploadView.OnReuploadListener mOnReuploadListener = new NewImageUploadView.OnReuploadListener() {
        @Override
        public void onReupload(String tag) {
            failureTasks.remove(tag);
            if (onUploadListener != null) {
                onUploadListener.onImageAdded(tag);
            }
        }
    };

    /**
     * Progress is forwarded only for paths that still have a thumbnail, which also keeps late
     * reports for removed photos out of failureTasks. A failure is recorded once no matter how
     * often -1 arrives, and stays until a retry or removal clears it.
     */
    public void updateProgress(String tag, float progress) {
        if (photoMap.containsKey(tag)) {
            photoMap.get(tag).setProgress(progress);
        }

        // a progress of -1 marks a failed upload
        if (-1 == progress && photoMap.containsKey(tag)) {
            if (!failureTasks.contains(tag)) {
                failureTasks.add(tag);
            }
        }
    }

}
