/*
 * Runs each LocalHandler job against an in-process PlatformServer and checks its success flag,
 * fields and error codes: 1 for a bad sign, 2 for an empty required field, 4 for an unpaid order,
 * 5 for one already claimed, 6 for a bad invite key. The server and handler are shared by all
 * tests and the server keeps its uid and order maps, so the tests use separate identities.
 */
package com.open.platform.rrgsdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.open.platform.rrgsdk.callback.ICallback;
import com.open.platform.rrgsdk.config.LocalConfig;
import com.open.platform.rrgsdk.request.IRequest;
import com.open.platform.rrgsdk.request.RequestFactory;
import com.open.platform.rrgsdk.response.GetVersionResponse;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.PayCreateResponse;
import com.open.platform.rrgsdk.response.PayQueryRechargeResponse;
import com.open.platform.rrgsdk.response.PayRechargeResponse;
import com.open.platform.rrgsdk.response.UserInfoResponse;
import com.open.platform.rrgsdk.response.UserIsLoginResponse;
import com.open.platform.rrgsdk.response.UserIsVipResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import platform.PlatformServer;

/**
 * Every job through LocalHandler against the stand-in platform server, started in-process.
 */
public class LocalHandlerTest {

    private static final String IP = "10.0.0.1";

    private static PlatformServer server;
    private static LocalHandler handler;

    @BeforeClass
    public static void setUp() throws Exception {
        // Port 0 takes any free port; the key matches the one in the default settings file, so
        // signs pass the server's check.
        server = new PlatformServer(0, PlatformServer.DEFAULT_GAME_KEY);
        server.start();
        // A null file name loads the default settings, whose request domain points at port 18080.
        LocalConfig config = new LocalConfig(null, 1, 2, "s1", "web", "1001");
        // Redirects requests to the port actually bound; the trailing slash is kept because the
        // page templates have no leading one.
        config.setRequestDomain("http://127.0.0.1:" + server.getPort() + "/");
        handler = new LocalHandler(config);
    }

    @AfterClass
    public static void tearDown() {
        // The executor that asyncSend uses is stopped before the server.
        handler.getConfig().getReportService().shutdown();
        server.stop();
    }

    @Test
    public void getVersion() {
        GetVersionResponse response = handler.getVersion();
        assertTrue(response.isSuccess());
        // The server answers API_VERSION, "1.0", to every correctly signed version call.
        assertEquals(PlatformServer.API_VERSION, response.getValue(GetVersionResponse.Key.version));
    }

    @Test
    public void userInfo() {
        UserInfoResponse response = handler.userInfo(IP, "alice");
        assertTrue(response.isSuccess());
        assertEquals("alice", response.getValue(UserInfoResponse.Key.uname));
        // The server gives each new identify the next uid, counting up from 10001, and reuses it
        // for that identify afterwards.
        assertFalse(response.getValue(UserInfoResponse.Key.uid).isEmpty());
    }

    @Test
    public void userIsVip() {
        UserIsVipResponse response = handler.userIsVip(IP, "alice");
        assertTrue(response.isSuccess());
        // The VIP fields arrive as the number 0 and read back as "0".
        assertEquals("0", response.getValue(UserIsVipResponse.Key.is_yellow_vip));
    }

    @Test
    public void userIsLoginRefusesAnEmptyIdentify() {
        UserIsLoginResponse response = handler.userIsLogin(IP, "alice");
        assertTrue(response.isSuccess());
        assertEquals("1", response.getValue(UserIsLoginResponse.Key.is_login));
        // An empty identify fails the server's required-field check, so the error code is "2" and
        // not an HTTP error.
        assertEquals("2", handler.userIsLogin(IP, "").getErrorCode());
    }

    @Test
    public void payCreateThenQueryAndClaimOnlyOncePaid() {
        String uid = handler.userInfo(IP, "bob").getValue(UserInfoResponse.Key.uid);
        PayCreateResponse created = handler.payCreate(IP, "bob", uid, "10", "gem", "0", "100 gems", "", "0");
        assertTrue(created.isSuccess());
        String orderId = created.getValue(PayCreateResponse.Key.order_id);
        assertTrue(created.getValue(PayCreateResponse.Key.url).contains(orderId));

        // A new order has no third_pay_id, so it is not listed and claiming it gives 4.
        assertEquals(0, handler.payQueryRecharge(IP, uid).size());
        assertEquals("4", handler.payRecharge(IP, uid, orderId).getErrorCode());

        // Marks the order paid directly on the server; no HTTP call does this.
        server.markPaid(orderId);
        PayQueryRechargeResponse paid = handler.payQueryRecharge(IP, uid);
        assertEquals(1, paid.size());
        // amount comes back as the text that was sent.
        assertEquals("10", paid.getValue(0, PayQueryRechargeResponse.Key.amount));
        PayRechargeResponse claimed = handler.payRecharge(IP, uid, orderId);
        assertTrue(claimed.isSuccess());
        assertEquals(orderId, claimed.getValue(0, PayRechargeResponse.Key.order_id));
        // A successful claim sets expend_time on the stored order.
        assertFalse(claimed.getValue(0, PayRechargeResponse.Key.expend_time).isEmpty());

        // The same order claimed twice gives 5.
        assertEquals("5", handler.payRecharge(IP, uid, orderId).getErrorCode());
        // A claimed order is no longer listed, because its expend_time is no longer empty.
        assertEquals(0, handler.payQueryRecharge(IP, uid).size());
    }

    @Test
    public void spreadVerifyInvkey() {
        // The key is the sorted values "1700000000" and "openid1" joined, with the game key, as
        // the server's check also builds it.
        String invkey = RequestFactory.spreadVerifyInvkey(handler.getConfig()).getSign("openid1", "1700000000");
        assertTrue(handler.spreadVerifyInvkey(IP, "carol", invkey, "1700000000", "openid1").isSuccess());
        // The request sign still passes because it covers the new itime, but the key no longer
        // matches sign(iopenid, itime), so the code is 6.
        assertEquals("6", handler.spreadVerifyInvkey(IP, "carol", invkey, "1700000001", "openid1").getErrorCode());
    }

    @Test
    public void asyncSendCallsOnSuccess() throws Exception {
        IRequest request = RequestFactory.createGetVersionRequest(handler.getConfig());
        request.setParams(IP);
        final AtomicReference<IResponse> succeeded = new AtomicReference<IResponse>();
        // The callback runs before the future completes, so succeeded is already set when get
        // returns.
        IResponse response = request.asyncSend(new ICallback() {
            public void onSuccess(IResponse response) {
                succeeded.set(response);
            }

            public void onFail(IResponse response) {
            }
        }).get();
        assertTrue(response.isSuccess());
        // The callback receives the same object that the future returns.
        assertEquals(response, succeeded.get());
    }

    @Test
    public void aWrongGameKeyIsRefusedByTheSignCheck() {
        LocalConfig config = handler.getConfig();
        // The handler reads this same config object, so its next request is signed with "wrong"
        // and the server answers ret 1 with HTTP 200.
        config.setGameKey("wrong");
        try {
            assertEquals("1", handler.getVersion().getErrorCode());
        } finally {
            // Restored in finally so later tests, in any order, sign with the right key.
            config.setGameKey(PlatformServer.DEFAULT_GAME_KEY);
        }
    }
}
