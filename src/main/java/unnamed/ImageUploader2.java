/*
 * All static entry points end in the private six-argument upload, which builds the dir and file
 * parts and sends them through the nested Uploader, a multipart ApiRequest2 whose parser returns
 * the id. The shared cancelled set links cancel with the result handlers: a marked key suppresses
 * the next callback for that key, and the mark is removed when that result arrives.
 * uploadImageBytes first writes the bytes to a temporary cache file, which the handler deletes on
 * success or failure.
 */
package unnamed;

import android.content.Context;

import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 图片上传：文件以 multipart 字段 "file"（可带存放目录 "dir"）发到 /upload/uploadImage，
 * 服务端返回 {"code":"1","data":{"id":...}}。结果在主线程回调，以调用方给的 key（通常是所选图片的路径）标识；
 * cancel / delete 之后，该 key 的结果不再回调。
 */
public class ImageUploader2 {

    public interface UploadCallback {
        void onSuccess(Object sender, String key, String serverId);

        void onFailure(Object sender, String key);
    }

    /**
     * A synchronized set, since it is touched both from cancel and from the result handlers.
     */
    private static final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());

    public static void upload(Context context, String filePath, String key, UploadCallback callback) {
        upload(context, filePath, key, callback, "");
    }

    public static void upload(Context context, String filePath, final String key, final UploadCallback callback, String dir) {
        upload(context, filePath, key, callback, dir, null);
    }

    private static void upload(Context context, String filePath, final String key, final UploadCallback callback, String dir, final File temp) {
        // Clears any stale cancel mark for this key, so re-uploading a key whose earlier upload
        // was cancelled still reports its result.
        cancelled.remove(key);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("dir", dir));
        ArrayList<FilePart> files = new ArrayList<>();
        files.add(new FilePart("file", new File(filePath), null));
        // The context goes to BusinessHandler only when it implements RouteHost; otherwise null is
        // passed.
        new Uploader().upload(new BusinessHandler(context instanceof RouteHost ? (RouteHost) context : null) {
            @Override
            public void onSuccess(Object id) {
                if (temp != null) temp.delete();
                // remove checks and clears the mark in one step, so a cancelled key gets no
                // callback and the next upload starts unmarked. The key is passed as both sender
                // and key.
                if (!cancelled.remove(key) && callback != null) callback.onSuccess(key, key, (String) id);
            }

            @Override
            public void onFailure(RequestError error) {
                if (temp != null) temp.delete();
                if (!cancelled.remove(key) && callback != null) callback.onFailure(key, key);
            }
        }, params, files);
    }

    public static void uploadImageFile(Context context, String filePath, String key, UploadCallback callback) {
        upload(context, filePath, key, callback);
    }

    /** 先写入缓存目录的临时文件再上传 */
    public static void uploadImageBytes(Context context, byte[] data, String key, UploadCallback callback) {
        File file = null;
        try {
            // File names are "upload" plus a generated part plus ".jpg" in the cache directory, so
            // concurrent byte uploads do not clash.
            file = File.createTempFile("upload", ".jpg", context.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // The temp file is passed along so the result handler can delete it once the upload
            // ends.
            upload(context, file.getAbsolutePath(), key, callback, "", file);
        } catch (Exception e) {
            e.printStackTrace();
            // If writing or sending throws, the temp file is removed at once and the failure is
            // reported synchronously, without checking the cancel mark.
            if (file != null) file.delete();
            if (callback != null) callback.onFailure(key, key);
        }
    }

    public static void cancel(String key) {
        // Only marks the key: the request itself keeps running, and the mark stops its callback.
        cancelled.add(key);
    }

    public static void delete(String key) {
        cancel(key);
    }

    static class Uploader extends ApiRequest2 {
        Uploader() {
            // Uploads run without the loading indicator.
            super(new RequestConfig().setShowLoading(false));
        }

        void upload(BusinessHandler handler, ArrayList<NameValuePair> params, ArrayList<FilePart> files) {
            sendMultipart(handler, new JsonParser<String>() {
                @Override
                public String parse(String json) throws Exception {
                    JSONObject object = new JSONObject(json);
                    // A code other than "1" throws with the server's msg.
                    if (!"1".equals(object.optString("code"))) throw new Exception(object.optString("msg"));
                    JSONObject data = object.optJSONObject("data");
                    // A reply without data yields an empty id instead of null.
                    return data == null ? "" : data.optString("id");
                }
            }, "/upload/uploadImage", params, files);
        }
    }
}
