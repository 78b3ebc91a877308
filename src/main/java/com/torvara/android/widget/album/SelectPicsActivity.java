/*
 * Lists the device's image folders and hands off to a picker, keeping the running selection in the
 * static selectedImages list that ImageAlbumAdapter also edits. Once the storage permission is
 * granted, loadAlbums scans MediaStore file paths and groups them by the name of their parent
 * folder. With the "all" extra it goes straight to ImageAllActivity with one merged folder.
 * Otherwise it shows the folder list, and a tapped folder opens ImageAlbumListActivity or
 * ImageAlbumActivity depending on the "list" extra. Child results decide the exit: a cancel closes
 * this screen, and result code 2 returns the selection under "data", optionally after filling a
 * card page's images.
 */
package com.torvara.android.widget.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardImgModel;
import com.torvara.android.model.invitations.newcard.CardImgUploadModel;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.view.invitations.RenderPageEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AlbumFolderAdapter;
import unnamed.DynamicPermissionsHelper;

public class SelectPicsActivity extends BaseActivity {
    private ListView pictureListView;
    public List<FileTraversal> albumFolders;
    private boolean showAlbumList;
    private boolean showAllImages;
    private boolean jumpToClazz;
    private AlbumFolderAdapter albumListAdapter;
    /**
     * Shared across screens through the static field; onCreate replaces it on each launch with the
     * caller's list or a new empty one.
     */
    public static List<String> selectedImages;
    /**
     * Blocks a second tap from starting a second child activity; onActivityResult clears it
     * whatever the result.
     */
    public boolean clickLocked = false;
    private int maxSize;
    private CardListModel cardListModel;
    private CardPageModel cardPageModel;

    @SuppressWarnings("unchecked")
    private void loadAlbums() {
        // Each folder row is a map with the count of its paths, its first path as the cover and
        // its name.
        albumFolders = scanAlbums(this);
        List<HashMap<String, String>> albumItems = new ArrayList<HashMap<String, String>>();
        if (albumFolders != null) {
            for (int i = 0; i < albumFolders.size(); i++) {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("filecount", albumFolders.get(i).filePaths.size() + "");
                temp.put("imgpath", albumFolders.get(i).filePaths.get(0) == null ? null : albumFolders.get(i).filePaths.get(0));
                temp.put("filename", albumFolders.get(i).folderName);
                albumItems.add(temp);
            }
        }
        // The flags are read only when the extra is present, so each one stays false when it is
        // absent.
        if (getIntent().hasExtra("all")) {
            showAllImages = getIntent().getBooleanExtra("all", false);
        }
        if (showAllImages) {
            // The merged folder joins the folders' paths in folder-name order.
            FileTraversal allFolder = new FileTraversal();
            allFolder.folderName = getString(R.string.grid_img_title);
            for (FileTraversal folder : albumFolders) {
                allFolder.filePaths.addAll(folder.filePaths);
            }
            Intent intent = new Intent(SelectPicsActivity.this, ImageAllActivity.class);
            intent.putExtra("maxSize", maxSize);
            intent.putExtra("data", allFolder);
            intent.putStringArrayListExtra("selectedImages", (ArrayList<String>) selectedImages);
            startActivityForResult(intent, 0);
            // Returning here skips setting the list adapter, so this screen's list stays empty
            // while the child runs.
            return;
        }
        if (getIntent().hasExtra("list")) {
            showAlbumList = getIntent().getBooleanExtra("list", false);
        }
        // The two branches differ only in which activity a tapped folder opens.
        if (showAlbumList) {
            albumListAdapter = new AlbumFolderAdapter(SelectPicsActivity.this, albumItems);
            pictureListView.setAdapter(albumListAdapter);
            pictureListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (clickLocked) {
                                return;
                            }
                            clickLocked = true;
                            Intent intent = new Intent(
                                    SelectPicsActivity.this,
                                    ImageAlbumListActivity.class);
                            intent.putExtra("maxSize", maxSize);
                            intent.putExtra("data", albumFolders.get(position));
                            intent.putStringArrayListExtra("selectedImages",
                                    (ArrayList<String>) selectedImages);
                            startActivityForResult(intent, 0);
                        }
                    });
        } else {
            albumListAdapter = new AlbumFolderAdapter(SelectPicsActivity.this, albumItems);
            pictureListView.setAdapter(albumListAdapter);
            pictureListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (clickLocked) {
                                return;
                            }
                            clickLocked = true;
                            Intent intent = new Intent(SelectPicsActivity.this,
                                    ImageAlbumActivity.class);
                            intent.putExtra("maxSize", maxSize);
                            intent.putExtra("data", albumFolders.get(position));
                            intent.putStringArrayListExtra("selectedImages",
                                    (ArrayList<String>) selectedImages);
                            startActivityForResult(intent, 0);
                        }
                    });
        }
    }

    private void requestStoragePermissionThenLoad() {
        mDynamicPermissionsHelp.requestPermissions(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                loadAlbums();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    // Groups all image paths by their parent folder name, folders sorted by name.
    public List<FileTraversal> scanAlbums(Context context) {
        List<FileTraversal> tempFiles = new ArrayList<FileTraversal>();
        List<String> temppaths = queryImagePaths(context);
        List<String> folders = new ArrayList<String>();
        if (temppaths != null) {
            // The TreeSet removes duplicate names and sorts them by String order, so "Camera" and
            // "DCIM" come before "photos", because uppercase letters sort before lowercase.
            Set<String> set = new TreeSet<String>();
            for (int i = 0; i < temppaths.size(); i++) {
                String folder = getFolderName(temppaths.get(i));
                folders.add(folder);
            }
            for (int i = 0; i < folders.size(); i++) {
                set.add(folders.get(i));
            }
            String[] fd = set.toArray(new String[]{});
            for (int i = 0; i < fd.length; i++) {
                String folder = fd[i];
                FileTraversal file = new FileTraversal();
                file.folderName = folder;
                tempFiles.add(file);
            }
            // Each folder scans every path, so paths keep the query's order inside a folder.
            // Folders are matched by name only, so "/a/Camera" and "/b/Camera" become one entry.
            for (int i = 0; i < tempFiles.size(); i++) {
                for (int j = 0; j < temppaths.size(); j++) {
                    if (tempFiles.get(i).folderName.equals(getFolderName(temppaths
                            .get(j)))) {
                        tempFiles.get(i).filePaths.add(temppaths.get(j));
                    }
                }
            }
        }
        return tempFiles;
    }

    /**
     * Returns the second-to-last path segment. "/storage/emulated/0/DCIM/Camera/x.jpg" splits into
     * 7 parts, and index 5 is "Camera". A path with no "/" splits into 1 part, so index -1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getFolderName(String filePath) {
        int end = 0;
        String sp[] = filePath.split("/");
        if (sp != null) {
            end = sp.length - 2;
            return sp[end];
        }
        return null;
    }

    public ArrayList<String> queryImagePaths(Context context) {
        // The Intent only supplies EXTERNAL_CONTENT_URI as its data. The query asks for the DATA
        // column alone, with no filter and the default sort order.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageUri = intent.getData();
        ArrayList<String> paths = new ArrayList<String>();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(mImageUri, proj,
                null, null, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = new File(path);
            paths.add(file.getAbsolutePath());
        }
        cursor.close();
        return paths;
    }

    public void cancel(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Whatever the result, the lock is cleared. RESULT_OK leaves this screen open on the folder
     * list, and RESULT_CANCELED passes the cancel to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clickLocked = false;
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            case Activity.RESULT_CANCELED:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            // Result code 2 from a child returns the shared selection to this screen's caller.
            case 2:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data",
                        (ArrayList<String>) selectedImages);
                // The result is set before the optional jump, so the caller receives the selection
                // either way.
                setResult(Activity.RESULT_OK, intent);
                // Fills the card's images in order from the selection. This needs the card page
                // extra; slots beyond the selected images are left unfilled.
                if (jumpToClazz) {
                    Intent intent1 = new Intent(this, RenderPageEditActivity.class);
                    List<CardImgModel> imgModels = cardPageModel.getImgModels();
                    // Slots are filled in selection order as file URIs. With 3 slots and 5
                    // selected images, only the first 3 images are used.
                    for (int i = 0; i < imgModels.size() && i < selectedImages.size(); i++) {
                        CardImgUploadModel uploadModel = new CardImgUploadModel();
                        uploadModel.setUrl(Uri.fromFile(new File(selectedImages.get(i))).toString());
                        imgModels.get(i).setOrgImg(uploadModel);
                    }
                    intent1.putExtra("param_cardlist_model", cardListModel);
                    intent1.putExtra(RenderPageEditActivity.keyPageModel, cardPageModel);
                    intent1.putExtra(RenderPageEditActivity.keyOpenFlag, 2);
                    jumpActivity(intent1);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pics);
        pictureListView = (ListView) findViewById(R.id.lv_select_pics_activity);
        initDynamicPermissionsHelp();
        // The card extras are used only when "isJumpToClazz" is true; otherwise they may be null.
        cardListModel = (CardListModel) getIntent().getSerializableExtra("param_cardlist_model");
        cardPageModel = (CardPageModel) getIntent().getSerializableExtra(RenderPageEditActivity.keyPageModel);
        jumpToClazz = getIntent().getBooleanExtra("isJumpToClazz", false);
        selectedImages = getIntent().getStringArrayListExtra("selectedImages");
        // Without a "maxSize" extra the limit is 9, matching the strip's default.
        maxSize = getIntent().getIntExtra("maxSize", 9);
        if (selectedImages == null) {
            selectedImages = new ArrayList<String>();
        }
        // The folder list is loaded only after the permission is granted; a denial leaves the list
        // empty.
        requestStoragePermissionThenLoad();
    }

    @Override
    public String initAnalyticsScreenName() {
        return "选择相册";
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
