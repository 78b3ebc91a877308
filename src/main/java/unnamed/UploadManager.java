/*
 * Uploads images in batches through a singleton. On a pool thread, startUpload waits until the
 * sockets list is empty, queues each ContentHolder, saves the contents through LocalDbHelper and
 * compresses them one by one into the image directory. Compression progress is posted to
 * progressHandler, which forwards the percentage to the ProgressListener and calls onComplete at
 * 100. Then, on the UI thread, startUploads starts up to three UploadTask runnables, counting open
 * sockets toward that limit. The upload queue and sockets list are exposed through getters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torvara.android.BaseActivity;
import com.torvara.android.upload.NetworkState;
import com.torvara.android.upload.UploadStatus;
import com.torvara.android.upload.UploadTask;
import com.torvara.android.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 上传管理器
 */
public class UploadManager {

    private static UploadManager instance;
    /**
     * Filled by startUpload with each holder; its size limits how many UploadTask runnables
     * startUploads launches.
     */
    private LinkedBlockingQueue<ContentHolder> uploadQueue = new LinkedBlockingQueue<>();
    /**
     * Each open socket counts against the limit of three concurrent uploads, and startUpload waits
     * until this list is empty.
     */
    private CopyOnWriteArrayList<Socket> sockets = new CopyOnWriteArrayList<>();
    private NetworkState networkListener;
    private boolean uploading = false;

    private UploadManager() {

        // 监听网络变化
        new ResultCallback3() {
            @Override
            public void onResult(Object result) {
                infoLog("检测到network变化:" + result);
                // Only NetworkState results are stored; any other value is just logged.
                if (result instanceof NetworkState)
                    setNetworkListener((NetworkState) result);
            }
        };
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static UploadManager getInstance() {

        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * Bound to the Looper of the thread that first calls getInstance, so progress callbacks run on
     * that thread; creation throws if that thread has no Looper.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.obj instanceof LayerContent){
                int progress = msg.arg1;
                Logger5.log("---compress onProgress ---"+progress+"%"+((LayerContent) msg.obj).getName());
                if (progressListener!=null){
                    progressListener.onProgress(progress);
                    // onComplete fires only for a message reporting exactly 100, which
                    // CompressTask sends for the last image.
                    if (progress == 100)
                        progressListener.onComplete();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    public static void debugLog(String s) {
        Logger5.debug("upload", s);
    }

    public static void logCompress(String s){
        Logger5.verbose("upload", s);
    }
    public static void infoLog(String s) {
        Logger5.info("upload", s);
    }

    public static void logError(String s) {
        Logger5.error("upload", s);
    }

    /**
     * 创建上传任务
     */
    public LayerContent createTask(String start, String end, String album_id) {
        LayerContent content = new LayerContent();
        content.setSourcePath(start);
        content.setName(end);
        content.setStatus(UploadStatus.WAITING);
        content.setAlbum_id(album_id);
        // Compressed path is the image dir plus the source file name without its extension,
        // keeping the leading separator, plus a name-based UUID of the whole source path:
        // "/x/y/b.jpg" gives getImageDir() + "/b_" + that UUID. The source path
        // needs a separator and a later "."; otherwise substring throws.
        content.setCompressedPath(getImageDir() + start
                .substring(start.lastIndexOf(File.separator), start.lastIndexOf("."))
                + "_" + UUID.nameUUIDFromBytes(start.getBytes()));
        // The task id is random, but the compressed path depends only on the source path, so the
        // same source always maps to the same compressed file.
        content.setUuid(UUID.randomUUID().toString());
        return content;
    }


    /**
     * 压缩图片
     */
    public void compressImage(final LayerContent task) {

        File e = new File(task.getCompressedPath());
        // An existing compressed file is reused, so submitting the same source image again skips
        // decoding.
        if (!e.exists()) {

            try {
                logCompress("--压缩图片--" + task.getSourcePath() + "  " + task.getName());
                // Decoding and recompression are done by BitmapUtils, and the result is written as
                // JPEG at quality 80.
                Bitmap bitmap = BitmapUtils.decodeBitmap(task.getSourcePath(), 1280, 720);
                bitmap = BitmapUtils.compressBitmap(bitmap, 500);

                FileOutputStream fos = new FileOutputStream(new File(task.getCompressedPath()));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();

                bitmap.recycle();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                // Only FileNotFoundException changes the task, marking it NOTEXIST and saving that
                // status; other errors are printed and leave the status unchanged.
                task.setStatus(UploadStatus.NOTEXIST);
                LocalDbHelper.getInstance().updateImageStatus(task);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public ArrayList<LayerContent> getTasks() {
        return LocalDbHelper.getInstance().getImages();
    }

    /**
     * Compresses the given images in order on the calling thread and, while a ProgressListener is
     * set, posts one message per image with arg1 holding the cumulative percentage.
     */
    class CompressTask implements Runnable {

        ArrayList<LayerContent> tasks;
        Handler handler;

        public CompressTask(ArrayList<LayerContent> mList, Handler handler) {
            this.tasks = mList;
            this.handler = handler;
        }

        @Override
        public void run() {

            float total = tasks.size();
            for (int index = 0; index < total; index++) {

                LayerContent task = tasks.get(index);

                // 压缩图片
                compressImage(task);
                if (progressListener!=null) {

                    Message msg = handler.obtainMessage();
                    msg.obj = task;
                    // Example with three images: (index + 1) / 3f * 100 truncates to 33, 66 and
                    // 100. An empty list sends nothing, so onComplete never fires.
                    msg.arg1 = (int) ((index + 1) / total * 100);
                    msg.sendToTarget();
                }
            }
        }
    }

    public CopyOnWriteArrayList<Socket> getSockets() {
        // Returns the live list itself, not a copy.
        return sockets;
    }

    public String getImageDir() {
        // The app root directory plus the platform separator and "image"; compressed files named
        // by createTask are written here.
        return AppEnvironment.getAppRootDir()+ File.separator+"image";
    }


    public void startUpload(final BaseActivity context, final CopyOnWriteArrayList<ContentHolder> uploadPics,
                            ProgressListener progressListener) {

        // The listener is replaced on every call, and progressHandler reads this field when each
        // message arrives, so a later call redirects any progress still being posted.
        this.progressListener = progressListener;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                // Blocks this pool thread, polling every 100 ms, until no socket remains; an
                // interrupt is printed and polling continues.
                while (!sockets.isEmpty()) {

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                File file = new File(getImageDir());
                if (!file.exists()) {
                    // The directory is created before compression because compressImage writes
                    // into it without creating folders.
                    file.mkdirs();
                }

                final ArrayList<LayerContent> list = new ArrayList<>();
                for (ContentHolder holder : uploadPics) {
                    list.add(holder.getContent());
                    uploadQueue.offer(holder);
                }

                // The contents are saved before compression, which may update a task's status
                // through LocalDbHelper.
                LocalDbHelper.getInstance().saveImages(list);

                // run is called directly, so compression happens on this same pool thread before
                // any upload starts.
                new CompressTask(list, progressHandler).run();
                // startUploads runs on the UI thread only after every image has been compressed.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startUploads(list);
                    }
                });

            }
        };
        OverflowThreadPool.getInstance().execute(runnable);

    }

    private ProgressListener progressListener;

    public NetworkState getNetworkListener() {
        return networkListener;
    }

    public void setNetworkListener(NetworkState networkState) {
        networkListener = networkState;
    }

    public LinkedBlockingQueue<ContentHolder> getUploadQueue() {
        return uploadQueue;
    }

    private void startUploads(ArrayList<LayerContent> contents) {

        try {

            int taskSize = uploadQueue.size();
            int socketSize = sockets.size();
            int target = Math.min(3, taskSize);

            // Example: five queued holders and one open socket give a target of 3, so two
            // UploadTask runnables start; with three or more sockets, none start.
            for (int i = 0; i < (target - socketSize); i++) {
                OverflowThreadPool.getInstance();
                OverflowThreadPool.getInstance()
                        .execute(new UploadTask());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Receives compression progress for the whole batch from progressHandler as percentages up to
     * 100.
     */
    public interface ProgressListener {

        void onProgress(int percent);

        void onComplete();
    }

    public boolean isUploading() {
        return uploading;
    }
}
