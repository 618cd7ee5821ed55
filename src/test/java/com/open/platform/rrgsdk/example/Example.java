/*
 * Calls each handler job in turn and prints success, code and body. user/info gives the uid and
 * openid that the payment and invite calls use, and pay/create gives the order id that
 * pay/recharge claims. It ends with a version request through asyncSend, and the finally block
 * stops the report executor whether or not a call throws.
 */
package com.open.platform.rrgsdk.example;

import com.open.platform.rrgsdk.callback.ICallback;
import com.open.platform.rrgsdk.config.LocalConfig;
import com.open.platform.rrgsdk.handler.LocalHandler;
import com.open.platform.rrgsdk.request.IRequest;
import com.open.platform.rrgsdk.request.RequestFactory;
import com.open.platform.rrgsdk.response.GetVersionResponse;
import com.open.platform.rrgsdk.response.IResponse;
import com.open.platform.rrgsdk.response.PayCreateResponse;
import com.open.platform.rrgsdk.response.PayQueryRechargeResponse;
import com.open.platform.rrgsdk.response.PayRechargeResponse;
import com.open.platform.rrgsdk.response.SpreadVerifyInvkeyResponse;
import com.open.platform.rrgsdk.response.UserInfoResponse;
import com.open.platform.rrgsdk.response.UserIsLoginResponse;
import com.open.platform.rrgsdk.response.UserIsVipResponse;

/**
 * 示例：游戏后端的一方，从 config/local_cfg.xml 建立配置，逐个调用平台接口并打印结果
 * 参数：identify [ip]
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Arguments are optional: identify defaults to "player" and the ip to loopback.
        String identify = args.length > 0 ? args[0] : "player";
        String ip = args.length > 1 ? args[1] : "127.0.0.1";
        // A null file name loads the default settings, as LocalConfigTest shows.
        LocalConfig config = new LocalConfig(null, 1, 1, "s1.game.local", "web", "1001");
        LocalHandler handler = new LocalHandler(config);
        try {
            GetVersionResponse version = handler.getVersion();
            print("version", version, version.getResult());
            UserInfoResponse info = handler.userInfo(ip, identify);
            print("user/info", info, info.getResult());
            UserIsVipResponse vip = handler.userIsVip(ip, identify);
            print("user/is_vip", vip, vip.getResult());
            UserIsLoginResponse login = handler.userIsLogin(ip, identify);
            print("user/is_login", login, login.getResult());

            // getJsonVelue gives "" when user/info failed, because result is then an empty
            // JSONObject; the empty uid is still sent to the payment calls.
            String uid = info.getJsonVelue(info.getResult(), "uid");
            PayCreateResponse pay = handler.payCreate(ip, identify, uid, "10", "gem", "0", "100 gems", "", "0");
            print("pay/create", pay, pay.getResult());
            PayQueryRechargeResponse query = handler.payQueryRecharge(ip, uid);
            print("pay/query_recharge", query, query.getResult());
            // If pay/create failed, the order id is "" and this call goes ahead with it.
            PayRechargeResponse recharge = handler.payRecharge(ip, uid, pay.getJsonVelue(pay.getResult(), "order_id"));
            print("pay/recharge", recharge, recharge.getResult());

            // the invite link carries the inviter's openid, its time and the key signed over both
            String iopenid = info.getJsonVelue(info.getResult(), "openid");
            // Seconds, the same unit as AbstractRequest.getTimestamp.
            String itime = String.valueOf(System.currentTimeMillis() / 1000);
            // Any request built from the same config signs with the same game key, and getSign
            // sorts its values, so the order of iopenid and itime does not change the key.
            String invkey = RequestFactory.spreadVerifyInvkey(config).getSign(iopenid, itime);
            SpreadVerifyInvkeyResponse invite = handler.spreadVerifyInvkey(ip, identify, invkey, itime, iopenid);
            print("spread/verify_invkey", invite, invite.getResult());

            IRequest request = RequestFactory.createGetVersionRequest(config);
            request.setParams(ip);
            // get blocks until the callback has printed, so the output appears before the executor
            // is shut down.
            request.asyncSend(new ICallback() {
                public void onSuccess(IResponse response) {
                    print("asyncSend onSuccess", response, ((GetVersionResponse) response).getResult());
                }

                public void onFail(IResponse response) {
                    // A failed response's result may be an empty object, so no body is printed.
                    print("asyncSend onFail", response, "");
                }
            }).get();
        } finally {
            config.getReportService().shutdown();
        }
    }

    private static void print(String job, IResponse response, Object values) {
        // Prints one line per job: its name, success, error code and body.
        System.out.println(job + ": success=" + response.isSuccess() + " code=" + response.getErrorCode() + " " + values);
    }
}
