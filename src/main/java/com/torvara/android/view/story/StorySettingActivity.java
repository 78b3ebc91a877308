/*
 * Lets the user edit the current story's subject and cover, and then preview or publish it. The
 * story comes from StoryManager in initView and is read again by id in onResume. The subject
 * watcher, the cover-change event and the back key all write into whichever object the story field
 * holds at that moment. Publishing checks the subject, shows the progress dialog and hands off to
 * the inherited upload, which ends in onUploadFinished. The cover-change callback is registered on
 * the event bus in initView and is unregistered in onDestroy.
 */
package com.torvara.android.view.story;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.widget.DxlTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.List;

import unnamed.EventBus;
import unnamed.LocalDbHelper;
import unnamed.ResultCallback3;
import unnamed.StoryManager;

public class StorySettingActivity extends StoryPostActivity implements View.OnClickListener {

    private EditText subjectInput;
    private ImageView coverImage;
    private TextView changeCoverText;
    private DxlTitleView titleView;
    private Button previewButton;
    private Button publishButton;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Kept in a field so that onDestroy can unregister the same instance that initView registered.
     */
    private ResultCallback3 coverChangeListener;

    @Override
    public Object initAnalyticsScreenName() {
        return "故事设置页";
    }

    /**
     * After the upload completes, the current story is cleared and the refresh channel for the
     * user's list is posted with a null payload. RESULT_OK is then returned to the caller before
     * the screen finishes.
     */
    @Override
    public void onUploadFinished() {
        StoryManager.clearCurrentStory();
        EventBus.getInstance("refresh_story_mylist").post(null);
        setResult(RESULT_OK);
        finishActivity();
    }

    /**
     * Fetches the cover by URL without binding a view and sets the bitmap only when loading
     * completes; on failure or cancel the image view keeps whatever it already shows.
     */
    public void loadCoverImage() {
        imageLoader.loadImage(story.getCoverUrl(), displayOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                coverImage.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.story_setting_activty);

        // Must run before the views are filled, since the subject text, the cover click and the
        // listeners below all read this story.
        story = StoryManager.getCurrentStory();

        subjectInput = (EditText) this.findViewById(R.id.subject);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        changeCoverText = (TextView) findViewById(R.id.change_cover);
        titleView = (DxlTitleView) findViewById(R.id.titleview);
        previewButton = (Button) findViewById(R.id.preview);
        publishButton = (Button) findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        imageLoader = ImageLoader.getInstance();
        // Loading, an empty URI and failure all use the same placeholder; images are decoded with
        // in-sample scaling and RGB_565 (two bytes per pixel) and are cached on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_m)
                .showImageForEmptyUri(R.drawable.image_load_m)
                .showImageOnFail(R.drawable.image_load_m)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        changeCoverText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cover screen receives the story in the intent; the chosen index comes back
                // through the story_change_cover event, not as an activity result.
                Intent intent = new Intent(StorySettingActivity.this, StoryCoverSettingActivity.class);
                intent.putExtra("story", story);
                jumpActivity(intent);
            }
        });

        initProgressDialog();
        coverChangeListener = new ResultCallback3() {

            @Override
            public void onResult(Object result) {
                // The event payload must be an Integer or this cast throws; it is written into the
                // story currently held, which onResume may have replaced.
                StorySettingActivity.this.story.setCoverIndex((Integer) result);
            }
        };
        EventBus.getInstance("story_change_cover").register(coverChangeListener);

        // The hint is the stored name setting followed by a fixed suffix and shows only while the
        // subject is empty.
        String personal_title = LocalDbHelper.getInstance().getSetting("name") + "的结婚故事";
        subjectInput.setHint(personal_title);
        subjectInput.setText(story.getSubject());
        // Puts the cursor at the end of the existing subject.
        subjectInput.setSelection(subjectInput.getText().length());

        // limit the subject to 18 characters
        subjectInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int len = s.length();
                // Example: pasting until the text is 20 characters cuts it to 18. The setText call
                // re-enters this method with 18 characters, which passes the check and stores the
                // subject; the outer call then stores the same 18.
                if (len > 18) {
                    text = text.substring(0, 18);
                    StorySettingActivity.this.subjectInput.setText(text);
                    StorySettingActivity.this.subjectInput.setSelection(18);
                }
                StorySettingActivity.this.story.setSubject(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    /**
     * This screen picks no pictures, so the inherited hook is empty.
     */
    @Override
    public void onPicturesSelected(List<String> images) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.preview:
                Intent intent = new Intent(this, StoryDetailActivity.class);
                intent.putExtra("preview", true);
                intent.putExtra("story", story);
                // 设置一下发布时间
                story.setPostDate(new Date());
                jumpActivity(intent);
                break;
            case R.id.publish:
                // The progress dialog is placed at the title view's on-screen y coordinate (index
                // 1 of the location pair); an invalid subject only shows a toast and starts no
                // upload.
                if (!StoryManager.isInvalidSubject(story.getSubject())) {
                    int titlePos[] = new int[2];
                    titleView.getLocationOnScreen(titlePos);
                    showProgressDialog(titlePos[1]);
                    prepareUpload();
                } else {
                    showToast("标题错误，请重新输入");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from holding this activity's callback after it is destroyed.
        EventBus.getInstance("story_change_cover").unregister(coverChangeListener);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back saves the typed subject and the story before the default handling runs, so edits
        // are kept when leaving without publishing.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            story.setSubject(subjectInput.getText().toString());
            StoryManager.saveStory(story);
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again by id so that changes saved through StoryManager while away are shown, and
        // then the cover is reloaded.
        story = StoryManager.getStory(story.getStoryId());
        loadCoverImage();
    }
}
