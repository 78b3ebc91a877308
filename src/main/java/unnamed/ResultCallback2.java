/*
 * Callback that receives a result's six string fields, or a failure or cancel message.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(String status, String address, String website,
                  String phone, String webProtocol, String viewProtocol);

    void onFailure(String message);

    void onCancel(String message);
}
