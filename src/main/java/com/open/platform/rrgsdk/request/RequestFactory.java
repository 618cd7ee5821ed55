/*
 * Static shortcuts that each build a new request object from the given LocalConfig, so two calls
 * never return the same instance. Every method only runs a constructor, which stores the page
 * template. The request parameters are supplied later through setParams on the returned IRequest.
 */
package com.open.platform.rrgsdk.request;

import com.open.platform.rrgsdk.config.LocalConfig;

/**
 * 函 数 说 明：请求的生产工厂 便捷使用
 */
public class RequestFactory {

    public static IRequest createGetVersionRequest(LocalConfig config) {
        return new GetVersionRequest(config);
    }

    public static IRequest createUserInfo(LocalConfig config) {
        return new UserInfoRequest(config);
    }

    public static IRequest createUserIsVip(LocalConfig config) {
        return new UserIsVipRequest(config);
    }

    public static IRequest createUserIsLogin(LocalConfig config) {
        return new UserIsLoginRequest(config);
    }
    public static IRequest createPayCreate(LocalConfig config) {
        return new PayCreateRequest(config);
    }

    public static IRequest createPayRecharge(LocalConfig config) {
        return new PayRechargeRequest(config);
    }

    public static IRequest createPayQueryRecharge(LocalConfig config) {
        return new PayQueryRechargeRequest(config);
    }

    public static IRequest spreadVerifyInvkey(LocalConfig config) {
        return new SpreadVerifyInvkeyRequest(config);
    }

}
