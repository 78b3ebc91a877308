/*
 * Stores the integer code given to the constructor and returns it from getCode.
 */
package unnamed;

public class ShareCode {
    private int code;

    public ShareCode(int errorCode, String message) {
        this.code = errorCode;
    }

    public int getCode() {
        return this.code;
    }
}
