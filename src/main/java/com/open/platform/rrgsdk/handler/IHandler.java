/*
 * Declares the SDK's operations: version, user info, VIP and login status, payment creation,
 * recharge and recharge query, and invite-key verification. Each returns its own typed response
 * object, and the interface also gives access to the LocalConfig the implementation uses. Every
 * operation except getVersion comes in two overloads, the longer one adding platform and appid
 * after the other arguments.
 */
package com.open.platform.rrgsdk.handler;

import com.open.platform.rrgsdk.config.LocalConfig;
import com.open.platform.rrgsdk.response.GetVersionResponse;
import com.open.platform.rrgsdk.response.PayCreateResponse;
import com.open.platform.rrgsdk.response.PayQueryRechargeResponse;
import com.open.platform.rrgsdk.response.PayRechargeResponse;
import com.open.platform.rrgsdk.response.SpreadVerifyInvkeyResponse;
import com.open.platform.rrgsdk.response.UserInfoResponse;
import com.open.platform.rrgsdk.response.UserIsLoginResponse;
import com.open.platform.rrgsdk.response.UserIsVipResponse;

public interface IHandler {

    GetVersionResponse getVersion();

    /**
     * Returns the concrete LocalConfig rather than an interface type, so implementations are tied
     * to that class.
     */
    LocalConfig getConfig();
    
    
    UserInfoResponse userInfo(String ip,String identify);
    UserInfoResponse userInfo(String ip,String identify,String platform,String appid);

    UserIsVipResponse userIsVip(String ip,String identify);
    UserIsVipResponse userIsVip(String ip,String identify,String platform,String appid);

    UserIsLoginResponse userIsLogin(String ip,String identify);
    UserIsLoginResponse userIsLogin(String ip,String identify,String platform,String appid);

    /**
     * Nine positional strings; swapping two of them still compiles, so callers must keep exactly
     * this order.
     */
    PayCreateResponse payCreate(String ip,String identify,String uid,String amount,String item,String modify,String goodsmeta,String goodsurl,String present);
    PayCreateResponse payCreate(String ip,String identify,String uid,String amount,String item,String modify,String goodsmeta,String goodsurl,String present,String platform,String appid);
    
    /**
     * Takes uid and order_id but no identify, unlike the user and pay-create calls.
     */
    PayRechargeResponse payRecharge(String ip,String uid,String order_id);
    PayRechargeResponse payRecharge(String ip,String uid,String order_id,String platform,String appid);

    PayQueryRechargeResponse payQueryRecharge(String ip,String uid);
    PayQueryRechargeResponse payQueryRecharge(String ip,String uid,String platform,String appid);

    SpreadVerifyInvkeyResponse spreadVerifyInvkey(String ip,String identify,String invkey,String itime,String iopenid);
    SpreadVerifyInvkeyResponse spreadVerifyInvkey(String ip,String identify,String invkey,String itime,String iopenid,String platform,String appid);

}
