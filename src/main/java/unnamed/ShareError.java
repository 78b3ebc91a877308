package unnamed;

/**
 * Why a share to QQ failed: the error code, a short message and the detail.
 */
public class ShareError {
    public final int code;
    public final String msg;
    public final String message;

    public ShareError(int code, String msg, String message) {
        this.code = code;
        this.msg = msg;
        this.message = message;
    }

    @Override
    public String toString() {
        return "code:" + code + ", msg:" + msg + ", detail:" + message;
    }
}
