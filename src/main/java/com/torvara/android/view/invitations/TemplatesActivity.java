/*
 * Lets the user place a photo over a card template and saves a cropped cover from it. initView
 * reads cached invitation data and the template id, then requests the template; on success the
 * frame fills templateImageView and the template photo fills the touch view. The choose button
 * offers the camera (request 0) or the gallery (request 1); onActivityResult turns the result into
 * a file path, shows it, and posts a task that writes a downsampled copy to compressedImagePath.
 * The save button posts a task that crops the on-screen capture into a cover file and passes it
 * through the handler to saveInvitation, which uploads it.
 */
package com.torvara.android.view.invitations;


import unnamed.DeviceUtils;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.cachebean.InvitationCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.invitations.InvitationInfo;
import com.torvara.android.model.invitations.SingleTempleInfo;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.DxlTouchImageView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import unnamed.CardApi;
import unnamed.FileUriHelper;
import unnamed.FilePart;
import unnamed.Logger5;
import unnamed.ProgressDialogHelper;
import unnamed.ProgressListener;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.SimpleResponseParser;
import unnamed.StatsTracker;
import unnamed.StorageUtil;
import unnamed.ActionSheetDialog;

/**
 * 编辑显示照片页面
 */
public class TemplatesActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private Button chooseImageButton;
    private InvitationCacheBean invitationCache;
    private ImageView templateImageView;
    private DxlTouchImageView touchImageView;
    /**
     * Created at the end of initView with this activity as its callback, so posted tasks run on
     * that thread's looper and sent messages reach handleMessage.
     */
    private Handler handler;
    private InvitationInfo invitationInfo;
    private int templateId;
    /**
     * Fixed cache file that receives the downsampled picked photo; it is uploaded as img[1]
     * whenever a photo has been picked.
     */
    private String compressedImagePath = "";
    /**
     * Empty means the template photo is in use; saveInvitation and the fallback in CoverSaveTask
     * both rely on that.
     */
    private String pickedImagePath = "";

    /**
     * Posted to the handler rather than run directly; true builds and reports the cover, false
     * prepares the picked photo for upload.
     */
    private class CoverSaveTask implements Runnable {
        private boolean cropCover;

        public CoverSaveTask(boolean cropCover) {
            this.cropCover = cropCover;
        }

        public void run() {
            //截取封面照片
            if (cropCover) {
                // A fresh InvitationInfo for each save; it becomes the message object that
                // handleMessage passes to saveInvitation.
                invitationInfo = new InvitationInfo();
                cutCoverCard(invitationCache.getSingleTempleInfo());
                String cutImgUrl = StorageUtil.getCacheDirPath()
                    + File.separator + "invitation_cut_card.jpg";
                // cutCoverCard deletes this file when compressing or saving fails, so its absence
                // stops the save before any message is sent.
                if (!new File(cutImgUrl).exists()) {
                    showToast("保存失败！");
                    return;
                }
                invitationInfo.setCover_location(touchImageView.getPosValue());
                invitationInfo.setCover_img(cutImgUrl);
                invitationInfo.setId(templateId);
                // The message carries no what code; handleMessage treats every message as a save
                // request.
                Message message = handler.obtainMessage();
                message.obj = invitationInfo;
                handler.sendMessage(message);
            } else {
                Bitmap bitmap = null;
                Bitmap tmp = null;

                try {
                    if (pickedImagePath.contains("file:")) {
                        pickedImagePath = new File(pickedImagePath).getPath()
                            .substring(5,
                                new File(pickedImagePath).getPath().length());
                    }
                    // The decode is sampled down to a 1280x720 bound before compressing. On any
                    // failure below the picked photo is dropped and the template photo is used
                    // again.
                    bitmap = BitmapUtils.decodeSampledBitmap(pickedImagePath, 1280, 720);

                    tmp = BitmapUtils.compressBitmap(bitmap, 1024);

                    boolean saved = BitmapUtils.saveBitmap(compressedImagePath, tmp);
                    // Both bitmaps are released before the saved flag is checked, so they are
                    // freed after a failed save as well.
                    if (bitmap != null && bitmap.isRecycled() == false) {
                        bitmap.recycle();
                    }
                    if (tmp != null && tmp.isRecycled() == false) {
                        tmp.recycle();
                    }
                    if (!saved) {
                        // Throwing sends a failed save into the same catch block as a decode
                        // error.
                        throw new IllegalStateException("picked photo not saved: " + pickedImagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the path makes saveInvitation upload only the cover with the
                    // template image URL, matching the template photo reloaded next.
                    pickedImagePath = "";
                    loadTemplateImage(invitationCache.getSingleTempleInfo().getImage_url());
                }

            }
        }
    }

    /**
     * Passed to every upload part; it ignores all progress updates.
     */
    private ProgressListener uploadProgressListener = new ProgressListener() {

        @Override
        public void onProgress(long current, long total, boolean b) {
        }
    };

    /**
     * 使用 定位中心截取封面截图
     */
    private void cutCoverCard(SingleTempleInfo singleTempleInfo) {
        // 截取图片高
        int cutHeight = singleTempleInfo.getImage_info().getHeight();
        // 剪切宽的尺寸
        int cutWidth = singleTempleInfo.getImage_info().getWidth();
        // 剪切宽的定位 x坐标
        int cuttWidthX = singleTempleInfo.getImage_info().getX();

        // x 坐标位置，加上剪切的宽度 大于 视图宽度 则使用视图宽度
        if ((cutWidth + cuttWidthX) > templateImageView.getWidth()) {
            // Example with a 720-pixel-wide view: width 700 at x 100 overflows, so the width
            // becomes 720 and the next line moves x to 0; width 500 at x 100 fits and keeps both
            // values.
            cutWidth = templateImageView.getWidth();
        }
        // X坐标最终需要设置的值，超出视图宽度时从 0 开始
        int needCutWidthX = (cuttWidthX + cutWidth) > templateImageView.getWidth() ? 0 : cuttWidthX;

        // 获取到视图的高度 其中包括：视图不能完全占满设备垂直空间
        int imageViewHeight = templateImageView.getHeight();
        // Capping the height keeps the centred crop below from asking for more rows than the
        // capture has.
        if (cutHeight > imageViewHeight) {
            cutHeight = imageViewHeight;
        }
        // 获取模板视图的截图
        Bitmap notScaledBitmap = captureView(touchImageView);
        // Bounds come from templateImageView but are applied to a capture of touchImageView, so
        // both views must be the same size. cutHeight is capped above at the view height so the
        // crop fits the capture. The top edge centres the crop: a view height of 1000 and a
        // cutHeight of 600 give y = 200.
        Bitmap scaledBitmap = Bitmap.createBitmap(notScaledBitmap, needCutWidthX,
            Math.abs(imageViewHeight - cutHeight) / 2, cutWidth, cutHeight);
        String coverImgPath = StorageUtil.getCacheDirPath()
            + File.separator + "invitation_cut_card.jpg";
        try {
            scaledBitmap = BitmapUtils.compressBitmap(scaledBitmap, 300);
            // A failed save removes the file so CoverSaveTask's existence check reports the
            // failure; the catch block does the same for exceptions.
            if (!BitmapUtils.saveBitmap(coverImgPath, scaledBitmap)) {
                new File(coverImgPath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(coverImgPath).delete();
        } finally {
            // Both bitmaps are recycled whatever the outcome; compressBitmap's result has replaced
            // scaledBitmap, so that is the one recycled here.
            scaledBitmap.recycle();
            notScaledBitmap.recycle();
        }
    }

    private void loadTemplateImage(String urlString) {
        ImageLoader.getInstance().displayImage(urlString, touchImageView,
                options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        showProgress("", false, null);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        dismissProgress();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        dismissProgress();
                        touchImageView.initImage(false,
                                TemplatesActivity.this, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        dismissProgress();

                    }
                });
    }

    private void requestTemplate() {// 获取图片模板
        CardApi cardApi = new CardApi(new RequestConfig().setCallback(
                new ProgressDialogHelper(TemplatesActivity.this))
                .build());
        BusinessHandler handler = new BusinessHandler(this) {
            @Override
            public void onSuccess(Object RespondeModel) {
                // Reads the template from invitationCache rather than from the callback argument;
                // the frame goes to templateImageView and the movable photo to the touch view.
                ImageLoader.getInstance().displayImage(
                        invitationCache.getSingleTempleInfo().getTemp_url(),
                        templateImageView, options);
                loadTemplateImage(invitationCache.getSingleTempleInfo().getImage_url());
            }

            @Override
            public void onFailure(RequestError error) {
                showToast(getString(R.string.network_no_connect_text));
            }
        };

        // The template id is sent as its decimal string.
        cardApi.getTemplate(handler, templateId + "");
    }

    /**
     * view转bitmap
     */
    private Bitmap captureView(View v) {
        if (v == null) {
            return null;
        } else {
            int w = v.getWidth();
            int h = v.getHeight();
            // RGB_565 holds no transparency, so transparent areas of the view come out opaque in
            // the capture.
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            // Shifting the canvas by the scroll offset draws the visible region at the bitmap's
            // origin.
            Canvas c = new Canvas(bmp);
            // 把一个view转换成图片
            c.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(c);
            return bmp;
        }
    }

    /**
     * 保存头图，编号，重叠的尺寸信息
     */
    private void saveInvitation(InvitationInfo invitationInfo) {
        CardApi cardApi = new CardApi(new RequestConfig().setCallback(
                new ProgressDialogHelper(TemplatesActivity.this, "正在提交")));
        // Handed to SimpleResponseParser below and read in onSuccess for the result code.
        CommResponeBean.SimpleResponeModel responseModel = new CommResponeBean.SimpleResponeModel();
        ArrayList<FilePart> uploadFile = new ArrayList<FilePart>();
        // 上传背景图或者背景图和拼图
        if (pickedImagePath.isEmpty()) {
            // With no picked photo the template image URL is sent and only the cover goes up as
            // img[0]; otherwise the compressed photo is sent as img[1] ahead of the cover as
            // img[0].
            invitationInfo.setImage_url(invitationCache.getSingleTempleInfo()
                    .getImage_url());
            uploadFile.add(new FilePart("img[0]", new File(invitationInfo
                    .getCover_img()), uploadProgressListener));
        } else {
            uploadFile.add(new FilePart("img[1]", new File(compressedImagePath),
                    uploadProgressListener));
            uploadFile.add(new FilePart("img[0]", new File(invitationInfo
                    .getCover_img()), uploadProgressListener));

        }

        BusinessHandler commBusinessHandler = new BusinessHandler(this) {

            @Override
            public void onSuccess(Object RespondeModel) {
                // Only a code of "1" counts as saved; any other code, including null, shows the
                // failure toast and keeps the screen open.
                if (("1".equals(responseModel.getCode()))) {
                    showToast("保存成功");
                    finishActivity();
                    // 更新数据
                    CreateInvitationCardActivity.needRefresh = true;
                } else {
                    showToast("保存失败！");
                }
            }

            @Override
            public void onFailure(RequestError error) {
                showToast(getString(R.string.network_no_connect_text));
            }
        };

        SimpleResponseParser myResponseParser = new SimpleResponseParser(
                responseModel);
        cardApi.uploadPicture(commBusinessHandler, myResponseParser,
                invitationInfo, uploadFile);

    }

    private void findView() {
        touchImageView = (DxlTouchImageView) findViewById(R.id.templateTouchImage);
        templateImageView = (ImageView) findViewById(R.id.templateImage);

        // 新增提交处理
        DxlTitleView titleView = (DxlTitleView) findViewById(R.id.templateTitleview);
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton1Click() {
                Analytics.sendEvent(TemplatesActivity.this, "喜帖_保存", "WeddingInvitation_Save_Photo", "图片");
                // Posting defers the crop to a later message on the handler instead of running it
                // inside the click callback.
                handler.post(new CoverSaveTask(true));
            }

            @Override
            public void onRightButton2Click() {
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 保存头像信息，然后退出界面
        saveInvitation((InvitationInfo) msg.obj);
        // Returning false lets Handler's own handleMessage run as well, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tempplates_layout);
        setSwipeBackEnable(false);
        templateId = StatsTracker.getTemplateId();
        compressedImagePath = StorageUtil
                .getCacheDirPath()
                + File.separator + "compress_orgin.jpg";

        // This cached entry supplies the template info and the camera output file; every later
        // step reads it through invitationCache.
        invitationCache = (InvitationCacheBean) ViewCacheManager
                .getCacheFromTag(52 + "");
        this.chooseImageButton = (Button) findViewById(R.id.choseImage);
        this.chooseImageButton.setOnClickListener(this);
        findView();
        // 获取模板信息
        requestTemplate();
        // Assigned after findView and requestTemplate; the title button and onActivityResult post
        // to it later.
        handler = new Handler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current photo and both paths unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 0:
                // Request 0 is the camera; its output file was stored in invitationCache before
                // launch, so the path is read back from there.
                Uri temp = Uri.fromFile(invitationCache.getTake_photo_path());
                Logger5.debug("===============TAKEPHOTO===============" + temp.getPath());
                // Reset to the same cache file that initView set.
                compressedImagePath = StorageUtil
                        .getCacheDirPath()
                        + File.separator + "compress_orgin.jpg";
                pickedImagePath = temp.getPath();
                // Image loader needs a URI; a bare path gets "file://" prepended.
                String uriString = (pickedImagePath.contains("file:")) ? pickedImagePath
                        : ("file://" + pickedImagePath);
                loadTemplateImage(uriString);
                handler.post(new CoverSaveTask(false));
                break;
            case 1:
                Uri uri = data.getData();
                // Decodes an encoded colon, e.g. a URI ending "%3A123" becomes one ending ":123",
                // before the scheme check.
                if (uri.toString().contains("%3A")) {
                    uri = Uri.parse(uri.toString().replace("%3A", ":"));
                }
                // A file: URI is kept as the whole string; CoverSaveTask strips the scheme before
                // decoding.
                if (uri.toString().contains("file:")) {
                    pickedImagePath = uri.toString();
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 4.4及以上系统使用这个方法处理图片
                        if (DocumentsContract.isDocumentUri(this, uri)) {
                            // 如果是document类型的uri，则通过document id处理
                            String wholeID = DocumentsContract.getDocumentId(uri);
                            // A media document id such as "image:123" yields the MediaStore _ID
                            // "123". Ids without a colon are not looked up and the pick is ignored.
                            String[] idParts = wholeID.split(":");
                            if (idParts.length < 2) {
                                break;
                            }
                            String id = idParts[1];
                            String[] column = {MediaStore.Images.Media.DATA};

                            String sel = MediaStore.Images.Media._ID + "=?";

                            // Looks up the DATA column for that MediaStore _ID; if no row matches,
                            // pickedImagePath keeps its previous value.
                            Cursor cursor = getContentResolver().
                                    query(MediaStore.Images.
                                            Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

                            int columnIndex = cursor.getColumnIndex(column[0]);
                            if (cursor.moveToFirst()) {
                                pickedImagePath = cursor.getString(columnIndex);
                            }
                            cursor.close();


                        } else {
                            // 如果是content类型的uri，则使用普通方式处理
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            // Content URIs that are not documents are queried directly for the
                            // DATA column.
                            Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);
                            final int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            c.moveToFirst();
                            pickedImagePath = c.getString(columnIndex);
                            c.close();
                        }

                    } else {
                        // 4.4以下系统使用这个方法处理图片
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);
                        final int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        c.moveToFirst();
                        pickedImagePath = c.getString(columnIndex);
                        c.close();
                    }


                }
                // uriString was declared in case 0; switch cases share one scope, so it is
                // assigned afresh here.
                uriString = (pickedImagePath.contains("file:")) ? pickedImagePath
                        : ("file://" + pickedImagePath);

                loadTemplateImage(uriString);
                // Same sequence as case 0: show the picked file, then queue its downsampled copy.
                handler.post(new CoverSaveTask(false));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.choseImage) {
            Analytics.sendEvent(this, "喜帖", "WeddingInvitation_Photo_Choose", " 照片选择");
            ActionSheetDialog.show(TemplatesActivity.this, "", new String[]{"拍照", "从手机相册选择 "},
                    null, new ActionSheetDialog.ActionSheetListener() {
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 0:
                                    if (DeviceUtils.isExternalStorageMounted()) {
                                        // Naming the file by the current time in milliseconds
                                        // gives each capture its own file under the photo
                                        // directory.
                                        String imageName = System.currentTimeMillis() + ".jpg";
                                        File takePhotoFile = new File(StorageUtil.getPhotoDir(), imageName);
                                        // Stored in the cache so case 0 of onActivityResult can
                                        // find the camera's output.
                                        invitationCache.setTake_photo_path(takePhotoFile);
                                        Intent tackPhoto = new Intent(
                                                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                        tackPhoto.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                        tackPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                                                FileUriHelper.getInstance().getUriForFile(takePhotoFile));

                                        tackPhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        // Request codes 0 and 1 select the matching cases in
                                        // onActivityResult.
                                        startActivityForResult(tackPhoto, 0);
                                    } else {
                                        showToast("没有检测到SD卡！");
                                    }
                                    break;
                                case 1:
                                    Intent pickImage = new Intent(
                                            Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(pickImage, 1);
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        touchImageView = null;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "编辑照片";
    }
}
