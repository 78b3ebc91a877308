/*
 * Lets the user pick an image, crop it to the shape of one image slot in an invitation card
 * template, upload the cropped file and save the updated card. initView reads the card id and slot
 * indexes from the intent and fetches the card through InvitationViewModel. When the card arrives,
 * initCropOptions selects the slot, and after a permission grant an image is loaded from the
 * intent data or from a gallery pick. The commit button runs cropAndSaveImage, then
 * uploadCroppedFile, onUploaded and onSaveResult. A successful save returns RESULT_OK and closes
 * the screen.
 */
package com.torvara.android.view.invitations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.InvitationCardInfoParams;
import com.torvara.android.model.invitations.InvitationCardInfo;
import com.torvara.android.model.invitations.UploadInfo;
import com.torvara.android.util.Analytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import com.torvara.android.viewmodel.InvitationViewModel;
import unnamed.DynamicPermissionsHelper;
import unnamed.Logger5;
import unnamed.ResultObserver;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;

public class CropImageActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View statusBar;

    @BindView(R.id.ucrop)
    UCropView mUCropView;

    private Unbinder binder;
    private GestureCropImageView cropView;
    private OverlayView overlayView;
    /**
     * pagesLength and imgLength are indexes, not sizes: the page within template 0 and the image
     * within that page; both default to 0 when the extra is absent.
     */
    private int pagesLength;
    private int imgLength;
    private String cardId;
    private Uri sourceUri;
    private InvitationViewModel viewModel;

    private InvitationCardInfo cardInfo;
    /**
     * Taken from cardInfo's own template list in initCropOptions, so setting its img and orgImg in
     * onUploaded changes the data toParams later serializes.
     */
    InvitationCardInfo.Imgs currentImgs;
    private String croppedPath;
    /**
     * Gates the commit button: true only while the last setImageUri call did not throw.
     */
    private boolean imageSelected = false;
    /**
     * These defaults are replaced by JPEG at quality 100 in initCropOptions before any crop can
     * run.
     */
    private Bitmap.CompressFormat compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 90;

    /**
     * Copies the card's scalar fields one by one; the template list goes across as one Gson JSON
     * string, so slot edits made through currentImgs are carried in it. A null card gives null
     * params.
     */
    private InvitationCardInfoParams toParams(InvitationCardInfo card) {
        if (card == null) {
            return null;
        }

        InvitationCardInfoParams params = new InvitationCardInfoParams();
        params.setBrideName(card.getBrideName());
        params.setCity(card.getCity());
        params.setCoverImageUrl(card.getCoverImageUrl());
        params.setGroomName(card.getGroomName());
        params.setId(card.getId());
        params.setHotelAddress(card.getHotelAddress());
        params.setHotelName(card.getHotelName());
        params.setTemplateId(card.getTemplateId());
        params.setLatitude(card.getLatitude());
        params.setLongitude(card.getLongitude());
        params.setWeddingTime(card.getWeddingTime());
        params.setPoiId(card.getPoiId());
        params.setMusicId(card.getMusicId());

        Gson gson = new GsonBuilder().create();
        String templates = gson.toJson(card.getTemplate());
        params.setTemplate(templates);

        return params;
    }

    /**
     * On success, sets RESULT_OK for the caller's request 1001 and closes; on failure the screen
     * stays open so commit can be pressed again.
     */
    private void onSaveResult(Boolean result) {
        dismissProgress();
        if (result) {
            showToast("保存成功");
            setResult(RESULT_OK);
            finishActivity();
        } else {
            showToast("保存失败");
        }
    }

    /**
     * A null uploadInfo means the upload failed, and the progress dialog is dismissed here;
     * otherwise it stays up until onSaveResult. img and orgImg both receive the same uploaded name
     * and URL.
     */
    private void onUploaded(UploadInfo uploadInfo) {
        if (uploadInfo != null) {
            if (cardInfo != null) {
                InvitationCardInfo.Img img = currentImgs.getImg();
                InvitationCardInfo.OrgImg orgImg = currentImgs.getOrgImg();
                img.setAlikey(uploadInfo.getName());
                img.setUrl(uploadInfo.getUrl());
                orgImg.setAlikey(uploadInfo.getName());
                orgImg.setUrl(uploadInfo.getUrl());
                viewModel.saveInvitationCard(toParams(cardInfo))
                        .observe(this, result -> onSaveResult(result));
            }
        } else {
            dismissProgress();
            ToastUtil.show("上传失败");
        }
    }

    /**
     * Starts for result with request code 1001; the extra keys must match those read in initView
     * character for character.
     */
    public static void start(Activity activity, int imgLenght, int pagesLength, String cardId, Uri uri) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("pagesLenght", pagesLength);
        intent.putExtra("imgLenght", imgLenght);
        intent.setData(uri);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Must run only after cardInfo is set. Freestyle cropping is off so the frame keeps the ratio
     * set in loadImage. The slot is template 0, page pagesLength, image imgLength; an index
     * outside a list throws.
     */
    private void initCropOptions() {
        compressFormat = Bitmap.CompressFormat.JPEG;
        compressQuality = 100;

        overlayView.setFreestyleCropEnabled(false);
        overlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        overlayView.setCircleDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setCropFrameColor(getResources().getColor(R.color.ucrop_color_default_crop_frame));
        overlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        overlayView.setShowCropGrid(false);

        List<InvitationCardInfo.Template> templates = cardInfo.getTemplate();
        InvitationCardInfo.Template template = templates.get(0);
        List<InvitationCardInfo.Pages> pages = template.getPages();
        InvitationCardInfo.Pages page = pages.get(pagesLength);
        List<InvitationCardInfo.Imgs> imgs = page.getImgs();
        currentImgs = imgs.get(imgLength);
    }

    /**
     * imageSelected is set before setImageUri and cleared again if that call throws, and the user is told.
     * The slot's aspect ratio is applied even when no image was loaded.
     */
    private void loadImage(Uri uri, Uri resultUri) {
        try {
            if (uri != null && resultUri != null) {
                imageSelected = true;
                cropView.setImageUri(uri, resultUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageSelected = false;
            ToastUtil.show("图片加载失败");
        }

        // Example: width "100" and height "100" give (7.5*100+1)/2 = 375.5 and (12.05*100+1)/2 =
        // 603, so the ratio is 375.5/603, about 0.623.
        if (currentImgs != null) {
            // Aspect ratio of the template's image slot
            float width = Float.parseFloat(currentImgs.getWidth());
            float height = Float.parseFloat(currentImgs.getHeight());
            width = 7.5f * width;
            height = 12.05f * height;
            width = width + 1;
            height = height + 1;
            width = width / 2;
            height = height / 2;
            float value = width / height;

            Logger5.info("CropImage", "width=" + width + "\nheight=" + height + "\nratio=" + value);
            cropView.setTargetAspectRatio(value);
        }
    }

    /**
     * The progress dialog shown here is closed either by onUploaded on failure or by onSaveResult.
     */
    private void uploadCroppedFile(String croppedPath) {
        showProgress("正在保存...");
        viewModel.uploadInvitationImage(croppedPath).observe(this, result -> onUploaded(result));
    }

    /**
     * Writes the crop to the resultUri that loadImage passed to setImageUri, then continues
     * asynchronously in the callback.
     */
    protected void cropAndSaveImage() {
        cropView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                try {
                    // resultUri comes from Uri.fromFile, so it is a file URI that java.net.URI and
                    // File can turn into an absolute path.
                    croppedPath = new File(new URI(resultUri.toString())).getAbsolutePath();
                    Logger5.info("CropImage", croppedPath);
                    uploadCroppedFile(croppedPath);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Logger5.error("CropImage", e.getMessage());
                }
            }

            @Override
            public void onCropFailure(Throwable t) {
                // Only logged; no progress dialog is up yet, because uploadCroppedFile has not
                // been reached.
                Logger5.error("CropImage", t.getMessage());
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Full-screen window; the status_bar view is then sized to the status bar height so the
        // layout is not hidden under it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        initDynamicPermissionsHelp();

        pagesLength = getIntent().getIntExtra("pagesLenght", 0);
        imgLength = getIntent().getIntExtra("imgLenght", 0);
        cardId = getIntent().getStringExtra("cardId");
        sourceUri = getIntent().getData();

        binder = ButterKnife.bind(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));

        cropView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();
        cropView.setTransformImageListener(transformListener);

        viewModel = ViewModelProviders.of(this).get(InvitationViewModel.class);
        // All setup after this point waits for the card; a null result leaves no image loaded, and
        // commit does nothing because imageSelected stays false.
        viewModel.getInvitationCardInfo(cardId).observe(this, new ResultObserver<InvitationCardInfo>() {
            @Override
            public void onResult(InvitationCardInfo result) {
                if (result != null) {
                    cardInfo = result;
                    initCropOptions();
                    mDynamicPermissionsHelp.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            croppedPath = null;
                            if (sourceUri != null) {
                                // A timestamped file name in the app's pictures directory gives
                                // each load its own output file.
                                Uri destination = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpeg"));
                                loadImage(sourceUri, destination);
                            } else {
                                // With no image in the intent, the gallery is opened under the
                                // same request code the choose button uses.
                                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intentFromGallery, 10021);
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 10021 is the gallery request used both on first open and by the choose button.
        if (resultCode == RESULT_OK && requestCode == 10021) {
            Uri destination = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpeg"));
            // result.getData() is the picked image. Cancelled picks fail the RESULT_OK check, so
            // the image already loaded is kept.
            loadImage(result.getData(), destination);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_commit, R.id.btn_choose})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            finishActivity();
        } else if (i == R.id.btn_commit) {
            // Pressing commit without a loaded image does nothing except log the analytics event.
            if (imageSelected) {
                cropAndSaveImage();
            }
            Analytics.onEvent(this, "N_EditInvitation_UploadPic_Done");
        } else if (i == R.id.btn_choose) {
            Analytics.onEvent(this, "N_EditInvitation_UploadPic_RepalcePic");
            mDynamicPermissionsHelp.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                @Override
                public void onGranted() {
                    croppedPath = null;
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, 10021);
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // binder is null if initView never reached ButterKnife.bind.
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any zoom or pan animation of the crop view while the screen is not visible.
        if (cropView != null) {
            cropView.cancelAllAnimations();
        }
    }

    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view in once the image has finished loading.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(Exception e) {
        }
    };

    @Override
    public Object initAnalyticsScreenName() {
        // Screen name reported to analytics for this page.
        return "请柬图片裁剪页";
    }
}
