/*
 * Tests AbstractRequest without any server: the url and sign built from fixed values, per-call
 * platform and appid overrides, and the failed response that a refused connection gives through
 * both send and asyncSend. The config is built with setters and points at a port that was free a
 * moment earlier.
 */
package com.open.platform.rrgsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.open.platform.rrgsdk.callback.ICallback;
import com.open.platform.rrgsdk.config.LocalConfig;
import com.open.platform.rrgsdk.response.IResponse;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RequestTest {

    private static LocalConfig config;

    @BeforeClass
    public static void setUp() throws Exception {
        // Binding port 0 and closing the socket leaves a port that should refuse connections, so
        // no request ever reaches a server.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        // Built with setters only, so no settings file is read.
        config = new LocalConfig();
        config.setGameKey("k");
        config.setRequestDomain("http://127.0.0.1:" + closedPort + "/");
        config.setAreaId(1);
        config.setServerId(2);
        config.setDomain("s1");
        config.setPlatform("web");
        config.setAppid("1001");
    }

    @AfterClass
    public static void tearDown() {
        config.getReportService().shutdown();
    }

    @Test
    public void buildsTheUrlAndSignFromKnownValues() {
        AbstractRequest request = (AbstractRequest) RequestFactory.createUserInfo(config);
        // Calls getUrl directly with fixed values so the url, and with it the sign, is the same on
        // every run.
        request.getUrl("1.2.3.4", 1, 2, 1700000000L, "s1", "2023-11-14 22:13:20", "web", "1001", "a b");
        // The expected text pins the form encoding ("a b" becomes "a+b", ":" becomes "%3A") and a
        // sign over the raw values with game key "k"; changing the values, their encoding or the
        // key changes this string.
        assertEquals(config.getRequestDomain() + "user/info?ip=1.2.3.4&areaid=1&serverid=2&timestamp=1700000000"
                + "&domain=s1&time=2023-11-14+22%3A13%3A20&platform=web&appid=1001&identify=a+b"
                + "&sign=eaa232d081c74420a1a1bff2a2a674f0", request.url);
    }

    @Test
    public void perCallPlatformAndAppidOverrideTheConfigUnlessBlank() {
        AbstractRequest request = (AbstractRequest) RequestFactory.createUserInfo(config);
        // Positions 2 and 3 are the platform and appid for this call and replace the config's
        // values.
        request.setParams("1.2.3.4", "a", "qq", "9");
        assertTrue(request.url, request.url.contains("&platform=qq&appid=9&"));
        // A blank platform or a null appid falls back to the config's values.
        request.setParams("1.2.3.4", "a", " ", null);
        assertTrue(request.url, request.url.contains("&platform=web&appid=1001&"));
    }

    @Test
    public void aClosedPortGivesAFailedResponseAndOnFail() throws Exception {
        IRequest request = RequestFactory.createGetVersionRequest(config);
        // The ip is not checked before sending, so an empty one is enough to reach the connection
        // attempt.
        request.setParams("");
        IResponse response = request.send();
        assertFalse(response.isSuccess());
        // The error code is the exception's text, so it includes the class name.
        assertTrue(response.getErrorCode(), response.getErrorCode().contains("ConnectException"));

        final AtomicReference<String> called = new AtomicReference<String>();
        IResponse async = request.asyncSend(new ICallback() {
            public void onSuccess(IResponse response) {
                called.set("onSuccess");
            }

            public void onFail(IResponse response) {
                called.set("onFail");
            }
        }).get();
        assertFalse(async.isSuccess());
        // asyncSend passes the same failure to onFail, never to onSuccess.
        assertEquals("onFail", called.get());
    }
}
