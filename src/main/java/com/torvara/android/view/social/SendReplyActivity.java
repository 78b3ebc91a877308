/*
 * Composes and submits either a new forum thread or a reply, which is plain or quotes an earlier
 * post, chosen by intent extras read in initView. initView looks up the views and then calls
 * setupListeners, which wires keyboard sizing, the emoji panel toggle, per-image background
 * uploads and the length counters. Images start uploading as soon as they are added, and their
 * server ids are collected in the photo strip for the post request. post() checks login, the
 * upload state and the text lengths, then routes to submitReply or submitNewThread. Both share the
 * submitting flag, and their JSON handlers branch on Message.messageval and post two refresh
 * events when the post succeeds.
 */
package com.torvara.android.view.social;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.util.EmojiManager;
import com.torvara.android.widget.DxlEmojiDisplayView;
import com.torvara.android.widget.album.PhotoHorizontalNewView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginCallback;
import unnamed.ImageUploader;
import unnamed.PreferenceStore;
import unnamed.LoginHelper;
import unnamed.ForumApi;
import unnamed.EventBus;
import unnamed.ImageUploader2;
import unnamed.RequestError;
import unnamed.DeviceUtils;

/**
 * Implements the click and focus listener interfaces so that one activity handles taps on the
 * message edit and focus changes on both edit fields.
 */
public class SendReplyActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    // 回复或者主贴所需要参数
    private String forumId;
    private String threadId;

    /**
     * Pid of the post being quoted; when it is null or empty, submitReply sends a plain reply with
     * images, and initView keeps the photo strip visible.
     */
    private String replyPid;
    private String replyUsername;
    private String replyQuote;
    private String replyDateline;

    // 判断是回复，还是直接发布
    private boolean isReply;

    // 控件
    private LinearLayout editArea;
    private EditText subjectEdit;
    private EditText messageEdit;
    private PhotoHorizontalNewView photoView;
    private TextView lengthText;

    private TextView titleText;
    private TextView imageCountText;
    private InputMethodManager inputMethodManager;
    private CheckBox emojiCheck;
    private DxlEmojiDisplayView emojiView;
    private ImageView imageButton;
    private LinearLayout emojiContainer;
    private View emojiLine;
    private RelativeLayout rootLayout;

    /**
     * Set just before emojiCheck is unchecked from code, so that the checked listener returns once
     * without refocusing the message or reopening the keyboard; the listener clears it on that
     * next call.
     */
    private boolean suppressEmojiToggle;
    /**
     * Background upload jobs keyed by image path, so that removing an image can cancel its job;
     * each job removes its own entry when its upload ends.
     */
    private ImageUploader uploadTasks = new ImageUploader();
    /**
     * Blocks a second submission: post() returns while this is true, it is set just before a
     * request is sent, and every success and failure callback clears it.
     */
    private boolean submitting = false;

    /**
     * Handler shared by both reply requests; it parses the response body as JSON and branches on
     * Message.messageval.
     */
    private BusinessHandler submitHandler = new BusinessHandler(this) {

        @Override
        public void onFailure(RequestError error) {
            dismissProgress();
            showToast("提交失败，请重试");
            submitting = false;
        }

        @Override
        public void onSuccess(Object response) {
            dismissProgress();

            submitting = false;
            // A null response shows nothing and leaves the screen open; submitting is already
            // cleared, so the user can post again.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject message = jsonObject.optJSONObject("Message");
                    // A body without a Message object is treated as a failure.
                    if (message == null) {
                        showToast("提交失败，请重试");
                        return;
                    }
                    String messageval = message.optString("messageval");
                    if ("post_reply_succeed".equals(messageval)) {
                        showToast("发布成功");
                    } else if ("post_reply_mod_succeed".equals(messageval)) {
                        showToast(message.optString("messagestr", "回复需要审核，请等待通过"));
                    } else if ("thread_nonexistence".equals(messageval)) {
                        showToast("提交失败，该话题已被删除");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finishActivity();
                            }
                        }, 2000);
                        return;
                    } else {
                        showToast(message.optString("messagestr", "提交失败，请重试"));
                        return;
                    }
                    // Only success paths reach this point; the new post's pid goes back to the
                    // caller in the result Intent with RESULT_OK.
                    String pid = jsonObject.optJSONObject("Variables").optString(
                            "pid");
                    Intent data = new Intent();
                    data.putExtra("pid", pid);
                    setResult(RESULT_OK, data);
                    finish();
                    // finish() only schedules the close, so these lines still run and tell
                    // listeners on the thread_refresh and favorite_refresh buses to reload.
                    EventBus.getInstance("thread_refresh").post(null);
                    EventBus.getInstance("favorite_refresh").post(null);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("提交失败，请重试");
                }
            }
        }
    };

    /**
     * Sends the subject, the emoji-converted message in replace, the forum id, the stored
     * sns_formhash value and the uploaded image ids; progress stays up until one of the callbacks
     * runs.
     */
    private void submitNewThread(String replace) {
        showProgress("");
        new ForumApi().createThread(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object response) {
                dismissProgress();
                submitting = false;
                if (response != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject((String) response);
                        JSONObject message = jsonObject.optJSONObject("Message");
                        // When Message is missing, nothing is shown; submitting was already
                        // cleared above.
                        if (message != null) {
                            String messageval = message.optString("messageval");
                            // Both a published thread and a moderated one close the screen and
                            // post both refresh events; unlike the reply path, no result Intent is
                            // set here.
                            if ("post_newthread_succeed".equals(messageval)) {
                                showToast("发布成功");
                                finish();
                                EventBus.getInstance("thread_refresh").post(null);
                                EventBus.getInstance("favorite_refresh").post(null);
                            } else if ("post_newthread_mod_succeed"
                                    .equals(messageval)) {
                                showToast(message.optString("messagestr", "新主题需要审核，您的帖子通过审核后才能显示"));

                                finish();
                                EventBus.getInstance("thread_refresh").post(null);
                                EventBus.getInstance("favorite_refresh").post(null);
                            } else {
                                showToast(message.optString("messagestr", "提交失败，请重试"));
                            }
                        }
                    } catch (JSONException e) {
                        showToast("提交失败，请重试");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("提交失败，请重试");
                submitting = false;
            }

        }, subjectEdit.getText().toString(), replace, forumId, PreferenceStore
                .getInstance("user_info").getString("sns_formhash", ""),
                photoView.getUploadedImageIds());
    }

    /**
     * Picks the request by replyPid: when it is empty, a thread reply carries the uploaded image
     * ids; otherwise a quoted reply sends the quoted pid, author, dateline and text plus sns_hash,
     * and no images. Both use submitHandler.
     */
    private void submitReply(String replace) {
        showProgress("");
        if (TextUtils.isEmpty(replyPid)) {
            new ForumApi().replyWithAttachments(submitHandler,
                    forumId, threadId, PreferenceStore
                            .getInstance("user_info").getString("sns_formhash",
                            ""), replace, photoView.getUploadedImageIds());
        } else {
            new ForumApi().replyWithQuote(submitHandler,
                    forumId, threadId, PreferenceStore
                            .getInstance("user_info").getString("sns_formhash",
                            ""), replyPid, PreferenceStore.getInstance("user_info")
                            .getString("sns_hash", ""), replace, replyUsername,
                    replyDateline, replyQuote);

        }
    }

    /**
     * Every listener here dereferences view fields, so initView calls this only after all
     * findViewById lookups are done.
     */
    public void setupListeners() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {

                // Runs on every layout pass of the root, so the emoji panel tracks the current
                // keyboard height.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);


                int screenHeight = DeviceUtils.getScreenHeight();
                // The part of the screen, which leaves out a navigation bar, below the visible
                // frame is the keyboard. For example, a 1920 px screen with the visible frame
                // ending at 1100 gives 820 px.
                keyboardHeight = screenHeight - r.bottom;

                // Zero or less means no keyboard is showing; the panel then keeps its last
                // measured height, so opening it while the keyboard is closed still fills the same
                // space.
                if (keyboardHeight > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiContainer.getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    emojiContainer.setLayoutParams(layoutParams);
                }

            }
        });
        subjectEdit.setOnClickListener(this);
        messageEdit.setOnClickListener(this);
        editArea.setOnClickListener(this);
        photoView
                .setOnImageSizeChangeListener(new PhotoHorizontalNewView.ImageSizeListener() {

                    @Override
                    public void onImageSizeChanged(int size) {
                        // For example, size 3 gives "3/9", and indexOf("/") is 1, so the span
                        // tints only the "3".
                        SpannableString text = new SpannableString(size
                                + "/9");
                        text.setSpan(
                                new ForegroundColorSpan(Color.rgb(255,
                                        109, 158)),
                                0,
                                text.toString().indexOf("/"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        imageCountText.setText(text);
                    }
                });
        photoView.setGetAllImagePick(true);
        photoView.setOnUploadListener(new PhotoHorizontalNewView.UploadListener() {
            @Override
            public void onImageRemoved(String path) {
                // Cancels both the queued job for this path and any upload already in flight for
                // it.
                uploadTasks.cancel(path, true);
                ImageUploader2.cancel(path);
            }

            @Override
            public void onImageAdded(final String path) {
                // Each added image gets its own job, keyed by its path.
                uploadTasks.execute(path, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(path);
                            // Integer division means a file of up to 103,423 bytes (which divides
                            // to 100) is sent as is, while 103,424 bytes (101) is compressed with
                            // the arguments 720, 1080 and 100 first.
                            final File compressedFile = file.length() / 1024 > 100 ?
                                    BitmapUtils.compressImage(path, 720, 1080, 100) :
                                    null;
                            // Sends the compressed copy when one was made and the original file
                            // otherwise; the original path is passed as well, and the callbacks
                            // update progress using the id they receive.
                            ImageUploader2.upload(SendReplyActivity.this,
                                    compressedFile == null ? file.getAbsolutePath() : compressedFile.getAbsolutePath(),
                                    path,
                                    new ImageUploader2.UploadCallback() {

                                        @Override
                                        public void onSuccess(Object context, String id, String serverId) {
                                            // The temporary compressed copy is deleted when the
                                            // upload ends, on both success and failure.
                                            if (compressedFile != null) {
                                                compressedFile.delete();
                                            }
                                            // A success without a server id is marked as failed
                                            // with progress -1 instead of 1.0, and no server id is
                                            // recorded for it.
                                            if (!TextUtils.isEmpty(serverId)) {
                                                photoView.updateProgress(id, 1.0f);
                                                photoView.addUploadImageId(id, serverId);
                                            } else {
                                                photoView.updateProgress(id, -1.0f);
                                            }
                                            uploadTasks.remove(path);
                                        }

                                        @Override
                                        public void onFailure(Object context, String id) {
                                            if (compressedFile != null) {
                                                compressedFile.delete();
                                            }
                                            photoView.updateProgress(id, -1.0f);
                                            uploadTasks.remove(path);
                                            showToast("图片上传失败，请检查后重试");
                                        }
                                    });

                        } catch (Exception e) {
                            // The failure handling touches views and shows a toast from inside the
                            // upload job, so it is posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    photoView.updateProgress(path, -1);
                                    uploadTasks.remove(path);
                                    showToast("图片错误，请重新选择");
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Opening the picker while the emoji panel is up closes the panel, unchecks the toggle
        // with its listener suppressed, and restores resize mode.
        photoView.setOnPickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                    suppressEmojiToggle = true;
                    emojiCheck.setChecked(false);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
        subjectEdit.setOnFocusChangeListener(this);
        emojiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Consumes the one-shot flag set by unchecks made from code, so they don't refocus
                // the message or show the keyboard.
                if (suppressEmojiToggle) {
                    suppressEmojiToggle = false;
                    return;
                }
                messageEdit.requestFocus();
                // Checking swaps the keyboard for the emoji panel: pan mode keeps the window from
                // resizing when the keyboard hides, and the photo strip is hidden.
                if (checked) {
                    SendReplyActivity.this
                            .getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    emojiContainer.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(
                            subjectEdit.getWindowToken(), 0);
                    photoView.setVisibility(View.GONE);
                } else {
                    // Unchecking asks for the keyboard first; the panel stays visible for 200 ms
                    // more, and then it is hidden and resize mode is restored.
                    inputMethodManager.showSoftInput(messageEdit, 0);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            emojiContainer.setVisibility(View.GONE);

                            SendReplyActivity.this
                                    .getWindow()
                                    .setSoftInputMode(
                                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                    }, 200);
                }
            }
        });

        // Shows the photo strip and closes the emoji panel and the keyboard; no suppression flag
        // is set here, so if the toggle was checked, its listener runs in full before the keyboard
        // is hidden.
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!photoView.isShown()) {
                    photoView.setVisibility(View.VISIBLE);
                }
                emojiContainer.setVisibility(View.GONE);
                emojiCheck.setChecked(false);
                inputMethodManager.hideSoftInputFromWindow(subjectEdit.getWindowToken(), 0);
            }
        });
        emojiView
                .setOnTextSizeOverflowListener(new DxlEmojiDisplayView.OnTextSizeOverflowListener() {

                    @Override
                    public void onOverflow() {
                    }
                });

        subjectEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Caps the subject at 24 characters: pasting to 30 keeps the first 24, moves the
                // cursor to the end and warns. setText calls this watcher again, but the new
                // length of 24 ends the recursion.
                if (s.length() > 24) {
                    subjectEdit.setText(s.subSequence(0, 24));
                    subjectEdit.setSelection(24);
                    showToast("标题最多24个字！");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        messageEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows a live count, for example 12 characters gives "12/500" with "12" tinted;
                // the 500 limit itself is checked in post().
                SpannableString text = new SpannableString(s
                        .length() + "/500");
                text.setSpan(
                        new ForegroundColorSpan(Color.rgb(255, 109,
                                158)),
                        0,
                        text.toString().indexOf("/"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lengthText.setText(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        messageEdit.setOnFocusChangeListener(this);
    }

    /**
     * Has the signature Android needs for a handler named in a layout's onClick attribute; it
     * closes the screen with RESULT_CANCELED.
     */
    public void cancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set and every view looked up before setupListeners, which is called
        // last.
        setContentView(R.layout.send_reply_activity);
        // Image display options: the default image is shown while loading, for an empty URI and on
        // failure, bitmaps decode as RGB_565, and images are cached on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_default)
                .showImageForEmptyUri(R.drawable.image_load_default)
                .showImageOnFail(R.drawable.image_load_default)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .build();

        editArea = (LinearLayout) findViewById(R.id.edit_area);
        subjectEdit = (EditText) findViewById(R.id.subject);
        messageEdit = (EditText) findViewById(R.id.message);
        photoView = (PhotoHorizontalNewView) findViewById(R.id.hsv_image);
        imageCountText = (TextView) findViewById(R.id.img_num);
        lengthText = (TextView) findViewById(R.id.msg_length);
        titleText = (TextView) findViewById(R.id.title);

        emojiContainer = (LinearLayout) findViewById(R.id.emojiContainer);
        emojiCheck = (CheckBox) findViewById(R.id.emoji);
        emojiView = (DxlEmojiDisplayView) findViewById(R.id.emoteInputView);
        emojiLine = findViewById(R.id.emoji_line);
        imageButton = (ImageView) findViewById(R.id.img);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        rootLayout = (RelativeLayout) findViewById(R.id.layout);

        // Both counters start at zero, because the watchers and the size listener only fire once
        // something changes.
        SpannableString text = new SpannableString("0/500");
        text.setSpan(
                new ForegroundColorSpan(Color.rgb(255, 109, 158)),
                0,
                text.toString().indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lengthText.setText(text);

        SpannableString text2 = new SpannableString("0/9");
        text2.setSpan(
                new ForegroundColorSpan(Color.rgb(255, 109, 158)),
                0,
                text.toString().indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        imageCountText.setText(text2);

        // If the extra is missing, isReply is false, so the screen composes a new thread in forum
        // fid.
        isReply = getIntent().getBooleanExtra("isReply", false);

        forumId = getIntent().getStringExtra("fid");

        // Replies hide the subject because submitReply never sends one; a quoted reply also hides
        // the photo strip and counter, because its request carries no images.
        if (isReply) {
            threadId = getIntent().getStringExtra("tid");
            replyPid = getIntent().getStringExtra(
                    "key_reply_pid");
            replyUsername = getIntent().getStringExtra(
                    "key_reply_username");
            replyQuote = getIntent().getStringExtra(
                    "key_reply_quote_message");
            replyDateline = getIntent().getStringExtra(
                    "key_reply_dateline");
            subjectEdit.setVisibility(View.GONE);
            if (TextUtils.isEmpty(replyPid)) {
                titleText.setText("评论");
            } else {
                photoView.setVisibility(View.GONE);
                imageCountText.setVisibility(View.INVISIBLE);
                titleText.setText("回复" + replyUsername);
            }
        }

        emojiView.setEditText(messageEdit);

        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes picker results on to the photo strip so it can add the chosen images.
        photoView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Tapping the message hides the photo strip and unchecks the emoji toggle; if the toggle
        // was checked, its listener brings the keyboard back and hides the panel.
        if (v.getId() == R.id.message) {
            emojiCheck.setChecked(false);
            photoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onFocusChange(View v, boolean hasfocus) {
        // Focus on the subject hides the emoji toggle, image button, photo strip and divider;
        // focus on the message shows the toggle, button and divider again but leaves the strip
        // hidden.
        if (hasfocus && v.getId() == R.id.subject) {
            emojiCheck.setChecked(false);
            if (emojiCheck.isShown())
                emojiCheck.setVisibility(View.GONE);
            if (imageButton.isShown())
                imageButton.setVisibility(View.GONE);
            if (photoView.isShown())
                photoView.setVisibility(View.GONE);
            if (emojiLine.isShown())
                emojiLine.setVisibility(View.GONE);
        } else if (hasfocus && v.getId() == R.id.message) {
            emojiCheck.setVisibility(View.VISIBLE);
            imageButton.setVisibility(View.VISIBLE);
            emojiLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji panel and consumes the key; only when the panel is
        // closed does back go on to leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiContainer.getVisibility() == View.VISIBLE) {
                emojiContainer.setVisibility(View.GONE);
                suppressEmojiToggle = true;
                emojiCheck.setChecked(false);
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void post(View v) {

        // Ignores taps while a request is running.
        if (submitting) {
            return;
        }

        if (isReply)
            Analytics.onEventWithParams(this,
                    "社区", "XinRenShuo_New_Theme", "新人说_发布_主题", null);
        else
            Analytics.onEventWithParams(this,
                    "社区", "XinRenShuo_New_Theme", "新人说_发布_主题", null);

        // Everything else waits for the login sync; a failed sync only shows a toast and leaves
        // submitting false.
        LoginHelper.syncLoginUrl(this, new LoginCallback() {
            @Override
            public void onLoginFailed() {
                showToast("社区登陆失败");
            }

            @Override
            public void onLoginSuccess(boolean isLogin) {
                // 1：图片上传中，2：图片上传失败
                switch (photoView.checkUploadState()) {
                    case 1:
                        showToast("正在上传图片，请稍候");
                        break;
                    case 2:
                        showToast("图片上传失败，请检查后重试");
                        break;
                    default:
                        // Validation uses the raw text, but the emoji-converted copy is what gets
                        // sent. A new thread's subject under 3 characters, or a message under 10
                        // or over 500 characters, stops here.
                        final String message = messageEdit.getText().toString();
                        final String replace = EmojiManager.getInstance()
                                .replaceEmojiCodes(message,
                                        getResources().getString(R.string.emoji));
                        try {
                            if (!isReply && subjectEdit.getText().toString().length() < 3) {
                                showToast("标题过短");
                                return;
                            } else if (message == null || message.length() < 10) {
                                showToast("内容过短");
                                return;
                            } else if (message.length() > 500) {
                                showToast(R.string.text_max_500);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Checked again because this callback runs after the login sync, so two
                        // quick taps can both pass the first check before either request is sent.
                        if (submitting) {
                            return;
                        }
                        submitting = true;
                        if (isReply) {
                            submitReply(replace);
                        } else {
                            submitNewThread(replace);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public String initAnalyticsScreenName() {
        // Screen name that is reported to analytics for this page.
        return "发布_回复主题页";
    }
}
