/*
 * Builds the shared Retrofit setup: builder() combines the client from client(), the fastjson
 * converters and the RxJava2 call adapter, and client() adds the debug proxy that proxy() reads
 * from PreferenceStore. Callers still set the base URL and create their service from the returned
 * builder.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 客户端的公共配置：HttpClientFactory 的 OkHttp 客户端（设置了 proxy_ip/proxy_port 时经该 HTTP 代理），
 * RxJava2 的 Observable，返回体按方法声明的类型转换：String 原样、fastjson JSONObject，其余类型由 fastjson 解析。
 */
public class RetrofitFactory {

    public static Retrofit.Builder builder() {
        return new Retrofit.Builder()
                .client(client())
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Each call makes a fresh client from HttpClientFactory; when a proxy is set, newBuilder
     * copies that client's settings and adds only the proxy, so the base client stays as it was.
     */
    static OkHttpClient client() {
        OkHttpClient client = HttpClientFactory.createClient();
        Proxy proxy = proxy();
        return proxy == null ? client : client.newBuilder().proxy(proxy).build();
    }

    /**
     * 调试设置里的 HTTP 代理；未设置时为 null。
     */
    static Proxy proxy() {
        String host = PreferenceStore.getInstance().getString("proxy_ip", "");
        int port = PreferenceStore.getInstance().getInt("proxy_port", 0);
        // Both values must be set: a host with port 0, or port 8888 with an empty host, gives
        // null, so requests go direct.
        if (TextUtils.isEmpty(host) || port == 0) {
            return null;
        }
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    static class FastJsonConverterFactory extends Converter.Factory {

        private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws java.io.IOException {
                    try {
                        // string() reads the whole body at once; the finally block closes it even
                        // when fastjson throws on bad JSON.
                        String text = value.string();
                        // The type is compared by identity, so only methods declared to return
                        // exactly String or fastjson's JSONObject skip typed parsing; every other
                        // type, generic ones included, goes to parseObject(text, type).
                        if (type == String.class) return text;
                        if (type == JSONObject.class) return JSON.parseObject(text);
                        return JSON.parseObject(text, type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
                }
            };
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null leaves query, path and header values to Retrofit's own toString
            // conversion.
            return null;
        }
    }
}
