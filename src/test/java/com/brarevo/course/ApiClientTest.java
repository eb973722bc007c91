/*
 * Checks the shape of the requests ApiClient sends, using a JDK HttpServer on a free local port as
 * the API. For each request the handler records the method and path, the body and three headers
 * into fields and replies with a fixed success JSON. startServer points course.api.url at this
 * server and stopServer restores the property. The test stores a token in the app config, calls
 * register through a new client, and checks both the parsed reply and what was sent.
 */
package com.brarevo.course;

import com.brarevo.course.api.CourseApi;
import com.brarevo.course.core.utils.RequestParams;
import com.daldeto.common.model.ResModel;
import com.daldeto.common.util.ConfigUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ApiClient's interceptor adds token, appver and sitecode and wraps a JSON body under "data". */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ApiClientTest {

    private HttpServer server;
    private String oldUrl, path, body, tokenHeader, appverHeader, sitecodeHeader;

    @Before
    public void startServer() throws IOException {
        // Port 0 takes any free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                path = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
                // The \A delimiter makes next return the whole body as one token.
                body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                tokenHeader = ex.getRequestHeaders().getFirst("token");
                appverHeader = ex.getRequestHeaders().getFirst("appver");
                sitecodeHeader = ex.getRequestHeaders().getFirst("sitecode");
                // The content length must be the byte count of the UTF-8 encoding, not the
                // string's length.
                byte[] out = "{\"code\":\"1\",\"result\":{\"ok\":\"yes\"}}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        server.start();
        // The earlier value is kept so stopServer can restore it, or clear the property when there
        // was none.
        oldUrl = System.getProperty("course.api.url");
        System.setProperty("course.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (oldUrl == null) System.clearProperty("course.api.url");
        else System.setProperty("course.api.url", oldUrl);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wrapsBodyWithTokenVersionAndSiteCode() throws Exception {
        AppContext app = AppContext.getInstance();
        // Stored where BaseApplication.getToken reads it; saveToken's onLogin would build the
        // app's ApiClient singleton against this test's server.
        Properties token = new Properties();
        token.setProperty("token", "tok-1");
        ConfigUtils.mergeConfig(app, token);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;

        // A new ApiClient is built here rather than using the app's shared one, and it reads the
        // property set above.
        CourseApi api = new ApiClient().createService(CourseApi.class);
        ResModel<Map<String, String>> res = api.register(new RequestParams()
                .put("phone", "13800000000").put("n", 1).getParams()).toBlocking().first();

        assertEquals("1", res.getCode());
        assertEquals("yes", res.getResult().get("ok"));
        assertEquals("POST /api/auth/signup", path);
        assertEquals("tok-1", tokenHeader);
        assertEquals(version, appverHeader);
        assertEquals("cine.android.phone", sitecodeHeader);

        Map<String, Object> sent = new Gson().fromJson(body, Map.class);
        // Four top-level keys: token, appver, sitecode and data; the request's own two fields sit
        // only inside data.
        assertEquals(4, sent.size());
        assertEquals("tok-1", sent.get("token"));
        assertEquals(version, sent.get("appver"));
        assertEquals("cine.android.phone", sent.get("sitecode"));
        Map<String, Object> data = (Map<String, Object>) sent.get("data");
        assertEquals(2, data.size());
        assertEquals("13800000000", data.get("phone"));
        // The interceptor re-reads the body as a Map, so Gson turns the int 1 into 1.0.
        assertTrue(body, body.contains("\"n\":1.0"));
    }
}
