package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.torvara.library.BaseLibraryApplication;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Retrofit's client reaches a server through the proxy settings, with its own host and path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetrofitClientTest.TestApp.class)
public class RetrofitClientTest {

    /** The library application without its library start-up; only getInstance() is needed here. */
    public static class TestApp extends BaseLibraryApplication {
        @Override
        public void onCreate() {
            try {
                Field f = BaseLibraryApplication.class.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private HttpServer proxy;
    private final List<String> seen = new ArrayList<>();
    private volatile int status = 200;
    private volatile String body = "";

    @Before
    public void startProxy() throws Exception {
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        proxy.start();
        PreferenceStore.getInstance().putString("proxy_ip", "127.0.0.1");
        PreferenceStore.getInstance().putInt("proxy_port", proxy.getAddress().getPort());
    }

    @After
    public void stopProxy() {
        proxy.stop(0);
    }

    @Test
    public void retrofitClientGoesThroughTheProxyWithItsOwnHostAndPath() {
        body = "{\"code\":\"1\",\"data\":[]}";
        ApiService service = RetrofitFactory.builder()
                .baseUrl("http://m.exampleapp.example/")
                .build()
                .create(ApiService.class);
        assertEquals(body, service.getCityList("all").blockingFirst());
        assertEquals("GET http://m.exampleapp.example/city/list?scope=all", seen.get(0));
    }
}
