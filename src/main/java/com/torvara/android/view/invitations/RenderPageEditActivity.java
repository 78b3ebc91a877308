/*
 * Edits one page of an invitation card inside a RenderView and saves the whole card. The card list
 * and the page come from the launching intent, and the view is added once layout gives a container
 * sized to the card's aspect ratio. Saving first checks that every photo is chosen, then uploads
 * each moved photo's snapshot. The loop in uploadImages and the upload callbacks all add to
 * completedUploads and call saveIfReady, which copies edited texts back, inserts a new page in add
 * mode and saves once the count equals the image count. A save-success event on the bus then opens
 * EditInvitationActivity and closes this screen.
 */
package com.torvara.android.view.invitations;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardImgUploadModel;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlTitleView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus;
import unnamed.ImageUploader2;
import unnamed.InvitationHelper;
import unnamed.ResultCallback3;

public class RenderPageEditActivity extends BaseActivity {
    /**
     * Open flag 1 edits the card and 2 adds a page; a missing flag reads as 0, which gets neither
     * value's special handling.
     */
    public static String keyOpenFlag = "key_open_flag";
    public static String keyPageModel = "key_page_model";
    public static String keyPageIndex = "key_page_index";
    /**
     * Package-visible so the upload callbacks can write image keys into it.
     */
    CardPageModel pageModel;
    private View contentView;
    private DxlTitleView titleView;
    private View editLayout;
    private EditText editText;
    /**
     * Registered for the save-success event, whose object must be the saved CardListModel; it
     * opens the card editor with it and closes this screen.
     */
    private ResultCallback3 editFinishCallback = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            Intent intent = new Intent(RenderPageEditActivity.this, EditInvitationActivity.class);
            intent.putExtra("card_list_model", (CardListModel) object);
            jumpActivity(intent);
            finishActivity();
        }
    };
    /**
     * Set after the first save so that later callbacks cannot save twice.
     */
    private boolean saved = false;
    private int mode; // 1-喜帖编辑、2-增加页
    private RenderView.RenderTextEditListener.TextEditTarget activeTextEditor; // 当前编辑中的文字

    private CardListModel cardListModel;

    RenderView renderView;

    /**
     * Images finished in the current save, counted by uploadImages and by the upload callbacks.
     */
    int completedUploads;

    /**
     * 所有图片处理完成后，保存
     */
    final void saveIfReady() {
        if (saved) {
            return;
        }

        // A null image list counts as zero, so a page without photos saves on the first call. E.g.
        // three photos with two unmoved reach 2 inside uploadImages and 3 when the third upload
        // finishes.
        if (completedUploads == (pageModel.getImgModels() != null ? pageModel.getImgModels().size() : 0)) {
            this.dismissProgress();
            renderView.recordImageTouchStateToCardImgModel();
            // 将修改后的文本放入数据中
            if (mode != 1) {
                List<String> renderText = renderView.getRenderTexts();
                // Texts go back by position, and only when both lists have the same length; card
                // editing skips this step.
                if (renderText != null && pageModel.getTxtModels() != null && renderText.size() == pageModel.getTxtModels().size()) {
                    for (int i = 0; i < pageModel.getTxtModels().size(); i++) {
                        pageModel.getTxtModels().get(i).setContent(renderText.get(i));
                    }
                }
            }

            // 如果是增加页，新增页面
            if (mode == 2 && this.cardListModel != null && cardListModel.getPageModels() != null) {
                // Inserts before the last page, e.g. pages A, B, C become A, B, new, C.
                cardListModel.getPageModels().add(cardListModel.getPageModels().size() - 1, pageModel);
            }

            new InvitationHelper().saveCard(this, cardListModel, true);
            saved = true;
        }
    }

    /**
     * 界面初始化
     *
     * @param savedInstanceState 被回收之后的保存信息
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults to 0 when the flag is missing.
        mode = intent.getIntExtra(keyOpenFlag, 0);
        setContentView(R.layout.cover_edit_layout);

        contentView = findViewById(R.id.content_view);
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        titleView.setTitle(mode == 1 ? "我的喜帖" : "拼图");

        editLayout = findViewById(R.id.edit_layout);
        editText = (EditText) findViewById(R.id.edit_text);

        // Must run before RenderView is built, since the view takes pageModel.
        loadPageFromIntent(getIntent());

        renderView = new RenderView(this, pageModel,
                (mode == 2) ? RenderView.ViewMode.CREATE : RenderView.ViewMode.EDIT);

        // Listeners are wired after renderView exists because several of them are set on it.
        setupListeners();
    }

    private void loadPageFromIntent(Intent intent) {
        cardListModel = (CardListModel) intent
                .getSerializableExtra("param_cardlist_model");

        // Without a card list the page stays as it was, which is null on first load.
        if (cardListModel == null) {
            return;
        }

        // A new page arrives whole in the intent; otherwise it is picked from the card list by
        // index, defaulting to 0.
        if (mode == 2) {
            pageModel = (CardPageModel) intent
                    .getSerializableExtra(keyPageModel);
        } else {
            if (cardListModel.getPageModels() != null) {
                pageModel = cardListModel.getPageModels().get(
                        intent.getIntExtra(RenderPageEditActivity.keyPageIndex,
                                0));
            }
        }
    }

    /**
     * Activity响应请求
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only the first returned path is handed to the render view.
            case 2:

                ArrayList<String> fileList = data
                        .getStringArrayListExtra("data");
                if (fileList != null && fileList.size() > 0) {
                    renderView.setFileToWaitSelectPhotoImageView(fileList
                            .get(0));
                }

                break;
            // 101 is the 0x65 request from onTextSelected; the returned intent replaces the card
            // list and the page, and the texts are redrawn.
            case 101:
                loadPageFromIntent(data);
                renderView.refreshTextRender(pageModel.getTxtModels());
                break;
        }
    }

    final void showUploadError() {
        // A failing image is never counted, so saveIfReady will not save during this attempt.
        dismissProgress();
        showToast("图片上传失败，请检查后重试");
    }

    private void setupListeners() {
        // 监听保存成功的回调
        EventBus.getInstance("invitation_save_success")
                .register(editFinishCallback);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        View contentView = RenderPageEditActivity.this.contentView
                                .findViewById(R.id.content_view);
                        // cheight holds the content width and cwidth its height.
                        int cheight = contentView.getWidth();
                        int cwidth = contentView.getHeight();
                        int rheight = InvitationHelper.getHeightByWidth(cheight);

                        int height;
                        int width;
                        // Fits the card ratio inside the content: full width when the derived
                        // height fits, otherwise full height with the width derived from it.
                        if (rheight > cwidth) {
                            height = cwidth;
                            width = InvitationHelper.getWidthByHeight(cwidth);
                        } else {
                            height = rheight;
                            width = cheight;
                        }

                        ViewGroup renderContainer = (ViewGroup) findViewById(R.id.render_container);
                        ViewGroup.LayoutParams lLayoutParams = renderContainer
                                .getLayoutParams();
                        lLayoutParams.width = width;
                        lLayoutParams.height = height;
                        renderContainer
                                .addView(renderView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        // Removed after the first layout so the render view is added only once.
                        RenderPageEditActivity.this.contentView
                                .getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }

                });

        // 点击空白处隐藏编辑框
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editLayout.getVisibility() == View.VISIBLE) {
                    setEditLayoutVisible(false);
                }
            }

        });

        // Title监听
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public void onRightButton1Click() {
                if (mode == 1) {
                    Analytics.sendEvent(RenderPageEditActivity.this, "喜贴_编辑封面", "B_XiTie_BianJiFengMian_Save", "保存");
                }

                // 数据校验
                if (pageModel == null) {
                    return;
                }
                int originImageCnt = pageModel.getImgModels() != null ? pageModel.getImgModels().size() : 0;

                // A page without photos needs no uploads and saves at once.
                if (originImageCnt < 1) {
                    saveIfReady();
                    return;
                }
                // 检查图片是否已配置
                int cnt = 0;
                List<RenderView.ImageTag> imgTagList = renderView.getImageInfoList();
                if (imgTagList != null) {
                    for (RenderView.ImageTag imageTag : imgTagList) {
                        // A photo counts as chosen when its tag has a non-empty url2.
                        if (!TextUtils.isEmpty(imageTag.getUrl2())) {
                            cnt++;
                        }
                    }
                }

                // Fewer chosen photos than image models stops the save with a prompt.
                if (cnt < originImageCnt) {
                    showToast("请完成照片选择");
                    return;
                }

                // 执行上传
                uploadImages();
            }

            @Override
            public boolean handleBack() {
                // Returning true stops the title view's own back handling and leaves the decision
                // to the dialog.
                showDiscardDialog();
                return true;
            }
        });

        // 监听渲染初始化
        renderView.setRenderInitFinishListener(new RenderView.RenderInitListener() {

            @Override
            public void onRenderInitFinished() {
                // 是否默认图片需要触发编辑
                List<RenderView.ImageTag> imageList = renderView.getImageInfoList();
                if (imageList != null && imageList.size() > 0) {
                    RenderView.ImageTag imageTag = imageList.get(0);
                    // When the first photo slot is missing or has no url2, the view is told to
                    // touch the first image.
                    if (imageTag == null || TextUtils.isEmpty(imageTag.getUrl2())) {
                        renderView.touchToFirstImage();
                    }
                }

            }
        });
        // 监听文字编辑状态
        renderView.setRenderTextEditListener(new RenderView.RenderTextEditListener() {

            @Override
            public void onExitEdit() {
                setEditLayoutVisible(false);
            }

            @Override
            public void onTextSelected(RenderView.RenderTextEditListener.TextEditTarget tag) {
                if (mode == 1) {
                    // 喜贴打开信息编辑弹框
                    Intent intent = new Intent(RenderPageEditActivity.this,
                            EditInvitationInfoActivity.class);
                    intent.putExtra("card_list_model", cardListModel);
                    // The result comes back as request 101 in onActivityResult.
                    jumpActivityForResult(intent, 0x65);

                } else {
                    // 触发编辑
                    activeTextEditor = tag;
                    // activeTextEditor is assigned before this because setText fires
                    // onTextChanged, which writes into the current target.
                    editText.setText(tag.getText());
                    setEditLayoutVisible(true);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (activeTextEditor != null) {
                    // Each keystroke is written straight into the selected text target.
                    activeTextEditor.setText(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    final void onImageUploaded(int i, String key, String url) {

        // An empty key is treated as a failed upload, and the image is not counted.
        if (TextUtils.isEmpty(key)) {
            showUploadError();
            return;
        }

        // The original photo's key and url are kept apart from the snapshot stored through getImg.
        CardImgUploadModel orgImage = pageModel.getImgModels().get(i)
                .getOrgImg();
        if (orgImage == null) {
            orgImage = new CardImgUploadModel();
            pageModel.getImgModels().get(i).setOrgImg(orgImage);
        }
        orgImage.setKey(key);
        orgImage.setUrl(url);
        completedUploads++;

        saveIfReady();
    }

    private void setEditLayoutVisible(boolean visible) {
        // GONE also frees the layout space.
        editLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showDiscardDialog() {
        AlertDialog dialog = new AlertDialog.Builder(
                RenderPageEditActivity.this)
                .setMessage("确定放弃编辑吗？\n")
                .setPositiveButton("确定放弃",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finishActivity();
                            }
                        }).setNegativeButton("继续编辑", null).create();
        dialog.show();
        // The buttons exist only after show, so the bold typeface is set afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // Reset so that a repeated save attempt starts counting from zero.
        completedUploads = 0;
        List<RenderView.ImageTag> imgTagList = renderView.getImageInfoList();
        for (int i = 0; i < pageModel.getImgModels().size(); i++) {
            // Requires at least as many tags as image models.
            RenderView.ImageTag imageTag = imgTagList.get(i);
            // Unmoved photos need neither a snapshot nor an original upload and count at once; if
            // all photos are unmoved, the save happens inside this loop.
            if (!imageTag.isMoved()) {
                completedUploads++;
                saveIfReady();
            } else {
                // Progress is dismissed by saveIfReady once all images are counted, or by
                // showUploadError.
                this.showProgress(null, false, null);
                try {
                    Bitmap bitmap = imgTagList.get(i).getSnapshot2();

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 质量100
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] binary = baos.toByteArray();

                    // Each upload gets its own callback bound to index i, so results land on the
                    // right image model in whatever order they finish.
                    ImageUploader2.uploadImageBytes(this, binary,
                        bitmap.toString(), new ImageUploadCallback(this, i));

                } catch (Exception e) {
                    showUploadError();
                    e.printStackTrace();
                    // Stops the loop, so later photos are neither counted nor uploaded.
                    return;
                }

            }

        }

    }

    @Override
    public Object initAnalyticsScreenName() {
        return "编辑喜帖封面";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the save event no longer reaches this destroyed activity.
        EventBus.getInstance("invitation_save_success")
                .unregister(editFinishCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key shows the same discard dialog as the title's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
