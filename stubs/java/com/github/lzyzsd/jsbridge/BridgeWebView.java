/* Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), which no registry serves. Written from the
 * app's calls: a WebView whose page can call the handlers the app registers by name. The page calls
 * window.WebViewJavascriptBridge.callHandler(name, data, callbackId); the handler's answer comes back to the page
 * as window.WebViewJavascriptBridge._handleResponse(callbackId, answer). The handler and its answer callback are the
 * project's own interfaces in `unnamed`. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResponseCallback;
import unnamed.ResponseHandler;

public class BridgeWebView extends WebView {

    private final Map<String, ResponseHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String name, ResponseHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** What the page calls (window.WebViewJavascriptBridge). */
    public class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    ResponseHandler handler = handlers.get(name);
                    if (handler == null) {
                        return;
                    }
                    handler.handle(data, new ResponseCallback() {
                        @Override
                        public void onResult(String answer) {
                            if (callbackId != null) {
                                evaluateJavascript("window.WebViewJavascriptBridge._handleResponse("
                                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }
    }
}
