/*
 * Implements every IHandler operation against one LocalConfig in the same three steps: ask
 * RequestFactory for that operation's request, load the call's arguments in declared order with
 * setParams, then send it and cast the result to the operation's response type. The handler keeps
 * no state besides the config, so each call builds a fresh request, and later calls hand the
 * factory the same, possibly updated, config object. The overloads with platform and appid differ
 * only in appending those two values after the others.
 */
package com.open.platform.rrgsdk.handler;

import com.open.platform.rrgsdk.config.LocalConfig;
import com.open.platform.rrgsdk.request.IRequest;
import com.open.platform.rrgsdk.request.RequestFactory;
import com.open.platform.rrgsdk.response.GetVersionResponse;
import com.open.platform.rrgsdk.response.PayCreateResponse;
import com.open.platform.rrgsdk.response.PayQueryRechargeResponse;
import com.open.platform.rrgsdk.response.PayRechargeResponse;
import com.open.platform.rrgsdk.response.SpreadVerifyInvkeyResponse;
import com.open.platform.rrgsdk.response.UserInfoResponse;
import com.open.platform.rrgsdk.response.UserIsLoginResponse;
import com.open.platform.rrgsdk.response.UserIsVipResponse;

public class LocalHandler implements IHandler{
    
    /**
     * Passed to RequestFactory on every call.
     */
    private LocalConfig config;
    
    public LocalHandler(LocalConfig config){
        this.config = config;
    }

    @Override
    public LocalConfig getConfig() {
        return config;
    }

    @Override
    public GetVersionResponse getVersion() {
        
        IRequest request = RequestFactory.createGetVersionRequest(config);
        // Sends a single empty parameter, since the version query takes no caller input.
        request.setParams("");
        // The cast throws ClassCastException if send returns another response type, so when adding
        // an operation the factory method and the cast must name matching types.
        return (GetVersionResponse) request.send();
    }

    @Override
    public UserInfoResponse userInfo(String ip,String identify) {

        IRequest request = RequestFactory.createUserInfo(config);
        request.setParams(ip, identify);
        return (UserInfoResponse) request.send();
    }

    @Override
    public UserIsVipResponse userIsVip(String ip,String identify) {

        IRequest request = RequestFactory.createUserIsVip(config);
        request.setParams(ip, identify);
        return (UserIsVipResponse) request.send();
    }

    @Override
    public UserIsLoginResponse userIsLogin(String ip,String identify) {

        IRequest request = RequestFactory.createUserIsLogin(config);
        request.setParams(ip, identify);
        return (UserIsLoginResponse) request.send();
    }


    @Override
    public UserIsLoginResponse userIsLogin(String ip,String identify,String platform,String appid) {

        IRequest request = RequestFactory.createUserIsLogin(config);
        // Uses the same request type as the two-argument form, with platform and appid placed
        // after ip and identify.
        request.setParams(ip, identify,platform,appid);
        return (UserIsLoginResponse) request.send();
    }

    @Override
    public PayCreateResponse payCreate(String ip, String identify, String uid, String amount, String item, String modify, String goodsmeta, String goodsurl, String present) {

        IRequest request = RequestFactory.createPayCreate(config);
        // The parameters are positional, so swapping two string arguments here would compile and
        // send the wrong fields.
        request.setParams(ip,identify,uid,amount,item,modify,goodsmeta,goodsurl,present);
        return (PayCreateResponse) request.send();
    }

    @Override
    public PayRechargeResponse payRecharge(String ip,String uid,String order_id) {

        IRequest request = RequestFactory.createPayRecharge(config);
        // Carries no identify, only ip, uid and the order id, matching the interface signature.
        request.setParams(ip,uid,order_id);
        return (PayRechargeResponse) request.send();
    }

    @Override
    public PayQueryRechargeResponse payQueryRecharge(String ip,String uid) {

        IRequest request = RequestFactory.createPayQueryRecharge(config);
        request.setParams(ip,uid);
        return (PayQueryRechargeResponse) request.send();
    }

    @Override
    public UserInfoResponse userInfo(String ip, String identify, String platform, String appid) {

        IRequest request = RequestFactory.createUserInfo(config);
        // Same request as the two-argument userInfo, with the two extra values appended last.
        request.setParams(ip, identify,platform,appid);
        return (UserInfoResponse) request.send();
    }

    @Override
    public UserIsVipResponse userIsVip(String ip, String identify, String platform, String appid) {

        IRequest request = RequestFactory.createUserIsVip(config);
        request.setParams(ip, identify,platform,appid);
        return (UserIsVipResponse) request.send();
    }

    @Override
    public PayCreateResponse payCreate(String ip, String identify, String uid, String amount, String item, String modify, String goodsmeta, String goodsurl, String present, String platform, String appid) {

        IRequest request = RequestFactory.createPayCreate(config);
        // Keeps the nine-argument order of the short overload and adds platform and appid at the
        // end.
        request.setParams(ip,identify,uid,amount,item,modify,goodsmeta,goodsurl,present,platform,appid);
        return (PayCreateResponse) request.send();
    }

    @Override
    public PayRechargeResponse payRecharge(String ip, String uid, String order_id, String platform, String appid) {

        IRequest request = RequestFactory.createPayRecharge(config);
        request.setParams(ip,uid,order_id,platform,appid);
        return (PayRechargeResponse) request.send();
    }

    @Override
    public PayQueryRechargeResponse payQueryRecharge(String ip, String uid, String platform, String appid) {

        IRequest request = RequestFactory.createPayQueryRecharge(config);
        request.setParams(ip,uid,platform,appid);
        return (PayQueryRechargeResponse) request.send();
    }

    @Override
    public SpreadVerifyInvkeyResponse spreadVerifyInvkey(String ip, String identify, String invkey, String itime, String iopenid) {

        IRequest request = RequestFactory.spreadVerifyInvkey(config);
        // The long overload below reuses this request type and only appends platform and appid.
        request.setParams(ip, identify, invkey, itime, iopenid);
        return (SpreadVerifyInvkeyResponse) request.send();
    }

    @Override
    public SpreadVerifyInvkeyResponse spreadVerifyInvkey(String ip, String identify, String invkey, String itime, String iopenid, String platform, String appid) {

        IRequest request = RequestFactory.spreadVerifyInvkey(config);
        request.setParams(ip, identify, invkey, itime, iopenid,platform,appid);
        return (SpreadVerifyInvkeyResponse) request.send();
    }
}
