/*
 * get, post and postFiles each build an OkHttp Request from a URL and name-value parameters;
 * execute runs a Request2 and may throw.
 */
package unnamed;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 构造并执行 http 请求；结果写回 Request2 并发给它的 BusinessHandler。
 */
public interface RequestHandler {

    Request get(String url, ArrayList<NameValuePair> params);

    Request post(String url, ArrayList<NameValuePair> params);

    Request postFiles(String url, ArrayList<NameValuePair> params, ArrayList<FilePart> fileParts);

    void execute(Request2 request) throws Exception;
}
