/*
 * Collects the details of an order-gift application, then either submits it or passes a prefilled
 * order on to the address step. initListeners picks one of two modes depending on whether initView
 * found a confirmed OrderGift in the intent. Without one, the hotel comes back from
 * OrderGiftSelectHotelActivity through onActivityResult, the date comes from a lazily built
 * picker, and the name is filtered as it is typed. With one, those fields are filled from it and
 * disabled. In both modes the contract and ID-card photos go through the base class's picker into
 * onPicturesSelected, which uploads them at once and stores the server names that validateInput
 * waits for before submitOrder runs.
 */
package com.torvara.android.view.ordergift;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.ordergift.OrderGift;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.BasePhotoPickActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.DateSelectListener2;
import unnamed.DialogHelper;
import unnamed.DynamicPermissionsHelper;
import unnamed.GiftApplyApi;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import unnamed.ImageUploader2;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.TimePickerBuilder2;
import unnamed.TimePickerView;

/**
 * 填写预约信息界面
 */
public class OrderGiftSubmitActivity extends BasePhotoPickActivity {
    /**
     * Built by initTimePicker on the first tap on the date and reused after that; it stays null
     * until then.
     */
    private TimePickerView timePicker;

    private DxlTitleView titleView;
    private Button nextButton;

    private View hotelLayout;
    private View deskCountLayout;
    private View deskPriceLayout;
    private View totalAmountLayout;
    private View dateLayout;
    private View userNameLayout;
    private View phoneLayout;

    private TextView hotelLabel;
    private TextView deskCountLabel;
    private TextView deskPriceLabel;
    private TextView totalAmountLabel;
    private TextView dateLabel;
    private TextView userNameLabel;
    private TextView phoneLabel;

    private EditText hotelEdit;
    private EditText deskCountEdit;
    private EditText deskPriceEdit;
    private EditText totalAmountEdit;
    private TextView dateText;
    private EditText userNameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;

    private View orderImageLayout;
    private ImageView orderImageView;
    private View orderImageDeleteButton;

    private View idCardImageLayout;
    private ImageView idCardImageView;
    private View idCardImageDeleteButton;

    /**
     * Order passed in under key_confirm_order. Null means a fresh application; non-null locks the
     * prefilled fields and changes what submitOrder does.
     */
    private OrderGift confirmedOrder;

    //获取所有picker 选择的年月日
    private String pickedYear, pickedMonth, pickedDay;

    /**
     * Values for pendingPickType, telling onPicturesSelected which slot a picked photo fills.
     */
    private static final int TYPE_ORDER = 1;
    private static final int TYPE_IDCARD = 2;

    /**
     * Set just before the photo picker opens and read when the result arrives. Any other value,
     * including the initial 0, makes onPicturesSelected ignore the picked photo.
     */
    private int pendingPickType;

    /**
     * Local file paths of the picked photos. A non-empty path makes a tap on its slot open the
     * large preview instead of the picker.
     */
    private String orderImagePath;
    private String idCardImagePath;
    /**
     * Server names handed to the upload callbacks. They stay null until the upload for the current
     * path succeeds, and submitOrder sends these rather than the local paths.
     */
    private String orderImageUrl;
    private String idCardImageUrl;

    /**
     * Storage directory names read from the intent and passed unchanged to each upload.
     */
    private String orderImageStorageDir;
    private String idCardImageStorageDir;


    /**
     * Binds every view and reads the intent extras before calling initListeners, which needs
     * confirmedOrder already set. The permission helper is set up first so click handlers can use
     * mDynamicPermissionsHelp.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ordergift_submit);
        initDynamicPermissionsHelp();
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        nextButton = (Button) findViewById(R.id.btn_next);

        hotelLayout = findViewById(R.id.layout_hotel);
        deskCountLayout = findViewById(R.id.layout_desk_count);
        deskPriceLayout = findViewById(R.id.layout_desk_price);
        totalAmountLayout = findViewById(R.id.layout_total_amount);
        dateLayout = findViewById(R.id.layout_date);
        userNameLayout = findViewById(R.id.layout_user_name);
        phoneLayout = findViewById(R.id.layout_phone);

        hotelLabel = (TextView) findViewById(R.id.label_hotel);
        deskCountLabel = (TextView) findViewById(R.id.label_desk_count);
        deskPriceLabel = (TextView) findViewById(R.id.label_desk_price);
        totalAmountLabel = (TextView) findViewById(R.id.label_total_amount);
        dateLabel = (TextView) findViewById(R.id.label_date);
        userNameLabel = (TextView) findViewById(R.id.label_user_name);
        phoneLabel = (TextView) findViewById(R.id.label_phone);

        hotelEdit = (EditText) findViewById(R.id.edit_hotel);
        deskCountEdit = (EditText) findViewById(R.id.edit_desk_count);
        deskPriceEdit = (EditText) findViewById(R.id.edit_desk_price);
        totalAmountEdit = (EditText) findViewById(R.id.edit_total_amount);
        dateText = (TextView) findViewById(R.id.text_date);
        userNameEdit = (EditText) findViewById(R.id.edit_user_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        idCardEdit = (EditText) findViewById(R.id.edit_id_card);

        orderImageLayout = findViewById(R.id.btn_add_order_photo);
        orderImageView = (ImageView) orderImageLayout.findViewById(R.id.iv_image);
        orderImageDeleteButton = orderImageLayout.findViewById(R.id.del_button);

        idCardImageLayout = findViewById(R.id.btn_add_idcard_photo);
        idCardImageView = (ImageView) idCardImageLayout.findViewById(R.id.iv_image);
        idCardImageDeleteButton = idCardImageLayout.findViewById(R.id.del_button);

        Intent intent = getIntent();
        confirmedOrder = (OrderGift) intent.getSerializableExtra("key_confirm_order");
        orderImageStorageDir = intent.getStringExtra("key_img_storage_order");
        idCardImageStorageDir = intent.getStringExtra("key_img_storage_idcard");
        initListeners();
    }


    /**
     * Wires the title bar, then applies the fresh or confirmed mode. The photo and next-button
     * listeners come last and are attached in both modes.
     */
    private void initListeners() {
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                // A back press asks for confirmation. Returning true marks the press as handled,
                // so the screen closes only through the confirm button's finishActivity.
                DialogHelper.getInstance().showNewAlertDialog(OrderGiftSubmitActivity.this, "确定退出申请吗", "确定退出，您填写的信息可能会丢失", "取消", "确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }, true);
                return true;
            }

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public void onRightButton1Click() {

            }
        });

        // Only a fresh application lets the hotel, date and name be chosen. The confirmed branch
        // attaches none of these listeners.
        if (confirmedOrder == null) {
            hotelEdit.setOnClickListener(clickListener);
            hotelEdit.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Clearing the input type on touch keeps the soft keyboard from opening, so
                    // the field acts as a button that leads to the hotel list. Returning false
                    // lets the click still be delivered.
                    hotelEdit.setInputType(InputType.TYPE_NULL);
                    return false;
                }
            });
            dateText.setOnClickListener(clickListener);

            userNameEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Checks only the characters just inserted, from start to start+count. Pasting
                // "Li3" into an empty field examines all three and rejects it on '3'.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        String string = s.subSequence(start, start + count).toString();
                        for (char c : string.toCharArray()) {
                            if (!isChineseChar(c) && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
                                // The whole inserted chunk is removed, not just the bad character,
                                // because every occurrence of it in the text is replaced; for the
                                // paste above the field becomes empty. setText calls this watcher
                                // again for the new text.
                                userNameEdit.setText(s.toString().replace(string, ""));
                                // Moves the cursor to the end, because setText would otherwise
                                // leave it at the start.
                                userNameEdit.setSelection(userNameEdit.length());

                                showToast("请勿填写汉字/英文以外的字符");
                                return;
                            }
                        }
                    }
                }
            });
        } else {
            // Each value from the confirmed order is shown and then locked with lockField. The ID
            // number and both photos stay editable.
            hotelEdit.setText(confirmedOrder.getHotelName());
            lockField(hotelLayout, hotelLabel, hotelEdit);

            deskCountEdit.setText(confirmedOrder.getDeskCount());
            lockField(deskCountLayout, deskCountLabel, deskCountEdit);

            deskPriceEdit.setText(confirmedOrder.getDeskPrice());
            lockField(deskPriceLayout, deskPriceLabel, deskPriceEdit);

            totalAmountEdit.setText(confirmedOrder.getTotalAmount());
            lockField(totalAmountLayout, totalAmountLabel, totalAmountEdit);

            dateText.setText(confirmedOrder.getDate());
            lockField(dateLayout, dateLabel, dateText);

            userNameEdit.setText(confirmedOrder.getUserName());
            lockField(userNameLayout, userNameLabel, userNameEdit);

            phoneEdit.setText(confirmedOrder.getPhoneNumber());
            lockField(phoneLayout, phoneLabel, phoneEdit);
        }

        orderImageLayout.setOnClickListener(clickListener);
        orderImageDeleteButton.setOnClickListener(clickListener);

        idCardImageLayout.setOnClickListener(clickListener);
        idCardImageDeleteButton.setOnClickListener(clickListener);

        nextButton.setOnClickListener(clickListener);
    }

    /**
     * Greys out a row and disables its text view, so a confirmed value can be seen but not
     * changed.
     */
    private void lockField(View layout, TextView label, TextView text) {
        layout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        label.setTextColor(Color.parseColor("#999999"));
        text.setTextColor(Color.parseColor("#999999"));
        text.setEnabled(false);
    }

    /**
     * One listener serves every tappable view and dispatches by identity against the bound fields.
     * Hotel and date only reach it in fresh mode, because only then are they registered.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (hotelEdit == v) {
                Analytics.sendEvent(OrderGiftSubmitActivity.this, "申请订单礼", "B_DingDanLi_Hotel", "选择酒店");
                Intent intent = new Intent(OrderGiftSubmitActivity.this, OrderGiftSelectHotelActivity.class);
                // Forwards the recommendation list this activity received under key_recommend_list
                // to the hotel chooser. The chosen hotel returns through onActivityResult.
                intent.putExtra("key_datas", getIntent().getSerializableExtra("key_recommend_list"));
                jumpActivityForResult(intent, SELECT_RESULT);
            } else if (dateText == v) {
                if (timePicker == null) {
                    initTimePicker();
                }
                // The picker is reset to the current day each time it opens, so a date picked
                // earlier is not preselected.
                timePicker.setDate(Calendar.getInstance());
                timePicker.show();
            } else if (orderImageLayout == v) {
                // If a photo was already picked, the tap shows it full size from its local file.
                // Otherwise the picker opens, but only after permissions are granted; a denial
                // does nothing.
                if (!TextUtils.isEmpty(orderImagePath)) {
                    Intent intent = new Intent(OrderGiftSubmitActivity.this, OrderGiftBigImgActivity.class);
                    intent.putExtra("key_url", Uri.fromFile(new File(orderImagePath)).toString());
                    jumpActivity(intent);
                } else {
                    // Recorded before permissions are requested, so onPicturesSelected knows which
                    // slot to fill when the chosen photo comes back.
                    pendingPickType = TYPE_ORDER;
                    mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            showPickOptions(1);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }

            } else if (idCardImageLayout == v) {
                //获取身份证前置图片的时候，如果已经获取图片，跳转到查看大图
                mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
                    // Unlike the contract slot, this slot requests permissions first and only
                    // chooses between preview and pick once they are granted.
                    @Override
                    public void onGranted() {
                        if (!TextUtils.isEmpty(idCardImagePath)) {
                            Intent intent = new Intent(OrderGiftSubmitActivity.this, OrderGiftBigImgActivity.class);
                            intent.putExtra("key_url", Uri.fromFile(new File(idCardImagePath)).toString());
                            jumpActivity(intent);
                        } else {
                            pendingPickType = TYPE_IDCARD;
                            showPickOptions(1);
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            } else if (orderImageDeleteButton == v) {
                // The local path, uploaded URL and preview are cleared here. validateInput then asks
                // for a new contract image.
                orderImagePath = null;
                orderImageUrl = null;
                orderImageView.setImageDrawable(null);
                orderImageDeleteButton.setVisibility(View.INVISIBLE);
            } else if (idCardImageDeleteButton == v) {
                // Like the contract delete, clearing both path and URL makes validateInput ask for
                // a new ID-card photo.
                idCardImagePath = null;
                idCardImageUrl = null;
                idCardImageView.setImageDrawable(null);
                idCardImageDeleteButton.setVisibility(View.INVISIBLE);
            } else if (nextButton == v) {
                Analytics.sendEvent(OrderGiftSubmitActivity.this, "申请订单礼", "B_DingDanLi_Next", "提交");
                // Submission happens only after every check in validateInput passes, including
                // both uploads having finished.
                if (validateInput()) {
                    submitOrder();
                }
            }
        }
    };

    /**
     * Fresh mode builds a new OrderGift from the form and posts it. Confirmed mode copies the ID
     * number and the two uploaded image names onto the passed order and forwards it without a
     * request, only when its city is 上海.
     */
    private void submitOrder() {
        if (confirmedOrder == null) {//意向订单礼
            // The hotel OrderGift that onActivityResult stored as the tag supplies the appointment
            // id and the city used below.
            final OrderGift order = (OrderGift) hotelEdit.getTag();
            OrderGift apply = new OrderGift();
            apply.setAppointId(order.getAppointId());
            apply.setUserName(userNameEdit.getText().toString());
            apply.setPhoneNumber(phoneEdit.getText().toString());
            apply.setUserIdNumber(idCardEdit.getText().toString());
            apply.setUserIdImage(idCardImageUrl);
            apply.setOrderImage(orderImageUrl);
            apply.setDeskCount(deskCountEdit.getText().toString());
            apply.setDeskPrice(deskPriceEdit.getText().toString());
            apply.setTotalAmount(totalAmountEdit.getText().toString());
            apply.setDate(dateText.getText().toString());

            GiftApplyApi api = new GiftApplyApi(new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this)).build());
            api.submitApply(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject object = new JSONObject(data.toString());
                        // The reply is parsed as JSON. A missing code defaults to -1 and so counts
                        // as failure; only code 0 continues.
                        int code = object.optInt("code", -1);
                        if (code == 0) {
                            JSONObject msg = object.optJSONObject("message");
                            String applyId = msg.optString("apply_id");
                            // A success code without an apply_id is reported as the generic
                            // network error.
                            if (TextUtils.isEmpty(applyId)) {
                                showNetworkError(null);
                            } else {
                                // The chosen hotel's city decides the next step. For 上海 the
                                // address form opens with the new apply id and this screen closes;
                                // any other city shows a success dialog whose only button closes
                                // the screen.
                                if ("上海".equals(order.getCity())) {
                                    Intent intent = new Intent(OrderGiftSubmitActivity.this, OrderGiftAddressSubmitActivity.class);
                                    intent.putExtra("key_apply_id", applyId);
                                    jumpActivity(intent);
                                    finishActivity();
                                } else {
                                    DialogHelper.getInstance().showNewAlertDialog(OrderGiftSubmitActivity.this, "恭喜您提交成功", "审核通过后，请携带相关证件前往繁星门店领取礼品", "知道了", null, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishActivity();
                                        }
                                    }, null, true);
                                }
                            }
                        } else {
                            // For a non-zero code the server's error text is shown; if it is
                            // empty, showNetworkError substitutes its default message.
                            String errorMsg = object.optString("error");
                            showNetworkError(errorMsg);
                        }
                    } catch (Exception e) {
                        // Any parse failure, including data being null or not JSON, ends as the
                        // generic network error.
                        e.printStackTrace();
                        showNetworkError(null);
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                    showNetworkError(null);
                }
            }, apply);
        } else {
            // The three values the user could still change are written onto the confirmed order
            // itself, which is then passed whole to the address step.
            confirmedOrder.setOrderImage(orderImageUrl);
            confirmedOrder.setUserIdNumber(idCardEdit.getText().toString());
            confirmedOrder.setUserIdImage(idCardImageUrl);
            if ("上海".equals(confirmedOrder.getCity())) {
                Intent intent = new Intent(this, OrderGiftAddressSubmitActivity.class);
                intent.putExtra("key_confirm_order", confirmedOrder);
                jumpActivity(intent);
                finishActivity();
            }
        }
    }

    /**
     * Builds a year/month/day picker whose selection is written into dateText as year-month-day in
     * black.
     */
    private void initTimePicker() {
        timePicker = new TimePickerBuilder2(this, new DateSelectListener2() {
            @Override
            public void onDateSelected(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                pickedYear = calendar.get(Calendar.YEAR) + "";
                // Calendar.MONTH is zero-based, hence the +1, so index 2 becomes "3". Values are
                // not zero-padded, so day 5 is written as "5".
                pickedMonth = (1 + calendar.get(Calendar.MONTH)) + "";
                pickedDay = calendar.get(Calendar.DATE) + "";

                dateText.setText(pickedYear + "-" + pickedMonth + "-" + pickedDay);
                dateText.setTextColor(Color.BLACK);
            }
        })
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#ff3366"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDate(Calendar.getInstance()).build();
    }

    /**
     * Shows the given message, or a default network hint when the message is null or empty.
     */
    private void showNetworkError(String errorString) {
        String error = errorString;
        if (TextUtils.isEmpty(errorString)) error = "亲，您的网络不太顺畅哦";
        showToast(error);
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, showing a single toast
     * for it.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(hotelEdit.getText())) {
            showToast("请选择您预订的酒店");
            return false;
        } else if (TextUtils.isEmpty(deskCountEdit.getText())) {
            showToast("请选择桌数");
            return false;
        } else if (TextUtils.isEmpty(deskPriceEdit.getText())) {
            showToast("请填写每桌酒席价格");
            return false;
        } else if (TextUtils.isEmpty(totalAmountEdit.getText())) {
            showToast("请填写婚宴总金额");
            return false;
        } else if (TextUtils.isEmpty(dateText.getText())) {
            showToast("请选择您的婚期");
            return false;
        } else if (TextUtils.isEmpty(orderImagePath)) {
            showToast("请上传合同");
            return false;
        } else if (TextUtils.isEmpty(userNameEdit.getText())) {
            showToast("请填写合同单上的签署姓名");
            return false;
        } else if (TextUtils.isEmpty(phoneEdit.getText()) || !phoneEdit.getText().toString().startsWith("1")) {
            showToast("请填写正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(idCardEdit.getText()) || (idCardEdit.getText().toString().length() != 15 && idCardEdit.getText().toString().length() != 18)) {
            showToast("请填写正确的身份证号");
            return false;
        } else if (TextUtils.isEmpty(idCardImagePath)) {
            showToast("请上传身份证正面图片");
            return false;
        } else if (TextUtils.isEmpty(orderImageUrl) || TextUtils.isEmpty(idCardImageUrl)) {
            showToast("图片上传中，请稍后");
            return false;
        }

        return true;
    }

    /**
     * Passed as the request code to the hotel chooser, and also compared with the result code in
     * onActivityResult.
     */
    private static final int SELECT_RESULT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 with a non-null OrderGift under "data" updates the hotel. Any
        // other result, including a cancelled pick, leaves the field unchanged.
        if (resultCode == SELECT_RESULT) {
            OrderGift order = (OrderGift) data.getSerializableExtra("data");
            if (order != null) {
                hotelEdit.setText(order.getHotelName());
                // The whole OrderGift is kept as the view tag so that submitOrder can read its
                // appointment id and city later.
                hotelEdit.setTag(order);
            }
        }
    }

    /**
     * Receives the photos chosen through the base class. Only the first path is used, and
     * pendingPickType routes it to the contract or ID-card slot.
     */
    @Override
    public void onPicturesSelected(List<String> photoPaths) {
        if (photoPaths == null || photoPaths.isEmpty()) {
            return;
        }
        String path = photoPaths.get(0);

        if (pendingPickType == TYPE_ORDER) {
            orderImagePath = path;

            ImageUploader2.upload(this, path, path, new ImageUploader2.UploadCallback() {
                @Override
                public void onSuccess(Object caller, String fileName, String serviceFileName) {
                    // The server name is stored only if fileName still equals the current path. If
                    // the photo was deleted or replaced before the upload ended, the stale result
                    // is dropped and the URL stays null or belongs to the newer photo.
                    if (fileName.equals(orderImagePath)) orderImageUrl = serviceFileName;
                }

                @Override
                public void onFailure(Object caller, String fileName) {
                    // A failed upload only shows a toast and orderImageUrl stays null.
                    // validateInput then keeps refusing until the photo is deleted and picked
                    // again, because tapping the slot now opens the preview.
                    showNetworkError("合同图片上传失败");
                }
            }, orderImageStorageDir);
            // The preview is loaded from the local file right away, without waiting for the
            // upload.
            ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(path)) + ""),
                    orderImageView, BaseActivity.options, new SimpleImageLoadingListener());
            orderImageDeleteButton.setVisibility(View.VISIBLE);
        } else if (pendingPickType == TYPE_IDCARD) {
            idCardImagePath = path;

            ImageUploader2.upload(this, path, path, new ImageUploader2.UploadCallback() {
                @Override
                public void onSuccess(Object caller, String fileName, String serviceFileName) {
                    if (fileName.equals(idCardImagePath)) idCardImageUrl = serviceFileName;
                }

                @Override
                public void onFailure(Object caller, String fileName) {
                    showNetworkError("身份证图片上传失败");
                }
            }, idCardImageStorageDir);
            ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(path)) + ""),
                    idCardImageView, BaseActivity.options, new SimpleImageLoadingListener());

            idCardImageDeleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tests whether a character lies in U+4E00 to U+9FA5, the common CJK Unified Ideographs range.
     * The pattern is compiled again on every call, once per typed character.
     */
    private boolean isChineseChar(char nameChar) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher("" + nameChar);
        return matcher.matches();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "申请订单礼";
    }
}
