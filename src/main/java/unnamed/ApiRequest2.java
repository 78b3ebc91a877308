/*
 * Builds HTTP requests through a shared RequestHandler and runs each one as a Request2 task on
 * OverflowThreadPool. sendGet, sendPost and sendMultipart resolve the URL, let the executor build
 * the Request, and pass it to dispatch. dispatch wraps the Request with the RequestConfig, handler
 * and parser, shows every loading indicator and calls executeTask. executeTask first delivers any
 * cached result through the BusinessHandler, then registers the task with the handler's listener
 * and sends it to the server unless the config is local-only. One RequestConfig is kept per
 * instance and used by every request it sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;

import java.util.ArrayList;
import java.util.UUID;

import com.squareup.okhttp.Request;

import org.apache.http.NameValuePair;

public class ApiRequest2 {


    /**
     * Read by init when building baseUrl, so changing it afterwards does not change an existing
     * baseUrl.
     */
    protected String host = "api.example";

    private String baseUrl;

    /**
     * Never null after init, because a null argument is replaced with a default RequestConfig.
     */
    private RequestConfig config;

    protected RequestHandler executor;//服务端交互实现类


    /**
     * Wraps the request in a Request2 marked ONGOING and shows every loading indicator before
     * executing it. Layouts without a reload listener get one that shows progress again and
     * re-runs this same task object. An exception during this setup is printed, and the task is
     * then not executed.
     */
    private <T> void dispatch(final BusinessHandler handler, final JsonParser<T> jsonParser, final Request request) {
        final Request2                         task    = new Request2();
        task.setConfig(config);
        task.setHandler(handler);
        task.setParser(jsonParser);
        task.setStatus(RequestError.ONGOING);//正在处理
        task.setRequest(request);
        try {
            //loading 页加入监听
            if (config.showLoading && config.loadingLayouts != null) {
                for (final DxlBaseLoadingLayout l : config.loadingLayouts) {
                    // A listener that is already set is kept, so when several requests are
                    // dispatched through the same layout, only the first one's retry is attached.
                    if (l != null && l.getReLoadClickListener() == null) {
                        l.setOnReLoadClickListener(new Resettable() {
                            @Override
                            public void reset() {
                                l.showProgress();
                                executeTask(task);
                            }
                        });
                    }
                }
            }
            //回调
            if (config.callback != null) config.callback.showProgress();
            //形态loading
            if (config.loadListener != null)
                config.loadListener.onLoadStart();
            //xml loading
            for (DxlBaseLoadingLayout s : config.loadingLayouts) {
                // Progress is shown on each non-null layout whatever showLoading says; that flag
                // only controls whether the reload listeners above are attached.
                if (s != null) s.showProgress();
            }

            executeTask(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数
     */
    public ApiRequest2(RequestConfig config) {
        init(config);
    }

    public ApiRequest2() {
        // The config field is still null at this point, so init falls back to a new default
        // RequestConfig.
        init(config);
    }

    /**
     * 初始化数据
     */
    protected void init(RequestConfig config) {
        initExecutor();

        // Read once per instance, so toggling force_http afterwards only affects instances created
        // later.
        boolean forceHttp = PreferenceStore.getInstance().getBoolean("force_http", false);
        baseUrl = (forceHttp?"http":"https")+"://" + host;
        this.config = config == null ? new RequestConfig() : config;
    }

    /**
     * 初始化http执行器
     */
    protected void initExecutor() {
        // Every instance uses the same BaseRequestHandler.instance unless a subclass overrides
        // this method.
        executor = BaseRequestHandler.instance;
    }

    /**
     * 处理url
     */
    private String resolveUrl(String uri) {
        // An absolute URI starting with "http" is used unchanged, bypassing both baseUrl and the
        // mock server.
        if (uri.indexOf("http") == 0) {
            return uri;
        }

        // Cancelable requests go to a fixed mock server until AppPaths.hasLoaded is set.
        // The mock server's address is the setting "mock_server_ip"; without it requests keep their own host.
        String mockServer = PreferenceStore.getInstance().getString("mock_server_ip", "");
        return !AppPaths.hasLoaded && config.cancelable && !TextUtils.isEmpty(mockServer) ? "http://" + mockServer + "/mockDataServer" + uri : baseUrl + uri;
    }

    /**
     * get请求
     */
    protected void sendGet(BusinessHandler handler, JsonParser<?> parser, String url, ArrayList<NameValuePair> params) {
        final Request request = executor.get(resolveUrl(url), params);
        // Logs the resolved URL followed by the parameter list at error level, so params must be
        // non-null here.
        Log.e("请求URL:",resolveUrl(url)+params.toString());
        dispatch(handler, parser, request);
    }

    /**
     * get请求
     */
    protected void sendGetPairs(BusinessHandler handler, JsonParser<?> parser, String url, NameValuePair... params) {
        // The varargs become an ArrayList and go through sendGet, so they get the same URL
        // handling and logging.
        sendGet(handler, parser, url, NumberUtils.toArrayList(params));
    }

    /**
     * multipart/post
     */
    protected void sendMultipart(BusinessHandler handler, JsonParser<?> parser, String url, ArrayList<NameValuePair> params, ArrayList<FilePart> fileParts) {
        // Only the URL passes through resolveUrl; building the multipart body from params and
        // fileParts is left to the executor.
        final Request request = executor.postFiles(resolveUrl(url), params, fileParts);
        dispatch(handler, parser, request);
    }

    /**
     * post
     */
    protected void sendPost(BusinessHandler handler, JsonParser<?> parser, String url, ArrayList<NameValuePair> params) {
        final Request task = executor.post(resolveUrl(url), params);
        dispatch(handler, parser, task);
    }

    /**
     * post
     */
    protected void sendPostPairs(BusinessHandler handler, JsonParser<?> parser, String url, NameValuePair... params) {
        // Same as sendGetPairs but sent as a POST, and this path does not log the URL.
        sendPost(handler, parser, url, NumberUtils.toArrayList(params));
    }

    /**
     * 执行任务
     */
    private void executeTask(final Request2 task) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A task that is already CANCLE when the pool thread starts skips the cache step
                // entirely.
                boolean canceled = (task.getStatus() == RequestError.CANCLE);
                if (!canceled) {
                    Message msg     = null;
                    Handler handler = task.getHandler();
                    if (handler != null) {
                        // A message is taken only when the task has a handler; without one, the
                        // cached result is still parsed but never delivered.
                        msg = handler.obtainMessage();
                    }
                    try {
                        //设置缓存 请求一次服务器则把缓存的数据作为第一次回调反馈
                        if (config.cache && !TextUtils.isEmpty(task.cacheKey())) {
                            ObjectCache  cache  = new ObjectCache();
                            final String result = (String) cache.read(task.cacheKey());
                            if (!TextUtils.isEmpty(result)) {
                                // The task is marked cancelable before cloning, so both the
                                // original and the clone carry the flag.
                                task.setCancelable(true);
                                // The cached result travels on a clone, so setting its tag and
                                // status leaves the original task, which is still sent to the
                                // server, with its own status.
                                final Request2 request = (Request2) task.clone();
                                try {
                                    if (msg != null) msg.obj = request;     //封装
                                    Logger5.verbose("http", "cache response, token:" + task.getConfig().token + "\n" + " result:" + result);
                                    // With a parser, the tag holds the parsed object; otherwise it
                                    // holds the raw cached string. A parser exception marks the
                                    // clone PARSE_ERROR, but since msg.obj is already set, the
                                    // clone is still delivered.
                                    if (task.getParser() != null) request.setTag(task.getParser().parse(result)); //取缓存数据
                                    else request.setTag(result);
                                    request.setStatus(RequestError.GET_CACHE_SUCCESS); //获取缓存成功
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    request.setStatus(RequestError.PARSE_ERROR);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Handler h = task.getHandler();
                        // The message is sent 400 ms later only if a cached result was attached; a
                        // cache miss leaves msg.obj null, and nothing is sent.
                        if (h != null && msg != null && msg.obj != null) h.sendMessageDelayed(msg, 400);
                    }
                }
                //不再使用的请求直接丢弃
                canceled = (task.getStatus() == RequestError.CANCLE);
                if (!canceled) {
                    try {
                        BusinessHandler handler = task.getHandler();
                        // The task is registered with the handler's listener before execution,
                        // even when localOnly means it is never sent.
                        if (handler != null && handler.getListener() != null)
                            handler.getListener().addSenderTask(task);
                        //localOnly不请求服务端
                        if (!config.localOnly) {
                            // localOnly requests stop here; because setLocalOnly(true) also turns
                            // caching on, they only get the cached response, if there is one.
                            executor.execute(task);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The whole sequence runs on a pool thread, so dispatch returns before any cache read or
        // network call.
        OverflowThreadPool.getInstance().execute(runnable);

    }

    /*******************************Inner Class***********************************/

    /**
     * 请求配置
     */
    public static class RequestConfig {

        public boolean cancelable = false;
        public boolean localOnly = false; //只使用本地数据
        public boolean cache = false;     // 开启缓存
        public boolean showLoading = true; //显示加载界面
        /**
         * Starts empty; dispatch shows progress on each entry and may attach reload listeners to
         * them.
         */
        public ArrayList<DxlBaseLoadingLayout> loadingLayouts = new ArrayList<>(); //加载动画控件
        public ProgressDialogController callback; //加载回调
        public LoadMoreStateListener loadListener; //加载监听
        public boolean forceRefresh;
        public String token;
        public boolean showToast; //显示错误提示
        public ProgressDialogController progressDialog; //加载对话框

        public RequestConfig() {
            // Each config gets a fresh random token, so requests from different configs log
            // different tokens on the cache path.
            token = UUID.randomUUID().toString();
        }

        public RequestConfig enableCache() {
            cache = true;
            return this;
        }

        public RequestConfig setShowLoading(boolean show) {
            showLoading = show;
            return this;
        }
        //是否重新请求了列表

        public RequestConfig setForceRefresh(boolean force) {
            forceRefresh = force;
            return this;
        }

        public RequestConfig setLocalOnly(boolean localOnly) {
            // Turning local-only on also turns caching on, while turning it off leaves cache as it
            // was.
            if (localOnly) cache = true;
            this.localOnly = localOnly;
            return this;
        }

        public RequestConfig addLoadingLayouts(DxlBaseLoadingLayout... loadingLayouts) {
            if (loadingLayouts != null) {
                for (DxlBaseLoadingLayout layout : loadingLayouts)
                    if (layout != null) this.loadingLayouts.add(layout);
            }
            return this;
        }

        public RequestConfig setCallback(ProgressDialogController callback) {
            // The same controller is stored as both callback and progressDialog; dispatch calls
            // showProgress on callback.
            this.callback = this.progressDialog = callback;
            return this;
        }

        public RequestConfig build() {
            // Returns this same object, so a chained config is passed to ApiRequest2 as is.
            return this;
        }
    }
}
