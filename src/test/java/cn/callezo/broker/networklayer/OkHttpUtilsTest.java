/*
 * Exercises OkHttpUtils' request builders against a real local JDK HttpServer. The server records
 * the path, access-token header, content type and body of the last request, and replies with a
 * settable status and body. Each test points the network layer at this server through the backend
 * property. So the host in a builder URL is replaced, and only its path and query reach the
 * server. Callbacks record the result or error and whether they ran on the main thread.
 * awaitDelivery then drains the main looper once an answer has been posted.
 */
package cn.callezo.broker.networklayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.ArrayMap;

import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    /**
     * These fields are volatile because the server handler runs on the server's own thread while
     * the test thread sets and reads them.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"code\":0,\"msg\":\"ok\"}";
    private volatile String seenUri;
    private volatile String seenToken;
    private volatile String seenType;
    private volatile String seenBody;

    /**
     * Written only by the callbacks while the test thread drains the main looper, and read after
     * awaitDelivery.
     */
    private JSONObject result;
    private Exception error;
    private boolean onMainThread;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back for the property below. Backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenUri = exchange.getRequestURI().toString();
            seenToken = exchange.getRequestHeaders().getFirst("access-token");
            seenType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // The body is read to the end before replying, so seenBody is complete by the time the
            // client gets its answer.
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            seenBody = body.toString("UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(OkHttpUtils.BACKEND_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps later tests in the same JVM from sending requests to this
        // stopped server.
        System.clearProperty(OkHttpUtils.BACKEND_PROPERTY);
    }

    private JSONOBjectCallback callback() {
        return new JSONOBjectCallback(false, RuntimeEnvironment.getApplication()) {
            @Override
            public void onError(Call call, Exception e) {
                error = e;
                onMainThread = Looper.myLooper() == getMainLooper();
            }

            @Override
            public void onResponse(JSONObject response) {
                result = response;
                onMainThread = Looper.myLooper() == getMainLooper();
            }
        };
    }

    private void awaitDelivery() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Waits while the looper has nothing queued, up to 5 s, then runs it once. This fits a
        // single request whose answer is the first thing posted.
        while (shadowOf(getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void postSendsHeadersAndFormParamsToBackendOnMainThread() throws Exception {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("access-token", "t123");
        ArrayMap params = new ArrayMap();
        params.put("content", "你好");
        OkHttpUtils.post().tag(this).headers(headers).params(params).addParams("uid", "7")
                .url("https://api.broker.example/BrokerApi/My/feedback ").build().execute(callback());
        awaitDelivery();

        assertEquals(0, result.getInt("code"));
        assertTrue(onMainThread);
        assertEquals("/BrokerApi/My/feedback", seenUri);
        assertEquals("t123", seenToken);
        // Fields keep insertion order, map entries first and then addParams. The text is sent as
        // percent-encoded UTF-8.
        assertEquals("content=%E4%BD%A0%E5%A5%BD&uid=7", seenBody);
    }

    @Test
    public void getParamsGoToQueryAndNonObjectBodyBecomesCode1000() throws Exception {
        reply = "[1,2]";
        OkHttpUtils.get().addParams("access_token", "a").addParams("uid", "7")
                .url("https://www.broker.example/index.php?g=BrokerApi").build().execute(callback());
        awaitDelivery();

        // GET parameters are appended after the URL's existing query with &, in the order they
        // were added.
        assertEquals("/index.php?g=BrokerApi&access_token=a&uid=7", seenUri);
        // A reply that is valid JSON but not an object still reaches onResponse, not onError. It
        // arrives as an object with code 1000 and the exception text as msg.
        assertEquals(1000, result.getInt("code"));
        assertTrue(result.getString("msg").startsWith("org.json.JSONException"));
    }

    @Test
    public void addFileSendsMultipartForm() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        OkHttpUtils.post().addParams("id", "5").addFile("image", file.getName(), file)
                .url("http://api.example/BrokerApi/My/upload_image").build().execute(callback());
        awaitDelivery();

        assertEquals(0, result.getInt("code"));
        assertTrue(seenType.startsWith("multipart/form-data"));
        // Each text part carries its own Content-Length header ahead of its value.
        assertTrue(seenBody.contains("name=\"id\"\r\nContent-Length: 1\r\n\r\n5"));
        assertTrue(seenBody.contains("name=\"image\"; filename=\"" + file.getName() + "\""));
        assertTrue(seenBody.contains("JPEGDATA"));
    }

    @Test
    public void errorStatusGoesToOnError() throws Exception {
        status = 500;
        OkHttpUtils.get().url("http://api.example/BrokerApi/My/address_list").build().execute(callback());
        awaitDelivery();

        assertEquals(null, result);
        // A non-2xx status goes to onError, on the main thread, with the status in the message,
        // and onResponse is never called.
        assertTrue(error.getMessage().contains("500"));
        assertTrue(onMainThread);
    }
}
