/*
 * Builds OkHttp requests for form posts, GET queries and multipart uploads, each carrying
 * signature headers from buildHeaders, then runs them asynchronously through one client configured
 * in the constructor. Callers create a Request with post, get or postFiles, wrap it in a Request2
 * and pass it to execute, which tags the call with the config token and enqueues it. When the call
 * completes, handleResponse runs, then onFinish, then dispatchResult, which delivers the Request2
 * to its Handler. handleResponse maps the status code to a RequestError, stores the raw or parsed
 * body as the request's tag, and reads and writes ObjectCache when caching is enabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvara.library.BaseLibraryApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;

public class BaseRequestHandler implements RequestHandler {

    /**
     * Created when the class loads, so the constructor reads PreferenceStore and AppPaths at that
     * moment; later preference changes do not reach this client.
     */
    public static BaseRequestHandler instance = new BaseRequestHandler();

    public OkHttpClient client;

    protected BaseRequestHandler() {
        if (client == null) {
            client = new OkHttpClient();
            client.setFollowRedirects(true);

            // Only with AppPaths.forceRefresh set does the client get a socket factory from a
            // default-initialised TLS context, plus a Stetho network interceptor when
            // open_chrome_inspect is true; if creating the context throws, null is passed to
            // setSslSocketFactory.
            if (AppPaths.forceRefresh) {
                SSLSocketFactory sslSocketFactory = null;
                try {
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, null);
                    sslSocketFactory = sc.getSocketFactory();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                client.setSslSocketFactory(sslSocketFactory);
                /**
                 *  To open http debug mode if open_chrome_inspect is true
                 */
                if(PreferenceStore.getInstance().getBoolean("open_chrome_inspect",false)) {
                    client.networkInterceptors().add(new StethoInterceptor());
                }
            }

            client.interceptors().add(new HeaderInterceptor());
        }

        // Defaults are 15 s for connect and write and 20 s for read; execute raises all three to
        // 25 s for multipart bodies on a cloned client.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setWriteTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(20, TimeUnit.SECONDS);

        String proxyHost = PreferenceStore.getInstance().getString("proxy_ip", "");
        int proxyPort = PreferenceStore.getInstance().getInt("proxy_port", 0);

        // A proxy is set only when proxy_ip is non-empty and proxy_port is non-zero; otherwise the
        // client connects directly.
        if (!TextUtils.isEmpty(proxyHost) && proxyPort != 0) {
            client.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
        }
    }

    private String urlEncode(String content, String enc) {
        try {
            // A null charset falls back to ISO-8859-1; an unsupported charset name becomes an
            // unchecked IllegalArgumentException.
            String charset = enc == null ? "ISO-8859-1" : enc;
            return URLEncoder.encode(content, charset);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }



    private void dispatchResult(Request2 request2) {

        // With no Handler the result is dropped silently; otherwise the Request2 itself is the
        // message object, handled on the Handler's thread rather than OkHttp's callback thread.
        Handler handler = request2.getHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = request2;
            msg.sendToTarget();
        }
    }

    private static boolean debugMode = false;

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    private void logDebug(String msg) {
        if (AppPaths.defaultEnabled) {
            DebugLog.logMessage(msg);
        }
    }

    @Override
    public Request post(final String url, final ArrayList<NameValuePair> params) {
        FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
        // Null values are sent as empty strings, so every pair appears in the body, while
        // buildHeaders still leaves pairs with an empty name or value out of the signature.
        for (NameValuePair n : params) {
            bodyBuilder.add(n.getName(), n.getValue() != null ? n.getValue() : "");
        }
        RequestBody body = bodyBuilder.build();
        Logger5.info("http", "httpPost:" + url + "," + params.toString());
        logDebug("httpPost:" + url + "," + params.toString());
        return new Request.Builder()
                .url(url)
                .post(body)
                .headers(buildHeaders(params))
                .build();
    }

    @Override
    public Request get(String url, ArrayList<NameValuePair> params) {
        ArrayList<NameValuePair> realParams = new ArrayList<>();
        // Pairs with a null or empty value are dropped from both the query and the signature, so
        // the signed set matches what is sent; if none survive, url is used unchanged.
        for (NameValuePair pair : params) {
            if (!TextUtils.isEmpty(pair.getValue())) {
                realParams.add(pair);
            }
        }
        String requestQuery = buildQueryString(realParams, "UTF-8");
        if (!TextUtils.isEmpty(requestQuery))
            url = url + "?" + requestQuery;

        Logger5.info("http", url);
        logDebug("httpGet:" + url + "?" + requestQuery);
        return new Request.Builder()
                .url(url)
                .headers(buildHeaders(realParams))
                .build();
    }

    @Override
    public Request postFiles(String url, final ArrayList<NameValuePair> params, ArrayList<FilePart> fileParts) {
        MediaType IMAGE_PNG = MediaType.parse("image/jpeg; charset=utf-8");
        MultipartBuilder multipartBody = new MultipartBuilder();
        for (NameValuePair n : params) {
            if (n == null) continue;
            multipartBody.addFormDataPart(n.getName(), n.getValue() != null ? n.getValue() : "");
        }

        StringBuilder filename = new StringBuilder();
        if (fileParts != null) {
            for (FilePart fp : fileParts) {
                // Parts without a File are skipped; each remaining file becomes a form-data part
                // named by getFieldName, carrying the file's own name and a FileRequestBody given
                // the part's listener, and its absolute path is collected only for the log line.
                if (fp == null || fp.getFile() == null) continue;

                filename.append(fp.getFile().getAbsolutePath()).append("  ");
                multipartBody.addFormDataPart(fp.getFieldName(), fp.getFile().getName(),
                        new FileRequestBody(fp.getFile(), IMAGE_PNG, fp.getListener()));
            }
        }
        RequestBody requestBody = multipartBody.type(MultipartBuilder.FORM).build();
        Logger5.info("http", "httpPost:" + url + "," + params.toString() + ", fileName:" + filename);
        logDebug("httpPost:" + url + "," + params.toString());
        return new Request.Builder().headers(buildHeaders(params)).url(url).post(requestBody).build();
    }

    @Override
    public void execute(final Request2 request) throws Exception {
        // Without network the request never reaches OkHttp: status becomes NO_NETWORK, the Handler
        // is notified at once from the calling thread, and onFinish is not called.
        if (DeviceUtils.isNetworkAvailable(BaseLibraryApplication.getInstance())) {

            final Request realRequest = request.getRequest();
            // The config token becomes the call tag, which is what client.cancel in
            // runInBackground matches against.
            Request request2 = realRequest.newBuilder().tag(request.getConfig().token).build();
            OkHttpClient callClient = client;
            if (realRequest.body() != null && realRequest.body().contentType() != null
                    && "multipart".equals(realRequest.body().contentType().type())) {
                callClient = client.clone();
                callClient.setConnectTimeout(25, TimeUnit.SECONDS);
                callClient.setWriteTimeout(25, TimeUnit.SECONDS);
                callClient.setReadTimeout(25, TimeUnit.SECONDS);
            }
            final Call call = callClient.newCall(request2);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request failedRequest, IOException e) {
                    if (call.isCanceled()) {
                        request.setStatus(RequestError.CANCLE);
                    } else {
                        Logger5.error("http", request.getConfig().token + "--error:" + e.toString());
                        logDebug(request.getConfig().token + "--error:" + e.toString());
                        request.setStatus(RequestError.OTHER_HTTPERROR);
                    }
                    onFinish(request);
                    dispatchResult(request);

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // If the status was already CANCLE, the body is neither read nor cached; in
                    // both callbacks onFinish still runs before dispatchResult.
                    if (RequestError.CANCLE != request.getStatus()) {
                        handleResponse(response, request);
                    }
                    onFinish(request);
                    dispatchResult(request);
                }

            });

        } else {
            request.setStatus(RequestError.NO_NETWORK);
            dispatchResult(request);
        }
    }

    /**
     * Construct and add HTTP header
     */
    protected Headers buildHeaders(ArrayList<NameValuePair> params) {
        // These fixed headers go on every request even when params is null; hash and sign are
        // added only for a non-null list.
        Headers.Builder builder = new Headers.Builder();
        builder.add("Accept", "application/json");

        StringBuilder clientHash = new StringBuilder();
        // The client hash joins app name plus version name, a fresh random UUID and the device id
        // with #, then appends # and the FileNameUtils.hash of that string with spaces removed;
        // the UUID makes the header differ on every call.
        clientHash.append(AppInfo.getAppName()).append(DeviceUtils.getAppVersionName())
                .append("#").append(UUID.randomUUID().toString())
                .append("#").append(DeviceUtils.getDeviceId(debugMode));

        String hashValue = FileNameUtils.hash(clientHash.toString()).replace(" ", "");

        clientHash.append("#").append(hashValue);
        builder.add("DXL_RPC_CLIENT_HASH", clientHash.toString());
        builder.add("DXL_PARAMS", new StringBuilder(AppInfo.getAppName()).append("#").append(DeviceUtils.getAppVersionName()).append("#").append(AppInfo.getChannel()).toString());


        if (params == null) {
            return builder.build();
        }

        List<String> paramsList = new ArrayList<>();
        Map<String, String> paramsMap = new HashMap<>();
        StringBuffer s = new StringBuffer();

        // Only pairs with a non-empty name and value are signed, in list order for the hash
        // header. Example: a=1 and b=2 hash the string "a=1&b=2&key=" followed by HashUtils.key.
        for (NameValuePair nameValuePair : params) {
            if (!TextUtils.isEmpty(nameValuePair.getName()) && !TextUtils.isEmpty(nameValuePair.getValue())) {
                paramsList.add(nameValuePair.getName());
                paramsMap.put(nameValuePair.getName(), nameValuePair.getValue());
                s.append(nameValuePair.getName()).append("=").append(nameValuePair.getValue()).append("&");
            }
        }
        String hash = HashUtils.hash(s.append("key").append("=").append(HashUtils.key).toString());
        builder.add("hash", hash);


        // Names are sorted ascending for the sign header, so unlike hash it does not depend on the
        // order the pairs were given in.
        Collections.sort(paramsList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.compareTo(rhs) < 0) {
                    return -1;
                } else {
                    return 1;
                }

            }
        });

        StringBuilder headers = new StringBuilder();
        headers.append(FileNameUtils.signPrefix);

        // A repeated name appears twice in paramsList but the map keeps only its last value, so
        // that value is appended twice.
        for (String paramsKey : paramsList) {
            String paramsValue = paramsMap.get(paramsKey);
            if (!TextUtils.isEmpty(paramsValue)) {
                headers.append(paramsKey).append(paramsValue);
            }
        }
        headers.append(FileNameUtils.signSuffix);

       // Example: a=1 and b=2 sign signPrefix + "a1b2" + signSuffix; DigestUtils.shaHex gives the
       // SHA-1 digest as hex, upper-cased here.
       builder.add("sign", DigestUtils.shaHex(headers.toString()).toUpperCase());
        return builder.build();
    }

    /**
     * Cancels, on a new thread, each call whose tag equals the given string; since execute tags
     * calls with the config token, passing a token cancels that call.
     */
    public void runInBackground(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.cancel(url);
            }
        }, "\u200bcom.torvara.library.http.OkHttpExecutor").start();
    }

    /**
     * Joins pairs as name=value with &, encoding both parts; a null value gives name= with nothing
     * after. Example with UTF-8: (q, "a b") and (p, null) give q=a+b&p=.
     */
    public String buildQueryString(final List<? extends NameValuePair> params, final String enc) {
        final StringBuilder result = new StringBuilder();
        for (final NameValuePair parameter : params) {
            final String encodedName = urlEncode(parameter.getName(), enc);
            final String value = parameter.getValue();
            final String encodedValue = value != null ? urlEncode(value, enc) : "";
            if (result.length() > 0)
                result.append("&");
            result.append(encodedName);
            result.append("=");
            result.append(encodedValue);
        }
        return result.toString();
    }

    protected void handleResponse(Response response, Request2 request) {
        String result = "";
        try {
            request.setTag(response);
            int code = response.code();

            // An OkHttp body can be read only once, so result is reused for the cache comparison,
            // the parser and the cache write.
            result = response.body().string();
            // 缓存数据和服务器接口返回数据没有变化时，标记为 CACHE_NODIFF_WITH_SERVER
            if(request.getConfig().cache && request.isCancelable()){
                try {
                    ObjectCache objectCache = new ObjectCache();
                    String cacheStr = (String) objectCache.read(request.cacheKey());
                    if(result.equals(cacheStr)){
                        request.setStatus(RequestError.CACHE_NODIFF_WITH_SERVER);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Non-200 codes set a specific RequestError and throw, so the outer catch only logs;
            // 400 is the exception, keeping the raw body as tag and trying the parser as on
            // success.
            if (200 != code) {
                if (HttpURLConnection.HTTP_MOVED_TEMP == code) {
                    RequestError rError = RequestError.SC_MOVED_TEMPORARILY;
                    request.setStatus(rError);
                    Logger5.error("http", "------SC_MOVED_TEMPORARILY------");
                    throw new Exception(rError.toString());
                } else if (HttpURLConnection.HTTP_NOT_FOUND == code) {
                    RequestError rError = RequestError.NOT_FOUND;
                    request.setStatus(rError);
                    Logger5.error("http", "------SC_NOT_FOUND------");
                    throw new IOException(rError.toString());
                } else if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == code) {
                    RequestError rError = RequestError.REQUEST_TIMEOUT;
                    request.setStatus(rError);
                    Logger5.error("http", "------REQUEST_TIMEOUT------");
                    throw new IOException(rError.toString());
                } else if (HttpURLConnection.HTTP_INTERNAL_ERROR == code) {
                    //internal server error. try again.
                    request.setStatus(RequestError.INTERNAL_SERVER_ERROR);
                    Logger5.error("http", "------SC_INTERNAL_SERVER_ERROR------");
                    throw new IOException("torvara is down. Try again later.");
                } else if (HttpURLConnection.HTTP_BAD_REQUEST == code) {
                    Logger5.error("http", "------SC_BAD_REQUEST------");
                    request.setStatus(RequestError.BAD_REQUEST);
                    request.setTag(result);
                    if (request.getParser() != null) {
                        try {
                            request.setTag(request.getParser().parse(result));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            request.setStatus(RequestError.PARSE_ERROR);
                            logDebug(request.getConfig().token + "--数据解析错误--" + ex.getMessage());
                        }
                    }
                } else if (HttpURLConnection.HTTP_UNAUTHORIZED == code) {
                    RequestError rError = RequestError.UNAUTHORIZED;
                    request.setStatus(rError);
                    Logger5.error("http", "------SC_UNAUTHORIZED------");
                    throw new IOException(rError.toString());
                } else {
                    request.setStatus(RequestError.OTHER_HTTPERROR);
                    throw new IOException(
                            "Error connecting to torvara: " +
                                    code +
                                    ". Try again later.");
                }
            } else {
                // The tag holds the raw string until the parser replaces it; a parser failure
                // switches the status to PARSE_ERROR, which also keeps the finally block from
                // caching.
                request.setStatus(RequestError.SUCCESS);
                request.setTag(result);

                Logger5.info("http", "network response, token:" + request.getConfig().token
                        + "\n result:" + result);
                logDebug(request.getConfig().token + "--response:" + result);

                if (request.getParser() != null) {
                    try {
                        request.setTag(request.getParser().parse(result));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        request.setStatus(RequestError.PARSE_ERROR);
                        logDebug(request.getConfig().token + "--数据解析错误--" + ex.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logDebug(request.getConfig().token + "--error:" + e.toString());
        } finally {
            try {
                // 只在返回 RequestError.SUCCESS 时才写入缓存
                if(!TextUtils.isEmpty(result) && RequestError.SUCCESS == request.getStatus()){

                    String cacheKey = request.cacheKey();
                    // An empty body, caching disabled in the config or an empty cache key also
                    // skip the write; cache errors are only logged, so the callbacks still run.
                    if(request.getConfig().cache && !TextUtils.isEmpty(cacheKey)){
                        ObjectCache objectCache = new ObjectCache();
                        objectCache.write(cacheKey,result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                logDebug(request.getConfig().token + "--error:" + e.toString());
            }
        }
    }

    /**
     * Subclass hook run on OkHttp's callback thread after handleResponse or a failure, before the
     * Handler is notified; it does nothing here.
     */
    protected void onFinish(Request2 request) {

    }
}
