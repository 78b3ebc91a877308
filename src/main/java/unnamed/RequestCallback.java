package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the outcome of a request: onSuccess with the JSON response, or one method per failure
 * kind, from API and HTTP errors to I/O, JSON, malformed URL and timeout errors, plus a general
 * onException.
 */
public interface RequestCallback {
	public void onSuccess(JSONObject response);

	public void onException(Exception e);

	public void onWeiboError(ApiClient.WeiboException e);

	public void onHttpError(ApiClient.HttpException e);

	public void onIoError(IOException e);

	public void onJsonError(JSONException e);

	public void onMalformedUrl(MalformedURLException mule);

	public void onSocketTimeout(SocketTimeoutException e);

	public void onConnectTimeout(ConnectTimeoutException e);
}
