package unnamed;

import com.torvara.android.upload.UploadStatus;

/**
 * One photo of a happy-time album, as the upload queue, the local database and the album screens see it.
 * A photo picked on the phone has its original file, a compressed copy (the file that is uploaded, and deleted once
 * the server holds it) and a random key, which is also its sign in the album once uploaded. A photo already on the
 * server has its id, URL and sign.
 */
public class LayerContent {

    private int id;
    private String album_id;
    private String originalPath;
    private String compressedPath;
    private String name;
    private String sign;
    private String path;
    private String uploadPath;
    private String sort;
    private String index;
    private UploadStatus status;
    private float progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    /** The photo's file as picked on the phone. */
    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getSourcePath() {
        return originalPath;
    }

    public void setSourcePath(String sourcePath) {
        this.originalPath = sourcePath;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    /** The file that is uploaded: the compressed copy where there is one, else the original. */
    public String getFilePath() {
        return compressedPath != null ? compressedPath : originalPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The photo's random key, given when it is queued: the server stores the file under it. */
    public void setUuid(String uuid) {
        this.sign = uuid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getKey() {
        return sign;
    }

    public String getFileKey() {
        return sign;
    }

    /** The album the file is uploaded into. */
    public String getUploadKey() {
        return album_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
