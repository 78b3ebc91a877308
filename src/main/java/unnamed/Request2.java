/*
 * Holds one outgoing HTTP request together with its handler, JSON parser, tag, cancel flag, config
 * and status. cacheKey derives a key for GET requests from the URL, cancel marks the status and
 * passes the config token to BaseRequestHandler, and clone yields a shallow copy.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.library.controller.BusinessHandler;

import java.io.Serializable;
import java.net.URI;

import com.squareup.okhttp.Request;

public class Request2 implements Cloneable, Serializable {
    private BusinessHandler handler;
    private Request request;
    private JsonParser<?> parser;
    private Object tag;
    private boolean cancelable;
    private ApiRequest2.RequestConfig config;
    private RequestError status;

    /**
     * Builds the key from the path with slashes removed plus each name and value joined with no
     * separators, skipping pairs without exactly one '=' or with an empty value; e.g. GET
     * /api/list?page=2&size=&q=a gives "apilistpage2qa". Non-GET requests and any exception give
     * null.
     */
    public String cacheKey() {
        try {
            if (request.method().equals("GET")) {
                URI uri = request.uri();
                String path = uri.getPath().replaceAll("/", "");
                String[] params = {};
                if (uri.getQuery() != null) {
                    params = uri.getQuery().split("&");
                }
                StringBuilder sb = new StringBuilder();
                sb.append(path);
                for (String str : params) {
                    String[] par = str.split("=");
                    if (par != null && par.length == 2) {
                        if (!TextUtils.isEmpty(par[1])) {
                            sb.append(par[0]).append(par[1]);
                        }
                    }
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public BusinessHandler getHandler() {
        return handler;
    }

    public void setHandler(BusinessHandler handler) {
        this.handler = handler;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void cancel() {
        // Status is set before the background call, and config must already be set or reading its
        // token throws.
        setStatus(RequestError.CANCLE);
        BaseRequestHandler.instance.runInBackground(config.token);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public JsonParser<?> getParser() {
        return parser;
    }

    public void setParser(JsonParser<?> parser) {
        this.parser = parser;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;

    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        Request2 r2 = new Request2();
        try {
            // Object.clone makes a shallow copy, so the clone shares request, handler, parser, tag
            // and config with this object; if it fails, the fresh empty instance is returned.
            r2 = (Request2) super.clone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return r2;
    }

    public RequestError getStatus() {
        return status;
    }

    public void setStatus(RequestError status) {
        this.status = status;
    }

    public ApiRequest2.RequestConfig getConfig() {
        return config;
    }

    public void setConfig(ApiRequest2.RequestConfig config) {

        this.config = config;
    }
}
