/*
 * Hosts the screen where a user writes and submits a review of one merchant, reading the merchant
 * id, name, review type, hall names and service type from the launching intent. Each photo added
 * through PhotoHorizontalView is compressed on a worker thread, then handed to uploadHandler,
 * which uploads it and routes its progress back to the UI thread; uploadedPaths collects the
 * server path of each finished upload. On submit, the ratings and text are validated, the upload
 * state is checked, and the review is posted with the joined image paths and hall JSON. A
 * successful post broadcasts two EventBus refreshes, then requests comment points and closes.
 * Focus and layout listeners resize a spacer view and scroll so the text box stays visible above
 * the soft keyboard.
 */
package com.torvara.android.view.wedding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlRatingBar;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.album.PhotoHorizontalView;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NamedThread;
import unnamed.AppEnvironment;
import unnamed.DeviceUtils;
import unnamed.WeddingApi;
import unnamed.ProgressDialogHelper;
import unnamed.PointsRequest;
import unnamed.ApiRequest2;
import unnamed.ImageUploader;
import unnamed.ViewClickListener;
import unnamed.LoginHelper;
import unnamed.ProgressListener;
import unnamed.FilePart;
import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.StatusBarUtil;

/**
 * 点评
 *
 */
public class WeddingCommentActivity extends BaseActivity {

    protected DxlTitleView titleView;
    private PhotoHorizontalView photoView;
    private RatingBar totalRatingBar;//综合分数
    private TextView ratingHint1;
    private TextView ratingHint2;
    private TextView ratingHint3;
    private DxlRatingBar photoRatingBar;//摄影分数
    private DxlRatingBar serviceRatingBar;//服务分数
    private DxlRatingBar styleRatingBar;//造型分数
    private LinearLayout mainLayout;
    private RelativeLayout contentLayout;
    private ScrollView scrollView;
    private View spacerView;
    private EditText contentEdit;
    private LinearLayout hallNameLayout;

    /**
     * Read from the "entity_id" extra and sent to both the review request and the points request;
     * stays null when the intent has no extras.
     */
    private String entityId;//商家id
    private String bizName;//商家名称
    /**
     * Defaults to "0" only when extras exist but lack "service_type"; used for analytics and the
     * points request.
     */
    private String serviceType;
    /**
     * Empty until a hall tag is clicked, then {"hall":"<name>"} while a tag is selected, or "{}"
     * once it is deselected; sent as the last review argument.
     */
    protected String hallJson = "";
    /**
     * Chooses the rating labels, whether the hall section is shown and the analytics screen name;
     * keeps "2" when the intent has no extras.
     */
    protected String reviewType = "2"; // 点评类型：1酒店，2婚纱摄影，3婚庆
    /**
     * Null when the "hall_name" extra is absent; the hall section is built only for review type
     * "1" with a non-empty list.
     */
    private ArrayList<String> hallNames;
    /**
     * Holds every hall tag in insertion order so selectHallTag can clear all tags except the
     * clicked one.
     */
    private ArrayList<TextView> hallViews = new ArrayList<TextView>();
    /**
     * Recomputed in checkUploadAndSubmit just before submitComment, so its initial value is only a
     * placeholder.
     */
    private String picFlag = "0";

    private ImageUploader imageUploader = new ImageUploader();

    /**
     * Maps a local image path to the server "path" returned by its upload; entries are added on
     * upload success and dropped when the image is removed, and the values become the image list
     * of the review.
     */
    private HashMap<String, String> uploadedPaths = new HashMap<String, String>();

    /**
     * Local paths whose upload is in flight; an upload response is applied only if its path is
     * still here, so an image removed mid-upload is not re-registered.
     */
    private ArrayList<String> pendingPaths = new ArrayList<String>();

    /**
     * Registered only after the text box gains focus. The root height minus the main layout height
     * estimates the keyboard: for example root 1920 and main 1100 give 820, which is treated as
     * open, while 1920 and 1900 give 20, which is treated as closed.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int softHeight = mainLayout.getRootView().getHeight() - mainLayout.getHeight();
            if (softHeight > 100) {
                contentEdit.requestFocus();
            } else {
                // Making the content layout focusable gives focus somewhere to go after the text
                // box lets it go.
                contentEdit.clearFocus();
                contentLayout.setFocusable(true);
                contentLayout.setFocusableInTouchMode(true);
                // Posted so the listener is not unregistered during the layout pass that is
                // calling it; the spacer then collapses to 0 and the view scrolls back to the top.
                scrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        spacerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }
    };

    @Override
    public Object initAnalyticsScreenName() {
        // Type "3" and type "1" each get their own screen name; any other value, including the
        // default "2", falls through to the last one.
        if (!TextUtils.isEmpty(reviewType) && "3".equals(reviewType)) {
            return "婚庆点评发布";
        } else if (!TextUtils.isEmpty(reviewType) && "1".equals(reviewType)) {
            return "酒店点评发布";
        }
        return "婚纱点评发布";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setContentView(R.layout.wedding_comment_layout);
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // Must run before photoView.setDynamicPermissionsHelp below, which passes along the helper
        // this call sets up.
        initDynamicPermissionsHelp();
        totalRatingBar = (RatingBar) findViewById(R.id.total_ratingbar);
        ratingHint1 = (TextView) findViewById(R.id.rating_hint1);
        ratingHint2 = (TextView) findViewById(R.id.rating_hint2);
        ratingHint3 = (TextView) findViewById(R.id.rating_hint3);
        photoRatingBar = (DxlRatingBar) findViewById(R.id.detail_ratingbar1);
        serviceRatingBar = (DxlRatingBar) findViewById(R.id.detail_ratingbar2);
        styleRatingBar = (DxlRatingBar) findViewById(R.id.detail_ratingbar3);

        photoView = (PhotoHorizontalView) findViewById(R.id.hsv_image);
        photoView.setDynamicPermissionsHelp(mDynamicPermissionsHelp);
        titleView = (DxlTitleView) findViewById(R.id.titleView);
        contentEdit = (EditText) findViewById(R.id.content);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        spacerView = findViewById(R.id.viewScrowH);
        hallNameLayout = (LinearLayout) findViewById(R.id.hall_name_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            entityId = extras.getString("entity_id");
            bizName = extras.getString("bizname");
            // The default applies only when the key is missing, so the type labels below can rely
            // on a non-null value.
            reviewType = extras.getString("review_type", "2");
            hallNames = extras.getStringArrayList("hall_name");
            serviceType = extras.getString("service_type", "0");

            titleView.setTitle(bizName);

            // Type "2" keeps the labels defined in the layout; types "3" and "1" relabel the three
            // sub-ratings.
            if (reviewType.equals("3")) {
                ratingHint1.setText("方案");
                ratingHint2.setText("布置");
                ratingHint3.setText("服务");
            } else if (reviewType.equals("1")) {
                ratingHint1.setText("大厅");
                ratingHint2.setText("菜品");
                ratingHint3.setText("服务");
            }

            // The hall section appears only for type "1" with at least one hall name; with no
            // extras at all, its visibility is left as the layout sets it.
            if ("1".equals(reviewType)) {
                if (hallNames != null && hallNames.size() > 0) {
                    showHallLayout();
                } else {
                    findViewById(R.id.hall_layout).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.hall_layout).setVisibility(View.GONE);
            }

        }

        // Any change to the total rating, from the user or from code, overwrites all three
        // sub-ratings with the same value, so the total should be set before the sub-ratings are
        // adjusted.
        totalRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                photoRatingBar.setRating(rating);
                serviceRatingBar.setRating(rating);
                styleRatingBar.setRating(rating);
            }
        });

        // Lets the title view take focus, so the text box does not have to hold it.
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);

        setListeners();
    }

    /**
     * Converts a density-independent size to pixels for the margins and padding of the hall tags.
     */
    private int dp(int dp) {
        return DeviceUtils.dpToPixelSize(this, dp);
    }

    /**
     * Called from the compression thread; posting through uploadHandler moves the update onto the
     * thread that owns the handler. A progress of -1 is the failure marker the upload callbacks
     * use too.
     */
    private void postUploadFailed(final String filePath) {
        uploadHandler.post(new Runnable() {
            @Override
            public void run() {
                photoView.updateProgress(filePath, -1f);
            }
        });
    }

    /**
     * Builds one tag per hall name, all sharing one LayoutParams with 5dp top and bottom margins
     * and a 15dp right margin. Each tag keeps its selection flag under the key of its own id,
     * starting at false.
     */
    private void addHallTags() {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(0, dp(5), dp(15), dp(5));
        for (final String name : hallNames) {
            final TextView tagView = new TextView(this);
            tagView.setText(name);
            tagView.setTextSize(14);
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(dp(12), 0, dp(12), 0);
            tagView.setTextColor(Color.rgb(153, 153, 153));
            tagView.setBackgroundResource(R.drawable.shape_item_bg_up);
            tagView.setTag(tagView.getId(), false);
            tagView.setOnClickListener(new ViewClickListener() {

                @Override
                public void onViewClick(View v) {
                    // selectHallTag flips the flag first, so the check below reads the new state:
                    // a first click stores the hall's JSON, and a second click on the same tag
                    // resets hallJson to "{}".
                    selectHallTag(tagView);
                    if ((Boolean) v.getTag(v.getId())) {
                        hallJson = buildHallJson((String) ((TextView) v).getText());
                    } else {
                        hallJson = "{}";
                    }
                }
            });
            hallNameLayout.addView(tagView, layoutParams1);
            hallViews.add(tagView);
        }
    }

    /**
     * For "Hall A" this returns {"hall":"Hall A"}; putOpt skips a null value, and a JSONException
     * falls back to "{}".
     */
    private String buildHallJson(String hall) {
        try {
            JSONObject jo = new JSONObject();
            jo.putOpt("hall", hall);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    private void showHallLayout() {
        // Assumes hallNameLayout sits directly inside a HorizontalScrollView; any other parent
        // makes this cast throw.
        HorizontalScrollView hsv = (HorizontalScrollView) hallNameLayout.getParent();
        hsv.setVisibility(View.VISIBLE);
        addHallTags();
    }

    /**
     * HashMap values come in no fixed order, and every entry is followed by a comma: two paths a
     * and b give "a,b," or "b,a,", and an empty map gives "".
     */
    private String joinImageIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (String relativePath : uploadedPaths.values()) {
            stringBuffer.append(relativePath).append(",");
        }
        return stringBuffer.toString();
    }

    // 根据 entityId serviceType 获取 评论_获得积分数
    private void requestPointsAndFinish() {
        Analytics.onEvent(this,
                "预约单-评价获积分",
                "My_Reservation_evaluation",
                "预约单-评价获积分");
        PointsRequest pointsRequest = new PointsRequest();
        pointsRequest.requestCommentPoints(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object object) {
                // Only success sets RESULT_OK; on failure the screen still closes, but without
                // setting a result here.
                setResult(RESULT_OK);
                finishActivity();
            }

            @Override
            public void onFailure(RequestError error) {
                finishActivity();
            }
        }, entityId, serviceType);
    }

    /**
     * 发送点评
     */
    private void submitComment() {
        // Ratings are floats turned into strings, so a four-star total is sent as "4.0".
        Analytics.INSTANCE.trackCommentSubmit(serviceType, entityId, bizName, totalRatingBar.getRating() + "");
        Analytics.onEvent(this,
                "婚纱摄影商家底板页",
                "HotelDetail_Comment_OK",
                "酒店详情_婚宴点评_发表");
        // The progress dialog helper acts as the request callback, so a dialog covers the request
        // while it runs.
        WeddingApi commentAPI = new WeddingApi(new ApiRequest2.RequestConfig().setCallback(new
                ProgressDialogHelper(this, "",
                false))
                .enableCache()
                .build());
        // The server message is shown for every response, but only code "1" triggers the refresh
        // broadcasts and the points request that closes the screen; any other code leaves the form
        // open for another try.
        commentAPI.submitReview(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object obj) {
                CodeMsgModel codeMsgModel = (CodeMsgModel) obj;
                showToast(codeMsgModel.getMsg());
                if (codeMsgModel.getCode().equals("1")) {
                    EventBus.getInstance("update_wedding_biz_detail_view").post(null); // 发送通知 商家详情页面去刷新评论
                    EventBus.getInstance("update_wedding_comment_view").post(null); // 发送通知 评论列表刷新
                    requestPointsAndFinish();
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, LoginHelper.getUserId(),// user id
                reviewType,// review type
                entityId,// entity id
                totalRatingBar.getRating() + "",// total rating
                photoRatingBar.getRating() + "",// product rating
                serviceRatingBar.getRating() + "",// service rating
                styleRatingBar.getRating() + "",// style rating
                contentEdit.getText().toString(),// content
                picFlag,// pic flag 0代表没图片，1代表有图片
                AppEnvironment.getCurrentCity().getShortName(),// city
                bizName,// biz_name
                joinImageIds(),
                hallJson);
    }

    /**
     * Checks run in order and stop at the first failure with a toast. A rating of 0 counts as not
     * rated, and the trimmed text must be 20 to 1000 characters inclusive: 19 is rejected, while
     * 20 and 1000 pass.
     */
    private void validateAndSubmit() {
        if (totalRatingBar.getRating() == 0) {
            showToast("您还未填写综合评价！");
            return;
        }
        if (photoRatingBar.getRating() == 0) {
            showToast("您还未给摄影打分！");
            return;
        }
        if (serviceRatingBar.getRating() == 0) {
            showToast("您还未给服务打分！");
            return;
        }
        if (styleRatingBar.getRating() == 0) {
            showToast("您还未给造型打分！");
            return;
        }
        if (contentEdit.getText().toString().trim().length() < 20) {
            showToast("您的点评输入不足20个字！");
            return;
        }
        if (contentEdit.getText().toString().trim().length() > 1000) {
            showToast("您的点评输入已超过1000字！");
            return;
        }
        checkUploadAndSubmit();
    }

    /**
     * Toggles the clicked tag and forces every other tag to false, so at most one hall is
     * selected. All tags are first reset to the unselected style, then only the clicked one is
     * restyled if its flag is now true.
     */
    private void selectHallTag(View tv) {
        for (int i = 0; i < hallViews.size(); i++) {
            TextView v = hallViews.get(i);
            if (tv.equals(v)) {
                boolean value = (Boolean) v.getTag(v.getId());
                v.setTag(v.getId(), !value);
            } else {
                v.setTag(v.getId(), false);
            }
            v.setBackgroundResource(R.drawable.shape_item_bg_up);
            v.setTextColor(Color.rgb(153, 153, 153));
        }
        if ((Boolean) tv.getTag(tv.getId())) {
            tv.setBackgroundResource(R.drawable.shape_common_back_button_border);
            ((TextView) tv).setTextColor(Color.rgb(255, 96, 142));
        }
    }

    private void setListeners() {
        photoView.setOnUploadListener(new PhotoHorizontalView.UploadListener() {

            @Override
            public void onImageAdded(final String filePath) {
                // Compression runs off the UI thread. If it throws, including OutOfMemoryError, the
                // image is marked as failed and gets no upload.
                NamedThread.setThreadName(new NamedThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message is obtained before compression; if compress throws, it
                            // is never sent and postUploadFailed reports the failure instead.
                            Message msg = uploadHandler.obtainMessage();
                            msg.what = 1;
                            File fileObj = BitmapUtils.compress(filePath, 240, 360);
                            // The original path stays the key for progress, the pending list and
                            // uploadedPaths; the compressed file is what gets uploaded.
                            Map<String, Object> mapobj = new HashMap<>();
                            mapobj.put("filePath", filePath);
                            mapobj.put("fileObj", fileObj);
                            msg.obj = mapobj;
                            uploadHandler.sendMessage(msg);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            postUploadFailed(filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postUploadFailed(filePath);
                        }
                    }
                }, "\u200bcom.torvara.android.view.wedding.WeddingCommentActivity$3"), "\u200bcom.torvara.android.view.wedding.WeddingCommentActivity$3").start();
            }

            // Clears every record of the image: its server path, any running upload, and its
            // pending entry, which makes a later upload success return early.
            @Override
            public void onImageRemoved(String url) {
                if (uploadedPaths.containsKey(url)) {
                    uploadedPaths.remove(url);
                }
                imageUploader.cancel(url, true);
                pendingPaths.remove(url);
            }
        });

        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public void onRightButton1Click() {
                // The right title button is the send action; submission still stops if validation
                // fails or checkUploadState returns anything other than 0.
                validateAndSubmit();
            }

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public boolean handleBack() {
                AlertDialog mDialog = new AlertDialog.Builder(WeddingCommentActivity.this).setMessage("确定放弃此次评价吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishActivity();
                            }
                        }).create();
                mDialog.show();
                // The dialog's buttons can only be styled after show(); getButton returns null
                // before then.
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return true;
            }
        });

        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The spacer is sized so the content layout can scroll to the top: for a screen of
                // 1920, a title of 150 and content of 600, it becomes 1170. The scroll is posted
                // so it runs after the new spacer height has been laid out.
                if (hasFocus) {
                    int srcollHeight = DeviceUtils.getScreenHeight()
                            - titleView.getHeight() - contentLayout.getHeight();
                    spacerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, srcollHeight));
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, (int) contentLayout.getY());
                            // The keyboard-close listener is registered only on SDK 18 and above,
                            // so on older versions the spacer keeps its enlarged height after the
                            // keyboard closes.
                            if (DeviceUtils.getSdkVersion() >= 18) {
                                mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                            }
                        }
                    });
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Returning false below lets the ScrollView still handle the drag after the
                // keyboard is hidden.
                if (action == MotionEvent.ACTION_MOVE) {
                    // 先隐藏键盘
                    hideInputMethodWindows(contentEdit);
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result on to photoView, which handles the images chosen or captured for the
        // review.
        photoView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows the same discard confirmation as the title bar's back button, so both back paths
        // behave alike.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            AlertDialog mDialog = new AlertDialog.Builder(WeddingCommentActivity.this).setMessage("确定放弃此次评价吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishActivity();
                        }
                    }).create();
            mDialog.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * picFlag becomes "1" when at least one upload has succeeded; when checkUploadState is not 0,
     * this method does nothing further.
     */
    private void checkUploadAndSubmit() {
        int uploadState = photoView.checkUploadState();
        if (uploadState == 0) {
            picFlag = (uploadedPaths.size() > 0) ? "1" : "0";
            submitComment();
        }
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity.
     * Message 0 carries a progress Bundle and message 1 carries the map from the compression
     * thread; returning false leaves the message for the handler's own handleMessage.
     */
    private Handler uploadHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bdObj = (Bundle) msg.obj;
                    String filePath = bdObj.getString("url");
                    // Bundle.getFloat returns 0 if the key is missing.
                    Float progress = bdObj.getFloat("percent");
                    photoView.updateProgress(filePath, progress);
                    break;
                case 1:
                    Map<String, Object> mapObj = (Map<String, Object>) msg.obj;
                    final String filePath2 = mapObj.get("filePath").toString();
                    final File fileObj = (File) mapObj.get("fileObj");
                    // Marked as pending before the request starts, so removing the image at any
                    // point before the response makes the response be ignored.
                    pendingPaths.add(filePath2);
                    ArrayList<FilePart> params = new ArrayList<FilePart>();
                    FilePart fp = new FilePart("attachment", fileObj, new ProgressListener() {

                        @Override
                        public void onProgress(long transferredBytes, long totalSize, boolean isComplete) {
                            // 总大小未知时避免除以零
                            if (totalSize <= 0) {
                                totalSize = 1;
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bd = new Bundle();
                            bd.putString("url", filePath2);
                            bd.putFloat("percent", (float) transferredBytes / totalSize);
                            msg.obj = bd;
                            uploadHandler.sendMessage(msg);
                        }
                    });
                    params.add(fp);
                    WeddingApi weddingApi = new WeddingApi();
                    weddingApi.uploadComment(new BusinessHandler(WeddingCommentActivity.this) {

                        @Override
                        public void onSuccess(Object obj) {
                            // A false result means the image was removed during its upload, so the
                            // response is ignored.
                            if (!pendingPaths.remove(filePath2)) {
                                return;
                            }
                            if (obj instanceof CodeMsgModel) {
                                CodeMsgModel codeMsgModel = (CodeMsgModel) obj;
                                try {
                                    // The response data must be a JSON object with a non-empty
                                    // "path". That value is recorded, and the compressed file is
                                    // deleted; anything else marks the image as failed.
                                    JSONObject jsonObject = new JSONObject(codeMsgModel.getData());
                                    String iamgeId = jsonObject.optString("path");
                                    if (!TextUtils.isEmpty(iamgeId)) {
                                        photoView.updateProgress(filePath2, 1f);
                                        photoView.addUploadImageId(filePath2, iamgeId);
                                        uploadedPaths.put(filePath2, iamgeId);
                                        // 删除已上传成功的图片
                                        fileObj.delete();
                                    } else {
                                        photoView.updateProgress(filePath2, -1f);
                                        imageUploader.remove(filePath2);
                                    }
                                } catch (Exception e) {
                                    photoView.updateProgress(filePath2, -1f);
                                    e.printStackTrace();
                                }

                            }
                        }

                        // Failure marks the image as failed, drops it from the uploader and tells
                        // the user to retry.
                        @Override
                        public void onFailure(RequestError error) {
                            photoView.updateProgress(filePath2, -1f);
                            imageUploader.remove(filePath2);
                            showToast("图片上传失败，请检查后重试");
                        }
                    }, "", params);
            }
            return false;
        }
    });
}
