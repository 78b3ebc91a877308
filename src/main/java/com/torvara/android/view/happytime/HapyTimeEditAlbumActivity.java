/*
 * Creates a new photo album or edits an existing one: the album being edited comes from a cache
 * bean, its uploaded photos are merged with locally queued compression tasks, and the result is
 * shown in a draggable grid with a "count/max" counter. Submitting runs a chain of requests. The
 * album is saved by title, the photo order is sent as sign:index pairs, the server's upload quota
 * is checked, and only then is the inherited upload dialog shown. Two EventBus channels connect
 * the grid to this screen: "photo_count" lowers the counter and "add_photo" starts the permission
 * check and photo picker. Every way out of the screen either confirms with the user or refreshes
 * the album list before finishing.
 */
package com.torvara.android.view.happytime;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.cachebean.HappyTimeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.happytime.AlbumModel;
import com.torvara.android.model.happytime.PhotoModel;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.upload.UploadStatus;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.draggridview.DragGridView;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AlbumApi;
import unnamed.ApiRequest2;
import unnamed.DynamicPermissionsHelper;
import unnamed.EventBus;
import unnamed.LayerContent;
import unnamed.LocalDbHelper;
import unnamed.NumberUtils;
import unnamed.PhotoGridAdapter;
import unnamed.RequestError;
import unnamed.JsonParser;
import unnamed.ResultCallback3;
import unnamed.ToastUtil2;

/**
 * 幸福时光 相册页面
 */
public class HapyTimeEditAlbumActivity extends HappyTimePostPhotoActivity implements View.OnClickListener {
    /**
     * Title bar. Right button 1 submits the album, and its back handler goes through the same exit
     * confirmation as the hardware back key.
     */
    private DxlTitleView titleView;
    private TextView numText;

    /**
     * Created once in loadAlbumData over the inherited photos list. Later changes to that list
     * only call notifyDataSetChanged on it.
     */
    private PhotoGridAdapter adapter;
    private DxlEditTextBar nameEdit;

    /**
     * An empty h_id marks a new album. Otherwise getData().get(0) is read as the album being
     * edited, with its title and uploaded photos.
     */
    private HappyTimeCacheBean cacheBean;

    /**
     * Counter value shown in numText. It is raised by loadAlbumData and onPicturesSelected and
     * lowered by each "photo_count" event, so it is kept separately from photos.size().
     */
    private int photoCount = 0;
    private int maxPhotoCount = 10;

    private ImageView btn_guide_three;
    private RelativeLayout happy_time_guide;
    private DragGridView gridView;
    /**
     * Filled only by the quota parser in checkAlbumLimitAndSave. It stays "" when the response
     * code is not "1" or has no data, and NumberUtils.toInt then decides how that compares to the
     * task count.
     */
    private String serverPhotoNum = "";

    /**
     * Photos already on the server, converted from the cache bean. buildPhotoList merges them with
     * local tasks.
     */
    private ArrayList<LayerContent> newPhotos = new ArrayList<>();

    /**
     * setContentView must run before initViews, because its findViewById calls and loadAlbumData
     * depend on the inflated layout.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_hapy_time_edit_album);
        initDynamicPermissionsHelp();
        initProgressDialog();

        initViews();
        bindListeners();
    }

    private void initViews() {
        // Must be read before loadAlbumData runs below, since that method dereferences cacheBean
        // straight away.
        cacheBean = (HappyTimeCacheBean) ViewCacheManager
                .getCacheFromTag("h1");
        gridView = (DragGridView) findViewById(R.id.dragGridView);
        btn_guide_three = (ImageView) findViewById(R.id.btn_guide_three);
        happy_time_guide = (RelativeLayout) findViewById(R.id.happy_time_guide);

        titleView = (DxlTitleView) findViewById(R.id.titleview);
        numText = (TextView) findViewById(R.id.num_tv);

        nameEdit = (DxlEditTextBar) findViewById(R.id.name_edit);

        // 显示上传过的相册和照片
        loadAlbumData();
    }

    private void bindListeners() {
        btn_guide_three.setOnClickListener(this);
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public void onRightButton2Click() {
            }

            @Override
            public boolean handleBack() {
                confirmExit();
                return true;
            }

            @Override
            public void onRightButton1Click() {
                submitAlbum();
            }
        });
    }

    /**
     * The picker opens only when permission is granted. A denial does nothing, so the user simply
     * stays on the grid.
     */
    private void checkPermissionAndPick() {
        mDynamicPermissionsHelp
                .requestPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        pickPhotoIfAllowed();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * Offers only the remaining slots. For example, with the limit of 10 and 4 photos counted, the
     * picker is asked for 6.
     */
    private void pickPhotoIfAllowed() {
        if (photoCount < maxPhotoCount) {
            showPickOptions(maxPhotoCount - photoCount);
        } else {
            showToast("最多只可上传" + maxPhotoCount + "张照片");
        }
    }

    public void hideGuide() {
        happy_time_guide.setVisibility(View.GONE);
    }

    public void showGuide() {
        happy_time_guide.setVisibility(View.VISIBLE);
    }

    /**
     * For a new album only the title changes, and the adapter and counter below are still built
     * from whatever photos holds. For an edit, the guide shows when the stored flag is empty or
     * "T"; the guide button stores "F" to hide it on later visits.
     */
    public void loadAlbumData() {
        if ("".equals(cacheBean.getH_id())) {// h_id为空时为新建相册
            titleView.setTitle("新建相册");
        } else {
            String guideFlag = LocalDbHelper.getInstance().getSetting(
                    "happy_time_guide");
            if (TextUtils.isEmpty(guideFlag) || "T".equals(guideFlag)) {
                showGuide();
            } else {
                hideGuide();
            }
            titleView.setTitle("编辑相册");

            if (cacheBean.getData() != null && cacheBean.getData().size() > 0) {
                nameEdit.setValueText(cacheBean.getData().get(0).getTitle());
                // Puts the cursor at the end of the prefilled title.
                nameEdit.setSelection(cacheBean.getData().get(0).getTitle()
                        .length());
                ArrayList<PhotoModel> models = cacheBean.getData().get(0)
                        .getData();
                if (models != null && models.size() > 0) {
                    for (PhotoModel model : models) {
                        newPhotos.add(toPhotoItem(model));
                    }
                }
            }
            // 合并本地缓存的照片和已上传的照片
            buildPhotoList();
        }

        adapter = new PhotoGridAdapter(this, photos);
        gridView.setAdapter(adapter);
        // Adds to the counter rather than assigning it. For example, 3 surviving local tasks plus
        // 2 uploaded photos make photos.size() 5, and the counter reads "5/10".
        photoCount += photos.size();
        numText.setText(Html.fromHtml("<html><font color='#FD6191'>" + photoCount
                + "</font>/" + maxPhotoCount + "</html>"));
    }

    /**
     * Reached from onBackToAlbum when the upload did not succeed. Success relabels the right
     * button and swaps fresh task states into the grid; failure closes the screen.
     */
    public void refreshPhotoList() {
        showProgress("");
        new AlbumApi(new ApiRequest2.RequestConfig().enableCache()
                .build()).refreshAlbums(new BusinessHandler(
                this) {

            @Override
            public void onSuccess(Object json) {
                dismissProgress();
                titleView.setRightBtnText("重新上传");
                mergeCachedPhotos();
            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，刷新失败");
                finish();
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
    }

    /**
     * Collects local compression tasks first. A task whose original and compressed files are both
     * gone is deleted from LocalDbHelper instead of shown. Uploaded photos are then appended and
     * the combined list is ordered by its numeric sort value. A null or non-numeric sort makes
     * Integer.parseInt throw here.
     */
    public void buildPhotoList() {
        List<LayerContent> photos = new ArrayList<LayerContent>();
        ArrayList<LayerContent> localPhotos = imageCompressor.getTasks();
        if (localPhotos != null && localPhotos.size() > 0) {
            titleView.setRightBtnText("重新上传");
            for (LayerContent photo : localPhotos) {
                // 过滤文件不存在的
                if (!new File(photo.getFilePath()).exists()
                        && !new File(photo.getCompressedPath()).exists()) {
                    LocalDbHelper.getInstance().deleteImage(photo);
                } else {
                    photos.add(photo);
                }
            }
        }

        if (newPhotos != null && newPhotos.size() > 0) {
            photos.addAll(newPhotos);
        }

        // 按sort排序
        for (int i = 0; i < photos.size(); i++) {
            for (int j = i + 1; j < photos.size(); j++) {
                if (Integer.parseInt(photos.get(i).getSort()) > Integer.parseInt(photos.get(j).getSort())) {
                    Collections.swap(photos, i, j);
                }
            }
        }

        // Appends to the inherited list instead of replacing it, so any entries already there stay
        // in front.
        this.photos.addAll(photos);
    }

    /**
     * Replaces each grid entry whose sign matches a current compression task with that task, so
     * the grid shows its latest state. A task with a null sign would throw in equals. The adapter
     * is only notified when tasks exist.
     */
    public void mergeCachedPhotos() {
        ArrayList<LayerContent> photos = imageCompressor.getTasks();
        if (photos != null && photos.size() > 0) {
            for (LayerContent photo : photos) {
                for (int i = 0; i < this.photos.size(); i++) {
                    if (photo.getSign().equals(this.photos.get(i).getSign())) {
                        this.photos.set(i, photo);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing the guide stores "F", so loadAlbumData hides the guide on later edits.
        switch (v.getId()) {
            case R.id.btn_guide_three:
                LocalDbHelper.getInstance().saveSetting(
                        "happy_time_guide", "F");
                hideGuide();
                break;
            default:
                break;
        }
    }

    /**
     * Marks server photos as SUCCESS, which is what lets buildPhotoSigns include them in the order
     * request. p_id must parse as an int or this throws.
     */
    public LayerContent toPhotoItem(PhotoModel photo) {
        LayerContent photoEntity = new LayerContent();
        photoEntity.setId(Integer.parseInt(photo.getP_id()));
        photoEntity.setPath(photo.getPath());
        photoEntity.setSign(photo.getSign());
        photoEntity.setStatus(UploadStatus.SUCCESS);
        photoEntity.setSort(photo.getSort());

        return photoEntity;
    }

    /**
     * Finishes without asking only when the trimmed title is empty and the counter is zero or
     * less. The negative button has no listener, so pressing it just dismisses the dialog and
     * keeps the screen open.
     */
    public void confirmExit() {
        if (nameEdit.getText().trim().length() <= 0 && photoCount <= 0) {
            finish();
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(HapyTimeEditAlbumActivity.this)
                    .setTitle("\n")
                    .setMessage("相册未上传，确定取消吗？\n\n")
                    .setNegativeButton("继续上传", null)
                    .setPositiveButton("确定取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        }
                    }).create();
            dialog.show();
            // The button and message view are styled after show(), because the dialog's views are
            // only available once it has been shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setTextSize(16);
        }
    }


    /**
     * uploadSuccess is inherited. After a successful upload the screen refreshes the album list
     * and leaves; otherwise it stays and reloads task states.
     */
    @Override
    public void onBackToAlbum() {
        if (uploadSuccess) {
            discardDraftAndExit();
        } else {
            refreshPhotoList();
        }
    }

    /**
     * Refreshes the cached album list and then finishes whether the request succeeds or fails.
     * Only a failure adds a toast.
     */
    public void discardDraftAndExit() {
        showProgress("");
        new AlbumApi(new ApiRequest2.RequestConfig().enableCache()
                .build()).refreshAlbums(new BusinessHandler(
                this) {

            @Override
            public void onSuccess(Object json) {
                dismissProgress();
                finish();
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，刷新失败");
                finish();
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
    }

    /**
     * Each "photo_count" event lowers the counter by exactly one, whatever the result object is.
     */
    ResultCallback3 photoCountListener =
            new ResultCallback3() {
                @Override
                public void onResult(Object result) {
                    photoCount--;
                    numText.setText(Html.fromHtml("<html><font color='#FD6191'>" + photoCount
                            + "</font>/" + maxPhotoCount + "</html>"));
                }
            };

    /**
     * A "add_photo" event from the grid starts the permission check and then the picker.
     */
    ResultCallback3 addPhotoListener =
            new ResultCallback3() {
                @Override
                public void onResult(Object result) {
                    checkPermissionAndPick();
                }
            };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to confirmExit, so the activity never closes without
        // that check.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are registered on resume and unregistered in onDestroy.
        EventBus.getInstance("photo_count").register(photoCountListener);
        EventBus.getInstance("add_photo").register(addPhotoListener);
    }

    @Override
    public void onDestroy() {
        ActivityTracker.release();
        EventBus.getInstance("photo_count").unregister(photoCountListener);
        EventBus.getInstance("add_photo").unregister(addPhotoListener);
        super.onDestroy();
    }

    /**
     * Each selected path becomes a new compression task appended after the current photos, in
     * selection order. The counter grows by the number of paths.
     */
    @Override
    public void onPicturesSelected(List<String> paths) {
        photoCount += paths.size();
        numText.setText(Html.fromHtml("<html><font color='#FD6191'>" + photoCount
                + "</font>/" + maxPhotoCount + "</html>"));
        for (int j = 0; j < paths.size(); j++) {
            photos.add(imageCompressor.createTask(paths.get(j), null, null));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order: a blank title is rejected first, then an empty photo list. An empty
     * h_id then chooses create over update.
     */
    public void submitAlbum() {
        if (nameEdit.getText().trim().length() == 0) {
            showImageToast("标题为必填项");
        } else if (photos.size() == 0) {
            showImageToast("相册为空时\n无法上传哦");
        } else {
            if ("".equals(cacheBean.getH_id())) {
                createAlbum();
            } else {
                updateAlbum();
            }
        }
    }

    /**
     * The Handler cancels the toast after 1000 ms, so it stays on screen no longer than that.
     */
    public void showImageToast(String text) {
        final Toast toast = Toast.makeText(this, text, 1000);
        View imageView = View.inflate(this, R.layout.image_toast_dialog, null);
        TextView textView = (TextView) imageView
                .findViewById(R.id.toast_dialog_msg);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        toast.setView(imageView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil2.show(toast);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    /**
     * Sends a null id with the trimmed title. The progress dialog stays up on success, because
     * saveAlbum and the quota check continue the same chain and only those steps, or a failure,
     * dismiss it.
     */
    public void createAlbum() {
        showProgress("");
        new AlbumApi(new ApiRequest2.RequestConfig().enableCache()
                .build()).saveAlbum(new BusinessHandler(
                this) {

            @Override
            public void onSuccess(Object json) {
                CodeMsgModel codeMsg = (CodeMsgModel) json;
                // Code "1" means saved, and AlbumApi has put the new album's id into the cache.
                if ("1".equals(codeMsg.getCode())) {
                    saveAlbum(cacheBean.getH_id());
                } else {
                    dismissProgress();
                    showToast(codeMsg.getMsg());
                }
            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，请重试上传");
            }
        }, null, nameEdit.getText().trim());
    }

    /**
     * Same chain as createAlbum, but passes the existing h_id so the server updates that album's
     * title.
     */
    public void updateAlbum() {
        showProgress("");
        new AlbumApi(new ApiRequest2.RequestConfig().enableCache()
                .build()).saveAlbum(new BusinessHandler(
                this) {

            @Override
            public void onSuccess(Object json) {
                CodeMsgModel codeMsg = (CodeMsgModel) json;
                if ("1".equals(codeMsg.getCode())) {
                    saveAlbum(cacheBean.getH_id());
                } else {
                    dismissProgress();
                    showToast(codeMsg.getMsg());
                }

            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，请重试上传");
            }
        }, cacheBean.getH_id(), nameEdit.getText().trim());
    }

    /**
     * Sends the photo order for the album. On code "1" it moves on to the quota check, still under
     * the progress dialog from the save step.
     */
    public void saveAlbum(String albumId) {
        new AlbumApi(new ApiRequest2.RequestConfig().enableCache()
                .build()).savePhotoOrder(new BusinessHandler(
                this) {

            @Override
            public void onSuccess(Object json) {
                CodeMsgModel codeMsg = (CodeMsgModel) json;
                if ("1".equals(codeMsg.getCode())) {
                    checkAlbumLimitAndSave(cacheBean.getH_id());
                } else {
                    dismissProgress();
                    showToast(codeMsg.getMsg());
                }
            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，请重试上传");
            }
        }, albumId, buildPhotoSigns());
    }

    /**
     * Lists only SUCCESS photos as "sign:index". The index is the position in the whole list, so
     * non-uploaded entries leave gaps. For example, A(SUCCESS), B(pending), C(SUCCESS) gives
     * "A:0,C:2". The trailing comma is removed, and the result is "" when no photo qualifies.
     */
    public String buildPhotoSigns() {
        StringBuilder signs = new StringBuilder();

        for (int i = 0; i < photos.size(); i++) {
            if (UploadStatus.SUCCESS.equals(photos.get(i).getStatus())) {
                signs.append(photos.get(i).getSign()).append(":").append(i)
                        .append(",");
            }
        }

        if (signs.length() > 0) {
            signs.delete(signs.length() - 1, signs.length());
        }
        return signs.toString();
    }

    /**
     * Upload tasks are built before the request, so their count is ready to compare. The parser
     * below runs before onSuccess and fills serverPhotoNum. For example, num "5" with 3 tasks
     * opens the dialog, and num "2" with 3 tasks shows the limit toast.
     */
    public void checkAlbumLimitAndSave(final String albumId) {
        uploadTasks = createUploadTasks(albumId);
        new AlbumApi(new ApiRequest2.RequestConfig().enableCache()
                .build()).queryUploadQuota(new BusinessHandler(
                this) {

            @Override
            public void onSuccess(Object json) {
                dismissProgress();
                if (NumberUtils.toInt(serverPhotoNum) >= uploadTasks
                        .size()) {
                    int[] location = new int[2];
                    // The title bar's on-screen y coordinate (location[1]) is passed to the upload
                    // dialog.
                    titleView.getLocationOnScreen(location);
                    showUploadDialog(photos,
                            cacheBean.getH_id(), location[1]);
                } else {
                    showToast("超过相册可上传照片数目");
                }
            }

            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，请重试上传");
            }
        }, new JsonParser() {

            // The data field is parsed again as its own JSON object to read "num". Returning null
            // means onSuccess gets no model and relies only on serverPhotoNum.
            @Override
            public Object parse(String json)
                    throws Exception {
                // 服务器返回的可上传照片数量
                JSONObject jsonObject = JSON
                        .parseObject(json);
                if ("1".equals(
                        jsonObject.getString("code"))) {

                    if (jsonObject.containsKey("data")) {
                        JSONObject joData = JSON
                                .parseObject(jsonObject
                                        .getString("data"));
                        serverPhotoNum = joData
                                .getString("num");
                    }
                }

                return null;
            }
        }, albumId);
    }

    @Override
    public Object initAnalyticsScreenName() {
        // The analytics screen name follows the same empty-h_id rule that chooses new or edit.
        if ("".equals(cacheBean.getH_id())) {
            return "幸福时光相册新建页面";
        } else {
            return "幸福时光相册编辑页面";
        }
    }

}
