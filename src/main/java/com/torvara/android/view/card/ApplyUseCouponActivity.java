/*
 * Collects a bank card number, the cardholder's name and an ID photo, then submits them as a
 * cash-back application for the coupon passed in the launching intent. Tapping the photo slot
 * opens a popup that prepares file paths and starts the camera (request 0) or a content picker
 * (request 1). onActivityResult turns the result into a file path in the static imagePath and
 * shows a downsampled, EXIF-rotated preview. Submitting validates the fields and shows a
 * confirmation dialog; confirming writes a small rotated thumbnail to tempFilePath and uploads it
 * through UserApi.useCoupon. Results are broadcast as status strings on named EventBus channels.
 * photoFile and tempFilePath must be set by showPhotoPopup before any photo result arrives, and
 * they are carried across activity recreation through the saved-state bundle.
 */
package com.torvara.android.view.card;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.card.CardDetail;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.CouponApplyFragment;
import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.FileUriHelper;
import unnamed.FilePart;
import unnamed.NumberUtils;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.UserApi;

public class ApplyUseCouponActivity extends BaseActivity implements OnClickListener {

    private TextView cashBackStatementView;

    private EditText accountEdit;
    private TextView accountTxt;
    private Button clearAccountBtn;

    private EditText userNameEdit;
    private Button clearNameBtn;

    /**
     * Path of the chosen source image, set in onActivityResult and read by loadPhoto,
     * saveThumbnail and the confirmation dialog; being static, it is shared by all instances and
     * outlives activity recreation while the process lives.
     */
    public static String imagePath;
    private CheckBox agreeCheckBox;
    private String bankAccount;
    /**
     * Target file the camera writes into; it stays null until showPhotoPopup finds writable
     * external storage.
     */
    private File photoFile;
    /**
     * Derived from photoFile by inserting "temp" before ".png"; holds the thumbnail that is
     * actually uploaded.
     */
    private String tempFilePath;
    private Bitmap thumbnail;
    /**
     * EXIF rotation of the last loaded photo, reused by saveThumbnail so the uploaded thumbnail
     * matches the preview.
     */
    private int rotationAngle;
    /**
     * Set to true whenever the photo slot shows the placeholder; validateInput rejects submission
     * while it is true.
     */
    private boolean photoEmpty = true;
    private Dialog applyDialog;

    private CardDetail cardDetail;

    private ArrayList<FilePart> uploadParts;

    /**
     * The response "code" value that counts as an accepted application.
     */
    private String successCode = "1";

    /**
     * Filled from the "bank_name" intent extra in initView, then passed to the confirmation dialog
     * and to the upload request.
     */
    private String bankName = "";

    /**
     * Registered on the "activity_exorder" channel in initView and unregistered in onDestroy; any
     * post on that channel closes this screen.
     */
    private ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object data) {
            finish();
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast or
     * dialog and returns false.
     */
    private boolean validateInput(String bankAccount, String userName, String bankName) {

        if (TextUtils.isEmpty(bankAccount)) {
            showToast("请先填写银行卡号");
            return false;
        }

        // The account field is capped at 19 characters by bindViews, so only an account of exactly
        // 19 characters passes this check.
        if (!TextUtils.isEmpty(bankAccount) && bankAccount.length() < 19) {
            showToast("您输入的银行借记卡号没满19位，请确认");
            return false;
        }

        if (TextUtils.isEmpty(userName)) {
            showToast("请先填写持卡人姓名");
            return false;
        }

        // The photo and agreement checks run only for a non-empty bankName; submitApplication
        // always passes "25", so they always apply there.
        if (!TextUtils.isEmpty(bankName)) {
            if (photoEmpty) {
                showToast("请先上传持卡人身份证正面照");
                return false;
            }

            // An unchecked agreement box opens the disclaimer dialog instead of a toast.
            if (!agreeCheckBox.isChecked()) {
                showDisclaimer();
                return false;
            }
        }
        return true;
    }

    /**
     * Despite its name, reqHeight is treated as a target pixel area and reqWidth as a side length;
     * -1 means no limit. Example: a 4000x3000 image with area 40000 gives ratioA =
     * ceil(sqrt(12000000 / 40000)) = ceil(17.32) = 18, and with no width limit the result is 18.
     * The options must already carry bounds from a decode with inJustDecodeBounds set.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final double height = options.outHeight;
        final double width = options.outWidth;
        int roundedSize = 1;

        int ratioA;
        if (reqHeight == -1) {
            ratioA = 1;
        } else {
            ratioA = (int)Math.ceil(Math.sqrt(height * width / reqHeight));
        }

        int ratioB;
        if (reqWidth == -1) {
            // With no width limit ratioB is fixed at 200, so the later branches still select
            // ratioA whether it is above or below 200.
            ratioB = 200;
        } else {
            // Both dimensions are divided by reqWidth, so the smaller image side decides this
            // ratio.
            ratioB = (int)Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));
        }

        if (ratioB < ratioA) {
            roundedSize = ratioA;
        } else if (reqHeight == -1 && reqWidth == -1) {
            roundedSize = 1;
        } else if (reqWidth == -1) {
            roundedSize = ratioA;
        } else {
            roundedSize = ratioB;
        }
        return roundedSize;

    }

    /**
     * Rounds the raw ratio up to a power of two when it is at most 8 (5 becomes 8, and 0 or 1
     * become 1), and otherwise up to a multiple of 8. Example: 18 becomes (18 + 7) / 8 * 8 = 24,
     * so a 4000x3000 photo decodes at about 166x125.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int initialSize = calculateSampleSize(options, reqWidth, reqHeight);
        int roundedSize;

        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Deletes only when external storage is mounted and its root directory reports canExecute;
     * otherwise it returns false. Callers ignore the result.
     */
    private boolean deleteTempFile(String url) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = Environment.getExternalStorageDirectory();
            if (file.canExecute() == true) {
                File targetFile = new File(url);
                return targetFile.delete();
            }
        }
        return false;
    }

    /**
     * Shows the delete button over a loaded photo. Its handler restores the placeholder and clears
     * the photo in the same way as tapping a filled photo slot in onClick; imagePath keeps its old
     * value, so photoEmpty alone gates submission.
     */
    private void resetPhotoView() {
        findViewById(R.id.delete).setVisibility(View.VISIBLE);
        findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.take_photo)).setImageDrawable(getResources().getDrawable(
                        R.drawable.add_photo));
                photoEmpty = true;
                findViewById(R.id.delete).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs from initView and again on every onResume, looking up the views again and reattaching
     * the listeners each time.
     */
    private void bindViews() {
        accountEdit = (EditText) findViewById(R.id.alipay_acount_edit);
        userNameEdit = (EditText) findViewById(R.id.alipay_user_name_edit);
        accountTxt = (TextView) findViewById(R.id.alipay_account_txt);

        // Card number limit of 19 characters, matching the minimum length checked in
        // validateInput; names are limited to 8 characters.
        accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
        userNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        clearAccountBtn = (Button) findViewById(R.id.btn_clear);
        clearNameBtn = (Button) findViewById(R.id.btn_username_clear);
        accountTxt = (TextView) findViewById(R.id.alipay_account_txt);
        cashBackStatementView = (TextView) findViewById(R.id.cashBack_statement);
        agreeCheckBox = (CheckBox) findViewById(R.id.read_and_agree);

        cashBackStatementView.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);

        findViewById(R.id.submit_applay).setOnClickListener(this);

        clearAccountBtn.setOnClickListener(this);
        clearNameBtn.setOnClickListener(this);
        findViewById(R.id.btn_username_clear).setOnClickListener(this);

        findViewById(R.id.take_photo).setOnClickListener(this);

        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, which hides the clear button.
                if (s.toString().trim().length() > 0) {
                    clearNameBtn.setVisibility(View.VISIBLE);
                } else {
                    clearNameBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the account field's clear button.
                if (s.toString().trim().length() > 0) {
                    clearAccountBtn.setVisibility(View.VISIBLE);
                } else {
                    clearAccountBtn.setVisibility(View.INVISIBLE);
                }
            }

        });

        accountEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus the plain-text echo is hidden; on blur the trimmed
                // number is stored in bankAccount and echoed, or, if empty, the clear button is
                // hidden.
                if (hasFocus) {
                    accountTxt.setVisibility(View.GONE);
                } else {// 失去焦点显示下
                    bankAccount = accountEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(bankAccount)) {
                        accountTxt.setText(bankAccount);
                        accountTxt.setVisibility(View.VISIBLE);
                    } else {
                        clearAccountBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Returns clockwise degrees for the three pure-rotation EXIF orientations; normal, mirrored
     * and missing orientations give 0, and so does an unreadable file.
     */
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
            return degree;

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds, so at 90
     * degrees a 160x120 bitmap becomes 120x160; filtering is on for smoother output.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes a 101x101 rotated thumbnail of imagePath to tempFilePath, which is the file that gets
     * uploaded. Returns false when the temp file cannot be opened, and false with a toast when
     * external storage is unmounted or not writable.
     */
    private boolean saveThumbnail() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = Environment.getExternalStorageDirectory();
            if (file.canWrite() == true) {
                // Decodes again from the original imagePath rather than reusing the preview
                // bitmap.
                thumbnail = BitmapUtils.getInstance().decodeBitmap(imagePath, 101, 101);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(tempFilePath);
                    // 旋转图片
                    thumbnail = rotateBitmap(rotationAngle, thumbnail);
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 90, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }
        }
        // Reached when storage is unmounted or its root is not writable.
        showToast("内存储存已满");
        return false;
    }

    /**
     * Decodes twice: the first pass reads only the dimensions, and the second decodes at the
     * computed sample size. The result is rotated by the EXIF angle and shown in the photo slot.
     */
    private void loadPhoto(String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A target area of 200*200 = 40000 pixels with no width limit; see computeSampleSize for a
        // worked value.
        options.inSampleSize = computeSampleSize(options, -1, 200 * 200);

        options.inJustDecodeBounds = false;
        // The angle is stored in a field rather than a local because saveThumbnail needs it later.
        rotationAngle = getExifRotation(new File(path).getAbsolutePath());
        Bitmap photoRaw = BitmapFactory.decodeFile(path, options);
        Bitmap rotatePhotoRaw = rotateBitmap(rotationAngle, photoRaw);
        ((ImageView) findViewById(R.id.take_photo)).setImageBitmap(rotatePhotoRaw);
        resetPhotoView();
    }

    private void showDisclaimer() {
        DialogHelper.getInstance().showConfirmDialog(this, "提示", "请先阅读返现免责声明，并同意", "好", null, null, null, true);
    }

    /**
     * Reads and trims both fields, validates them, then opens the confirmation dialog. The upload
     * begins only from the dialog's confirm listener, and the cancel listener only logs an
     * analytics event.
     */
    protected void submitApplication() {

        bankAccount = accountEdit.getText().toString().trim();
        final String userName = userNameEdit.getText().toString().trim();

        // This local value shadows the field and is used only for validation; the dialog and the
        // API call both receive the field this.bankName.
        final String bankName = "25";

        if (validateInput(bankAccount, userName, bankName)) {

            applyDialog = DialogHelper.getInstance().showAlipayInfoDialog(this, true, imagePath,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress("");
                            Analytics.sendEvent(ApplyUseCouponActivity.this, "我的_卡券包_返现_", "My_KaQuan_Apply_Ok",
                                    "确定");

                            // The thumbnail must exist at tempFilePath before the upload part is
                            // built; if it cannot be written, the progress indicator and dialog
                            // are closed and a failure toast is shown.
                            if (!saveThumbnail()) {
                                dismissProgress();
                                applyDialog.dismiss();
                                showToast("提交失败");
                                return;
                            }

                            uploadParts = new ArrayList<FilePart>();
                            // The upload carries the small temp thumbnail, not the full-size
                            // image, under the part name "attachment".
                            uploadParts.add(new FilePart("attachment", new File(tempFilePath), null));

                            new UserApi().useCoupon(new BusinessHandler(ApplyUseCouponActivity.this) {
                                @Override
                                public void onFailure(RequestError error) {
                                    dismissProgress();
                                    applyDialog.dismiss();
                                    // "5" on "apply_btn_status" reports a failed application; "3"
                                    // reports an accepted one.
                                    EventBus.getInstance("apply_btn_status").post("5");

                                    deleteTempFile(tempFilePath);
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    dismissProgress();
                                    applyDialog.dismiss();

                                    try {
                                        JSONObject jsonObject = new JSONObject((String) data);
                                        // Any other code shows the server's "msg" text as a toast.
                                        if (successCode.equals(jsonObject.getString("code"))) {
                                            // The static pendingFragment is set before the jump so
                                            // the container activity opens CouponApplyFragment.
                                            FragmentContainerActivity.pendingFragment = new CouponApplyFragment();
                                            jumpActivity(FragmentContainerActivity.class);

                                            EventBus.getInstance("apply_btn_status").post("3");
                                        } else {
                                            showToast(jsonObject.getString("msg"));
                                            EventBus.getInstance("apply_btn_status").post("5");
                                        }

                                        // The card list refresh and finish run for both accepted
                                        // and rejected codes, but not when the response is not
                                        // valid JSON, which leaves this screen open.
                                        EventBus.getInstance("card_list_refresh").post(null);
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        EventBus.getInstance("apply_btn_status").post("5");
                                    }

                                    // The temp thumbnail is removed after every response, whether
                                    // successful or failed.
                                    deleteTempFile(tempFilePath);
                                }
                            }, cardDetail.getId(), bankAccount, userName, AppEnvironment.getCurrentCity().getNameCn(),
                                    "", ApplyUseCouponActivity.this.bankName, uploadParts);
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.sendEvent(ApplyUseCouponActivity.this, "我的_卡券包_返现_", "My_KaQuan_Apply_Clear",
                                    "取消");
                        }
                    }, bankAccount, userName, this.bankName);
        }
    }

    /**
     * Prepares fresh camera file paths when storage is writable, mirrors the account text, and
     * shows a bottom popup offering camera, picker or close.
     */
    protected void showPhotoPopup() {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()) {
            File dir = new File(AppEnvironment.getImageDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Timestamp-named file; for example, ".../123.png" gives the temp path
            // ".../123temp.png".
            photoFile = new File(AppEnvironment.getImageDir(), System.currentTimeMillis() + ".png");
            tempFilePath = photoFile.getAbsolutePath().replace(".png", "temp.png");
        } else {
            // photoFile keeps its previous value here, or stays null on first use, which makes the
            // camera button refuse with the same toast.
            showToast("内存储存已满");
        }

        if (accountEdit != null) {
            bankAccount = accountEdit.getText().toString();
            if (!TextUtils.isEmpty(bankAccount)) {
                accountTxt.setText(bankAccount);
                accountTxt.setVisibility(View.VISIBLE);
            }
        }

        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_choose_photo, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                false);

        // Makes the popup take focus and close on touches outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        popupWindow.setAnimationStyle(R.style.SharePopupAnimation);
        view.findViewById(R.id.take_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a target file the camera cannot be given EXTRA_OUTPUT, so the camera
                // option is refused.
                if (photoFile == null) {
                    popupWindow.dismiss();
                    showToast("内存储存已满");
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = FileUriHelper.getInstance().getUriForFile(photoFile);
                // The camera writes the full-size image into photoFile, and request code 0 later
                // reads it from there.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                popupWindow.dismiss();
                startActivityForResult(intent, 0);
            }
        });

        view.findViewById(R.id.choose_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 returns a content Uri that onActivityResult resolves to a file
                // path.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.close_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.showAtLocation((View) findViewById(R.id.popParentView), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Restores the paths before anything else because the activity can be recreated while the
        // camera is open, and case 0 of onActivityResult needs photoFile.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.applay_use_coupon_layout);
        // The "coupon_id" extra holds the whole CardDetail; only its id is sent with the upload.
        cardDetail = (CardDetail) getIntent().getSerializableExtra("coupon_id");

        bankName = (String) getIntent().getSerializableExtra("bank_name");
        EventBus.getInstance("activity_exorder").register(finishListener);
        bindViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imagePath is not saved here; being static, it persists only while the process lives.
        outState.putSerializable("photoFile", photoFile);
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave the current photo state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
        case 0:
            photoEmpty = false;
            // The camera result carries no data, so the path comes from the file prepared in
            // showPhotoPopup.
            imagePath = photoFile.getAbsolutePath();
            loadPhoto(imagePath);
            break;
        case 1:
            Uri uri = data.getData();
            // Decodes encoded colons, so a Uri ending in "image%3A42" becomes "image:42" before it
            // is parsed again.
            if (uri.toString().contains("%3A")) {
                // 将编码的冒号还原
                String strUri = uri.toString().replace("%3A", ":");
                uri = Uri.parse(strUri);
            }
            // The SDK level is read from the string field and parsed; 19 is the first level with
            // DocumentsContract.
            if (NumberUtils.parseInt(Build.VERSION.SDK) >= 19) {
                if (DocumentsContract.isDocumentUri(this, uri)) {
                    // 如果是document类型的uri，则通过document id进行处理。
                    String wholeID = DocumentsContract.getDocumentId(uri);
                    // A document id such as "image:42" yields "42", which is looked up as the
                    // MediaStore _ID.
                    // Ids without a colon are not looked up and the pick is ignored.
                    String[] idParts = wholeID.split(":");
                    if (idParts.length < 2) {
                        break;
                    }
                    String id = idParts[1];
                    String[] column = {MediaStore.Images.Media.DATA};
                    // where id=imageId
                    String sel = MediaStore.Images.Media._ID + "=?";
                    // Looks up the file path by MediaStore _ID among external images.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
                            sel, new String[] { id }, null);
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    // If no MediaStore row matches, the pick is ignored.
                    if (cursor.moveToFirst()) {
                        imagePath = cursor.getString(columnIndex);
                    } else {
                        cursor.close();
                        break;
                    }
                    cursor.close();
                } else {
                    // Plain content Uris are queried directly for the DATA column, and the first
                    // row's value is taken as the file path.
                    String[] proj = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(columnIndex);// 这个是获得用户选择的图片的完整路径
                    cursor.close();
                }
            } else {
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(columnIndex);// 这个是获得用户选择的图片的完整路径
                cursor.close();
            }

            // Reached only after a path was found; the early breaks above skip this.
            photoEmpty = false;
            loadPhoto(imagePath);
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cashBack_statement:
            jumpActivity(CashBackStatementActivity.class);
            break;
        case R.id.take_photo:
            // An empty slot opens the picker popup; a filled slot is cleared back to the
            // placeholder.
            if (photoEmpty) {
                // Hides the soft keyboard first so it does not cover the popup.
                View localView = getWindow().peekDecorView();
                if (localView != null)
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(
                            localView.getWindowToken(), 0);

                showPhotoPopup();
            } else {
                ((ImageView) findViewById(R.id.take_photo)).setImageDrawable(getResources().getDrawable(
                        R.drawable.add_photo));
                photoEmpty = true;
                findViewById(R.id.delete).setVisibility(View.GONE);
            }
            break;
        // The checkbox state is read only in validateInput, so a click needs no handling here.
        case R.id.read_and_agree:
            break;
        case R.id.submit_applay:
            Analytics.sendEvent(this, "我的", "My_KaQuan_Apply", "卡券包_返现申请");

            submitApplication();
            break;
        case R.id.btn_clear:
            // Clearing the account also hides its echo text, which would otherwise show the old
            // number.
            accountTxt.setVisibility(View.GONE);
            accountEdit.setText("");
            break;
        case R.id.btn_username_clear:
            userNameEdit.setText("");
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a finished activity no longer receives finish
        // requests.
        EventBus.getInstance("activity_exorder").unregister(finishListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views and listeners are bound again on every resume, including the first, so bindViews
        // runs twice on a fresh start.
        bindViews();
    }

    @Override
    public String initAnalyticsScreenName() {
        return "申请返现";
    }
}
