/*
 * The app's two HTTP stacks run against a local HttpServer that is set as their proxy. startProxy
 * writes the server's address into the proxy preferences before each test. The handler records
 * each request line and the sign header, and answers with whatever status and body the test last
 * set. execute drives one BaseRequestHandler request and pumps the main looper until its
 * BusinessHandler answers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torvara.library.BaseLibraryApplication;
import com.torvara.library.controller.BusinessHandler;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Both request stacks reach a server through the proxy settings, with their own host and path: the
 * ApiRequest2 stack, whose answers go through the app's parsing rules and whose failures become
 * RequestErrors, and Retrofit's client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RequestStackTest.TestApp.class)
public class RequestStackTest {

    /** The library application without its library start-up; only getInstance() is needed here. */
    public static class TestApp extends BaseLibraryApplication {
        @Override
        public void onCreate() {
            try {
                // Reflection is used because the field is private. A missing field makes start-up
                // throw, and every test fails.
                Field f = BaseLibraryApplication.class.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private HttpServer proxy;
    /**
     * Each request line is stored as the method plus the URI. The URI is absolute because clients
     * send the full URL to a proxy.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * These are volatile because the test thread writes them and the server's handler thread reads
     * them.
     */
    private volatile int status = 200;
    private volatile String body = "";
    private volatile String sign;

    @Before
    public void startProxy() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below for the proxy setting.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            // The lock is needed because the handler runs on a server thread while the test thread
            // reads seen.
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                sign = exchange.getRequestHeaders().getFirst("sign");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body gives a length of 0, which HttpServer treats as a chunked response
            // with no data.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        proxy.start();
        // The stacks take their proxy from these keys, so each test's requests reach this server
        // instead of the named host.
        PreferenceStore.getInstance().putString("proxy_ip", "127.0.0.1");
        PreferenceStore.getInstance().putInt("proxy_port", proxy.getAddress().getPort());
    }

    @After
    public void stopProxy() {
        proxy.stop(0);
    }

    /**
     * Runs one request of the ApiRequest2 stack's executor and waits until its BusinessHandler has
     * delivered the outcome on the main thread.
     */
    private Request2 execute(String url, JsonParser<?> parser) throws Exception {
        BaseRequestHandler executor = new BaseRequestHandler();
        // A one-slot array lets the anonymous handler record the outcome: the string success, or
        // the RequestError.
        final Object[] delivered = new Object[1];
        ArrayList<NameValuePair> params = new ArrayList<>();
        // This single parameter shows up both in the query string and in the sign checked later.
        params.add(new BasicNameValuePair("city", "sh"));
        Request2 request = new Request2();
        request.setConfig(new ApiRequest2.RequestConfig());
        request.setHandler(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object respData) {
                delivered[0] = "success";
            }

            @Override
            public void onFailure(RequestError error) {
                delivered[0] = error;
            }
        });
        request.setParser(parser);
        request.setStatus(RequestError.ONGOING);
        request.setRequest(executor.get(url, params));
        executor.execute(request);
        // The loop polls for up to ten seconds and idles Robolectric's main looper every 20 ms, so
        // results posted to the main thread actually run.
        long end = System.currentTimeMillis() + 10000;
        while (delivered[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no result delivered", delivered[0] != null);
        return request;
    }

    private final JsonParser<String> dataParser = new JsonParser<String>() {
        @Override
        public String parse(String json) throws Exception {
            // A code that is not success throws with the server's msg. The stack reports this as
            // PARSE_ERROR, the same as unparsable JSON.
            ApiResponse response = new ApiResponse(json);
            if (!response.isSuccess()) throw new Exception(response.getMsg());
            // The returned name ends up as the request's tag, as the first test checks.
            return response.getString(response.getData(), "name");
        }
    };

    @Test
    public void requestStackGoesThroughTheProxyAndParsesTheAnswer() throws Exception {
        body = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"name\":\"上海\"}}";
        Request2 request = execute("http://m.service.example/GongJu/city/list", dataParser);
        assertEquals(RequestError.SUCCESS, request.getStatus());
        assertEquals("上海", request.getTag());
        // The proxy sees the absolute URL with the GET parameters appended as a query string.
        assertEquals("GET http://m.service.example/GongJu/city/list?city=sh", seen.get(0));
    }

    @Test
    public void theSignCoversTheParameters() throws Exception {
        body = "{\"code\":\"1\",\"data\":{\"name\":\"上海\"}}";
        execute("http://m.service.example/GongJu/city/list", dataParser);
        // The expected sign is the upper-cased SHA-1 hex of the prefix, the parameter's name and
        // value run together, and the suffix. For city=sh the middle part is citysh.
        assertEquals(DigestUtils.shaHex(FileNameUtils.signPrefix + "citysh" + FileNameUtils.signSuffix).toUpperCase(), sign);
    }

    @Test
    public void businessErrorAndBadJsonBecomeParseErrors() throws Exception {
        body = "{\"code\":\"0\",\"msg\":\"no such city\"}";
        // A well-formed answer with code 0 fails in the parser, and HTML fails JSON parsing. Both
        // end as PARSE_ERROR.
        assertEquals(RequestError.PARSE_ERROR, execute("http://m.service.example/city", dataParser).getStatus());
        body = "<html>not json</html>";
        assertEquals(RequestError.PARSE_ERROR, execute("http://m.service.example/city", dataParser).getStatus());
    }

    @Test
    public void httpFailuresBecomeRequestErrors() throws Exception {
        status = 500;
        assertEquals(RequestError.INTERNAL_SERVER_ERROR, execute("http://m.service.example/city", dataParser).getStatus());
        status = 404;
        assertEquals(RequestError.NOT_FOUND, execute("http://m.service.example/city", dataParser).getStatus());
        // With the proxy stopped, the connection is refused, which maps to OTHER_HTTPERROR.
        proxy.stop(0);
        assertEquals(RequestError.OTHER_HTTPERROR, execute("http://m.service.example/city", dataParser).getStatus());
    }

    @Test
    public void retrofitClientGoesThroughTheProxyWithItsOwnHostAndPath() {
        body = "{\"code\":\"1\",\"data\":[]}";
        // The Retrofit client gets its own base URL, and ApiService's declared path and query are
        // appended to it.
        ApiService service = RetrofitFactory.builder()
                .baseUrl("http://m.exampleapp.example/")
                .build()
                .create(ApiService.class);
        assertEquals(body, service.getCityList("all").blockingFirst());
        assertEquals("GET http://m.exampleapp.example/city/list?scope=all", seen.get(0));
    }

    @Test
    public void aLaterAnswersCookieKeepsTheLogInCookie() {
        // Both cookie keys are emptied first so values stored by earlier tests cannot leak in.
        PreferenceStore.getInstance().putString("login_cookie", "");
        PreferenceStore.getInstance().putString("login_cookie_2", "");
        HeaderInterceptor.saveLoginCookies(Collections.singletonList("token=abc; Path=/"));
        HeaderInterceptor.saveLoginCookies(Collections.singletonList("visit=1; Path=/"));
        // The second save appends rather than replaces. login_cookie joins the name=value parts by
        // semicolons without their attributes, while login_cookie_2 keeps each full header in a
        // JSON array.
        assertEquals("token=abc;visit=1", PreferenceStore.getInstance().getString("login_cookie", ""));
        assertEquals("[\"token=abc; Path=/\",\"visit=1; Path=/\"]", PreferenceStore.getInstance().getString("login_cookie_2", ""));
    }
}
