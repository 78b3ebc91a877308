/*
 * Runs the profile editing screen. It loads the stored phone, real name, nickname, sex, wedding
 * date, role and avatar from LocalDbHelper into info bars. The user changes them through option
 * pickers, a date picker, edit fragments (whose results arrive on the "edit_user_info" event bus)
 * or a camera/gallery pick followed by the system crop. Each change calls updateUserInfo, which
 * sends the full set of fields, plus the cropped image for an avatar change, and saves them
 * locally only when the server answers code "1". The photo flow uses request codes 0 (camera), 1
 * (gallery) and 2 (crop); captureFile and tempPath are kept across recreation through the saved
 * instance state.
 */
package com.torvara.android.view.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DynamicPermissionsHelper;
import unnamed.PhotoPickDialog;
import unnamed.AppEnvironment;
import unnamed.FileUriHelper;
import unnamed.DeviceUtils;
import unnamed.ProgressDialogHelper;
import unnamed.OptionsPickerBuilder;
import unnamed.EditNameFragment;
import unnamed.OptionsPickerView;
import unnamed.EditNickNameFragment;
import unnamed.CustomListener;
import unnamed.ApiRequest2;
import unnamed.LoginHelper;
import unnamed.TimePickerHelper;
import unnamed.ResultCallback3;
import unnamed.OnTimeSelectListener;
import unnamed.FilePart;
import unnamed.LocalDbHelper;
import unnamed.EventBus;
import unnamed.Logger5;
import unnamed.TimePickerView;
import unnamed.SmsService;
import unnamed.RequestError;
import unnamed.OnOptionsSelectListener;
import unnamed.NumberUtils;

/**
 * Acts as the click listener for all six editable rows; onClick tells them apart by view id.
 */
public class UserInfoActivity extends BaseActivity implements OnClickListener {
    private DxlInfoBar nameBar;
    private DxlInfoBar sexBar;
    private DxlInfoBar nickNameBar;
    private DxlInfoBar weddingDateBar;
    private DxlInfoBar roleBar;
    private RelativeLayout headPicLayout;
    private ImageView headPic;

    private File captureFile;//拍照后生成的临时文件
    private String photoPath;//裁剪后生成的本地文件地址
    private String tempPath = "";//拍照生成的文件地址
    /**
     * Rebuilt on every updateUserInfo call: it holds one "attachment" part for an avatar upload
     * and is null for text-only updates.
     */
    private ArrayList<FilePart> attachments = null;
    private OptionsPickerView sexPicker;
    private OptionsPickerView rolePicker;
    private TextView phoneText;
    /**
     * Last known avatar URL, so onSuccess can skip saving and reloading when the server returns
     * the same URL.
     */
    private String avatarUrl = "";

    /**
     * These six values are sent together on every update; pickers and editListener change them
     * first, and they reach local storage only after a successful response.
     */
    private String phone;
    private String realName;
    private String nickName;
    private String sex;
    private String weddingDate;
    private String role;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_info_layout);
        initDynamicPermissionsHelp();
        // The camera app may run while this activity is destroyed, so the capture file and temp
        // path must be restored here for onActivityResult case 0 and for later cleanup.
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString("capture_file");
            if (capturePath != null) {
                captureFile = new File(capturePath);
            }
            tempPath = savedInstanceState.getString("temp_path", "");
        }
        phoneText = findViewById(R.id.tv_phone);
        UserInfoCacheBean mCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        headPic = findViewById(R.id.head_pic);
        headPicLayout = findViewById(R.id.setting_headpic_layout);
        nameBar = findViewById(R.id.setting_name);
        nickNameBar = findViewById(R.id.setting_nickname);
        sexBar = findViewById(R.id.setting_sex);
        weddingDateBar = findViewById(R.id.setting_wedding_date);
        roleBar = findViewById(R.id.setting_role);

        // The views must be found first; loadUserInfo writes into the bars, and onClick
        // null-checks the pickers built last.
        bindClickListeners();
        loadUserInfo();
        registerEditListener();
        initPickers();
    }

    private void bindClickListeners() {
        sexBar.setOnClickListener(this);
        headPicLayout.setOnClickListener(this);
        nickNameBar.setOnClickListener(this);
        nameBar.setOnClickListener(this);
        weddingDateBar.setOnClickListener(this);
        roleBar.setOnClickListener(this);
    }

    private void initPickers() {
        // Option indexes matter: sex is stored as index + 1, so "1" is 男 and "2" is 女, which
        // matches the check in loadUserInfo.
        String[] sexOptions = {"男", "女"};
        String[] roleOptions = {"新郎", "新娘", "亲友"};
        //性别选择器
        sexPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                sexBar.setValueName(sexOptions[option1]);
                // For example, choosing 女 gives option1 = 1, so sex becomes "2".
                sex = NumberUtils.intToString(option1 + 1);
                // Nickname and real name are re-read from storage so this request carries the
                // saved values, not in-memory edits that may not have been saved.
                nickName = LocalDbHelper.getInstance().getSetting("name");
                realName = LocalDbHelper.getInstance().getSetting("real_name");
                updateUserInfo(false);
            }
        }).setLayoutRes(R.layout.layout_custom_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView title = v.findViewById(R.id.tv_title);
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                WheelView options1 = v.findViewById(R.id.options1);
                WheelView options2 = v.findViewById(R.id.options2);
                WheelView options3 = v.findViewById(R.id.options3);
                TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                title.setText("请设置您的性别");
                try {
                    //通过反射设置每个WheelView的可见条目数
                    Field field1 = Class.forName("com.contrarywind.view.WheelView").getDeclaredField("itemsVisible");
                    field1.setAccessible(true);
                    field1.set(options1, 7);

                    Field field2 = Class.forName("com.contrarywind.view.WheelView").getDeclaredField("itemsVisible");
                    field2.setAccessible(true);
                    field2.set(options2, 7);

                    Field field3 = Class.forName("com.contrarywind.view.WheelView").getDeclaredField("itemsVisible");
                    field3.setAccessible(true);
                    field3.set(options3, 7);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the picker; nothing is selected and no request is
                        // sent.
                        sexPicker.dismiss();
                    }
                });
                finish.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onSubmit fires onOptionsSelect with the current wheel position, which
                        // triggers the update; dismiss then closes the picker.
                        sexPicker.onSubmit();
                        sexPicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setBgColor(0xFFFFFFFF).setOutSideCancelable(true).setCyclic(false, false, false).build();

        sexPicker.setPicker(Arrays.asList(sexOptions));

        //身份选择器
        rolePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Role is stored as the label text itself, unlike sex, which is stored as a
                // number.
                role = roleOptions[option1];
                updateUserInfo(false);
            }
        }).setLayoutRes(R.layout.layout_custom_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView title = v.findViewById(R.id.tv_title);
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                WheelView options1 = v.findViewById(R.id.options1);
                WheelView options2 = v.findViewById(R.id.options2);
                WheelView options3 = v.findViewById(R.id.options3);
                title.setText("请设置您的身份");
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rolePicker.dismiss();
                    }
                });
                finish.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rolePicker.onSubmit();
                        rolePicker.dismiss();
                    }
                });
                try {
                    //通过反射设置每个WheelView的可见条目数
                    Field field1 = Class.forName("com.contrarywind.view.WheelView").getDeclaredField("itemsVisible");
                    field1.setAccessible(true);
                    // Same reflection trick as the sex picker, but with 9 visible items.
                    field1.set(options1, 9);

                    Field field2 = Class.forName("com.contrarywind.view.WheelView").getDeclaredField("itemsVisible");
                    field2.setAccessible(true);
                    field2.set(options2, 9);

                    Field field3 = Class.forName("com.contrarywind.view.WheelView").getDeclaredField("itemsVisible");
                    field3.setAccessible(true);
                    field3.set(options3, 9);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }).isDialog(false).setBgColor(0xFFFFFFFF).setOutSideCancelable(true).build();
        rolePicker.setPicker(Arrays.asList(roleOptions));

    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            Calendar curCal = Calendar.getInstance();
            if (curCal.compareTo(calendar) > 0) {
                showToast("请选择有效日期");
            } else {
                final String dateStr = year + "-" + (month + 1) + "-" + day;
                weddingDateBar.setValueName(dateStr);
                weddingDate = dateStr;
                updateUserInfo(false);
            }
        }
    };

    private void loadUserInfo() {
        // The masking below needs at least 11 characters in phone.
        phone = LoginHelper.getDecodedAccount();
        realName = LocalDbHelper.getInstance().getSetting("real_name");
        nickName = LocalDbHelper.getInstance().getSetting("name");
        sex = LocalDbHelper.getInstance().getSetting("sex");
        weddingDate = LocalDbHelper.getInstance().getSetting("wedding_date");
        role = LocalDbHelper.getInstance().getSetting("role");
        // Empty wedding date and role become "" so the request never carries null for them.
        if (!TextUtils.isEmpty(weddingDate)) {
            weddingDateBar.setValueName(weddingDate);
        } else {
            weddingDate = "";
        }
        if (!TextUtils.isEmpty(role)) {
            roleBar.setValueName(role);
        } else {
            role = "";
        }
        // A missing or "0" sex falls back to "1", so the bar shows 男 and that value is sent.
        if (TextUtils.isEmpty(sex) || sex.equals("0"))
            sex = "1";

        if (!"".equals(phone)) {
            // Shows the first three and last four digits, for example 12345678901 becomes
            // 123****8901.
            phoneText.setText(phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11));
        }
        nameBar.setValueName(realName);
        nickNameBar.setValueName(nickName);
        // This changes only the value sent later; the bar text was already set just above.
        if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {//避免得到的是“null”字符串
            nickName = "";
        }
        sexBar.setValueName("1".equals(sex) ? "男" : "女");
        avatarUrl = LocalDbHelper.getInstance().getSetting("avatar");
        // options is not declared in this class, so it must come from BaseActivity.
        ImageLoader.getInstance().displayImage(avatarUrl, headPic, options);
    }

    private void registerEditListener() {
        // Must stay paired with the unregister in onDestroy, because the bus keeps the listener
        // until it is removed.
        EventBus.getInstance("edit_user_info").register(editListener);
    }

    ResultCallback3 editListener = new ResultCallback3() {
        @Override

        public void onResult(Object object) {
            if (object != null) {
                // Expects keys "upt_type" and "upt_value"; uptNickName sets the nickname, uptName
                // sets the real name.
                Map<String, String> map1 = (Map<String, String>) object;
                if (map1.get("upt_type").equals("uptNickName")) {
                    nickName = map1.get("upt_value");
                } else if (map1.get("upt_type").equals("uptName")) {
                    realName = map1.get("upt_value");
                }
                // Any other type still sends an update, using the unchanged fields.
                updateUserInfo(false);
            }
        }
    };

    /**
     * Built lazily once and then reused, so setDate with the stored wedding date only applies the
     * first time the picker opens.
     */
    TimePickerView pickerView = null;

    /**
     * 显示婚期选择器
     */
    private void showDatePicker(Context context) {
        //选中初始化默认值
        Calendar selectedDate = Calendar.getInstance();
        String dateStr = LocalDbHelper.getInstance().getSetting("wedding_date");
        // A stored date in yyyy-MM-dd form preselects that day; if parsing fails, only a stack
        // trace is printed and today stays selected.
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                selectedDate.setTime(sdf.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (pickerView == null) {
            pickerView = TimePickerHelper.buildTimePicker(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // The output format matches the one parsed above, so a saved value can be read
                    // back the next time.
                    final String dateStr = sdf.format(date);
                    weddingDateBar.setValueName(dateStr);
                    weddingDate = dateStr;
                    updateUserInfo(false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons are routed here by id; submit fires onTimeSelect, which saves
                    // the date and sends the update.
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            pickerView.dismiss();
                            break;
                        case R.id.tv_finish:
                            pickerView.submit();
                            pickerView.dismiss();
                            break;
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(selectedDate)
                    .setTitleText("请设置您的婚期")
                    .build();
        }
        pickerView.show();
    }

    private void updateUserInfo(final boolean isChange) {
        // The progress dialog helper serves as the request callback, so a non-cancelable "正在修改..."
        // dialog is shown while the request runs.
        SmsService smsService = new SmsService(new ApiRequest2.RequestConfig()
                .setCallback(new ProgressDialogHelper(this, "正在修改...", false))
                .build());
        if (isChange) {
            // Only an avatar change passes true; photoPath must then point to the cropped bitmap
            // saved in onActivityResult case 2.
            attachments = new ArrayList<FilePart>();
            attachments.add(new FilePart("attachment", new File(photoPath), null));
        } else {
            attachments = null;
        }
        smsService.updateUserInfo(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                // Temp images are removed even on failure; when photoPath is null, deleteTempFile
                // returns false through its catch.
                deleteTempFile(photoPath);
                if (!TextUtils.isEmpty(tempPath)) {
                    deleteTempFile(tempPath);
                }
            }

            @Override
            public void onSuccess(Object object) {
                final CodeMsgModel model = (CodeMsgModel) object;
                // The server message is shown whatever the code is; only code "1" saves anything
                // locally.
                showToast(model.getMsg());
                if (model.getCode().equals("1")) {
                    //保存数据到本地
                    try {
                        // Parsing comes before every save, so malformed data skips all local
                        // writes and the bars keep their old text.
                        JSONObject jsonObject = new JSONObject(model.getData());
                        String newAvatar = jsonObject.optString("avatar");
                        LocalDbHelper.getInstance().saveSetting("name", nickName);
                        LocalDbHelper.getInstance().saveSetting("real_name", realName);
                        LocalDbHelper.getInstance().saveSetting("sex", sex);
                        LocalDbHelper.getInstance().saveSetting("wedding_date", weddingDate);
                        LocalDbHelper.getInstance().saveSetting("role", role);
                        nameBar.setValueName(realName);
                        nickNameBar.setValueName(nickName);
                        roleBar.setValueName(role);
                        // The avatar is saved and reloaded only when the server returns a
                        // non-empty URL that differs from the known one.
                        if (!TextUtils.isEmpty(newAvatar) && !newAvatar.equals(avatarUrl)) {
                            LocalDbHelper.getInstance().saveSetting("avatar", newAvatar);
                            ImageLoader.getInstance().displayImage(newAvatar, headPic, options);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //删除创建的本地临时图片
                deleteTempFile(photoPath);
                if (!TextUtils.isEmpty(tempPath)) {
                    deleteTempFile(tempPath);
                }
                // RESULT_OK is set for any server response, including codes other than "1".
                setResult(RESULT_OK);
            }
        }, LoginHelper.getUserId(), "", realName, nickName, sex, weddingDate, role, attachments);
    }

    /**
     * 删除临时文件
     */
    private boolean deleteTempFile(final String path) {
        String sdStatus = Environment.getExternalStorageState();
        try {
            // Deletes only when external storage is mounted and its root reports canExecute; in
            // every other case it returns false without deleting.
            if ((!Environment.MEDIA_MOUNTED.equals(sdStatus)) ? false : Environment.getExternalStorageDirectory().canExecute()) {
                File file = new File(path);
                return file.delete();
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 系统图片裁剪功能
     */
    public void cropImage(Uri uri) {
        // Asks the system crop activity for a 1:1, 300x300 crop; with return-data set to true the
        // bitmap comes back in the "data" extra, which case 2 reads.
        Intent cropInt = new Intent("com.android.camera.action.CROP");
        cropInt.setDataAndType(uri, "image/*");
        cropInt.putExtra("crop", "true");
        cropInt.putExtra("aspectX", 1);
        cropInt.putExtra("aspectY", 1);
        cropInt.putExtra("outputX", 300);
        cropInt.putExtra("outputY", 300);
        cropInt.putExtra("return-data", true);
        // Grant flags let the crop app read the given uri, which for camera shots comes from
        // FileUriHelper.
        cropInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cropInt, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop leaves everything as
        // it was.
        switch (resultCode) {
            case RESULT_OK:
                Uri uri = null;
                switch (requestCode) {
                    case 0:
                        // The camera wrote to captureFile through EXTRA_OUTPUT and returns no uri
                        // of its own, so the uri is rebuilt from the file, which may have been
                        // restored in initView.
                        uri = FileUriHelper.getInstance().getUriForFile(captureFile);
                        Logger5.log("===============TAKEPHOTO===============" + uri.getPath());
                        cropImage(uri);
                        break;
                    case 1:
                        uri = data.getData();
                        Logger5.log("===============CHOSEPHOTO===============" + uri.getPath());
                        // The encoded colon "%3A" is turned back into ":" before the uri is handed
                        // to the crop intent.
                        if (uri.toString().contains("%3A")) {
                            uri = Uri.parse(uri.toString().replace("%3A", ":"));
                        }
                        cropImage(uri);
                        break;
                    case 2:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                Bitmap bitmap = extras.getParcelable("data");
                                // The cropped bitmap is written to a file whose path is used both
                                // for the upload and for deletion afterwards.
                                photoPath = BitmapUtils.saveToFile(bitmap).getAbsolutePath();
                                updateUserInfo(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_headpic_layout:
                Analytics.sendEvent(this, "编辑", "My_Edit_Profilepicture", "头像");
                // Camera and gallery are offered only after the permissions are granted; a denial
                // does nothing.
                mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        new PhotoPickDialog(UserInfoActivity.this, index -> {
                            // Dialog index 0 opens the camera and index 1 opens the gallery; other
                            // indexes are ignored.
                            if (index == 0) {
                                // 检测SD卡是否存在
                                if (DeviceUtils.isExternalStorageMounted()) {
                                    // 存放照片的文件
                                    String IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
                                    captureFile = new File(AppEnvironment.getImageDir(),
                                            IMAGE_FILE_NAME);
                                    // The same image path is kept as a string so it can be deleted
                                    // after the upload and saved in onSaveInstanceState.
                                    tempPath = AppEnvironment.getImageDir() + IMAGE_FILE_NAME;
                                    Intent cameraIntent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getInstance().getUriForFile(captureFile));
                                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    startActivityForResult(cameraIntent, 0);
                                } else {
                                    showToast("没有检测到SD卡！");
                                }
                            } else if (index == 1) {
                                Intent intent = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 1);
                            }
                        }).show();
                    }
                });

                break;
            case R.id.setting_name:
                Analytics.sendEvent(this, "编辑", "My_Edit_Name", "头像");
                // The static field hands the fragment over to FragmentContainerActivity before it
                // starts.
                FragmentContainerActivity.pendingFragment = new EditNameFragment();
                jumpActivity(FragmentContainerActivity.class);
                break;
            case R.id.setting_nickname:
                Analytics.sendEvent(this, "编辑", "My_Edit_Nickname", "昵称");
                FragmentContainerActivity.pendingFragment = new EditNickNameFragment();
                jumpActivity(FragmentContainerActivity.class);
                break;
            case R.id.setting_wedding_date:
                // The date row opens the date picker without sending an analytics event.
                showDatePicker(this);
                break;
            case R.id.setting_sex:
                Analytics.sendEvent(this, "编辑", "My_Edit_Gendar", "性别");
                if (sexPicker != null) {
                    sexPicker.show();
                }
                break;
            case R.id.setting_role:
                if (rolePicker != null) {
                    rolePicker.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so no update is sent from a destroyed activity.
        EventBus.getInstance("edit_user_info").unregister(editListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the capture path and temp path so a recreated activity can still finish the camera
        // and crop flow.
        if (captureFile != null) {
            outState.putString("capture_file", captureFile.getAbsolutePath());
        }
        outState.putString("temp_path", tempPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String initAnalyticsScreenName() {
        // Screen name used for analytics tracking.
        return "用户编辑资料";
    }

}
