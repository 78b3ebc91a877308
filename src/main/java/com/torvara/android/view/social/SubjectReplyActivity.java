/*
 * Runs the compose screen for a forum post, which is either a new thread in forum fid or a reply
 * to thread tid that may quote one post. initView reads the intent extras and finds the views,
 * then initListeners wires the keyboard, emoji panel, image strip and publish button. Each picked
 * image is compressed if large and uploaded at once, and photoView tracks its progress and
 * attachment id. post checks login, upload state and text length, sets submitting and calls
 * submitNewThread or submitReply, whose handlers parse the server's Message object and clear the
 * flag. The emoji panel and keyboard coordinate through ignoreCheckChange and the window's soft
 * input mode.
 */
package com.torvara.android.view.social;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventBus;
import unnamed.ForumApi;
import unnamed.ImageUploader;
import unnamed.ImageUploader2;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.DeviceUtils;

/**
 * Also serves as click listener for the content box and as focus listener, dispatching on the view
 * id.
 */
public class SubjectReplyActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText contentEdit;
    private PhotoHorizontalNewView photoView;
    /**
     * 表情容器
     */
    private LinearLayout emojiContainer;
    private CheckBox emojiCheckBox;
    private ImageView imageButton;
    private DxlEmojiDisplayView emojiInputView;
    private InputMethodManager inputMethodManager;
    private LinearLayout rootLayout;
    private String forumId, threadId;
    private boolean isReply;

    /**
     * Static, so each new instance's initView replaces it with the intent's list or a fresh empty
     * list.
     */
    public static List<String> selectedImages;
    private TextView publishButton;
    private TextView closeButton;
    /**
     * Upload tasks are keyed by the picked file's path, so a removed image can cancel its own task
     * and a finished one removes its entry.
     */
    private ImageUploader imageUploadManager = new ImageUploader();
    /**
     * Guards against double submission: set just before a request is sent and cleared in every
     * onSuccess and onFailure of both handlers. Early returns in post happen before it is set, so
     * they leave it false.
     */
    private boolean submitting = false;

    // 回复
    private String replyPid, replyUsername, replyDateline, replyQuoteMessage;
    /**
     * One-shot flag set just before the code unchecks emojiCheckBox itself, so the checkbox
     * listener skips its keyboard handling once and resets the flag.
     */
    private boolean ignoreCheckChange;

    /**
     * Called once at the end of initView, after every view field is assigned and the reply fields
     * are read.
     */
    public void initListeners() {

        // Sizes the emoji panel to match the soft keyboard, so switching between the two keeps the
        // layout height. The keyboard height is the screen height, which leaves out a navigation
        // bar, minus the bottom of the visible frame. For example, 1920 - 1100 = 820 px. When the
        // keyboard is hidden the result is 0, and the panel keeps its last measured height.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int keyboardHeight = 0;
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = DeviceUtils.getScreenHeight();
                keyboardHeight = screenHeight - (r.bottom);
                if (keyboardHeight > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiContainer.getLayoutParams();
                    params.height = keyboardHeight;
                    emojiContainer.setLayoutParams(params);
                }

            }
        });

        // Routes taps on the content box to onClick below, which unchecks the emoji box and hides
        // the image strip.
        contentEdit.setOnClickListener(this);

        // Needs isReply and replyPid already set, which is why initView calls this method last.
        updateHint();
        photoView.setOnImageSizeChangeListener(new PhotoHorizontalNewView.ImageSizeListener() {
            @Override
            public void onImageSizeChanged(int size) {
            }
        });

        photoView.setGetAllImagePick(true);

        // Opens the image strip in place of the emoji panel. No ignoreCheckChange is set here, so
        // unchecking runs the listener's unchecked branch (show keyboard, hide panel after 200 ms)
        // before the keyboard is hidden on the next step.
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoView.setVisibility(View.VISIBLE);
                if (emojiContainer.isShown()) {
                    emojiContainer.setVisibility(View.GONE);
                    emojiCheckBox.setChecked(false);
                }
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses finishActivity, not cancel, so cache cleanup and the mask animation run.
                finishActivity();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(v);
            }
        });

        photoView.setOnUploadListener(new PhotoHorizontalNewView.UploadListener() {
            @Override
            public void onImageRemoved(String path) {
                // 如果正在上传，手动删除
                imageUploadManager.cancel(path, true);
                ImageUploader2.delete(path);
            }

            @Override
            public void onImageAdded(final String path) {
                // The task is registered under path, the same key onImageRemoved uses to cancel
                // it.
                imageUploadManager.execute(path, new Runnable() {

                    @Override
                    public void run() {
                        try {
                            File imgFile = new File(path);
                            // 大于100KB的图片进行压缩处理
                            File f = null;
                            // Integer division sets the threshold: 102,400 bytes gives exactly 100
                            // and is sent as is, 103,424 bytes gives 101 and is compressed,
                            // 150,000 bytes gives 146.
                            if (imgFile.length() / 1024 > 100) {
                                f = BitmapUtils.compressImage(path, 720, 1080, 100);
                            }
                            // Final copy so both callbacks can delete the temporary compressed
                            // file once the upload ends either way.
                            final File compressed = f;
                            // Sends the compressed file when one was made, else the original,
                            // while passing the original path so results map back to the image
                            // photoView knows.
                            ImageUploader2.upload(SubjectReplyActivity.this, f == null ? imgFile.getAbsolutePath() : f.getAbsolutePath(), path,
                                    new ImageUploader2.UploadCallback() {

                                @Override
                                public void onSuccess(Object jsonObj, String uploadedPath, String aid) {
                                    if (compressed != null) {
                                        compressed.delete();
                                    }

                                    // A success with an empty aid is shown as failed: progress 1.0
                                    // marks done and records the id, -1.0 marks failure.
                                    if (!TextUtils.isEmpty(aid)) {
                                        photoView.updateProgress(uploadedPath, 1.0f);
                                        photoView.addUploadImageId(uploadedPath, aid);
                                    } else {
                                        photoView.updateProgress(uploadedPath, -1.0f);
                                    }

                                    // Drops the finished task so a later removal of this image has
                                    // nothing to cancel.
                                    imageUploadManager.remove(path);
                                }

                                @Override
                                public void onFailure(Object jsonObj, String uploadedPath) {
                                    if (compressed != null) {
                                        compressed.delete();
                                    }
                                    photoView.updateProgress(uploadedPath, -1.0f);
                                    imageUploadManager.remove(path);
                                    showToast("图片上传失败，请检查后重试");
                                }
                            });
                        } catch (Exception e) {
                            // Errors from reading or compressing the file land here; the UI
                            // updates are posted with runOnUiThread and mark the image failed like
                            // a failed upload.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    photoView.updateProgress(path, -1.0f);
                                    imageUploadManager.remove(path);
                                    showToast("图片错误，请重新选择");
                                }
                            });
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

        // 点击+号时手动隐藏表情
        photoView.setOnPickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                    // Set before unchecking so the listener neither requests focus nor shows the
                    // keyboard; the resize mode is restored directly.
                    ignoreCheckChange = true;
                    emojiCheckBox.setChecked(false);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });

        // Checked: switches to pan mode, shows the panel, hides the keyboard and image strip.
        // Unchecked: asks for the keyboard first and hides the panel and restores resize mode 200
        // ms later, so the panel stays laid out while the keyboard comes up.
        emojiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }
                // Focus must be on the content box so showSoftInput targets it.
                contentEdit.requestFocus();
                if (isChecked) {
                    // Pan mode keeps the window from resizing while the panel stands in for the
                    // keyboard.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    emojiContainer.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    setImageGridVisible(false);
                } else {
                    inputMethodManager.showSoftInput(contentEdit, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiContainer.setVisibility(View.GONE);
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                    }, 200);
                }
            }
        });

        emojiInputView.setOnTextSizeOverflowListener(new DxlEmojiDisplayView.OnTextSizeOverflowListener() {
            @Override
            public void onOverflow() {
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty here, so the hint is refreshed, e.g. after
                // the user deletes everything.
                if (contentEdit.getText().toString().trim().isEmpty()) {
                    updateHint();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns RESULT_CANCELED to the caller; unlike finishActivity it skips cache cleanup and the
     * exit animation.
     */
    public void cancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finishActivity() {
        cleanCacheBean("", "");
        finish();
        this.overridePendingTransition(R.anim.dd_mask_in, R.anim.dd_mask_out);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Set before setContentView so the inflated views use this theme.
        setTheme(R.style.Transparent);
        setContentView(R.layout.subject_reply_activity);

        // Replaces the static options held on BaseActivity, so anything else reading them gets
        // these settings; RGB_565 stores two bytes per pixel instead of four.
        BaseActivity.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_default)
                .showImageForEmptyUri(R.drawable.image_load_default)
                .showImageOnFail(R.drawable.image_load_default)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        contentEdit = (EditText) findViewById(R.id.msg);
        photoView = (PhotoHorizontalNewView) findViewById(R.id.hsv_image);
        emojiContainer = (LinearLayout) findViewById(R.id.emojiContainer);
        emojiCheckBox = (CheckBox) findViewById(R.id.emoji);
        emojiInputView = (DxlEmojiDisplayView) findViewById(R.id.emoteInputView);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imageButton = (ImageView) this.findViewById(R.id.img);
        publishButton = (TextView) this.findViewById(R.id.replay_publish);
        rootLayout = (LinearLayout) this.findViewById(R.id.layout);
        // Without the extra the screen creates a new thread; tid and the reply extras are read
        // only for replies.
        isReply = getIntent().getBooleanExtra("isReply", false);
        forumId = getIntent().getStringExtra("fid");
        LinearLayout replayLayout = (LinearLayout) findViewById(R.id.reply_layout);
        selectedImages = getIntent().getStringArrayListExtra("selectedImages");
        closeButton = (TextView) findViewById(R.id.tv_bg);
        getIntent().getIntExtra("maxSize", 9);
        // A missing extra becomes an empty list so the field is never null after initView.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        if (isReply) {
            threadId = getIntent().getStringExtra("tid");
            replyPid = getIntent().getStringExtra("key_reply_pid");
            replyUsername = getIntent().getStringExtra("key_reply_username");
            replyQuoteMessage = getIntent().getStringExtra("key_reply_quote_message");
            replyDateline = getIntent().getStringExtra("key_reply_dateline");
            // Quoted replies go through replyWithQuote, which sends no attachment ids, so image
            // picking is hidden.
            if (!TextUtils.isEmpty(replyPid)) {
                photoView.setVisibility(View.GONE);
            }
        }
        // Emoji picked in the panel are inserted into the content box.
        emojiInputView.setEditText(contentEdit);
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes picker results on to photoView, which adds the chosen images and triggers
        // onImageAdded.
        photoView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the content box registers this activity as click listener in the shown code.
        if (v.getId() == R.id.msg) {
            emojiCheckBox.setChecked(false);
            setImageGridVisible(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the view with id subject closes the emoji panel through the checkbox
        // listener.
        if (hasFocus) {
            if (v.getId() == R.id.subject) {
                emojiCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open emoji panel and consumes the event; a second back then reaches the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && emojiContainer.getVisibility() == View.VISIBLE) {
            emojiContainer.setVisibility(View.GONE);
            ignoreCheckChange = true;
            emojiCheckBox.setChecked(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the publish button. Login is synced first and all checks run in its callback, so
     * nothing is sent if login fails.
     */
    public void post(View view) {
        if (submitting) {
            return;
        }
        if (isReply) {
            // Both branches log the same event, so replies and new threads are not told apart
            // here.
            Analytics.onEventWithParams(this, "社区", "XinRenShuo_Comment", "新人说底板页_快速评论", null);
        } else {
            Analytics.onEventWithParams(this, "社区", "XinRenShuo_Comment", "新人说底板页_快速评论", null);
        }

        LoginHelper.syncLoginUrl(this, new LoginCallback() {

            @Override
            public void onFailure() {
                showToast("社区登陆失败");
            }

            @Override
            public void onSuccess(boolean logined) {
                // 图片上传检测
                int states = photoView.checkUploadState();
                // 0 lets posting go on, 1 means an upload is still running, 2 means one failed;
                // any other value is treated like 0.
                switch (states) {
                    case 0:
                        break;
                    case 1:
                        showToast("正在上传图片，请稍候");
                        return;
                    case 2:
                        showToast("图片上传失败，请检查后重试");
                        return;
                    default:
                        break;
                }

                String text = contentEdit.getText().toString();
                // 表情替换
                String content = EmojiManager.getInstance().replaceEmojiCodes(text, getResources().getString(R.string.emoji));

                try {
                    // Limits are 10 to 500 characters: 9 is too short, 10 and 500 pass, 501 is too
                    // long.
                    if (text == null || text.length() < 10) {
                        showToast("内容过短");
                        return;
                    } else if (text.length() > 500) {
                        showToast(R.string.text_max_500);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked again right before the flag is set, since this callback runs after the
                // login sync.
                if (submitting) {
                    return;
                }
                // From here the flag stays true until the handler chosen next reports back.
                submitting = true;
                if (isReply) {
                    submitReply(content);
                } else {
                    submitNewThread(content);
                }
            }
        });

    }

    /**
     * Sends an empty title, the text, forum id, form hash from user_info and the ids of uploaded
     * images.
     */
    private void submitNewThread(String text) {
        showProgress("");
        new ForumApi().createThread(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("提交失败，请重试");
                submitting = false;
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                submitting = false;
                // With null data or no Message object the spinner closes silently and the screen
                // stays open for another try.
                if (data != null) {
                    try {
                        JSONObject obj = new JSONObject((String) data);
                        JSONObject msgObj = obj.optJSONObject("Message");
                        if (msgObj != null) {
                            // Both the direct and the moderated success codes close the screen and
                            // post the thread_refresh and favorite_refresh events; other codes
                            // show the server's messagestr or a fallback.
                            if ("post_newthread_succeed".equals(msgObj.optString("messageval"))) {
                                showToast("发布成功");
                                finish();
                                EventBus.getInstance("thread_refresh").post(null);
                                EventBus.getInstance("favorite_refresh").post(null);
                            } else if ("post_newthread_mod_succeed".equals(msgObj.optString("messageval"))) {
                                showToast(msgObj.optString("messagestr", "新主题需要审核，您的帖子通过审核后才能显示"));
                                finish();
                                EventBus.getInstance("thread_refresh").post(null);
                                EventBus.getInstance("favorite_refresh").post(null);
                            } else {
                                showToast(msgObj.optString("messagestr", "提交失败，请重试"));
                            }
                        }
                    } catch (JSONException e) {
                        showToast("提交失败，请重试");
                        e.printStackTrace();
                    }
                }
            }
        }, "", text, forumId, PreferenceStore.getInstance("user_info").getString("sns_formhash", ""), photoView.getUploadedImageIds());
    }

    /**
     * An empty replyPid sends a plain reply with attachments; otherwise a quote reply also
     * carrying sns_hash and the quoted author, date and message.
     */
    private void submitReply(String text) {
        showProgress("");
        if (TextUtils.isEmpty(replyPid)) {
            new ForumApi().replyWithAttachments(replyHandler, forumId, threadId, PreferenceStore.getInstance("user_info").getString("sns_formhash", ""), text, photoView.getUploadedImageIds());
        } else {
            new ForumApi().replyWithQuote(replyHandler, forumId, threadId, PreferenceStore.getInstance("user_info").getString("sns_formhash", ""), replyPid,
                    PreferenceStore.getInstance("user_info").getString("sns_hash", ""), text, replyUsername, replyDateline, replyQuoteMessage);
        }
    }

    /**
     * Created with the activity and shared by both reply paths, so their responses are parsed the
     * same way.
     */
    private BusinessHandler replyHandler =
            new BusinessHandler(this) {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    submitting = false;
                    if (data != null) {
                        try {
                            JSONObject obj = new JSONObject((String) data);
                            // getJSONObject throws when Message is missing, which ends in the
                            // failure toast below.
                            JSONObject msgObj = obj.getJSONObject("Message");
                            String val = msgObj.optString("messageval");
                            if ("post_reply_succeed".equals(val)) {
                                showToast("发布成功");
                            } else if ("post_reply_mod_succeed".equals(val)) {
                                showToast(msgObj.optString("messagestr", "回复需要审核，请等待通过"));
                            } else if ("thread_nonexistence".equals(val)) {
                                showToast("提交失败，该话题已被删除");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishActivity();
                                    }
                                }, 2000);
                                return;
                            } else {
                                showToast(msgObj.optString("messagestr", "提交失败，请重试"));
                                return;
                            }
                            // Reached for direct and moderated success alike; the new post's pid
                            // goes back to the caller with RESULT_OK.
                            String pid = obj.optJSONObject("Variables").optString("pid");
                            Intent i = new Intent();
                            i.putExtra("pid", pid);
                            setResult(RESULT_OK, i);
                            finish();
                            EventBus.getInstance("thread_refresh").post(null);
                            EventBus.getInstance("favorite_refresh").post(null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败，请重试");
                        }
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                    dismissProgress();
                    showToast("提交失败，请重试");
                    submitting = false;
                }
            };

    /**
     * Quoted replies show "回复" plus the username and a colon, all other cases the string resource;
     * the span sets 16 dip text size for the whole hint.
     */
    private void updateHint() {
        String hintText = getString(R.string.subject_replay_hint);
        if (isReply && !TextUtils.isEmpty(replyPid)) {
            hintText = "回复" + replyUsername + ":";
        }
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.setHint(new SpannableString(ss));
    }

    @Override
    public String initAnalyticsScreenName() {
        return "主贴回复";
    }

    /**
     * GONE rather than INVISIBLE, so the strip's space collapses when hidden.
     */
    private void setImageGridVisible(boolean visible) {
        if (visible) {
            photoView.setVisibility(View.VISIBLE);
        } else {
            photoView.setVisibility(View.GONE);
        }
    }
}
